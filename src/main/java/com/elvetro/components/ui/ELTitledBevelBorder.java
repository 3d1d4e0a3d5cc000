package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * Border has colored title and variable Bevel-border type
 * (same as BevelBorder(raised/lowered)
 * Bevel border is two-colored rectangle border with shadows
 * on bottom, right and title side of rectangle
 */
public class ELTitledBevelBorder extends BevelBorder {

    /**
     * The default title-position (DEFAULT_POSITION = NORTH)
     */
    public final static int DEFAULT_POSITION = 0;

    /**
     * The title-justification indicating yhe title=right
     */
    public final static int RIGHT = 3;

    /**
     * The title-justification indicating yhe title=left
     */
    public final static int LEFT = 1;

    /**
     * The title-position indicating yhe title=north
     */
    public final static int NORTH = 1;

    /**
     * The title-position indicating yhe title=west
     */
    public final static int WEST = 4;

    /**
     * The title-position indicating yhe title=south
     */
    public final static int SOUTH = 2;

    /**
     * The title-position indicating yhe title=east
     */
    public final static int EAST = 3;

    /**
     * The default title-justification (DEFAULT_JUSTIFICATION = LEFT)
     */
    public final static int DEFAULT_JUSTIFICATION = 0;

    /**
     * The title-justification indicating yhe title=center
     */
    public final static int CENTER = 2;

    /**
     * Gap kept between each end of the title edge and the title tab. computeVisibleLength reserves
     * it at both ends.
     */
    protected final static int TEXT_SPACING = 10;
    /**
     * Padding inside the title tab on each side of the text, so the tab is visibleLength + 2 *
     * TEXT_INSETS long.
     */
    protected final static int TEXT_INSETS = 2;

    protected String title;
    protected int titlePosition;
    protected int titleJustification;
    protected Font titleFont;
    protected Color titleColor;
    /**
     * Bevel width in pixels. Raised borders spend it on the right and bottom, lowered ones on the
     * left and top. At zero the extrusion loop in paintBorder runs no times.
     */
    protected int depth = 2;

    //Хранит размер для  отображения строки на экране с учетом свистоточки.
    protected String visibleTitle;
    /**
     * Pixel width of visibleTitle in the title font. Both fields are rewritten on every paint and
     * read straight after, so they carry nothing between paints.
     */
    protected int visibleLength;

    /**
     * Creates/returns a border instance with the specified attributes.
     *
     * @param type       bevel-border type (raised/lowered)
     * @param depth      widht of each bevel side in pixels
     * @param title      the title the border should display
     * @param position   the position of the title
     * @param justify    the justification of the title
     * @param font       the font to be used in displaying the text
     * @param fontColor  color in which to display the title
     * @param highlightOuter a Color object representing the outer highlight color
     * @param highlightInner a Color object representing the inner highlight color
     * @param shadowOuter    a Color object representing the outer shadow color
     * @param shadowInner    a Color object representing the inner shadow color
     */
    public ELTitledBevelBorder(int type, int depth, String title, int position, int justify,
                               Font font, Color fontColor,
                               Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
        // Position and justification are stored unchecked here, unlike in the setters. A value
        // outside the constants matches no case in getBorderInsets or paintBorder, so the insets
        // are left as given and nothing is painted.
        super(type, highlightOuter, highlightInner, shadowOuter, shadowInner);
        this.depth = depth;
        this.title = title;
        this.titleJustification = justify;
        this.titlePosition = position;
        this.titleFont = font;
        this.titleColor = fontColor;
    }

    /**
     * Creates/returns a border instance with the specified attributes.
     *
     * @param type       bevel-border type (raised/lowered)
     * @param depth      widht of each bevel side in pixels
     * @param title      the title the border should display
     * @param position   the position of the title
     * @param justify    the justification of the title
     * @param highlightOuter a Color object representing the outer highlight color
     * @param highlightInner a Color object representing the inner highlight color
     * @param shadowOuter    a Color object representing the outer shadow color
     * @param shadowInner    a Color object representing the inner shadow color
     */
    public ELTitledBevelBorder(int type, int depth, String title, int position, int justify,
                               Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
        // No font or color is stored, so getTitleFont and getTitleColor fall back to the UIManager
        // TitledBorder defaults.
        super(type, highlightOuter, highlightInner, shadowOuter, shadowInner);
        this.depth = depth;
        this.title = title;
        this.titleJustification = justify;
        this.titlePosition = position;
    }

    /**
     * Creates/returns a border instance with the specified bevel depth, title and colors
     *
     * @param type    bevel-border type (raised/lowered)
     * @param depth   widht of each bevel side in pixels
     * @param title   the title the border should display
     * @param highlightOuter a Color object representing the outer highlight color
     * @param highlightInner a Color object representing the inner highlight color
     * @param shadowOuter    a Color object representing the outer shadow color
     * @param shadowInner    a Color object representing the inner shadow color
     */
    public ELTitledBevelBorder(int type, int depth, String title,
                               Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
        // Position and justification stay 0, i.e. DEFAULT_POSITION and DEFAULT_JUSTIFICATION,
        // which are handled as NORTH and LEFT.
        super(type, highlightOuter, highlightInner, shadowOuter, shadowInner);
        this.depth = depth;
        this.title = title;
    }

    /**
     * Creates a bevel border with the specified type, highlight and shadow colors.
     *
     * @param type   int specifying the type of beveled border
     * @param title  the title the border should display
     * @param highlight a Color object representing the highlight color
     * @param shadow    a Color object representing the shadow color
     */
    public ELTitledBevelBorder(int type, String title, Color highlight, Color shadow) {
        // depth keeps its field default of 2, and the title sits north, left-justified.
        super(type, highlight, shadow);
        this.title = title;
    }

    /**
     * Creates a bevel border with the specified type, whose colors will be derived from the background color of the component requesting the border.
     *
     * @param type   int specifying the type of beveled border
     * @param title The border title
     */
    public ELTitledBevelBorder(int type, String title) {
        // With no colors given, the BevelBorder color getters derive them from the painted
        // component's background at paint time.
        super(type);
        this.title = title;
    }

    /**
     * Fits the title into the length of its edge: the height for EAST and WEST, otherwise the
     * width. That length is reduced by TEXT_SPACING at both ends and TEXT_INSETS on both sides of
     * the text. Example: an edge of 100 leaves 80, so the text plus 4 must measure under 80
     * pixels.
     */
    private void computeVisibleLength(Graphics g, int width, int height) {
        visibleTitle = "";
        visibleLength = 0;
        int w = 0;

        if (titlePosition == EAST || titlePosition == WEST) w = height;
        else w = width;

        g.setFont(getTitleFont());
        FontMetrics fm = g.getFontMetrics();

        // A title that does not fit loses one character at a time from the end, with "..."
        // appended, until the result fits. The test is strict, so a title exactly filling the room
        // is still shortened. If not even one character plus "..." fits, visibleTitle stays empty
        // and visibleLength stays 0.
        if ((fm.stringWidth(title) + 2 * TEXT_INSETS) >= (w - 2 * TEXT_SPACING)) {
            for (int i = 0; i < title.length(); i++) {
                String s = title.substring(0, (title.length() - i)) + "...";
                if ((fm.stringWidth(s) + 2 * TEXT_INSETS) < (w - 2 * TEXT_SPACING)) {
                    visibleTitle = s;
                    visibleLength = fm.stringWidth(s);
                    return;
                }
            }
        } else {
            visibleTitle = title;
            visibleLength = fm.stringWidth(title);
        }
    }

    /**
     * Returns the insets of the border.
     *
     * @param c component for which this border is being queried
     */
    public Insets getBorderInsets(Component c) {
        // A fresh Insets is created on each call, so callers may keep or change the result.
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    /**
     * Reinitializes the insets parameter with this Border's current Insets.
     *
     * @param insets the Insets object to be reinitialized
     * @param c component for which this border is being queried
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        // Same gap as inIns in paintBorder, between the outer shape and the inner rectangle.
        int inIns = 4; //Расстояние между рамками.
        int textAsc = 7;
        int textDes = 2;

        // getGraphics returns null while the component is not displayable. The ascent then falls
        // back to 7, so the insets can change once the component is shown.
        Graphics g = c.getGraphics();
        if (g != null) {
            Font saveFont = g.getFont();
            g.setFont(getTitleFont());
            FontMetrics fm = g.getFontMetrics();
            textAsc = fm.getAscent();
            textDes = fm.getDescent();
            g.setFont(saveFont);
            g.dispose();
        }
        // The title side gets the font ascent. The bevel side gets depth: right and bottom when
        // RAISED, left and top when LOWERED. EAST widens the right inset and WEST the left one,
        // matching where paintBorder puts the tab. The 1 and 2 match the offsets paintBorder
        // subtracts from each shape. Example: RAISED, NORTH, depth 2, ascent 12 gives left 5, top
        // 17, right 8, bottom 8.
        switch (titlePosition) {
            case NORTH:
            case DEFAULT_POSITION:
                if (bevelType == RAISED) {
                    insets.left = 1 + inIns;
                    insets.top = 1 + inIns + textAsc;
                    insets.right = 2 + inIns + depth;
                    insets.bottom = 2 + inIns + depth;
                } else {
                    insets.left = 1 + inIns + depth;
                    insets.top = 1 + inIns + depth + textAsc;
                    insets.right = 2 + inIns;
                    insets.bottom = 2 + inIns;
                }
                break;
            case SOUTH:
                if (bevelType == RAISED) {
                    insets.left = 1 + inIns;
                    insets.top = 1 + inIns;
                    insets.right = 2 + inIns + depth;
                    insets.bottom = 2 + inIns + depth + textAsc;
                } else {
                    insets.left = 1 + inIns + depth;
                    insets.top = 1 + inIns + depth;
                    insets.right = 2 + inIns;
                    insets.bottom = 2 + inIns + textAsc;
                }
                break;
            case WEST:
                if (bevelType == RAISED) {
                    insets.left = 1 + inIns + textAsc;
                    insets.top = 1 + inIns;
                    insets.right = 2 + inIns + depth;
                    insets.bottom = 2 + inIns + depth;
                } else {
                    insets.left = 1 + inIns + depth + textAsc;
                    insets.top = 1 + inIns + depth;
                    insets.right = 2 + inIns;
                    insets.bottom = 2 + inIns;
                }
                break;
            case EAST:
                if (bevelType == RAISED) {
                    insets.left = 1 + inIns;
                    insets.top = 1 + inIns;
                    insets.right = 2 + inIns + depth + textAsc;
                    insets.bottom = 2 + inIns + depth;
                } else {
                    insets.left = 1 + inIns + depth;
                    insets.top = 1 + inIns + depth;
                    insets.right = 2 + inIns + textAsc;
                    insets.bottom = 2 + inIns;
                }
                break;
        }
        return insets;
    }

    /**
     * Current bevel depth
     */
    public int getDepth() {
        return depth;
    }

    /**
     * Returns the title of the border
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the title-color of the border
     */
    public Color getTitleColor() {
        // Null falls back to the look-and-feel default on every call, so a look-and-feel change is
        // picked up without resetting the border.
        Color c = titleColor;
        if (c == null) {
            c = UIManager.getColor("TitledBorder.titleColor");
        }
        return c;
    }

    /**
     * Returns the title-font of the border
     */
    public Font getTitleFont() {
        // Null falls back to the look-and-feel default on every call, not cached.
        Font f = titleFont;
        if (f == null) {
            f = UIManager.getFont("TitledBorder.font");
        }
        return f;
    }

    /**
     * Returns the title-justification
     */
    public int getTitleJustification() {
        return titleJustification;
    }

    /**
     * Returns the title-position
     */
    public int getTitlePosition() {
        return titlePosition;
    }

    /**
     * Returns whether or not the border is opaque. The rounded outline and the title tab leave
     * pixels unpainted, so it is not.
     */
    public boolean isBorderOpaque() {
        return false;
    }

    /**
     * Paints the beveled border.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Requires a Graphics2D, as Swing painting supplies.
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Color oldColor = null;
        oldColor = g.getColor();

        // All coordinates below are relative to the border's origin. The translation and the color
        // are undone at the end.
        g.translate(x, y);

        // Arc width and height of the rounded corners, in pixels.
        int arc = 10;          //Радиус закругления
        // Gap between the outer shape and the inner rectangle cut out of it. getBorderInsets uses
        // the same 4.
        int inIns = 4;         //Расстояние между рамками.
        int tRectX = 0;        //Горизонтальная координата текстового окна.
        RoundRectangle2D.Double rT = new RoundRectangle2D.Double();  //Прямоугольник текстового окна.
        RoundRectangle2D.Double r1 = new RoundRectangle2D.Double();  //Прямоугольник-основа.
        Rectangle rIn = new Rectangle();  //Внутренняя рамка.

        // Must run before tRectX is computed, because the offsets below and the drawn text use
        // visibleLength and visibleTitle.
        computeVisibleLength(g, width, height);
        g2.setFont(getTitleFont());
        FontMetrics fm = g2.getFontMetrics();
        int textAsc = fm.getAscent();
        int textDes = fm.getDescent();
        int w = 0;

        if (titlePosition == EAST || titlePosition == WEST) w = height;
        else w = width;

        // tRectX is where the tab starts along the title edge. For EAST and WEST the text reads
        // bottom to top, so LEFT puts the tab near the bottom end and RIGHT near the top. Example
        // for NORTH, width 200, depth 2, visibleLength 50: LEFT gives 10, CENTER gives 195 / 2 -
        // 25 - 2 = 70, RIGHT gives 200 - 3 - 2 - 50 - 10 - 2 = 133. An unknown justification
        // leaves 0.
        switch (titleJustification) {
            case LEFT:
            case DEFAULT_JUSTIFICATION:
                if (titlePosition == EAST || titlePosition == WEST) {
                    tRectX = w - 1 - 2 - depth - visibleLength - TEXT_SPACING - TEXT_INSETS;
                } else tRectX = TEXT_SPACING;
                break;

            case CENTER:
                tRectX = ((w - 1 - 2 - depth) / 2) - (visibleLength / 2) - TEXT_INSETS;
                break;

            case RIGHT:
                if (titlePosition == EAST || titlePosition == WEST)
                    tRectX = TEXT_SPACING;
                else
                    tRectX = w - 1 - 2 - depth - visibleLength - TEXT_SPACING - TEXT_INSETS;
                break;
        }

        // r1 is the base shape, set in from the title edge by 2/3 of the ascent so the tab rT
        // straddles its border. With ascent 12 that is 12 * 2 / 3 = 8 pixels. rIn is the inner
        // rectangle that is later cut out. It is inset by inIns, plus the full ascent on the title
        // side. The "- 1 - 2 - depth" keeps every shape clear of the bevel drawn beside it.
        if (bevelType == RAISED) {
            switch (titlePosition) {
                case NORTH:
                case DEFAULT_POSITION:
                    rT = new RoundRectangle2D.Double(tRectX, 1,
                            (visibleLength + 2 * TEXT_INSETS), textAsc + inIns, arc, arc);
                    r1 = new RoundRectangle2D.Double(1, 1 + (textAsc * 2 / 3), width - 1 - 2 - depth,
                            height - 1 - 2 - depth - (textAsc * 2 / 3), arc, arc);  //Прямоугольник-основа.
                    rIn = new Rectangle(1 + inIns, 1 + inIns + textAsc,
                            width - 1 - 2 - depth - 2 * inIns, height - 1 - 2 - depth - 2 * inIns - textAsc);
                    break;
                case SOUTH:
                    rT = new RoundRectangle2D.Double(tRectX, height - 1 - 2 - textAsc - inIns - depth,
                            (visibleLength + 2 * TEXT_INSETS), textAsc + inIns, arc, arc);  //Прямоугольник текстового окна.
                    r1 = new RoundRectangle2D.Double(1, 1,
                            width - 1 - 2 - depth, height - 1 - 2 - depth - (textAsc * 2 / 3), arc, arc);  //Прямоугольник-основа.
                    rIn = new Rectangle(1 + inIns, 1 + inIns,
                            width - 1 - 2 - depth - 2 * inIns, height - 1 - 2 - depth - 2 * inIns - textAsc);
                    break;
                case WEST:
                    rT = new RoundRectangle2D.Double(1, tRectX, textAsc + inIns, (visibleLength + 2 * TEXT_INSETS), arc, arc);  //Прямоугольник текстового окна.
                    r1 = new RoundRectangle2D.Double(1 + (textAsc * 2 / 3), 1, width - 1 - 2 - depth - (textAsc * 2 / 3),
                            height - 1 - 2 - depth, arc, arc);  //Прямоугольник-основа.
                    rIn = new Rectangle(1 + inIns + textAsc, 1 + inIns,
                            width - 1 - 2 - depth - 2 * inIns - textAsc, height - 1 - 2 - depth - 2 * inIns);
                    break;
                case EAST:
                    rT = new RoundRectangle2D.Double(width - 1 - 2 - textAsc - inIns - depth, tRectX,
                            textAsc + inIns, (visibleLength + 2 * TEXT_INSETS), arc, arc);  //Прямоугольник текстового окна.
                    r1 = new RoundRectangle2D.Double(1, 1, width - 1 - 2 - depth - (textAsc * 2 / 3),
                            height - 1 - 2 - depth, arc, arc);  //Прямоугольник-основа.
                    rIn = new Rectangle(1 + inIns, 1 + inIns,
                            width - 1 - 2 - depth - 2 * inIns - textAsc, height - 1 - 2 - depth - 2 * inIns);
                    break;
            }
        } else if (bevelType == LOWERED) {
            // Lowered shapes are the raised ones moved down and right by depth, leaving room for a
            // bevel that grows up and left. Any other bevelType leaves all three shapes empty.
            switch (titlePosition) {
                case NORTH:
                case DEFAULT_POSITION:
                    rT = new RoundRectangle2D.Double(tRectX + depth, 1 + depth,
                            (visibleLength + 2 * TEXT_INSETS), textAsc + inIns, arc, arc);
                    r1 = new RoundRectangle2D.Double(1 + depth, 1 + depth + (textAsc * 2 / 3),
                            width - 1 - 2 - depth, height - 1 - 2 - depth - (textAsc * 2 / 3), arc, arc);  //Прямоугольник-основа.
                    rIn = new Rectangle(1 + depth + inIns, 1 + depth + inIns + textAsc,
                            width - 1 - 2 - depth - 2 * inIns, height - 1 - 2 - depth - 2 * inIns - textAsc);
                    break;
                case SOUTH:
                    rT = new RoundRectangle2D.Double(tRectX + depth, height - 1 - 2 - textAsc - inIns,
                            (visibleLength + 2 * TEXT_INSETS), textAsc + inIns, arc, arc);  //Прямоугольник текстового окна.
                    r1 = new RoundRectangle2D.Double(1 + depth, 1 + depth,
                            width - 1 - 2 - depth, height - 1 - 2 - depth - (textAsc * 2 / 3), arc, arc);  //Прямоугольник-основа.
                    rIn = new Rectangle(1 + depth + inIns, 1 + depth + inIns,
                            width - 1 - 2 - depth - 2 * inIns, height - 1 - 2 - depth - 2 * inIns - textAsc);
                    break;
                case WEST:
                    rT = new RoundRectangle2D.Double(1 + depth, tRectX + depth, textAsc + inIns, (visibleLength + 2 * TEXT_INSETS), arc, arc);  //Прямоугольник текстового окна.
                    r1 = new RoundRectangle2D.Double(1 + depth + (textAsc * 2 / 3), 1 + depth,
                            width - 1 - 2 - depth - (textAsc * 2 / 3), height - 1 - 2 - depth, arc, arc);  //Прямоугольник-основа.
                    rIn = new Rectangle(1 + depth + inIns + textAsc, 1 + depth + inIns,
                            width - 1 - 2 - depth - 2 * inIns - textAsc, height - 1 - 2 - depth - 2 * inIns);
                    break;
                case EAST:
                    rT = new RoundRectangle2D.Double(width - 1 - 2 - textAsc - inIns, tRectX + depth,
                            textAsc + inIns, (visibleLength + 2 * TEXT_INSETS), arc, arc);  //Прямоугольник текстового окна.
                    r1 = new RoundRectangle2D.Double(1 + depth, 1 + depth, width - 1 - 2 - depth - (textAsc * 2 / 3),
                            height - 1 - 2 - depth, arc, arc);  //Прямоугольник-основа.
                    rIn = new Rectangle(1 + depth + inIns, 1 + depth + inIns,
                            width - 1 - 2 - depth - 2 * inIns - textAsc, height - 1 - 2 - depth - 2 * inIns);
                    break;
            }
        }
        //Формируем безу-контуры
        Area areaContur = new Area(r1);  //Основной назад рамки.
        // The outline is the union of base and tab, so the tab and the frame form one shape.
        areaContur.add(new Area(rT));    //Рамка текста.

        Area areaFront = new Area(areaContur);   //Передний план рамки.
        // Subtracting rIn leaves the front as a ring around the content area.
        areaFront.subtract(new Area(rIn));       //Вычитаем внутреннюю рамку.

        AffineTransform moveAt = new AffineTransform();
        // One-pixel step in the direction the bevel grows: down-right for RAISED, up-left
        // otherwise.
        if (bevelType == RAISED) moveAt.translate(1, 1);
        else moveAt.translate(-1, -1);

        Area areaBack = new Area(areaContur);   //Задняя часть (только!без переднего плана).
        Area areaShadowOut = new Area(areaContur);        //Внешняя тень.
        Area areaAdd = new Area(areaBack);
        // Each pass moves areaAdd one pixel further and unions it into areaBack, extruding the
        // outline by depth pixels. With depth 2, areaBack covers the outline at offsets 0, 1 and
        // 2.
        for (int i = 0; i < depth; i++) {
            areaAdd.transform(moveAt);
            areaBack.add(areaAdd);
            areaShadowOut.transform(moveAt);
        }

        // Removing the outline keeps only the bevel sides that stick out behind the front.
        areaBack.subtract(areaContur);                    //Получили изображение основы без переднего плана.

        // The outer shadow copy now sits depth + 1 pixels off, so its rim lies just past the
        // bevel's edge.
        areaShadowOut.transform(moveAt);
        areaShadowOut.subtract(areaContur);               //Получили внешнюю тень.

        // translate concatenates, so the net step becomes one pixel the opposite way: (1,1) +
        // (-2,-2) = (-1,-1) when RAISED.
        if (bevelType == RAISED) moveAt.translate(-2, -2);
        else moveAt.translate(2, 2);

        Area areaShadowOut2 = new Area(areaContur);           //Получили формат для просчета 2-й тени
        areaShadowOut2.transform(moveAt);                     //Тень сдвинута на 1 пиксель против основной тени

        //Отрисовываем кисточками
        g2.setColor(super.getShadowOuterColor(c));
        // Order matters here. The bevel fill and then the front are painted after these outlines
        // and cover any part of them that falls inside.
        g2.draw(areaShadowOut);
        g2.setColor(super.getHighlightOuterColor(c));
        g2.draw(areaShadowOut2);

        g2.setColor(super.getShadowInnerColor(c));
        g2.draw(areaBack);
        g2.fill(areaBack);

        g2.setColor(super.getHighlightInnerColor(c));
        g2.fill(areaFront);

        // Rotating by -PI/2 makes vertical titles read bottom to top.
        AffineTransform rotateAt = new AffineTransform();  //Поворот шрифта
        rotateAt.rotate(Math.PI / (-2));
        Font rotatedF = getTitleFont().deriveFont(rotateAt);  //90 градусов.

        g2.setColor(getTitleColor());   // get the current text color
        g2.setFont(getTitleFont());       // get the title's font

        // For NORTH the baseline sits at the ascent, so the glyph tops reach the tab's top. For
        // EAST and WEST the drawString point is the tab's bottom end less TEXT_INSETS, since
        // rotated text extends upward from it. Lowered positions add depth, as the shapes did.
        if (bevelType == RAISED) {
            switch (titlePosition) {
                case NORTH:
                case DEFAULT_POSITION:
                    g2.drawString(visibleTitle, tRectX + TEXT_INSETS, textAsc);
                    break;
                case SOUTH:
                    g2.drawString(visibleTitle, tRectX + TEXT_INSETS, height - textDes - depth - inIns);
                    break;
                case WEST:
                    g2.setFont(rotatedF);
                    g2.drawString(visibleTitle, textAsc, tRectX + visibleLength + TEXT_INSETS);
                    break;
                case EAST:
                    g2.setFont(rotatedF);
                    g2.drawString(visibleTitle, width - textDes - depth - TEXT_INSETS - 2, tRectX + visibleLength + TEXT_INSETS);
                    break;
            }
        } else {
            switch (titlePosition) {
                case NORTH:
                case DEFAULT_POSITION:
                    g2.drawString(visibleTitle, tRectX + TEXT_INSETS + depth, textAsc + depth);
                    break;

                case SOUTH:
                    g2.drawString(visibleTitle, tRectX + TEXT_INSETS + depth, height - textDes - inIns);
                    break;
                case WEST:
                    g2.setFont(rotatedF);
                    g2.drawString(visibleTitle, textAsc + depth, tRectX + depth + visibleLength + TEXT_INSETS);
                    break;
                case EAST:
                    g2.setFont(rotatedF);
                    g2.drawString(visibleTitle, width - textDes - TEXT_INSETS - 2, tRectX + visibleLength + TEXT_INSETS + depth);
                    break;
            }
        }
        // Restores the caller's origin and color. The title font set above stays on g.
        g.translate(-x, -y);
        g.setColor(oldColor);
    }

    /**
     * Set current bevel depth
     */
    public void setDepth(int depth) {
        // No repaint is requested. The new value shows on the next paint.
        this.depth = depth;
    }

    /**
     * Set current highlight (InnerLine)
     */
    public void setHighlightInner(Color cl) {
        // Null makes BevelBorder derive the color from the component background again.
        this.highlightInner = cl;
    }

    /**
     * Set current highlight (OuterLine)
     */
    public void setHighlightOuter(Color cl) {
        this.highlightOuter = cl;
    }

    /**
     * Set current shadow (InnerLine)
     */
    public void setShadowInner(Color cl) {
        this.shadowInner = cl;
    }

    /**
     * Set current shadow (OuterLine)
     */
    public void setShadowOuter(Color cl) {
        this.shadowOuter = cl;
    }

    /**
     * Sets the title of the border
     */
    public void setTitle(String title) {
        // The visible, possibly shortened text is recomputed from this on every paint.
        this.title = title;
    }

    /**
     * Sets the title-color of the border
     */
    public void setTitleColor(Color color) {
        this.titleColor = color;
    }

    /**
     * Sets the title-font of the border
     */
    public void setTitleFont(Font font) {
        this.titleFont = font;
    }

    /**
     * Sets the title-justification to the specified type.
     * Possible values are:<p>
     * <ul>
     * <li><code>DEFAULT_JUSTIFICATION</code> (equivalent to LEFT)
     * <li><code>LEFT</code>
     * <li><code>CENTER</code>
     * <li><code>RIGHT</code>
     * </ul>
     */
    public void setTitleJustification(int justification) {
        // Accepts 0 through 3. Anything else throws and keeps the previous value.
        switch (justification) {
            case DEFAULT_JUSTIFICATION:
            case LEFT:
            case CENTER:
            case RIGHT:
                this.titleJustification = justification;
                break;
            default:
                throw new IllegalArgumentException(justification + " is not a valid title justification.");
        }
    }

    /**
     * Sets the title-position to the specified position.
     * Possible values are:<p>
     * <ul>
     * <li><code>DEFAULT_POSITION</code> (equivalent to NORTH)
     * <li><code>NORTH</code>
     * <li><code>SOUTH</code>
     * <li><code>EAST</code>
     * <li><code>WEST</code>
     * </ul>
     */
    public void setTitlePosition(int titlePosition) {
        // Accepts 0 through 4. Anything else throws and keeps the previous value.
        switch (titlePosition) {
            case NORTH:
            case DEFAULT_POSITION:
            case SOUTH:
            case EAST:
            case WEST:
                this.titlePosition = titlePosition;
                break;
            default:
                throw new IllegalArgumentException(titlePosition + " is not a valid title position.");
        }
    }
}

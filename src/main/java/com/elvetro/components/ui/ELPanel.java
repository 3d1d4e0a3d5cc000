/*
 * Paints a panel's interior, inside its border insets, with a gradient and then an optional
 * translucent background image, reading all settings from a shared ELPanelModel. The model's mode
 * picks one of three gradient styles: calculated, which repeats a cyclic gradient a given number
 * of times; percent, which meets the second colour at a chosen split; and manual, which uses a
 * caller-supplied GradientPaint. Setters write to the model and then repaint. The direction,
 * cycle, percent and gradient-paint setters also switch the model into the mode they belong to, so
 * whichever of them is called last decides the style.
 */
package com.elvetro.components.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ELPanel extends JPanel implements ELGradientConstants {

    /**
     * Values 0 to 13 select a case in the image switch in paintComponent; any other mode value
     * draws no image.
     */
    public static final int IMAGE_BOTTOM = 0x9;
    public static final int IMAGE_BOTTOM_LEFT = 0xc;
    public static final int IMAGE_BOTTOM_RIGHT = 0xd;
    public static final int IMAGE_BRICKS = 5;
    public static final int IMAGE_CENTER = 0;
    public static final int IMAGE_FILL = 3;
    public static final int IMAGE_FIT = 2;
    public static final int IMAGE_LEFT = 0x7;
    public static final int IMAGE_RIGHT = 0x8;
    public static final int IMAGE_STRETCH = 1;
    public static final int IMAGE_TILE = 4;
    public static final int IMAGE_TOP = 0x6;
    public static final int IMAGE_TOP_LEFT = 0xa;
    public static final int IMAGE_TOP_RIGHT = 0xb;

    /**
     * Each panel starts with its own model; setPanelModel can swap in another, possibly shared,
     * instance, and every paint reads whatever model is current.
     */
    private ELPanelModel panelModel = new ELPanelModel();

    public ELPanel() {
        // Defaults to a vertical, single-cycle gradient from RGB (200,200,220) to (245,245,255).
        this(new Color(0xc8, 0xc8, 0xdc), new Color(0xf5, 0xf5, 0xff), GRADIENT_VERTICAL, 1);
    }

    public ELPanel(Color gradientColor1, Color gradientColor2) {
        this(gradientColor1, gradientColor2, GRADIENT_VERTICAL, 1);
    }

    public ELPanel(Color gradientColor1, Color gradientColor2, int gradientDirection) {
        this(gradientColor1, gradientColor2, gradientDirection, 1);
    }

    /**
     * Always starts in calculated mode. numberOfCycles later divides the gradient span, so 2 makes
     * the cyclic gradient repeat twice across the panel.
     */
    public ELPanel(Color gradientColor1, Color gradientColor2, int gradientDirection, int numberOfCycles) {
        panelModel.setGradientColor1(gradientColor1);
        panelModel.setGradientColor2(gradientColor2);
        panelModel.setGradientDirection(gradientDirection);
        panelModel.setNumberOfCycles(numberOfCycles);
        panelModel.setMode(ELPanelModel.MODE_CALCULATED);
        initComponent();
    }

    public ImageIcon getBackgroundImage() {
        return panelModel.getBackgroundImage();
    }

    public float getBackgroundImageAlpha() {
        return panelModel.getBackgroundImageAlpha();
    }

    public int getBackgroundImageMode() {
        return panelModel.getBackgroundImageMode();
    }

    public Color getGradientColor1() {
        return panelModel.getGradientColor1();
    }

    public Color getGradientColor2() {
        return panelModel.getGradientColor2();
    }

    public int getGradientDirection() {
        return panelModel.getGradientDirection();
    }

    public int getNumberOfCycles() {
        return panelModel.getNumberOfCycles();
    }

    public ELPanelModel getPanelModel() {
        return panelModel;
    }

    public int getPercentCenter() {
        return panelModel.getPercentCenter();
    }

    private void initComponent() {
        // Being opaque tells Swing that this panel paints its whole area, so nothing behind it
        // needs painting first.
        setOpaque(true);
        setDoubleBuffered(true);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // With a border set, only the border's own insets are subtracted, so the gradient and
        // image cover everything inside the border.
        Insets insets = (getBorder() == null) ? getInsets() : getBorder().getBorderInsets(this);
        int il = insets.left;
        int ir = insets.right;
        int it = insets.top;
        int ib = insets.bottom;

        int w = getWidth() - il - ir;
        int h = getHeight() - it - ib;
        double widthD = 0.0 + w;
        double heightD = 0.0 + h;
        // For diagonals, (dx, dy) points along (h, w), which is perpendicular to the opposite
        // diagonal, with a length chosen so that the far corner lies exactly on the second-colour
        // line. For example, w=200 and h=100 give dx=80 and dy=160, and projecting the corner
        // (200,100) onto that vector lands at its end.
        double angle = Math.atan(heightD / widthD);
        double projX = widthD * Math.sin(angle);
        double dx = projX * Math.sin(angle) * 2; // from begin to end point (x)
        double dy = projX * Math.cos(angle) * 2; // from begin to end point (y)
        Color gradientColor1 = panelModel.getGradientColor1();
        Color gradientColor2 = panelModel.getGradientColor2();
        int numberOfCycles = panelModel.getNumberOfCycles();
        int percentCenter = panelModel.getPercentCenter();

        // Draw background
        if (panelModel.getMode() == ELPanelModel.MODE_CALCULATED) {
            // Cyclic gradients repeat colour1 to colour2 and back every span. With h=300 and 3
            // cycles the span is 100, giving 1→2, 2→1, 1→2. An unrecognised direction sets no
            // paint, so the fill uses the Graphics' current paint.
            if (panelModel.getGradientDirection() == GRADIENT_VERTICAL) {
                g2.setPaint(new GradientPaint(il, it, gradientColor1, il, it + h / numberOfCycles, gradientColor2, true));
            } else if (panelModel.getGradientDirection() == GRADIENT_HORIZONTAL) {
                g2.setPaint(new GradientPaint(il, it, gradientColor1, il + w / numberOfCycles, it, gradientColor2, true));
            } else if (panelModel.getGradientDirection() == GRADIENT_DIAGONAL_TOP_LEFT){
                g2.setPaint( new GradientPaint( new Point2D.Double(0.0 + il, 0.0 + it), gradientColor1, new Point2D.Double(dx / numberOfCycles + il, dy / numberOfCycles + it), gradientColor2, true ) );
            } else if (panelModel.getGradientDirection() == GRADIENT_DIAGONAL_TOP_RIGHT) {
                // Mirrors the top-left case: it starts at the top-right corner and runs toward
                // decreasing x.
                g2.setPaint( new GradientPaint( new Point2D.Double(0.0 + il + w, 0.0 + it), gradientColor1, new Point2D.Double(-dx / numberOfCycles + il + w, dy / numberOfCycles + it), gradientColor2, true ) );
            }
            g2.fillRect(il, it, w, h);

        } else if (panelModel.getMode() == ELPanelModel.MODE_PERCENT) {
            if (panelModel.getGradientDirection() == GRADIENT_VERTICAL) {
                // Percent mode draws two non-cyclic halves that meet at the split in colour2, with
                // colour1 at both edges. For h=200 and 25 percent, the split is at it+50, so the
                // rectangles are 50 and 150 tall.
                g2.setPaint(new GradientPaint(il, it, gradientColor1, il, it + h * percentCenter / 100, gradientColor2, false));
                g2.fillRect(il, it, w, h * percentCenter / 100);
                g2.setPaint(new GradientPaint(il, it + h * percentCenter / 100, gradientColor2, il, it + h, gradientColor1, false));
                g2.fillRect(il, it + h * percentCenter / 100, w, h - h * percentCenter / 100);

            } else if (panelModel.getGradientDirection() == GRADIENT_HORIZONTAL) {
                g2.setPaint(new GradientPaint(il, it, gradientColor1, il + w * percentCenter / 100, it, gradientColor2, false));
                g2.fillRect(il, it, w * percentCenter / 100, h);
                g2.setPaint(new GradientPaint(il + w * percentCenter / 100, it, gradientColor2, il + w, it, gradientColor1, false));
                g2.fillRect(il + w * percentCenter / 100, it, w - w * percentCenter / 100, h);

            } else if (panelModel.getGradientDirection() == GRADIENT_DIAGONAL_TOP_LEFT){
                // The diagonal directions ignore percentCenter here and paint the same cyclic
                // gradient as calculated mode.
                g2.setPaint( new GradientPaint( new Point2D.Double(0.0 + il, 0.0 + it), gradientColor1, new Point2D.Double(dx / numberOfCycles + il, dy / numberOfCycles + it), gradientColor2, true ) );
                g2.fillRect(il, it, w, h);

            } else if (panelModel.getGradientDirection() == GRADIENT_DIAGONAL_TOP_RIGHT) {
                g2.setPaint( new GradientPaint( new Point2D.Double(0.0 + il + w, 0.0 + it), gradientColor1, new Point2D.Double(-dx / numberOfCycles + il + w, dy / numberOfCycles + it), gradientColor2, true ) );
                g2.fillRect(il, it, w, h);
            }

        } else if (panelModel.getMode() == ELPanelModel.MODE_MANUAL) {
            // The manual paint is used as given, so its points are in component coordinates and
            // are not shifted by the insets.
            g2.setPaint(panelModel.getGradientPaint());
            g2.fillRect(il, it, w, h);
        }

        // Paint background image
        int backgroundImageMode = panelModel.getBackgroundImageMode();
        ImageIcon backgroundImage = panelModel.getBackgroundImage();
        float backgroundImageAlpha = panelModel.getBackgroundImageAlpha();

        // g and g2 are the same object, so the SRC_OVER alpha composite also applies to the
        // drawImage calls made through g.
        if (backgroundImage != null) {
            Composite oldAc = g2.getComposite();
            AlphaComposite ac;
            ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, backgroundImageAlpha);
            g2.setComposite(ac);


            int iconWidth = backgroundImage.getIconWidth();
            int iconHeight = backgroundImage.getIconHeight();
            int xPos = 0;
            int yPos = 0;
            double scaleX;
            double scaleY;
            double scale = 1.;

            switch (backgroundImageMode) {
                case IMAGE_CENTER: //0
                    xPos = il + (w - iconWidth) / 2;
                    yPos = it + (h - iconHeight) / 2;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, this);
                    break;
                case IMAGE_STRETCH: //1
                    g.drawImage(backgroundImage.getImage(), il, it, w, h, this);
                    break;
                case IMAGE_FIT: //2
                    // Fit takes the smaller scale so that the whole image shows, centred. For
                    // w=400, h=200 and a 100x100 icon, the scales are 4 and 2, so the image is
                    // drawn 200x200 at il+100.
                    scaleX = (double) w / (double) iconWidth;
                    scaleY = (double) h / (double) iconHeight;
                    scale = Math.min(scaleX, scaleY);
                    xPos = il + (w - (int) (iconWidth * scale)) / 2;
                    yPos = it + (h - (int) (iconHeight * scale)) / 2;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, (int)(iconWidth * scale), (int)(iconHeight * scale), this);
                    break;
                case IMAGE_FILL: //3
                    scaleX = (double) w / (double) iconWidth;
                    scaleY = (double) h / (double) iconHeight;
                    // Fill takes the larger scale, anchored at the top-left. In the same example
                    // it draws 400x400, reaching past the bottom of the interior.
                    scale = Math.max(scaleX, scaleY);
                    g.drawImage(backgroundImage.getImage(), il, it, (int)(iconWidth * scale), (int)(iconHeight * scale), this);
                    break;
                case IMAGE_TILE: //4
                    // Tiles step by the icon's size from the inset origin; the last row and column
                    // may extend past the interior.
                    for (int j = it; j < it + h; j += iconHeight) {
                        for (int i = il; i < il + w; i += iconWidth) {
                            g.drawImage(backgroundImage.getImage(), i, j, this);
                        }
                    }
                    break;
                case IMAGE_BRICKS: //5
                    int add = 0;
                    for (int j = it; j < it + h; j += iconHeight) {
                        for (int i = il - add; i < il + w; i += iconWidth) {
                            g.drawImage(backgroundImage.getImage(), i, j, this);
                        }
                    // Alternate rows start half a tile further left. With a 40-pixel icon, rows
                    // begin at il, il-20, il, and so on, giving a brick offset.
                    add = (add == 0) ? iconWidth / 2 : 0;
                    }
                    break;
                case IMAGE_TOP: //6
                    xPos = il + (w - iconWidth) / 2;
                    yPos = it;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, this);
                    break;
                case IMAGE_LEFT: //7
                    xPos = il;
                    yPos = it + (h - iconHeight) / 2;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, this);
                    break;
                case IMAGE_RIGHT: //8
                    // Edge anchors subtract the icon size from the far edge, so a larger icon
                    // starts before the inset origin.
                    xPos = il + w - iconWidth;
                    yPos = it + (h - iconHeight) / 2;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, this);
                    break;
                case IMAGE_BOTTOM: //9
                    xPos = il + (w - iconWidth) / 2;
                    yPos = it + h - iconHeight;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, this);
                    break;
                case IMAGE_TOP_LEFT: //10
                    xPos = il;
                    yPos = it;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, this);
                    break;
                case IMAGE_TOP_RIGHT: //11
                    xPos = il + w - iconWidth;
                    yPos = it;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, this);
                    break;
                case IMAGE_BOTTOM_LEFT: //12
                    xPos = il;
                    yPos = it + h - iconHeight;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, this);
                    break;
                case IMAGE_BOTTOM_RIGHT: //13
                    xPos = il + w - iconWidth;
                    yPos = it + h - iconHeight;
                    g.drawImage(backgroundImage.getImage(), xPos, yPos, this);
                    break;
            }
        // Restoring the composite keeps later painting through this Graphics from being drawn
        // translucent.
        g2.setComposite(oldAc);
        }
    }

    public void setBackgroundImage(ImageIcon image) {
        panelModel.setBackgroundImage(image);
        repaint();
    }

    /**
     * Sets all three image settings in the model before a single repaint.
     */
    public void setBackgroundImage(ImageIcon image, int mode, float alpha) {
        panelModel.setBackgroundImage(image);
        panelModel.setBackgroundImageMode(mode);
        panelModel.setBackgroundImageAlpha(alpha);
        repaint();
    }

    public void setBackgroundImageAlpha(float alpha) {
        panelModel.setBackgroundImageAlpha(alpha);
        repaint();
    }

    public void setBackgroundImageMode(int mode) {
        panelModel.setBackgroundImageMode(mode);
        repaint();
    }

    public void setGradientColor1(Color gradientColor1) {
        panelModel.setGradientColor1(gradientColor1);
        repaint();
    }

    public void setGradientColor2(Color gradientColor2) {
        panelModel.setGradientColor2(gradientColor2);
        repaint();
    }

    /**
     * Switches back to calculated mode even if percent or manual mode was active.
     */
    public void setGradientDirection(int gradientDirection) {
        panelModel.setGradientDirection(gradientDirection);
        panelModel.setMode(ELPanelModel.MODE_CALCULATED);
        repaint();
    }

    /**
     * A null gradient is stored in the model but leaves the mode unchanged and requests no
     * repaint.
     */
    public void setGradientPaint(GradientPaint gradient) {
        panelModel.setGradientPaint(gradient);
        if (gradient != null) {
            panelModel.setMode(ELPanelModel.MODE_MANUAL);
            repaint();
        } 
    }
    public void setNumberOfCycles(int numberOfCycles) {
        panelModel.setNumberOfCycles(numberOfCycles);
        panelModel.setMode(ELPanelModel.MODE_CALCULATED);
        repaint();
    }

    /**
     * Requests no repaint, so the new model's settings appear at the next paint.
     */
    public void setPanelModel(ELPanelModel panelModel) {
        if (panelModel == null) throw new IllegalArgumentException("ELPanelModel must be not null.");
        this.panelModel = panelModel;
    }

    public void setPercentCenter(int percentCenter) {
        // Values outside 0 to 100 are ignored: the model, the mode and the display stay as they
        // were, and no exception is thrown.
        if ((percentCenter >= 0) && (percentCenter <= 100)) {
            panelModel.setPercentCenter(percentCenter);
            panelModel.setMode(ELPanelModel.MODE_PERCENT);
            repaint();
        }
    }
}

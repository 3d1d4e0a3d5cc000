/*
 * Holds the heights and label styling for one level of grouping in a hierarchical table: a header
 * row, a total-header row and a total row, each with a height and an ELLabelAttribute, plus
 * whether a border is drawn and its color. An instance is built either from explicit values or
 * from a color scheme and nesting level. The scheme/level constructor derives the heights and bold
 * Dialog font sizes, which shrink by one per level, and fills in foreground and background
 * gradients for the chosen scheme. The shorter constructors chain down to it, and setters replace
 * single values afterwards without any checks.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELGradientConstants;

import java.awt.Color;
import java.awt.Font;

/**
 * 从属组属性,用于描述层次关系中标签及组属性:前景及背景渐变色等.
 */
public class ELGroupAttribute {

    /**
     * 表格灰色方案
     */
    public static final int SCHEME_GRAY = 0;

    /**
     * 表格黄色方案
     */
    public static final int SCHEME_YELLOW = 1;

    /**
     * 表格青色方案
     */
    public static final int SCHEME_CYAN = 2;

    /**
     * 表格品红方案
     */
    public static final int SCHEME_MAGENTA = 3;
    private Color borderColor;
    private boolean borderPainted = true;
    private ELLabelAttribute headerAttribute;
    /**
     * Every constructor assigns all of these fields, so these initial values are always replaced
     * before an instance is returned.
     */
    private int headerHeight = 20;
    private ELLabelAttribute totalAttribute;
    private ELLabelAttribute totalHeaderAttribute;
    private int totalHeaderHeight = 16;
    private int totalHeight = 16;

    /**
     * 使用各个设定属性重载了一个构造函数
     * @param headerHeight 层次标题高度
     * @param headerAttribute 定义层次标题属性
     * @param totalHeaderHeight 层次总计标题高度
     * @param totalHeaderAttribute 层次总计标题属性
     * @param totalHeight 层次总计高度
     * @param totalAttribute 定义层次总计属性
     * @param borderPainted 是否需要描边
     * @param borderColor 描边颜色
     */
    public ELGroupAttribute(int headerHeight, ELLabelAttribute headerAttribute, int totalHeaderHeight, ELLabelAttribute totalHeaderAttribute, int totalHeight, ELLabelAttribute totalAttribute, boolean borderPainted, Color borderColor) {
        // Values are stored exactly as passed: nothing here clamps the heights or fills in
        // attributes that are left out.
        this.headerHeight = headerHeight;
        this.headerAttribute = headerAttribute;
        this.totalHeaderHeight = totalHeaderHeight;
        this.totalHeaderAttribute = totalHeaderAttribute;
        this.totalHeight = totalHeight;
        this.totalAttribute = totalAttribute;
        this.borderPainted = borderPainted;
        this.borderColor = borderColor;
    }

    /**
     * 根据属性方案及层次级别(最大为7)构造组属性
     */
    public ELGroupAttribute(int colorScheme, int level) {
        super();
        // Only the upper bound is clamped, so any level above 7 builds the same sizes as level 7,
        // while a negative level is used as given and yields larger sizes.
        if (level > 7) {
            level = 7;
        }
        // Each height and font size is a base minus the level. For example, level 0 gives heights
        // 21, 15 and 17, level 2 gives 19, 13 and 15, and level 7 gives 14, 8 and 10.
        this.headerHeight = 21 - 1 * level;
        this.totalHeaderHeight = 15 - 1 * level;
        this.totalHeight = 17 - 1 * level;
        // All three labels use bold Dialog.
        Font headerFont = new Font("Dialog", Font.BOLD, 14 - 1 * level);

        // The total-header font starts smallest at size 10, so at level 7 it drops to size 3. The
        // header font falls from 14 to 7 and the total font from 13 to 6.
        Font totalHeaderFont = new Font("Dialog", Font.BOLD, 10 - 1 * level);

        Font totalFont = new Font("Dialog", Font.BOLD, 13 - 1 * level);

        this.borderPainted = true;

        // Each label is created with only its font here. The switch below then sets a foreground
        // and background gradient on all three, so the three objects must exist before it runs.
        this.headerAttribute = new ELLabelAttribute(headerFont, null, null);
        this.totalHeaderAttribute = new ELLabelAttribute(totalHeaderFont, null, null);
        this.totalAttribute = new ELLabelAttribute(totalFont, null, null);

        // 定义方案,目前支持灰、黄、青、品四种,超出范围时使用灰色方案
        if (colorScheme < SCHEME_GRAY || colorScheme > SCHEME_MAGENTA) {
            // Any value outside 0–3 falls back to the gray scheme, so the switch always matches
            // one of its four cases.
            colorScheme = SCHEME_GRAY;
        }
        switch (colorScheme) {
            case SCHEME_GRAY:
                // In every scheme the header gradients run horizontally while the total-header and
                // total gradients run vertically.
                this.headerAttribute.setForegroundAttribute(new ELGradientAttribute(Color.black, Color.magenta, ELGradientConstants.GRADIENT_HORIZONTAL, 1));
                // Gray's header background starts from a default gradient and only its direction
                // is changed to horizontal. Gray's total background, set further down, keeps the
                // default gradient unchanged.
                this.headerAttribute.setBackgroundAttribute(new ELGradientAttribute());
                this.headerAttribute.getBackgroundAttribute().setGradientDirection(ELGradientConstants.GRADIENT_HORIZONTAL);

                this.totalHeaderAttribute.setForegroundAttribute(new ELGradientAttribute(new Color(100, 100, 100), Color.black, ELGradientConstants.GRADIENT_VERTICAL, 2));
                this.totalHeaderAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(205, 205, 225), new Color(245, 245, 255), ELGradientConstants.GRADIENT_VERTICAL, 2));

                this.totalAttribute.setForegroundAttribute(new ELGradientAttribute(new Color(120, 120, 120), Color.black, ELGradientConstants.GRADIENT_VERTICAL, 1));
                this.totalAttribute.setBackgroundAttribute(new ELGradientAttribute());
                // Each scheme sets the border color to match its name: black for gray, blue for
                // yellow, cyan for cyan and magenta for magenta.
                this.borderColor = Color.black;

                break;

            case SCHEME_YELLOW:
                this.headerAttribute.setForegroundAttribute(new ELGradientAttribute(Color.black, Color.blue, ELGradientConstants.GRADIENT_HORIZONTAL, 1));
                this.headerAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(245, 245, 200), new Color(255, 255, 225), ELGradientConstants.GRADIENT_HORIZONTAL, 1));

                this.totalHeaderAttribute.setForegroundAttribute(new ELGradientAttribute(new Color(100, 100, 100), Color.blue, ELGradientConstants.GRADIENT_VERTICAL, 2));
                this.totalHeaderAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(240, 240, 200), new Color(255, 255, 225), ELGradientConstants.GRADIENT_VERTICAL, 2));

                this.totalAttribute.setForegroundAttribute(new ELGradientAttribute(new Color(100, 100, 100), Color.blue, ELGradientConstants.GRADIENT_VERTICAL, 1));
                this.totalAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(245, 245, 205), Color.white, ELGradientConstants.GRADIENT_VERTICAL, 1));
                this.borderColor = Color.blue;

                break;

            case SCHEME_CYAN:
                this.headerAttribute.setForegroundAttribute(new ELGradientAttribute(Color.black, new Color(0, 130, 100), ELGradientConstants.GRADIENT_HORIZONTAL, 1));
                this.headerAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(100, 255, 255), new Color(220, 255, 255), ELGradientConstants.GRADIENT_HORIZONTAL, 1));
                this.totalHeaderAttribute.setForegroundAttribute(new ELGradientAttribute(new Color(0, 100, 0), new Color(50, 100, 50), ELGradientConstants.GRADIENT_VERTICAL, 2));
                this.totalHeaderAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(100, 255, 255), new Color(220, 255, 255), ELGradientConstants.GRADIENT_VERTICAL, 2));

                this.totalAttribute.setForegroundAttribute(new ELGradientAttribute(new Color(0, 100, 0), new Color(50, 100, 50), ELGradientConstants.GRADIENT_VERTICAL, 1));
                this.totalAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(130, 255, 255), Color.white, ELGradientConstants.GRADIENT_VERTICAL, 1));
                this.borderColor = Color.cyan;
                break;
            case SCHEME_MAGENTA:
                this.headerAttribute.setForegroundAttribute(new ELGradientAttribute(Color.black, Color.red, ELGradientConstants.GRADIENT_HORIZONTAL, 1));
                this.headerAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(200, 180, 255), new Color(250, 240, 255), ELGradientConstants.GRADIENT_HORIZONTAL, 1));

                this.totalHeaderAttribute.setForegroundAttribute(new ELGradientAttribute(new Color(150, 0, 150), Color.red, ELGradientConstants.GRADIENT_VERTICAL, 2));
                this.totalHeaderAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(200, 180, 255), new Color(250, 240, 255), ELGradientConstants.GRADIENT_VERTICAL, 2));

                this.totalAttribute.setForegroundAttribute(new ELGradientAttribute(new Color(150, 0, 150), Color.red, ELGradientConstants.GRADIENT_VERTICAL, 1));
                this.totalAttribute.setBackgroundAttribute(new ELGradientAttribute(new Color(210, 190, 255), Color.white, ELGradientConstants.GRADIENT_VERTICAL, 1));
                this.borderColor = Color.magenta;

                break;
            // Never reached, because colorScheme was already limited to the four scheme constants
            // above.
            default:
                break;
        }
    }

    /**
     * 根据方案参数(选择以上四个常量)构造组属性
     */
    public ELGroupAttribute(int colorScheme) {
        // Level 0 yields the largest sizes: header height 21 with a size 14 font, total-header
        // height 15 with size 10, and total height 17 with size 13.
        this(colorScheme, 0);
    }

    public ELGroupAttribute() {
        // Builds the gray scheme at level 0, with a black border drawn.
        this(SCHEME_GRAY);//默认
    }

    /**
     * 返回其描边的颜色.
     */
    public Color getBorderColor() {
        return this.borderColor;
    }

    /**
     * 返回层次标题字体属性
     */
    public ELLabelAttribute getHeaderAttribute() {
        // The stored object itself is returned, so changing its gradients changes this group's
        // header styling as well.
        return this.headerAttribute;
    }

    /**
     * 返回层次标题高度
     */
    public int getHeaderHeight() {
        return this.headerHeight;
    }

    /**
     * 返回层次总计字体属性
     */
    public ELLabelAttribute getTotalAttribute() {
        // The stored object is returned as is, so edits to it affect this group's total row.
        return this.totalAttribute;
    }

    /**
     * 返回层次总计标题字体属性
     */
    public ELLabelAttribute getTotalHeaderAttribute() {
        // The stored object is returned as is, so edits to it affect this group's total-header
        // row.
        return this.totalHeaderAttribute;
    }

    /**
     * 返回层次总计标题高度
     */
    public int getTotalHeaderHeight() {
        return this.totalHeaderHeight;
    }

    /**
     * 返回层次统计高度
     */
    public int getTotalHeight() {
        return this.totalHeight;
    }

    /**
     * 返回该标签相关组描边属性
     */
    public boolean isBorderPainted() {
        // This is true after the scheme-based constructors, and after the explicit one it holds
        // whatever was passed.
        return this.borderPainted;
    }

    /**
     * 设置此标签组描边颜色
     */
    public void setBorderColor(Color borderColor) {
        // Replaces only the color; whether a border is drawn still depends on borderPainted.
        this.borderColor = borderColor;
    }

    /**
     * 设置是否描该标签组边
     */
    public void setBorderPainted(boolean borderPainted) {
        this.borderPainted = borderPainted;
    }

    /**
     * 设置层次标题字体属性
     */
    public void setHeaderAttribute(ELLabelAttribute headerAttribute) {
        // The new attribute replaces the reference outright, with no merging with the old fonts or
        // gradients.
        this.headerAttribute = headerAttribute;
    }

    /**
     * 设置层次标题高度
     */
    public void setHeaderHeight(int headerHeight) {
        // The height is stored unchecked and is not adjusted to fit the header font.
        this.headerHeight = headerHeight;
    }

    /**
     * 设置层次总计字体属性
     */
    public void setTotalAttribute(ELLabelAttribute totalAttribute) {
        this.totalAttribute = totalAttribute;
    }

    /**
     * 设置层次总计标题字体属性
     */
    public void setTotalHeaderAttribute(ELLabelAttribute totalHeaderAttribute) {
        this.totalHeaderAttribute = totalHeaderAttribute;
    }

    /**
     * 设置层次总计标题高度
     */
    public void setTotalHeaderHeight(int totalHeaderHeight) {
        // The height is stored unchecked and is not adjusted to fit the total-header font.
        this.totalHeaderHeight = totalHeaderHeight;
    }

    /**
     * 设置层次统计高度
     */
    public void setTotalHeight(int totalHeight) {
        // The height is stored unchecked and is not adjusted to fit the total font.
        this.totalHeight = totalHeight;
    }
}

/*
 * Holds the settings of a gradient panel: two gradient colors, a direction, a cycle count and a
 * center percentage, an optional background image with its mode and alpha, and a free mode number.
 * The class is only getters and setters over its own fields, with no required call order. The
 * setters guard ranges in different ways: alpha throws, percent and cycles keep the old value, and
 * direction falls back to vertical. The gradient paint is only stored, never built here, so it
 * stays null until a non-null paint is set.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.GradientPaint;

import javax.swing.ImageIcon;

public class ELPanelModel {

    /**
     * These are the values meant for mode, but setMode accepts any int without checking it against
     * them, and the field starts at 0, which is MODE_CALCULATED.
     */
    public static final int MODE_CALCULATED = 0;
    public static final int MODE_MANUAL = 2;
    public static final int MODE_PERCENT = 1;

    private int mode;

    private ImageIcon backgroundImage;
    private float backgroundImageAlpha = 1.0f;
    private int backgroundImageMode = ELPanel.IMAGE_CENTER;

    /**
     * percent position of the gradient center
     */
    private int percentCenter = 50;

    /**
     * number of gradient cycles
     */
    private int numberOfCycles = 1;

    private Color gradientColor1, gradientColor2;

    private int gradientDirection = ELGradientConstants.GRADIENT_VERTICAL;

    private GradientPaint gradient;

    public ELPanelModel() {

        // Builds a vertical, one-cycle gradient between two light blue-grey colors.
        this(new Color(205, 205, 225), // gradient color1
            new Color(245, 245, 255), // gradient color2
            ELGradientConstants.GRADIENT_VERTICAL, // gradient direction
            1); // number of cycles

    }

    /**
     * @param c1
     * @param c2
     * @param direction
     * @param numCycles
     */
    public ELPanelModel(Color c1, Color c2, int direction, int numCycles) {
        // Stored as given: unlike the setters, this constructor applies no range check to
        // direction or cycles, and it accepts null colors.
        gradientColor1 = c1;
        gradientColor2 = c2;

        this.gradientDirection = direction;
        numberOfCycles = numCycles;
    }

    public ImageIcon getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * @return backgroundImageAlpha
     */
    public float getBackgroundImageAlpha() {
        return backgroundImageAlpha;
    }

    public int getBackgroundImageMode() {
        return backgroundImageMode;
    }

    public Color getGradientColor1() {
        return gradientColor1;
    }

    public Color getGradientColor2() {
        return gradientColor2;
    }

    public int getGradientDirection() {
        return gradientDirection;
    }

    /**
     * Gets the generated gradient paint
     *
     * @return
     */
    public GradientPaint getGradientPaint() {
        return gradient;
    }

    public int getMode() {
        return mode;
    }

    public int getNumberOfCycles() {
        return numberOfCycles;
    }

    public int getPercentCenter() {
        return percentCenter;
    }

    public void setBackgroundImage(ImageIcon image) {
        backgroundImage = image;
    }

    /**
     * Set background Image
     *
     * @param image source
     * @param bgMode image mode
     * @param alpha image alpha
     */
    public void setBackgroundImage(ImageIcon image, int bgMode, float alpha) {
        // All three are assigned directly, so the 0..1 alpha check of setBackgroundImageAlpha does
        // not run here.
        backgroundImage = image;
        backgroundImageMode = bgMode;
        backgroundImageAlpha = alpha;
    }

    public void setBackgroundImageAlpha(float backgroundImageAlpha) {
        if (backgroundImageAlpha < 0.0f || backgroundImageAlpha > 1.0f) {
            throw new IllegalArgumentException("Alpha: " + backgroundImageAlpha
                    + " Must be between 0.0f and 1.0f.");
        }

        this.backgroundImageAlpha = backgroundImageAlpha;
    }

    public void setBackgroundImageMode(int backgroundImageMode) {
        this.backgroundImageMode = backgroundImageMode;
    }

    public void setGradientColor1(Color gradientColor1) {
        this.gradientColor1 = gradientColor1;
    }

    public void setGradientColor2(Color gradientColor2) {
        this.gradientColor2 = gradientColor2;
    }

    /**
     * Out-of-range directions (outside 0..3) fall back to 0.
     *
     * @param gradientDirection
     */
    public void setGradientDirection(int gradientDirection) {
        // The lower bound is a literal 0 while the upper bound is the named constant, so the valid
        // directions must stay numbered contiguously from 0.
        if (gradientDirection < 0
                || gradientDirection > ELGradientConstants.GRADIENT_DIAGONAL_TOP_RIGHT) {
            gradientDirection = ELGradientConstants.GRADIENT_VERTICAL;
        }
        this.gradientDirection = gradientDirection;
    }

    public void setGradientPaint(GradientPaint paint) {
        // A null paint is ignored rather than clearing the stored one, so once a gradient is set
        // it can only be replaced.
        if (paint != null) {
            gradient = paint;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNumberOfCycles(int cycles) {
        // Counts below 1 keep the current value: with 1 stored, setNumberOfCycles(0) leaves 1,
        // while setNumberOfCycles(3) stores 3.
        numberOfCycles = cycles < 1 ? numberOfCycles : cycles;
    }

    public void setPercentCenter(int percent) {
        // Out-of-range percents are dropped silently, so 120 leaves the default 50 in place; 0 and
        // 100 are both accepted.
        if (percent < 0 || percent > 100) {
        } else {
            percentCenter = percent;
        }
    }
}

/*
 * Paints ELLabel into images with ELPanelTest.paint and samples colours to check the gradient
 * background, the gradient-shaded text and the plain foreground. Background checks read exact
 * pixels with assertColor. Text checks use has, which accepts any pixel whose summed RGB distance
 * from the wanted colour is below 90.
 */
package com.elvetro.components.ui;

import static com.elvetro.components.ui.ELPanelTest.assertColor;
import static com.elvetro.components.ui.ELPanelTest.paint;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * ELLabel painted by BasicELLabelUI into an image: the gradient background of an opaque label and
 * the gradient-shaded text, from colours and from an explicit paint.
 */
public class ELLabelTest {

    @Test
    public void opaqueLabelPaintsGradientBackgroundInEachDirection() throws Exception {
        // Expected red start pixel for directions 0 to 3; two background cycles put blue at the
        // centre.
        int[][] starts = { { 50, 0 }, { 0, 50 }, { 0, 0 }, { 99, 0 } };
        for (int d = 0; d < 4; d++) {
            ELLabel label = new ELLabel("");
            label.setOpaque(true);
            label.setBackgroundGradientColor1(Color.red);
            label.setBackgroundGradientColor2(Color.blue);
            label.setBackgroundGradientDirection(d);
            label.setBackgroundNumberOfCycles(2);
            BufferedImage img = paint(label, 100, 100);
            assertColor("start of direction " + d, Color.red, img, starts[d][0], starts[d][1]);
            assertColor("centre of direction " + d, Color.blue, img, 50, 50);
        }
        ELLabel label = new ELLabel("");
        // Moving the centre to 30 % puts the second gradient colour at column 30, with the default
        // colours.
        label.setBackgroundPercentCenter(30);
        label.setOpaque(true);
        BufferedImage img = paint(label, 100, 100);
        assertColor("centre split", label.getBackgroundGradientColor2(), img, 30, 50);
        // Once the label is not opaque, no background is painted and the point stays white.
        label.setOpaque(false);
        assertColor("not opaque", Color.white, paint(label, 100, 100), 30, 50);
    }

    @Test
    public void textIsShadedByTheForegroundGradient() throws Exception {
        ELLabel label = text();
        label.setForegroundGradientColor1(Color.red);
        label.setForegroundGradientColor2(Color.blue);
        checkShadedText(label);
    }

    @Test
    public void explicitPaintShadesTheTextWithoutFillingItsBox() throws Exception {
        ELLabel label = text();
        // An explicit horizontal GradientPaint, red at x 0 and blue at the label's preferred
        // width.
        label.setForegroundGradient(new GradientPaint(0, 0, Color.red, label.getPreferredSize().width, 0, Color.blue));
        BufferedImage img = checkShadedText(label);
        // Counts white pixels: more than a third of the image must stay white, so the paint fills
        // only the glyphs.
        int white = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                white += img.getRGB(x, y) == Color.white.getRGB() ? 1 : 0;
            }
        }
        assertTrue("background left between the letters", white > img.getWidth() * img.getHeight() / 3);
    }

    @Test
    public void opaqueLabelWithoutForegroundGradientDrawsItsForeground() throws Exception {
        // ELLabel has no centre-shift settings for the foreground, so mode 1 draws the foreground.
        ELLabel label = new ELLabel("MMMM") {
            // Forces mode 1 for this one instance.
            public int getForegroundGMode() {
                return 1;
            }
        };
        label.setFont(new Font("Dialog", Font.BOLD, 40));
        label.setOpaque(true);
        label.setForeground(Color.red);
        label.setBackgroundGradientColor1(Color.blue);
        label.setBackgroundGradientColor2(Color.blue);
        Dimension size = label.getPreferredSize();
        // Both background colours are blue, so a near-red pixel anywhere across the width can only
        // come from the text.
        assertTrue("red text", has(paint(label, size.width, size.height), 0, size.width, Color.red));
    }

    private static ELLabel text() {
        ELLabel label = new ELLabel("MMMM");
        label.setFont(new Font("Dialog", Font.BOLD, 40));
        return label;
    }

    /** Red letters on the left quarter, blue ones on the right quarter. */
    private static BufferedImage checkShadedText(ELLabel label) throws Exception {
        Dimension size = label.getPreferredSize();
        BufferedImage img = paint(label, size.width, size.height);
        // Columns 0 to w/4 and 3w/4 to w; for a label 200 pixels wide these are 0 to 49 and 150 to
        // 199.
        assertTrue("red on the left", has(img, 0, size.width / 4, Color.red));
        assertTrue("blue on the right", has(img, size.width * 3 / 4, size.width, Color.blue));
        return img;
    }

    /**
     * Scans columns from x0 up to but not including x1 over the full height, and returns at the
     * first match.
     */
    private static boolean has(BufferedImage img, int x0, int x1, Color c) {
        for (int x = x0; x < x1; x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                Color p = new Color(img.getRGB(x, y));
                // Sum of the channel differences: (230, 20, 20) against red gives 25 + 20 + 20 =
                // 65 and matches, while (200, 30, 30) gives 55 + 30 + 30 = 115 and does not.
                if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen())
                        + Math.abs(p.getBlue() - c.getBlue()) < 90) {
                    return true;
                }
            }
        }
        return false;
    }
}

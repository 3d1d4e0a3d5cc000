/*
 * Paints the ELBevelText "I" built by text() and reads pixels along the middle row. Those pixels
 * show which shadow colour sits on each side of the green face, and whether a vertical gradient
 * face moves from green toward yellow. The local paint(text) sizes each image to the text's
 * preferred size.
 */
package com.elvetro.components.ui;

import static com.elvetro.components.ui.ELPanelTest.assertColor;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * ELBevelText painted into an image: a bold "I" with depth 5, so the up-left shadow shows as a
 * strip left of the face and the down-right shadow as a strip right of it.
 */
public class ELBevelTextTest {

    @Test
    public void shadowsFollowTheBevelAndShadowType() throws Exception {
        // raised or lowered, shadow type, then the colours expected left and right of the face
        Object[][] rows = {
                { true, ELBevelText.SHADOW_BOTH, Color.red, Color.blue },
                { false, ELBevelText.SHADOW_BOTH, Color.blue, Color.red },
                { true, ELBevelText.SHADOW_FIRST, Color.green, Color.blue },
                { true, ELBevelText.SHADOW_SECOND, Color.red, Color.green },
                { true, ELBevelText.SHADOW_NONE, Color.green, Color.green } };
        // Each row uses a fresh text. Lowered swaps red and blue between the sides. SHADOW_FIRST
        // keeps only the left strip and SHADOW_SECOND only the right one, with green on the other
        // side. SHADOW_NONE shows green on both sides.
        for (Object[] row : rows) {
            ELBevelText text = text();
            text.setRasedBevel((Boolean) row[0]);
            text.setShadowType((Integer) row[1]);
            BufferedImage img = paint(text);
            int y = img.getHeight() / 2;
            // Steps in from each end of the row past pure white to the first drawn pixel. Samples
            // are then taken 2 pixels inside, within the 5-pixel shadow strips, and at the
            // midpoint for the face.
            int left = 0;
            while (img.getRGB(left, y) == Color.white.getRGB()) {
                left++;
            }
            int right = img.getWidth() - 1;
            while (img.getRGB(right, y) == Color.white.getRGB()) {
                right--;
            }
            String what = (row[0].equals(true) ? "raised" : "lowered") + " type " + row[1];
            assertColor(what + " left", (Color) row[2], img, left + 2, y);
            assertColor(what + " face", Color.green, img, (left + right) / 2, y);
            assertColor(what + " right", (Color) row[3], img, right - 2, y);
        }
    }

    @Test
    public void gradientFaceRunsFromColor1ToColor2() throws Exception {
        ELBevelText text = text();
        text.setGradientPaint(Color.green, Color.yellow, ELGradientConstants.GRADIENT_VERTICAL, 1);
        BufferedImage img = paint(text);
        int x = img.getWidth() / 2;
        // Samples at one third and two thirds down the centre column. Both must keep green above
        // 240, while red must rise by more than 40 lower down, since yellow is green plus full
        // red.
        Color upper = new Color(img.getRGB(x, img.getHeight() / 3));
        Color lower = new Color(img.getRGB(x, img.getHeight() * 2 / 3));
        assertTrue("green above, yellower below: " + upper + " " + lower,
                upper.getGreen() > 240 && lower.getGreen() > 240 && lower.getRed() > upper.getRed() + 40);
        // With null text, the check expects a 20x20 image whose centre stays white.
        text.setText(null);
        assertColor("no text drawn", Color.white, ELPanelTest.paint(text, 20, 20), 10, 10);
    }

    /**
     * Shared setup: a bold 60-point "I" with depth 5 each way, red and blue shadows and a green
     * face.
     */
    private static ELBevelText text() {
        ELBevelText text = new ELBevelText("I");
        text.setFont(new Font("Dialog", Font.BOLD, 60));
        text.setDepth(5, 5);
        text.setShadowColors(Color.red, Color.blue);
        text.setTextColor(Color.green);
        return text;
    }

    private static BufferedImage paint(ELBevelText text) throws Exception {
        Dimension size = text.getPreferredSize();
        return ELPanelTest.paint(text, size.width, size.height);
    }
}

/*
 * Checks the hover behaviour of ELHyperLinkButton by painting it before, during and after
 * synthetic mouse enter and exit events. An underline is detected as a long run of non-white
 * pixels in one row, compared with the longest run of the unhovered paint. The second test checks
 * that getText returns the text the program set last, including text set while the pointer is over
 * the link.
 */
package com.elvetro.components.ui;

import static com.elvetro.components.ui.ELPanelTest.paint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ELHyperLinkButton with BasicELHyperLinkButtonUI: HTML text is underlined while hovered, and the
 * text the program sets is kept.
 */
public class ELHyperLinkButtonTest {

    @BeforeClass
    public static void closeNotice() throws Exception {
        TestSupport.dismissSplash();
    }

    @Test
    public void htmlTextIsUnderlinedWhileHovered() throws Exception {
        ELHyperLinkButton link = new ELHyperLinkButton("<html>Go to the page</html>");
        JFrame frame = TestSupport.show(link);
        Dimension size = link.getSize();
        // Baseline: the longest non-white run of the unhovered link, painted at its laid-out size.
        int plain = longestRun(paint(link, size.width, size.height));
        TestSupport.mouse(link, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
        // An underline spans the text, so hovering must lengthen the longest run by more than 20
        // pixels.
        assertTrue("underline drawn", longestRun(paint(link, size.width, size.height)) > plain + 20);
        TestSupport.mouse(link, MouseEvent.MOUSE_EXITED, 5, 5, 0);
        // After exit, the exact HTML text comes back and the run falls back to the baseline.
        assertEquals("<html>Go to the page</html>", link.getText());
        assertEquals("no underline after exit", plain, longestRun(paint(link, size.width, size.height)));
        frame.dispose();
    }

    @Test
    public void textSetByTheProgramSurvivesLaterHovers() throws Exception {
        ELHyperLinkButton link = new ELHyperLinkButton("<html>Old</html>");
        JFrame frame = TestSupport.show(link);
        TestSupport.mouse(link, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
        TestSupport.mouse(link, MouseEvent.MOUSE_EXITED, 5, 5, 0);
        // Plain text, set after a hover cycle, is left unchanged by the next hover.
        link.setText("New");
        TestSupport.mouse(link, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
        assertEquals("plain text is left alone", "New", link.getText());
        TestSupport.mouse(link, MouseEvent.MOUSE_EXITED, 5, 5, 0);
        assertEquals("New", link.getText());
        link.setText("<html>Newer</html>");
        TestSupport.mouse(link, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
        // Set between enter and exit, this text must still be what getText returns after the exit.
        link.setText("<html>Newest</html>");
        TestSupport.mouse(link, MouseEvent.MOUSE_EXITED, 5, 5, 0);
        assertEquals("text set while hovered", "<html>Newest</html>", link.getText());
        frame.dispose();
    }

    /** The longest horizontal run of pixels that are not white, in any row. */
    private static int longestRun(BufferedImage img) {
        int longest = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            int run = 0;
            for (int x = 0; x < img.getWidth(); x++) {
                // Any white pixel resets the run; longest keeps the maximum over all rows and is 0
                // for an all-white image.
                run = img.getRGB(x, y) == Color.white.getRGB() ? 0 : run + 1;
                longest = Math.max(longest, run);
            }
        }
        return longest;
    }
}

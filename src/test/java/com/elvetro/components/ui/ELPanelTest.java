package com.elvetro.components.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.junit.Test;

/**
 * ELPanel painted into an image: gradient directions and cycles, the centre split, an explicit
 * paint, the background image in every mode, and panels sharing one model.
 */
public class ELPanelTest {

    static final Color HALF_RED = new Color(255, 128, 128);
    static final Color HALF_BLUE = new Color(128, 128, 255);

    @Test
    public void gradientRunsInEachDirectionWithCycles() throws Exception {
        // Two cycles put color1 at the start edge or corner and color2 half-way, in the centre.
        int[][] starts = { { 50, 0 }, { 0, 50 }, { 0, 0 }, { 99, 0 } };
        for (int d = 0; d < 4; d++) {
            BufferedImage img = paint(new ELPanel(Color.red, Color.blue, d, 2), 100, 100);
            assertColor("start of direction " + d, Color.red, img, starts[d][0], starts[d][1]);
            assertColor("centre of direction " + d, Color.blue, img, 50, 50);
        }
    }

    @Test
    public void percentCenterSplitsTheGradient() throws Exception {
        for (int d = 0; d < 2; d++) {
            ELPanel panel = new ELPanel(Color.red, Color.blue, d);
            panel.setPercentCenter(30);
            BufferedImage img = paint(panel, 100, 100);
            int[] along = { 0, 30, 99 };
            Color[] expected = { Color.red, Color.blue, Color.red };
            for (int i = 0; i < 3; i++) {
                assertColor("direction " + d + " at " + along[i], expected[i], img,
                        d == 0 ? 50 : along[i], d == 0 ? along[i] : 50);
            }
        }
    }

    @Test
    public void explicitPaintFillsThePanel() throws Exception {
        ELPanel panel = new ELPanel();
        panel.setGradientPaint(new GradientPaint(0, 0, Color.green, 0, 100, Color.yellow));
        BufferedImage img = paint(panel, 100, 100);
        assertColor("top", Color.green, img, 50, 0);
        assertColor("bottom", Color.yellow, img, 50, 99);
    }

    @Test
    public void backgroundImageInEachModeWithAlpha() throws Exception {
        // A 20x10 image, red on its left half and blue on its right, drawn at half opacity over
        // white on a 100x60 panel. Each row: mode, then three points with 0 white, 1 red, 2 blue.
        int[][] rows = {
                { ELPanel.IMAGE_CENTER, 45, 30, 1, 55, 30, 2, 5, 5, 0 },
                { ELPanel.IMAGE_STRETCH, 45, 30, 1, 55, 30, 2, 5, 5, 1 },
                { ELPanel.IMAGE_FIT, 45, 30, 1, 55, 30, 2, 50, 2, 0 },
                { ELPanel.IMAGE_FILL, 45, 30, 1, 55, 30, 1, 95, 30, 2 },
                { ELPanel.IMAGE_TILE, 5, 5, 1, 15, 5, 2, 25, 15, 1 },
                { ELPanel.IMAGE_BRICKS, 5, 5, 1, 15, 5, 2, 25, 15, 2 },
                { ELPanel.IMAGE_TOP, 45, 5, 1, 55, 5, 2, 45, 30, 0 },
                { ELPanel.IMAGE_LEFT, 5, 30, 1, 15, 30, 2, 5, 5, 0 },
                { ELPanel.IMAGE_RIGHT, 85, 30, 1, 95, 30, 2, 95, 5, 0 },
                { ELPanel.IMAGE_BOTTOM, 45, 55, 1, 55, 55, 2, 45, 30, 0 },
                { ELPanel.IMAGE_TOP_LEFT, 5, 5, 1, 15, 5, 2, 5, 30, 0 },
                { ELPanel.IMAGE_TOP_RIGHT, 85, 5, 1, 95, 5, 2, 95, 30, 0 },
                { ELPanel.IMAGE_BOTTOM_LEFT, 5, 55, 1, 15, 55, 2, 5, 30, 0 },
                { ELPanel.IMAGE_BOTTOM_RIGHT, 85, 55, 1, 95, 55, 2, 95, 30, 0 } };
        Color[] colors = { Color.white, HALF_RED, HALF_BLUE };
        for (int[] row : rows) {
            ELPanel panel = new ELPanel(Color.white, Color.white);
            panel.setBackgroundImage(halves(), row[0], 0.5f);
            BufferedImage img = paint(panel, 100, 60);
            for (int p = 1; p < row.length; p += 3) {
                assertColor("mode " + row[0] + " at " + row[p] + "," + row[p + 1], colors[row[p + 2]], img, row[p], row[p + 1]);
            }
        }
    }

    @Test
    public void tilesAndBricksCoverTheInnerAreaInsideABorder() throws Exception {
        // Inner area 70x30 from (15,15); the last column and row of images start at 75 and 35.
        for (int mode : new int[] { ELPanel.IMAGE_TILE, ELPanel.IMAGE_BRICKS }) {
            ELPanel panel = new ELPanel(Color.white, Color.white);
            panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
            panel.setBackgroundImage(halves(), mode, 1f);
            assertColor("mode " + mode, Color.red, paint(panel, 100, 60), 80, 40);
        }
    }

    @Test
    public void panelsSharingAModelPaintAlike() throws Exception {
        ELPanel first = new ELPanel();
        ELPanel second = new ELPanel();
        second.setPanelModel(first.getPanelModel());
        first.setGradientColor1(Color.green);
        first.setGradientColor2(Color.green);
        assertColor("second panel", Color.green, paint(second, 50, 50), 25, 25);
    }

    private static ImageIcon halves() {
        BufferedImage img = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 10, 10);
        g.setColor(Color.blue);
        g.fillRect(10, 0, 10, 10);
        g.dispose();
        return new ImageIcon(img);
    }

    /** Paints the component at the given size over white into a new image, on the event thread. */
    static BufferedImage paint(final JComponent c, final int w, final int h) throws Exception {
        final BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                Graphics2D g = img.createGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, w, h);
                c.setSize(w, h);
                c.paint(g);
                g.dispose();
            }
        });
        return img;
    }

    /** Asserts that the pixel is within a few levels of the colour in each channel. */
    static void assertColor(String what, Color expected, BufferedImage img, int x, int y) {
        Color actual = new Color(img.getRGB(x, y));
        assertTrue(what + ": expected " + expected + " but was " + actual,
                Math.abs(actual.getRed() - expected.getRed()) < 12
                        && Math.abs(actual.getGreen() - expected.getGreen()) < 12
                        && Math.abs(actual.getBlue() - expected.getBlue()) < 12);
    }
}

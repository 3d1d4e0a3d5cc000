/*
 * Paints panels bordered by ELBevelBorder and ELTitledBevelBorder, then checks pixel colours and
 * the box of the red title text in the resulting images. The bevel test reads two fixed points for
 * each bevel type. The titled tests show one 160x120 panel through TestSupport.show and swap its
 * border for each case. For each case they paint it, locate the title with title(img) and compare
 * that box with getBorderInsets. Every titled border comes from border(), whose red text title()
 * finds by colour; yellow is the tab colour the checks expect.
 */
package com.elvetro.components.ui;

import static com.elvetro.components.ui.ELPanelTest.assertColor;
import static com.elvetro.components.ui.ELPanelTest.paint;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.junit.Test;

/**
 * ELBevelBorder and ELTitledBevelBorder painted around a panel: the bevel of each type, the title
 * tab on each side with each justification, and a long title shortened to fit.
 */
public class ELBevelBorderTest {

    @Test
    public void bevelDepthFollowsTheType() throws Exception {
        // Raised: front ring from x=1, depth band right of it. Lowered: band at the left.
        int[][] points = { { 3, 77 }, { 6, 2 } };
        // type takes 0 and 1, which are BevelBorder.RAISED and LOWERED. points[type] holds the x
        // of the front sample and then the x of the depth sample, both read at y=30: x=3 and x=77
        // when raised, x=6 and x=2 when lowered.
        for (int type = 0; type < 2; type++) {
            JPanel panel = new JPanel();
            panel.setBorder(new ELBevelBorder(type, 3, Color.white, Color.yellow, Color.black, Color.magenta));
            BufferedImage img = paint(panel, 80, 60);
            assertColor("front of type " + type, Color.yellow, img, points[type][0], 30);
            assertColor("depth of type " + type, Color.magenta, img, points[type][1], 30);
        }
    }

    @Test
    public void titleSitsInItsInsetOnEachSideAsJustified() throws Exception {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(160, 120));
        // The panel is shown once and only its border changes per case. Each image is painted at
        // 160x120, and the 160, 120, 80 and 60 in the checks below rely on that size.
        JFrame frame = TestSupport.show(panel);
        int[] positions = { ELTitledBevelBorder.NORTH, ELTitledBevelBorder.SOUTH, ELTitledBevelBorder.EAST, ELTitledBevelBorder.WEST };
        int[] justifications = { ELTitledBevelBorder.LEFT, ELTitledBevelBorder.CENTER, ELTitledBevelBorder.RIGHT };
        for (int position : positions) {
            boolean vertical = position == ELTitledBevelBorder.EAST || position == ELTitledBevelBorder.WEST;
            // previous restarts for each side, so the first justification passes the order check.
            // LEFT, CENTER and RIGHT must then give strictly increasing positions along the edge.
            int previous = Integer.MIN_VALUE;
            for (int justification : justifications) {
                ELTitledBevelBorder border = border("Title", position, justification);
                panel.setBorder(border);
                BufferedImage img = paint(panel, 160, 120);
                Rectangle title = title(img);
                Insets in = border.getBorderInsets(panel);
                String what = "position " + position + " justification " + justification + ": " + title + " " + in;
                // The title lies in the widest inset, the one on its side (EAST right, WEST left),
                // on its tab, painted in the front colour.
                int widest = Math.max(Math.max(in.top, in.bottom), Math.max(in.left, in.right));
                // Picks the inset on the title's side: top for NORTH, bottom for SOUTH, right for
                // EAST, and left otherwise, which here means WEST.
                int side = position == ELTitledBevelBorder.NORTH ? in.top : position == ELTitledBevelBorder.SOUTH ? in.bottom
                        : position == ELTitledBevelBorder.EAST ? in.right : in.left;
                // Samples 2 pixels before the text: left of it at mid height for a horizontal
                // title, or above it at its centre column for a vertical one. That pixel must be
                // the yellow tab.
                assertColor(what, Color.yellow, img, vertical ? (int) title.getCenterX() : title.x - 2,
                        vertical ? title.y - 2 : (int) title.getCenterY());
                // The side's inset must be the widest, and the title box must lie wholly inside
                // it. For example, SOUTH with in.bottom=20 needs title.y >= 100.
                assertTrue(what, side == widest && (widest == in.top ? title.y + title.height <= in.top
                        : widest == in.bottom ? title.y >= 120 - in.bottom
                        : widest == in.left ? title.x + title.width <= in.left
                        : title.x >= 160 - in.right));
                // Along the edge, in reading order (vertical titles read bottom to top).
                int along = vertical ? -(int) title.getCenterY() : (int) title.getCenterX();
                // Vertical titles read bottom to top, so y is negated to make later positions
                // larger. A centred title must land within 10 pixels of the middle: x=80 across,
                // or y=60 down, which gives along near -60.
                int middle = vertical ? -60 : 80;
                assertTrue(what, along > previous
                        && (justification != ELTitledBevelBorder.CENTER || Math.abs(along - middle) < 10));
                previous = along;
            }
        }
        frame.dispose();
    }

    @Test
    public void longTitleIsShortenedToFit() throws Exception {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(160, 120));
        JFrame frame = TestSupport.show(panel);
        // The text is much wider than the 160-pixel panel. border.visibleTitle is the shortened
        // string checked next: it must keep its start and end in "...".
        ELTitledBevelBorder border = border("A title far too long for this panel", ELTitledBevelBorder.NORTH, ELTitledBevelBorder.LEFT);
        panel.setBorder(border);
        Rectangle title = title(paint(panel, 160, 120));
        assertTrue(border.visibleTitle, border.visibleTitle.startsWith("A title") && border.visibleTitle.endsWith("..."));
        // The red pixels must stop short of the right edge by more than TEXT_SPACING.
        assertTrue("title ends before the right edge: " + title, title.x + title.width < 160 - ELTitledBevelBorder.TEXT_SPACING);
        frame.dispose();
    }

    /**
     * All titled borders here are BevelBorder.RAISED with a bold 14-point Dialog font. Red is the
     * colour title() searches for, and yellow the one the tab checks read.
     */
    private static ELTitledBevelBorder border(String title, int position, int justification) {
        return new ELTitledBevelBorder(BevelBorder.RAISED, 2, title, position, justification,
                new Font("Dialog", Font.BOLD, 14), Color.red, Color.white, Color.yellow, Color.black, Color.gray);
    }

    /** The bounds of the red title pixels. */
    private static Rectangle title(BufferedImage img) {
        // Scans every pixel column by column. A pixel counts as title when red > 200 and green and
        // blue are both < 100, and bounds grows by a union with a 1x1 box. Red pixels at (10,5)
        // and (30,12) give Rectangle(10,5,21,8).
        Rectangle bounds = null;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                Color p = new Color(img.getRGB(x, y));
                if (p.getRed() > 200 && p.getGreen() < 100 && p.getBlue() < 100) {
                    Rectangle r = new Rectangle(x, y, 1, 1);
                    bounds = bounds == null ? r : bounds.union(r);
                }
            }
        }
        // Fails the test when no red pixel exists, so callers never get null.
        assertTrue("title drawn", bounds != null);
        return bounds;
    }
}

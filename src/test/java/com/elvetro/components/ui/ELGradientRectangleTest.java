/*
 * Paints ELGradientRectangle through ELPanelTest.paint and samples single pixels with assertColor,
 * first as a gradient on its own and then as the cell renderer of a JList.
 */
package com.elvetro.components.ui;

import static com.elvetro.components.ui.ELPanelTest.assertColor;
import static com.elvetro.components.ui.ELPanelTest.paint;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JList;

import org.junit.Test;

/**
 * ELGradientRectangle painted into an image: as a gradient swatch or separator, and as the cell
 * renderer of a colour list.
 */
public class ELGradientRectangleTest {

    @Test
    public void gradientRunsInEachDirectionWithCycles() throws Exception {
        // Expected red start pixel for directions 0 to 3, indexed by d; with two cycles, blue
        // comes at the centre (50, 50).
        int[][] starts = { { 50, 0 }, { 0, 50 }, { 0, 0 }, { 99, 0 } };
        for (int d = 0; d < 4; d++) {
            BufferedImage img = paint(new ELGradientRectangle(Color.red, Color.blue, d, 2), 100, 100);
            assertColor("start of direction " + d, Color.red, img, starts[d][0], starts[d][1]);
            assertColor("centre of direction " + d, Color.blue, img, 50, 50);
        }
        // A cycle count below 1 keeps one cycle, as setNumberOfCycles does.
        BufferedImage img = paint(new ELGradientRectangle(Color.red, Color.blue, 0, 0), 100, 100);
        // With a single cycle, direction 0 runs from red at the top to blue at the bottom row.
        assertColor("one cycle", Color.blue, img, 50, 99);
    }

    @Test
    public void listCellsShowTheirColourAndSelection() throws Exception {
        JList list = new JList(new Object[] { Color.red, Color.green });
        list.setCellRenderer(new ELGradientRectangle());
        list.setSelectedIndex(1);
        // Two cells in 34 pixels, sampled at y 8 and y 25; column 0 is the cell border, white when
        // not selected and black when selected.
        BufferedImage img = paint(list, 40, 34);
        assertColor("first cell", Color.red, img, 20, 8);
        assertColor("unselected border", Color.white, img, 0, 8);
        assertColor("second cell", Color.green, img, 20, 25);
        assertColor("selected border", Color.black, img, 0, 25);
    }
}

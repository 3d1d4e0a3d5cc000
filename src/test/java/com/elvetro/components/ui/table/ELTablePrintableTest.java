/*
 * Builds a 60-row model grouped on both columns, with all rows in one region and a distinct item
 * in each row. It gives one group attribute a distinct border colour and turns border painting off
 * for another. It then collapses every group and reopens the single region, so its subgroups stay
 * closed. Page 0 is printed onto a white letter-sized image, and the rows of frame-coloured pixels
 * are counted.
 */
package com.elvetro.components.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.BeforeClass;
import org.junit.Test;

import com.elvetro.components.ui.ELTable;
import com.elvetro.components.ui.TestSupport;

/**
 * Printing an open group of closed subgroups that runs over several pages, the closed groups
 * printed as closed: the open group's frame is closed at the bottom of each page it started on.
 */
public class ELTablePrintableTest {

    @BeforeClass
    public static void splash() throws Exception {
        TestSupport.dismissSplash();
    }

    @Test
    public void pageBreakAtAClosedGroupClosesTheFrameOfTheOuterGroup() throws Exception {
        // An unusual colour, so no other drawing on the page can match it exactly.
        final Color frameColor = new Color(13, 201, 77);
        Object[][] rows = new Object[60][2];
        for (int r = 0; r < 60; r++) {
            // Every row shares one region, so there is a single top-level group; the items differ,
            // so each row forms its own subgroup.
            rows[r][0] = "Region";
            rows[r][1] = "Item " + (100 + r);
        }
        final ELGroupModel model = new ELGroupModel(rows, new Object[] {"Region", "Item"});
        model.setGroupColumns(new int[] {0, 1});
        model.getGroupAttribute(1).setBorderColor(frameColor);
        model.getGroupAttribute(2).setBorderPainted(false);
        model.collapseAllGroup();
        ((ELGroup) model.getRootGroup().getSubGroups().get(0)).setOpened(true);
        final ELTable table = new ELTable(model);
        // Closed groups stay closed in print rather than being expanded for the printout.
        table.getPrintAttribute().setOpenClosedGroups(false);
        final JFrame frame = TestSupport.show(new JScrollPane(table));
        // 612 by 792 is the size in points of the default PageFormat's letter paper, so one image
        // pixel maps to one point.
        final BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        final int[] result = new int[1];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                Graphics2D g = page.createGraphics();
                // The white fill leaves only the printed drawing in any other colour.
                g.setColor(Color.white);
                g.fillRect(0, 0, 612, 792);
                try {
                    result[0] = table.getPrintable(ELTable.PRINT_MODE_NORMAL, null, null).print(g, new PageFormat(), 0);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                g.dispose();
                frame.dispose();
            }
        });
        assertEquals(Printable.PAGE_EXISTS, result[0]);
        // the frame's top and bottom edges: two rows of its colour across the table
        int edges = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            int n = 0;
            for (int x = 0; x < page.getWidth(); x++) {
                // Only an exact RGB match counts, so blended or antialiased edge pixels are
                // ignored.
                n += page.getRGB(x, y) == frameColor.getRGB() ? 1 : 0;
            }
            // A row counts as a horizontal edge when more than 100 of its pixels have the frame
            // colour; vertical edges add only a few pixels to each row.
            edges += n > 100 ? 1 : 0;
        }
        assertTrue("edges " + edges, edges >= 2);
    }
}

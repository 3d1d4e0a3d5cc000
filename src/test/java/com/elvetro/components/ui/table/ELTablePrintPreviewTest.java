/*
 * Shows one 80-row, 12-column table in a frame for the whole class and disposes of it at the end.
 * Each test builds a fresh preview on the event thread, then walks the preview's component tree to
 * find the page image and the page counter. It checks either the number of dark pixels in bands of
 * the image or the page numbers parsed from the counter text.
 */
package com.elvetro.components.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.elvetro.components.ui.ELTable;
import com.elvetro.components.ui.TestSupport;

/**
 * The print preview of a table of 12 columns and 80 rows: page image, header text, paging and
 * fit-width mode.
 */
public class ELTablePrintPreviewTest {

    private static JFrame frame;
    private static ELTable table;

    @BeforeClass
    public static void showTable() throws Exception {
        TestSupport.dismissSplash();
        Object[][] rows = new Object[80][12];
        Object[] names = new Object[12];
        for (int c = 0; c < 12; c++) {
            names[c] = "Column " + c;
            for (int r = 0; r < 80; r++) {
                rows[r][c] = "r" + r + "c" + c;
            }
        }
        table = new ELTable(new ELGroupModel(rows, names));
        // With auto-resize off the columns keep their own widths instead of being squeezed into
        // the viewport, so in normal print mode the columns can run past one page width.
        table.setAutoResizeMode(ELTable.AUTO_RESIZE_OFF);
        frame = TestSupport.show(new JScrollPane(table));
    }

    @AfterClass
    public static void dispose() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    private static ELTablePrintPreview preview(final int mode, final MessageFormat header) throws Exception {
        // A one-element array carries the preview out of the anonymous Runnable, since a captured
        // local must be final; it is read only after onEdt returns.
        final ELTablePrintPreview[] p = new ELTablePrintPreview[1];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                p[0] = table.getPrintPreview();
                // Each call sets a fresh attribute set with the given mode and header, then shows
                // the first page so the counter starts at "1 / n".
                p[0].setAttribute(new HashPrintRequestAttributeSet(), mode, header, null);
                p[0].setPage(0);
            }
        });
        return p[0];
    }

    /** The labels of the preview: [0] the page image, [1] "page / pages". */
    private static JLabel[] labels(Container c, JLabel[] found) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            // The icon check comes first, so a label that shows an image is never taken for the
            // counter even if its text has a slash.
            if (child instanceof JLabel && ((JLabel) child).getIcon() instanceof ImageIcon) {
                found[0] = (JLabel) child;
            } else if (child instanceof JLabel && ((JLabel) child).getText().indexOf(" / ") > 0) {
                found[1] = (JLabel) child;
            } else if (child instanceof Container) {
                labels((Container) child, found);
            }
        }
        return found;
    }

    private static BufferedImage image(ELTablePrintPreview p) {
        // Throws NullPointerException if no image label was found, which fails the test.
        return (BufferedImage) ((ImageIcon) labels(p, new JLabel[2])[0].getIcon()).getImage();
    }

    private static int darkPixels(BufferedImage image, int y0, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                Color c = new Color(image.getRGB(x, y));
                // Counts a pixel as dark when its channels sum below 300 of 765: black text (0)
                // counts, while a white background (765) or light grey 200,200,200 (600) does not.
                if (c.getRed() + c.getGreen() + c.getBlue() < 300) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void pageImageShowsTheTableAndTheHeaderText() throws Exception {
        BufferedImage report = image(preview(ELTable.PRINT_MODE_NORMAL, new MessageFormat("Quarterly report")));
        BufferedImage q = image(preview(ELTable.PRINT_MODE_NORMAL, new MessageFormat("Q")));
        // More than 1000 dark pixels means the table itself was drawn on the page.
        assertTrue(darkPixels(q, 0, q.getHeight()) > 1000);
        // the header text sits at the top of the printable area (one inch margins), above the table
        assertTrue(darkPixels(report, 72, 90) > darkPixels(q, 72, 90) + 50);
    }

    @Test
    public void nextPageAndFitWidth() throws Exception {
        final ELTablePrintPreview normal = preview(ELTable.PRINT_MODE_NORMAL, null);
        final JLabel page = labels(normal, new JLabel[2])[1];
        String first = page.getText();
        assertTrue(first, first.startsWith("1 / "));
        final JButton[] next = new JButton[1];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // the buttons in order: first, previous, next, last
                Container tools = (Container) normal.getComponent(0);
                next[0] = (JButton) tools.getComponent(3);
                // doClick fires the button's action on the event thread, so the counter has moved
                // before the next assertion reads it.
                next[0].doClick();
            }
        });
        assertTrue(page.getText(), page.getText().startsWith("2 / "));
        // Dropping the four characters "1 / " leaves the page count, e.g. "1 / 6" gives 6.
        int normalPages = Integer.parseInt(first.substring(4));
        ELTablePrintPreview fit = preview(ELTable.PRINT_MODE_FIT_WIDTH, null);
        int fitPages = Integer.parseInt(labels(fit, new JLabel[2])[1].getText().substring(4));
        // 12 columns of 75 do not fit 468 points across: normal mode needs two pages per slice
        assertTrue(normalPages + " / " + fitPages, fitPages * 2 <= normalPages);
    }
}

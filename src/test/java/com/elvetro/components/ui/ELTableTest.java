/*
 * Builds ELTable instances over ELGroupModel data on the event thread, shows each in a scroll pane
 * inside a frame and checks them through the model's painting lists, mouse presses, table actions
 * and pixels painted into images. model() returns a fresh four-row model grouped by region, with
 * sums of quantity and amount, so each test starts from the same totals. show keeps the frame it
 * opens, and the @After method disposes of it. State changed inside onEdt runnables is read back
 * once the runnable returns or after flush.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.elvetro.components.ui.table.ELColumnTotal;
import com.elvetro.components.ui.table.ELGroup;
import com.elvetro.components.ui.table.ELGroupModel;
import com.elvetro.components.ui.table.ELObjectsPosition;
import com.elvetro.components.ui.table.ELTableColumn;
import com.elvetro.components.ui.table.ELTableColumnModel;
import com.elvetro.components.ui.table.ELTableSearchCondition;

/**
 * ELTable shown in a scroll pane: groups, change buffer, row header, hidden columns, keyboard
 * moves past hidden columns, column resizing and the array constructor.
 */
public class ELTableTest {

    /**
     * Set by show or by arrayConstructorShowsTheValues. It is null-checked in dispose because a
     * test may fail before any frame is shown.
     */
    private JFrame frame;

    @BeforeClass
    public static void splash() throws Exception {
        TestSupport.dismissSplash();
    }

    @After
    public void dispose() throws Exception {
        if (frame != null) {
            TestSupport.onEdt(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
        }
    }

    /** Region, item, quantity, amount; grouped by region, SUM of quantity and amount. */
    static ELGroupModel model() {
        // The Qty values 2, 100, 8 and 3 add up to 113, and the Amount values 3.50, 1.00, 1.25 and
        // 0.00 add up to 5.75.
        Object[][] rows = {
            {"South", "D", new Integer(2), new BigDecimal("3.50")},
            {"North", "A", new Integer(100), new BigDecimal("1.00")},
            {"South", "E", new Integer(8), new BigDecimal("1.25")},
            {"North", "B", new Integer(3), new BigDecimal("0.00")},
        };
        ELGroupModel m = new ELGroupModel(rows, new Object[] {"Region", "Item", "Qty", "Amount"});
        // Column 0 is the group key, and the two SUM totals are kept for columns 2 and 3.
        m.setGroupColumns(new int[] {0});
        m.setTotals(new ELColumnTotal[] {new ELColumnTotal(ELColumnTotal.TOTAL_TYPE_SUM, 2),
                new ELColumnTotal(ELColumnTotal.TOTAL_TYPE_SUM, 3)});
        return m;
    }

    private ELTable show(final ELGroupModel m) throws Exception {
        // A one-element array carries the table built on the event thread back to the test thread.
        final ELTable[] t = new ELTable[1];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                t[0] = new ELTable(m);
            }
        });
        frame = TestSupport.show(new JScrollPane(t[0]));
        return t[0];
    }

    private static Object grandTotal(ELGroupModel m, int column) {
        // The root group's total result is indexed by column, so column 2 gives the grand total of
        // Qty.
        return m.getRootGroup().getTotalResult().get(column);
    }

    @Test
    public void groupHeaderPressClosesAndOpensGroup() throws Exception {
        final ELGroupModel m = model();
        final ELTable t = show(m);
        // The model reuses one list for what it paints, so it is read on the event thread.
        final List[] read = new List[1];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The range from y 0 to the table's height covers every group header the table
                // shows.
                read[0] = new Vector(m.groupHeadersToPaint(new Point(0, 0), new Point(0, t.getHeight())));
            }
        });
        List headers = read[0];
        // There are two groups, and North comes before South even though a South row is first in
        // the data.
        assertEquals(2, headers.size());
        ELObjectsPosition north = (ELObjectsPosition) headers.get(0);
        assertEquals("North", ((ELGroup) north.getObject()).getValue(0));
        assertEquals("South", ((ELGroup) ((ELObjectsPosition) headers.get(1)).getObject()).getValue(0));
        // Takes the first data row of the North group; its y position must lie below the group
        // header.
        int rowA = m.getObjectRow(((ELGroup) north.getObject()).getData().get(0));
        assertTrue(m.getRowPosition(rowA) > north.getY());
        // A press 2 px below the top of the North header closes the group, after which
        // getRowPosition returns -1 for its rows.
        TestSupport.mouse(t, MouseEvent.MOUSE_PRESSED, 40, north.getY() + 2, 1);
        assertEquals(-1, m.getRowPosition(rowA));
        TestSupport.onEdt(new Runnable() {
            public void run() {
                read[0] = new Vector(m.rowsToPaint(new Point(0, 0), new Point(0, 1000)));
            }
        });
        // With North closed, only South's two rows are left to paint in the 0 to 1000 range.
        assertEquals(2, read[0].size());
        // A second press at the same point reopens the group, and the row is placed below the
        // header again.
        TestSupport.mouse(t, MouseEvent.MOUSE_PRESSED, 40, north.getY() + 2, 1);
        assertTrue(m.getRowPosition(rowA) > north.getY());
    }

    @Test
    public void changeBufferRollsBackRowsAndTotals() throws Exception {
        final ELGroupModel m = model();
        final ELTable t = show(m);
        // 2 + 100 + 8 + 3 gives 113.
        assertEquals(new Integer(113), grandTotal(m, 2));
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The changes insert West F with 50, lower A from 100 to 2 and remove D with 2.
                // The row count is then 4 + 1 - 1, and the Qty total is 113 + 50 - 98 - 2 = 63.
                Vector row = new Vector();
                row.add("West");
                row.add("F");
                row.add(new Integer(50));
                row.add(new BigDecimal("2.00"));
                m.insertRow(0, row);
                // The Qty column keeps index 2 in both the table and the model because no columns
                // have been moved.
                t.setValueAt(new Integer(2), m.getObjectRow(findRow(m, "A")), 2);
                m.removeRow(m.getObjectRow(findRow(m, "D")));
            }
        });
        assertEquals(5 - 1, m.getRowCount());
        assertEquals(new Integer(63), grandTotal(m, 2));
        TestSupport.onEdt(new Runnable() {
            public void run() {
                m.rollbackChanges();
            }
        });
        assertEquals(4, m.getRowCount());
        assertEquals(-1, m.getObjectRow(findRow(m, "F")));
        // Rollback puts 100 back into the row vector for A, and the total returns to 113.
        assertEquals(new Integer(100), ((Vector) findRow(m, "A")).get(2));
        assertEquals(new Integer(113), grandTotal(m, 2));
        assertTrue(m.isChangeBufferEmpty());
        // An edit after the rollback fills the buffer again, and saveChanges empties it.
        t.setValueAt(new Integer(7), 0, 2);
        assertTrue(!m.isChangeBufferEmpty());
        m.saveChanges();
        assertTrue(m.isChangeBufferEmpty());
    }

    /**
     * Uses the same index i for getValueAt and getDataVector, and returns the row vector whose
     * item matches, or null if there is none.
     */
    static Object findRow(ELGroupModel m, String item) {
        for (int i = 0; i < m.getRowCount(); i++) {
            if (item.equals(m.getValueAt(i, 1))) {
                return m.getDataVector().get(i);
            }
        }
        return null;
    }

    /** The search band's button of the tooltip; the table holds it as a child. */
    static AbstractButton bandButton(ELTable t, String tooltip) {
        // Only the table's direct children are checked, since the search band's buttons are added
        // to the table itself.
        for (Component c : t.getComponents()) {
            if (c instanceof AbstractButton && tooltip.equals(((AbstractButton) c).getToolTipText())) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError(tooltip);
    }

    @Test
    public void searchThatFindsNothingPaintsKeepsConditionsEditableAndClearBringsRowsBack() throws Exception {
        final ELGroupModel m = model();
        final ELTable t = show(m);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // Sets an EQUALS "East" condition on the region column, which matches no row. The
                // revalidate lays out the search band so its buttons have bounds before they are
                // clicked.
                m.setMode(ELGroupModel.MODE_SEARCH);
                m.getSearchConditions().set(0, new ELTableSearchCondition(ELTableSearchCondition.EQUALS, "East", null));
                t.revalidate();
            }
        });
        TestSupport.flush();
        // The search leaves no rows, and painting the empty table must still succeed.
        TestSupport.click(bandButton(t, "Search"), 5, 5);
        assertEquals(0, m.getRowCount());
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // a renderer for every column: the empty table paints
                t.paint(new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics());
            }
        });
        // a press on the first value field of the region condition starts its editor
        TestSupport.mouse(t, MouseEvent.MOUSE_PRESSED, 20, 30, 1);
        assertTrue(t.isEditing());
        // Clearing the conditions and searching again brings back all four rows.
        TestSupport.click(bandButton(t, "Clear search conditions"), 5, 5);
        TestSupport.click(bandButton(t, "Search"), 5, 5);
        assertEquals(4, m.getRowCount());
    }

    @Test
    public void rowHeaderNumbersRowsAndOneRowGetsItsHeight() throws Exception {
        final ELGroupModel m = model();
        final ELTable t = show(m);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // Only row 0 is set to 30; the other rows keep the table's row height of 16.
                t.setRowHeight(0, 30);
            }
        });
        TestSupport.flush();
        assertEquals(30, t.getRowHeight(0));
        assertEquals(16, t.getRowHeight(1));
        assertEquals(16, t.getRowHeight(3));
        // The image is as wide as the row header and as tall as the table, so every row band fits
        // inside it.
        final BufferedImage image = new BufferedImage(t.getTableRowHeader().getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                Graphics2D g = image.createGraphics();
                t.getTableRowHeader().paint(g);
                g.dispose();
            }
        });
        // every row's band carries its number
        for (int row = 0; row < m.getRowCount(); row++) {
            // The band for each row is found from the model's row position and the row's own
            // height.
            int y = m.getRowPosition(row);
            assertTrue("row " + row, darkPixels(image, 0, y, image.getWidth(), t.getRowHeight(row)) > 0);
        }
    }

    /**
     * Counts pixels whose channel sum is below 200 inside the rectangle, which is clipped to the
     * image. Black, with a sum of 0, counts; a grey of (100,100,100), with a sum of 300, does not.
     */
    static int darkPixels(BufferedImage image, int x0, int y0, int w, int h) {
        int n = 0;
        for (int y = y0; y < y0 + h && y < image.getHeight(); y++) {
            for (int x = x0; x < x0 + w && x < image.getWidth(); x++) {
                Color c = new Color(image.getRGB(x, y));
                if (c.getRed() + c.getGreen() + c.getBlue() < 200) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void hiddenColumnIsSkippedByLayoutAndTotalWidth() throws Exception {
        final ELTable t = show(model());
        final ELTableColumnModel cm = (ELTableColumnModel) t.getColumnModel();
        // Both widths are read before hiding, so the total can be checked to drop by exactly the
        // hidden column's width.
        final int total = cm.getTotalColumnWidth();
        final int hidden = cm.getColumn(1).getWidth();
        TestSupport.onEdt(new Runnable() {
            public void run() {
                ((ELTableColumn) cm.getColumn(1)).setVisible(false);
                assertEquals(total - hidden, cm.getTotalColumnWidth());
                // Laying out again spreads the table's width over the visible columns only, so
                // their total must equal the table width.
                t.doLayout();
            }
        });
        assertEquals(t.getWidth(), cm.getTotalColumnWidth());
        // Column 2 starts where column 0 ends, so the hidden column 1 takes no space.
        assertEquals(t.getCellRect(0, 0, true).x + cm.getColumn(0).getWidth(), t.getCellRect(0, 2, true).x);
    }

    @Test
    public void keyboardMovesPastHiddenColumnsStayOnTheWrappedRow() throws Exception {
        final ELTable t = show(model());
        final ELTableColumnModel cm = (ELTableColumnModel) t.getColumnModel();
        final int[][] cells = new int[3][];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // first column hidden: Tab from the last cell of row 0 wraps to row 1
                ((ELTableColumn) cm.getColumn(0)).setVisible(false);
                // With column 0 hidden, moving to the next cell from (0,3) wraps onto row 1 and
                // skips column 0, landing on [1, 1].
                t.changeSelection(0, 3, false, false);
                act(t, "selectNextColumnCell");
                cells[0] = new int[] {t.getSelectedRow(), t.getSelectedColumn()};
                // last column hidden: End and Shift+Tab
                ((ELTableColumn) cm.getColumn(0)).setVisible(true);
                ((ELTableColumn) cm.getColumn(3)).setVisible(false);
                t.changeSelection(1, 0, false, false);
                // With column 3 hidden, selecting the last column from (1,0) lands on column 2,
                // the last visible one.
                act(t, "selectLastColumn");
                cells[1] = new int[] {t.getSelectedRow(), t.getSelectedColumn()};
                t.changeSelection(1, 0, false, false);
                // Moving to the previous cell from (1,0) wraps back to row 0 and skips the hidden
                // column 3, landing on [0, 2].
                act(t, "selectPreviousColumnCell");
                cells[2] = new int[] {t.getSelectedRow(), t.getSelectedColumn()};
            }
        });
        assertEquals("[1, 1]", toString(cells[0]));
        assertEquals("[1, 2]", toString(cells[1]));
        assertEquals("[0, 2]", toString(cells[2]));
    }

    static void act(JTable t, String name) {
        // Runs the action straight from the table's ActionMap with no key event. A name missing
        // from the map makes get return null, and the call then throws.
        t.getActionMap().get(name).actionPerformed(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, name));
    }

    static String toString(int[] a) {
        return "[" + a[0] + ", " + a[1] + "]";
    }

    @Test
    public void resizeTheNeighbourCannotAbsorbKeepsItsWidthsAfterRelease() throws Exception {
        final ELTable t = show(model());
        final ELTableColumnModel cm = (ELTableColumnModel) t.getColumnModel();
        final int[] widths = new int[2];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // In AUTO_RESIZE_NEXT_COLUMN mode, width taken from a resized column goes to the
                // next column.
                t.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
                // Capping column 1 at its width plus 10 means it can absorb only 10 of the 40 px
                // taken from column 0.
                cm.getColumn(1).setMaxWidth(cm.getColumn(1).getWidth() + 10);
                // Marks column 0 as the column being resized, in the way a header drag does,
                // before its width is changed.
                t.getTableHeader().setResizingColumn(cm.getColumn(0));
                cm.getColumn(0).setWidth(cm.getColumn(0).getWidth() - 40);
                t.doLayout();
                widths[0] = cm.getColumn(0).getWidth();
                // Clearing the resizing column and laying out again stands for the release. The
                // width of column 0 must not change at that point, and the columns must still fill
                // the table.
                t.getTableHeader().setResizingColumn(null);
                t.doLayout();
                widths[1] = cm.getColumn(0).getWidth();
            }
        });
        assertEquals(widths[0], widths[1]);
        assertEquals(t.getWidth(), cm.getTotalColumnWidth());
    }

    @Test
    public void rightToLeftPartialRepaintDrawsTheGridLinesOfAFullOne() throws Exception {
        final ELTable t = show(model());
        final BufferedImage[] images = new BufferedImage[2];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // In right-to-left orientation column 0 sits at the right edge of the table.
                t.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                t.doLayout();
                for (int i = 0; i < 2; i++) {
                    images[i] = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = images[i].createGraphics();
                    // the second paint covers only the left half, so it starts past column 0
                    g.setClip(0, 0, i == 0 ? t.getWidth() : t.getWidth() / 2, t.getHeight());
                    t.paint(g);
                    g.dispose();
                }
            }
        });
        // Only the left half is compared, because that is the area both paints cover.
        for (int y = 0; y < t.getHeight(); y++) {
            for (int x = 0; x < t.getWidth() / 2; x++) {
                assertEquals(x + "," + y, images[0].getRGB(x, y), images[1].getRGB(x, y));
            }
        }
    }

    @Test
    public void arrayConstructorShowsTheValues() throws Exception {
        final ELTable[] t = new ELTable[1];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The array constructor gives the table an ELGroupModel, which the cast below
                // relies on.
                t[0] = new ELTable(new Object[][] {{"Oslo", new Integer(7)}, {"Lyon", new Integer(3)}},
                        new Object[] {"City", "Count"});
            }
        });
        frame = TestSupport.show(new JScrollPane(t[0]));
        ELGroupModel m = (ELGroupModel) t[0].getModel();
        assertEquals("Lyon", t[0].getValueAt(1, 0));
        // The column class Integer matches the Integer values in the second column.
        assertEquals(Integer.class, t[0].getColumnClass(1));
        assertTrue(m.getRowPosition(1) > m.getRowPosition(0));
        // Both rows lie above the table's height, so both are in the paint list and row 1 sits
        // below row 0.
        assertEquals(2, m.rowsToPaint(new Point(0, 0), new Point(0, t[0].getHeight())).size());
    }
}

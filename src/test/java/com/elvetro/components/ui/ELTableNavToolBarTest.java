/*
 * Exercises the buttons of ELTableNavToolBar against an ELTable over a four-row ELGroupModel shown
 * in a frame. Before each test, show builds the model, table and toolbar on the event thread,
 * links toolbar and table with setTable and puts both in one frame; after each test, dispose
 * closes that frame. Buttons are looked up by their tooltip text, so a changed tooltip makes
 * button throw an AssertionError naming it. click requires the button to be enabled, clicks it and
 * flushes before the test reads the model, table or button states.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.elvetro.components.ui.table.ELGroupModel;
import com.elvetro.components.ui.table.ELTablePrintPreview;

/**
 * ELTableNavToolBar over a shown ELTable: moving the selection, insert, delete, duplicate, the
 * search band, save and rollback, the print preview; then the slips: rows sized by the model's
 * column count, and the button states of a toolbar without a table.
 */
public class ELTableNavToolBarTest {

    /**
     * Set by show on the event thread before each test. JUnit makes a new instance for each test,
     * so nothing carries over between tests, though afterSetTableThePrintPreviewShowsTheNewTable
     * replaces table during its run.
     */
    private JFrame frame;
    private ELTable table;
    private ELGroupModel model;
    private ELTableNavToolBar bar;

    @BeforeClass
    public static void splash() throws Exception {
        TestSupport.dismissSplash();
    }

    @Before
    public void show() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The regions are not in order and there are four rows of three columns, so the
                // row counts in the tests start at 4.
                model = new ELGroupModel(new Object[][] {
                    {"South", "D", new Integer(2)},
                    {"North", "A", new Integer(1)},
                    {"South", "E", new Integer(8)},
                    {"North", "B", new Integer(3)},
                }, new Object[] {"Region", "Item", "Qty"});
                table = new ELTable(model);
                bar = new ELTableNavToolBar();
                // Without setTable the toolbar has no table to act on, as the last test shows.
                bar.setTable(table);
            }
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(bar, BorderLayout.NORTH);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        frame = TestSupport.show(panel);
    }

    @After
    public void dispose() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The frame is disposed on the event thread, the same thread that built its
                // contents.
                frame.dispose();
            }
        });
    }

    /** The toolbar button of the tooltip. */
    private static AbstractButton button(ELTableNavToolBar bar, String tooltip) {
        // Only the toolbar's direct children are checked, and the first button with a matching
        // tooltip wins.
        for (Component c : bar.getComponents()) {
            if (c instanceof AbstractButton && tooltip.equals(((AbstractButton) c).getToolTipText())) {
                return (AbstractButton) c;
            }
        }
        throw new AssertionError(tooltip);
    }

    private void click(String tooltip) throws Exception {
        AbstractButton b = button(bar, tooltip);
        // Asserting enabled first makes a disabled button fail with its tooltip as the message,
        // instead of a click that does nothing.
        assertTrue(tooltip, b.isEnabled());
        TestSupport.click(b, 5, 5);
        // The flush lets the button's action and the updates it queues finish before the caller
        // asserts.
        TestSupport.flush();
    }

    /** Whether a label under the container reads "1 / n". */
    private static boolean pageOne(Container parent) {
        // && binds tighter than ||, so this matches a JLabel whose text starts with "1 / ", or any
        // container holding one. A JLabel is also a Container, so labels with other text are
        // searched as well.
        for (Component c : parent.getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getText() != null && ((JLabel) c).getText().startsWith("1 / ")
                    || c instanceof Container && pageOne((Container) c)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the label under the container that reads "1 / n"; null if there is none. */
    private static String pageLabel(Container parent) {
        // A component's own label text is used first. Only a non-label, or a label with null text,
        // is searched further, and any text found that way already starts with "1 / ".
        for (Component c : parent.getComponents()) {
            String text = c instanceof JLabel ? ((JLabel) c).getText() : null;
            if (text == null && c instanceof Container) {
                text = pageLabel((Container) c);
            }
            if (text != null && text.startsWith("1 / ")) {
                return text;
            }
        }
        return null;
    }

    private void select(final int row) throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // Selects exactly one row, replacing any earlier selection.
                table.setRowSelectionInterval(row, row);
            }
        });
    }

    @Test
    public void firstPriorNextLastMoveTheSelection() throws Exception {
        // With four rows, Last selects index 3 and leaves Next disabled. Previous then gives 2,
        // First gives 0 and leaves Previous disabled, and Next gives 1.
        click("Last row");
        assertEquals(3, table.getSelectedRow());
        assertFalse(button(bar, "Next row").isEnabled());
        click("Previous row");
        assertEquals(2, table.getSelectedRow());
        click("First row");
        assertEquals(0, table.getSelectedRow());
        assertFalse(button(bar, "Previous row").isEnabled());
        click("Next row");
        assertEquals(1, table.getSelectedRow());
    }

    @Test
    public void insertAddsARowWithTheGroupKeysOfTheSelectedRow() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // Grouping by the region column gives the toolbar a group key to copy into a new
                // row.
                model.setGroupColumns(new int[] {0});
            }
        });
        // The test expects the row at index 2, once grouped by region, to be a South row, since
        // that region is what the inserted row must carry.
        select(2);
        click("Insert row");
        assertEquals(5, model.getRowCount());
        // After the insert the table selects the new row, and its vector is read straight from the
        // model's data vector. Column 0 holds the copied group key, column 1 stays null, and the
        // model lists the row among its inserted rows.
        Vector inserted = (Vector) model.getDataVector().get(table.getSelectedRow());
        assertEquals("South", inserted.get(0));
        assertNull(inserted.get(1));
        assertTrue(model.getInsertedRows().contains(inserted));
    }

    @Test
    public void deleteRemovesTheSelectedRow() throws Exception {
        // Index 1 holds item "A" here, and afterwards none of the three remaining rows has it
        // while the selection stays at index 1.
        select(1);
        click("Delete row");
        assertEquals(3, model.getRowCount());
        for (int r = 0; r < 3; r++) {
            assertFalse("A".equals(model.getValueAt(r, 1)));
        }
        assertEquals(1, table.getSelectedRow());
    }

    @Test
    public void duplicateCopiesTheSelectedRow() throws Exception {
        select(3);
        // The stored String "B" is replaced in place by a Character without going through
        // setValueAt. Vector.equals compares elements, so the copy only equals the original if it
        // carries that same Character.
        Vector original = (Vector) model.getDataVector().get(3);
        original.set(1, Character.valueOf('B'));
        click("Duplicate row");
        assertEquals(5, model.getRowCount());
        Vector copy = (Vector) model.getDataVector().get(table.getSelectedRow());
        assertNotSame(original, copy);
        assertEquals(original, copy);
    }

    @Test
    public void searchTogglesTheSearchBand() throws Exception {
        // The first click enters search mode and disables insert and delete; the second click
        // returns to normal mode and enables insert again.
        click("Search");
        assertEquals(ELGroupModel.MODE_SEARCH, model.getMode());
        assertFalse(button(bar, "Insert row").isEnabled());
        assertFalse(button(bar, "Delete row").isEnabled());
        click("Search");
        assertEquals(ELGroupModel.MODE_NORMAL, model.getMode());
        assertTrue(button(bar, "Insert row").isEnabled());
    }

    @Test
    public void rollbackUndoesAndSaveKeepsTheChanges() throws Exception {
        // Save starts disabled because the change buffer is empty.
        assertFalse(button(bar, "Save changes").isEnabled());
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The edit goes through the table, so the model records it in its change buffer.
                table.setValueAt("Z", 0, 1);
            }
        });
        // Rollback restores "D", empties the buffer and disables Undo. The same edit is then made
        // again to test Save.
        click("Undo changes");
        assertEquals("D", model.getValueAt(0, 1));
        assertTrue(model.isChangeBufferEmpty());
        assertFalse(button(bar, "Undo changes").isEnabled());
        TestSupport.onEdt(new Runnable() {
            public void run() {
                table.setValueAt("Z", 0, 1);
            }
        });
        // Save keeps the new value "Z", empties the buffer and disables Save again.
        click("Save changes");
        assertEquals("Z", model.getValueAt(0, 1));
        assertTrue(model.isChangeBufferEmpty());
        assertFalse(button(bar, "Save changes").isEnabled());
    }

    @Test
    public void printOpensThePreviewOnPageOne() throws Exception {
        final AbstractButton print = button(bar, "Print preview");
        // TestSupport.clickForDialog is given the preview class and returns the dialog that the
        // button opens.
        JDialog dialog = TestSupport.clickForDialog(print, ELTablePrintPreview.class);
        assertTrue(dialog != null);
        final JDialog shown = dialog;
        // The page label is read while the dialog is open and asserted only after dispose, so a
        // failed assertion does not leave the dialog showing.
        boolean pageOne = pageOne(dialog);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                shown.dispose();
            }
        });
        assertTrue(pageOne);
    }

    @Test
    public void afterSetTableThePrintPreviewShowsTheNewTable() throws Exception {
        final AbstractButton print = button(bar, "Print preview");
        final JDialog first = TestSupport.clickForDialog(print, ELTablePrintPreview.class);
        // The four-row table fits on one page, so the indicator reads "1 / 1".
        assertEquals("1 / 1", pageLabel(first));
        TestSupport.onEdt(new Runnable() {
            public void run() {
                first.setVisible(false);
                // 300 one-column rows are built so the second preview should need more than one
                // page.
                Object[][] rows = new Object[300][];
                for (int i = 0; i < rows.length; i++) {
                    rows[i] = new Object[] {"Row " + i};
                }
                // The table's parent is the viewport and the viewport's parent is the scroll pane,
                // so the new table takes the old one's place in the frame.
                JScrollPane pane = (JScrollPane) table.getParent().getParent();
                table = new ELTable(rows, new Object[] {"Name"});
                pane.setViewportView(table);
                // setTable has to point the toolbar at the new table before the print button is
                // clicked again.
                bar.setTable(table);
            }
        });
        final JDialog second = TestSupport.clickForDialog(print, ELTablePrintPreview.class);
        String label = pageLabel(second);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                second.setVisible(false);
            }
        });
        assertFalse(label, "1 / 1".equals(label));
    }

    @Test
    public void insertAndDuplicateFillTheColumnsTheTableDoesNotShow() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The anonymous subclass returns "new" as the default for every column, so the
                // test can tell a default value from a copied one.
                model = new ELGroupModel(new Object[][] {{"South", "D", new Integer(2)}}, new Object[] {"Region", "Item", "Qty"}) {
                    public Object getDefaultValue(int column) {
                        return "new";
                    }
                };
                table.setModel(model);
                // Only the view column for Qty is removed; the model still has three columns.
                table.removeColumn(table.getColumnModel().getColumn(2));
                bar.setTable(table);
            }
        });
        select(0);
        click("Insert row");
        // The inserted row holds "new" in model column 2 even though the table does not show that
        // column.
        assertEquals("new", model.getValueAt(table.getSelectedRow(), 2));
        select(1);
        click("Duplicate row");
        // The duplicate is expected to hold 2, the original row's Qty, in the hidden column, so
        // duplicating copies columns the table does not show.
        assertEquals(new Integer(2), model.getValueAt(table.getSelectedRow(), 2));
    }

    @Test
    public void withoutATableEveryButtonIsOffAndSearchAndPrintComeWithOne() throws Exception {
        // The one-element array hands the toolbar built on the event thread back to the test
        // thread.
        final ELTableNavToolBar[] none = new ELTableNavToolBar[1];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                none[0] = new ELTableNavToolBar();
            }
        });
        // Every child is cast to AbstractButton, so any other kind of component in the toolbar
        // makes this loop throw.
        for (Component c : none[0].getComponents()) {
            assertFalse(((AbstractButton) c).getToolTipText(), c.isEnabled());
        }
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The test's shown table is attached, after which Search, Print preview and Insert
                // are enabled.
                none[0].setTable(table);
            }
        });
        assertTrue(button(none[0], "Search").isEnabled());
        assertTrue(button(none[0], "Print preview").isEnabled());
        assertTrue(button(none[0], "Insert row").isEnabled());
    }
}

/*
 * Drives the settings dialog of one shown ELTable through its tabs and checks that each control
 * changes the table, its column model, its ELGroupModel or its print attribute. The dialog is
 * opened once for the whole class. It is found by polling the shown windows for a JDialog whose
 * content pane is an ELTableMenu, and it is closed along with the frame at the end. Before each
 * test the grouping, totals, row heights and table selection are reset, so grouping and totals set
 * by one test do not carry into the next. Helpers find controls by type, and buttons also by text
 * or tooltip, then operate them on the event thread.
 */
package com.elvetro.components.ui.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.elvetro.components.ui.ELColorField;
import com.elvetro.components.ui.ELFontField;
import com.elvetro.components.ui.ELGradientRectangle;
import com.elvetro.components.ui.ELTable;
import com.elvetro.components.ui.TestSupport;

/**
 * The settings dialog of a shown ELTable, opened by setTableMenuVisible, each tab driven through
 * its controls; then the slips: clicks below the last list entry, and the check boxes that start
 * from the table and its print attribute.
 */
public class ELTableMenuTest {

    /**
     * Static because the dialog, and the table and model it edits, are set up once in openMenu and
     * shared by every test.
     */
    private static JFrame frame;
    private static ELTable table;
    private static ELGroupModel model;
    private static ELTableMenu menu;

    static ELGroupModel model() {
        // Five rows in three regions. The quantities 1 to 5 are scrambled so sorting shows, and
        // the item names mix upper and lower case for the search test.
        return new ELGroupModel(new Object[][] {
            {"South", "Anna", new Integer(3), "x"},
            {"North", "bob", new Integer(1), "y"},
            {"South", "HANS", new Integer(2), "z"},
            {"North", "Dan", new Integer(5), "w"},
            {"East", "eve", new Integer(4), "v"},
        }, new Object[] {"Region", "Item", "Qty", "Note"});
    }

    @BeforeClass
    public static void openMenu() throws Exception {
        // The evaluation notice is opened and closed first so it cannot take focus from the frame
        // or the dialog later.
        TestSupport.dismissSplash();
        model = model();
        table = new ELTable(model);
        frame = TestSupport.show(new JScrollPane(table));
        // The dialog is requested with invokeLater and then polled for, so this thread is not held
        // up if showing it blocks the event-thread call.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                table.setTableMenuVisible(true, new Point(420, 100));
            }
        });
        // Polls at most 100 times, 20 ms apart, about two seconds in all. If no dialog appears,
        // menu stays null and the assertion below fails.
        for (int i = 0; i < 100 && menu == null; i++) {
            Thread.sleep(20);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane() instanceof ELTableMenu) {
                    menu = (ELTableMenu) ((JDialog) w).getContentPane();
                }
            }
        }
        // The dialog that was found must be the same instance the table reports as its menu.
        assertTrue(menu == table.getTableMenu());
        Thread.sleep(100);
        TestSupport.flush();
    }

    @AfterClass
    public static void close() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                table.setTableMenuVisible(false, null);
                frame.dispose();
            }
        });
    }

    @Before
    public void reset() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                model.setGroupColumns(null);
                model.setTotals(null);
                // Height 16 is the baseline that rowHeightForSelectedRowsThenAllRows expects for
                // rows it does not select.
                model.setRowHeights(16);
                table.clearSelection();
                // Multiple-interval mode is restored because optionsChangeTheTable switches it to
                // single interval.
                table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            }
        });
    }

    /** Selects the tab of the dialog (0 options ... 8 print) and returns its panel. */
    private static Container tab(final int index) throws Exception {
        // The first JTabbedPane in depth-first order is taken to be the dialog's outer pane; the
        // colours tab holds a nested one that would be found only later.
        final JTabbedPane tabs = first(menu, JTabbedPane.class, null);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(index);
            }
        });
        TestSupport.flush();
        return (Container) tabs.getComponentAt(index);
    }

    /** Components of the type under the parent, depth first; a button only of the text or tooltip. */
    static <T> List<T> all(Container parent, Class<T> type, String text, List<T> found) {
        for (Component c : parent.getComponents()) {
            // When text is null, any instance of the type matches. Otherwise only AbstractButtons
            // whose text or tooltip equals it match, because && binds tighter than ||.
            if (type.isInstance(c) && (text == null || c instanceof AbstractButton
                    && (text.equals(((AbstractButton) c).getText()) || text.equals(((JComponent) c).getToolTipText())))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                // Matches are also searched inside, so a matching container is listed before any
                // matching children it holds.
                all((Container) c, type, text, found);
            }
        }
        return found;
    }

    static <T> T first(Container parent, Class<T> type, String text) {
        // With no match, get(0) throws IndexOutOfBoundsException, which fails the test at the
        // lookup.
        return all(parent, type, text, new ArrayList<T>()).get(0);
    }

    private static void press(Container parent, String text) throws Exception {
        final AbstractButton b = first(parent, AbstractButton.class, text);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Clicks the middle of a list entry, as a user does. */
    private static void clickEntry(JList list, int index) throws Exception {
        Rectangle r = list.getCellBounds(index, index);
        // The click lands on the cell's centre; a cell at (0, 18) of size 100 by 18 is clicked at
        // (50, 27).
        TestSupport.click(list, r.x + r.width / 2, r.y + r.height / 2);
    }

    /** Picks a preset colour in the popup of the shown colour field. */
    static void pick(final ELColorField field, Color color) throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The lite popup is chosen before it is shown. Its swatches are then searched for
                // across all windows once the popup has had time to appear.
                field.setLitePopup(true);
                field.setPopupVisible(true);
            }
        });
        Thread.sleep(100);
        TestSupport.flush();
        for (Window w : Window.getWindows()) {
            for (ELGradientRectangle s : all(w, ELGradientRectangle.class, null, new ArrayList<ELGradientRectangle>())) {
                if (s.isShowing() && s.getParent() != null && color.equals(s.getGradientColor1())
                        && SwingUtilities.getAncestorOfClass(ELColorField.class, s) == null) {
                    TestSupport.click(s, 3, 3);
                    TestSupport.flush();
                    // Clicking the swatch must set the field's value to the picked colour.
                    assertEquals(color, field.getValue());
                    return;
                }
            }
        }
        throw new AssertionError("no swatch " + color);
    }

    private static void set(final Runnable r) throws Exception {
        TestSupport.onEdt(r);
        // Flushing after the change lets the events it queued reach the table before the caller
        // asserts.
        TestSupport.flush();
    }

    @Test
    public void topStripCollapsesAndExpandsAllGroups() throws Exception {
        set(new Runnable() {
            public void run() {
                model.setGroupColumns(new int[] {0});
            }
        });
        List groups = model.getRootGroup().getSubGroups();
        // The three regions South, North and East give three groups.
        assertEquals(3, groups.size());
        // These two buttons sit outside the tabs, so they are looked for across the whole menu.
        press(menu, "Collapse all");
        for (Object g : groups) {
            assertFalse(((ELGroup) g).isOpened());
        }
        press(menu, "Expand all");
        for (Object g : groups) {
            assertTrue(((ELGroup) g).isOpened());
        }
    }

    @Test
    public void optionsChangeTheTable() throws Exception {
        Container options = tab(0);
        boolean h = table.getShowHorizontalLines();
        boolean v = table.getShowVerticalLines();
        boolean rows = table.getRowSelectionAllowed();
        boolean columns = table.getColumnSelectionAllowed();
        // Each check box is compared with the value read beforehand rather than a fixed one, so
        // the test holds whatever the table's defaults are.
        press(options, "Show horizontal lines");
        press(options, "Show vertical lines");
        press(options, "Row selection");
        press(options, "Column selection");
        assertEquals(!h, table.getShowHorizontalLines());
        assertEquals(!v, table.getShowVerticalLines());
        assertEquals(!rows, table.getRowSelectionAllowed());
        assertEquals(!columns, table.getColumnSelectionAllowed());
        // The first combo sets the selection mode and the second the auto-resize mode. The JTable
        // and ListSelectionModel constants serve as combo indexes, so the entries are expected in
        // constant order, for example index 1 for single interval.
        final List<JComboBox> combos = all(options, JComboBox.class, null, new ArrayList<JComboBox>());
        set(new Runnable() {
            public void run() {
                combos.get(0).setSelectedIndex(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
                combos.get(1).setSelectedIndex(JTable.AUTO_RESIZE_LAST_COLUMN);
            }
        });
        assertEquals(ListSelectionModel.SINGLE_INTERVAL_SELECTION, table.getSelectionModel().getSelectionMode());
        assertEquals(JTable.AUTO_RESIZE_LAST_COLUMN, table.getAutoResizeMode());
    }

    @Test
    public void visibleColumnsClickHidesAndShowsButKeepsOne() throws Exception {
        JList list = first(tab(1), JList.class, null);
        ELTableColumnModel cm = (ELTableColumnModel) table.getColumnModel();
        ELTableColumn item = (ELTableColumn) cm.getColumn(1);
        // Entry 1 is the Item column; one click hides it and a second shows it again.
        clickEntry(list, 1);
        assertFalse(item.isVisible());
        assertEquals(3, cm.getVisibleColumnCount());
        clickEntry(list, 1);
        assertTrue(item.isVisible());
        clickEntry(list, 0);
        clickEntry(list, 1);
        clickEntry(list, 2);
        // Hiding entries 0 to 2 leaves only Note visible.
        assertEquals(1, cm.getVisibleColumnCount());
        // the last visible column stays
        clickEntry(list, 3);
        assertEquals(1, cm.getVisibleColumnCount());
        // A click on the only visible column leaves it shown.
        assertTrue(((ELTableColumn) cm.getColumn(3)).isVisible());
        clickEntry(list, 0);
        clickEntry(list, 1);
        clickEntry(list, 2);
        // Showing entries 0 to 2 again restores four visible columns.
        // clickBelowTheLastEntryChangesNothing checks for that count, and reset does not restore
        // it.
        assertEquals(4, cm.getVisibleColumnCount());
    }

    @Test
    public void sortAscendingAndDescendingOnTheChosenColumn() throws Exception {
        Container sort = tab(2);
        // Entry 2 picks the Qty column. Its values are 1 to 5, so ascending row r holds r+1 and
        // descending row r holds 5-r.
        clickEntry(first(sort, JList.class, null), 2);
        press(sort, "Ascending");
        for (int r = 0; r < 5; r++) {
            assertEquals(new Integer(r + 1), table.getValueAt(r, 2));
        }
        press(sort, "Descending");
        for (int r = 0; r < 5; r++) {
            assertEquals(new Integer(5 - r), table.getValueAt(r, 2));
        }
    }

    @Test
    public void rowHeightForSelectedRowsThenAllRows() throws Exception {
        Container heights = tab(3);
        final JSpinner spinner = first(heights, JSpinner.class, null);
        set(new Runnable() {
            public void run() {
                // Rows 1 and 2 are selected and the spinner set to 30 before the button reads
                // them.
                table.setRowSelectionInterval(1, 2);
                spinner.setValue(new Integer(30));
            }
        });
        press(heights, "Selected rows");
        // Row 0 was not selected, so it keeps the height 16 set in reset.
        assertEquals(16, model.getRowHeight(0));
        assertEquals(30, model.getRowHeight(1));
        assertEquals(30, model.getRowHeight(2));
        set(new Runnable() {
            public void run() {
                spinner.setValue(new Integer(22));
            }
        });
        // All five rows then take the spinner's new 22.
        press(heights, "All rows");
        for (int r = 0; r < 5; r++) {
            assertEquals(22, model.getRowHeight(r));
        }
    }

    @Test
    public void groupByClickedColumnsInClickOrderThenClear() throws Exception {
        Container group = tab(4);
        JList list = first(group, JList.class, null);
        clickEntry(list, 1);
        clickEntry(list, 0);
        // Item is clicked before Region, and the group columns keep that click order.
        assertArrayEquals(new int[] {1, 0}, model.getGroupColumns());
        assertEquals("Item, Region", first(group, JTextArea.class, null).getText());
        // Every item name differs, so grouping first by Item gives five sub-groups.
        assertEquals(5, model.getRootGroup().getSubGroups().size());
        press(group, "Clear");
        assertNull(model.getGroupColumns());
        // Clear leaves no group columns and a root group without sub-groups.
        assertNull(model.getRootGroup().getSubGroups());
    }

    @Test
    public void totalTypeSetsTheTotalsAndClearRemovesThem() throws Exception {
        Container total = tab(5);
        final JTable types = first(total, JTable.class, null);
        set(new Runnable() {
            public void run() {
                // Row 2 of the types table is the Qty column, and column 1 holds its total-type
                // editor. The editor's index is one past the type constant, so its first entry
                // maps to no type.
                types.editCellAt(2, 1);
                ((JComboBox) types.getEditorComponent()).setSelectedIndex(ELColumnTotal.TOTAL_TYPE_MAX + 1);
            }
        });
        ELColumnTotal[] totals = model.getTotals();
        // Only the Qty column gets a total.
        assertEquals(1, totals.length);
        assertEquals(2, totals[0].getColumnIndex());
        assertEquals(ELColumnTotal.TOTAL_TYPE_MAX, totals[0].getTotalType());
        // The maximum of the quantities 1 to 5 is 5. Comparing strings keeps the check independent
        // of the number class of the result.
        assertEquals("5", String.valueOf(model.getRootGroup().getTotalResult().get(2)));
        press(total, "Clear");
        assertNull(model.getTotals());
    }

    @Test
    public void searchFindsCellsAndStepsThroughThem() throws Exception {
        Container search = tab(6);
        final JList columns = first(search, JList.class, null);
        final JTextField text = first(search, JTextField.class, null);
        set(new Runnable() {
            public void run() {
                columns.setSelectedIndex(1);
                // Entry 1 of the column list is Item. The upper-case "AN" tests that matching
                // ignores case.
                text.setText("AN");
            }
        });
        List<Integer> expected = new ArrayList<Integer>();
        // The expected rows come from the current model rather than fixed numbers, so the check
        // does not depend on the row order earlier tests left.
        for (int r = 0; r < model.getRowCount(); r++) {
            if (((String) model.getValueAt(r, 1)).toLowerCase().indexOf("an") >= 0) {
                expected.add(new Integer(r));
            }
        }
        // Anna, HANS and Dan contain "an" in some case; bob and eve do not.
        assertEquals(3, expected.size());
        press(search, "Search");
        boolean shown = false;
        for (JLabel l : all(search, JLabel.class, null, new ArrayList<JLabel>())) {
            shown |= "3 Found".equals(l.getText());
        }
        assertTrue(shown);
        // The search selects the first match, in the Item column.
        assertEquals(expected.get(0).intValue(), table.getSelectedRow());
        assertEquals(1, table.getSelectedColumn());
        press(search, "Next");
        assertEquals(expected.get(1).intValue(), table.getSelectedRow());
        press(search, "Next");
        assertEquals(expected.get(2).intValue(), table.getSelectedRow());
        // Previous steps back from the third match to the second.
        press(search, "Previous");
        assertEquals(expected.get(1).intValue(), table.getSelectedRow());
    }

    @Test
    public void colorsOfAColumnHeaderAndOfAGroupLevel() throws Exception {
        Container colors = tab(7);
        // The nested pane holds the column-header part at index 0 and the group-level part at
        // index 1.
        final JTabbedPane parts = first(colors, JTabbedPane.class, null);
        Container header = (Container) parts.getComponentAt(0);
        final JList list = first(header, JList.class, null);
        final ELFontField font = first(header, ELFontField.class, null);
        final Font serif = new Font("Serif", Font.BOLD, 15);
        set(new Runnable() {
            public void run() {
                // Entry 1 selects the Item column, so the font and colour set next go to that
                // column's header attribute.
                list.setSelectedIndex(1);
                font.setValue(serif);
            }
        });
        pick(first(header, ELColorField.class, null), Color.orange);
        ELLabelAttribute item = ((ELTableColumn) table.getColumnModel().getColumn(1)).getHeaderAttribute();
        assertEquals(serif, item.getFont());
        assertEquals(Color.orange, item.getForegroundAttribute().getGradientColor1());

        set(new Runnable() {
            public void run() {
                parts.setSelectedIndex(1);
            }
        });
        Container group = (Container) parts.getComponentAt(1);
        final List<JSpinner> spinners = all(group, JSpinner.class, null, new ArrayList<JSpinner>());
        set(new Runnable() {
            public void run() {
                // The first spinner picks group level 1, the level whose attribute the later
                // controls edit.
                spinners.get(0).setValue(new Integer(1));
            }
        });
        ELGroupAttribute level1 = model.getGroupAttribute(1);
        boolean border = level1.isBorderPainted();
        // Border toggles the level's border flag.
        press(group, "Border");
        assertEquals(!border, level1.isBorderPainted());
        if (border) {
            // Pressing again when the border started on means it ends painted either way before
            // its colour is picked.
            press(group, "Border");
        }
        List<ELColorField> fields = all(group, ELColorField.class, null, new ArrayList<ELColorField>());
        // The first colour field of the group part sets the border colour.
        pick(fields.get(0), Color.green);
        assertEquals(Color.green, level1.getBorderColor());
        // The header buttons choose which header the second spinner and second colour field edit.
        press(group, "Group header");
        set(new Runnable() {
            public void run() {
                spinners.get(1).setValue(new Integer(27));
            }
        });
        press(group, "Total header");
        set(new Runnable() {
            public void run() {
                spinners.get(1).setValue(new Integer(19));
            }
        });
        pick(fields.get(1), Color.pink);
        // Each height stayed with the header chosen when it was set: 27 for the group header and
        // 19 for the total header.
        assertEquals(27, level1.getHeaderHeight());
        assertEquals(19, level1.getTotalHeaderHeight());
        assertEquals(Color.pink, level1.getTotalHeaderAttribute().getForegroundAttribute().getGradientColor1());
    }

    @Test
    public void printTextsReachTheAttributeAndPreviewShowsPageOne() throws Exception {
        Container print = tab(8);
        // The print tab's first two children are the header panel and the footer panel.
        final Container headerPanel = (Container) print.getComponent(0);
        final Container footerPanel = (Container) print.getComponent(1);
        final Font font = new Font("Serif", Font.ITALIC, 20);
        set(new Runnable() {
            public void run() {
                JTextField header = first(headerPanel, JTextField.class, null);
                header.setText("Sales {0}");
                // postActionEvent commits the text as pressing Enter in the field would.
                header.postActionEvent();
                JTextField footer = first(footerPanel, JTextField.class, null);
                footer.setText("Page {0}");
                footer.postActionEvent();
                first(footerPanel, ELFontField.class, null).setValue(font);
            }
        });
        TestSupport.flush();
        pick(first(headerPanel, ELColorField.class, null), Color.red);
        // MessageFormat.equals compares patterns, so equal pattern strings suffice.
        assertEquals(new MessageFormat("Sales {0}"), table.getPrintHeaderFormat());
        assertEquals(new MessageFormat("Page {0}"), table.getPrintFooterFormat());
        assertEquals(font, table.getPrintAttribute().getFooterFont());
        assertEquals(Color.red, table.getPrintAttribute().getHeaderColor());

        final AbstractButton preview = first(print, AbstractButton.class, "Print preview");
        // clickForDialog clicks later and polls, since a modal preview would block a direct click.
        JDialog dialog = TestSupport.clickForDialog(preview, ELTablePrintPreview.class);
        assertTrue(dialog != null);
        boolean pageOne = false;
        for (JLabel l : all(dialog, JLabel.class, null, new ArrayList<JLabel>())) {
            // The page label reads "1 / " followed by the page count.
            pageOne |= l.getText() != null && l.getText().startsWith("1 / ");
        }
        final JDialog shown = dialog;
        // The preview is hidden before the assertion so a failing check does not leave it open.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                shown.setVisible(false);
            }
        });
        assertTrue(pageOne);
    }

    @Test
    public void clickBelowTheLastEntryChangesNothing() throws Exception {
        for (int t : new int[] {1, 4}) {
            // Tabs 1 and 4 each list the four columns, so entry 3 is the last.
            JList list = first(tab(t), JList.class, null);
            Rectangle last = list.getCellBounds(3, 3);
            // The click falls 4 pixels below the last cell. JList maps such a point to the nearest
            // index, which is the last one, so the menu has to ignore it.
            int y = last.y + last.height + 4;
            assertTrue(y < list.getHeight());
            TestSupport.click(list, last.x + 10, y);
        }
        // Nothing was toggled: all four columns stay visible and there is no grouping.
        assertEquals(4, ((ELTableColumnModel) table.getColumnModel()).getVisibleColumnCount());
        assertNull(model.getGroupColumns());
    }

    @Test
    public void checkBoxesStartFromTheTableAndThePrintAttribute() throws Exception {
        final ELTableMenu[] other = new ELTableMenu[1];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // A second, unshown menu is built for a fresh table whose column selection is on
                // and whose print attribute has open-closed groups off. Its check boxes must start
                // from those values.
                ELTable t = new ELTable(model());
                t.setColumnSelectionAllowed(true);
                t.getPrintAttribute().setOpenClosedGroups(false);
                other[0] = new ELTableMenu(t);
            }
        });
        assertTrue(first(other[0], AbstractButton.class, "Column selection").isSelected());
        assertFalse(first(other[0], AbstractButton.class, "Open closed groups").isSelected());
    }
}

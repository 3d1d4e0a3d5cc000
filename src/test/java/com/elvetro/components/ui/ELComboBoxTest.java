/*
 * Builds ELComboBox from vectors, arrays, an in-memory H2 database and table cell editors, and
 * shows each one in a frame. It drives them with key events on the text field, clicks on the popup
 * table, and calls to setValue, setFilter and removeFilter, all through TestSupport.onEdt.
 * openPopup clicks the combo's last component and returns the showing JTable that sits inside an
 * ELPanel. Patterns such as "{col1} ({col0}) {col2}" insert column values by index. Each test's
 * frame goes into a field that the @After method disposes, even after a failed assertion.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Picking and searching records in the popup of ELComboBox, and the combo cell editor in a table.
 */
public class ELComboBoxTest {

    private JFrame frame;
    /**
     * Counts combo actions. JUnit builds a new instance per test, so it starts at 0.
     */
    private int events;

    @BeforeClass
    public static void splash() throws Exception {
        TestSupport.dismissSplash();
    }

    @After
    public void close() throws Exception {
        // Stays null when a test fails before showing a frame.
        if (frame != null) {
            TestSupport.onEdt(() -> frame.dispose());
        }
    }

    @Test
    public void picksARecordShowsItByPatternAndClears() throws Exception {
        Vector data = new Vector(Arrays.asList(new Vector(Arrays.asList(1, "Oslo", "$5 deal")),
                new Vector(Arrays.asList(2, "Bergen", "x")), new Vector(Arrays.asList(3, "Trondheim", null))));
        // The pattern gives "Oslo (1) $5 deal", so the "$5" in the data must come out literally.
        ELComboBox combo = new ELComboBox(data, new String[] {"Id", "City"}, new boolean[] {false},
                new boolean[0], "{col1} ({col0}) {col2}");
        combo.addActionListener(e -> events++);
        frame = TestSupport.show(combo);
        JTable table = openPopup(combo);
        assertEquals(3, table.getRowCount());
        // Clicks at x=5, 3 pixels below the top of row 0.
        TestSupport.click(table, 5, table.getCellRect(0, 0, true).y + 3);
        TestSupport.flush();
        // The text comes from the pattern, the value from column 0, and the record is the whole
        // row.
        assertEquals("Oslo (1) $5 deal", combo.getTextField().getText());
        assertEquals(1, combo.getValue());
        assertEquals(Arrays.asList(1, "Oslo", "$5 deal"), combo.getSelectedRecord());
        // Only requires at least one action, not an exact count.
        assertTrue(events > 0);
        assertFalse(combo.isPopupVisible());

        TestSupport.onEdt(() -> combo.setValue(2));
        assertEquals("Bergen (2) x", combo.getTextField().getText());
        // Delete opens the popup and edits the search, never the field.
        key(combo, KeyEvent.VK_DELETE);
        // Two Delete presses leave the text and value untouched.
        key(combo, KeyEvent.VK_DELETE);
        assertEquals("Bergen (2) x", combo.getTextField().getText());
        assertEquals(2, combo.getValue());
        // Trondheim's null cell is no match; names past the data's columns are dropped
        TestSupport.onEdt(() -> combo.setFilter(2, "x"));
        // Bergen, the selected row, has "x" in column 2 and passes the filter, so the value stays
        // 2.
        assertEquals(2, combo.getValue());
        // Four names for three data columns: the fourth is dropped.
        TestSupport.onEdt(() -> combo.setColumnNames(new String[] {"Id", "City", "Note", "More"}));
        assertEquals(Arrays.asList("Id", "City", "Note"), Arrays.asList(combo.getColumnNames()));

        // Clicking component 0 clears the text, the value and the record.
        TestSupport.onEdt(() -> ((JButton) combo.getComponent(0)).doClick());
        assertEquals("", combo.getTextField().getText());
        assertNull(combo.getValue());
        assertNull(combo.getSelectedRecord());
    }

    @Test
    public void readsRowsFromADatabaseAndPicksWithEnter() throws Exception {
        // The rows come from the query on this connection, in id order: Oslo 1, Bergen 2.
        ELComboBox combo = new ELComboBox(database(), "SELECT id, name FROM city ORDER BY id",
                new String[] {"Id", "Name"}, new boolean[0], new boolean[0], "{col1}");
        combo.addActionListener(e -> events++);
        frame = TestSupport.show(combo);
        JTable table = openPopup(combo);
        assertEquals(2, table.getRowCount());
        // DOWN then ENTER picks Bergen, the second row, and fires exactly one action.
        key(combo, KeyEvent.VK_DOWN);
        key(combo, KeyEvent.VK_ENTER);
        assertEquals("Bergen", combo.getTextField().getText());
        assertEquals(2, combo.getValue());
        assertEquals(1, events);
    }

    @Test
    public void typedTextSearchesTheSearchableColumnsInEachMode() throws Exception {
        // Column 0 is the value and column 2 the Group that setFilter uses later.
        ELComboBox combo = new ELComboBox(new Object[][] {{1, "Nelson", "A"}, {2, "Turner", "B"}, {3, "Anne", "A"},
            {4, "Bergen", "B"}}, new String[] {"Id", "Name", "Group"}, new boolean[] {true, true, false},
                new boolean[] {false, true, false}, "{col1}");
        frame = TestSupport.show(combo);
        JTable table = openPopup(combo);
        type(combo, "nE");
        // "nE" matches ignoring case: Nelson, Turner and Anne contain "ne", and Bergen does not.
        assertEquals(Arrays.asList("Nelson", "Turner", "Anne"), names(table));
        // The three showing radio buttons in tree order are the search modes. Mode 0 keeps only
        // Nelson, which starts with "ne", and mode 2 only Anne, which ends with it. Mode 1 again
        // keeps every name containing it.
        List<Component> modes = findAll(JRadioButton.class);
        TestSupport.onEdt(() -> ((JRadioButton) modes.get(0)).doClick());
        assertEquals(Arrays.asList("Nelson"), names(table));
        TestSupport.onEdt(() -> ((JRadioButton) modes.get(2)).doClick());
        assertEquals(Arrays.asList("Anne"), names(table));

        TestSupport.onEdt(() -> ((JRadioButton) modes.get(1)).doClick());
        // Group A together with the "ne" search leaves Nelson and Anne. After removeFilter all
        // four rows are listed, Bergen included.
        TestSupport.onEdt(() -> combo.setFilter(2, "A"));
        assertEquals(Arrays.asList("Nelson", "Anne"), names(table));
        TestSupport.onEdt(() -> combo.removeFilter());
        assertEquals(Arrays.asList("Nelson", "Turner", "Anne", "Bergen"), names(table));
    }

    @Test
    public void setValueLooksInTheFilteredRowsAndDownStartsAtTheFirst() throws Exception {
        ELComboBox combo = new ELComboBox(new Object[][] {{null, "None", "-"}, {1, "Oslo", "East"},
            {2, "Bergen", "West"}, {3, "Stavanger", "West"}}, new String[0], new boolean[0], new boolean[0], "{col1}");
        frame = TestSupport.show(combo);
        TestSupport.onEdt(() -> combo.setFilter(2, "West"));
        openPopup(combo);
        // With only the two West rows kept, DOWN then ENTER picks Bergen, the first of them, so
        // the value is 2.
        key(combo, KeyEvent.VK_DOWN);
        key(combo, KeyEvent.VK_ENTER);
        assertEquals(2, combo.getValue());
        TestSupport.onEdt(() -> combo.setValue(1));
        // Oslo is filtered out, so setValue(1) leaves the value null.
        assertNull(combo.getValue());
        TestSupport.onEdt(() -> combo.setValue(3));
        assertEquals("Stavanger", combo.getTextField().getText());
        // the kept row holds null in the value column
        TestSupport.onEdt(() -> combo.setFilter(2, "-"));
        // Only the None row is kept, and its value cell is null.
        assertNull(combo.getValue());
        TestSupport.onEdt(() -> combo.removeFilter());
        TestSupport.onEdt(() -> combo.setValue(5));
        // No row has 5, so the value is null and the text empty.
        assertNull(combo.getValue());
        assertEquals("", combo.getTextField().getText());
    }

    @Test
    public void emptyDataGivesAnEmptyChoice() throws Exception {
        boolean[] flags = new boolean[0];
        // Zero rows: Escape closes the popup with a null value and empty text.
        ELComboBox combo = new ELComboBox(new Object[0][], new String[] {"Id", "Name"}, flags, flags, "{col1}");
        frame = TestSupport.show(combo);
        openPopup(combo);
        key(combo, KeyEvent.VK_ESCAPE);
        assertNull(combo.getValue());
        assertEquals("", combo.getTextField().getText());
    }

    @Test
    public void cellEditorStoresThePickedKeyInTheModel() throws Exception {
        // The editor and the renderer get the same rows. The model cell holds the key 1, not a
        // city name.
        Object[][] cities = {{1, "Oslo"}, {2, "Bergen"}};
        boolean[] flags = new boolean[0];
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{1}}, new Object[] {"City"});
        JTable table = new JTable(model);
        table.setRowHeight(24);
        table.getColumnModel().getColumn(0).setCellEditor(new ELComboBoxCellEditor(cities, new String[0], flags, flags, "{col1}"));
        table.getColumnModel().getColumn(0).setCellRenderer(new ELComboBoxCellRenderer(cities, new String[0], flags,
                flags, "{col1}"));
        frame = TestSupport.show(new JScrollPane(table));
        TestSupport.onEdt(() -> table.editCellAt(0, 0));
        // After editCellAt, the table's editor component is the ELComboBox.
        ELComboBox field = (ELComboBox) table.getEditorComponent();
        JTable popupTable = openPopup(field);
        // Clicking row 1, Bergen, stores its key 2 in the model and ends editing.
        TestSupport.click(popupTable, 5, popupTable.getCellRect(1, 0, true).y + 3);
        TestSupport.flush();
        assertEquals(2, model.getValueAt(0, 0));
        assertFalse(table.isEditing());
    }

    @Test
    public void keysOfTheOpenPopupStayWithItInATableCell() throws Exception {
        boolean[] flags = new boolean[0];
        // Both rows start at 3, which is Oslo.
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{3}, {3}}, new Object[] {"City"});
        JTable table = new JTable(model);
        table.getColumnModel().getColumn(0).setCellEditor(new ELComboBoxCellEditor(new Object[][] {{1, "Paris"},
            {2, "Parma"}, {3, "Oslo"}}, new String[0], flags, flags, "{col1}"));
        frame = TestSupport.show(new JScrollPane(table));
        TestSupport.onEdt(() -> table.editCellAt(0, 0));
        ELComboBox field = (ELComboBox) table.getEditorComponent();
        // Focuses the text field before typing.
        TestSupport.onEdt(() -> field.getTextField().requestFocusInWindow());
        // Typing "par" leaves Paris and Parma. DOWN then ENTER must store 2, Parma, in model row 0
        // and end editing, with the open popup handling both keys.
        type(field, "par");
        key(field, KeyEvent.VK_DOWN);
        key(field, KeyEvent.VK_ENTER);
        assertEquals(2, model.getValueAt(0, 0));
        assertFalse(table.isEditing());
    }

    private static Connection database() throws Exception {
        // "jdbc:h2:mem:" opens an unnamed in-memory H2 database private to this connection. The
        // combo therefore has to use this same connection.
        Connection c = DriverManager.getConnection("jdbc:h2:mem:");
        c.createStatement().execute("CREATE TABLE city (id INT, name VARCHAR(20))");
        // One prepared insert is reused for both rows.
        PreparedStatement insert = c.prepareStatement("INSERT INTO city VALUES (?, ?)");
        for (Object[] row : new Object[][] {{1, "Oslo"}, {2, "Bergen"}}) {
            insert.setObject(1, row[0]);
            insert.setObject(2, row[1]);
            insert.executeUpdate();
        }
        return c;
    }

    /** Opens the popup with its button and returns the table it shows. */
    private static JTable openPopup(ELComboBox combo) throws Exception {
        // The last component is the popup button; component 0 is the clear button.
        TestSupport.onEdt(() -> ((JButton) combo.getComponent(combo.getComponentCount() - 1)).doClick());
        TestSupport.flush();
        assertTrue(combo.isPopupVisible());
        // The first showing JTable with an ELPanel ancestor is taken. Other showing tables, such
        // as a host table, are passed over unless they sit in an ELPanel.
        for (Component c : findAll(JTable.class)) {
            if (SwingUtilities.getAncestorOfClass(ELPanel.class, c) != null) {
                return (JTable) c;
            }
        }
        throw new AssertionError("no popup table");
    }

    private static List<String> names(JTable table) {
        List<String> names = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++) {
            // Reads column 1 from the model for each of the table's rows. The expected lists
            // therefore require the model to hold only the filtered rows.
            names.add((String) table.getModel().getValueAt(r, 1));
        }
        return names;
    }

    /** Presses and releases a key in the combo's text field. */
    private static void key(ELComboBox combo, int code) throws Exception {
        TestSupport.onEdt(() -> {
            Component f = combo.getTextField();
            long t = System.currentTimeMillis();
            // Sends a press and a release with no character and no KEY_TYPED, so only key-code
            // handling runs.
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, t, 0, code, KeyEvent.CHAR_UNDEFINED));
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, t, 0, code, KeyEvent.CHAR_UNDEFINED));
        });
        // One flush after the pair lets the results settle before asserts.
        TestSupport.flush();
    }

    /** Types the text into the combo's text field, key by key. */
    private static void type(ELComboBox combo, String text) throws Exception {
        for (char ch : text.toCharArray()) {
            TestSupport.onEdt(() -> {
                Component f = combo.getTextField();
                long t = System.currentTimeMillis();
                // The code is used for the press and release. KEY_TYPED carries VK_UNDEFINED, as
                // AWT requires for typed events, plus the character.
                int code = KeyEvent.getExtendedKeyCodeForChar(ch);
                f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, t, 0, code, ch));
                f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, ch));
                f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, t, 0, code, ch));
            });
        }
        // Flushes once after the last character.
        TestSupport.flush();
    }

    /** The showing components of the given class in every window, in tree order. */
    static List<Component> findAll(Class<?> type) {
        // Components are collected window by window in tree order. The mode radios are picked by
        // index from that order.
        List<Component> found = new ArrayList<Component>();
        for (Window w : Window.getWindows()) {
            collect(w, type, found);
        }
        return found;
    }

    private static void collect(Container root, Class<?> type, List<Component> found) {
        for (Component c : root.getComponents()) {
            // Only showing components are added, but the search goes into every container
            // regardless.
            if (type.isInstance(c) && c.isShowing()) {
                found.add(c);
            }
            if (c instanceof Container) {
                collect((Container) c, type, found);
            }
        }
    }
}

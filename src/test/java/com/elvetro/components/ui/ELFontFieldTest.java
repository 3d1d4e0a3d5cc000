/*
 * Exercises ELFontField and its table cell editor through the popup. A font is chosen with the
 * family list, the style check boxes and the size spinner, then committed with OK or Enter or
 * dropped with Cancel or Escape. Popup parts are located with ELComboBoxTest.findAll and taken by
 * position: the expected fonts show the first JCheckBox toggling bold and the second italic. Every
 * click and key press runs on the event thread and is followed by TestSupport.flush before
 * anything is asserted. Keeping the frame in a field lets close dispose it even when an assertion
 * failed.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.Position;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Choosing a font in the popup of ELFontField, and the font cell editor in a table.
 */
public class ELFontFieldTest {

    private JFrame frame;
    private int events;

    @BeforeClass
    public static void splash() throws Exception {
        TestSupport.dismissSplash();
    }

    @After
    public void close() throws Exception {
        if (frame != null) {
            TestSupport.onEdt(() -> frame.dispose());
        }
    }

    @Test
    public void okOrEnterCommitsTheChosenFontCancelOrEscapeLeavesIt() throws Exception {
        ELFontField field = new ELFontField(new Font("Dialog", Font.PLAIN, 12));
        // Counts action events; only "at least one after OK" is asserted.
        field.addActionListener(e -> events++);
        frame = TestSupport.show(field);
        openPopup(field);
        JList list = pickFamily("Serif");
        // First check box and first spinner: bold on and size 20, which OK turns into Serif Bold
        // 20.
        TestSupport.onEdt(() -> {
            ((JCheckBox) ELComboBoxTest.findAll(JCheckBox.class).get(0)).doClick();
            ((JSpinner) ELComboBoxTest.findAll(JSpinner.class).get(0)).setValue(20);
        });
        button("OK");
        assertFalse(field.isPopupVisible());
        assertEquals(new Font("Serif", Font.BOLD, 20), field.getValue());
        // The text field shows the quoted family name, then the style, then the size.
        assertEquals("\"Serif\", Bold, 20", field.getTextField().getText());
        assertTrue(events > 0);

        openPopup(field);
        // Toggles the second check box (italic); Cancel then closes the popup without committing
        // it.
        TestSupport.onEdt(() -> ((JCheckBox) ELComboBoxTest.findAll(JCheckBox.class).get(1)).doClick());
        button("Cancel");
        assertFalse(field.isPopupVisible());
        // Typing a letter in the text field opens the popup; Up moves the list selection, and
        // Escape closes it with the value still Serif Bold 20.
        key(field, KeyEvent.VK_A);
        assertTrue(field.isPopupVisible());
        key(field, KeyEvent.VK_UP);
        key(field, KeyEvent.VK_ESCAPE);
        assertFalse(field.isPopupVisible());
        assertEquals(new Font("Serif", Font.BOLD, 20), field.getValue());

        // Up from Serif selects the family just above it, and Enter commits that family while
        // keeping size 20.
        key(field, KeyEvent.VK_A);
        key(field, KeyEvent.VK_UP);
        key(field, KeyEvent.VK_ENTER);
        assertFalse(field.isPopupVisible());
        // Expected family: the entry one above the one that getNextMatch finds for "Serif", the
        // same lookup pickFamily uses.
        assertEquals(list.getModel().getElementAt(list.getNextMatch("Serif", 0, Position.Bias.Forward) - 1), field.getValue().getName());
        assertEquals(20, field.getValue().getSize());
        // the Italic left by Cancel is not committed
        assertEquals(Font.BOLD, field.getValue().getStyle());

        // Once disabled, the field ignores typing and the popup stays closed.
        TestSupport.onEdt(() -> field.setEnabled(false));
        key(field, KeyEvent.VK_A);
        assertFalse(field.isPopupVisible());
    }

    @Test
    public void cellEditorStoresThePickedFontInTheModel() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{new Font("Dialog", Font.PLAIN, 12)}},
                new Object[] {"Font"});
        JTable table = new JTable(model);
        table.setRowHeight(24);
        table.getColumnModel().getColumn(0).setCellEditor(new ELFontFieldCellEditor());
        table.getColumnModel().getColumn(0).setCellRenderer(new ELFontFieldCellRenderer());
        frame = TestSupport.show(new JScrollPane(table));
        TestSupport.onEdt(() -> table.editCellAt(0, 0));
        // The editor component of the cell being edited is the ELFontField itself, so its popup is
        // opened directly.
        openPopup((ELFontField) table.getEditorComponent());
        pickFamily("Serif");
        button("OK");
        // Only the family changed, so the style and size of the original Dialog 12 are kept, and
        // OK also ends the edit.
        assertEquals(new Font("Serif", Font.PLAIN, 12), model.getValueAt(0, 0));
        assertFalse(table.isEditing());
    }

    @Test
    public void keysOfTheOpenPopupStayWithItInATableCell() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{new Font("Dialog", Font.PLAIN, 12)}, {null}},
                new Object[] {"Font"});
        JTable table = new JTable(model);
        table.getColumnModel().getColumn(0).setCellEditor(new ELFontFieldCellEditor());
        frame = TestSupport.show(new JScrollPane(table));
        TestSupport.onEdt(() -> table.editCellAt(0, 0));
        ELFontField field = (ELFontField) table.getEditorComponent();
        // With the popup opened by typing, Down and Enter act on the popup's list: the family
        // after Dialog is committed, and the edit ends.
        key(field, KeyEvent.VK_A);
        key(field, KeyEvent.VK_DOWN);
        key(field, KeyEvent.VK_ENTER);
        assertEquals(new Font("DialogInput", Font.PLAIN, 12), model.getValueAt(0, 0));
        assertFalse(table.isEditing());
    }

    private static void openPopup(ELFontField field) throws Exception {
        // Component 1 is the popup button; it is clicked on the event thread, then flushed so the
        // popup shows when asserted.
        TestSupport.onEdt(() -> ((JButton) field.getComponent(1)).doClick());
        TestSupport.flush();
        assertTrue(field.isPopupVisible());
    }

    /** Clicks the family in the popup's font list and returns the list. */
    private static JList pickFamily(String family) throws Exception {
        // The first JList found is the family list; getNextMatch gives the first entry starting
        // with the name, and the click lands 3 pixels into that row.
        JList list = (JList) ELComboBoxTest.findAll(JList.class).get(0);
        int index = list.getNextMatch(family, 0, Position.Bias.Forward);
        TestSupport.click(list, 3, list.getCellBounds(index, index).y + 3);
        TestSupport.flush();
        // The selected entry must equal the family exactly, not just begin with it.
        assertEquals(family, list.getSelectedValue());
        return list;
    }

    private static void button(String text) throws Exception {
        // Clicks the first JButton whose text matches and returns, or fails the test when none
        // matches.
        for (Component c : ELComboBoxTest.findAll(JButton.class)) {
            if (text.equals(((AbstractButton) c).getText())) {
                TestSupport.onEdt(() -> ((AbstractButton) c).doClick());
                TestSupport.flush();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static void key(ELFontField field, int code) throws Exception {
        TestSupport.onEdt(() -> {
            Component f = field.getTextField();
            // Only a KEY_PRESSED event with CHAR_UNDEFINED is sent, so the field must react to the
            // key code alone.
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
                    KeyEvent.CHAR_UNDEFINED));
        });
        TestSupport.flush();
    }
}

/*
 * Shows ELColorField and ELColorFieldCellEditor in frames, opens the popup with openPopup, and
 * picks colours by clicking components that find locates in any window. Swatches are matched by
 * their first gradient colour and buttons by their text. The tests therefore need red and orange
 * swatches and buttons named OK and Cancel. Each test checks the value, the count of action events
 * and that the popup closed.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A colour is picked in the popup of a shown ELColorField: from the preset grid, or through the
 * chooser with OK (Cancel keeps the value); and in a table through ELColorFieldCellEditor.
 */
public class ELColorFieldTest {

    @BeforeClass
    public static void closeSplash() throws Exception {
        TestSupport.dismissSplash();
    }

    @Test
    public void presetClickPicksTheColour() throws Exception {
        final ELColorField field = new ELColorField(Color.white);
        // The preset swatches are looked for in the lite popup. The chooser test keeps the default
        // popup and finds a JColorChooser instead.
        field.setLitePopup(true);
        final int[] events = new int[1];
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                events[0]++;
            }
        });
        JFrame frame = TestSupport.show(field);
        openPopup(field);
        ELGradientRectangle red = (ELGradientRectangle) find(ELGradientRectangle.class, Color.red);
        TestSupport.click(red, 5, 5);
        // Flushes before reading the value the click set.
        TestSupport.flush();
        assertEquals(Color.red, field.getValue());
        assertEquals(1, events[0]);
        assertFalse(field.isPopupVisible());
        frame.dispose();
    }

    @Test
    public void chooserCommitsWithOkAndCancelKeepsTheValue() throws Exception {
        final ELColorField field = new ELColorField(Color.blue);
        final int[] events = new int[1];
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                events[0]++;
            }
        });
        JFrame frame = TestSupport.show(field);
        // Cancel runs first, so the kept blue and the zero event count are checked before OK
        // commits green. The chooser must show blue again on reopening, which confirms Cancel left
        // the value alone.
        for (final String button : new String[] {"Cancel", "OK"}) {
            openPopup(field);
            final JColorChooser chooser = (JColorChooser) find(JColorChooser.class, null);
            assertEquals(Color.blue, chooser.getColor());
            TestSupport.onEdt(new Runnable() {
                public void run() {
                    // The colour is set on the chooser from the event thread, without going
                    // through its controls.
                    chooser.setColor(Color.green);
                }
            });
            TestSupport.click(find(AbstractButton.class, button), 5, 5);
            TestSupport.flush();
            assertFalse(field.isPopupVisible());
            if (button.equals("Cancel")) {
                assertEquals(Color.blue, field.getValue());
                assertEquals(0, events[0]);
            }
        }
        // After OK the value is green, with one event in total and none from Cancel.
        assertEquals(Color.green, field.getValue());
        assertEquals(1, events[0]);
        frame.dispose();
    }

    @Test
    public void cellEditorStoresThePickedColourInTheModel() throws Exception {
        final DefaultTableModel model = new DefaultTableModel(new Object[][] {{Color.white}}, new Object[] {"Colour"});
        final JTable table = new JTable(model);
        final ELColorFieldCellEditor editor = new ELColorFieldCellEditor();
        editor.getField().setLitePopup(true);
        table.getColumnModel().getColumn(0).setCellEditor(editor);
        table.getColumnModel().getColumn(0).setCellRenderer(new ELColorFieldCellRenderer());
        JFrame frame = TestSupport.show(table);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // Editing cell (0,0) puts the editor's field in the table; the popup is then
                // opened on editor.getField().
                table.editCellAt(0, 0);
            }
        });
        TestSupport.flush();
        openPopup(editor.getField());
        TestSupport.click(find(ELGradientRectangle.class, Color.orange), 5, 5);
        TestSupport.flush();
        // Picking orange must store it in the model and end editing without any further step.
        assertEquals(Color.orange, model.getValueAt(0, 0));
        assertFalse(table.isEditing());
        frame.dispose();
    }

    /** Clicks the field's popup button and waits for the popup. */
    private static void openPopup(ELColorField field) throws Exception {
        // A null key takes the first showing button in the field's tree. flush, a 100 ms sleep and
        // a second flush give the popup time to appear.
        TestSupport.click(find(field, AbstractButton.class, null), 5, 5);
        TestSupport.flush();
        Thread.sleep(100);
        TestSupport.flush();
        assertTrue(field.isPopupVisible());
    }

    /** The showing component of the class in any window: a swatch of the colour, a button of the text. */
    private static Component find(Class type, Object key) {
        // Windows are tried in Window.getWindows order, and the first match wins. No match fails
        // the test with the type and key in the message.
        for (Window w : Window.getWindows()) {
            Component c = find(w, type, key);
            if (c != null) {
                return c;
            }
        }
        throw new AssertionError("not showing: " + type.getSimpleName() + " " + key);
    }

    private static Component find(Container parent, Class type, Object key) {
        for (Component c : parent.getComponents()) {
            // A null key accepts any showing component of the type. Otherwise a button must carry
            // the key as its text, or a swatch as gradient colour 1. For example,
            // find(ELGradientRectangle.class, Color.red) returns the first showing swatch whose
            // first colour is red.
            if (c.isShowing() && type.isInstance(c) && (key == null
                    || c instanceof AbstractButton && key.equals(((AbstractButton) c).getText())
                    || c instanceof ELGradientRectangle && key.equals(((ELGradientRectangle) c).getGradientColor1()))) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, type, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

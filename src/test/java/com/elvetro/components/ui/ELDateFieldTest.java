/*
 * Drives ELDateField, ELDateFieldSQL and ELDateFieldCellEditor and checks the values and action
 * events that result. Each UI test builds its component and shows it in a frame with
 * TestSupport.show. It then acts through TestSupport helpers that run on the event dispatch
 * thread, and disposes the frame at the end. Day buttons are looked up by their label across every
 * open window, so a popup must already be open before day is called. The events field counts
 * ActionEvents from the listener that counter returns, and JUnit builds a new instance for each
 * test, so each count starts at zero.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Picking a date in the popup, typing one, the SQL variant and the table cell editor.
 */
public class ELDateFieldTest {

    /**
     * Start value with a 14:30 time of day, so a later pick can show whether the time is kept or
     * dropped.
     */
    private static final Date MARCH_10 = new GregorianCalendar(2026, Calendar.MARCH, 10, 14, 30).getTime();

    /**
     * Raised by the listener from counter; as an instance field it starts at zero in every test.
     */
    private int events;

    /**
     * Runs once before any test of the class, ahead of the first frame being shown.
     */
    @BeforeClass
    public static void dismissSplash() throws Exception {
        TestSupport.dismissSplash();
    }

    @Test
    public void pickADayInThePopupButNotADisabledOne() throws Exception {
        final ELDateField field = new ELDateField(MARCH_10);
        field.setShowTimePane(true);
        // Sundays are made unselectable, so the click on the 15th below must leave the value
        // unchanged and the popup open.
        field.setNotEnabledDays(new int[] {Calendar.SUNDAY});
        field.addActionListener(counter());
        JFrame frame = TestSupport.show(field);
        // Clicks the field's second child component near its corner, which opens the popup, as the
        // next assertion checks.
        TestSupport.click(field.getComponent(1), 2, 2);
        assertTrue(field.isPopupVisible());
        // 15 March 2026 is a Sunday.
        TestSupport.click(day("15"), 2, 2);
        assertEquals(MARCH_10, field.getValue());
        assertTrue(field.isPopupVisible());
        // An enabled day sets the date, keeps the 14:30 time from MARCH_10, fires one action event
        // and closes the popup.
        TestSupport.click(day("20"), 2, 2);
        Date picked = new GregorianCalendar(2026, Calendar.MARCH, 20, 14, 30).getTime();
        assertEquals(picked, field.getValue());
        assertEquals(1, events);
        assertFalse(field.isPopupVisible());
        // The pattern shows no time; committing the unchanged text keeps it.
        field.getTextField().commitEdit();
        assertEquals(picked, field.getValue());
        frame.dispose();
    }

    @Test
    public void typeADateAndPressEnter() throws Exception {
        ELDateField field = new ELDateField(MARCH_10);
        // With this pattern the start value renders as 10.03.2026, the text compared below.
        field.setPattern("dd.MM.yyyy");
        field.addActionListener(counter());
        JFrame frame = TestSupport.show(field);
        final JFormattedTextField text = field.getTextField();
        assertEquals("10.03.2026", text.getText());
        // Focus is requested on the event thread and then polled for up to 100 x 20 ms = 2 s, so
        // the Enter presses below reach a focused field.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                text.requestFocusInWindow();
            }
        });
        for (int i = 0; i < 100 && !text.isFocusOwner(); i++) {
            Thread.sleep(20);
        }
        enter(text, "24.12.2026");
        // A valid entry commits the date at midnight, because the pattern carries no time, and
        // fires one event.
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 24).getTime(), field.getValue());
        assertEquals(1, events);
        // Unparsable text leaves both the value and the event count unchanged.
        enter(text, "no date");
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 24).getTime(), field.getValue());
        assertEquals(1, events);
        // 31 February is rejected rather than rolled into March: the value stays 24 December and
        // no event fires.
        enter(text, "31.02.2026");
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 24).getTime(), field.getValue());
        assertEquals(1, events);
        frame.dispose();
    }

    @Test
    public void sqlFieldReturnsSqlDateOrNull() {
        // Built from a java.sql.Date: getValue returns that exact class with the same millisecond
        // time.
        ELDateFieldSQL field = new ELDateFieldSQL(new java.sql.Date(MARCH_10.getTime()));
        assertEquals(java.sql.Date.class, field.getValue().getClass());
        assertEquals(MARCH_10.getTime(), ((Date) field.getValue()).getTime());
        // Setting null clears the value, and getValue then returns null.
        field.setValue((java.sql.Date) null);
        assertNull(field.getValue());
    }

    @Test
    public void cellEditorStoresThePickedDateInTheModel() throws Exception {
        // One-row, one-column model holding MARCH_10, edited and rendered by the date field
        // classes.
        final DefaultTableModel model = new DefaultTableModel(new Object[][] {{MARCH_10}}, new Object[] {"Date"});
        final JTable table = new JTable(model);
        final ELDateFieldCellEditor editor = new ELDateFieldCellEditor();
        table.getColumnModel().getColumn(0).setCellEditor(editor);
        table.getColumnModel().getColumn(0).setCellRenderer(new ELDateFieldCellRenderer());
        JFrame frame = TestSupport.show(table);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // Editing starts on the event thread, and flush lets the editor be laid out before
                // its popup is opened.
                table.editCellAt(0, 0);
            }
        });
        TestSupport.flush();
        TestSupport.click(editor.getField().getComponent(1), 2, 2);
        // Picking the 20th ends the edit and writes 20 March at midnight into the model, unlike
        // the plain field, which kept 14:30.
        TestSupport.click(day("20"), 2, 2);
        assertFalse(table.isEditing());
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 20).getTime(), model.getValueAt(0, 0));
        frame.dispose();
    }

    /**
     * Each listener it returns is bound to this test instance and adds one to events per
     * ActionEvent.
     */
    private ActionListener counter() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                events++;
            }
        };
    }

    /** Sets the text and presses Enter in the field. */
    private static void enter(final JFormattedTextField text, final String s) throws Exception {
        // Setting the text and dispatching a KEY_PRESSED Enter run in one event-thread task, so
        // the field sees the new text when Enter arrives.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                text.setText(s);
                text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_ENTER, '\n'));
            }
        });
    }

    /** The showing day button of an open popup. */
    private static JButton day(String text) throws Exception {
        // Flushes first so a popup just opened is on screen, then returns the first match found
        // while walking Window.getWindows in order.
        TestSupport.flush();
        for (Window w : Window.getWindows()) {
            JButton b = find(w, text);
            if (b != null) {
                return b;
            }
        }
        // Fails the test and names the day label that was not found.
        throw new AssertionError("no day " + text);
    }

    private static JButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            // Only showing buttons whose text is exactly equal count; the search is depth-first
            // and stops at the first match.
            if (child instanceof JButton && child.isShowing() && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton b = find((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}

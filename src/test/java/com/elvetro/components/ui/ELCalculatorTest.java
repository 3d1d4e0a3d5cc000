/*
 * Drives ELCalculatorPanel either by clicking its buttons, found by label (press), or by
 * dispatching key presses (keys). After each sequence it checks getDisplayedString. The first two
 * tests reach the panel in the popup of a shown ELCalculatorField: one opens it by typing into the
 * text field, the other by clicking the field's component 1. The rest use a panel directly. Clicks
 * and event dispatch run through TestSupport.onEdt, and each expected string traces the arithmetic
 * for operator replacement, percent, square root, reciprocal and memory.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Computing with the calculator in the popup of ELCalculatorField, and the calculator's rules.
 */
public class ELCalculatorTest {

    /**
     * Counts field actions in the first test. JUnit builds a new instance per test, so it starts
     * at 0.
     */
    private int events;

    @BeforeClass
    public static void splash() throws Exception {
        TestSupport.dismissSplash();
    }

    @Test
    public void computesWithThePopupCalculatorAndSetsTheResultIntoTheField() throws Exception {
        ELCalculatorField field = new ELCalculatorField();
        field.addActionListener(e -> events++);
        JFrame frame = TestSupport.show(field);
        TestSupport.onEdt(() -> {
            Component f = field.getTextField();
            // A key press and then typed 1 and 2 in the field's text field are expected to open
            // the popup.
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_1, '1'));
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '1'));
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '2'));
        });
        TestSupport.flush();
        assertTrue(field.isPopupVisible());
        ELCalculatorPanel calc = field.getELCalculatorPanel();
        // The first child of the calculator's parent holds two buttons. Clicking child 0 makes the
        // display read 12, the typed text; child 1 later sets the result into the field.
        Container getAndSet = (Container) calc.getParent().getComponent(0);
        TestSupport.onEdt(() -> ((AbstractButton) getAndSet.getComponent(0)).doClick());
        assertEquals("12", calc.getDisplayedString());
        // Chain: 12*3=36, 36/4=9, 9-5=4, sqrt 4=2, 1/2=0.5.
        assertEquals("36", press(calc, "* 3 ="));
        assertEquals("9", press(calc, "/ 4 ="));
        assertEquals("4", press(calc, "- 5 ="));
        assertEquals("2", press(calc, "sqrt"));
        assertEquals("0.5", press(calc, "1/x"));
        // MS stores 0.5 and C clears the display. 200 + 10 % then adds 10 percent of 200 to give
        // 220, and + MR = adds the stored 0.5 to give 220.5.
        assertEquals("220", press(calc, "MS C 2 0 0 + 1 0 %"));
        assertEquals("220.5", press(calc, "+ MR ="));
        TestSupport.onEdt(() -> ((AbstractButton) getAndSet.getComponent(1)).doClick());
        assertEquals(220.5, ((Number) field.getValue()).doubleValue(), 0);
        // Only the second button fired an action, despite all the calculator presses.
        assertEquals(1, events);
        TestSupport.onEdt(() -> {
            field.setPopupVisible(false);
            field.setEnabled(false);
            Component f = field.getTextField();
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_1, '1'));
        });
        // With the field disabled, a key press must not reopen the popup.
        assertFalse(field.isPopupVisible());
        TestSupport.onEdt(() -> frame.dispose());
    }

    @Test
    public void anOperatorPressedRightAfterAnotherReplacesIt() throws Exception {
        ELCalculatorField field = new ELCalculatorField();
        JFrame frame = TestSupport.show(field);
        TestSupport.click(field.getComponent(1), 2, 2);
        assertTrue(field.isPopupVisible());
        ELCalculatorPanel calc = field.getELCalculatorPanel();
        // The minus replaces the plus, so 9-3=6. 2+3 totals 5, and then the minus replaces the
        // second plus: 5-1=4. 200 + % with no second operand leaves 200.
        assertEquals("6", press(calc, "9 + - 3 ="));
        assertEquals("4", press(calc, "C 2 + 3 + - 1 ="));
        assertEquals("200", press(calc, "C 2 0 0 + %"));
        TestSupport.onEdt(() -> frame.dispose());
    }

    @Test
    public void theSlashKeysDivide() throws Exception {
        ELCalculatorPanel calc = new ELCalculatorPanel();
        JFrame frame = TestSupport.show(calc);
        // VK_SLASH and VK_DIVIDE both divide: 8/2 then Enter gives 4, and the next division starts
        // from that 4, so 4/4 gives 1.
        assertEquals("4", keys(calc, KeyEvent.VK_8, KeyEvent.VK_SLASH, KeyEvent.VK_2, KeyEvent.VK_ENTER));
        assertEquals("1", keys(calc, KeyEvent.VK_DIVIDE, KeyEvent.VK_4, KeyEvent.VK_ENTER));
        TestSupport.onEdt(() -> frame.dispose());
    }

    @Test
    public void aNumberEnteredAfterEqualsOrPercentStartsANewCalculation() throws Exception {
        ELCalculatorPanel calc = new ELCalculatorPanel();
        assertEquals("5", press(calc, "2 + 3 ="));
        // After =, a digit starts over, so 7+1 gives 8 instead of extending 5. The same holds
        // after %.
        assertEquals("8", press(calc, "7 + 1 ="));
        assertEquals("220", press(calc, "C 2 0 0 + 1 0 %"));
        assertEquals("8", press(calc, "7 + 1 ="));
    }

    @Test
    public void theResultOfSqrtReciprocalOrMemoryIsTheSecondOperand() throws Exception {
        ELCalculatorPanel calc = new ELCalculatorPanel();
        // sqrt 9 gives 3 as the second operand, so 2+3=5. Then 2+0.25=2.25. Then 10 is stored and
        // cleared, and 2+10=12.
        assertEquals("5", press(calc, "2 + 9 sqrt ="));
        assertEquals("2.25", press(calc, "C 2 + 4 1/x ="));
        assertEquals("12", press(calc, "C 1 0 MS C 2 + MR ="));
    }

    /** Clicks the calculator's buttons named by the space-separated labels; returns the display. */
    private static String press(ELCalculatorPanel calc, String labels) throws Exception {
        // Labels must equal button text exactly. doClick(0) holds each press for zero
        // milliseconds.
        for (String label : labels.split(" ")) {
            AbstractButton b = button(calc, label);
            TestSupport.onEdt(() -> b.doClick(0));
        }
        return calc.getDisplayedString();
    }

    /**
     * Searches depth first in component order. Returns null when no button in the tree has the
     * label.
     */
    private static AbstractButton button(Container c, String label) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container && button((Container) child, label) != null) {
                return button((Container) child, label);
            }
        }
        return null;
    }

    /** Presses the keys on the calculator as the keyboard does; returns the display. */
    private static String keys(ELCalculatorPanel calc, int... codes) throws Exception {
        for (int code : codes) {
            // Only KEY_PRESSED with CHAR_UNDEFINED is sent, so the calculator must act on key
            // codes alone.
            TestSupport.onEdt(() -> calc.dispatchEvent(
                    new KeyEvent(calc, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
        }
        return calc.getDisplayedString();
    }
}

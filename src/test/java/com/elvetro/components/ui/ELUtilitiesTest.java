/*
 * Checks that hovering a button and then every child of a font field, all in one shown frame,
 * leaves exactly one visible evaluation notice, and that this notice names the button. A recursive
 * search walks the notice's component tree for a bevel-text component whose text is the button's
 * class name in quotes.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The evaluation notice opens once per run, naming the component that was hovered first.
 */
public class ELUtilitiesTest {

    @Test
    public void splashOpensOnceForTheFirstHoveredComponent() throws Exception {
        ELButton button = new ELButton("Button");
        ELFontField fontField = new ELFontField();
        JPanel panel = new JPanel();
        panel.add(button);
        panel.add(fontField);
        JFrame frame = TestSupport.show(panel);
        // The button is entered before any part of the font field, so it is the component the
        // notice is expected to name.
        TestSupport.mouse(button, MouseEvent.MOUSE_ENTERED, 1, 1, 0);
        for (Component c : fontField.getComponents()) {
            TestSupport.mouse(c, MouseEvent.MOUSE_ENTERED, 1, 1, 0);
        }
        // Flushing lets any work the hover events queued on the event thread run before the open
        // windows are counted.
        TestSupport.flush();
        int splashes = 0;
        Splash splash = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof Splash && w.isVisible()) {
                splashes++;
                splash = (Splash) w;
            }
        }
        assertEquals(1, splashes);
        // The quotes belong to the text being matched, so the label must read exactly "ELButton"
        // with them.
        assertTrue(containsText(splash, "\"ELButton\""));
        frame.dispose();
        splash.dispose();
    }

    private static boolean containsText(Component c, String text) {
        if (c instanceof ELBevelText && text.equals(((ELBevelText) c).getText())) {
            return true;
        }
        if (c instanceof java.awt.Container) {
            for (Component child : ((java.awt.Container) c).getComponents()) {
                if (containsText(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

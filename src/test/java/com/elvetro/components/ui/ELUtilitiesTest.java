package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The evaluation notice opens once per run, naming the component that was hovered first.
 */
public class ELUtilitiesTest {

    @Test
    public void splashOpensOnceForTheFirstHoveredComponent() throws Exception {
        final ELButton button = new ELButton("Button");
        final ELFontField fontField = new ELFontField();
        final JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JPanel panel = new JPanel();
                panel.add(button);
                panel.add(fontField);
                frame.getContentPane().add(panel);
                frame.pack();
                frame.setVisible(true);
                enter(button);
                for (Component c : fontField.getComponents()) {
                    enter(c);
                }
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        int splashes = 0;
        Splash splash = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof Splash && w.isVisible()) {
                splashes++;
                splash = (Splash) w;
            }
        }
        assertEquals(1, splashes);
        assertTrue(containsText(splash, "\"ELButton\""));
        frame.dispose();
        splash.dispose();
    }

    private static void enter(Component c) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false));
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

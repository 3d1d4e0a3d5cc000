package com.elvetro.components.ui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Shared steps of the Swing tests: running code on the event thread, showing a component in a
 * frame, delivering mouse events, and closing the evaluation notice once it has been shown.
 */
public class TestSupport {

    /** Runs the code on the event dispatch thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits until the events queued so far have been handled. */
    public static void flush() throws Exception {
        onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Lets the evaluation notice open as on the first hover of a run, then closes it as its OK
     * button does, so that it takes no focus from the frames of the test.
     */
    public static void dismissSplash() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                ELUtilities.showSplash(new JLabel());
                for (Window w : Window.getWindows()) {
                    if (w instanceof Splash) {
                        w.dispose();
                    }
                }
            }
        });
    }

    /** Shows the component alone in a packed frame and waits until the frame is on screen. */
    public static JFrame show(final Component c) throws Exception {
        final JFrame[] frame = new JFrame[1];
        onEdt(new Runnable() {
            public void run() {
                frame[0] = new JFrame();
                frame[0].getContentPane().add(c);
                frame[0].pack();
                frame[0].setLocation(100, 100);
                frame[0].setVisible(true);
                frame[0].toFront();
            }
        });
        for (int i = 0; i < 50 && !c.isShowing(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        flush();
        return frame[0];
    }

    /** Delivers a mouse event of the given id at (x, y) of the component, on the event thread. */
    public static void mouse(final Component c, final int id, final int x, final int y, final int clicks) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                        id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_ENTERED || id == MouseEvent.MOUSE_EXITED
                                ? 0 : MouseEvent.BUTTON1_DOWN_MASK,
                        x, y, clicks, false, MouseEvent.BUTTON1));
            }
        });
    }

    /**
     * Clicks the button later on the event thread, as a modal dialog it opens blocks that click,
     * and waits for a shown dialog whose content pane is of the given type; null if none opens.
     */
    public static JDialog clickForDialog(final AbstractButton button, Class contentType) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && contentType.isInstance(((JDialog) w).getContentPane())) {
                    flush();
                    return (JDialog) w;
                }
            }
        }
        return null;
    }

    /** A press, a release and a click of the first button at (x, y) of the component. */
    public static void click(Component c, int x, int y) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y, 1);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y, 1);
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y, 1);
    }
}

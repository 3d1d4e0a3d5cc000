/*
 * Drives an ELTabbedPane, shown in a frame, through its tab components. Each test fills the pane
 * on the event thread and shows it. It then sends mouse events to a tab component and checks
 * either the pane's state or the pixels that component paints. Changes to the pane run inside
 * TestSupport.onEdt runnables, and the test thread reads state only after they return or after
 * TestSupport.flush. findToolTip searches the component tree of every open window for the tooltip
 * the pane raises, and each test disposes of its frame at its end.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ELTabbedPane with its default tab components, shown in a frame: titles, selection by a press,
 * closing by the close button, tooltips of icon-only tabs, and drawing per tab placement.
 */
public class ELTabbedPaneTest {

    /**
     * Runs once before any test in the class, so it comes ahead of every frame the tests show.
     */
    @BeforeClass
    public static void closeSplash() throws Exception {
        TestSupport.dismissSplash();
    }

    @Test
    public void tabComponentsShowTitlesSelectAndClose() throws Exception {
        // The first two tabs use addTab and the third uses the plain add(Component, String), so
        // the title check below also covers tabs added through add.
        final ELTabbedPane pane = new ELTabbedPane();
        final JPanel[] pages = {new JPanel(), new JPanel(), new JPanel()};
        TestSupport.onEdt(new Runnable() {
            public void run() {
                pane.addTab("One", pages[0]);
                pane.addTab("Two", pages[1]);
                pane.add(pages[2], "Three");
            }
        });
        JFrame frame = TestSupport.show(pane);
        String[] titles = {"One", "Two", "Three"};
        for (int i = 0; i < 3; i++) {
            // The cast means the loop fails with a ClassCastException if any of the three tabs
            // lacks the default tab component.
            assertEquals(titles[i], ((ELDefaultTabbedPaneTabComponent) pane.getTabComponentAt(i)).getText());
        }
        Component second = pane.getTabComponentAt(1);
        // A single press at the centre of the second tab component must select index 1, and the
        // pane must report that same component as the selected tab component.
        TestSupport.mouse(second, MouseEvent.MOUSE_PRESSED, second.getWidth() / 2, second.getHeight() / 2, 1);
        assertEquals(1, pane.getSelectedIndex());
        assertEquals(second, pane.getSelectedTabComponent());

        // setLabel swaps in a new label before the title changes, so the new title has to reach
        // that label, as the text and parent checks that follow show.
        final JLabel label = new JLabel();
        TestSupport.onEdt(new Runnable() {
            public void run() {
                ((ELDefaultTabbedPaneTabComponent) pane.getTabComponentAt(2)).setLabel(label);
                pane.setTitleAt(2, "Third");
                // The test relies on the close button lying at (8,9) inside each tab component
                // once the policy is set to 1.
                pane.setButtonCloseTabPolicy(1);
            }
        });
        assertEquals("Third", ((ELDefaultTabbedPaneTabComponent) pane.getTabComponentAt(2)).getText());
        assertSame("the label set is shown", pane.getTabComponentAt(2), label.getParent());
        // The close button's hit area is set when the tab component is painted.
        Thread.sleep(100);
        TestSupport.flush();
        TestSupport.mouse(pane.getTabComponentAt(0), MouseEvent.MOUSE_PRESSED, 8, 9, 1);
        // The press removes the first tab only: two tabs remain and indexOfComponent no longer
        // finds its page.
        assertEquals(2, pane.getTabCount());
        assertEquals(-1, pane.indexOfComponent(pages[0]));
        frame.dispose();
    }

    @Test
    public void iconOnlyTabShowsItsTooltip() throws Exception {
        final ELTabbedPane pane = new ELTabbedPane();
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // ToolTipManager.sharedInstance is shared by the whole JVM, so this zero delay
                // also holds for any test run after this one.
                ToolTipManager.sharedInstance().setInitialDelay(0);
                // The empty title with an icon is the icon-only case, and the fourth argument is
                // the tab tip the tooltip must show.
                pane.addTab("", new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)), new JPanel(), "Options");
            }
        });
        JFrame frame = TestSupport.show(pane);
        Component tab = pane.getTabComponentAt(0);
        // ToolTipManager works from mouse events, so the tab is first entered and then moved over
        // before the test polls.
        TestSupport.mouse(tab, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
        TestSupport.mouse(tab, MouseEvent.MOUSE_MOVED, 6, 6, 0);
        JToolTip tip = null;
        // Polls up to 50 times at 20 ms, about one second in all, flushing events each time. A
        // tooltip may appear in the frame or in a popup window of its own, so every open window is
        // searched.
        for (int i = 0; i < 50 && tip == null; i++) {
            Thread.sleep(20);
            TestSupport.flush();
            for (Window w : Window.getWindows()) {
                // The first tooltip found is kept, even if other windows are searched later in the
                // same pass.
                tip = (tip == null) ? findToolTip(w) : tip;
            }
        }
        assertNotNull("no tooltip shown", tip);
        assertEquals("Options", tip.getTipText());
        frame.dispose();
    }

    @Test
    public void tabIsDrawnForItsPlacement() throws Exception {
        final ELTabbedPane pane = new ELTabbedPane();
        TestSupport.onEdt(new Runnable() {
            public void run() {
                pane.addTab("Selected", new JPanel());
                pane.addTab("Other", new JPanel());
            }
        });
        JFrame frame = TestSupport.show(pane);
        final Component tab = pane.getTabComponentAt(1);
        // The same unselected second tab is checked under both placements.
        for (final int placement : new int[] {SwingConstants.TOP, SwingConstants.BOTTOM}) {
            TestSupport.onEdt(new Runnable() {
                public void run() {
                    pane.setTabPlacement(placement);
                }
            });
            // The flush lets the layout for the new placement finish before the tab's size is read
            // for the image.
            TestSupport.flush();
            final BufferedImage image = new BufferedImage(tab.getWidth(), tab.getHeight(), BufferedImage.TYPE_INT_RGB);
            TestSupport.onEdt(new Runnable() {
                public void run() {
                    tab.paint(image.getGraphics());
                }
            });
            // The label keeps clear of the 7 px outer edge, where the dark strip is drawn.
            boolean top = placement == SwingConstants.TOP;
            // The 7 px inset sits on the outer side: the top for TOP, the bottom for BOTTOM.
            Insets insets = ((ELDefaultTabbedPaneTabComponent) tab).getInsets();
            assertEquals(7, top ? insets.top : insets.bottom);
            // Masking with 0xff keeps only the blue channel of a pixel at x 3, one row in from the
            // outer edge. The inner value is read one row in from the opposite edge. The outer
            // blue must be at least 21 levels below the inner one, so with an inner value of 200
            // the outer value must be 179 or less.
            int outer = image.getRGB(3, top ? 1 : image.getHeight() - 2) & 0xff;
            int inner = image.getRGB(3, top ? image.getHeight() - 2 : 1) & 0xff;
            assertTrue("placement " + placement + ": outer " + outer + ", inner " + inner, outer < inner - 20);
        }
        frame.dispose();
    }

    /**
     * Searches depth first and returns the first JToolTip that is showing, or null if the tree
     * holds none.
     */
    private static JToolTip findToolTip(Component c) {
        if (c instanceof JToolTip && c.isShowing()) {
            return (JToolTip) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JToolTip tip = findToolTip(child);
                if (tip != null) {
                    return tip;
                }
            }
        }
        return null;
    }
}

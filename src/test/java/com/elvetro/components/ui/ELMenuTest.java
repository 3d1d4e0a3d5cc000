/*
 * Builds an ELMenuBar holding two ELMenus of two ELHyperLinkButtons each. It checks how caption
 * clicks fold and unfold a menu, both at once and with the slide animation, and how the menu
 * widths follow the bar. showBar fills the bar on the event thread and stores the bar and its
 * items in fields, so a test must call it before reading them. items holds the buttons in menu
 * order: indexes 0 and 1 belong to menu 0, and 2 and 3 to menu 1.
 */
package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ELMenus stacked in an ELMenuBar: caption clicks close and open them, at once or animated, and
 * their widths follow the bar's.
 */
public class ELMenuTest {

    private ELMenuBar bar;
    private ELHyperLinkButton[] items = new ELHyperLinkButton[4];

    @BeforeClass
    public static void dismissSplash() throws Exception {
        TestSupport.dismissSplash();
    }

    /** A bar with two menus of two ELHyperLinkButtons each, shown in a frame. */
    private JFrame showBar(final int animationType) throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                bar = new ELMenuBar();
                for (int m = 0; m < 2; m++) {
                    // The second menu is the wider one.
                    String more = m == 0 ? "" : " with a much longer text";
                    ELMenu menu = new ELMenu("Menu " + m + more);
                    menu.setAnimationType(animationType);
                    for (int i = 0; i < 2; i++) {
                        // For m 1 and i 0 this gives the label Item 10 with a much longer text,
                        // stored at index 2.
                        items[m * 2 + i] = new ELHyperLinkButton("<html>Item " + m + i + more + "</html>");
                        menu.add(items[m * 2 + i]);
                    }
                    // Filled first: the bar takes its width from the widest menu.
                    bar.addMenu(menu);
                }
            }
        });
        return TestSupport.show(bar);
    }

    @Test
    public void captionClickClosesAndOpensTheMenu() throws Exception {
        JFrame frame = showBar(ELMenu.ANIMATION_NONE);
        ELMenu menu = bar.getMenu(0);
        ELLabel caption = menu.getLabelCaption();
        // Height with both menus open, the reference for closing and reopening.
        int openHeight = bar.getPreferredSize().height;
        assertTrue(items[0].isShowing() && items[1].isShowing());

        TestSupport.mouse(caption, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
        // Hovering moves the caption's first background colour away from the menu's caption
        // colour, and exit restores it.
        assertNotEquals(menu.getCaptionGradientColor1(), caption.getBackgroundGradientColor1());
        TestSupport.mouse(caption, MouseEvent.MOUSE_EXITED, 5, 5, 0);
        assertEquals(menu.getCaptionGradientColor1(), caption.getBackgroundGradientColor1());

        // A click closes menu 0: its items stop showing, menu 1 still shows, and the bar's
        // preferred height shrinks.
        TestSupport.click(caption, 5, 5);
        TestSupport.flush();
        assertFalse(menu.isOpened());
        assertFalse(items[0].isShowing() || items[1].isShowing());
        assertTrue(items[2].isShowing());
        assertTrue(bar.getPreferredSize().height < openHeight);

        // A second click reopens the menu and restores exactly the first height.
        TestSupport.click(caption, 5, 5);
        TestSupport.flush();
        assertTrue(menu.isOpened());
        assertTrue(items[0].isShowing() && items[1].isShowing());
        assertEquals(openHeight, bar.getPreferredSize().height);
        frame.dispose();
    }

    @Test
    public void animatedMenuClosesStepByStep() throws Exception {
        JFrame frame = showBar(ELMenu.ANIMATION_SLIDE);
        final ELMenu menu = bar.getMenu(0);
        final int openHeight = bar.getPreferredSize().height;
        final boolean[] showingAfterClick = new boolean[1];
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // The click and the check run in one event-thread task, so the animation has not
                // advanced and the item still shows right after the click.
                menu.getLabelCaption().dispatchEvent(new MouseEvent(menu.getLabelCaption(), MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                showingAfterClick[0] = items[0].isShowing();
            }
        });
        assertTrue(showingAfterClick[0]);
        // Polls for up to 100 x 20 ms = 2 s until the slide has hidden the first item.
        for (int i = 0; i < 100 && items[0].isShowing(); i++) {
            Thread.sleep(20);
        }
        TestSupport.flush();
        assertFalse(items[0].isShowing());
        assertTrue(bar.getPreferredSize().height < openHeight);
        frame.dispose();
    }

    @Test
    public void barIsAsWideAsItsWidestMenuAndAsTallAsItsMenus() throws Exception {
        JFrame frame = showBar(ELMenu.ANIMATION_NONE);
        ELMenu wide = bar.getMenu(1);
        // The wider menu's caption and items get at least their preferred width, and the menu fits
        // inside the bar at its preferred height.
        assertTrue(wide.getLabelCaption().getWidth() >= wide.getLabelCaption().getPreferredSize().width);
        assertTrue(items[3].getWidth() >= items[3].getPreferredSize().width);
        assertTrue(wide.getY() + wide.getHeight() <= bar.getHeight() && wide.getHeight() == wide.getPreferredSize().height);
        frame.dispose();
    }

    @Test
    public void menuWidthsFollowTheBarLessTwenty() throws Exception {
        final JFrame frame = showBar(ELMenu.ANIMATION_NONE);
        // Added before the bar had a size, the menus were given -20 and still show their captions.
        assertTrue(bar.getMenu(0).getWidth() > 0 && bar.getMenu(0).getLabelCaption().isShowing());
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // Widens the frame by 150 pixels and validates it, so the bar is laid out again.
                frame.setSize(new Dimension(frame.getWidth() + 150, frame.getHeight()));
                frame.validate();
            }
        });
        TestSupport.flush();
        for (int m = 0; m < 2; m++) {
            // Each menu's preferred and actual width equal the bar width less 20.
            assertEquals(bar.getWidth() - 20, bar.getMenu(m).getPreferredSize().width);
            assertEquals(bar.getWidth() - 20, bar.getMenu(m).getWidth());
        }
        frame.dispose();
    }
}

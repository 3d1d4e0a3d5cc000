package com.elvetro.components.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Static helpers shared by the components: popup placement and the evaluation notice.
 */
public class ELUtilities {

    /**
     * Set once the evaluation notice has been shown in this run.
     */
    private static boolean splashShown = false;

    private ELUtilities() {
    }

    /**
     * Returns the screen point for a popup of the popup's preferred size: directly below the
     * owner and left-aligned with it, above the owner when there is no room below, and shifted
     * left so that it stays on the owner's screen.
     */
    public static Point getPopupLocationOnScreen(Component owner, Component popup) {
        Point p = owner.getLocationOnScreen();
        Dimension size = popup.getPreferredSize();
        GraphicsConfiguration gc = owner.getGraphicsConfiguration();
        Rectangle screen = gc.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        int left = screen.x + insets.left;
        int right = screen.x + screen.width - insets.right;
        int bottom = screen.y + screen.height - insets.bottom;

        int x = p.x;
        int y = p.y + owner.getHeight();
        if (y + size.height > bottom && p.y - size.height >= screen.y + insets.top) {
            y = p.y - size.height;
        }
        if (x + size.width > right) {
            x = right - size.width;
        }
        if (x < left) {
            x = left;
        }
        return new Point(x, y);
    }

    /**
     * Shows the evaluation notice for the component the first time it is called in a run.
     */
    public static void showSplash(Component c) {
        if (splashShown) {
            return;
        }
        splashShown = true;
        Splash splash = new Splash();
        splash.setOwner(c);
        splash.setLocationRelativeTo(null);
        splash.setVisible(true);
    }
}

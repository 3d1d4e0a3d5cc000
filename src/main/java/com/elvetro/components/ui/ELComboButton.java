/*
 * Hand-painted button that tracks whether the pointer is over it. When pressed or hovered it fills
 * its area with a mirrored vertical gradient, otherwise with its flat background. It then centers
 * its icon, at half opacity when disabled. Minimum size equals preferred size and maximum is
 * unbounded, so layouts may stretch it but not shrink it.
 */
package com.elvetro.components.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;

class ELComboButton extends JButton {

    public ELComboButton() {
        // Only enter and exit matter; press state comes from the button model in paint, so the
        // other handlers stay empty.
        addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
                // mouseOver records that the pointer is over the button; the repaint shows or clears
                // the hover gradient.
                mouseOver = true;
                repaint();
            }

            public void mouseExited(MouseEvent e) {
                mouseOver = false;
                repaint();
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }
        });
    }

    public Dimension getMaximumSize() {
        // An unbounded maximum lets layouts such as BoxLayout stretch the button to fill the space
        // beside a text field.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        Icon ico = getIcon();
        if (ico != null) {
            // One pixel of padding on each side: a 12x8 icon gives a 14x10 button.
            return new Dimension(ico.getIconWidth() + 2, ico.getIconHeight() + 2);
        } else {
            return new Dimension(16, 16);
        }
    }

    /**
     * Overrides paint without calling super, so JButton's own text, border and focus painting
     * never happen; only the fill and icon below appear.
     */
    public void paint(Graphics g) {
        // get a reference to the Graphics2D object
        Graphics2D g2 = (Graphics2D) g;

        int w = getSize().width;
        int h = getSize().height;

        Color c = g.getColor();
        boolean isPressed = getModel().isPressed();
        boolean isEnabled = isEnabled();
        if (isPressed && isEnabled) {
            g.setColor(Color.gray);
            // create a gradient to paint the rectangle shape
            g2.setPaint(new GradientPaint(0, 0, getBackground(), 0, h / 2, Color.white, true));
        } else if (mouseOver && isEnabled) {
            // create a gradient to paint the rectangle shape
            g2.setPaint(new GradientPaint(0, 0, Color.white, 0, h / 2, getBackground(), true));
        } else {
            // The pressed case needs isEnabled too, so a disabled button clicked still falls
            // through to this flat fill.
            g.setColor(getBackground());
        }
        // draw a rectangle shape
        g.fillRect(0, 0, w, h);

        Icon ico = getIcon();

        if (!isEnabled) {
            // The composite is set after the fill, so only the icon is drawn at half opacity over
            // the background.
            AlphaComposite ac =
                    AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.5f);
            g2.setComposite(ac);
        }

        if (ico != null) {
            int iw = ico.getIconWidth();
            int ih = ico.getIconHeight();
            // Centers the icon: with w = 20 and iw = 12 it is drawn at x = 4; an icon larger than
            // the button gets a negative offset.
            ico.paintIcon(this, g, (w - iw) / 2, (h - ih) / 2);
        }

    }
    /**
     * Written only by the mouse listener and read by paint to choose the hover gradient.
     */
    private boolean mouseOver = false;
}

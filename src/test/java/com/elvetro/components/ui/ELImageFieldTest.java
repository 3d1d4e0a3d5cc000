package com.elvetro.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The image field draws its image zoomed and rotated, its tool bar zooms, and a double click opens
 * the image in a frame of its own.
 */
public class ELImageFieldTest {

    @BeforeClass
    public static void notice() throws Exception {
        TestSupport.dismissSplash();
    }

    /** A 20 x 10 image, red on the left half, blue on the right. */
    private static ImageIcon image() {
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 10, 10);
        g.setColor(Color.blue);
        g.fillRect(10, 0, 10, 10);
        g.dispose();
        return new ImageIcon(image);
    }

    @Test
    public void imageIsPaintedZoomedAndRotated() {
        ELImageField field = new ELImageField(image());
        field.setZoomPercent(200);
        field.setRotationAngle(90);
        field.setBackground(Color.lightGray);
        field.setSize(104, 104);
        field.doLayout();
        BufferedImage painted = new BufferedImage(104, 104, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = painted.createGraphics();
        field.paint(g);
        g.dispose();
        // 40 x 20 after the zoom, turned clockwise to 20 x 40 around the centre (52, 52): the red
        // half on top, the blue one below, the background beside it.
        assertEquals(Color.red.getRGB(), painted.getRGB(52, 37));
        assertEquals(Color.blue.getRGB(), painted.getRGB(52, 67));
        assertEquals(Color.white.getRGB(), painted.getRGB(37, 52));
    }

    @Test
    public void toolBarZoomsAndDoubleClickOpensAFrame() throws Exception {
        final ELImageField field = new ELImageField(image());
        field.setToolBarVisible(true);
        field.setShowNewFrameWhenDoubleClicked(true);
        JFrame frame = TestSupport.show(field);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                ((JButton) find(field, JButton.class, "+")).doClick();
            }
        });
        assertEquals(125, field.getZoomPercent());
        TestSupport.onEdt(new Runnable() {
            public void run() {
                for (int i = 0; i < 20; i++) {
                    ((JButton) find(field, JButton.class, "-")).doClick();
                }
                ((JButton) find(field, JButton.class, "+")).doClick();
            }
        });
        // Zoomed out to 1 %, a quarter more rounds down to nothing, yet "+" still enlarges.
        assertEquals(2, field.getZoomPercent());

        Component pane = field.getComponent(1);
        TestSupport.mouse(pane, MouseEvent.MOUSE_CLICKED, 10, 10, 2);
        JLabel shown = null;
        for (Frame f : Frame.getFrames()) {
            if (f != frame && f.isVisible()) {
                shown = (JLabel) find(f, JLabel.class, null);
                f.dispose();
            }
        }
        assertNotNull(shown);
        assertEquals(field.getValue(), shown.getIcon());
        frame.dispose();
    }

    private static Component find(Container c, Class type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

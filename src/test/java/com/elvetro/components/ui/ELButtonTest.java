/*
 * Paints an ELButton set up by button() and checks pixels for the rounded corner, the yellow front
 * ring, the green face and the magenta depth. It then sends mouse events through TestSupport.mouse
 * to a shown button. That checks the pressed and hovered faces, the action count and the ring's
 * animation. The Motif test swaps the look and feel and restores the previous one in finally, even
 * when an assertion fails.
 */
package com.elvetro.components.ui;

import static com.elvetro.components.ui.ELPanelTest.assertColor;
import static com.elvetro.components.ui.ELPanelTest.paint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ELButton painted by BasicELButtonUI: its rounded 3-D look, the pressed look, the hover
 * animation, and its action fired by a click.
 */
public class ELButtonTest {

    /**
     * Used for both active gradient colours, so pressed and hovered faces are one flat colour that
     * a single pixel read can match.
     */
    static final Color ORANGE = new Color(255, 200, 0);

    @BeforeClass
    public static void closeNotice() throws Exception {
        TestSupport.dismissSplash();
    }

    @Test
    public void paintsRoundedButtonWithItsColoursArcAndDepth() throws Exception {
        BufferedImage img = paint(button(), 80, 30);
        // (2,2) lies inside the 20x20 corner arc, where the white background shows. The other
        // samples sit near the edges at mid height or mid width.
        assertColor("rounded corner", Color.white, img, 2, 2);
        assertColor("front ring", Color.yellow, img, 2, 15);
        assertColor("face", Color.green, img, 10, 15);
        assertColor("depth on the right", Color.magenta, img, 76, 15);
        assertColor("depth at the bottom", Color.magenta, img, 40, 26);
    }

    @Test
    public void pressShowsPressedLookAndReleaseFiresAction() throws Exception {
        ELButton button = button();
        final int[] actions = new int[1];
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actions[0]++;
            }
        });
        JFrame frame = TestSupport.show(button);
        TestSupport.mouse(button, MouseEvent.MOUSE_PRESSED, 10, 10, 1);
        BufferedImage img = paint(button, 80, 30);
        // While pressed, the face turns orange and the magenta depth shows at the left edge, the
        // side opposite the unpressed layout.
        assertColor("pressed face", ORANGE, img, 10, 15);
        assertColor("depth on the left", Color.magenta, img, 2, 15);
        // Release and then click must leave exactly one action counted, and the face returns to
        // green.
        TestSupport.mouse(button, MouseEvent.MOUSE_RELEASED, 10, 10, 1);
        TestSupport.mouse(button, MouseEvent.MOUSE_CLICKED, 10, 10, 1);
        assertEquals(1, actions[0]);
        assertColor("released face", Color.green, paint(button, 80, 30), 10, 15);
        frame.dispose();
    }

    @Test
    public void hoverAnimatesTheFrontRing() throws Exception {
        ELButton button = button();
        JFrame frame = TestSupport.show(button);
        TestSupport.mouse(button, MouseEvent.MOUSE_ENTERED, 10, 10, 0);
        BufferedImage first = paint(button, 80, 30);
        assertColor("hovered face", ORANGE, first, 10, 15);
        boolean turned = false;
        // Polls up to 40 times, 50 ms apart, for about 2 seconds in all. It waits for the ring
        // pixel at (2,15) to differ from the first hovered paint; any change passes.
        for (int i = 0; i < 40 && !turned; i++) {
            Thread.sleep(50);
            turned = paint(button, 80, 30).getRGB(2, 15) != first.getRGB(2, 15);
        }
        assertTrue("front ring turns while hovered", turned);
        // x=100 lies outside the 80-wide button.
        TestSupport.mouse(button, MouseEvent.MOUSE_EXITED, 100, 10, 0);
        assertColor("face after exit", Color.green, paint(button, 80, 30), 10, 15);
        frame.dispose();
    }

    @Test
    public void borderedButtonGetsItsBorderUnderMotif() throws Exception {
        LookAndFeel old = UIManager.getLookAndFeel();
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        try {
            ELBorderedButton line = new ELBorderedButton();
            ELBorderedButton bevel = new ELBorderedButton(1);
            // assertSame needs the exact objects held in border1 (no argument) and border2
            // (argument 1).
            assertSame(line.border1, line.getBorder());
            assertSame(bevel.border2, bevel.getBorder());
        } finally {
            UIManager.setLookAndFeel(old);
        }
    }

    /**
     * Each inner and active pair repeats one colour, so faces read as flat green, or orange when
     * active. Only the animate pair, cyan and blue, differs.
     */
    private static ELButton button() {
        ELButton button = new ELButton("OK");
        button.setPreferredSize(new Dimension(80, 30));
        button.setBackground(Color.white);
        button.setArcX(20);
        button.setArcY(20);
        button.setDepth(3);
        button.setInnerGradientColor1(Color.green);
        button.setInnerGradientColor2(Color.green);
        button.setActiveGradientColor1(ORANGE);
        button.setActiveGradientColor2(ORANGE);
        button.setAnimateGradientColor1(Color.cyan);
        button.setAnimateGradientColor2(Color.blue);
        button.setHighlightInnerColor(Color.yellow);
        button.setShadowInnerColor(Color.magenta);
        return button;
    }
}

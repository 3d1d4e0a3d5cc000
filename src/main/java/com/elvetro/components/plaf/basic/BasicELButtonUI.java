/*
 * Paints an ELButton as a rounded slab with a drawn depth shadow, an inner vertical gradient and,
 * while the mouse hovers, a gradient that rotates around the bevel frame. installUI attaches a
 * mouse listener and a Swing Timer, and paint needs both, plus the button field. Entering the
 * button starts the timer, and each tick advances mouseEnteredInc and repaints. paint checks
 * whether the timer is running and reads the counter to choose its gradients. When the button is
 * armed and pressed, the shapes move by the depth and the text and icon move by one pixel.
 */
package com.elvetro.components.plaf.basic;

import com.elvetro.components.ui.ELButton;
import com.elvetro.components.ui.ELUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.text.View;

public class BasicELButtonUI extends BasicButtonUI {

	protected ELButton button;
	protected BasicStroke focusDotted;
	private BasicELButtonListener mouseEnteredListener;
	protected ActionListener mouseEnteredTimerAction;
	protected Timer mouseEnteredTimer;
	protected int mouseEnteredDelay = 40;
	/**
	 * Each step turns the hover gradient by PI/30 radians (6 degrees), so 60 steps make a full
	 * turn. At the 40 ms delay that turn takes about 2.4 s.
	 */
	protected int mouseEnteredInc = 0; // 0 to 60

	public BasicELButtonUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		// each button keeps its own state in the UI, so it needs its own instance
		return new BasicELButtonUI();
	}

	public void installUI(JComponent c) {
		super.installUI(c);
		button = (ELButton) c;
		button.setBorderPainted(false);

		mouseEnteredListener = new BasicELButtonListener();
		c.addMouseListener(mouseEnteredListener);	//REMOVELISTENER

		// The tick stops the timer when the button is no longer on a showing window, so the
		// animation does not keep repainting a hidden button.
		mouseEnteredTimerAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!isButtonVisible()) {
					mouseEnteredTimer.stop();
					return;
				}
				if (++mouseEnteredInc > 60)
					mouseEnteredInc = 0;
				button.repaint();
			}
		};
		mouseEnteredTimer = new Timer(mouseEnteredDelay, mouseEnteredTimerAction);
		// Used only by paintFocus: a 1 px line with 3 px dashes and 2 px gaps.
		focusDotted = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 3.0f, 2.0f }, 0.0f);
	}

	/**
	 * Walks up the parent chain. It returns false at the first invisible component, or when no
	 * Window is found, and otherwise returns that window's isShowing().
	 */
	private boolean isButtonVisible() {
		for (Component p = button; p != null; p = p.getParent()) {
			if (!p.isVisible())
				return false;
			if (p instanceof Window) {
				return ((Window) p).isShowing();
			}
		}
		return false;
	}

	/**
	 * These are static, so all instances share them, and paint resets them on every call before
	 * layoutCompoundLabel fills iconRect and textRect.
	 */
	private static Rectangle viewRect = new Rectangle();
	private static Rectangle textRect = new Rectangle();
	private static Rectangle iconRect = new Rectangle();

	public void paint(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();

		FontMetrics fm = g.getFontMetrics();
		Insets i = c.getInsets();

		viewRect.x = i.left;
		viewRect.y = i.top;
		viewRect.width = b.getWidth() - (i.right + viewRect.x);
		viewRect.height = b.getHeight() - (i.bottom + viewRect.y);
		textRect.x = textRect.y = textRect.width = textRect.height = 0;
		iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

		Font f = c.getFont();
		g.setFont(f);

		// layout the text and icon
		String text = SwingUtilities.layoutCompoundLabel(c, fm, b.getText(), b.getIcon(), b.getVerticalAlignment(), b
				.getHorizontalAlignment(), b.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewRect, iconRect,
				textRect, b.getText() == null ? 0 : b.getIconTextGap());

		clearTextShiftOffset();

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		int arcX = button.getArcX();
		int arcY = button.getArcY();
		int inIns = button.getInnerInset();
		int depth = button.getDepth();

		RoundRectangle2D.Double roundRect = new RoundRectangle2D.Double();
		RoundRectangle2D.Double innerRoundRect = new RoundRectangle2D.Double();

		// Pressed moves the outer rectangle down and right by depth while keeping its size. With
		// width 100 and depth 3, the rectangle goes from x=1 to x=4, width 94, so the face sinks
		// into the space the shadow used. The inner rectangle is always inset by inIns on each
		// side.
		if (model.isArmed() && model.isPressed()) {
			roundRect = new RoundRectangle2D.Double(1 + depth, 1 + depth, b.getWidth() - 3 - depth, b.getHeight()
					- 3 - depth, arcX, arcY);
			innerRoundRect = new RoundRectangle2D.Double(1 + depth + inIns, 1 + depth + inIns, b.getWidth() - 3
					- depth - inIns * 2, b.getHeight() - 3 - depth - inIns * 2, arcX, arcY);

		} else {
			roundRect = new RoundRectangle2D.Double(1, 1, b.getWidth() - 3 - depth, b.getHeight() - 3 - depth, arcX,
					arcY);
			innerRoundRect = new RoundRectangle2D.Double(1 + inIns, 1 + inIns, b.getWidth() - 3 - depth - inIns * 2, b
					.getHeight()
					- 3 - depth - inIns * 2, arcX, arcY);
		}

		// Area
		Area areaContur = new Area(roundRect);
		// areaFront is the ring between the outer and inner rounded rectangles: the bevel frame
		// that is filled and animated.
		Area areaFront = new Area(areaContur);
		areaFront.subtract(new Area(innerRoundRect));

		// shift for depth
		AffineTransform moveAt = new AffineTransform();
		// The shadow grows toward the lower right for a raised button and toward the upper left
		// for a pressed one.
		if (model.isArmed() && model.isPressed()) {
			moveAt.translate(-1, -1);
		} else {
			moveAt.translate(1, 1);
		}

		Area areaBack = new Area(areaContur);
		Area areaShadowOut = new Area(areaContur);
		Area areaAdd = new Area(areaBack);
		// Each pass shifts areaAdd one more pixel and adds it to areaBack, so areaBack sweeps the
		// contour across depth pixels. areaShadowOut only moves, ending depth pixels away.
		for (int j = 0; j < depth; j++) {
			areaAdd.transform(moveAt);
			areaBack.add(areaAdd);
			areaShadowOut.transform(moveAt);
		}
		// Removing the contour leaves only the extruded sides, and the extra shift puts the outer
		// outline one pixel past them.
		areaBack.subtract(areaContur);
		areaShadowOut.transform(moveAt);
		areaShadowOut.subtract(areaContur);

		// translate composes with the existing shift, so the net offset is the opposite of the
		// shadow: (-1,-1) for raised and (+1,+1) for pressed. That turns areaShadowOut2 into a
		// highlight edge.
		if (model.isArmed() && model.isPressed()) {
			moveAt.translate(2, 2);
		} else {
			moveAt.translate(-2, -2);
		}
		Area areaShadowOut2 = new Area(areaContur);
		areaShadowOut2.transform(moveAt);

		// paint external shadow
		if (b.hasFocus())
			g2.setColor(button.getFocusColor());
		else
			g2.setColor(button.getShadowOuterColor());
		g2.draw(areaShadowOut);

		g2.setColor(button.getHighlightOuterColor());
		g2.draw(areaShadowOut2);

		// paint inside
		g2.setColor(button.getShadowInnerColor());
		// The extrusion is stroked as well as filled, so its outline is painted too.
		g2.draw(areaBack); // draw shadow, and fill him!
		g2.fill(areaBack);

		g2.setColor(button.getHighlightInnerColor());
		g2.fill(areaFront);

		// The gradient runs vertically from the top of the inner rectangle to y =
		// height-3-depth-2*inIns and repeats beyond it. Pressed swaps the two active colours, and
		// hover keeps them in order.
		if (model.isArmed() && model.isPressed()) {
			g2.setPaint(new GradientPaint(1 + inIns, 1 + inIns, button.getActiveGradientColor2(), 1 + inIns, b
					.getHeight()
					- 3 - depth - inIns * 2, button.getActiveGradientColor1(), true));
			g2.fill(innerRoundRect);

			g2.setPaint(Color.white);
			textRect.x++;
			textRect.y++;
		} else if (mouseEnteredTimer.isRunning()) {
			g2.setPaint(new GradientPaint(1 + inIns, 1 + inIns, button.getActiveGradientColor1(), 1 + inIns, b
					.getHeight()
					- 3 - depth - inIns * 2, button.getActiveGradientColor2(), true));
			g2.fill(innerRoundRect);
			g2.setPaint(Color.white);
		} else {
			g2.setPaint(new GradientPaint(1 + inIns, 1 + inIns, button.getInnerGradientColor1(), 1 + inIns, b
					.getHeight()
					- 3 - depth - inIns * 2, button.getInnerGradientColor2(), true));
			g2.fill(innerRoundRect);
			g2.setPaint(Color.white);
		}

		// The angle is inc*PI/30 - PI/2, so inc 0 points straight up from the centre. With width
		// 100, height 40 and inc 15, xs = cos(0)*100+50 = 150 and ys = 20. The radius is the width
		// on both axes.
		if (mouseEnteredTimer.isRunning()) {
			g.setColor(Color.black);
			int xcenter = b.getWidth() / 2;
			int ycenter = b.getHeight() / 2;
			int xs = (int) (Math.cos((mouseEnteredInc * Math.PI / 30.0) - (Math.PI / 2.0)) * b.getWidth() + xcenter);
			int ys = (int) (Math.sin((mouseEnteredInc * Math.PI / 30.0) - (Math.PI / 2.0)) * b.getWidth() + ycenter);
			g2.setPaint(new GradientPaint(xcenter, ycenter, button.getAnimateGradientColor1(), xs, ys, button
					.getAnimateGradientColor2(), true));
			g2.fill(areaFront);
			g2.setPaint(Color.black);
		}

		if (b.getIcon() != null) {
			if (model.isArmed() && model.isPressed()) {
				// The icon moves with the text so the whole label looks pushed in.
				iconRect.x++;
				iconRect.y++;
			}
			paintIcon(g, c, iconRect);
		}
		if (text != null && !text.equals("")) {
			// Swing's BasicHTML stores a rendered View under "html" when the text is HTML, and
			// that view is painted in place of plain text.
			View v = (View) c.getClientProperty("html");
			if (v != null) {
				v.paint(g, textRect);
			} else {
				paintText(g, b, textRect, text);
			}
		}
		if (b.isFocusPainted() && b.hasFocus()) {
			paintFocus(g2, b, viewRect, textRect, iconRect);
		}

	}

	/**
	 * With text only, the focus box is the text rectangle, widened by a pixel on each side unless
	 * it starts at x=0. With an icon and text it is their union, and with an icon only it is the
	 * icon. Otherwise it stays an empty rectangle at the origin.
	 */
	protected void paintFocus(Graphics2D g2, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {

		Rectangle focusRect = new Rectangle();
		String text = b.getText();
		boolean isIcon = b.getIcon() != null;

		if (text != null && !text.equals("")) {
			if (!isIcon) {
				focusRect.setBounds(textRect);
				if (focusRect.x > 0) {
					focusRect.x--;
					focusRect.width += 2;
				}
			} else {
				focusRect.setBounds(iconRect.union(textRect));
			}
		} else if (isIcon) {
			focusRect.setBounds(iconRect);
		}
		g2.setStroke(focusDotted);
		g2.setColor(button.getShadowInnerColor());

		// The rectangle is drawn one pixel outside the focus bounds on every side.
		g2.drawRect(focusRect.x - 1, focusRect.y - 1, focusRect.width + 1, focusRect.height + 1);
	}

	public void uninstallUI(JComponent c) {
		c.removeMouseListener(mouseEnteredListener);	//REMOVELISTENER
		button = null;
		mouseEnteredListener = null;
		// The timer is stopped before the fields are cleared, because its action reads button and
		// the timer.
		mouseEnteredTimer.stop();
		mouseEnteredTimer = null;
		mouseEnteredTimerAction = null;
		focusDotted = null;
		super.uninstallUI(c);
	}

	private class BasicELButtonListener implements MouseListener {
		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
			ELUtilities.showSplash(button);
			// Stopping and then starting restarts the delay. A disabled button gets no hover
			// animation.
			mouseEnteredTimer.stop();
			if (button.isEnabled())
				mouseEnteredTimer.start();
		}

		public void mouseExited(MouseEvent e) {
			// The repaint lets paint see the stopped timer and draw the idle gradient.
			mouseEnteredTimer.stop();
			button.repaint();
		}

		public void mousePressed(MouseEvent e) {
			if (!isButtonVisible()) {
				mouseEnteredTimer.stop();
				return;
			}
			button.repaint();
		}

		public void mouseReleased(MouseEvent e) {
			if (!isButtonVisible()) {
				mouseEnteredTimer.stop();
				return;
			}
			button.repaint();
		}

	}

}

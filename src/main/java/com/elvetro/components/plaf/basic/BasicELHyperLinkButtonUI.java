/*
 * Underlines HTML button text while the mouse hovers over it. On enter it wraps the text in u tags
 * and saves the original in textOrg, and on exit it puts the original back. The listener is added
 * in installDefaults and removed in uninstallDefaults. Text that does not start with "<html>",
 * ignoring case, is never changed.
 */
package com.elvetro.components.plaf.basic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class BasicELHyperLinkButtonUI extends BasicButtonUI {

	private BasicELHyperLinkButtonListener listener;
	protected String textOrg;
	protected Color focusColor;
	protected Color disabledTextColor;
	protected Color selectColor;

	public BasicELHyperLinkButtonUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		// each button keeps its own listener and original text, so it needs its own instance
		return new BasicELHyperLinkButtonUI();
	}

	public void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		b.setBorderPainted(false);

		listener = new BasicELHyperLinkButtonListener();
		b.addMouseListener(listener);	//REMOVELISTENER:uninstallDefaults
	}

	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		if (textOrg != null && textOrg.substring(0, 6).equalsIgnoreCase("<html>")) {
			String text = "<html><a href>" + textOrg.substring(6);
			int i = text.indexOf("</html>");
			if (i > 0) {
				text = text.substring(0, i) + "</a></html>";
			}
		}
	}

	public void uninstallDefaults(AbstractButton b) {
		b.removeMouseListener(listener)	;	//REMOVELISTENER:installDefaults
		listener = null;
		super.uninstallDefaults(b);
	}

	private class BasicELHyperLinkButtonListener implements MouseListener {
		private String textShown;

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
			String text = ((AbstractButton) e.getSource()).getText();
			// For example, "<html>Open</html>" becomes "<html><u>Open</html>" and then
			// "<html><u>Open</u></html>". The prefix test ignores case, but the indexOf search
			// does not, so "</HTML>" gets no closing tag.
			if (text != null && text.regionMatches(true, 0, "<html>", 0, 6)) {
				textOrg = text;
				text = "<html><u>" + text.substring(6);
				int i = text.indexOf("</html>");
				if (i > 0) {
					text = text.substring(0, i) + "</u></html>";
				}
				// Keeping the exact string that was set lets mouseExited tell whether the program
				// changed the text during the hover.
				textShown = text;
				((AbstractButton) e.getSource()).setText(text);
			}
		}

		public void mouseExited(MouseEvent e) {
			// Only text saved by the last enter is put back, only once, and not over text the
			// program set while hovered.
			if (textOrg != null && textShown.equals(((AbstractButton) e.getSource()).getText()))
				((AbstractButton) e.getSource()).setText(textOrg);
			// Cleared even when nothing was restored, so a later exit cannot restore stale text.
			textOrg = null;
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}
	}

}

/*
 * Tab header for an ELTabbedPane that paints its own gradient background, close button and hover
 * highlight around a centered JLabel. Mouse enter and exit start a Swing Timer that steps inc up
 * to 15 or down to -1, and paintComponent brightens the tab color by inc, so the hover fades in
 * and out. A press removes the tab when it falls inside buttonCloseRect, as last set by
 * paintComponent, and otherwise selects it. The inner TabBorder derives insets from the same
 * pane's placement, close button policy and selection, so painting and layout both depend on the
 * pane set through setELTabbedPane.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.AbstractBorder;

/**
 * ELDefaultTabbedPaneTabComponent.
 */
public class ELDefaultTabbedPaneTabComponent extends JComponent implements ELTabbedPaneTabComponent {
 /**
  * Close button hit area in component coordinates, recomputed on every paint. When the button is
  * hidden it is set to zero size, which contains no point, so any press then selects the tab.
  */
 private Rectangle buttonCloseRect = new Rectangle();
 /**
  * Milliseconds per timer step; 15 steps give a fade of roughly 300 ms.
  */
 private int delay = 20;
 
 private JLabel label;
 private boolean mouseEntered = false;
 
 private Timer mouseTimer;
 private ELTabbedPane tabbedPane;
 
 private Color tabColor;
 
 private Color selectedTabColor;
 /**
  * Current brightness offset for the hover fade. forward says whether the timer raises or lowers
  * it.
  */
 private int inc = 0;
 private boolean forward = true;

 /**
  * Constructor ELDefaultTabbedPaneTabComponent
  */
 public ELDefaultTabbedPaneTabComponent() {
     initComponents();
 }
	 /**
	  * Method brighterColor
	  * 
	  * @param color
	  * @param inc
	  */
	 private Color brighterColor(Color color, int inc) {
	     // Adds inc to each channel and clamps to 0..255, so (240,220,255) with inc 15 becomes
	     // (255,235,255). A negative inc darkens, and alpha is dropped.
	     if (color == null) 
	         return null;

	     int r = color.getRed() + inc;
	     int g = color.getGreen() + inc;
	     int b = color.getBlue() + inc;
	     if (r < 0) 
	         r = 0;

	     if (g < 0) 
	         g = 0;

	     if (b < 0) 
	         b = 0;

	     if (r > 255) 
	         r = 255;

	     if (g > 255) 
	         g = 255;

	     if (b > 255) 
	         b = 255;

	     return new Color(r, g, b);
	}
	 /**
	  * Method darkerColor
	  * 
	  * @param color
	  * @param inc
	  */
	 private Color darkerColor(Color color, int inc) {
	     // Mirror of brighterColor. paintComponent passes 50, so (240,220,255) becomes
	     // (190,170,205) for the edge band.
	     if (color == null) 
	         return null;

	     int r = color.getRed() - inc;
	     int g = color.getGreen() - inc;
	     int b = color.getBlue() - inc;
	     if (r < 0) 
	         r = 0;

	     if (g < 0) 
	         g = 0;

	     if (b < 0) 
	         b = 0;

	     if (r > 255) 
	         r = 255;

	     if (g > 255) 
	         g = 255;

	     if (b > 255) 
	         b = 255;

	     return new Color(r, g, b);
	 }
 /**
  * Method getELTabbedPane
  * 
  */
 public ELTabbedPane getELTabbedPane() {
     return tabbedPane;
 }
 /**
  * Method getIcon
  * 
  */
 public Icon getIcon() {
     return label.getIcon();
 }
 /**
  * Method getLabel
  * 
  */
 public JLabel getLabel() {
     return label;
 }
 /**
  * Method getSelectedTabColor
  * 
  */
 public Color getSelectedTabColor() {
     return selectedTabColor;
 }
 /**
  * Method getTabColor
  * 
  */
 public Color getTabColor() {
     return tabColor;
 }
 /**
  * Method getText
  * 
  */
 public String getText() {
     return label.getText();
 }
 /**
  * Method initComponents
  * 
  */
 private void initComponents() {
     // Non-opaque so the background is not pre-filled; paintComponent draws the whole tab itself.
     setOpaque(false);
     setBorder(new TabBorder());
     label = new JLabel();
     //------------------------------------------- Layout
     setLayout(new GridBagLayout());
     // 1 and 7 pixel insets pad the label; the border adds room for the edge band and close
     // button.
     add(label, 
         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 
                                                                                                                     7, 
                                                                                                                     1, 
                                                                                                                     7), 0, 
                                0));

     //------------------------------------------- mouseTimer mouseListener
     ActionListener mouseTimerAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) { 
             // Stepping stops one past either end, so inc finishes at 15 when entering and at -1
             // when leaving.
             if (forward) { 
                 ++inc;
                 if (inc > 14) 
                     mouseTimer.stop();
             } else { 
                 --inc;
                 if (inc < 0) 
                     mouseTimer.stop();
             }
             repaint();
         }
     };
     mouseTimer = new Timer(delay, mouseTimerAction);
     this.addMouseListener(new MouseListener() { 
         public void mouseClicked(MouseEvent e) {
         }

         public void mouseEntered(MouseEvent e) { 
             // Disabled tabs ignore entry, but exit always runs, so a fade that started before
             // disabling still returns.
             if (!isEnabled()) 
                 return;

             mouseEntered = true;
             forward = true;
             if (!mouseTimer.isRunning()) 
                 mouseTimer.start();
         }

         public void mouseExited(MouseEvent e) { 
             mouseEntered = false;
             forward = false;
             if (!mouseTimer.isRunning()) 
                 mouseTimer.start();
         }

         public void mousePressed(MouseEvent e) {
             if (!isEnabled()) 
                 return;

             if (tabbedPane != null) { 
                 // A press cancels the hover fade and drops brightness back to the base color.
                 mouseTimer.stop();
                 inc = 0;
                 // buttonCloseRect is only as current as the last paint, so the hit test matches
                 // what was drawn on screen.
                 if (buttonCloseRect.contains(e.getPoint())) { 
                     int ind = tabbedPane.indexOfTabComponent(ELDefaultTabbedPaneTabComponent.this);
                     // indexOfTabComponent gives -1 when this component is no longer in the pane,
                     // so nothing is removed then.
                     if (ind > -1) 
                         tabbedPane.removeTabAt(ind);
                 } else { 
                     tabbedPane.setSelectedTabComponent(ELDefaultTabbedPaneTabComponent.this);                    
                 }
             }
         }

         public void mouseReleased(MouseEvent e) 
         {
         	
         }
     }
 );
 }
 /**
  * Method paintComponent
  * 
  * @param g
  */
 public void paintComponent(Graphics g) {
     super.paintComponent(g);
     Graphics2D g2 = (Graphics2D)g;
     g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
     int w = getWidth();
     int h = getHeight();
     Color c = null;
     // Color precedence: this tab's own color, then the pane's tab color, then a fixed default
     // when there is no pane.
     if (tabColor != null) 
         c = tabColor;
     else if (tabbedPane != null) 
         c = tabbedPane.getTabColor();
     else 
         c = new Color(240, 220, 255);
     Color color = brighterColor(c, 1 * inc);
     // Disabled grey overrides the hover color, but the selected branch below runs later and
     // overrides both.
     if (!isEnabled()) 
         color = Color.lightGray;

     // s shifts the fill one pixel off the outer edge for unselected tabs. A selected tab uses 0,
     // reaches the edge, and uses its selected color with no hover.
     int s = 1;
     if (tabbedPane != null && tabbedPane.getSelectedTabComponent() == this) { 
         if (selectedTabColor != null) 
             c = selectedTabColor;
         else 
             c = tabbedPane.getSelectedTabColor();
         color = c;
         s = 0;
     }
     int position = SwingConstants.TOP;
     if (tabbedPane != null) 
         position = tabbedPane.getTabPlacement();

     // Each placement draws a 4 pixel band, fading from a darker shade to white along the outer
     // edge, then a white-to-color gradient over the rest, with a grey line on one side and a
     // white line on the other. Placements other than these four paint nothing here.
     switch (position) {
         case SwingConstants.TOP: 
             g2.setPaint(new GradientPaint(0, s, darkerColor(color, 50), 0, 4 + s, Color.white, false));
             g2.fillRect(0, s, w, 4);
             g2.setPaint(new GradientPaint(0, 4 + s, Color.white, 0, 8 + s, color, false));
             g2.fillRect(0, 4 + s, w, h - 4 - s);
             g2.setColor(Color.gray);
             g2.drawLine(0, 1, 0, h - 2);
             g2.setColor(Color.white);
             g2.drawLine(w - 1, 1, w - 1, h - 2);
             break;
         case SwingConstants.BOTTOM: 
             g2.setPaint(new GradientPaint(0, h - 1 - s, darkerColor(color, 50), 0, h - 5 - s, Color.white, false));
             g2.fillRect(0, h - 5 - s, w, 4);
             g2.setPaint(new GradientPaint(0, h - 5 - s, Color.white, 0, h - 9 - s, color, false));
             g2.fillRect(0, 0, w, h - 5 - s);
             g2.setColor(Color.gray);
             g2.drawLine(0, 0, 0, h - 3);
             g2.setColor(Color.white);
             g2.drawLine(w - 1, 0, w - 1, h - 3);
             break;
         case SwingConstants.LEFT: 
             g2.setPaint(new GradientPaint(s, 0, darkerColor(color, 50), 4 + s, 0, Color.white, false));
             g2.fillRect(s, 0, 4, h);
             g2.setPaint(new GradientPaint(4 + s, 0, Color.white, 8 + s, 0, color, false));
             g2.fillRect(4 + s, 0, w - 4 - s, h);
             g2.setColor(Color.gray);
             g2.drawLine(1, 0, w - 2, 0);
             g2.setColor(Color.white);
             g2.drawLine(1, h - 1, w - 2, h - 1);
             break;
         case SwingConstants.RIGHT: 
             g2.setPaint(new GradientPaint(w - 1 - s, 0, darkerColor(color, 50), w - 5 - s, 0, Color.white, false));
             g2.fillRect(w - 5 - s, 0, 4, h);
             g2.setPaint(new GradientPaint(w - 5 - s, 0, Color.white, w - 9 - s, 0, color, false));
             g2.fillRect(0, 0, w - 4 - s, h);
             g2.setColor(Color.gray);
             g2.drawLine(0, 0, w - 3, 0);
             g2.setColor(Color.white);
             g2.drawLine(0, h - 1, w - 3, h - 1);
             break;
     }
     boolean buttonCloseVisible = false;
     // close button policy: 1 always visible, 2 visible on mouse over
     if (tabbedPane != null && (tabbedPane.getButtonCloseTabPolicy() == 1 || tabbedPane.getButtonCloseTabPolicy() == 2 && mouseEntered)) { 
         buttonCloseVisible = true;
     }

     // Reset first so a hidden button leaves no clickable area from an earlier paint.
     buttonCloseRect.setBounds(-1, -1, 0, 0);
     if (buttonCloseVisible) {
         // An 11 pixel square near the top-left corner, or near the top-right when tabs sit on the
         // right.
         int z = 11;        
         switch (position) {
             case SwingConstants.TOP: 
                 buttonCloseRect.setBounds(3, 4, z, z);
                 break;
             case SwingConstants.BOTTOM: 
                 buttonCloseRect.setBounds(3, h - 4 - z, z, z);
                 break;
             case SwingConstants.LEFT: 
                 buttonCloseRect.setBounds(4, 3, z, z);
                 break;
             case SwingConstants.RIGHT: 
                 buttonCloseRect.setBounds(w - 4 - z, 3, z, z);
                 break;
         }

         //paint close button
         g2.setColor(Color.white);        
         g2.fill3DRect(buttonCloseRect.x, 
                       buttonCloseRect.y, 
                       buttonCloseRect.width, 
                       buttonCloseRect.height, 
                       true);
         // The cross is inset 3 pixels, so with z = 11 each stroke runs from x+3 to x+8.
         int i = 3;
         g2.setColor(Color.darkGray);
         g2.drawLine(buttonCloseRect.x + i, 
                     buttonCloseRect.y + i, 
                     buttonCloseRect.x + buttonCloseRect.width - i, 
                     buttonCloseRect.y + buttonCloseRect.height - i);
         g2.drawLine(buttonCloseRect.x + buttonCloseRect.width - i, 
                     buttonCloseRect.y + i, 
                     buttonCloseRect.x + i, 
                     buttonCloseRect.y + buttonCloseRect.height - i);
     }
 }
 /**
  * Method setELTabbedPane
  * 
  * @param pane
  */
 public void setELTabbedPane(ELTabbedPane pane) {
     // Only the reference is stored, with no repaint or revalidate, though colors, placement,
     // close policy and insets all read this pane.
     tabbedPane = pane;
 }
 /**
  * Method setEnabled
  * 
  * @param enabled
  */
 public void setEnabled(boolean enabled) {
     super.setEnabled(enabled);
     // Passed on to the label so its text greys out along with the tab.
     label.setEnabled(enabled);
 }
 /**
  * Method setIcon
  * 
  * @param icon
  */
 public void setIcon(Icon icon) {
     label.setIcon(icon);
 }
 /**
  * Method setLabel
  * 
  * @param label
  */
 public void setLabel(JLabel label) {
     if (label == null) 
         throw new IllegalArgumentException("Label must be not null.");

     // Reusing the old label's constraints puts the new label in the same grid cell with the same
     // insets.
     GridBagConstraints constraints = ((GridBagLayout) getLayout()).getConstraints(this.label);
     remove(this.label);
     this.label = label;
     add(label, constraints);
     revalidate();
     repaint();
 }
 /**
  * Method setSelectedTabColor
  * 
  * @param color
  */
 public void setSelectedTabColor(Color color) {
     selectedTabColor = color;
     repaint();
 }
 /**
  * Method setTabColor
  * 
  * @param color
  */
 public void setTabColor(Color color) {
     tabColor = color;
     repaint();
 }
 /**
  * Method setText
  * 
  * @param text
  */
 public void setText(String text) {
     label.setText(text);
 }
 /**
  * Paints nothing. It exists so the insets make room for the edge band, the close button and the
  * selection shift.
  */
 private class TabBorder extends AbstractBorder implements Serializable {
	 /**
	  * Constructor TabBorder
	  */
	 public TabBorder() {
	        super();
	    }
     /**
      * Method getBorderInsets
      * 
      */
     public Insets getBorderInsets() {
         // The no-argument form is not part of the Border interface; getBorderInsets(Component)
         // routes through it.
         Insets ins = new Insets(0, 0, 0, 0);
         return getIns(ins);
     }
     /**
      * Method getBorderInsets
      * 
      * @param c
      * @param insets
      */
     public Insets getBorderInsets(Component c, Insets insets) {
         return getIns(insets);
     }
     /**
      * Method getBorderInsets
      * 
      * @param c
      */
     public Insets getBorderInsets(Component c) {
         return getBorderInsets();
     }
     /**
      * Method getIns
      * 
      * @param ins
      */
     private Insets getIns(Insets ins) {
         // Cleared first because the caller's Insets object may hold earlier values.
         ins.left = 0;
         ins.top = 0;
         ins.right = 0;
         ins.bottom = 0;
         int position = SwingConstants.TOP;
         if (tabbedPane != null) 
             position = tabbedPane.getTabPlacement();

         switch (position) {
             case SwingConstants.TOP: 
                 ins.top = 7;
                 break;
             case SwingConstants.BOTTOM: 
                 ins.bottom = 7;
                 break;
             case SwingConstants.LEFT: 
                 ins.left = 5;
                 ins.top = 3;
                 ins.bottom = 3;
                 break;
             case SwingConstants.RIGHT: 
                 ins.right = 5;
                 ins.top = 3;
                 ins.bottom = 3;
                 break;
         }
         boolean buttonCloseVisible = false;
         // Unlike paintComponent, policy 2 reserves space even without hover, so the tab does not
         // resize when the button appears.
         if (tabbedPane != null && (tabbedPane.getButtonCloseTabPolicy() == 1 || tabbedPane.getButtonCloseTabPolicy() == 2)) { 
             buttonCloseVisible = true;
         }

         if (buttonCloseVisible) { 
             // Padding both sides by 9 keeps the label centered while leaving room for the close
             // button on whichever side it is drawn.
             ins.right = ins.right + 9;
             ins.left = ins.left + 9;
         }
         //if selected tab
         if (tabbedPane != null && tabbedPane.getSelectedTabComponent() == ELDefaultTabbedPaneTabComponent.this) { 
             // Total inset along the axis stays the same, so size is unchanged and only the label
             // moves. For TOP with policy 1, top goes from 7 to 5 and bottom from 0 to 2.
             switch (position) { 
                 case SwingConstants.TOP: 
                     ins.bottom = ins.bottom + 2;
                     ins.top = ins.top - 2;
                     break;
                 case SwingConstants.BOTTOM: 
                     ins.top = ins.top + 1;
                     ins.bottom = ins.bottom - 1;
                     break;
                 case SwingConstants.LEFT: 
                     ins.right = ins.right + 2;
                     ins.left = ins.left - 2;
                     break;
                 case SwingConstants.RIGHT: 
                     ins.left = ins.left + 1;
                     ins.right = ins.right - 1;
                     break;
             }
         }
         return ins;
     }
     /**
      * Method isBorderOpaque
      * 
      */
     public boolean isBorderOpaque() {
         // Not opaque because paintBorder draws nothing, so the tab's own painting shows through.
         return false;
     }
     /**
      * Method paintBorder
      * 
      * @param c
      * @param g
      * @param x
      * @param y
      * @param width
      * @param height
      */
     public void paintBorder(Component c, 
                             Graphics g, 
                             int x, 
                             int y, 
                             int width, 
                             int height) {
     }
 }
}

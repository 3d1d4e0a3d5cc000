/*
 * Renders an ELLabel with gradient fills: update paints a gradient background when the component
 * is opaque, then calls paint, which lays out icon and text with layoutCL and draws them. Enabled
 * plain text goes through paintEnabledText, which replaces the graphics paint with a foreground
 * gradient before the glyphs are drawn, while HTML text is drawn by the View stored in the "html"
 * client property. Every component gets the same UI instance, and the layout rectangles are
 * static, so they hold values only for the duration of one paint call. Both gradient routines cast
 * the component to ELLabel, so only ELLabel instances can use this delegate.
 */
package com.elvetro.components.plaf.basic;

import com.elvetro.components.ui.ELLabel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.View;

public class BasicELLabelUI extends BasicLabelUI {

	/**
	 * Shared instance handed out by createUI; apart from the static scratch rectangles below, the
	 * delegate keeps no per-label state, so every value is read from the label on each paint.
	 */
	protected static BasicELLabelUI elLabelUI = new  BasicELLabelUI();
	/**
	 * Scratch rectangles filled by layoutCL in paint: paintIconR and paintTextR receive the icon
	 * and text bounds, and paintViewR is the area inside the insets.
	 */
	private static Rectangle paintIconR = new Rectangle();
    private static Rectangle paintTextR = new Rectangle();
    /**
     * Passed to getInsets so the insets are written here instead of into a new Insets object on
     * every paint.
     */
    private static Insets paintViewInsets = new Insets(0, 0, 0, 0);
    private static Rectangle paintViewR = new Rectangle();
  
    public static ComponentUI createUI(JComponent c)
    {
        return elLabelUI;
    }

	 public void paint(Graphics g, JComponent c)
     {
       JLabel label = (JLabel)c;
       String text = label.getText();
       // A disabled label shows its disabled icon; with neither an icon nor text there is nothing
       // to lay out.
       Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
       if (icon == null && text == null)
               return;
       FontMetrics fm = g.getFontMetrics();
       Insets insets = c.getInsets(paintViewInsets);
       paintViewR.x = insets.left;
       paintViewR.y = insets.top;
       // Example: a 100x30 label with insets of 4 on each side gives a view rectangle at (4,4) of
       // size 92x22.
       paintViewR.width = c.getWidth() - (insets.left + insets.right);
       paintViewR.height = c.getHeight() - (insets.top + insets.bottom);
       // Icon and text rectangles are cleared because layoutCL writes into them and they still
       // hold the previous label's layout.
       paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
       paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;
       // layoutCL positions icon and text inside paintViewR and returns the text, shortened with
       // an ellipsis when it does not fit.
       String clippedText = layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);
       if(icon != null)
               icon.paintIcon(c, g, paintIconR.x, paintIconR.y);
       if(text != null)
       {
               // When the text is HTML, the basic label UI stores a View under this client
               // property; it paints into the text rectangle and the plain-text branch is skipped.
               View v = (View)c.getClientProperty("html");
               if(v != null)
               {
                       v.paint(g, paintTextR);
               } else
               {
                       int textX = paintTextR.x;
                       // drawString takes a baseline, so the ascent is added to the top of the
                       // text rectangle.
                       int textY = paintTextR.y + fm.getAscent();
				
                       if(label.isEnabled())
                               paintEnabledText(label, g, clippedText, textX, textY);
                       else
                       {
                               // Disabled text uses the inherited painting and ignores the
                               // foreground gradient settings.
                               paintDisabledText(label, g, clippedText, textX, textY);
                       }
               }
       }
     }

	/**
	 * Fills the area inside the border with the label's background gradient, chosen by the
	 * background mode and direction read from the ELLabel.
	 */
	private void paintBackground(Graphics g, JComponent c) {
		
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// With a border, its insets define the fill area; without one, the component insets are
		// used.
		Insets ins = (c.getBorder()) == null ? c.getInsets() : c.getBorder()
				.getBorderInsets(c);
		int x = 0 + ins.left;
		int y = 0 + ins.top;
		int width = c.getWidth() - x - ins.right;
		int height = c.getHeight() - 0 - ins.top - ins.bottom;
		double dX = 1.0 * width;
		double dY = 1.0 * height;
		// The diagonal vector points perpendicular to the bottom-left to top-right diagonal and
		// ends at the projection of the far corner, so one cycle spans corner to corner. Example:
		// width 200, height 100 gives alpha about 26.6 degrees, lenMax about 89.4, and an end
		// point of (80,160) from the top-left.
		double alpha = Math.atan(dY / dX);
		double lenMax = dX * Math.sin(alpha);
		double x_max = lenMax * Math.sin(alpha) * 2;
		double y_max = lenMax * Math.cos(alpha) * 2;
		ELLabel elLabel =  (ELLabel)c;
		int gradMode = elLabel.getBackgroundGMode();
		int gradDirection = elLabel.getBackgroundGradientDirection();
		Color gradColor1 = elLabel.getBackgroundGradientColor1();
		Color gradColor2 = elLabel.getBackgroundGradientColor2();
		int cycles = elLabel.getBackgroundNumberOfCycles();
		int cycleCenterPercentPosition = elLabel.getBackgroundPercentCenter();
		GradientPaint gradientPaint = elLabel.getBackgroundGradient();
		
		// modes: 0 cyclic gradient, 1 gradient mirrored at the center, 2 custom paint
		// directions: 0 vertical, 1 horizontal, 2 left tilt, 3 right tilt
		if (gradMode == 0) {
			// With cyclic set, the gradient repeats beyond its end point, and the vector length is
			// the span divided by cycles: a 60-pixel tall area with 3 cycles repeats every 20
			// pixels.
			if (gradDirection == ELLabel.GRADIENT_VERTICAL) 
				g2.setPaint(new GradientPaint(x, y, gradColor1, x, y+height/cycles, gradColor2, true));
			else if (gradDirection == ELLabel.GRADIENT_HORIZONTAL)
				g2.setPaint(new GradientPaint(x,y, gradColor1, x+width/cycles, y, gradColor2, true));
			else if (gradDirection == ELLabel.GRADIENT_DIAGONAL_TOP_LEFT)
				g2.setPaint(new GradientPaint(new Point2D.Double(0.0 + x, 0.0 + y),
					gradColor1, new Point2D.Double(x_max/cycles + x, y_max/cycles + y),  gradColor2, true));
			else if (gradDirection == ELLabel.GRADIENT_DIAGONAL_TOP_RIGHT)
				g2.setPaint(new GradientPaint(new Point2D.Double(0.0 + x + width, 0.0 + y),
					gradColor1, new Point2D.Double(-x_max/cycles + x + width, y_max/cycles + y),  gradColor2, true));
			// With a direction value that matches none of the branches, the paint is left as it
			// was and the fill uses the graphics' current paint.
			g2.fillRect(x,y,width,height);
		} else if (gradMode == 1) {
			if (gradDirection == ELLabel.GRADIENT_VERTICAL) {
				// The area is split at cycleCenterPercentPosition percent, running color1 to
				// color2 over the first part and back to color1 over the rest. Example: height 50
				// at 40 percent splits at 20, filling 20 rows and then 30.
				g2.setPaint(new GradientPaint(x, y, gradColor1, x, y+height*cycleCenterPercentPosition/100, gradColor2, false));
				g2.fillRect(x,y,width,height*cycleCenterPercentPosition/100);
				g2.setPaint(new GradientPaint(x, y+(height*cycleCenterPercentPosition/100), gradColor2, x, y+height, gradColor1, false));
				g2.fillRect(x, y + (height*cycleCenterPercentPosition/100), width, height-(height*cycleCenterPercentPosition/100));
			}
			else if (gradDirection == ELLabel.GRADIENT_HORIZONTAL) {
				g2.setPaint(new GradientPaint(x,y, gradColor1, x+width*cycleCenterPercentPosition/100, y, gradColor2, false));
				g2.fillRect(x,y,width * cycleCenterPercentPosition/100, height);
				g2.setPaint(new GradientPaint(x+width*cycleCenterPercentPosition/100, y , gradColor2, x+width, y, gradColor1, false));
				g2.fillRect(x+width*cycleCenterPercentPosition/100, y, width-(width*cycleCenterPercentPosition/100), height);
			}
			else if (gradDirection == ELLabel.GRADIENT_DIAGONAL_TOP_LEFT) {
				// For the diagonal directions, mode 1 uses the same cyclic gradient as mode 0, and
				// the center percent is not read.
				g2.setPaint(new GradientPaint(new Point2D.Double(0.0 + x, 0.0 + y), gradColor1,
						new Point2D.Double(x_max / cycles + x, y_max / cycles + y), gradColor2, true));
				g2.fillRect(x,y,width,height);
			}
			else if (gradDirection == ELLabel.GRADIENT_DIAGONAL_TOP_RIGHT) {
				g2.setPaint(new GradientPaint(new Point2D.Double(0.0 + x + width, 0.0 + y), gradColor1,
						new Point2D.Double(-x_max / cycles + x + width, y_max / cycles + y), gradColor2, true));
				g2.fillRect(x,y,width,height);
			}
		} else if (gradMode == 2) 
		{
			// Mode 2 fills with the label's own GradientPaint as given.
			g2.setPaint(gradientPaint);
			g2.fillRect(x,y,width,height);
		}
	}
 
	 /**
	  * Paints the text through the label's foreground gradient. The gradient box starts at the top
	  * of the text line (baseline minus ascent) and spans the string width and the font height.
	  * Mode 0 sets the paint the glyphs are then drawn with. Mode 2 sets the custom paint instead.
	  * Any other mode draws the text in the label's foreground color.
	  */
	 protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY)
     {
       int mnemIndex = l.getDisplayedMnemonicIndex();
       Graphics2D g2 = (Graphics2D) g;
       g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                       RenderingHints.VALUE_ANTIALIAS_ON);
       ELLabel elLabel =  (ELLabel)l;
       int gradMode = elLabel.getForegroundGMode();
       int gradDirection = elLabel.getForegroundGradientDirection();
       Color gradColor1 = elLabel.getForegroundGradientColor1();
       Color gradColor2 = elLabel.getForegroundGradientColor2();
       int cycles = elLabel.getForegroundNumberOfCycles();
       GradientPaint gradientPaint = elLabel.getForegroundGradient();
		
		 FontMetrics fm = g.getFontMetrics();
		 int x = 0 + textX;
		 int width = 0;
		 int y = 0 + textY;
		 int height = 0;
		 // The gradient box is the string width by the font height; the diagonal vector is derived
		 // from it as in paintBackground.
		 height = fm.getHeight();
		 width = fm.stringWidth(s);
		 double dX = 1.0 * width;
		 double dY = 1.0 * height;
		 double alpha = Math.atan(dY / dX);
		 double lenMax = dX * Math.sin(alpha);
		 double x_max = lenMax * Math.sin(alpha) * 2;
		 double y_max = lenMax * Math.cos(alpha) * 2;

        // The foreground color is set first so that modes without a gradient, and directions
        // matching no branch, draw in it; setPaint then replaces it.
        g2.setColor(l.getForeground());
        if (gradMode == 0) {
            if (gradDirection == ELLabel.GRADIENT_VERTICAL) 
				g2.setPaint(new GradientPaint(x, y-fm.getAscent(), gradColor1, x, y-fm.getAscent()+height/cycles, gradColor2, true));
			else if (gradDirection == ELLabel.GRADIENT_HORIZONTAL)
				g2.setPaint(new GradientPaint(x,y-fm.getAscent(), gradColor1, x+width/cycles, y-fm.getAscent(), gradColor2, true));
			else if (gradDirection == ELLabel.GRADIENT_DIAGONAL_TOP_LEFT)
				g2.setPaint(new GradientPaint(new Point2D.Double(0.0 + x, 0.0 + y - fm.getAscent()),
					gradColor1, new Point2D.Double(x_max/cycles + x, y_max/cycles + y-fm.getAscent()),  gradColor2, true));
			else if (gradDirection == ELLabel.GRADIENT_DIAGONAL_TOP_RIGHT)
				g2.setPaint(new GradientPaint(new Point2D.Double(0.0 + x + width, 0.0 + y-fm.getAscent()),
					gradColor1, new Point2D.Double(-x_max/cycles + x + width, y_max/cycles + y-fm.getAscent()),  gradColor2, true));
            } 
            
            else if (gradMode == 2 && gradientPaint != null) 
                {
                    g2.setPaint(gradientPaint);
                }

        // Null or empty text skips drawing; the mnemonic index marks which character gets
        // underlined.
        if (s != null && s.length()>0)
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, s, mnemIndex,
                textX, textY);
    }

	/**
	 * Overrides the default background fill, so an opaque label gets the gradient background
	 * instead of a flat color, while a non-opaque one paints only icon and text.
	 */
	public void update(Graphics g, JComponent c)
  {
		if (c.isOpaque())
    {
    		paintBackground(g,c);
    }

		paint(g, c);
  }

}

package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.BevelBorder;

public class ELBevelBorder extends BevelBorder{


	/**
	 * Shadow depth in pixels. Constructors that take no depth leave it at 1.
	 */
	protected int depth = 1;
	
	 public ELBevelBorder(int bevelType, int depth, Color highlight, Color
             highlightInner, Color shadow, Color shadowInner) {
        super(bevelType, highlight, highlightInner, shadow, shadowInner);
	    this.depth = depth;
    }
	 public ELBevelBorder(int bevelType, Color highlight, Color
             highlightInner, Color shadow, Color shadowInner) {
        super(bevelType, highlight, highlightInner, shadow, shadowInner);
    }
	

    public ELBevelBorder(int bevelType, Color highlight, Color shadow) {
        super(bevelType, highlight, shadow);
			
    }
		public ELBevelBorder(int bevelType)
    {
       super(bevelType);

    }

	/**
	 * Type 0 shadows toward the bottom-right, so the extra depth goes on the right and bottom.
	 * Other types shift the outline by depth, so the extra depth goes on the top and left. The
	 * fixed 4 equals the inner inset used in paintBorder.
	 */
	public Insets getBorderInsets(Component c, Insets insets) {
      if (bevelType==RAISED)
      {
	      insets.left = 4; //We make the inseets for painting contour!
	      insets.top = 4; //We make the inseets for painting contour!
	      insets.bottom = insets.right = depth+4; //We make the inseets for painting contour!
      }
      else
      {
	      insets.top = insets.left = depth+4; //We make the inseets for painting contour!
	      insets.right = 4; //We make the inseets for painting contour!
	      insets.bottom = 4; //We make the inseets for painting contour!

      }
      return insets;
   }

   /**
    * Returns a new Insets on each call.
    */
   public Insets getBorderInsets(Component c) {
      return getBorderInsets(c, new Insets(0, 0, 0, 0));
   }

	public int getDepth()
	{
		return depth;
	}
    /**
     * Returns whether or not the border is opaque. The rounded outline leaves the corners and
     * edge pixels unpainted, so it is not.
     */
    public boolean isBorderOpaque() { return false; }
		
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		
		Color oldColor = g.getColor();
		// Drawing uses border-relative coordinates. The translation is undone at the end and the
		// color is restored.
		g.translate(x, y);
		
		int arc =10;
		int inIns = 4; //The inseets for painting inner contour border
		//Here we calculate the rectangular region for contour border
		
		RoundRectangle2D.Double rr = new RoundRectangle2D.Double();

		Rectangle rIn = new Rectangle();
		if (bevelType==RAISED)
		{
			// For width 50, height 30 and depth 2, the outer outline is 45x25 at (1,1) and the
			// inner rectangle is 37x17 at (5,5).
			rr = new RoundRectangle2D.Double(1,1, width-3-depth, height-3-depth,arc,arc );
			rIn = new Rectangle(1+inIns, 1+inIns, width-3-depth-inIns*2-0, height-3-depth-inIns*2-0);
		} else if (bevelType ==LOWERED)
		{
			rr = new RoundRectangle2D.Double(1+depth, 1+depth, width-3-depth, height-3-depth,arc,arc );
			rIn = new Rectangle(1+depth+inIns, 1+depth+inIns, width-3-depth-inIns*2, height-3-depth-inIns*2);
		}
		Area areaFront = new Area(rr);
		areaFront.subtract(new Area(rIn));

		//Here we paint shadow rectangles for border

		AffineTransform at = new AffineTransform();

		if (bevelType == RAISED)
		{
			at.translate(1,1);
		} else
			at.translate(-1, -1);

		// areaBack becomes the union of the outline shifted 1 to depth pixels, minus the outline
		// itself: this is the solid shadow band. areaShadowOut ends up shifted depth+1 pixels and is only
		// stroked, giving the outer shadow edge.
		Area areaBack = new Area(rr);
		Area areaShadowOut = new Area(rr);
		Area areaAdd = new Area(areaBack);
		for (int i=0; i<depth; i++)
		{
			areaAdd.transform(at);
			areaBack.add(areaAdd);
			areaShadowOut.transform(at);
		}
		areaBack.subtract(new Area(rr));
		areaShadowOut.transform(at);
		areaShadowOut.subtract(new Area(rr));

		// at already holds a 1-pixel shift toward the shadow. This turns it into a 1-pixel shift
		// the other way, used for the highlight edge.
		if (bevelType == RAISED)
		{
			at.translate(-2,-2);
		} else
			at.translate(2, 2);
		Area areaShadowOut2 = new Area(rr);
		areaShadowOut2.transform(at);

		// Order matters: the edges and the shadow are drawn first, and the highlight ring is
		// filled last so it covers their overlap with the outline.
		g2.setColor(super.getShadowOuterColor(c));
		g2.draw(areaShadowOut);

		g2.setColor(super.getHighlightOuterColor(c));
		g2.draw(areaShadowOut2);

		g2.setColor(super.getShadowInnerColor(c));
		g2.draw(areaBack);
		g2.fill(areaBack);
			
		//Here we paint light rectangle of border
		
		g2.setColor(super.getHighlightInnerColor(c));
		g2.fill(areaFront);
		
		//for a case when the coordinates are not (0,0)
		
		g.translate(-x, -y);
		g.setColor(oldColor);
    }

	/**
	 * These setters change only the border and trigger no repaint. The change shows on the next
	 * paint of the component that uses the border.
	 */
	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	public void setHighlightInner(Color highlightInner)
	{
		this.highlightInner = highlightInner;
	}
	public void setHighlightOuter(Color highlightOuter)
	{
		this.highlightOuter = highlightOuter;
	}
	public void setShadowInner(Color shadowInner)
	{
		this.shadowInner = shadowInner;
	}
	public void setShadowOuter(Color shadowOuter)
	{
		this.shadowOuter = shadowOuter;
	}
	
}

/*
 * Draws a single line of text with an embossed look: up to two offset copies in shadow colors,
 * then the face text in a plain color, a caller-supplied GradientPaint, or a gradient computed
 * from two colors, a direction and a cycle count. The preferred size comes from the font metrics,
 * the depth offsets and insetX, and the minimum and maximum sizes equal it. Setters that change
 * the footprint (text, font, depth) resize and revalidate the component, while the gradient and
 * color setters repaint and switch gMode to the matching mode.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

public class ELBevelText extends JComponent implements ELGradientConstants
{
  String text = "text";
  /**
   * Offset of the face text from the origin; the first shadow copy is drawn at twice this offset.
   */
  int depthX = 1;
  int depthY = 1;
  /**
   * insetX only widens the preferred size; it does not move the drawn text.
   */
  int insetX = 5;
  int insetY = 5;
  int shadowType =  SHADOW_BOTH;
  Color shadowColor1 = Color.white;
  Color shadowColor2 = Color.black;
  /**
   * When true, shadowColor2 goes to the copy at twice the depth and shadowColor1 to the copy at
   * the origin; false swaps them.
   */
  boolean rasedBevel = true;
  Color textColor = new Color(200, 200, 255);
  Color gradientColor1 = new Color(150, 150, 255);
  Color gradientColor2 = new Color(255, 255, 150);
  // 0 vertical, 1 horizontal, 2 left tilt, 3 right tilt
  int gradientDirection = GRADIENT_VERTICAL;
  // 0 plain text color, 1 custom GradientPaint, 2 computed gradient
  int gMode = 0;
  /**
   * Read only in mode 1, and a null value falls back to textColor.
   */
  GradientPaint gradient;
  /**
   * Divides the length of the computed gradient vector; the setters keep it at 1 or more.
   */
  int numberOfCycles = 1;
  
  /**
   * Select which shadow copies are drawn: SHADOW_FIRST draws only the copy at twice the depth,
   * SHADOW_SECOND only the one at the origin.
   */
  public final static int SHADOW_BOTH = 0;
  public final static int SHADOW_FIRST = 1;
  public final static int SHADOW_SECOND = 2;
  public final static int SHADOW_NONE = 3;
  
  public ELBevelText()
  {
    this(" ");
  }

  public ELBevelText(String s)
  {
    text = s;
    // Applies a 28-point bold italic Dialog font and sizes the component to its preferred size.
    initComponent();
  }

    public int getDepthX() {
	return this.depthX;
    }

  public int getDepthY()
  {
    return this.depthY;
  }

  public Color getGradientColor1()
  {
    return this.gradientColor1;
  }

  public Color getGradientColor2()
  {
    return this.gradientColor2;
  }

  public int getGradientDirection()
  {
    return this.gradientDirection;
  }

  /**
   * Minimum and maximum equal the preferred size, so layout managers that honour them keep the
   * component at a fixed size.
   */
  public Dimension getMaximumSize()
  {
    return getPreferredSize();
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  public int getNumberOfCycles()
  {
    return this.numberOfCycles;
  }

  public Dimension getPreferredSize()
  {
    Insets insets = getInsets();
    int dx = insets.left + insets.right;
    int dy = insets.top + insets.bottom;
    if (text == null)
      return new Dimension(dx, dy);
    FontMetrics fontmetrics = getFontMetrics(getFont());
    // The doubled depth leaves room for the shadow copy drawn at twice the offset. Example: string
    // width 120, font height 33, no insets, depth 1,1 and insetX 5 give 127x35.
    return new Dimension(fontmetrics.stringWidth(text) + dx + depthX * 2 + insetX, fontmetrics.getHeight() + dy + depthY * 2);
  }

  public Color getShadowColor1()
  {
    return shadowColor1;
  }

  public Color getShadowColor2()
  {
    return shadowColor2;
  }

  public int getShadowType()
  {
    return shadowType;
  }

  public String getText()
  {
    return text;
  }

  public Color getTextColor()
  {
    return textColor;
  }

  private void initComponent()
  {
    // super.setFont is called so the overriding setFont below, with its revalidate and repaint, is
    // not run during construction.
    super.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 28));
    setComponentSize();
  }

  public boolean isRasedBevel()
  {
    return rasedBevel;
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (text == null)
      return;
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    // The text is drawn inside the insets that getPreferredSize reserves for the border.
    Insets insets = getInsets();
    g2.translate(insets.left, insets.top);

    FontMetrics fontmetrics = g2.getFontMetrics();
    // Draw order is the shadow at (2*depthX, ascent+2*depthY), the shadow at (0, ascent), then the
    // face at (depthX, ascent+depthY) between them.
    if(shadowType == SHADOW_BOTH || shadowType == SHADOW_FIRST)
    {
      g2.setColor(rasedBevel ? shadowColor2 : shadowColor1);
      g2.drawString(text, depthX * 2, fontmetrics.getAscent() + depthY * 2);
    }
    if(shadowType == SHADOW_BOTH || shadowType == SHADOW_SECOND)
    {
      g2.setColor(rasedBevel ? shadowColor1 : shadowColor2);
      g2.drawString(text, 0, fontmetrics.getAscent());
    }
     
    if (gMode == 0) g2.setColor(textColor);
    else if (gMode == 1) 
    {
      if (gradient != null) 	
    	g2.setPaint(gradient);
      else g2.setColor(textColor);
    }
    else if (gMode == 2)
    {
      int width = 0;
      int height = 0;
      // The mode 2 box is depthX plus the string width by depthY plus the font height; the
      // diagonal vector runs perpendicular to its bottom-left to top-right diagonal, spanning it
      // once per cycle.
      height = depthY + fontmetrics.getHeight();
      width = depthX + fontmetrics.stringWidth(text);
      double dX = 0.0 + width;
      double dY = 0.0 +height;
      double alpha = Math.atan(dY / dX);
      double lenMax = dX * Math.sin(alpha);
      double x_max = lenMax * Math.sin(alpha) * 2;
      double y_max = lenMax * Math.cos(alpha) * 2;
      // Vertical and diagonal gradients start below depthY by the font leading; the horizontal one
      // starts at depthY.
      if (gradientDirection == GRADIENT_VERTICAL)
        g2.setPaint(new GradientPaint(depthX, depthY + fontmetrics.getLeading(), gradientColor1, depthX, depthY+fontmetrics.getHeight()/numberOfCycles, gradientColor2, true));
      else if (gradientDirection == GRADIENT_HORIZONTAL)
        g2.setPaint(new GradientPaint(depthX,depthY, gradientColor1, depthX+fontmetrics.stringWidth(text)/numberOfCycles, depthY, gradientColor2, true));
      else if (gradientDirection == GRADIENT_DIAGONAL_TOP_LEFT)
        g2.setPaint(new GradientPaint(new Point2D.Double(0.0 + depthX, 0.0 + depthY + fontmetrics.getLeading()),
				      gradientColor1,
				      new Point2D.Double(x_max/numberOfCycles + depthX, y_max/numberOfCycles + depthY),
				      gradientColor2, true));
      else if (gradientDirection == GRADIENT_DIAGONAL_TOP_RIGHT)
        g2.setPaint(new GradientPaint(new Point2D.Double(0.0 + depthX + width, 0.0 + depthY + fontmetrics.getLeading()),
				      gradientColor1,
				      new Point2D.Double(-x_max/numberOfCycles + depthX + width, y_max/numberOfCycles + depthY),
				      gradientColor2, true));
    }
    // The face is drawn last, so it covers the shadow copies wherever they overlap.
    g2.drawString(text, depthX, fontmetrics.getAscent() + depthY);
    // Undoes the inset translation so that later painting on the same Graphics uses the original
    // coordinates.
    g2.translate(-insets.left, -insets.top);
  }

  private void setComponentSize()
  {
    // Applies the preferred size directly, so the component has a size even before a layout
    // manager sets one.
    setSize(getPreferredSize());
  }

  public void setDepth(int depthX, int depthY)
  {
    // Negative depths become 0 here, while setDepthX and setDepthY store the value as given.
    this.depthX = depthX < 0 ? 0 : depthX;
    this.depthY = depthY < 0 ? 0 : depthY;
    setComponentSize();
    revalidate();
    repaint();
  }

    public void setDepthX(int depthX) {
	this.depthX = depthX;
	setComponentSize();
	revalidate();
	repaint();
    }

  public void setDepthY(int depthY) 
  {
    this.depthY = depthY;
    setComponentSize();
    revalidate();
    repaint();
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    setComponentSize();
    revalidate();
    repaint();
  }

  public void setGradientColor1(Color color)
  {
    gradientColor1 = color;
    gMode = 2;
    repaint();
  }

  public void setGradientColor2(Color color)
  {
    gradientColor2 = color;
    gMode = 2;
    repaint();
  }

  public void setGradientDirection(int direction)
  {
    // Values outside vertical through the top-right diagonal fall back to vertical.
    gradientDirection = direction < 0 || direction > GRADIENT_DIAGONAL_TOP_RIGHT ? GRADIENT_VERTICAL : direction;
    gMode = 2;
    repaint();
  }

  public void setGradientPaint(Color col1, Color col2, int dir, int cycles) 
  {
    gradientColor1 = col1;
    gradientColor2 = col2;
    gradientDirection = dir < 0 || dir > GRADIENT_DIAGONAL_TOP_RIGHT ? GRADIENT_VERTICAL : dir;
    // A cycle count below 1 keeps the previous count, so the divisor used in paintComponent stays
    // at least 1.
    numberOfCycles =  cycles < 1 ? numberOfCycles : cycles;
    gMode = 2;
    repaint();
  }
  
  public void setGradientPaint(java.awt.GradientPaint gp) 
  {
	// Mode 1 paints the face with this object; the computed gradient settings are kept but not
	// used.
	this.gradient = gp;
	this.gMode = 1;
  	repaint();
  }
  
  public void setNumberOfCycles(int cycles)
  {
    numberOfCycles = cycles < 1 ? numberOfCycles : cycles;
    gMode = 2;
    repaint();
  }
  
  public void setRasedBevel(boolean flag)
  {
	rasedBevel = flag;
	repaint();
  }
  
  public void setShadowColor1(Color color)
  {
    shadowColor1 = color;
    repaint();
  }

  public void setShadowColor2(Color color)  {
    shadowColor2 = color;
    repaint();
  }

  public void setShadowColors(Color color, Color color1)
  {
    // A null argument leaves that shadow color unchanged.
    if(color != null)
      shadowColor1 = color;
    if(color1 != null)
      shadowColor2 = color1;
    repaint();
  }

  public void setShadowType(int type)
  {
    // Out-of-range types fall back to SHADOW_BOTH.
    shadowType = type < 0 || type > SHADOW_NONE ? SHADOW_BOTH : type;
    repaint();
  }

  public void setText(String s)
  {
    text = s;
    // With null text the preferred size shrinks to the insets alone and paintComponent draws
    // nothing.
    setComponentSize();
    revalidate();
    repaint();
  }

  public void setTextColor(Color color)
  {
    textColor = color;
    // Setting a text color switches back to plain mode, even if a gradient was set before.
    gMode = 0;
    repaint();
  }
}

/*
 * Paints a rectangle filled with a two-color gradient inside its border, and also serves as a
 * JList cell renderer that shows one Color as a flat swatch. The field gMode picks how
 * paintComponent fills: 0 for a cyclic gradient in one of four directions repeated NumberOfCycles
 * times, 1 for color1 to color2 up to percentCenter percent of the size and back again, 2 for a
 * caller-supplied GradientPaint. The mode comes from the latest call among setGradientDirection,
 * setNumberOfCycles, setPercentCenter and a non-null setGradientPaint; each of these and the color
 * setters repaint.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

public class ELGradientRectangle extends JComponent
    implements
      ELGradientConstants,
      ListCellRenderer
{

  /**
   * Bands of color1 to color2 across the fill in the cyclic modes; the gradient length is divided
   * by it, so it stays at least 1.
   */
  int   NumberOfCycles                     = 1;
  /**
   * When true, paintComponent draws a one-pixel focus rectangle just inside the insets and shrinks
   * the fill by one pixel on each side.
   */
  boolean focusPainted                     = false;

  /**
   * Used only in mode 2; stays null until setGradientPaint receives a non-null paint.
   */
  GradientPaint gradient;
  Color gradientColor1;
  Color gradientColor2;
  /**
   * The constructor and setGradientDirection map values outside 0 to GRADIENT_DIAGONAL_TOP_RIGHT
   * to GRADIENT_VERTICAL.
   */
  int gradientDirection                    = GRADIENT_VERTICAL;
  int gMode                                = 0;
  /**
   * Turning point of mode 1 as a percent of height or width; setPercentCenter stores any int as
   * given.
   */
  int percentCenter                        = 50;
  Border selectedBorder                    = BorderFactory.createLineBorder(
                                               Color.black, 2);
  Border unselectedBorder                  = BorderFactory.createLineBorder(
                                               Color.white, 2);

  public ELGradientRectangle()
  {
    this( new Color( 150, 150, 255 ), new Color( 255, 255, 150 ), GRADIENT_VERTICAL, 1 );
  }

  public ELGradientRectangle(Color gradientColor1,
      Color gradientColor2)
  {
    this( gradientColor1, gradientColor2, GRADIENT_VERTICAL, 1 );
  }

  public ELGradientRectangle(Color gradientColor1,
      Color gradientColor2, int gradientDirection)
  {
    this( gradientColor1, gradientColor2, gradientDirection, 1 );
  }

  public ELGradientRectangle(Color gradientColor1,
      Color gradientColor2, int gradientDirection, int NumberOfCycles)
  {

    this.gradientColor1 = gradientColor1;
    this.gradientColor2 = gradientColor2;
    this.gradientDirection = ( gradientDirection >= 0)
        &( gradientDirection <= GRADIENT_DIAGONAL_TOP_RIGHT )
        ?
        gradientDirection
        :
        GRADIENT_VERTICAL;
    // As in setNumberOfCycles, a count below 1 keeps the previous one (1), as it is a divisor.
    this.NumberOfCycles = NumberOfCycles < 1 ? this.NumberOfCycles : NumberOfCycles;
    gMode = 0;
    initComponent();

  }

  /**
   * Returns the component without adding it, so this single-argument add never places children
   * inside the rectangle.
   */
  public Component add(Component comp)
  {
    return comp;
  }

  public Color getGradientColor1()
  {
    return gradientColor1;
  }

  public Color getGradientColor2()
  {
    return gradientColor2;
  }

  public int getGradientDirection()
  {
    return gradientDirection;
  }

  /**
   * Shows a list value as a flat swatch by setting both colors to it, light gray for null; the
   * list must hold Color values for the cast, and the same instance is returned for every cell.
   */
  public Component getListCellRendererComponent(JList list,
      Object color, int index, boolean isSelected, boolean cellHasFocus)
  {
    if ( color == null )
    {
      setGradientColor1( Color.lightGray );
      setGradientColor2( Color.lightGray );
    }
    else
    {
      Color newColor = (Color) color;
      setGradientColor1( newColor );
      setGradientColor2( newColor );
    }
    if ( isSelected )
      setBorder( selectedBorder );
    else
      setBorder( unselectedBorder );
    return this;
  }

  public int getNumberOfCycles()
  {
    return NumberOfCycles;
  }

  public int getPercentCenter()
  {
    return percentCenter;
  }

  private void initComponent()
  {
    setPreferredSize( new Dimension( 17, 17 ) );
    addComponentListener( new ComponentListener()
    {

        public void componentHidden(ComponentEvent e)
        {
        }

        public void componentMoved(ComponentEvent e)
        {
        }

        // The gradient end points come from the current size, so a resize needs a full repaint.
        public void componentResized(ComponentEvent e)
        {
          repaint();
        }

        public void componentShown(ComponentEvent e)
        {
        }

      }
    );
    addFocusListener( new FocusListener()
    {

        // Repainting on each focus change lets the focus rectangle appear and vanish.
        public void focusGained(FocusEvent e)
        {
          repaint();
        }

        public void focusLost(FocusEvent e)
        {
          repaint();
        }

      }
    );
  }

  public boolean isFocusPainted()
  {
    return focusPainted;
  }

  public void paintComponent(Graphics g)
  {

    super.paintComponent( g );

    Graphics2D g2 = (Graphics2D) g;
    
    g2
    .setRenderingHint(
                      RenderingHints.KEY_ANTIALIASING,
                      RenderingHints.VALUE_ANTIALIAS_ON );

    // A border's own insets are used when one is set, otherwise the component's insets.
    Insets insets =
           getBorder() == null
           ?
           getInsets()
           :
           getBorder().getBorderInsets( this );
    int il= insets.left;
    int ir= insets.right;
    int it= insets.top;
    int ib= insets.bottom;

    if ( isFocusPainted() )
    {

      if ( hasFocus() )
        g2.setColor( Color.darkGray );
      else
        g2.setColor( getBackground() );

      // Unfocused, the rectangle is drawn in the background color, painting over an earlier focus
      // rectangle.
      g2.drawRect( il, it,
                   getWidth() - il - ir - 1,
                   getHeight() - it - ib - 1 );

      // Moves the fill in by a pixel on each side so it leaves the focus rectangle visible.
      il++;
      ir++;
      it++;
      ib++;

    }

    int w =
            getWidth() - il - ir;
    int h =
            getHeight() - it - ib;

    // For the diagonal directions, (x1, y1) is the bottom-right corner projected onto the
    // direction perpendicular to the other diagonal, so bands run parallel to that diagonal and
    // one cycle ends exactly at the far corner. For example w = 40, h = 30 gives sin a = 0.6, cos
    // a = 0.8, k = 24, x1 = 28.8, y1 = 38.4, a vector of length 48, which equals 40 * 0.6 + 30 *
    // 0.8.
    double x = 0.0 + w;
    double y = 0.0 + h;
    double a = Math.atan( y / x );
    double k = x * Math.sin( a );
    double x1 = ( k * Math.sin( a ) ) * 2.0;
    double y1 = ( k * Math.cos( a ) ) * 2.0;

    // Without both colors the area shows a white box crossed by two light gray diagonals.
    if ( gradientColor1 == null || gradientColor2 == null )
    {
      g2.setColor( Color.white );
      g2.fillRect( il, it, w, h );
      g2.setColor( Color.lightGray );
      g2.drawLine( il, it, il + w - 1, it + h - 1 );
      g2.drawLine( il + w - 1, it, il, it + h - 1 );
    }
    else
    {

      if ( gMode == 0 )
      {

        // A cyclic GradientPaint repeats past its end point, so ending at 1/NumberOfCycles of the
        // size gives that many bands; e.g. h = 60 with 3 cycles ends at it + 20, using integer
        // division. The top-right case mirrors the diagonal from the right edge with a negative x
        // offset.
        if ( gradientDirection == GRADIENT_VERTICAL )
          g2.setPaint( new GradientPaint( il, it,
              gradientColor1,
              il, it + h / NumberOfCycles,
              gradientColor2,
              true ) );
        else if ( gradientDirection == GRADIENT_HORIZONTAL )
          g2.setPaint( new GradientPaint( il, it,
              gradientColor1,
              il + w / NumberOfCycles, it,
              gradientColor2,
              true ) );
        else if ( gradientDirection == GRADIENT_DIAGONAL_TOP_LEFT )
          g2.setPaint( new GradientPaint(
              new Point2D.Double( 0.0 + il, 0.0 + it ),
              gradientColor1,
              new Point2D.Double( x1
                  / NumberOfCycles + il, y1
                  / NumberOfCycles + it ),
              gradientColor2,
              true ) );
        else if ( gradientDirection == GRADIENT_DIAGONAL_TOP_RIGHT )
          g2.setPaint( new GradientPaint(
              new Point2D.Double( 0.0 + il + w, 0.0 + it ),
              gradientColor1,
              new Point2D.Double( -x1
                  / NumberOfCycles + il + w, y1
                  / NumberOfCycles + it ),
              gradientColor2,
              true ) );

        g2.fillRect( il, it, w, h );

      }
      else if ( gMode == 1 )
      {

        // Two acyclic fills meet at the turning point: color1 to color2 over the first
        // percentCenter percent, then back to color1 over the rest; e.g. h = 40 and 25 percent
        // give bands of 10 and 30 rows.
        if ( gradientDirection == GRADIENT_VERTICAL )
        {

          g2.setPaint( new GradientPaint( il, it,
              gradientColor1, il, it + h
                  * percentCenter / 100, gradientColor2,
              false ) );
          g2.fillRect( il, it, w, h
              * percentCenter / 100 );

          g2.setPaint( new GradientPaint( il, it + h
              * percentCenter / 100,
              gradientColor2,
              il, it + h, gradientColor1,
              false ) );
          g2.fillRect( il, it + h * percentCenter / 100,
              w, h - h * percentCenter / 100 );

        }
        else if ( gradientDirection == GRADIENT_HORIZONTAL )
        {

          g2.setPaint( new GradientPaint( il, it,
              gradientColor1,
              il + w * percentCenter / 100, it,
              gradientColor2, false ) );
          g2.fillRect( il, it, w
              * percentCenter / 100, h );

          g2.setPaint( new GradientPaint( il + w
              * percentCenter / 100, it,
              gradientColor2,
              il + w, it, gradientColor1,
              false ) );
          g2.fillRect( il + w
              * percentCenter / 100, it, w
              - w * percentCenter / 100, h );

        }
        else if ( gradientDirection == GRADIENT_DIAGONAL_TOP_LEFT )
        {
          // The diagonal directions ignore percentCenter and paint the same cyclic fill as mode 0.
          g2.setPaint( new GradientPaint(
              new Point2D.Double( 0.0 + il, 0.0 + it ),
              gradientColor1,
              new Point2D.Double( x1
                  / NumberOfCycles + il, y1
                  / NumberOfCycles + it ),
              gradientColor2,
              true ) );
          g2.fillRect( il, it, w, h );
        }
        else if ( gradientDirection == GRADIENT_DIAGONAL_TOP_RIGHT )
        {
          g2.setPaint( new GradientPaint(
              new Point2D.Double( 0.0 + il + w, 0.0 + it ),
              gradientColor1,
              new Point2D.Double( -x1
                  / NumberOfCycles + il + w, y1
                  / NumberOfCycles + it ),
              gradientColor2,
              true ) );
          g2.fillRect( il, it, w, h );
        }

      }
      else if ( gMode == 2 )
      {
        // The stored paint is used with its own coordinates, unshifted by the insets or the size.
        g2.setPaint( gradient );
        g2.fillRect( il, it, w, h );
      }

    }

  }

  public void setFocusPainted(boolean focusPainted)
  {
    this.focusPainted = focusPainted;
  }

  public void setGradientColor1(Color gradientColor1)
  {
    this.gradientColor1 = gradientColor1;
    repaint();
  }

  public void setGradientColor2(Color gradientColor2)
  {
    this.gradientColor2 = gradientColor2;
    repaint();
  }

  public void setGradientDirection(int gradientDirection)
  {
    this.gradientDirection = ( gradientDirection >= 0 )
        & ( gradientDirection <= GRADIENT_DIAGONAL_TOP_RIGHT )
        ?
        gradientDirection
        :
        GRADIENT_VERTICAL;
    gMode = 0;
    repaint();

  }

  public void setGradientPaint(GradientPaint gradient)
  {
    // A null paint is ignored, leaving the mode and the stored paint unchanged.
    if ( gradient != null )
    {
      this.gradient = gradient;
      gMode = 2;
      repaint();
    }
  }

  public void setNumberOfCycles(int NumberOfCycles)
  {
    this.NumberOfCycles = NumberOfCycles < 1
        ?
        this.NumberOfCycles
        :
        NumberOfCycles;
    // Switches to mode 0 even when the count was rejected.
    gMode = 0;
    repaint();
  }

  public void setPercentCenter(int percentCenter)
  {
    this.percentCenter = percentCenter;
    gMode = 1;
    repaint();
  }

  public void setSelectedBorder(Border selectedBorder)
  {
    // No repaint is needed, since the next renderer call sets the border.
    this.selectedBorder = selectedBorder;
  }

  public void setUnselectedBorder(Border unselectedBorder)
  {
    this.unselectedBorder = unselectedBorder;
  }
}

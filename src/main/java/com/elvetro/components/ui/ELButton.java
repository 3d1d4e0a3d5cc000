/*
 * A JButton subclass that holds arc sizes, depth, an inner inset and eleven colors as plain bean
 * properties, without using any of them itself. Each constructor first runs the matching JButton
 * constructor, which installs the UI delegate through updateUI, and then turns off focus painting.
 * updateUI takes the delegate registered in UIManager under "ELButtonUI" and otherwise creates
 * BasicELButtonUI by name. The setters only store values; they neither repaint nor fire property
 * changes, so a change shows only at the next paint.
 */
package com.elvetro.components.ui;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class ELButton
       extends JButton
{
  /**
   * These fields get their values only after the JButton constructor returns, so anything that
   * reads them while that constructor installs the UI sees zero or null.
   */
  private int arcX    = 10;
  private int arcY    = 10;
  private int depth   = 1;
  private int innerInset = 2;

  protected Color highlightOuterColor = Color.white;
  protected Color highlightInnerColor = new Color(224, 223, 227);
  protected Color shadowInnerColor    = Color.gray;
  protected Color shadowOuterColor    = Color.black;
  protected Color activeGradientColor1 = Color.white;
  protected Color activeGradientColor2 = new Color(255, 200, 80);
  protected Color innerGradientColor1 = Color.white;
  protected Color innerGradientColor2 = Color.lightGray;
  protected Color animateGradientColor1 = Color.white;
  protected Color animateGradientColor2 = Color.gray;
  protected Color focusColor          = Color.blue;

  private static final String uiClassID = "ELButtonUI";


  // Constructors

  public ELButton( String text, Icon icon)
  {
		super( text, icon);
    // Called by each constructor after super(...) has installed the delegate, so every ELButton
    // starts with focus painting off.
    initComponents();
	}

  public ELButton(String text)
  {
		super( text);
    initComponents();
	}

  public ELButton( Icon icon)
  {
		super(icon);
    initComponents();
	}

  public ELButton()
  {
		super();
    initComponents();
	}


  public Color getActiveGradientColor1()
  {
    return activeGradientColor1;
  }

  public Color getActiveGradientColor2()
  {
    return activeGradientColor2;
  }

  public Color getAnimateGradientColor1()
  {
    return animateGradientColor1;
  }

  public Color getAnimateGradientColor2()
  {
    return animateGradientColor2;
  }

  public int getArcX()
  {
    return arcX;
  }

  public int getArcY()
  {
    return arcY;
  }

  public int getDepth()
  {
    return depth;
  }

  public Color getFocusColor()
  {
    return focusColor;
  }

  public Color getHighlightInnerColor()
  {
    return highlightInnerColor;
  }

  public Color getHighlightOuterColor()
  {
    return highlightOuterColor;
  }

  public Color getInnerGradientColor1()
  {
    return innerGradientColor1;
  }

  public Color getInnerGradientColor2()
  {
    return innerGradientColor2;
  }

  public int getInnerInset()
  {
    return innerInset;
  }

  public Color getShadowInnerColor()
  {
    return shadowInnerColor;
  }

  public Color getShadowOuterColor()
  {
    return shadowOuterColor;
  }
  
  /**
   * The key under which registerUIDelegate looks up the delegate in the UIManager defaults.
   */
  public String getUIClassID() 
  {
    return uiClassID;
  }

  private void initComponents()
  {
    this.setFocusPainted( false );
  }

  /**
   * Uses the object stored under "ELButtonUI" in the UIManager defaults, so one registered
   * instance is shared by every button. Without one, BasicELButtonUI is loaded by name and built
   * with its no-argument constructor; if that fails, the exception is printed and null is
   * returned.
   */
  protected ComponentUI registerUIDelegate()
  {
    ComponentUI       compUI      = (ComponentUI) UIManager.get( uiClassID);
    if ( compUI == null)
    {
      String            uiDelegateClassName = "com.elvetro.components.plaf.basic.BasicELButtonUI";
      try
      {
        Class             c       = Class.forName( uiDelegateClassName);
        compUI    = (ComponentUI) c.newInstance();
      }
      catch ( Exception e)
      {
        System.out.println( e);
      }
    }
    return compUI;
  }
  
  public void setActiveGradientColor1( Color activeGradientColor1 )
  {
    this.activeGradientColor1 = activeGradientColor1;
  }

  public void setActiveGradientColor2( Color activeGradientColor2 )
  {
    this.activeGradientColor2 = activeGradientColor2;
  }

  public void setAnimateGradientColor1( Color animateGradientColor1 )
  {
    this.animateGradientColor1 = animateGradientColor1;
  }

  public void setAnimateGradientColor2( Color animateGradientColor2 )
  {
    this.animateGradientColor2 = animateGradientColor2;
  }

  /**
   * No range check: any int, including zero or a negative value, is stored as given; the other int
   * setters behave the same.
   */
  public void setArcX( int arcX )
  {
    this.arcX = arcX;
  }

  public void setArcY( int arcY )
  {
    this.arcY = arcY;
  }

  public void setDepth( int depth )
  {
    this.depth = depth;
  }

  public void setFocusColor( Color focusColor )
  {
    this.focusColor = focusColor;
  }

  public void setHighlightInnerColor( Color highlightInnerColor )
  {
    this.highlightInnerColor = highlightInnerColor;
  }

  public void setHighlightOuterColor( Color highlightOuterColor )
  {
    this.highlightOuterColor = highlightOuterColor;
  }

  public void setInnerGradientColor1( Color innerGradientColor1 )
  {
    this.innerGradientColor1 = innerGradientColor1;
  }

  public void setInnerGradientColor2( Color innerGradientColor2 )
  {
    this.innerGradientColor2 = innerGradientColor2;
  }

  public void setInnerInset( int innerInset )
  {
    this.innerInset = innerInset;
  }

  public void setShadowInnerColor( Color shadowInnerColor )
  {
    this.shadowInnerColor = shadowInnerColor;
  }

  public void setShadowOuterColor( Color shadowOuterColor )
  {
    this.shadowOuterColor = shadowOuterColor;
  }

  /**
   * Swing calls this during construction and again when SwingUtilities.updateComponentTreeUI runs
   * after a look-and-feel change, so the delegate is looked up again each time.
   */
  public void updateUI()
  {
     setUI(registerUIDelegate());
  }


}

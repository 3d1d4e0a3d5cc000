package com.elvetro.components.ui;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * A Swing button shown as a hyperlink; its look is supplied by the
 * "ELHyperLinkButtonUI" UI delegate.
 */

public class ELHyperLinkButton extends JButton
{

  private static final String uiClassID = "ELHyperLinkButtonUI";

  /**
   * Constructs an ELHyperLinkButton with a text string and an Icon.
   * 
   * @param str the button text
   * @param icon the button icon
   */
  public ELHyperLinkButton(String str, Icon icon)
  {
    super( str, icon );
    initComponents();
  }

  /**
   * Constructs an ELHyperLinkButton with a text string.
   * 
   * @param str the button text
   */
  public ELHyperLinkButton(String str)
  {
    super( str );
    initComponents();
  }

  /**
   * Constructs an ELHyperLinkButton with an Icon.
   * 
   * @param icon the button icon
   */
  public ELHyperLinkButton(Icon icon)
  {
    super( icon );
    initComponents();
  }

  public ELHyperLinkButton()
  {
    initComponents();
  }

  /**
   * Matches the key that registerUIDelegate reads from UIManager.
   */
  public String getUIClassID()
  {
    return uiClassID;
  }

  /**
   * Initializes the components
   */
  private void initComponents()
  {
    // The JButton constructor installs the UI delegate before this runs, so these settings
    // override whatever the delegate set.
    setOpaque( false );
    setFocusPainted( false );
    setHorizontalAlignment( LEFT );
  }

  /**
   * Looks up the UI delegate in the UIManager, falling back to the basic
   * implementation when none is installed.
   */
  protected ComponentUI registerUIDelegate()
  {
    // The UIManager entry must be a ComponentUI instance, not a class name. A String entry throws
    // ClassCastException, and one instance is shared by every button.
    ComponentUI compUI = (ComponentUI) UIManager
        .get( "ELHyperLinkButtonUI" );
    if ( compUI == null )
    {
      String uiDelegateClassName =
                                   "com.elvetro.components.plaf.basic.BasicELHyperLinkButtonUI";
      try
      {
        // The fallback creates a new delegate on each call. If that fails, the exception is
        // printed and null is returned.
        compUI = (ComponentUI) Class.forName( uiDelegateClassName )
            .newInstance();
      }
      catch ( Exception e )
      {
        System.out.println( e );
      }
    }
    return compUI;
  }

  /**
   * Resets the UI property to a value from the current look and feel.
   */
  public void updateUI()
  {
    // Also runs from the superclass constructor, before this class's constructors finish.
    setUI( registerUIDelegate() );
  }

}

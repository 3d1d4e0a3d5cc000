package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * ELMenuBar is a simple container with a GridBagLayout. ELMenus are added using the addMenu methods,
 * each menu is added to the container with some spaces around. The insets around each menu can be
 * set by the "insetBetweenMenus" property.
 */
public class ELMenuBar extends ELPanel {

  private Vector menus;
  /**
   * A zero-size, transparent filler kept as the last component. Its vertical weight of 1.0 takes
   * up spare height so the menus stay packed at the top.
   */
  private JPanel dummyPanel;
  private int insetBetweenMenus = 10;

  public ELMenuBar() {
    menus = new Vector();
    initComponents();
  }

  public ELMenu addMenu(String caption) {
    ELMenu menu = new ELMenu(caption);
    return addMenu(menu);
  }

  public ELMenu addMenu(ImageIcon icon, String caption) {
    ELMenu menu = new ELMenu(icon, caption);
    return addMenu(menu);
  }

  public ELMenu addMenu(ELMenu menu) {
    // The filler is removed and re-added after the new menu so it stays last, because RELATIVE
    // places each component in the next row.
    remove(dummyPanel);
    add(menu, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(insetBetweenMenus, insetBetweenMenus, 0, insetBetweenMenus),  0, 0));
    add(dummyPanel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.VERTICAL, new Insets(insetBetweenMenus, 0, 0, 0),  0, 0));
    // Leaves a 20-pixel margin; for example, a 200-wide bar gives menus a width of 180.
    menu.setPreferredWidth(getSize().width - 20);
    setPreferredSize(new Dimension(getLayout().preferredLayoutSize(this).width, getPanelHeight()));
    menus.add(menu);
    revalidate();
    return menu;
  }

  public int getInsetBetweenMenus() {
    return insetBetweenMenus;
  }

  public ELMenu getMenu(int n) {
    return (ELMenu)menus.get(n);
  }

  public Vector getMenus() {
    return menus;
  }

  /**
   * Sums every component, including the zero-height filler, with one inset each plus a trailing
   * one. For example, two 30-high menus with inset 10 give 40 + 40 + 10 + 10 = 100.
   */
  private int getPanelHeight() {
    int k = 0;
    for ( int i = 0; i < getComponentCount(); i++ ) {
      k += getComponent( i ).getPreferredSize().height + insetBetweenMenus;
    }
    return k + insetBetweenMenus;
  }

  private void initComponents() 
	{
	  setGradientColor1( new Color(225,225,240) );
    setGradientColor2( new Color(250,250,255) );
    setGradientDirection( GRADIENT_DIAGONAL_TOP_LEFT );
    setNumberOfCycles( 3 );
		setLayout( new GridBagLayout() );
		dummyPanel = new JPanel();
    dummyPanel.setPreferredSize( new Dimension(0,0) );
    dummyPanel.setOpaque( false );

    ELMenuBar.Handler handler = new ELMenuBar.Handler();

		addComponentListener( handler );
	}

  /**
   * Removes one menu from the container and revalidates it.
   */
  public void removeMenu(ELMenu menu) {
    remove(menu);
    setPreferredSize(new Dimension(getLayout().preferredLayoutSize(this).width, getPanelHeight()));
    menus.remove(menu);
    revalidate();
  }

  /**
   * Only menus added later use the new value; existing constraints keep their old insets.
   */
  public void setInsetBetweenMenus(int insetBetweenMenus) {
    this.insetBetweenMenus = insetBetweenMenus;
  }

  /**
   * Recalculates the preferred size of the panel and sets the preferred width of all menus
   * contained, so they can take the whole width of the panel.
   */
  public void updatePanelHeight() {
    setPreferredSize(new Dimension(getLayout().preferredLayoutSize(this).width, getPanelHeight()));
    revalidate();
    for ( int i = 0; i < menus.size(); i++ ) {
      ((ELMenu)menus.get( i ) ).setPreferredWidth( getSize().width - 20 );
    }
  }

  /**
   * Keeps menu widths following the bar's width whenever it is resized.
   */
  private class Handler implements ComponentListener {

    public void componentHidden(ComponentEvent event) {
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentResized(ComponentEvent event) {
      for ( int i = 0; i < menus.size(); i++ ) {
        ((ELMenu)menus.get( i ) ).setPreferredWidth( getSize().width - 20 );
      }
    }

    public void componentShown(ComponentEvent event) {
    }

  }
}

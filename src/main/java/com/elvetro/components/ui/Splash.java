/*
 * Builds an undecorated dialog that shows styled bevel-text headings, plain labels, a gradient
 * separator and an Ok button on a gradient panel. The constructor lays everything out once, and
 * setOwner later writes the owner's short class name into the heading held in textClass; the
 * button disposes the dialog.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Splash - class info about customized components
 */

class Splash extends JDialog  {
  /**
   * Kept as a field so setOwner can replace its placeholder text after the layout is built.
   */
  private ELBevelText textClass;

  private Component owner;
  public Splash() {
    initComponents();
  }

  private void initComponents() {

    setSize(420,210);
    // The check compares strings, not numbers: "1.8.0" and "11" both sort at or after "1.4" ('1'
    // outranks '.'), so the title bar is removed.
    if (System.getProperty("java.version").compareTo("1.4")>=0)
      this.setUndecorated(true);

    ELPanel panel = new ELPanel(new Color(180,180,250), new Color(240,240,255), 2, 2);
    // Bevel type 0 is BevelBorder.RAISED.
    panel.setBorder(BorderFactory.createBevelBorder(0,Color.white, Color.gray, Color.darkGray, Color.gray));

    JButton button = new JButton();
    button.setText("Ok");
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        dispose();
      }
    });

    ELBevelText textComp = new ELBevelText("Component");
    textComp.setFont(new Font("Dialog",1,20));
    textComp.setGradientPaint(new Color(100,100,255), new Color(255,255,0), 0,1);

    textClass = new ELBevelText("...");
    textClass.setFont(new Font("Dialog",3,28));
    textClass.setGradientPaint(new Color(100,100,255), new Color(200,200,255), 0,1);
    textClass.setShadowColors(new Color(255,255,170), new Color(50,50,255));

    ELBevelText textPart = new ELBevelText("Is a part of Northwind SWING Library");
    textPart.setFont(new Font("Dialog",3,23));
    textPart.setGradientPaint(new Color(150,150,255), new Color(255,255,150), 0,1);

    JLabel textCop = new JLabel("(c) Copyright 2000-2005 Northwind Software");
    JLabel textLic = new JLabel("Licensed Materials - All Rights Reserved.");
    JLabel textWww = new JLabel("www.northwind.example");

    ELBevelText textUnreg = new ELBevelText("Unregistered Software for evaluation purposes only.");
    textUnreg.setFont(new Font("Dialog", 1, 15));
    textUnreg.setGradientPaint(new Color(255,175,175), new Color(255,143,102), 1,2);
    textUnreg.setShadowType(2);

    // Preferred size 1x1 keeps the bar one pixel tall, while HORIZONTAL fill in its constraints
    // stretches it to the panel width less 20 pixels per side.
    ELGradientRectangle separator1 = new ELGradientRectangle(new Color(180,155,255), Color.blue, 1, 2);
    separator1.setPreferredSize(new Dimension(1,1));

    panel.setLayout(new GridBagLayout());

    // Column 0 anchors EAST and column 1 anchors WEST, so the two headings meet at the centre
    // line; every later row spans both columns.
    panel.add(textComp,            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 1,1));
    panel.add(textClass,           new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 1,1));

    panel.add(textPart,            new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2,2,2,2), 1,1));

    panel.add(textCop,             new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3,1,1,1), 1,1));
    panel.add(textLic,             new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1,1,1,1), 1,1));
    panel.add(textWww,             new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1,1,3,1), 1,1));
    panel.add(textUnreg,           new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2,2,2,2), 1,1));
    panel.add(separator1,          new GridBagConstraints(0, 7, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2,20,0,20), 1,1));
    panel.add(button,              new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2,2,2,2), 1,1));

    getContentPane().add(panel);
  }


  /**
   * Needs a non-null component, since its class is read at once. The text after the last dot is
   * shown in quotes, e.g. "a.b.MyPanel" gives p=3 and "MyPanel"; a class with no package gives
   * p=-1, so the full name is kept.
   */
  public void setOwner(Component c) {
    this.owner=c;
    int p = owner.getClass().getName().lastIndexOf(".");
    textClass.setText("\"" +owner.getClass().getName().substring(p+1)+ "\"");
  }

}

package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * ELMenu is a caption above a body. The caption is an ELLabel showing the caption text and icon on
 * its own gradient; the body is an ELPanel holding the components added with add(Component), one
 * per row. A click on the caption opens or closes the menu; closed, only the caption shows. Menus
 * are stacked by ELMenuBar, which is told after each change so it can lay out again.
 */
public class ELMenu extends JPanel implements ELGradientConstants {

  /**
   * Animation type: the body shows and hides at once.
   */
  public static final int ANIMATION_NONE = 0;
  /**
   * Animation type: the body grows and shrinks in steps driven by a Swing Timer.
   */
  public static final int ANIMATION_SLIDE = 1;

  private ELLabel labelCaption;
  private ELPanel bodyPanel;
  // The caption colors as set; the label shows brighter ones while the mouse is over it.
  private Color captionGradientColor1;
  private Color captionGradientColor2;
  private boolean captionAnimated = true;
  private boolean opened = true;
  private int animationType = ANIMATION_SLIDE;
  /**
   * Values below 1 (ELMenuBar sets -20 before its first layout) fall back to the width of the
   * caption or the body, whichever is wider.
   */
  private int preferredWidth;
  /**
   * Height of the visible part of the body, used only while the animation timer runs.
   */
  private int bodyHeight;
  private Timer animationTimer;
  private ELMenu.Handler handler = new ELMenu.Handler();

  public ELMenu() {
    this("");
  }

  public ELMenu(String caption) {
    this(null, caption);
  }

  public ELMenu(ImageIcon icon, String caption) {
    initComponents(icon, caption);
  }

  /**
   * Adds the component to the body, below the items added before.
   */
  public Component add(Component comp) {
    bodyPanel.add(comp, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(3, 10, 3, 10), 0, 0));
    updateMenuBar();
    return comp;
  }

  /**
   * Lays the caption out at the top and the body below it at its full preferred height; the
   * menu's own height clips the body while it is closed or animating.
   */
  public void doLayout() {
    int captionHeight = labelCaption.getPreferredSize().height + 6;
    labelCaption.setBounds(0, 0, getWidth(), captionHeight);
    bodyPanel.setBounds(0, captionHeight, getWidth(), bodyPanel.getPreferredSize().height);
  }

  public int getAnimationType() {
    return animationType;
  }

  public Color getBodyGradientColor1() {
    return bodyPanel.getGradientColor1();
  }

  public Color getBodyGradientColor2() {
    return bodyPanel.getGradientColor2();
  }

  public int getBodyGradientDirection() {
    return bodyPanel.getGradientDirection();
  }

  public int getBodyNumberOfCycles() {
    return bodyPanel.getNumberOfCycles();
  }

  public Color getCaptionGradientColor1() {
    return captionGradientColor1;
  }

  public Color getCaptionGradientColor2() {
    return captionGradientColor2;
  }

  public int getCaptionGradientDirection() {
    return labelCaption.getBackgroundGradientDirection();
  }

  public int getCaptionNumberOfCycles() {
    return labelCaption.getBackgroundNumberOfCycles();
  }

  public String getCaptionText() {
    return labelCaption.getText();
  }

  public ImageIcon getIconCaption() {
    return (ImageIcon)labelCaption.getIcon();
  }

  public ELLabel getLabelCaption() {
    return labelCaption;
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * The caption's height plus the body's when opened (its visible part while animating); the
   * preferred width when set, else the wider of caption and body.
   */
  public Dimension getPreferredSize() {
    Dimension caption = labelCaption.getPreferredSize();
    Dimension body = bodyPanel.getPreferredSize();
    int width = preferredWidth > 0 ? preferredWidth : Math.max(caption.width, body.width);
    int height = animationTimer.isRunning() ? bodyHeight : (opened ? body.height : 0);
    return new Dimension(width, caption.height + 6 + height);
  }

  private void initComponents(ImageIcon icon, String caption) {
    setOpaque(false);
    setLayout(null);
    bodyPanel = new ELPanel(new Color(240, 240, 250), new Color(255, 255, 255), GRADIENT_HORIZONTAL, 1);
    bodyPanel.setLayout(new GridBagLayout());
    ELLabel label = new ELLabel(caption, icon, ELLabel.CENTER);
    label.setOpaque(true);
    label.setFont(label.getFont().deriveFont(Font.BOLD));
    label.setBackgroundGradientColor1(new Color(150, 160, 210));
    label.setBackgroundGradientColor2(new Color(230, 235, 250));
    label.setBackgroundGradientDirection(GRADIENT_VERTICAL);
    animationTimer = new Timer(15, handler);
    super.add(bodyPanel);
    setLabelCaption(label);
  }

  public boolean isCaptionAnimated() {
    return captionAnimated;
  }

  public boolean isOpened() {
    return opened;
  }

  /**
   * Any value other than ANIMATION_NONE animates opening and closing.
   */
  public void setAnimationType(int animationType) {
    this.animationType = animationType;
  }

  public void setBodyGradientColor1(Color bodyGradientColor1) {
    bodyPanel.setGradientColor1(bodyGradientColor1);
  }

  public void setBodyGradientColor2(Color bodyGradientColor2) {
    bodyPanel.setGradientColor2(bodyGradientColor2);
  }

  public void setBodyGradientDirection(int bodyGradientDirection) {
    bodyPanel.setGradientDirection(bodyGradientDirection);
  }

  public void setBodyGradientPaint(GradientPaint bodyGradientPaint) {
    bodyPanel.setGradientPaint(bodyGradientPaint);
  }

  public void setBodyNumberOfCycles(int bodyNumberOfCycles) {
    bodyPanel.setNumberOfCycles(bodyNumberOfCycles);
  }

  public void setCaptionAnimated(boolean captionAnimated) {
    this.captionAnimated = captionAnimated;
  }

  public void setCaptionGradientColor1(Color captionGradientColor1) {
    this.captionGradientColor1 = captionGradientColor1;
    labelCaption.setBackgroundGradientColor1(captionGradientColor1);
    labelCaption.repaint();
  }

  public void setCaptionGradientColor2(Color captionGradientColor2) {
    this.captionGradientColor2 = captionGradientColor2;
    labelCaption.setBackgroundGradientColor2(captionGradientColor2);
    labelCaption.repaint();
  }

  public void setCaptionGradientDirection(int captionGradientDirection) {
    labelCaption.setBackgroundGradientDirection(captionGradientDirection);
  }

  public void setCaptionGradientPaint(GradientPaint captionGradientPaint) {
    labelCaption.setBackgroundGradient(captionGradientPaint);
  }

  public void setCaptionNumberOfCycles(int captionNumberOfCycles) {
    labelCaption.setBackgroundNumberOfCycles(captionNumberOfCycles);
    labelCaption.repaint();
  }

  public void setCaptionText(String captionText) {
    labelCaption.setText(captionText);
    updateMenuBar();
  }

  public void setIconCaption(ImageIcon iconCaption) {
    labelCaption.setIcon(iconCaption);
    updateMenuBar();
  }

  /**
   * Replaces the caption label; the menu takes over the new label's text, icon and gradient.
   */
  public void setLabelCaption(ELLabel labelCaption) {
    if (this.labelCaption != null) {
      this.labelCaption.removeMouseListener(handler);
      remove(this.labelCaption);
    }
    this.labelCaption = labelCaption;
    captionGradientColor1 = labelCaption.getBackgroundGradientColor1();
    captionGradientColor2 = labelCaption.getBackgroundGradientColor2();
    labelCaption.addMouseListener(handler);
    super.add(labelCaption);
    updateMenuBar();
  }

  /**
   * Opens or closes the menu, at once for ANIMATION_NONE and else step by step; a change that is
   * still animating is reversed from where it stands.
   */
  public void setOpened(boolean opened) {
    if (this.opened == opened) {
      return;
    }
    this.opened = opened;
    if (animationType == ANIMATION_NONE) {
      animationTimer.stop();
      bodyPanel.setVisible(opened);
    } else {
      if (!animationTimer.isRunning()) {
        bodyHeight = opened ? 0 : bodyPanel.getPreferredSize().height;
      }
      bodyPanel.setVisible(true);
      animationTimer.start();
    }
    updateMenuBar();
  }

  /**
   * ELMenuBar sets it to its own width less 20.
   */
  public void setPreferredWidth(int preferredWidth) {
    this.preferredWidth = preferredWidth;
    revalidate();
  }

  /**
   * Lays the menu out again and lets the enclosing ELMenuBar recalculate its height.
   */
  private void updateMenuBar() {
    revalidate();
    repaint();
    if (getParent() instanceof ELMenuBar) {
      ((ELMenuBar)getParent()).updatePanelHeight();
    }
  }

  /**
   * Opens and closes the menu on caption clicks, lights the caption up while the mouse is over
   * it, and moves the animation one step on each timer tick.
   */
  private class Handler implements ActionListener, MouseListener {

    public void actionPerformed(ActionEvent event) {
      int full = bodyPanel.getPreferredSize().height;
      int step = Math.max(full / 10, 1);
      bodyHeight = opened ? Math.min(bodyHeight + step, full) : Math.max(bodyHeight - step, 0);
      if (bodyHeight == (opened ? full : 0)) {
        animationTimer.stop();
        bodyPanel.setVisible(opened);
      }
      updateMenuBar();
    }

    public void mouseClicked(MouseEvent event) {
      setOpened(!opened);
    }

    public void mouseEntered(MouseEvent event) {
      if (captionAnimated) {
        labelCaption.setBackgroundGradientColor1(captionGradientColor1.brighter());
        labelCaption.setBackgroundGradientColor2(captionGradientColor2.brighter());
        labelCaption.repaint();
      }
    }

    public void mouseExited(MouseEvent event) {
      labelCaption.setBackgroundGradientColor1(captionGradientColor1);
      labelCaption.setBackgroundGradientColor2(captionGradientColor2);
      labelCaption.repaint();
    }

    public void mousePressed(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
    }

  }
}

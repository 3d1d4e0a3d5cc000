/*
 * A JLabel that carries two independent gradient specifications, one for the text foreground and
 * one for the background. Each can be given as two colors with a direction and cycle count, as a
 * center shift for the background, or as a ready GradientPaint. The direction, cycle, center and
 * paint setters record which form was chosen last in that side's mode field. The UI delegate is
 * looked up under the ELLabelUI key, with BasicELLabelUI created reflectively as a fallback.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.GradientPaint;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * ELLabel with gradient foreground and background. The background gradient paint can be specified
 * by color1, color2, direction, number of cycles or center shift of the gradient in the background
 * area of the label. An alternative is to specify the gradient paint directly as GradientPaint
 * object. The foreground can be shaded with another gradient, similar to the background gradient.
 * Different UI implementations are possible. Currently available is the default UI: BasicELLabelUI.
 */
public class ELLabel extends JLabel implements ELGradientConstants {

  /**
   * Null until setForegroundGradient receives a non-null paint; the same call switches
   * foregroundGMode to 2.
   */
  private GradientPaint foregroundGradient;
  private Color foregroundGradientColor1;
  private Color foregroundGradientColor2;
  /**
   * The constructor never sets this field, so GRADIENT_HORIZONTAL here is the default foreground direction.
   */
  private int foregroundGradientDirection = GRADIENT_HORIZONTAL;
  // gradient mode: 0 = colors/direction/cycles, 1 = center shift, 2 = explicit GradientPaint
  private int foregroundGMode;
  private int foregroundNumberOfCycles;

  private GradientPaint backgroundGradient;
  private Color backgroundGradientColor1;
  private Color backgroundGradientColor2;
  private int backgroundGradientDirection;
  private int backgroundGMode;
  /**
   * Kept within 0..100 by its setter, and set to 50 by the constructor.
   */
  private int backgroundPercentCenter;
  private int backgroundNumberOfCycles;

  private static final String uiClassID = "ELLabelUI";
  
  /**
   * All other constructors end here. The JLabel constructor already calls updateUI, so
   * registerUIDelegate runs before any gradient field below is assigned. It reads only the static
   * uiClassID.
   */
  public ELLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
    foregroundGradientColor1 = Color.black;
    foregroundGradientColor2 = Color.blue;
    foregroundGMode = 0;
    foregroundNumberOfCycles = 1;

    backgroundGradientDirection = GRADIENT_HORIZONTAL;
    backgroundGradientColor1 = new Color(200, 200, 220);
    backgroundGradientColor2 = new Color(245, 245, 255);
    backgroundGMode = 0;
    backgroundPercentCenter = 50;
    backgroundNumberOfCycles = 1;
  }

  public ELLabel(Icon image, int horizontalAlignment) {
    this(null, image, horizontalAlignment);
  }

  public ELLabel(Icon image) {
    this(null, image, CENTER);
  }

  public ELLabel(String text, int horizontalAlignment) {
    this(text, null, horizontalAlignment);
  }

  public ELLabel(String text) {
    this(text, null, LEADING);
  }

  public ELLabel() {
    this("", null, LEADING);
  }

  public int getBackgroundGMode() {
    return backgroundGMode;
  }

  public GradientPaint getBackgroundGradient() {
    return backgroundGradient;
  }

  public Color getBackgroundGradientColor1() {
    return backgroundGradientColor1;
  }

  public Color getBackgroundGradientColor2() {
    return backgroundGradientColor2;
  }

  public int getBackgroundGradientDirection() {
    return backgroundGradientDirection;
  }

  public int getBackgroundNumberOfCycles() {
    return backgroundNumberOfCycles;
  }

  public int getBackgroundPercentCenter() {
    return backgroundPercentCenter;
  }

  public int getForegroundGMode() {
    return foregroundGMode;
  }

  public GradientPaint getForegroundGradient() {
    return foregroundGradient;
  }

  public Color getForegroundGradientColor1() {
    return foregroundGradientColor1;
  }

  public Color getForegroundGradientColor2() {
    return foregroundGradientColor2;
  }

  public int getForegroundGradientDirection() {
    return foregroundGradientDirection;
  }

  public int getForegroundNumberOfCycles() {
    return foregroundNumberOfCycles;
  }

  public String getUIClassID() {
    return uiClassID;
  }

  /**
   * Uses the object stored in UIManager under ELLabelUI when there is one; otherwise it
   * instantiates BasicELLabelUI by name. If that fails, the exception is printed and null is
   * returned to setUI.
   */
  protected ComponentUI registerUIDelegate() {
    ComponentUI compUI = (ComponentUI) UIManager.get(uiClassID);
    if (compUI == null) {
      String uiDelegateClassName = "com.elvetro.components.plaf.basic.BasicELLabelUI";
      try {
        compUI = (ComponentUI) Class.forName(uiDelegateClassName).newInstance();
      }
      catch (Exception e) {
        System.out.println(e);
      }
    }
    return compUI;
  }

  /**
   * A null argument is ignored, leaving the previous paint and mode unchanged.
   */
  public void setBackgroundGradient(GradientPaint backgroundGradient) {
    if (backgroundGradient != null) {
      this.backgroundGradient = backgroundGradient;
      backgroundGMode = 2;
      repaint();
    }
  }

  /**
   * The color setters neither change the mode nor call repaint, so a new color shows only at the
   * next repaint.
   */
  public void setBackgroundGradientColor1(Color backgroundGradientColor1) {
    this.backgroundGradientColor1 = backgroundGradientColor1;
  }

  public void setBackgroundGradientColor2(Color backgroundGradientColor2) {
    this.backgroundGradientColor2 = backgroundGradientColor2;
  }

  /**
   * The equality check comes first, so re-setting the current direction leaves the mode alone. For
   * example, after setBackgroundGradient the mode is 2; calling
   * setBackgroundGradientDirection(GRADIENT_HORIZONTAL) on a horizontal label returns early and
   * keeps the mode at 2. Values outside 0..GRADIENT_DIAGONAL_TOP_RIGHT are ignored.
   */
  public void setBackgroundGradientDirection(int backgroundGradientDirection) {
    if (this.backgroundGradientDirection == backgroundGradientDirection) {
      return;
    }
    if (backgroundGradientDirection < 0 ||
        backgroundGradientDirection > GRADIENT_DIAGONAL_TOP_RIGHT) {
      return;
    }
    this.backgroundGradientDirection = backgroundGradientDirection;
    backgroundGMode = 0;
    repaint();
  }

  /**
   * Values below 1 keep the old count but still switch to mode 0. For example, passing 0 when the
   * count is 3 leaves the count at 3 and sets mode 0. No repaint is requested.
   */
  public void setBackgroundNumberOfCycles(int backgroundNumberOfCycles) {
    this.backgroundNumberOfCycles = backgroundNumberOfCycles < 1 ? this.backgroundNumberOfCycles :
        backgroundNumberOfCycles;
    backgroundGMode = 0;
  }

  /**
   * An out-of-range value returns before touching the mode. A valid value selects mode 1 without a
   * repaint.
   */
  public void setBackgroundPercentCenter(int backgroundPercentCenter) {
    if (backgroundPercentCenter < 0 || backgroundPercentCenter > 100) {
      return;
    }
    this.backgroundPercentCenter = backgroundPercentCenter;
    backgroundGMode = 1;
  }

  public void setForegroundGradient(GradientPaint foregroundGradient) {
    if (foregroundGradient != null) {
      this.foregroundGradient = foregroundGradient;
      foregroundGMode = 2;
      repaint();
    }
  }

  public void setForegroundGradientColor1(Color foregroundGradientColor1) {
    this.foregroundGradientColor1 = foregroundGradientColor1;
  }

  public void setForegroundGradientColor2(Color foregroundGradientColor2) {
    this.foregroundGradientColor2 = foregroundGradientColor2;
  }

  /**
   * Mirrors the background direction setter, including the early return that keeps mode 2 when the
   * direction is unchanged.
   */
  public void setForegroundGradientDirection(int foregroundGradientDirection) {
    if (this.foregroundGradientDirection == foregroundGradientDirection) {
      return;
    }
    if (foregroundGradientDirection < 0 ||
        foregroundGradientDirection > GRADIENT_DIAGONAL_TOP_RIGHT) {
      return;
    }
    this.foregroundGradientDirection = foregroundGradientDirection;
    foregroundGMode = 0;
    repaint();
  }

  public void setForegroundNumberOfCycles(int foregroundNumberOfCycles) {
    this.foregroundNumberOfCycles = foregroundNumberOfCycles < 1 ? this.foregroundNumberOfCycles :
        foregroundNumberOfCycles;
    foregroundGMode = 0;
  }

  /**
   * Called by the JLabel constructor and on look-and-feel changes. It installs the delegate from
   * registerUIDelegate instead of doing JLabel's usual lookup.
   */
  public void updateUI() {
    setUI( registerUIDelegate() );
  }

}

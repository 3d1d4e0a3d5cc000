/*
 * Holds the settings for a two-colour gradient: the two end colours, a direction constant from
 * ELGradientConstants and a number of cycles.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELGradientConstants;

import java.awt.Color;

public class ELGradientAttribute {

  private Color gradientColor1;
  private Color gradientColor2;

  private int gradientDirection = ELGradientConstants.GRADIENT_VERTICAL;
  /**
   * Defaults to one cycle; every constructor overwrites it.
   */
  private int numberOfCycles = 1;

  /**
   * Values are stored exactly as given, with no range or null checks, so null colours, unknown
   * directions and zero or negative cycle counts are all kept as they are.
   */
  public ELGradientAttribute(Color gradientColor1, Color gradientColor2,
                             int gradientDirection, int numberOfCycles) {
    this.gradientColor1 = gradientColor1;
    this.gradientColor2 = gradientColor2;
    this.gradientDirection = gradientDirection;
    this.numberOfCycles = numberOfCycles;
  }

  public ELGradientAttribute() {
    // Default: a light greyish blue fading to near white, vertical, one cycle.
    this(new Color(205, 205, 225), new Color(245, 245, 255), ELGradientConstants.GRADIENT_VERTICAL, 1);
  }

  public Color getGradientColor1() {
    return gradientColor1;
  }

  public Color getGradientColor2() {
    return gradientColor2;
  }

  public int getGradientDirection() {
    return gradientDirection;
  }

  public int getNumberOfCycles() {
    return numberOfCycles;
  }

  public void setGradientColor1(Color gradientColor1) {
    this.gradientColor1 = gradientColor1;
  }

  public void setGradientColor2(Color gradientColor2) {
    this.gradientColor2 = gradientColor2;
  }

  public void setGradientDirection(int gradientDirection) {
    this.gradientDirection = gradientDirection;
  }

  public void setNumberOfCycles(int numberOfCycles) {
    this.numberOfCycles = numberOfCycles;
  }

}

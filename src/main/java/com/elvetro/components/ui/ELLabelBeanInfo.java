/*
 * Describes ELLabel to bean-aware tools. Inherited features come from JLabel's BeanInfo, and four
 * icons load from class path resources. Fourteen gradient-related properties are declared: two use
 * a custom direction editor and three are read-only.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELLabelBeanInfo extends SimpleBeanInfo {
String iconColor16x16Filename = "/com/elvetro/components/resources/images/label16.png";
String iconColor32x32Filename = "/com/elvetro/components/resources/images/label32.png";
String iconMono16x16Filename = "/com/elvetro/components/resources/images/label16mono.png";
String iconMono32x32Filename = "/com/elvetro/components/resources/images/label32mono.png";

Class beanClass = ELLabel.class;

/**
 * Supplies the BeanInfo of ELLabel's superclass so that JLabel's own properties still appear. An
 * introspection failure is printed, and the null result means none are added.
 */
public BeanInfo[] getAdditionalBeanInfo() {
  final Class superclass = beanClass.getSuperclass();
  try {
    BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
    return new BeanInfo[] { superBeanInfo };
  } catch (IntrospectionException ex) {
    ex.printStackTrace();
    return null;
  }
}

/**
 * Any icon kind other than the four standard ones, or a path field set to null, yields null.
 */
public Image getIcon(int iconKind) {
  switch (iconKind) {
  case BeanInfo.ICON_COLOR_16x16:
    return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
  case BeanInfo.ICON_COLOR_32x32:
    return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
  case BeanInfo.ICON_MONO_16x16:
    return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
  case BeanInfo.ICON_MONO_32x32:
    return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
  }
  return null;
}

public PropertyDescriptor[] getPropertyDescriptors() {
  try {
    // The null setter name makes the mode read-only; it changes only as a side effect of the
    // gradient setters on ELLabel.
    PropertyDescriptor _backgroundGMode = new PropertyDescriptor ( "backgroundGMode", beanClass, "getBackgroundGMode", null );
    PropertyDescriptor _backgroundGradient = new PropertyDescriptor ( "backgroundGradient", beanClass, "getBackgroundGradient", "setBackgroundGradient" );
    PropertyDescriptor _backgroundGradientColor1 = new PropertyDescriptor ( "backgroundGradientColor1", beanClass, "getBackgroundGradientColor1", "setBackgroundGradientColor1" );
    PropertyDescriptor _backgroundGradientColor2 = new PropertyDescriptor ( "backgroundGradientColor2", beanClass, "getBackgroundGradientColor2", "setBackgroundGradientColor2" );
    // The two-argument form finds the accessors by the standard get/set naming for the property
    // name. The editor class replaces the plain integer editor that a builder would otherwise
    // show.
    PropertyDescriptor _backgroundGradientDirection = new PropertyDescriptor ( "backgroundGradientDirection", beanClass );
      _backgroundGradientDirection.setPropertyEditorClass(ELBeanInfoGradientDirectionEditor.class);
    PropertyDescriptor _backgroundNumberOfCycles = new PropertyDescriptor ( "backgroundNumberOfCycles", beanClass, "getBackgroundNumberOfCycles", "setBackgroundNumberOfCycles" );
    PropertyDescriptor _backgroundPercentCenter = new PropertyDescriptor ( "backgroundPercentCenter", beanClass, "getBackgroundPercentCenter", "setBackgroundPercentCenter" );
    PropertyDescriptor _foregroundGMode = new PropertyDescriptor ( "foregroundGMode", beanClass, "getForegroundGMode", null );
    PropertyDescriptor _foregroundGradient = new PropertyDescriptor ( "foregroundGradient", beanClass, "getForegroundGradient", "setForegroundGradient" );
    PropertyDescriptor _foregroundGradientColor1 = new PropertyDescriptor ( "foregroundGradientColor1", beanClass, "getForegroundGradientColor1", "setForegroundGradientColor1" );
    PropertyDescriptor _foregroundGradientColor2 = new PropertyDescriptor ( "foregroundGradientColor2", beanClass, "getForegroundGradientColor2", "setForegroundGradientColor2" );
    PropertyDescriptor _foregroundGradientDirection = new PropertyDescriptor ( "foregroundGradientDirection", beanClass );
      _foregroundGradientDirection.setPropertyEditorClass( ELBeanInfoGradientDirectionEditor.class);
    PropertyDescriptor _foregroundNumberOfCycles = new PropertyDescriptor ( "foregroundNumberOfCycles", beanClass, "getForegroundNumberOfCycles", "setForegroundNumberOfCycles" );
    // The name is used as given, so the property appears as UIClassID; with no setter it is
    // read-only.
    PropertyDescriptor _UIClassID = new PropertyDescriptor ( "UIClassID", beanClass, "getUIClassID", null );
    PropertyDescriptor[] pds = new PropertyDescriptor[] {
      _backgroundGMode, _backgroundGradient, _backgroundGradientColor1, _backgroundGradientColor2,
      _backgroundGradientDirection, _backgroundNumberOfCycles, _backgroundPercentCenter,
      _foregroundGMode, _foregroundGradient, _foregroundGradientColor1, _foregroundGradientColor2,
      _foregroundGradientDirection, _foregroundNumberOfCycles, _UIClassID
    };
    return pds;
  }
  catch(Exception ex) {
    ex.printStackTrace();
    return null;
  }
}

}

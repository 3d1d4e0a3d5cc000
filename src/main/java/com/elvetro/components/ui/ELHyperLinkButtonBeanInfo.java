/*
 * Describes ELHyperLinkButton to bean-aware tools such as GUI builders. It points the Introspector
 * at the superclass's BeanInfo for inherited features, serves four icon images from class path
 * resources, and declares no properties of its own.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELHyperLinkButtonBeanInfo extends SimpleBeanInfo {
/**
 * Icon paths are resolved by SimpleBeanInfo.loadImage from the class path root.
 */
String iconColor16x16Filename = "/com/elvetro/components/resources/images/hyperLinkButton16.png";
String iconColor32x32Filename = "/com/elvetro/components/resources/images/hyperLinkButton32.png";
String iconMono16x16Filename = "/com/elvetro/components/resources/images/hyperLinkButton16mono.png";
String iconMono32x32Filename = "/com/elvetro/components/resources/images/hyperLinkButton32mono.png";

Class beanClass = ELHyperLinkButton.class;

/**
 * Hands the superclass's BeanInfo to the Introspector so that inherited properties and events are
 * merged in. If introspecting the superclass fails, the trace is printed and the null result means
 * no additional info is added.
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

/**
 * The empty, non-null array declares that this level adds no properties. A null result would
 * instead ask the Introspector to find them by reflection.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
  final PropertyDescriptor[] pds = new PropertyDescriptor[] {
  };
  return pds;
}

}

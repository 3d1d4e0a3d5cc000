/*
 * Describes ELImageField to bean-aware tools. Inherited features come from the superclass's
 * BeanInfo, the bean is marked as a non-container, and four icons load from class path resources.
 * Six properties are declared with explicit accessor names.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELImageFieldBeanInfo extends SimpleBeanInfo {
String iconColor16x16Filename = "/com/elvetro/components/resources/images/imageField16.png";
String iconColor32x32Filename = "/com/elvetro/components/resources/images/imageField32.png";
String iconMono16x16Filename = "/com/elvetro/components/resources/images/imageField16mono.png";
String iconMono32x32Filename = "/com/elvetro/components/resources/images/imageField32mono.png";

Class beanClass = ELImageField.class;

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
 * The null customizer class leaves editing to the per-property editors. Setting the isContainer
 * attribute to false tells builders that honour it not to let other components be dropped into
 * this bean.
 */
public BeanDescriptor getBeanDescriptor() {
  BeanDescriptor bd = new BeanDescriptor(beanClass, null);
  bd.setValue("isContainer", Boolean.FALSE);
  return bd;
}

/**
 * Each of the four standard icon kinds maps to one path. Any other kind, or a path field set to
 * null, yields null, which tools read as no icon.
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

/**
 * Each descriptor names its getter and setter explicitly, and three of them use is-prefixed
 * getters. If any named method is missing from ELImageField, the IntrospectionException is printed
 * and null is returned. The Introspector then falls back to reflection for all six properties
 * rather than using a partial list.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
  try {
    PropertyDescriptor _imageBackground = new PropertyDescriptor ( "imageBackground", beanClass, "getImageBackground", "setImageBackground" );
    PropertyDescriptor _popupVisible = new PropertyDescriptor ( "popupVisible", beanClass, "isPopupVisible", "setPopupVisible" );
    PropertyDescriptor _rotationAngle = new PropertyDescriptor ( "rotationAngle", beanClass, "getRotationAngle", "setRotationAngle" );
    PropertyDescriptor _showNewFrameWhenDoubleClicked = new PropertyDescriptor ( "showNewFrameWhenDoubleClicked", beanClass, "isShowNewFrameWhenDoubleClicked", "setShowNewFrameWhenDoubleClicked" );
    PropertyDescriptor _toolBarVisible = new PropertyDescriptor ( "toolBarVisible", beanClass, "isToolBarVisible", "setToolBarVisible" );
    PropertyDescriptor _zoomPercent = new PropertyDescriptor ( "zoomPercent", beanClass, "getZoomPercent", "setZoomPercent" );
    PropertyDescriptor[] pds = new PropertyDescriptor[]{
	_imageBackground, _popupVisible, _rotationAngle, _showNewFrameWhenDoubleClicked,
	_toolBarVisible, _zoomPercent
    };
    return pds;
  }
  catch(IntrospectionException ex) {
    ex.printStackTrace();
    return null;
  }
}

}

/*
 * Describes ELGradientRectangle to bean builder tools through the hooks the java.beans
 * Introspector calls: a descriptor marking it as no container, four icons from the class path,
 * nine explicit properties, and the superclass's introspected info as additional bean info. Only
 * gradientDirection gets a custom property editor, ELBeanInfoGradientDirectionEditor. Failures
 * print the stack trace and return null.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELGradientRectangleBeanInfo extends SimpleBeanInfo
{

  /**
   * The class all descriptors are built for; its superclass supplies the additional bean info.
   */
  Class beanClass   = ELGradientRectangle.class;
  String iconColor16x16Filename               = "/com/elvetro/components/resources/images/gradientRectangle16.png";
  String iconColor32x32Filename  = "/com/elvetro/components/resources/images/gradientRectangle32.png";
  String iconMono16x16Filename =
                                       "/com/elvetro/components/resources/images/gradientRectangle16mono.png";
  String iconMono32x32Filename    = "/com/elvetro/components/resources/images/gradientRectangle32mono.png";

  /**
   * Merges the superclass's full BeanInfo with this one so inherited features stay visible; a
   * failure drops them all by returning null.
   */
  public BeanInfo[] getAdditionalBeanInfo()
  {
    Class superclass = beanClass.getSuperclass();
    try
    {
      BeanInfo superBeanInfo = Introspector.getBeanInfo( superclass );
      return new BeanInfo[] { superBeanInfo };
    }
    catch ( IntrospectionException introspectionException )
    {
      introspectionException.printStackTrace();
      return null;
    }
  }

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor( beanClass, null );
    // Tells builder tools that read this attribute not to offer dropping children into the
    // rectangle, in line with its add override that discards them.
    bd.setValue( "isContainer", Boolean.FALSE );
    return bd;
  }

  public Image getIcon(int iconKind)
  {
    // loadImage resolves the paths from the class path root. Unknown kinds and null paths yield
    // null.
    switch ( iconKind )
    {
      case ICON_COLOR_16x16 :
      {
        return iconColor16x16Filename != null
               ?
               loadImage( iconColor16x16Filename )
               :
               null;
      }

      case ICON_COLOR_32x32 :
      {
        return iconColor32x32Filename != null
               ?
               loadImage( iconColor32x32Filename )
               :
               null;
      }

      case ICON_MONO_16x16 :
      {
        return iconMono16x16Filename != null
               ?
               loadImage( iconMono16x16Filename )
               :
               null;
      }
      case ICON_MONO_32x32 :
      {
        return iconMono32x32Filename != null
               ?
               loadImage( iconMono32x32Filename )
               :
               null;
      }

      default :
      {
        return null;
      }
    }
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      PropertyDescriptor focusPainted;
      PropertyDescriptor gradientColor1;
      PropertyDescriptor gradientColor2;
      PropertyDescriptor gradientDirection;
      PropertyDescriptor gradientPaint;
      PropertyDescriptor numberOfCycles;
      PropertyDescriptor percentCenter;
      PropertyDescriptor selectedBorder;
      PropertyDescriptor unselectedBorder;
      focusPainted = new PropertyDescriptor ( "focusPainted", beanClass, "isFocusPainted", "setFocusPainted" ); // NOI18N
      gradientColor1 = new PropertyDescriptor ( "gradientColor1", beanClass, "getGradientColor1", "setGradientColor1" ); // NOI18N
      gradientColor2 = new PropertyDescriptor ( "gradientColor2", beanClass, "getGradientColor2", "setGradientColor2" ); // NOI18N
      // The two-argument constructor derives the accessor names from the property name, here
      // getGradientDirection and setGradientDirection.
      gradientDirection = new PropertyDescriptor ( "gradientDirection", beanClass ); // NOI18N
      // A builder uses this editor class for the property instead of one found for int.
      gradientDirection.setPropertyEditorClass(ELBeanInfoGradientDirectionEditor.class);
      // No getter is given, so gradientPaint, like selectedBorder and unselectedBorder, is
      // write-only for builders.
      gradientPaint = new PropertyDescriptor ( "gradientPaint", beanClass, null, "setGradientPaint" ); // NOI18N
      numberOfCycles = new PropertyDescriptor ( "numberOfCycles", beanClass, "getNumberOfCycles", "setNumberOfCycles" ); // NOI18N
      percentCenter = new PropertyDescriptor ( "percentCenter", beanClass, "getPercentCenter", "setPercentCenter" ); // NOI18N
      selectedBorder = new PropertyDescriptor ( "selectedBorder", beanClass, null, "setSelectedBorder" ); // NOI18N
      unselectedBorder = new PropertyDescriptor ( "unselectedBorder", beanClass, null, "setUnselectedBorder" ); // NOI18N
      PropertyDescriptor[] pds = new PropertyDescriptor[]
      {
        focusPainted, gradientColor1, gradientColor2, gradientDirection, gradientPaint, numberOfCycles, percentCenter, selectedBorder, unselectedBorder
      };
      return pds;
    }
    catch ( Exception exception )
    {
      exception.printStackTrace();
      return null;
    }
  }
}

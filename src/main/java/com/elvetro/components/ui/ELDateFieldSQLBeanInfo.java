/*
 * Describes the ELDateFieldSQL component to JavaBeans tools through the introspection API. It
 * exposes one explicit property, value, and marks the bean as not a container. It supplies icons
 * from four class path images chosen by icon kind. It also hands back the superclass's BeanInfo as
 * additional info, so the Introspector can merge in what the superclass declares.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * ELDateFieldSQLBeanInfo. 
 */
public class ELDateFieldSQLBeanInfo extends SimpleBeanInfo {
 /**
  * Target of every descriptor built below; getAdditionalBeanInfo also reads its superclass from
  * here.
  */
 Class beanClass = ELDateFieldSQL.class;
 /**
  * Paths are passed to SimpleBeanInfo.loadImage, which resolves them from the class path root. A
  * null path makes getIcon return null for that icon kind.
  */
 String iconColor16x16Filename = "/com/elvetro/components/resources/images/dateFieldSQL16.png";
 String iconColor32x32Filename = "/com/elvetro/components/resources/images/dateFieldSQL32.png"; 
 String iconMono16x16Filename = "/com/elvetro/components/resources/images/dateFieldSQL16mono.png";
 String iconMono32x32Filename = "/com/elvetro/components/resources/images/dateFieldSQL32mono.png";

 /**
  * Method getAdditionalBeanInfo
  */
 public BeanInfo[] getAdditionalBeanInfo() {
     Class superclass = beanClass.getSuperclass();
     // If the superclass cannot be introspected, the trace is printed and null is returned, which
     // the Introspector treats as having no additional BeanInfo.
     try {
         BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
         return new BeanInfo[] { superBeanInfo };
     } catch (IntrospectionException ex) {
         ex.printStackTrace();
         return null;
     }
 }
 /**
  * Method getBeanDescriptor
  */
 public BeanDescriptor getBeanDescriptor() {
     // A null customizer class gives tools no custom editing panel. The isContainer attribute set
     // to FALSE tells builder tools not to accept child components dropped onto this bean.
     BeanDescriptor bd = new BeanDescriptor(beanClass, null);
     bd.setValue("isContainer", Boolean.FALSE);
     return bd;
 }
 /**
  * Method getIcon
  * 
  * @param iconKind
  */
 public Image getIcon(int iconKind) {
     // Any kind other than the four SimpleBeanInfo icon constants falls through to the final null.
     switch (iconKind) {
         case ICON_COLOR_16x16:
             return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;

         case ICON_COLOR_32x32:
             return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;

         case ICON_MONO_16x16:
             return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;

         case ICON_MONO_32x32:
             return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
     }
     return null;
 }
 /**
  * Method getPropertyDescriptors
  */
 public PropertyDescriptor[] getPropertyDescriptors() {
     try {
         // Naming the accessors explicitly binds value to getValue and setValue. If either is
         // missing, the constructor throws, null is returned, and the Introspector falls back to
         // plain reflection.
         PropertyDescriptor _value = new PropertyDescriptor("value", beanClass, "getValue", "setValue");
         PropertyDescriptor[] pds = { _value };
         return pds;
     } catch (IntrospectionException ex) {
         ex.printStackTrace();
         return null;
     }
 }
}

package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Describes ELMenuBar for bean builders: its superclass's info, one editable property and four
 * palette icons.
 */
public class ELMenuBarBeanInfo extends SimpleBeanInfo {
    Class beanClass = ELMenuBar.class;
    String iconColor16x16Filename = "/com/elvetro/components/resources/images/menuBar16.png";
    String iconColor32x32Filename = "/com/elvetro/components/resources/images/menuBar32.png";
    String iconMono16x16Filename = "/com/elvetro/components/resources/images/menuBar16mono.png";
    String iconMono32x32Filename = "/com/elvetro/components/resources/images/menuBar32mono.png";

    /**
         * Gets the bean's <code>BeanInfo</code>s.
         * 
         * @return BeanInfo array describing the inherited properties of this
         * bean.  May return null if the information should be obtained
         * by automatic analysis.
         */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Returns the superclass's BeanInfo so inherited properties are merged with the ones
        // listed here; on failure, null lets the Introspector analyse them itself.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
         * Gets the bean's <code>BeanDescriptors</code>s.
         * 
         * @return BeanDescriptor describing the editable
         * properties of this bean.  May return null if the
         * information should be obtained by automatic analysis.
         */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(beanClass, null);
        // Builders reading this key treat the bar as not accepting child components.
        bd.setValue("isContainer", Boolean.FALSE);
        return bd;
    }

    /**
         * Gets the bean's <code>Icon</code>s.
         * 
         * @param iconKind The kind of icon requested.  This should be
         *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32,
         *    ICON_MONO_16x16, or ICON_MONO_32x32.
         * @return An image object representing the requested icon.  May
         *    return null if no suitable icon is available.
         */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case ICON_COLOR_16x16:
                // loadImage resolves each path from the class path root; a null path
                // yields no icon.
                return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
            case ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
            case ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
            case ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
            default:
                return null;
        }
    }

    /**
         * Gets the beans's <code>PropertyDescriptor</code>s.
         * 
         * @return PropertyDescriptor describing the editable
         * properties supported by this bean.  May return null if the
         * information should be obtained by automatic analysis.
         * <p>
         * If a property is indexed, then its entry in the result array will
         * belong to the IndexedPropertyDescriptor subclass of PropertyDescriptor.
         * A client of getPropertyDescriptors can use "instanceof" to check
         * if a given PropertyDescriptor is an IndexedPropertyDescriptor.
         */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Throws if the named getter or setter is missing on ELMenuBar, and the catch then
            // returns null for the whole list.
            PropertyDescriptor _insetBetweenMenus =
                    new PropertyDescriptor("insetBetweenMenus", beanClass, "getInsetBetweenMenus", "setInsetBetweenMenus");

            PropertyDescriptor[] pds = new PropertyDescriptor[] { _insetBetweenMenus };

            return pds;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}

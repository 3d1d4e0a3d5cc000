/*
 * Describes ELDateField to JavaBeans tools through the Introspector. It lists eight explicit
 * properties and marks the bean as a non-container. It serves four icon images from the class path
 * and hands back the superclass's BeanInfo as additional information. Introspection errors are
 * printed and turned into null returns instead of exceptions.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELDateFieldBeanInfo extends SimpleBeanInfo {

    /**
     * Every descriptor and the superclass lookup use this class, so changing it retargets the
     * whole BeanInfo.
     */
    Class beanClass = ELDateField.class;

    // Here you can add code for customizing the PropertyDescriptor's of the
    // superclass' getPropertyDescriptors method.
    public BeanInfo[] getAdditionalBeanInfo() {
        // The superclass is resolved at run time, so the chained BeanInfo tracks whatever
        // ELDateField currently extends.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[]{superBeanInfo};
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            // On failure the Introspector receives no additional BeanInfo objects from this class.
            return null;
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        // A null customizer class means no customizer; "isContainer" FALSE tells builders the date
        // field should not accept child components.
        BeanDescriptor bd = new BeanDescriptor(beanClass, null);
        bd.setValue("isContainer", Boolean.FALSE);
        return bd;
    }

    /**
     * Returns null for an unknown icon kind or an unset file name; each path is resolved from the
     * class path root.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                return iconColor16x16Filename != null
                        ? loadImage (iconColor16x16Filename)
                        : null;
            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename != null
                        ? loadImage (iconColor32x32Filename)
                        : null;
            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename != null
                        ? loadImage (iconMono16x16Filename)
                        : null;
            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename != null
                        ? loadImage (iconMono32x32Filename)
                        : null;
        }
        // Any iconKind other than the four BeanInfo constants reaches here and yields no icon.
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // A null read method makes enabled, locale and notEnabledDays write-only in tools. If
            // a named setter is missing, IntrospectionException discards the whole array.
            PropertyDescriptor _enabled = new PropertyDescriptor("enabled", beanClass, null, "setEnabled");
            PropertyDescriptor _locale = new PropertyDescriptor("locale", beanClass, null, "setLocale");
            PropertyDescriptor _notEnabledDays = new PropertyDescriptor("notEnabledDays", beanClass, null, "setNotEnabledDays");
            PropertyDescriptor _pattern = new PropertyDescriptor("pattern", beanClass, "getPattern", "setPattern");
            // Boolean properties name their is-prefixed getters explicitly; a plain get-prefixed
            // name would fail the method lookup here.
            PropertyDescriptor _popupVisible = new PropertyDescriptor("popupVisible", beanClass, "isPopupVisible", "setPopupVisible");
            PropertyDescriptor _showTimePane = new PropertyDescriptor("showTimePane", beanClass, "isShowTimePane", "setShowTimePane");
            // textField has no setter, so tools show it as read-only.
            PropertyDescriptor _textField = new PropertyDescriptor("textField", beanClass, "getTextField", null);
            PropertyDescriptor _visibleButtonShowPopup = new PropertyDescriptor("visibleButtonShowPopup", beanClass, "isVisibleButtonShowPopup", "setVisibleButtonShowPopup");
            PropertyDescriptor[] pds =
                    new PropertyDescriptor[]{_enabled, _locale, _notEnabledDays,
                _pattern, _popupVisible, _showTimePane, _textField, _visibleButtonShowPopup
            };
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            // A null array from getPropertyDescriptors makes the Introspector discover properties
            // by reflection instead of this explicit list.
            return null;
        }
    }

    public ELDateFieldBeanInfo() {
    }
    /**
     * These paths start at the class path root, so loadImage finds them in a jar too.
     */
    String iconColor16x16Filename = "/com/elvetro/components/resources/images/dateField16.png";
    /**
     * These pair with the four BeanInfo icon constants, 16 or 32 pixels in color and mono; setting
     * one to null makes getIcon return null for that kind.
     */
    String iconColor32x32Filename = "/com/elvetro/components/resources/images/dateField32.png";
    String iconMono16x16Filename = "/com/elvetro/components/resources/images/dateField16mono.png";
    String iconMono32x32Filename = "/com/elvetro/components/resources/images/dateField32mono.png";
}

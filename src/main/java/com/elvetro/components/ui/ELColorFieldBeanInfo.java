/*
 * Describes the colour field to bean-aware tools: it supplies the superclass's bean information
 * for merging, a bean descriptor carrying an isContainer attribute, icons of four kinds, and an
 * explicit property list. Each property is bound by method name to ELColorField, and each method
 * returns null rather than throwing when introspection fails.
 */
package com.elvetro.components.ui;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELColorFieldBeanInfo
    extends SimpleBeanInfo {
    /**
     * Class against which every descriptor below resolves its method names, and whose superclass
     * is introspected for the extra bean information.
     */
    Class beanClass = ELColorField.class;
    /**
     * Resolved by loadImage from the class path root; a missing image yields null.
     */
    String iconColor16x16Filename = "/com/elvetro/components/resources/images/colorField16.png";
    String iconColor32x32Filename = "/com/elvetro/components/resources/images/colorField32.png";
    String iconMono16x16Filename = "/com/elvetro/components/resources/images/colorField16mono.png";
    String iconMono32x32Filename = "/com/elvetro/components/resources/images/colorField32mono.png";

    public BeanInfo[] getAdditionalBeanInfo() {
        // The direct superclass of ELColorField is introspected so its properties and events are
        // merged with those listed here.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] {
                superBeanInfo};
        }
        catch (IntrospectionException ex) {
            // Null after the trace tells the Introspector there is no additional bean information.
            ex.printStackTrace();
        }
        return null;
    }

    public BeanDescriptor getBeanDescriptor() {
        // A null customizer class means no custom editor is offered for this bean.
        BeanDescriptor bd = new BeanDescriptor(beanClass, null);
        // The isContainer attribute set to FALSE marks the bean, for builders that read this key,
        // as one that should not accept child components.
        bd.setValue("isContainer", Boolean.FALSE);
        return bd;
    }

    public java.awt.Image getIcon(int iconKind) {
        // Each standard icon kind maps to one path; any other kind, or a path field set to null,
        // yields no icon.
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

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // A null method name makes a property one-way: colorRectangle is read-only, enabled
            // and locale are write-only.
            PropertyDescriptor _colorRectangle = new PropertyDescriptor("colorRectangle", beanClass,
                "getColorRectangle", null);
            PropertyDescriptor _enabled = new PropertyDescriptor("enabled", beanClass, null,
                "setEnabled");
            PropertyDescriptor _litePopup = new PropertyDescriptor("litePopup", beanClass,
                "isLitePopup", "setLitePopup");
            PropertyDescriptor _locale = new PropertyDescriptor("locale", beanClass, null,
                "setLocale");
            PropertyDescriptor _popupVisible = new PropertyDescriptor("popupVisible", beanClass,
                "isPopupVisible", "setPopupVisible");
            PropertyDescriptor _value = new PropertyDescriptor("value", beanClass, "getValue",
                "setValue");
            PropertyDescriptor _visibleButtonShowPopup = new PropertyDescriptor("visibleButtonShowPopup", beanClass, "isVisibleButtonShowPopup", "setVisibleButtonShowPopup");
            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                _colorRectangle, _enabled, _litePopup, _locale, _popupVisible, _value, _visibleButtonShowPopup};
            return pds;
        }
        catch (IntrospectionException ex) {
            // A missing or mistyped method drops the whole list; null makes the Introspector fall
            // back on reflective analysis of the class.
            ex.printStackTrace();
        }
        return null;
    }
}

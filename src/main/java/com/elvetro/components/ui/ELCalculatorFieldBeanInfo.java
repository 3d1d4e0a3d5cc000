/*
 * Describes the calculator field to bean-aware tools such as GUI builders: it supplies the
 * superclass's bean information for merging, icons of four kinds, and an explicit list of
 * properties, each bound to accessor methods found by name on the field class. Each method catches
 * its own introspection failure and returns null instead of throwing.
 */
package com.elvetro.components.ui;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELCalculatorFieldBeanInfo
    extends SimpleBeanInfo {
    Class beanClass = ELCalculatorField.class;
    /**
     * Resolved by loadImage from the class path root; a missing image yields null.
     */
    String iconColor16x16Filename = "/com/elvetro/components/resources/images/calculatorField16.png";
    String iconColor32x32Filename = "/com/elvetro/components/resources/images/calculatorField32.png";
    String iconMono16x16Filename = "/com/elvetro/components/resources/images/calculatorField16mono.png";
    String iconMono32x32Filename = "/com/elvetro/components/resources/images/calculatorField32mono.png";

    public BeanInfo[] getAdditionalBeanInfo() {
        // ELCalculatorField extends JComponent, so the JComponent properties and events are
        // offered to the Introspector alongside those listed here.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] {
                superBeanInfo};
        }
        catch (IntrospectionException ex) {
            // After the trace, null is returned, which the Introspector reads as no additional
            // bean information.
            ex.printStackTrace();
        }
        return null;
    }

    public java.awt.Image getIcon(int iconKind) {
        // Each of the four BeanInfo icon kinds maps to one path; any other kind, or a path field
        // set to null, gives no icon.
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
            // A null method name makes a property one-way: ELCalculatorPanel and textField are
            // read-only, enabled and locale write-only. The name ELCalculatorPanel keeps its
            // capitals, as the Introspector does when deriving a name from getELCalculatorPanel,
            // whose first two letters are upper case.
            PropertyDescriptor _ELCalculatorPanel = new PropertyDescriptor("ELCalculatorPanel",
                beanClass, "getELCalculatorPanel", null);
            PropertyDescriptor _enabled = new PropertyDescriptor("enabled", beanClass, null,
                "setEnabled");
            PropertyDescriptor _locale = new PropertyDescriptor("locale", beanClass, null,
                "setLocale");
            PropertyDescriptor _popupVisible = new PropertyDescriptor("popupVisible", beanClass,
                "isPopupVisible", "setPopupVisible");
            PropertyDescriptor _textField = new PropertyDescriptor("textField", beanClass,
                "getTextField", null);
            PropertyDescriptor _toolPanelModel = new PropertyDescriptor("toolPanelModel", beanClass,
                "getToolPanelModel", "setToolPanelModel");
            PropertyDescriptor _value = new PropertyDescriptor("value", beanClass, "getValue",
                "setValue");
            PropertyDescriptor _visibleButtonShowPopup = new PropertyDescriptor("visibleButtonShowPopup", beanClass, "isVisibleButtonShowPopup", "setVisibleButtonShowPopup");
            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                _ELCalculatorPanel, _enabled, _locale, _popupVisible, _textField, _toolPanelModel, _value, _visibleButtonShowPopup};
            return pds;
        }
        catch (IntrospectionException ex) {
            // If any named method is missing or has the wrong signature, the whole list is
            // dropped; null makes the Introspector fall back on its own reflective analysis.
            ex.printStackTrace();
        }
        return null;
    }
}

/*
 * Describes the calculator panel to bean-aware tools: it offers the superclass's bean information
 * for merging, an icon for each of the four standard kinds, and three appearance properties, each
 * bound by name to a getter and setter pair on ELCalculatorPanel.
 */
package com.elvetro.components.ui;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELCalculatorPanelBeanInfo
    extends SimpleBeanInfo {
    Class beanClass = ELCalculatorPanel.class;

    /**
     * Absolute paths, so loadImage looks them up from the class path root rather than next to this
     * class.
     */
    String iconColor16x16Filename = "/com/elvetro/components/resources/images/calculatorPanel16.png";
    String iconColor32x32Filename = "/com/elvetro/components/resources/images/calculatorPanel32.png";
    String iconMono16x16Filename = "/com/elvetro/components/resources/images/calculatorPanel16mono.png";
    String iconMono32x32Filename = "/com/elvetro/components/resources/images/calculatorPanel32mono.png";

    public BeanInfo[] getAdditionalBeanInfo() {
        // The direct superclass of ELCalculatorPanel is introspected so its properties are merged
        // with the three listed below.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] {
                superBeanInfo};
        }
        catch (IntrospectionException ex) {
            // Returning null after the trace means the Introspector gets no additional bean
            // information.
            ex.printStackTrace();
        }
        return null;
    }

    public java.awt.Image getIcon(int iconKind) {
        // Unknown icon kinds, or a path field set to null, give no icon.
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
            // Each descriptor needs both named methods to exist with matching types; otherwise an
            // IntrospectionException ends the whole list.
            PropertyDescriptor _buttonsFont = new PropertyDescriptor("buttonsFont", beanClass,
                "getButtonsFont", "setButtonsFont");
            PropertyDescriptor _digitButtonsColor = new PropertyDescriptor("digitButtonsColor",
                beanClass, "getDigitButtonsColor", "setDigitButtonsColor");
            PropertyDescriptor _otherButtonsColor = new PropertyDescriptor("otherButtonsColor",
                beanClass, "getOtherButtonsColor", "setOtherButtonsColor");
            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                _buttonsFont, _digitButtonsColor, _otherButtonsColor};
            return pds;
        }
        catch (IntrospectionException ex) {
            // Null here makes the Introspector derive the properties by reflection instead of
            // using this list.
            ex.printStackTrace();
        }
        return null;
    }
}

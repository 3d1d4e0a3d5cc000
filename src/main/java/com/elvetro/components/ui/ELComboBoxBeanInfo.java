/*
 * Describes ELComboBox to JavaBeans tools through the Introspector. It declares nine explicit
 * properties and marks the bean as a non-container. It serves four icon images from the class path
 * and hands back the superclass's BeanInfo as additional information. Introspection errors are
 * printed and turned into null returns rather than thrown.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELComboBoxBeanInfo extends SimpleBeanInfo {

    /**
     * Every descriptor and the superclass lookup are built against this class, so changing it
     * retargets the whole BeanInfo.
     */
    Class beanClass = ELComboBox.class;

    // Here you can add code for customizing the PropertyDescriptor's of the
    // superclass' getPropertyDescriptors method.
    public BeanInfo[] getAdditionalBeanInfo() {
        // The superclass is found at run time, so the chained BeanInfo follows whatever ELComboBox
        // currently extends.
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
        // A null customizer class means no customizer is offered; "isContainer" set to FALSE tells
        // builders not to let child components be dropped into the combo.
        BeanDescriptor bd = new BeanDescriptor(beanClass, null);
        bd.setValue("isContainer", Boolean.FALSE);
        return bd;
    }

    /**
     * Returns null for an unknown icon kind or an unset file name. loadImage resolves each name
     * from the class path root.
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
        // Any iconKind outside the four BeanInfo constants, for example a custom int, lands here
        // and yields no icon.
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each constructor checks that the named getter and setter exist on ELComboBox with
            // matching types. One renamed or removed method throws IntrospectionException and
            // discards the whole array, not just that property.
            PropertyDescriptor _columnNames = new PropertyDescriptor("columnNames", beanClass, "getColumnNames", "setColumnNames");
            PropertyDescriptor _columnSearchable = new PropertyDescriptor("columnSearchable", beanClass, "getColumnSearchable", "setColumnSearchable");
            PropertyDescriptor _columnVisible = new PropertyDescriptor("columnVisible", beanClass, "getColumnVisible", "setColumnVisible");
            PropertyDescriptor _pattern = new PropertyDescriptor("pattern", beanClass, "getPattern", "setPattern");
            PropertyDescriptor _popupHeight = new PropertyDescriptor("popupHeight", beanClass, "getPopupHeight", "setPopupHeight");
            // With a null write method, selectedRecord is shown as read-only in property sheets.
            PropertyDescriptor _selectedRecord = new PropertyDescriptor("selectedRecord", beanClass, "getSelectedRecord", null);
            PropertyDescriptor _value = new PropertyDescriptor("value", beanClass, "getValue", "setValue");
            PropertyDescriptor _valueIndex = new PropertyDescriptor("valueIndex", beanClass, "getValueIndex", "setValueIndex");
            PropertyDescriptor _visibleButtonEraseText = new PropertyDescriptor("visibleButtonEraseText", beanClass, "isVisibleButtonEraseText", "setVisibleButtonEraseText");
            // Array order is the order handed to the Introspector; adding a property means
            // creating its descriptor above and listing it here.
            PropertyDescriptor[] pds =
                    new PropertyDescriptor[]{_columnNames, _columnSearchable, _columnVisible,
                _pattern, _popupHeight, _selectedRecord, _value, _valueIndex, _visibleButtonEraseText
            };
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            // A null array from getPropertyDescriptors tells the Introspector to discover
            // properties by reflection instead of using this explicit list.
            return null;
        }
    }

    public ELComboBoxBeanInfo() {
    }
    /**
     * These paths start at the class path root, so loadImage finds them in a jar too.
     */
    String iconColor16x16Filename = "/com/elvetro/components/resources/images/combo16.png";
    /**
     * The four names pair with the four BeanInfo icon constants: 16 or 32 pixel sizes, each in
     * color and mono; setting one to null makes getIcon return null for that kind.
     */
    String iconColor32x32Filename = "/com/elvetro/components/resources/images/combo32.png";
    String iconMono16x16Filename = "/com/elvetro/components/resources/images/combo16mono.png";
    String iconMono32x32Filename = "/com/elvetro/components/resources/images/combo32mono.png";
}

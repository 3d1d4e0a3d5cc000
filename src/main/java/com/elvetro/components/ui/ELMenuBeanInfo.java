package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Describes ELMenu for bean builders: superclass info, custom editors for its animation and
 * gradient direction properties, and palette icons.
 */
public class ELMenuBeanInfo extends SimpleBeanInfo {
    Class beanClass = ELMenu.class;
    String iconColor16x16Filename = "/com/elvetro/components/resources/images/menu16.png";
    String iconColor32x32Filename = "/com/elvetro/components/resources/images/menu32.png";
    String iconMono16x16Filename = "/com/elvetro/components/resources/images/menu16mono.png";
    String iconMono32x32Filename = "/com/elvetro/components/resources/images/menu32mono.png";

    /**
         * Gets the bean's <code>BeanInfo</code>s.
         * 
         * @return BeanInfo array describing the inherited properties of this
         * bean.  May return null if the information should be obtained
         * by automatic analysis.
         */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Merges the superclass's properties; null on failure defers to automatic analysis.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        } catch (IntrospectionException introspectionException) {
            introspectionException.printStackTrace();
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
        // Marks the bean as preferred, which builders may use to show it more prominently.
        bd.setPreferred(true);
        // Builders reading this key treat the menu as not accepting child components.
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
            // This form looks for isAnimationType or getAnimationType plus setAnimationType, and
            // throws if they are absent.
            PropertyDescriptor _animationType = new PropertyDescriptor("animationType", beanClass);
            _animationType.setPropertyEditorClass(ELMenuBeanInfoAnimationTypeEditor.class);
            PropertyDescriptor _bodyGradientColor1 =
                    new PropertyDescriptor("bodyGradientColor1", beanClass, "getBodyGradientColor1", "setBodyGradientColor1");
            PropertyDescriptor _bodyGradientColor2 =
                    new PropertyDescriptor("bodyGradientColor2", beanClass, "getBodyGradientColor2", "setBodyGradientColor2");
            PropertyDescriptor _bodyGradientDirection = new PropertyDescriptor("bodyGradientDirection", beanClass);
            // Shares the gradient direction editor with captionGradientDirection below.
            _bodyGradientDirection.setPropertyEditorClass(ELBeanInfoGradientDirectionEditor.class);
            // A null read method makes this property write-only: builders can set the paint but
            // never read it back.
            PropertyDescriptor _bodyGradientPaint = new PropertyDescriptor("bodyGradientPaint", beanClass, null, "setBodyGradientPaint");
            PropertyDescriptor _bodyNumberOfCycles =
                    new PropertyDescriptor("bodyNumberOfCycles", beanClass, "getBodyNumberOfCycles", "setBodyNumberOfCycles");
            PropertyDescriptor _captionAnimated =
                    new PropertyDescriptor("captionAnimated", beanClass, "isCaptionAnimated", "setCaptionAnimated");
            PropertyDescriptor _captionGradientColor1 =
                    new PropertyDescriptor("captionGradientColor1", beanClass, "getCaptionGradientColor1", "setCaptionGradientColor1");
            PropertyDescriptor _captionGradientColor2 =
                    new PropertyDescriptor("captionGradientColor2", beanClass, "getCaptionGradientColor2", "setCaptionGradientColor2");
            PropertyDescriptor _captionGradientDirection = new PropertyDescriptor("captionGradientDirection", beanClass);
            _captionGradientDirection.setPropertyEditorClass(ELBeanInfoGradientDirectionEditor.class);
            PropertyDescriptor _captionGradientPaint =
                    new PropertyDescriptor("captionGradientPaint", beanClass, null, "setCaptionGradientPaint");
            PropertyDescriptor _captionNumberOfCycles =
                    new PropertyDescriptor("captionNumberOfCycles", beanClass, "getCaptionNumberOfCycles", "setCaptionNumberOfCycles");
            PropertyDescriptor _captionText = new PropertyDescriptor("captionText", beanClass, "getCaptionText", "setCaptionText");
            PropertyDescriptor _iconCaption = new PropertyDescriptor("iconCaption", beanClass, "getIconCaption", "setIconCaption");
            PropertyDescriptor _labelCaption = new PropertyDescriptor("labelCaption", beanClass, "getLabelCaption", "setLabelCaption");
            // A null write method makes the size read-only in the builder.
            PropertyDescriptor _maximumSize = new PropertyDescriptor("maximumSize", beanClass, "getMaximumSize", null);
            PropertyDescriptor _minimumSize = new PropertyDescriptor("minimumSize", beanClass, "getMinimumSize", null);
            PropertyDescriptor _opened = new PropertyDescriptor("opened", beanClass, "isOpened", "setOpened");
            PropertyDescriptor _preferredSize = new PropertyDescriptor("preferredSize", beanClass, "getPreferredSize", null);
            // Write-only, like the gradient paints.
            PropertyDescriptor _preferredWidth = new PropertyDescriptor("preferredWidth", beanClass, null, "setPreferredWidth");

            // Builders receive the properties in this order. A descriptor built above but left out
            // of this array is not exposed.
            PropertyDescriptor[] pds = new PropertyDescriptor[] { _animationType, _bodyGradientColor1, _bodyGradientColor2,
                    _bodyGradientDirection, _bodyGradientPaint, _bodyNumberOfCycles, _captionAnimated, _captionGradientColor1,
                    _captionGradientColor2, _captionGradientDirection, _captionGradientPaint, _captionNumberOfCycles, _captionText,
                    _iconCaption, _labelCaption, _maximumSize, _minimumSize, _opened, _preferredSize, _preferredWidth };

            return pds;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}

package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Design-time description of ELPanel: icons, a container flag and nine explicit properties, with
 * the superclass's bean info merged in.
 */
public class ELPanelBeanInfo
    extends SimpleBeanInfo {

    Class beanClass = ELPanel.class;

    /**
     * SimpleBeanInfo.loadImage resolves these paths from the class path root. A null name makes
     * getIcon return null for that kind.
     */
    String iconColor16x16Filename = "/com/elvetro/components/resources/images/panel16.png";
    String iconColor32x32Filename = "/com/elvetro/components/resources/images/panel32.png";
    String iconMono16x16Filename = "/com/elvetro/components/resources/images/panel16mono.png";
    String iconMono32x32Filename = "/com/elvetro/components/resources/images/panel32mono.png";

    /**
     * @return
     * @see java.beans.SimpleBeanInfo#getAdditionalBeanInfo()
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {

        // create array for additional bean info
        BeanInfo[] beanInfoArray = new BeanInfo[1];

        // get the OUR bean's superclass
        Class superClass = beanClass.getSuperclass();

        // The single-element array makes the Introspector merge the superclass's properties and
        // events with those described here. On failure null is returned, meaning no additional
        // info.
        try {

            // get the BeanInfo for the superclass
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superClass);

            // put this superclass info into the beanInfoArray
            beanInfoArray[0] = superBeanInfo;

            // return the array
            return beanInfoArray;
        } catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return
     * @see java.beans.SimpleBeanInfo#getBeanDescriptor()
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(beanClass, null);
        // Tells design tools that child components may be dropped into the panel.
        bd.setValue("isContainer", Boolean.TRUE);
        return bd;
    }

    /**
     * @param iconKind
     * @return
     * @see java.beans.SimpleBeanInfo#getIcon(int)
     */
    @Override
    public Image getIcon(int iconKind) {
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
     * @return
     * @see java.beans.SimpleBeanInfo#getPropertyDescriptors()
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {

        PropertyDescriptor[] pds = null;

        try {
            // The size must equal the number of slots filled below. gradientPaint is write-only
            // because it is given no read method. Descriptors built from a name alone take their
            // get/is and set accessor names from that name.
            pds = new PropertyDescriptor[9];

            // property descriptor for first property
            pds[0] =
                    new PropertyDescriptor("gradientColor1", beanClass, "getGradientColor1",
                            "setGradientColor1");

            // property descriptor for second property
            pds[1] =
                    new PropertyDescriptor("gradientColor2", beanClass, "getGradientColor2",
                            "setGradientColor2");

            // property descriptor for third property
            pds[2] = new PropertyDescriptor("gradientDirection", beanClass);
            {
                pds[2].setPropertyEditorClass(ELBeanInfoGradientDirectionEditor.class);
            }

            // property descriptor for forth property
            pds[3] = new PropertyDescriptor("gradientPaint", beanClass, null, "setGradientPaint");

            // property descriptor for fifth property
            pds[4] =
                    new PropertyDescriptor("numberOfCycles", beanClass, "getNumberOfCycles",
                            "setNumberOfCycles");

            // property descriptor for sixth property
            pds[5] =
                    new PropertyDescriptor("percentCenter", beanClass, "getPercentCenter",
                            "setPercentCenter");


            // property descriptor for 7th property
            pds[6] = new PropertyDescriptor("backgroundImage", beanClass, "getBackgroundImage",
                    "setBackgroundImage");

            // property descriptor for 8th property
            pds[7] = new PropertyDescriptor("backgroundImageMode", beanClass);

            // hook up a property editor
            {
                pds[7].setPropertyEditorClass(ELPanelBeanInfoImageModeEditor.class);
            }

            // property descriptor for 9th property
            pds[8] = new PropertyDescriptor("backgroundImageAlpha", beanClass, "getBackgroundImageAlpha",
                    "setBackgroundImageAlpha");

        } catch (Exception e) {
            // A null result makes the Introspector derive properties by reflection.
            e.printStackTrace();
            return null;
        }

        return pds;
    }

}

/*
 * Describes ELBevelText to the JavaBeans Introspector and to visual builders. It supplies a bean
 * descriptor that marks the bean as a non-container, four icons loaded from class path resources,
 * an explicit list of seventeen properties, and the superclass's BeanInfo as additional info. The
 * Introspector calls these methods itself, so no call order is needed between them, and none
 * caches its result. A failure while building descriptors is printed and turned into a null
 * result, which under the BeanInfo contract means the Introspector falls back on its own analysis.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELBevelTextBeanInfo extends SimpleBeanInfo
{
        /**
         * Every descriptor below is bound to this class, and the method names passed to
         * PropertyDescriptor are looked up on it, so renaming an accessor in ELBevelText without
         * changing its string here makes getPropertyDescriptors fail.
         */
        Class beanClass = ELBevelText.class;
        
        /**
         * These paths go to loadImage, which finds them from the class path root. A null path means
         * no icon of that kind.
         */
        String iconColor16x16Filename = "/com/elvetro/components/resources/images/bevelText16.png";
        String iconColor32x32Filename = "/com/elvetro/components/resources/images/bevelText32.png";
        String iconMono16x16Filename = "/com/elvetro/components/resources/images/bevelText16mono.png";
        String iconMono32x32Filename = "/com/elvetro/components/resources/images/bevelText32mono.png";
        
        /**
         * Hands the Introspector the BeanInfo of ELBevelText's superclass, so that inherited
         * properties, events and methods are merged in, with this class's own descriptors taking
         * precedence. If the superclass cannot be introspected, the trace is printed and null is
         * returned, which means no additional info.
         */
        public BeanInfo[] getAdditionalBeanInfo() 
        {
            System.out.print("\n Gav! getPropertyDescriptors");
            Class superclass = beanClass.getSuperclass();
            try{
                BeanInfo superBeanInfo;
                superBeanInfo = Introspector.getBeanInfo(superclass);
                BeanInfo[] beanInfos = { superBeanInfo };
                return beanInfos;
            }catch( IntrospectionException e){
                e.printStackTrace();
            }
            return null;
        }
        
        /**
         * No customizer class is given, so builders use their standard property sheet; the
         * "isContainer" attribute set to false tells builders that honor it not to let components
         * be dropped into the bean.
         */
        public BeanDescriptor getBeanDescriptor() {
                BeanDescriptor bd = new BeanDescriptor(beanClass, null);
                bd.setValue("isContainer", Boolean.FALSE);
                return bd;
        }
        
         /**
          * Maps each of the four BeanInfo icon kinds to its path; any other kind, or a null path,
          * yields null. loadImage also yields null when the resource cannot be loaded, so a
          * missing image file shows up as no icon rather than an error.
          */
         public Image getIcon(int iconKind) {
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
    
    /**
     * Because this returns a non-null array, the Introspector uses these descriptors for
     * ELBevelText instead of deriving them by reflection from its accessors.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        System.out.print("\n Gav! getPropertyDescriptors");
        try {
                // The four-argument form names the accessors explicitly; a null name makes the
                // property read-only or write-only, and a name that matches no public method
                // throws IntrospectionException.
                PropertyDescriptor _depthX = new PropertyDescriptor ( "depthX", beanClass, "getDepthX", "setDepthX" );    
                PropertyDescriptor _depthY = new PropertyDescriptor ( "depthY", beanClass, "getDepthY", "setDepthY" );    
                // Only a setter is given, so builders can set the font but not read it back
                // through this descriptor; gradientPaint below works the same way.
                PropertyDescriptor _font = new PropertyDescriptor ( "font", beanClass, null, "setFont" );
                PropertyDescriptor _gradientColor1 = new PropertyDescriptor ( "gradientColor1", beanClass, "getGradientColor1", "setGradientColor1" );
                PropertyDescriptor _gradientColor2 = new PropertyDescriptor ( "gradientColor2", beanClass, "getGradientColor2", "setGradientColor2" );
                // The two-argument form finds the accessors by convention (isGradientDirection or
                // getGradientDirection, plus setGradientDirection) and throws unless both a reader
                // and a writer exist. The editor class set next replaces the default editor for
                // this property's type.
                PropertyDescriptor _gradientDirection = new PropertyDescriptor ( "gradientDirection", beanClass );    
                _gradientDirection.setPropertyEditorClass(ELBeanInfoGradientDirectionEditor.class);
                
                PropertyDescriptor  _gradientPaint = new PropertyDescriptor ( "gradientPaint", beanClass, null, "setGradientPaint" );
                // The three size properties pass null as setter and are read-only in builders.
                PropertyDescriptor _maximumSize = new PropertyDescriptor ( "maximumSize", beanClass, "getMaximumSize", null );
                PropertyDescriptor _minimumSize = new PropertyDescriptor ( "minimumSize", beanClass, "getMinimumSize", null );
                PropertyDescriptor _numberOfCycles = new PropertyDescriptor ( "numberOfCycles", beanClass, "getNumberOfCycles", "setNumberOfCycles" );
                PropertyDescriptor _preferredSize = new PropertyDescriptor ( "preferredSize", beanClass, "getPreferredSize", null );
                PropertyDescriptor _rasedBevel = new PropertyDescriptor ( "rasedBevel", beanClass, "isRasedBevel", "setRasedBevel" );
                PropertyDescriptor _shadowColor1 = new PropertyDescriptor ( "shadowColor1", beanClass, "getShadowColor1", "setShadowColor1" );
                PropertyDescriptor _shadowColor2 = new PropertyDescriptor ( "shadowColor2", beanClass, "getShadowColor2", "setShadowColor2" );
                PropertyDescriptor _shadowType = new PropertyDescriptor ( "shadowType", beanClass );    
               
                _shadowType.setPropertyEditorClass(ELBevelTextBeanInfoShadowTypeEditor.class);
                                    
                PropertyDescriptor _text = new PropertyDescriptor ( "text", beanClass, "getText", "setText" );
                PropertyDescriptor _textColor = new PropertyDescriptor ( "textColor", beanClass, "getTextColor", "setTextColor" );
                PropertyDescriptor[] pds = new PropertyDescriptor[] {      
                        _depthX,
                        _depthY,
                        _font,
                        _gradientColor1,
                        _gradientColor2,
                        _gradientDirection,
                        _gradientPaint,
                        _maximumSize,
                        _minimumSize,
                        _numberOfCycles,
                        _preferredSize,
                        _rasedBevel,
                        _shadowColor1,
                        _shadowColor2,
                        _shadowType,
                        _text,
                        _textColor
                };
                return pds;          
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

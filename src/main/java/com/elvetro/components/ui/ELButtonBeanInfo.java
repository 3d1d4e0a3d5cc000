/*
 * Describes ELButton to the JavaBeans Introspector and GUI builders. It supplies icons loaded from
 * class path resources, an explicit list of sixteen ELButton properties, and JButton's own
 * BeanInfo as additional info, so inherited properties stay visible. No bean descriptor is
 * supplied, so the SimpleBeanInfo default of null applies and the Introspector builds one itself.
 * None of the methods caches its result, and a failed introspection is printed and reported as
 * null.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELButtonBeanInfo extends SimpleBeanInfo
{
  
        /**
         * The accessor names below are resolved against this class, so they must match ELButton's
         * public methods exactly, including case.
         */
        Class beanClass = ELButton.class;
        
        /**
         * These paths go to loadImage, which finds them from the class path root. A null path yields
         * no icon.
         */
        String iconColor16x16Filename = "/com/elvetro/components/resources/images/button16.png";
        String iconColor32x32Filename = "/com/elvetro/components/resources/images/button32.png";
        String iconMono16x16Filename = "/com/elvetro/components/resources/images/button16mono.png";
        String iconMono32x32Filename = "/com/elvetro/components/resources/images/button32mono.png";
        
         /**
          * ELButton extends JButton, so this returns JButton's BeanInfo. The Introspector merges
          * it, with this BeanInfo's own descriptors taking precedence. Null, returned when JButton
          * cannot be introspected, means no additional info.
          */
         public BeanInfo[] getAdditionalBeanInfo() 
        {
            Class superclass = beanClass.getSuperclass();
            try{
                BeanInfo superBeanInfo;
                superBeanInfo = Introspector.getBeanInfo(superclass);
                BeanInfo[] beanInfos = { superBeanInfo };
                return beanInfos;
            }catch( IntrospectionException ex){
                ex.printStackTrace();
            }
            return null;
        }
        
    /**
     * Any kind other than the four BeanInfo constants returns null, as does a resource that
     * loadImage cannot load.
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
     * Every property here has both a getter and a setter except UIClassID, which matches ELButton
     * having only getUIClassID. The order of the array follows the order of the declarations
     * below.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // For example, "arcX" with getArcX and setArcX gives an int property that builders can
            // edit; a misspelt method name makes this constructor throw IntrospectionException,
            // and the catch below then drops every property.
            PropertyDescriptor _activeGradientColor1 = new PropertyDescriptor ( "activeGradientColor1", beanClass, "getActiveGradientColor1", "setActiveGradientColor1" );    
            PropertyDescriptor _activeGradientColor2 = new PropertyDescriptor ( "activeGradientColor2", beanClass, "getActiveGradientColor2", "setActiveGradientColor2" );    
            PropertyDescriptor _animateGradientColor1 = new PropertyDescriptor ( "animateGradientColor1", beanClass, "getAnimateGradientColor1", "setAnimateGradientColor1" );    
            PropertyDescriptor _animateGradientColor2 = new PropertyDescriptor ( "animateGradientColor2", beanClass, "getAnimateGradientColor2", "setAnimateGradientColor2" );    
            PropertyDescriptor _arcX = new PropertyDescriptor ( "arcX", beanClass, "getArcX", "setArcX" );    
            PropertyDescriptor _arcY = new PropertyDescriptor ( "arcY", beanClass, "getArcY", "setArcY" );    
            PropertyDescriptor _depth = new PropertyDescriptor ( "depth", beanClass, "getDepth", "setDepth" );    
            PropertyDescriptor _focusColor = new PropertyDescriptor ( "focusColor", beanClass, "getFocusColor", "setFocusColor" );    
            PropertyDescriptor _highlightInnerColor = new PropertyDescriptor ( "highlightInnerColor", beanClass, "getHighlightInnerColor", "setHighlightInnerColor" );    
            PropertyDescriptor _highlightOuterColor = new PropertyDescriptor ( "highlightOuterColor", beanClass, "getHighlightOuterColor", "setHighlightOuterColor" );    
            PropertyDescriptor _innerGradientColor1 = new PropertyDescriptor ( "innerGradientColor1", beanClass, "getInnerGradientColor1", "setInnerGradientColor1" );    
            PropertyDescriptor _innerGradientColor2 = new PropertyDescriptor ( "innerGradientColor2", beanClass, "getInnerGradientColor2", "setInnerGradientColor2" );    
            PropertyDescriptor _innerInset = new PropertyDescriptor ( "innerInset", beanClass, "getInnerInset", "setInnerInset" );    
            PropertyDescriptor _shadowInnerColor = new PropertyDescriptor ( "shadowInnerColor", beanClass, "getShadowInnerColor", "setShadowInnerColor" );    
            PropertyDescriptor _shadowOuterColor = new PropertyDescriptor ( "shadowOuterColor", beanClass, "getShadowOuterColor", "setShadowOuterColor" );   
            // The null write method makes this property read-only; its value comes from
            // getUIClassID, which returns "ELButtonUI".
            PropertyDescriptor _UIClassID = new PropertyDescriptor ( "UIClassID", beanClass, "getUIClassID", null );    
            PropertyDescriptor[] pds = new PropertyDescriptor[] {      
                _activeGradientColor1,
                _activeGradientColor2,
                _animateGradientColor1,
                _animateGradientColor2,
                _arcX,
                _arcY,
                _depth,
                _focusColor,
                _highlightInnerColor,
                _highlightOuterColor,
                _innerGradientColor1,
                _innerGradientColor2,
                _innerInset,
                _shadowInnerColor,
                _shadowOuterColor,
                _UIClassID
            };
            return pds;          
        }
        catch (IntrospectionException ex) {
            ex.printStackTrace();
        }
        return null;
   }

}

/*
 * Describes ELTableNavToolBar to bean-aware tools. Its superclass BeanInfo is passed on for
 * merging, four class-path icons are offered, and thirteen read-write properties are declared with
 * explicit accessor names. Eleven of these are button...Visible flags, and the other two are
 * showTooltips and table. No bean descriptor is supplied, so SimpleBeanInfo's null lets the
 * Introspector build a default one, while introspection failures are printed and answered with
 * null.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELTableNavToolBarBeanInfo
													extends SimpleBeanInfo {

	/**
	 * Every descriptor and the superclass lookup in getAdditionalBeanInfo use this class as their
	 * target.
	 */
	Class beanClass = ELTableNavToolBar.class;
	
	/**
	 * loadImage reads these absolute resource paths from the class path root, and setting one to
	 * null makes getIcon return null for that kind.
	 */
	String iconColor16x16Filename = "/com/elvetro/components/resources/images/tableNavToolBar16.png";
	String iconColor32x32Filename = "/com/elvetro/components/resources/images/tableNavToolBar32.png";
	String iconMono16x16Filename = "/com/elvetro/components/resources/images/tableNavToolBar16mono.png";
	String iconMono32x32Filename = "/com/elvetro/components/resources/images/tableNavToolBar32mono.png";

    /**
     * The returned superclass info ranks below this BeanInfo, so properties declared here override
     * inherited ones with the same name.
     */
    public BeanInfo[] getAdditionalBeanInfo() {

		// create array for additional bean info
		BeanInfo[] beanInfoArray = new BeanInfo[1];
		
		// get the OUR bean's superclass
		Class superClass = beanClass.getSuperclass();
		
		try {
			
			// get the BeanInfo for the superclass
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superClass);			
			
			// put this superclass info into the beanInfoArray
			beanInfoArray[0] = superBeanInfo;
			
			// return the array
			return beanInfoArray;
		} 
		catch(IntrospectionException ex) {
		    // Null here means there is no additional info, so only this class's own descriptors
		    // and the Introspector's defaults are used.
		    ex.printStackTrace();
			return null;
		}		
	}
    

    /**
     * Any other iconKind value falls through to null.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case ICON_COLOR_16x16:
                return (iconColor16x16Filename != null) ?
                		loadImage(iconColor16x16Filename) : null;
            case ICON_COLOR_32x32:
                return (iconColor32x32Filename != null) ?
                		loadImage(iconColor32x32Filename) : null;
            case ICON_MONO_16x16:
                return (iconMono16x16Filename != null) ?
                		loadImage(iconMono16x16Filename) : null;
            case ICON_MONO_32x32:
                return (iconMono32x32Filename != null) ?
                		loadImage(iconMono32x32Filename) : null;
        }
        return null;
    }

    
    public PropertyDescriptor[] getPropertyDescriptors() {

		PropertyDescriptor[] pds = null;
	
		try {
		    // There are thirteen slots, one per assignment below, so adding a property means
		    // raising this count in step.
		    pds = new PropertyDescriptor[13];

		    //property descriptor for first property
		    //with readers and writers
		    pds[0] = new PropertyDescriptor("buttonFirstVisible",
		    		beanClass, "isButtonFirstVisible", "setButtonFirstVisible");

		    pds[1] = new PropertyDescriptor("buttonPriorVisible",
		    		beanClass, "isButtonPriorVisible", "setButtonPriorVisible");	    

		    pds[2] = new PropertyDescriptor("buttonNextVisible",
		    		beanClass, "isButtonNextVisible", "setButtonNextVisible");    
		    pds[3] = new PropertyDescriptor("buttonLastVisible",
		    		beanClass, "isButtonLastVisible", "setButtonLastVisible");		    

		    pds[4] = new PropertyDescriptor("buttonInsertVisible",
		    		beanClass, "isButtonInsertVisible", "setButtonInsertVisible");
		    pds[5] = new PropertyDescriptor("buttonDeleteVisible",
		    		beanClass, "isButtonDeleteVisible", "setButtonDeleteVisible");
		    
		    // The descriptor name and both method names must match the bean's accessors exactly as
		    // spelled here, or construction throws IntrospectionException.
		    pds[6] = new PropertyDescriptor("buttonDoublicateVisible",
		    		beanClass, "isButtonDoublicateVisible", "setButtonDoublicateVisible");
		    
		    pds[7] = new PropertyDescriptor("buttonSearchVisible",
		    		beanClass, "isButtonSearchVisible", "setButtonSearchVisible");

		    pds[8] = new PropertyDescriptor("buttonSaveVisible",
		    		beanClass, "isButtonSaveVisible", "setButtonSaveVisible");
		    
		    pds[9] = new PropertyDescriptor("buttonRollbackVisible",
		    		beanClass, "isButtonRollbackVisible", "setButtonRollbackVisible");

		    pds[10] = new PropertyDescriptor("buttonPrintVisible",
		    		beanClass, "isButtonPrintVisible", "setButtonPrintVisible");		    
		    			    
		    pds[11] = new PropertyDescriptor("showTooltips",
		    		beanClass, "isShowTooltips", "setShowTooltips");
			
			
		    // The table property uses get/set accessors rather than the is-prefixed form used by
		    // the flags above.
		    pds[12] = new PropertyDescriptor("table",
		    		beanClass, "getTable", "setTable");
			
		    
		} 
		catch(IntrospectionException ex) {
		    // A single failed lookup drops all thirteen descriptors, and returning null makes the
		    // Introspector fall back to reflection over the class.
		    ex.printStackTrace();
		    return null;
		}
		return pds;
    }

}

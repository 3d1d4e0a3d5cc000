/*
 * Describes ELTabbedPane to bean-aware tools through JavaBeans introspection. The Introspector
 * merges the superclass BeanInfo from getAdditionalBeanInfo with the descriptor, icons and eight
 * explicit properties given here, two of which use custom property editors. The two lookups that
 * can fail print the stack trace and return null, which leaves the Introspector to its defaults.
 */
package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ELTabbedPaneBeanInfo extends SimpleBeanInfo {

    /**
     * Every descriptor and the superclass lookup refer to this class, and the property method
     * names below are resolved against it.
     */
    Class beanClass = ELTabbedPane.class;
	
	String iconColor16x16Filename = "/com/elvetro/components/resources/images/tabbedPane16.png";
	String iconColor32x32Filename = "/com/elvetro/components/resources/images/tabbedPane32.png";
	String iconMono16x16Filename = "/com/elvetro/components/resources/images/tabbedPane16mono.png";
	String iconMono32x32Filename = "/com/elvetro/components/resources/images/tabbedPane32mono.png";
    
    /**
     * Supplies the superclass BeanInfo as lower-priority information, so inherited features appear
     * alongside the ones declared here, which take precedence.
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
		    ex.printStackTrace();
			return null;
		}		
	}    
    
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(beanClass, null);
        // Tools that read the isContainer attribute will not treat the tabbed pane as a container
        // for dropped child components.
        bd.setValue("isContainer", Boolean.FALSE);
        return bd;
    }
    
    public Image getIcon(int iconKind) {
        // Kinds other than the four BeanInfo icon constants return null, and loadImage also
        // returns null when the resource cannot be loaded.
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
		    // The size must equal the number of entries filled in below, otherwise a null slot is
		    // handed to the Introspector.
		    pds = new PropertyDescriptor[8];
	
		    //property descriptor for first property
		    //with readers and writers
		    pds[0] = new PropertyDescriptor("tabColor",
		    		beanClass,"getTabColor","setTabColor");
		    
		    pds[1] = new PropertyDescriptor("selectedTabColor",
		    		beanClass,"getSelectedTabColor","setSelectedTabColor");
		    
		    pds[2] = new PropertyDescriptor("model",
		    		beanClass, "getModel", "setModel");
		    
		    pds[3] = new PropertyDescriptor("tabComponentClass",
		    		beanClass, "getTabComponentClass", "setTabComponentClass");
		    
		    pds[4] = new PropertyDescriptor("selectedIndex",
		    		beanClass,"getSelectedIndex","setSelectedIndex");
	
		    pds[5]  = new PropertyDescriptor("selectedComponent",
		    		beanClass,"getSelectedComponent","setSelectedComponent");
		    
		    // The two-argument form derives the accessor names from the property name by bean
		    // naming rules, and the editor class supplies the choices the tool offers for the
		    // value.
		    pds[6]  = new PropertyDescriptor("tabPlacement",
		    		beanClass);
	        pds[6].setPropertyEditorClass(ELTabbedPaneBeanInfoTabPlacementEditor.class);
	        
		    pds[7]  = new PropertyDescriptor("buttonCloseTabPolicy",
		    		beanClass);
	        pds[7].setPropertyEditorClass(ELTabbedPaneBeanInfoButtonCloseTabPolicyEditor.class);
		    
		} 
		catch(IntrospectionException ex) {
		    // A single missing accessor discards all eight descriptors, and the null result makes
		    // the Introspector analyze the class by reflection instead.
		    ex.printStackTrace();
		    return null;
		}
		return pds;
    }
}

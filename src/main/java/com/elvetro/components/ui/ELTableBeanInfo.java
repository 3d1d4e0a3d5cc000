package com.elvetro.components.ui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo descriptor used for design time support with 
 * beans aware IDEs and tools.
 * 
 */
public class ELTableBeanInfo extends SimpleBeanInfo{

	Class beanClass = ELTable.class;
	
	/**
	 * SimpleBeanInfo.loadImage resolves these paths from the class path root. A null name makes
	 * getIcon return null for that kind.
	 */
	String iconColor16x16Filename = "/com/elvetro/components/resources/images/table16.png";
	String iconColor32x32Filename = "/com/elvetro/components/resources/images/table32.png";
	String iconMono16x16Filename = "/com/elvetro/components/resources/images/table16mono.png";
	String iconMono32x32Filename = "/com/elvetro/components/resources/images/table32mono.png";

    /**
     * Merges the superclass's bean info with the properties listed here, or returns null on
     * introspection failure.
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
    

    /**
     * Kinds other than the four icon constants return null. There is no getBeanDescriptor
     * override, so the inherited one returns null and the Introspector builds a default
     * descriptor.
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
		    // The size must match the eleven slots filled. A null read method makes a property
		    // write-only (locale, model), and a null write method makes it read-only
		    // (tableHeight). "RowHeaderVisible" keeps its capital R. Because its accessors are
		    // named explicitly, it need not match the name reflection would derive.
		    pds = new PropertyDescriptor[11];
	
		    //property descriptor for first property
		    //with readers and writers
		    pds[0] = new PropertyDescriptor("groupHeaderRenderer",
		    		beanClass,
		    		"getGroupHeaderRenderer",
		    		"setGroupHeaderRenderer");

		    //property descriptor for second property
		    //with readers and writers
		    pds[1] = new PropertyDescriptor("groupTotalHeaderRenderer",
		    		beanClass,
		    		"getGroupTotalHeaderRenderer",
		    		"setGroupTotalHeaderRenderer");	    

		    //property descriptor for third property
		    //with readers and writers
		    pds[2] = new PropertyDescriptor("groupTotalRenderer",
		    		beanClass,
		    		"getGroupTotalRenderer",
		    		"setGroupTotalRenderer");
		    
		    //property descriptor for forth property
		    //write only
		    pds[3] = new PropertyDescriptor("locale",
		    		beanClass,
		    		null,
		    		"setLocale");		    

		    //property descriptor for fifth property
		    //write only
		    pds[4] = new PropertyDescriptor("model",
		    		beanClass,
		    		null,
		    		"setModel");
		    
		    //property descriptor for sixth property
		    //read only
		    pds[5] = new PropertyDescriptor("tableHeight",
		    		beanClass,
		    		"getTableHeight",
		    		null);
		    
		    //property descriptor for seventh property
		    //with readers and writers
		    pds[6] = new PropertyDescriptor("tableMenu",
		    		beanClass,
		    		"getTableMenu",
		    		"setTableMenu");

		    
		    //property descriptor for eighth property
		    //with readers and writers
		    pds[7] = new PropertyDescriptor(
		    		"buttonSearchInDBVisible",
		    		beanClass,
		    		"isButtonSearchInDBVisible",
		    		"setButtonSearchInDBVisible");
		    
		    //property descriptor for ninth property
		    //with readers and writers
		    pds[8] = new PropertyDescriptor(
		    		"RowHeaderVisible",
		    		beanClass,
		    		"isRowHeaderVisible",
		    		"setRowHeaderVisible");	    
		    
		    //property descriptor for tenth property
		    //with readers and writers
		    pds[9] = new PropertyDescriptor("printHeaderFormat",
		    		beanClass,
		    		"getPrintHeaderFormat",
		    		"setPrintHeaderFormat");	    

		    //property descriptor for eleventh property
		    //with readers and writers
		    pds[10] = new PropertyDescriptor("printFooterFormat",
		    		beanClass,
		    		"getPrintFooterFormat",
		    		"setPrintFooterFormat");	    
		    		    		    
		} 
		catch(IntrospectionException ex) {
		    // Returning null lets the Introspector derive properties by reflection.
		    ex.printStackTrace();
		    return null;
		}
		return pds;
    } 

}

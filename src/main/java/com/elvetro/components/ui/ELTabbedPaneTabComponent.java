package com.elvetro.components.ui;

import javax.swing.Icon;

/**
 * Component that renders a tab of an ELTabbedPane.
 */
public interface ELTabbedPaneTabComponent {

	/**
	 * Sets the ELTabbedPane this tab component belongs to.
	 * @param tabbedPane the ELTabbedPane this 
	 * ELTabbedPaneTabComponent is added to.
	 */
	public void setELTabbedPane(ELTabbedPane tabbedPane);
	
	/**
	 * Receive the icon and the title text that this tab displays.
	 */
	public void setIcon(Icon icon);
	
	public void setText(String title);
}

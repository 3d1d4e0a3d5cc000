package com.elvetro.components.ui.table;

import java.awt.Color;
import java.awt.Font;

/**
 * This class contains the attributes of the print of the table.
 * 
 * 
 */
public class ELTablePrintAttribute {
	/**
	 * Mutable holder with no null checks; every setter stores whatever it is given.
	 */
	private Color footerColor;
	private Font footerFont;

	private Color headerColor;

	private Font headerFont;

	/**
	 * Always overwritten by both constructors.
	 */
	private boolean openClosedGroups = true;

	/**
	 * Constructor: Creates a new instance of the class and initializes the
	 * properties.
	 * 
	 * @param openClosedGroup
	 *            true if closed groups are opened when printing
	 * @param headerFont
	 *            The header font.
	 * @param footerFont
	 *            The footer font
	 * @param headerColor
	 *            The header color
	 * @param footerColor
	 *            The footer color
	 */
	public ELTablePrintAttribute(boolean openClosedGroup, Font headerFont, Font footerFont, Color headerColor, Color footerColor) {
		// Font and Color are immutable, so sharing the passed instances is harmless.
		this.openClosedGroups = openClosedGroup;
		this.headerFont = headerFont;
		this.footerFont = footerFont;
		this.headerColor = headerColor;
		this.footerColor = footerColor;
	}

	/**
	 * Constructor Creates a new instance of the class and initializes the
	 * properties with default values.
	 */
	public ELTablePrintAttribute() {
		// Defaults: bold 18-point Dialog header, plain 12-point Dialog footer, both black, with
		// closed groups opened for printing.
		this(true, new Font("Dialog", Font.BOLD, 18), new Font("Dialog", Font.PLAIN, 12), Color.black, Color.black);
	}

	/**
	 * Gets the footer color.
	 * 
	 * @return The footer color
	 */
	public Color getFooterColor() {
		return footerColor;
	}

	/**
	 * Gets the footer font.
	 * 
	 * @return The footer font
	 */
	public Font getFooterFont() {
		return footerFont;
	}

	/**
	 * Gets the header color.
	 * 
	 * @return The header color
	 */
	public Color getHeaderColor() {
		return headerColor;
	}

	/**
	 * Gets the header font
	 * 
	 * @return The header font
	 */
	public Font getHeaderFont() {
		return headerFont;
	}

	/**
	 * Gets the open closed groups flag.
	 * 
	 * @return the open closed groups flag
	 */
	public boolean isOpenClosedGroups() {
		return openClosedGroups;
	}

	/**
	 * Set the footer color
	 * 
	 * @param footerColor
	 *            the footer color
	 */
	public void setFooterColor(Color footerColor) {
		this.footerColor = footerColor;
	}

	/**
	 * Set the footer font
	 * 
	 * @param footerFont
	 *            the footer font
	 */
	public void setFooterFont(Font footerFont) {
		this.footerFont = footerFont;
	}

	/**
	 * Set the header color
	 * 
	 * @param headerColor
	 *            the header color
	 */
	public void setHeaderColor(Color headerColor) {
		this.headerColor = headerColor;
	}

	/**
	 * Set the header font
	 * 
	 * @param headerFont
	 *            the header font
	 */
	public void setHeaderFont(Font headerFont) {
		this.headerFont = headerFont;
	}

	/**
	 * Set the open closed groups flag.
	 * 
	 * @param openClosedGroups
	 *            the open closed groups flag
	 */
	public void setOpenClosedGroups(boolean openClosedGroups) {
		this.openClosedGroups = openClosedGroups;
	}
}

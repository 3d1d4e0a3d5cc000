/*
 * Renders a group row as a label reading "column name: value", styled from the group's header
 * attribute, with an arrow icon showing whether the group is opened. The arrow images are loaded
 * from classpath resources on first use and cached in fields. The closed arrow's direction depends
 * on the orientation stored by setOrientation, which also sets the text alignment and the text
 * position. Because the same label instance is returned for every cell, a group cell sets its
 * font, both gradients and its icon again on each call.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELLabel;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ELTableGroupHeaderRenderer extends ELLabel implements TableCellRenderer {
	private boolean alwaysOpenedIcon = false;
	private ImageIcon closedIcon;
	private ImageIcon closedIconRightToLeft;
	private ImageIcon openedIcon;
	private ComponentOrientation orientation;

	public ELTableGroupHeaderRenderer() {
		super();
		setOpaque(true);
	}
	/**
	 * The left-pointing arrow is used only when an orientation has been set and is right-to-left;
	 * a null orientation falls through to the right-pointing arrow.
	 */
	private ImageIcon getIconForClosedGroup() {
		if(orientation != null && !orientation.isLeftToRight()) {
			if(closedIconRightToLeft == null) {
				closedIconRightToLeft = new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/arrowLeft.png"));
			}
			return closedIconRightToLeft;
		} else {
			if(closedIcon == null) {
				closedIcon = new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/arrowRight.png"));
			}		
			return closedIcon;
		}
	}
	private ImageIcon getIconForOpenedGroup() {
		if(openedIcon == null) {
			openedIcon = new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/arrowDown.png"));
		}
		return openedIcon;
	}
	public Component getTableCellRendererComponent(JTable table, Object group, boolean isSelected, boolean hasFocus, int row, int column){
		if(group instanceof ELGroup) {
			ELGroup g = (ELGroup) group;
			String header = "";
			// A negative group column leaves the prefix empty. For example, column name "City" and
			// value "Berlin" give "City: Berlin", while a null or empty column name gives just
			// "Berlin".
			if(g.getGroupColumn() >= 0) {
				header = table.getModel().getColumnName(g.getGroupColumn());
			}
			Object value = g.getValue(g.getGroupColumn());
			setText(
				(header == null || header.length() == 0 ? "" : header + ": ") + 
				(value == null ? "" : value.toString())
			);

			ELGroupAttribute at = g.getAttribute();
			setFont(at.getHeaderAttribute().getFont());
			
			setBackgroundGradientColor1(at.getHeaderAttribute().getBackgroundAttribute().getGradientColor1());
			setBackgroundGradientColor2(at.getHeaderAttribute().getBackgroundAttribute().getGradientColor2());
			setBackgroundGradientDirection(at.getHeaderAttribute().getBackgroundAttribute().getGradientDirection());
			setBackgroundNumberOfCycles(at.getHeaderAttribute().getBackgroundAttribute().getNumberOfCycles());			
			setForegroundGradientColor1(at.getHeaderAttribute().getForegroundAttribute().getGradientColor1());
			setForegroundGradientColor2(at.getHeaderAttribute().getForegroundAttribute().getGradientColor2());
			setForegroundGradientDirection(at.getHeaderAttribute().getForegroundAttribute().getGradientDirection());
			setForegroundNumberOfCycles(at.getHeaderAttribute().getForegroundAttribute().getNumberOfCycles());
			
			// The closed arrow appears only for a closed group while alwaysOpenedIcon is false; an
			// opened group, or the always-opened setting, shows the down arrow.
			if(!g.isOpened() && !this.alwaysOpenedIcon) {
				setIcon(getIconForClosedGroup());
			} else {
				setIcon(getIconForOpenedGroup());
			}			
		} else {
			// Values that are not groups get only the table font and their toString text; the
			// other properties keep whatever the previous group cell set.
			setFont(table.getFont());
			setText(group.toString());
		}
		return this;
	}	
	/**
	 * Returns whether the open group icon is always shown (Default = false).
	 * @return alwaysOpenedIcon boolean
	 */	
	public boolean isAlwaysOpenedIcon() {
		return alwaysOpenedIcon;
	}
	/**
	 * Set, if the open group icon should be always shown.
	 * @param alwaysOpenedIcon boolean
	 */	
	public void setAlwaysOpenedIcon(boolean alwaysOpenedIcon) {
		this.alwaysOpenedIcon = alwaysOpenedIcon;
	}
	/**
	 * o must not be null because isLeftToRight is called on it. Left-to-right places the label at
	 * the left with the text after the icon; right-to-left mirrors both.
	 */
	public void setOrientation(ComponentOrientation o) {
		this.orientation = o;
		if(o.isLeftToRight()) {
			setHorizontalAlignment(ELLabel.LEFT);
			setHorizontalTextPosition(ELLabel.TRAILING);
		} else {
			setHorizontalAlignment(ELLabel.RIGHT);
			setHorizontalTextPosition(ELLabel.LEADING);
		}
	}
}

/*
 * Renders, for a group, the name of the total type configured for the rendered column, styled from
 * the group's total header attribute. It takes the first ELColumnTotal in the group's model whose
 * column index equals the column argument; no match, no totals array or a null name all give empty
 * text. Empty cells are drawn transparent and borderless, so only columns that carry a total show
 * a header. The raised bevel border for the dragged state is created once and reused.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELLabel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ELTableGroupTotalHeaderRenderer extends ELLabel implements TableCellRenderer {
	private Border draggedBorder;
	
	public ELTableGroupTotalHeaderRenderer() {
		super();
		setHorizontalAlignment(ELLabel.CENTER);
	}
	private Border getDraggedBorder() {
		if(this.draggedBorder == null) {
			this.draggedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);
		}
		return draggedBorder;
	}
	/**
	 * The boolean that the table passes as the selection flag is read here as the dragged state.
	 */
	public Component getTableCellRendererComponent(JTable table, Object group, boolean isDragged, boolean hasFocus, int row, int column) {
		if(group instanceof ELGroup) {
			String text = "";
			ELGroup g = (ELGroup) group;
			ELColumnTotal[] totals = g.getModel().getTotals();
			for(int i = 0; totals != null && i < totals.length; i++) {
				// The first matching total wins; any later total for the same column index is
				// ignored.
				if(totals[i].getColumnIndex() == column) {
					text = (totals[i].getTotalTypeName()==null)?
						"":
						totals[i].getTotalTypeName();
					break;
				}
			}
			setText(text);
			// Empty cells become transparent and borderless.
			if(text.length() == 0) {
				setOpaque(false);
				setBorder(null);
			} else {
				setOpaque(true);
				if(isDragged) {
					setBorder(getDraggedBorder());
				} else {
					setBorder(null);
				}
			}
			
			ELGroupAttribute at = g.getAttribute();
			setFont(at.getTotalHeaderAttribute().getFont());
			
			setBackgroundGradientColor1(at.getTotalHeaderAttribute().getBackgroundAttribute().getGradientColor1());
			setBackgroundGradientColor2(at.getTotalHeaderAttribute().getBackgroundAttribute().getGradientColor2());
			setBackgroundGradientDirection(at.getTotalHeaderAttribute().getBackgroundAttribute().getGradientDirection());
			setBackgroundNumberOfCycles(at.getTotalHeaderAttribute().getBackgroundAttribute().getNumberOfCycles());			
			setForegroundGradientColor1(at.getTotalHeaderAttribute().getForegroundAttribute().getGradientColor1());
			setForegroundGradientColor2(at.getTotalHeaderAttribute().getForegroundAttribute().getGradientColor2());
			setForegroundGradientDirection(at.getTotalHeaderAttribute().getForegroundAttribute().getGradientDirection());
			setForegroundNumberOfCycles(at.getTotalHeaderAttribute().getForegroundAttribute().getNumberOfCycles());			
		} else {
			// Values that are not groups get only the table font and their toString text.
			setFont(table.getFont());
			setText(group.toString());
		}
		return this;
	}
}

/*
 * Renders a group's computed total for one column. The value is read from the group's total result
 * vector at the column index. It is formatted with the Format of the first ELColumnTotal matching
 * that column, aligned by that total's horizontal alignment, and styled from the group's total
 * attribute. Cells without a value are transparent and borderless; cells with a value are opaque
 * and get a raised bevel border, created once, while dragged.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELLabel;

import java.awt.Component;
import java.text.Format;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ELTableGroupTotalRenderer extends ELLabel implements TableCellRenderer {
	private Border draggedBorder;
	
	public ELTableGroupTotalRenderer() {
		super();
		setHorizontalAlignment(ELLabel.CENTER);
	}
	private Border getDraggedBorder() {
		if(this.draggedBorder == null) {
			this.draggedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);
		}
		return draggedBorder;
	}
	public Component getTableCellRendererComponent(JTable table, Object group, boolean isDragged, boolean hasFocus, int row, int column) {
		if(group instanceof ELGroup) {
			ELGroup g = (ELGroup) group;
			Vector results = g.getTotalResult();
			Format format = null;
			ELColumnTotal[] totals = g.getModel().getTotals();
			// The instance is shared, so a column without a total gets CENTER again.
			setHorizontalAlignment(ELLabel.CENTER);
			for(int i = 0; totals != null && i < totals.length; i++) {
				if(totals[i].getColumnIndex() == column) {
					format = totals[i].getFormat();
					setHorizontalAlignment(totals[i].getHorizontalAlignment());
					break;
				}
			}
			// Vector.get throws when column is not below the vector's size, so the result vector
			// needs an entry for each rendered column index. A null vector leaves every cell
			// empty.
			Object value = results == null? null: results.get(column);
			if(value == null) {
				setText("");
			} else {
				if(format != null) {
					// Format.format throws IllegalArgumentException for an object it cannot
					// handle, for example a number format given a String; the plain toString text
					// is shown instead.
					try {
						setText( format.format(value) );
					} catch(IllegalArgumentException ex) {
						setText(value.toString());
					}
				} else {
					setText(value.toString());
				}
			}
			// Opacity follows the value, not the text: a non-null value whose text is empty still
			// gets an opaque cell.
			if(value == null) {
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
			setFont(at.getTotalAttribute().getFont());
			
			setBackgroundGradientColor1(at.getTotalAttribute().getBackgroundAttribute().getGradientColor1());
			setBackgroundGradientColor2(at.getTotalAttribute().getBackgroundAttribute().getGradientColor2());
			setBackgroundGradientDirection(at.getTotalAttribute().getBackgroundAttribute().getGradientDirection());
			setBackgroundNumberOfCycles(at.getTotalAttribute().getBackgroundAttribute().getNumberOfCycles());			
			setForegroundGradientColor1(at.getTotalAttribute().getForegroundAttribute().getGradientColor1());
			setForegroundGradientColor2(at.getTotalAttribute().getForegroundAttribute().getGradientColor2());
			setForegroundGradientDirection(at.getTotalAttribute().getForegroundAttribute().getGradientDirection());
			setForegroundNumberOfCycles(at.getTotalAttribute().getForegroundAttribute().getNumberOfCycles());			
		} else {
			setFont(table.getFont());
			setText(group.toString());
		}
		return this;
	}
}

/*
 * Draws one table header cell as a gradient label, styled from the header attribute of an
 * ELTableColumn or ELColumnGroup, or from the table header's own colors and font for any other
 * value. The same instance is reused for every cell, so each call to getTableCellRendererComponent
 * resets its flags, overwrites font, gradients and text, and returns itself. A selected cell gets
 * brightened background gradient colors and, in paint, a yellow line along its top edge.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class ELTableHeaderRenderer extends ELLabel implements TableCellRenderer, UIResource {
	/**
	 * True only while the last rendered value was an ELTableColumn; groups and plain values leave
	 * it false.
	 */
	private boolean canSorted;

	/**
	 * Carries the selection flag from the last render call into paint, which has no other way to
	 * know it.
	 */
	private boolean isSelected = false;

	public ELTableHeaderRenderer() {
		super();
		this.canSorted = false;

		setHorizontalAlignment(SwingConstants.CENTER);

		// Opaque so the label fills its whole cell rectangle instead of letting the header show
		// through.
		setOpaque(true);
	}

	/**
	 * Returns a brighter color
	 * 
	 * @param color
	 *            The original color
	 * @return The brighter color
	 */
	private Color brighterColor(Color color) {
		if (color == null) {
			return null;
		}
		// Each channel is raised by 25 and clamped at 255, e.g. (240, 100, 0) becomes (255, 125,
		// 25); the result is always fully opaque because the three-argument Color constructor is
		// used.
		int inc = 25;
		int r = color.getRed() + inc;
		int g = color.getGreen() + inc;
		int b = color.getBlue() + inc;
		return new Color((r > 255) ? 255 : r, (g > 255) ? 255 : g, (b > 255) ? 255 : b);
	}

	/**
	 * This method is used to obtain the component of the cell.
	 * 
	 * @param table
	 *            the jtable
	 * @param aColumn
	 *            the column or the column group
	 * @param isSelected
	 *            true if the column is selected
	 * @param hasFocus
	 *            true if the cell has the focus
	 * @param row
	 *            the row
	 * @param column
	 *            the column index
	 * @return the component of the cell
	 */
	public Component getTableCellRendererComponent(JTable table, Object aColumn, boolean isSelected, boolean hasFocus, int row, int column) {
		this.isSelected = isSelected;
		// Reset on every call because the single renderer instance is shared by all header cells.
		this.canSorted = false;
		String value;
		ELLabelAttribute at;

		if (aColumn instanceof ELTableColumn) {
			this.canSorted = true;
			value = ((ELTableColumn) aColumn).getHeaderValue().toString();
			at = ((ELTableColumn) aColumn).getHeaderAttribute();

			setFont(at.getFont());
			if (isSelected) {
				// Only the background gradient is brightened for a selected column; the foreground
				// colors are set unchanged below.
				setBackgroundGradientColor1(brighterColor(at.getBackgroundAttribute().getGradientColor1()));
				setBackgroundGradientColor2(brighterColor(at.getBackgroundAttribute().getGradientColor2()));
			} else {
				setBackgroundGradientColor1(at.getBackgroundAttribute().getGradientColor1());
				setBackgroundGradientColor2(at.getBackgroundAttribute().getGradientColor2());
			}
			setBackgroundGradientDirection(at.getBackgroundAttribute().getGradientDirection());
			setBackgroundNumberOfCycles(at.getBackgroundAttribute().getNumberOfCycles());

			setForegroundGradientColor1(at.getForegroundAttribute().getGradientColor1());
			setForegroundGradientColor2(at.getForegroundAttribute().getGradientColor2());
			setForegroundGradientDirection(at.getForegroundAttribute().getGradientDirection());
			setForegroundNumberOfCycles(at.getForegroundAttribute().getNumberOfCycles());

			setText((value == null) ? "" : value);
		} else if (aColumn instanceof ELColumnGroup) {

			// Same styling as the column branch, but canSorted stays false for a group.
			value = ((ELColumnGroup) aColumn).getHeaderValue().toString();
			at = ((ELColumnGroup) aColumn).getHeaderAttribute();

			setFont(at.getFont());
			if (isSelected) {
				setBackgroundGradientColor1(brighterColor(at.getBackgroundAttribute().getGradientColor1()));
				setBackgroundGradientColor2(brighterColor(at.getBackgroundAttribute().getGradientColor2()));
			} else {
				setBackgroundGradientColor1(at.getBackgroundAttribute().getGradientColor1());
				setBackgroundGradientColor2(at.getBackgroundAttribute().getGradientColor2());
			}
			setBackgroundGradientDirection(at.getBackgroundAttribute().getGradientDirection());
			setBackgroundNumberOfCycles(at.getBackgroundAttribute().getNumberOfCycles());

			setForegroundGradientColor1(at.getForegroundAttribute().getGradientColor1());
			setForegroundGradientColor2(at.getForegroundAttribute().getGradientColor2());
			setForegroundGradientDirection(at.getForegroundAttribute().getGradientDirection());
			setForegroundNumberOfCycles(at.getForegroundAttribute().getNumberOfCycles());

			setText((value == null) ? "" : value);
		} else {
			// inherit from header
			if (table != null) {
				JTableHeader header = table.getTableHeader();
				if (header != null) {
					setForeground(header.getForeground());
					setBackground(header.getBackground());
					setFont(header.getFont());
				}
			}
			// A null value renders as empty text.
			setText((aColumn == null) ? "" : aColumn.toString());
		}
		// Applied in all three branches so every header cell gets the look-and-feel's header cell
		// border.
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}

	/**
	 * Paint the component
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (isSelected) {
			// Drawn after super.paint so the marker lies on top of the gradient, spanning the full
			// width at y 0.
			g.setColor(Color.yellow);
			g.drawLine(0, 0, getWidth() - 1, 0);
		}
	}
}

package com.elvetro.components.ui.table;

import java.beans.PropertyChangeEvent;
import java.util.Enumeration;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * ELTableColumnModel takes the visibility of ELTableColumn columns into account.
 *
 */
public class ELTableColumnModel extends DefaultTableColumnModel {
	/**
	 * Returns the index of the column that lies on the visually appearing view coordinate x,
	 * or -1 if no table cell lies on that coordinate. 
	 * @param x int The position of the column
	 * @return int
	 */		
	public int getColumnIndexAtX(int x) {
		// A negative x lies left of the first column.
		if (x < 0) {
			return -1;
		}
		int cc = getColumnCount();
		// The result is an index into the full column list, hidden columns included. Example:
		// widths 50 (hidden), 40 and 30 with x = 45 give 45 - 40 = 5, then 5 - 30 < 0, so the
		// result is 2.
		for (int column = 0; column < cc; column++) {
			TableColumn aColumn = getColumn(column);
			if (isVisibleColumn(aColumn)) {
				x = x - aColumn.getWidth();
				if (x < 0)
					return column;
			}
		}
		return -1;
	}
	/**
	 * Finds the index of the first visible column.
	 * @return int
	 */		
	public int getFirstVisibleColumn() {
		// Returns -1 when the model is empty or every column is hidden.
		for (int i = 0; i < getColumnCount(); i++) {
			if (isVisibleColumn(getColumn(i))) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Finds the index of the last visible column.
	 * @return int
	 */		
	public int getLastVisibleColumn() {
		for (int i = getColumnCount() - 1; i >= 0; i--) {
			if (isVisibleColumn(getColumn(i))) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Finds the index of the next visible column.
	 * @param columnIndex int The index of the column for which the next visible column should be found.
	 * @return int
	 */			
	public int getNextVisibleColumn(int columnIndex) {
		// The start index itself is excluded. Passing -1 searches from column 0.
		for (int i = columnIndex + 1; i < getColumnCount(); i++) {
			if (isVisibleColumn(getColumn(i))) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Finds the index of the previous visible column.
	 * @param columnIndex int The index of the column for which the previous visible column should be found.
	 * @return int
	 */	
	public int getPreviousVisibleColumn(int columnIndex) {
		for (int i = columnIndex - 1; i >= 0; i--) {
			if (isVisibleColumn(getColumn(i))) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Returns the TableColumn object for the column at index within the list of visible columns.
	 * @param index int The index in the list of visible columns.
	 * @return TableColumn
	 */		
	public TableColumn getVisibleColumn(int index) {
		// The index counts visible columns only. An index that is negative or past the last
		// visible column gives null. Example: with visibility [yes, no, yes], index 1 returns the
		// third column.
		Enumeration enumeration = getColumns();
		int col = 0;
		while (enumeration.hasMoreElements()) {
			TableColumn aColumn = (TableColumn) enumeration.nextElement();
			if (col == index && isVisibleColumn(aColumn)) {
				return aColumn;
			}
			if (isVisibleColumn(aColumn)) {
				col++;
			}
		}
		return null;
	}
	/**
	 * Returns the number of visible columns.
	 * @return int Items count
	 */		
	public int getVisibleColumnCount() {
		int c = 0;
		Enumeration enumeration = getColumns();
		while (enumeration.hasMoreElements()) {
			TableColumn aColumn = (TableColumn) enumeration.nextElement();
			if (isVisibleColumn(aColumn)) {
				c++;
			}
		}
		return c;
	}
	/**
	 * Returns whether the given column is visible.
	 * @param column TableColumn Return the visibility information for this column.
	 * @return boolean
	 */		
	public boolean isVisibleColumn(TableColumn column) {
		// Columns that are not ELTableColumn always count as visible.
		if (column instanceof ELTableColumn) {
			return ((ELTableColumn) column).isVisible();
		} else {
			return true;
		}
	}
	/**
	 * A column shown or hidden changes the total width as a width change does.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if ("visible".equals(evt.getPropertyName())) {
			recalcWidthCache();
			fireColumnMarginChanged();
		} else {
			super.propertyChange(evt);
		}
	}
	/**
	 * Overwriting of the calculation of the column width because of possible invisible columns
	 */		
	protected void recalcWidthCache() {
		// Only visible widths are summed into the inherited totalColumnWidth, so the total width
		// agrees with getColumnIndexAtX.
		Enumeration enumeration = getColumns();
		totalColumnWidth = 0;
		while (enumeration.hasMoreElements()) {
			TableColumn aColumn = (TableColumn) enumeration.nextElement();
			if (isVisibleColumn(aColumn)) {
				totalColumnWidth += aColumn.getWidth();
			}
		}
	}
}

/*
 * Holds an arbitrary object together with a y coordinate, a height and a row index, each readable
 * and replaceable through plain accessors; nothing checks the values, so negative or inconsistent
 * positions are stored exactly as given.
 */
package com.elvetro.components.ui.table;

public class ELObjectsPosition {
	private Object object;
	private int y;
	private int height;
	private int rowIndex;
	
	public ELObjectsPosition(Object object, int y, int height, int rowIndex) {
		this.object = object;
		this.y = y;
		this.height = height;
		this.rowIndex = rowIndex;
	}
	public int getHeight() {
		return height;
	}
	public Object getObject() {
		return object;
	}
	public int getRowIndex() {
		return rowIndex;
	}
	public int getY() {
		return y;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setObject(Object object) {
		this.object = object;
	}
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	public void setY(int y) {
		this.y = y;
	}
}

package com.elvetro.components.ui.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A TableColumn with a visibility flag that ELTableColumnModel honours. The header attribute is
 * created on first use, and visible starts as true.
 */
public class ELTableColumn extends TableColumn {
	private ELLabelAttribute headerAttribute;
	private boolean visible = true;

	/**
	 * Create and initialize a new instance of ELTableColumn.
	 */		
	public ELTableColumn() {
		this(0);
	}
	/**
	 * Create and initialize a new instance of ELTableColumn.
	 * @param modelIndex int
	 */		
	public ELTableColumn(int modelIndex) {
		// Defaults the width to 75.
		this(modelIndex, 75);
	}
	/**
	 * Create and initialize a new instance of ELTableColumn.
	 * @param modelIndex int
	 * @param width int
	 */		
	public ELTableColumn(int modelIndex, int width) {
		this(modelIndex, width, null, null);
	}
	/**
	 * Create and initialize a new instance of ELTableColumn.
	 * @param modelIndex int
	 * @param width int
	 * @param cellRenderer TableCellRenderer
	 * @param cellEditor TableCellEditor
	 */			
	public ELTableColumn(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor) {
		super(modelIndex, width, cellRenderer, cellEditor);
		// Every constructor ends here, so each column gets its own ELTableHeaderRenderer instead
		// of the table header's default renderer.
		setHeaderRenderer(new ELTableHeaderRenderer());
	}
	/**
	 * Returns the header attributes.
	 * @return ELLabelAttribute
	 */		
	public ELLabelAttribute getHeaderAttribute() {
		// Because this is created on first read, the getter never returns null, even after
		// setHeaderAttribute(null).
		if(headerAttribute == null) {
			headerAttribute = new ELLabelAttribute();
		}
		return headerAttribute;
	}
	/**
	 * Returns the visible state
	 * @return boolean
	 */	
	public boolean isVisible() {
		return visible;
	}
	/**
	 * Set the header attributes.
	 * @param headerAttribute ELLabelAttribute
	 */		
	public void setHeaderAttribute(ELLabelAttribute headerAttribute) {
		this.headerAttribute = headerAttribute;
	}
	/**
	 * Set the visible state.
	 * @param visible boolean
	 */	
	public void setVisible(boolean visible) {
		// The column's listeners (its column model among them) hear of the change, so the model
		// recalculates its cached total width.
		boolean oldVisible = this.visible;
		this.visible = visible;
		PropertyChangeListener[] listeners = getPropertyChangeListeners();
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].propertyChange(new PropertyChangeEvent(this, "visible", Boolean.valueOf(oldVisible), Boolean.valueOf(visible)));
		}
	}
}

/*
 * Adapts one ELColorField into a JTable cell editor. The same field instance serves every edited
 * cell, loaded with the cell's Color in getTableCellEditorComponent. Any action the field fires
 * ends editing, after which the table reads the result through getCellEditorValue.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ELColorFieldCellEditor extends AbstractCellEditor implements
        TableCellEditor, ActionListener {

    /** Creates a new instance of ELColorFieldCellEditor */
    public ELColorFieldCellEditor() {
        field = new ELColorField();
        initComponenets();
    }

    public ELColorFieldCellEditor(Color cl) {
        field = new ELColorField(cl);
        initComponenets();
    }

    public void actionPerformed(ActionEvent e) {
        fireEditingStopped();
    }

    public Object getCellEditorValue() {
        return field.getValue();
    }

    public ELColorField getField() {
        return field;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // The cast throws ClassCastException if the column holds anything other than a Color; a
        // null cell value passes the cast unchanged.
        field.setValue((Color) value);
        return field;
    }
    public ELColorField field;

    private void initComponenets() {
        field.addActionListener(this);
        field.setBorder(null);
    }
}

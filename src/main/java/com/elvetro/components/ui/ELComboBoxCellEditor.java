package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor for <code>ELComboBox</code>. This class wraps a
 * <code>ELComboBox</code> as a cell editor.
 */
public class ELComboBoxCellEditor extends AbstractCellEditor
        implements TableCellEditor, ActionListener {

    /**
     * Instantiates a new combo box cell editor.
     */
    public ELComboBoxCellEditor(Vector data, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable, String pattern) {
        // The editor owns one ELComboBox built from the given rows; it is reused for every cell
        // edited.
        field = new ELComboBox(data, columnNames, columnVisible, columnSearchable, pattern);
        initComponenets();
    }

    /**
     * Instantiates a new combo box cell editor.
     */
    public ELComboBoxCellEditor(Object[][] data, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable, String pattern) {
        field = new ELComboBox(data, columnNames, columnVisible, columnSearchable, pattern);
        initComponenets();
    }

    /**
     * Instantiates a new combo box cell editor.
     */
    public ELComboBoxCellEditor(Connection connection, String sqlQuery, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable, String pattern) {
        field = new ELComboBox(connection, sqlQuery, columnNames, columnVisible, columnSearchable, pattern);
        initComponenets();
    }

    /**
     * Instantiates a new combo box cell editor.
     */
    public ELComboBoxCellEditor() {
        field = new ELComboBox();
        initComponenets();
    }

    /**
     * Called when the field fires an action; stops editing.
     *
     * @param e the event triggering the call (ignored)
     */
    public void actionPerformed(ActionEvent e) {
        fireEditingStopped();
    }

    /**
     * Gets the value of this <code>ELComboBoxCellEditor</code>.
     *
     * @return the value of the field.
     */
    public Object getCellEditorValue() {
        return field.getValue();
    }

    /**
     * Gets field
     */
    public ELComboBox getField() {
        return field;
    }

    /**
     * Configures this <code>ELComboBoxCellEditor</code> with the cell value.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // The cell value is passed without a cast, so the column may hold any type the combo box
        // accepts as a value.
        field.setValue(value);
        return field;
    }
    /**
     * This single field is shared by every cell this editor edits.
     */
    public ELComboBox field;

    /**
     * Any action from the combo box stops editing. The outer border is removed, while the text
     * field gets a black line so the cell being edited stays marked.
     */
    private void initComponenets() {
        field.addActionListener(this);
        field.setBorder(null);
        field.getTextField().setBorder(BorderFactory.createLineBorder(Color.black));
    }
}

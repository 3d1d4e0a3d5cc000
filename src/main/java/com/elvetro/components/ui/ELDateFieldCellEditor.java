/*
 * Wraps one ELDateField subclass as a JTable cell editor. The subclass forwards every keystroke
 * binding to its inner formatted text field and commits the text right away, so typing in the cell
 * updates the date as it goes. An action from the field, or an item event delivered to this
 * editor, stops editing. When the text field leaves its parent hierarchy, keyboard focus goes back
 * to the table that last requested the editor component.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor for <code>ELDateField</code>. This class wraps a
 * <code>ELDateField</code> as a cell editor.
 */
public class ELDateFieldCellEditor extends AbstractCellEditor
        implements TableCellEditor, ActionListener, ItemListener {

    /** Creates a new instance of ELDateFieldCellEditor */
    public ELDateFieldCellEditor() {
        // A null date creates the editor with no initial value.
        this(null);
    }

    public ELDateFieldCellEditor(Date date) {
        field = new ELDateField(date) {

            // Routes key bindings to the text field and commits the edit right away
            protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
                JFormattedTextField textField = getTextField();
                InputMap map = textField.getInputMap(condition);
                ActionMap am = textField.getActionMap();
                // Nothing is forwarded while the date field is disabled, even if the text field
                // itself would accept input.
                if (map != null && am != null && isEnabled()) {
                    Object binding = map.get(ks);
                    Action action = (binding == null) ? null : am.get(binding);
                    if (action != null) {
                        // When the action has no ACTION_COMMAND_KEY, the typed character becomes
                        // the command: typing '5' gives command "5", which a key-typed insert
                        // action uses as the text to insert.
                        Object commandO = action.getValue(Action.ACTION_COMMAND_KEY);
                        String command;
                        if (commandO != null) {
                            command = commandO.toString();
                        } else if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
                            command = String.valueOf(e.getKeyChar());
                        } else {
                            command = null;
                        }
                        action.actionPerformed(new ActionEvent(textField, ActionEvent.ACTION_PERFORMED, command, e.getWhen(), e.getModifiers()));
                        try {
                            // Committing after each key keeps the field value in step with the
                            // text; a ParseException, such as a half-typed date, is ignored,
                            // leaving the previous value while the text stays as typed.
                            textField.commitEdit();
                        } catch (ParseException pe) {
                        }
                        // The outer date field is repainted because the committed value may change
                        // more than the text field shows.
                        ELDateFieldCellEditor.this.field.repaint();
                        return true;
                    }
                }
                return false;
            }
        };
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
     * Gets the value of this <code>ELDateFieldCellEditor</code>.
     *
     * @return the value of the field.
     */
    public Object getCellEditorValue() {
        return field.getValue();
    }

    /**
     * Gets field
     */
    public ELDateField getField() {
        return field;
    }

    /**
     * Configures this <code>ELDateFieldCellEditor</code> with the cell value.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // The table is remembered so the ancestor listener can hand focus back to it when editing
        // ends.
        this.table = table;
        // Throws ClassCastException if the cell holds anything but a java.util.Date or null.
        field.setValue((Date) value);
        return field;
    }
    public ELDateField field;
    private JTable table;

    private void initComponenets() {
        field.addActionListener(this);
        field.setBorder(null);
        field.getTextField().setBorder(BorderFactory.createLineBorder(Color.black));
        // ancestorRemoved fires when the text field leaves its parent hierarchy, as when JTable
        // removes the editor component. Focus is requested for the table only when the table does
        // not already have it, and only after some table has requested an editor.
        field.getTextField().addAncestorListener(new AncestorListener() {

            public void ancestorAdded(AncestorEvent event) {
            }

            public void ancestorMoved(AncestorEvent event) {
            }

            public void ancestorRemoved(AncestorEvent event) {
                if (table != null && !table.hasFocus()) {
                    table.requestFocusInWindow();
                }
            }
        });
    }

    public void itemStateChanged(ItemEvent e) {
        // stopCellEditing from AbstractCellEditor fires editingStopped, so the table then reads
        // getCellEditorValue.
        stopCellEditing();
    }
}

/*
 * Lets a JTable edit java.sql.Date cells with a single ELDateFieldSQL that is reused for every
 * cell. getTableCellEditorComponent loads the cell value into that field and remembers the table,
 * and getCellEditorValue reads the value back. An action event from the field stops editing. When
 * the field's text field leaves the component hierarchy, focus returns to the table. Key binding
 * processing is overridden so each bound key is run on the inner text field and committed at once.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.Date;
import java.text.ParseException;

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
 * ELDateFieldSQLCellEditor.
 */
public class ELDateFieldSQLCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
 /**
  * One instance for every edited cell; getField exposes the same object.
  */
 public ELDateFieldSQL field;
 private JTable table;

 /**
  * Constructor ELDateFieldSQLCellEditor
  */
 public ELDateFieldSQLCellEditor() {
     // Starts with no date; getTableCellEditorComponent sets the real value before each edit.
     this(null);
 }
 /**
  * Constructor ELDateFieldSQLCellEditor
  * 
  * @param dt
  */
 public ELDateFieldSQLCellEditor(Date dt) {
	 field = new ELDateFieldSQL(dt) {
		 protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
			 JFormattedTextField textField = getTextField();
			 // Bindings come from the inner text field, not the outer component. JTable forwards
			 // keys typed while it has focus to the editor's processKeyBinding, so those keys
			 // reach the text field's own actions.
			 InputMap map = textField.getInputMap(condition);
			 ActionMap am =  textField.getActionMap();
			 if (map != null && am != null && isEnabled()) {
				 Object binding = map.get(ks);
				 Action action = (binding == null) ? null : am.get(binding);
				 if (action != null) { 
					 Object commandO = action.getValue(Action.ACTION_COMMAND_KEY);
					 String command;
					 // The action's own command wins. Otherwise the typed character becomes the
					 // command, so typing 5 sends "5", which text insertion actions use as the
					 // text to insert. Keys with CHAR_UNDEFINED send null.
					 if(commandO !=null)
						 command =  commandO.toString();
					 else
						 command =  (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) ? String.valueOf(e.getKeyChar()) : null;
					
					 action.actionPerformed(new ActionEvent(textField, ActionEvent.ACTION_PERFORMED, command, e.getWhen(), e.getModifiers()));
			    	//every key need's commit
					 try{
						 // Committing after every key keeps the field's value in step with the
						 // text. If the text does not parse, the previous value stays.
						 textField.commitEdit();
					 }catch (java.text.ParseException pe) {
						 
					 }
					 ELDateFieldSQLCellEditor.this.field.repaint();
					 // True reports the key as consumed. Returning false at the end lets the
					 // caller try other bindings.
					 return true;
				 }
			 }
			 return false;
		 }
	 };

     this.initComponenets();
 }
 /**
  * Method actionPerformed
  * 
  * @param e
  */
 public void actionPerformed(ActionEvent e) {
     // Listeners such as the table are told editing stopped, and the table then reads
     // getCellEditorValue.
     this.fireEditingStopped();
 }
 /**
  * Method getCellEditorValue
  * 
  */
 public Object getCellEditorValue() {
     return this.field.getValue();
 }
 /**
  * Method getField
  * 
  */
 public ELDateFieldSQL getField() {
     return this.field;
 }
 /**
  * Method getTableCellEditorComponent
  * 
  * @param table
  * @param value
  * @param isSelected
  * @param row
  * @param column
  */
 public Component getTableCellEditorComponent(JTable table, 
                                              Object value, 
                                              boolean isSelected, 
                                              int row, 
                                              int column) {
     this.table = table;
     // The cell value must be a java.sql.Date or null; any other type throws ClassCastException
     // here.
     this.field.setValue((Date)value);
     return this.field;
 }
 /**
  * Method initComponenets
  * 
  */
 private void initComponenets() {
     this.field.addActionListener(this);
     this.field.setBorder(null);
     // Only the text field keeps a visible border, a black line that marks the cell being edited.
     this.field.getTextField().setBorder(BorderFactory.createLineBorder(Color.black));
     this.field.getTextField().addAncestorListener(new AncestorListener() {
         public void ancestorAdded(AncestorEvent event) {
         }

         public void ancestorMoved(AncestorEvent event) {
         }

         public void ancestorRemoved(AncestorEvent event) {
             // The field is removed from the table when editing ends. Asking for focus here keeps
             // keyboard navigation in the table, unless the table already has focus.
             if (table != null) 
                 if (!table.hasFocus()) 
                     table.requestFocusInWindow();             
         }
     });
 }
 /**
  * Method itemStateChanged
  * @param e
  */
 public void itemStateChanged(ItemEvent e) {
     // stopCellEditing from AbstractCellEditor fires editing stopped the same way actionPerformed
     // does.
     this.stopCellEditing();
 }
}

/*
 * Edits a search-condition cell with a combo box that lists each condition name for ids 0 up to
 * getPossibleConditionCount() - 1, so a combo index equals a condition id. Editing selects the
 * cell's current id, and any combo action stops editing at once. The edited value comes back as an
 * Integer holding the selected index, not as an ELTableSearchCondition.
 */
package com.elvetro.components.ui.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor choosing a search condition from a combo box.
 */
public class ELTableSearchConditionEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{
 public JComboBox combo = new JComboBox();

 /**
  * ELTableSearchConditionEditor
  */
 public ELTableSearchConditionEditor()
 {
     combo.setFocusable(false);
     ELTableSearchCondition c = new ELTableSearchCondition();
     for(int i=0;i<c.getPossibleConditionCount();i++)
     {
         combo.addItem(c.getConditionString(i));
     }
     combo.addActionListener(this);
 }

 public void actionPerformed(ActionEvent e)
 {
     fireEditingStopped();
 }

 public Object getCellEditorValue()
 {
     return new Integer(combo.getSelectedIndex());
 }

 public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
 {
     // The cell value must be an ELTableSearchCondition; its condition id is used directly as the
     // combo index.
     combo.setSelectedIndex(((ELTableSearchCondition)value).getCondition());
     return combo;
 }
}

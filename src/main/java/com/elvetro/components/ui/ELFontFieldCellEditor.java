/*
 * Lets a JTable edit Font cells through one shared ELFontField: each edit loads the cell's Font
 * into it, any action the field fires stops editing, and the table then reads the field's Font
 * back.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ELFontFieldCellEditor extends AbstractCellEditor
    implements TableCellEditor, ActionListener
{

  public ELFontField field;

  public ELFontFieldCellEditor()
  {
    field = new ELFontField();
    initComponenets();
  }

  public ELFontFieldCellEditor(Font font)
  {
    field = new ELFontField( font );
    initComponenets();
  }

  public void actionPerformed(ActionEvent e)
  {
    fireEditingStopped();
  }

  public Object getCellEditorValue()
  {
    return field.getValue();
  }

  public ELFontField getField()
  {
    return field;
  }

  public Component getTableCellEditorComponent(JTable table,
      Object value, boolean isSelected, int row, int column)
  {
    // The cast requires the column to hold Font values; anything else throws ClassCastException.
    field.setValue( (Font) value );
    return field;
  }

  private void initComponenets()
  {
    field.addActionListener( this );
    // The outer border is removed so only the thin black line around the text field frames the
    // cell.
    field.setBorder( null );
    field.getTextField().setBorder(
        BorderFactory.createLineBorder( Color.black ) );
  }

}

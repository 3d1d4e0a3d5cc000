/*
 * Renders java.sql.Date table cells by reusing the renderer itself, an ELDateFieldSQL, for every
 * cell. The popup button and borders are removed at construction. On each call the value is set
 * and the table's colors are captured on first use. The border then follows focus, and the text
 * field's colors follow selection.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * ELDateFieldSQLCellRenderer.  
 */
public class ELDateFieldSQLCellRenderer extends ELDateFieldSQL implements TableCellRenderer {
 /**
  * A white line of the same width as the black focus line keeps the cell content at the same size
  * whether or not it has focus.
  */
 private Border focusBorder =	BorderFactory.createLineBorder(  Color.black );
 private Border noFocusBorder = BorderFactory.createLineBorder(Color.white);
 /**
  * Filled lazily from the first table rendered and never refreshed, so later color changes on the
  * table, or a second table, still get these first colors.
  */
 private Color selectedForeground;
 private Color selectedBackground;
 private Color unselectedForeground;
 private Color unselectedBackground;
 
 /**
  * Constructor ELDateFieldSQLCellRenderer
  * 
  * @param dt
  */
 public ELDateFieldSQLCellRenderer(Date dt) {
     super(dt);
     decorate();
 }
 /**
  * Constructor ELDateFieldSQLCellRenderer
  */
 public ELDateFieldSQLCellRenderer() {
     decorate();
 }
 /**
  * Method decorate
  * 
  */
 private void decorate() {
     // Display only, so the popup button is hidden and both outer and text field borders are
     // cleared.
     setVisibleButtonShowPopup(false);
     setBorder(null);
     getTextField().setBorder(null);
 }
 /**
  * Method getTableCellRendererComponent
  * 
  * @param table
  * @param value
  * @param isSelected
  * @param hasFocus
  * @param row
  * @param column
  */
 public Component getTableCellRendererComponent(JTable table, 
                                                Object value, 
                                                boolean isSelected, 
                                                boolean hasFocus, 
                                                int row, 
                                                int column) {

     // The cell value must be a java.sql.Date or null, or the cast throws.
     setValue((java.sql.Date)value);
     if (unselectedForeground == null) 
         unselectedForeground = new Color(table.getForeground().getRGB());

     if (unselectedBackground == null) 
         unselectedBackground = new Color(table.getBackground().getRGB());

     if (selectedForeground == null) 
         selectedForeground = new Color(table.getSelectionForeground().getRGB());

     if (selectedBackground == null) 
         selectedBackground = new Color(table.getSelectionBackground().getRGB());
     if (hasFocus) { 
         setBorder(focusBorder);
     } else {
         setBorder(noFocusBorder);        
     }
     if (isSelected) {
         getTextField().setForeground(selectedForeground);
         getTextField().setBackground(selectedBackground);
     } else {
         getTextField().setForeground(unselectedForeground);
         getTextField().setBackground(unselectedBackground);
     }
     // The same component is returned for every cell, so it must be fully reconfigured on each
     // call.
     return this;
 }
}

/*
 * Renders Font cells of a JTable by returning itself, an ELFontField, as the stamp for every cell.
 * Each call loads the cell's Font, copies the table's normal or selection colors onto the inner
 * text field, and sets a black line border on the focused cell and a white one elsewhere.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ELFontFieldCellRenderer extends ELFontField
    implements TableCellRenderer
{

  private Border focusBorder = BorderFactory
      .createLineBorder( Color.black );
  private Border noFocusBorder = BorderFactory
      .createLineBorder( Color.white );
  private Color selectedBackground;
  private Color selectedForeground;
  private Color unselectedBackground;
  private Color unselectedForeground;

  public ELFontFieldCellRenderer(Font font)
  {
    super( font );
    decorate();
  }

  public ELFontFieldCellRenderer()
  {
    decorate();
  }

  /**
   * Hides the popup button and drops both borders, since a renderer is only painted and never
   * receives clicks.
   */
  private void decorate()
  {
    setVisibleButtonShowPopup( false );
    setBorder( null );
    getTextField().setBorder( null );
  }

  public Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row,
      int column)
  {
    setValue( (Font) value );
    // The colors are read from the table on every call, so a second table or a later colour
    // change on the table is picked up.
    unselectedForeground = new Color( table.getForeground().getRGB() );
    unselectedBackground = new Color( table.getBackground().getRGB() );
    selectedForeground = new Color( table.getSelectionForeground()
        .getRGB() );
    selectedBackground = new Color( table.getSelectionBackground()
        .getRGB() );
    // Both borders are one pixel wide, so a cell keeps the same size whether or not it has focus.
    if ( hasFocus )
      setBorder( focusBorder );
    else
      setBorder( noFocusBorder );
    if ( isSelected )
    {
      getTextField().setForeground( selectedForeground );
      getTextField().setBackground( selectedBackground );
    }
    else
    {
      getTextField().setForeground( unselectedForeground );
      getTextField().setBackground( unselectedBackground );
    }
    return this;
  }

}

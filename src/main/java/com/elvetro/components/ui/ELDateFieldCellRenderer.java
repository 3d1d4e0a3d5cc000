/*
 * Renders date cells with this single ELDateField reused as a stamp for every cell. Each call
 * loads the cell's Date, chooses a black or white border by focus, and colors the inner text field
 * from colors copied once from the first table rendered.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ELDateFieldCellRenderer extends ELDateField implements TableCellRenderer {

    private Border focusBorder = BorderFactory.createLineBorder(Color.black);
    private Border noFocusBorder = BorderFactory.createLineBorder(Color.white);
    private Color selectedForeground;
    private Color unselectedForeground;
    private Color selectedBackground;
    private Color unselectedBackground;

    public ELDateFieldCellRenderer(Date date) {
        super(date);
        decorate();
    }

    public ELDateFieldCellRenderer() {
        super();
        decorate();
    }

    /**
     * Hides the popup button and clears both borders so the cell shows only the date text;
     * rendering sets the outer border again.
     */
    private void decorate() {
        setVisibleButtonShowPopup(false);
        setBorder(null);
        getTextField().setBorder(null);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Throws ClassCastException for a cell value that is not a java.util.Date; null passes
        // through.
        setValue((Date) value);
        // Each color is copied only while still null, so later color changes on the table are not
        // seen. new Color(int) drops alpha, making the copies opaque.
        if (unselectedForeground == null) {
            unselectedForeground = new Color(table.getForeground().getRGB());
        }
        if (unselectedBackground == null) {
            unselectedBackground = new Color(table.getBackground().getRGB());
        }
        if (selectedForeground == null) {
            selectedForeground = new Color(table.getSelectionForeground().getRGB());
        }
        if (selectedBackground == null) {
            selectedBackground = new Color(table.getSelectionBackground().getRGB());
        }
        if (hasFocus) {
            setBorder(focusBorder);
        } else {
            setBorder(noFocusBorder);
        }
        // Colors go on the inner text field, which is what fills the cell.
        if (isSelected) {
            getTextField().setForeground(selectedForeground);
            getTextField().setBackground(selectedBackground);
        } else {
            getTextField().setForeground(unselectedForeground);
            getTextField().setBackground(unselectedBackground);
        }
        return this;
    }
}

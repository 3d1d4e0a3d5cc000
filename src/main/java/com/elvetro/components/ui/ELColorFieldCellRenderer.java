/*
 * Paints color cells by reusing this single ELColorField as a stamp. Each call loads the cell's
 * Color, switches between a black and a white line border by cell focus, and returns itself.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ELColorFieldCellRenderer extends ELColorField implements TableCellRenderer {

    private Border focusBorder = BorderFactory.createLineBorder(Color.black);
    private Border noFocusBorder = BorderFactory.createLineBorder(Color.white);

    public ELColorFieldCellRenderer(Color cl) {
        super(cl);
        decorate();
    }

    public ELColorFieldCellRenderer() {
        decorate();
    }

    private void decorate() {
        // The popup button is hidden because a renderer is only painted by the table and never
        // receives clicks.
        setVisibleButtonShowPopup(false);
        setBorder(null);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        setValue((Color) value);
        if (hasFocus) {
            setBorder(focusBorder);
        } else {
            setBorder(noFocusBorder);
        }
        return this;
    }
}

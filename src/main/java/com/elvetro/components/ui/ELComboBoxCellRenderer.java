/*
 * Renders combo cells with this single ELComboBox reused as a stamp for every cell. Constructors
 * forward the data source arguments to ELComboBox, then strip its buttons and borders. Each render
 * loads the cell value, chooses a focus border, and colors the inner text field with the table's
 * normal or selection colors. The four colors are copied from the first table rendered and kept
 * afterwards, so later color changes on that table, or a second table, do not reach this renderer.
 */
package com.elvetro.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer for <code>ELComboBox</code>. This class wraps a
 * <code>ELComboBox</code> as a cell renderer.
 */
public class ELComboBoxCellRenderer extends ELComboBox
        implements TableCellRenderer {

    /**
     * Instantiates a new combo box cell renderer.
     */
    public ELComboBoxCellRenderer(Vector data, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable, String pattern) {
        super(data, columnNames, columnVisible, columnSearchable, pattern);
        decorate();
    }

    /**
     * Instantiates a new combo box cell renderer.
     */
    public ELComboBoxCellRenderer(Object[][] data, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable, String pattern) {
        super(data, columnNames, columnVisible, columnSearchable, pattern);
        decorate();
    }

    /**
     * Instantiates a new combo box cell renderer.
     */
    public ELComboBoxCellRenderer(Connection connection, String sqlQuery, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable, String pattern) {
        super(connection, sqlQuery, columnNames, columnVisible, columnSearchable, pattern);
        decorate();
    }

    /**
     * Instantiates a new combo box cell renderer.
     */
    public ELComboBoxCellRenderer() {
        super();
        decorate();
    }

    /**
     * decorate runs after the superclass constructor, so the buttons and borders it removes are
     * those that constructor set up; the outer border is replaced again on every render.
     */
    private void decorate() {
        setVisibleButtonEraseText(false);
        setVisibleButtonShowPopup(false);
        setBorder(null);
        getTextField().setBorder(null);
    }
    private Border focusBorder = BorderFactory.createLineBorder(Color.black);
    private Border noFocusBorder = BorderFactory.createLineBorder(Color.white);
    private Color selectedForeground;
    private Color unselectedForeground;
    private Color selectedBackground;
    private Color unselectedBackground;

    /**
     * Gets the cell for table.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column) {
        setValue(value);
        // Each color is read from the table only while its field is still null, i.e. on the first
        // render. new Color(int) ignores the alpha bits of getRGB, so the cached copy is always
        // opaque.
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
        // A black line marks the focused cell; unfocused cells get a white line of the same width,
        // so content does not shift when focus moves.
        if (hasFocus) {
            setBorder(focusBorder);
        } else {
            setBorder(noFocusBorder);
        }
        // Colors go on the inner text field rather than on this component, because the text field
        // is what fills the cell.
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

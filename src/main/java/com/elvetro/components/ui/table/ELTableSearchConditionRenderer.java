/*
 * Renders a search-condition cell as a combo box filled, in order, with the condition names for
 * ids 0 up to getPossibleConditionCount() - 1. The box selects the index equal to the cell's
 * condition id. The same instance is returned for every cell, and it asks to show its popup list
 * whenever it gains an ancestor.
 */
package com.elvetro.components.ui.table;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer showing a search condition in a combo box.
 */
public class ELTableSearchConditionRenderer extends JComboBox implements TableCellRenderer, AncestorListener
{
    public ELTableSearchConditionRenderer()
    {
        ELTableSearchCondition c = new ELTableSearchCondition();
        for(int i=0;i<c.getPossibleConditionCount();i++)
        {
            addItem(c.getConditionString(i));
        }
        addAncestorListener(this);
    }


    public void ancestorAdded(AncestorEvent event)
    {
        // Each time the renderer is added under a new ancestor, it requests that its drop-down
        // list be shown.
        setPopupVisible(true);
    }


    public void ancestorMoved(AncestorEvent event)
    {
    }


    public void ancestorRemoved(AncestorEvent event)
    {
    }


    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        // The value must be an ELTableSearchCondition, and its id is used as the index.
        setSelectedIndex(((ELTableSearchCondition)value).getCondition());
        return this;
    }



}

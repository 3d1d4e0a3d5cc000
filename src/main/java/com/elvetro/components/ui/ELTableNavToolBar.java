/*
 * Provides a toolbar of eleven buttons that drives an attached table: it moves the selection to
 * the first, previous, next or last row, inserts, duplicates or deletes rows in the table's group
 * model, toggles search mode, saves or rolls back buffered changes, and opens a print preview
 * dialog. setTable registers the toolbar as a selection and model listener, so every selection or
 * data change runs updateButtonState, which enables buttons from the selected row, the row count,
 * the model mode and the change buffer. The previous and next buttons are RepeatButtons that keep
 * firing while held down. Buttons sit in a GridBagLayout with one cell each, and setOrientation
 * moves them into a single row or column.
 */
package com.elvetro.components.ui;

import com.elvetro.components.ui.table.ELGroupModel;
import com.elvetro.components.ui.table.ELTablePrintPreview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ELTableNavToolBar extends JToolBar implements ListSelectionListener, TableModelListener {
    
    /** Creates new navigation toolbar */
    public ELTableNavToolBar() {
        super();
        initComponents();
        // No table is attached yet, so this leaves every button disabled until setTable is called.
        updateButtonState();
    }

    /**
     * Method for cloning objects that may be non-cloneable. Known value types are
     * copied directly, other Cloneable objects are cloned through their clone() method
     * found by reflection. Any other value, or one whose clone() is not public or fails, is
     * returned as it is. This is utility method used in duplicate and 
     * insert actions performed on table contents.
     */
    public Object getObjectClone(Object object) {
        Object newObj = object;
        if (object == null) {
            newObj = null;
        } else if (object instanceof String) {
            // A new String instance is made so the copy is never the same object as the source.
            newObj = new String((String)object);
        } else if (object instanceof Boolean)   {
            newObj = new Boolean(((Boolean)object).booleanValue());
        } else if (object instanceof Integer) {
            newObj = new Integer(((Integer)object).intValue());
        } else if (object instanceof Double)  {
            newObj = new Double(((Double)object).doubleValue());
        } else if (object instanceof Float) {
            newObj = new Float(((Float)object).floatValue());
        } else if (object instanceof Short)  {
            newObj = new Short(((Short)object).shortValue());
        } else if (object instanceof Long)  {
            newObj = new Long(((Long)object).longValue());
        } else if (object instanceof Byte) {
            newObj = new Byte(((Byte)object).byteValue());
        } else if (object instanceof BigInteger)  {
            // The two's-complement byte array round trip keeps the value and sign, for example -1
            // becomes the array {-1} and back again -1.
            newObj = new BigInteger(((BigInteger)object).toByteArray());
        } else if (object instanceof BigDecimal)  {
            // Going through the string keeps the scale as well as the value, so 1.50 is copied
            // with scale 2, not as 1.5.
            newObj = new BigDecimal(((BigDecimal)object).toString());
        } else if (object instanceof Date)  {
            newObj = ((Date)(object)).clone();
        } else if (object instanceof Color)  {
            newObj = new Color(((Color)object).getRGB());
        } else if (object instanceof Font)  {
            // The font is rebuilt from its attribute map, which carries family, size, style and
            // any other attributes.
            newObj = new Font(((Font)object).getAttributes());
        }  else if (object instanceof Cloneable) {  // Cloneable that has not been handled in above code
            //use reflection to find clone() method
            Method method;
            try {
                // Passing null as the parameter types looks up the no-argument clone(). getMethod
                // only finds public methods, so a class that keeps Object's protected clone()
                // throws NoSuchMethodException here and yields the value itself.
                method = object.getClass().getMethod("clone",null);
                try {
                    // Passing null as the argument array calls clone() with no arguments; any
                    // failure inside it leaves newObj as the original object.
                    newObj = method.invoke(object,null);
                } catch (InvocationTargetException ex1) {
                } catch (IllegalArgumentException ex1) {
                } catch (IllegalAccessException ex1) {
                }
            } catch (SecurityException ex) {
            } catch (NoSuchMethodException ex) {
            }
        }
        // Types not handled above and not Cloneable come back as the same instance, so callers may
        // share them with the source row.
        return newObj;
    }
    
    public int getOrientation() {
        // Reads this class's own orientation field, which setOrientation keeps in step with the
        // button layout.
        return orientation;
    }

    private ELTablePrintPreview getPreviewPanel() {
        // The preview is fetched on first use and cached until setTable drops it for the new
        // table.
        if (printPreview== null) {
            // Needs a table to be set; the print button that calls this is only enabled once
            // updateButtonState sees a table.
            printPreview = this.table.getPrintPreview();
        }
        return printPreview;
    }
    
    public ELTable getTable() {
        return table;
    }

    private void initComponents() {
        // The bundle must be loaded before setShowTooltips runs at the end of this method, since
        // that call reads tooltip texts from it.
        setResourceBundle(Locale.getDefault());
        // GridBagLayout replaces the toolbar's default layout; setOrientation relies on every
        // button having GridBag constraints.
        setLayout(new GridBagLayout());
        buttonFirst = new javax.swing.JButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/first.png")));
        // Prior and next are RepeatButtons so that holding the mouse down keeps stepping through
        // rows.
        buttonPrior = new ELTableNavToolBar.RepeatButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/prior.png")));
        buttonNext = new ELTableNavToolBar.RepeatButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/next.png")));
        buttonLast = new javax.swing.JButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/last.png")));
        buttonInsert = new javax.swing.JButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/insert.png")));
        buttonDelete = new javax.swing.JButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/delete.png")));
        buttonDoublicate = new javax.swing.JButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/ditto.png")));
        buttonSearch = new javax.swing.JButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/search.png")));
        buttonSave = new javax.swing.JButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/save.png")));
        buttonRollback = new javax.swing.JButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/rollback.png")));
        buttonPrint = new javax.swing.JButton(new javax.swing.ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/print.png")));

        // Zero margins keep each button tight around its icon.
        buttonFirst.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonPrior.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonNext.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonLast.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonInsert.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonDelete.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonDoublicate.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonSearch.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonSave.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonRollback.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonPrint.setMargin(new java.awt.Insets(0, 0, 0, 0));
        
        buttonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Does nothing when no table is set or the table has no rows.
                if (table == null || table.getRowCount() == 0) return;
                table.setRowSelectionInterval(0, 0);
                // Scrolling to the zero-size rectangle at the origin first moves the view to the
                // very top; the cell rectangle then makes sure row 0 itself is shown.
                table.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                table.scrollRectToVisible(table.getCellRect(0, 0, false));
                updateButtonState();
            }
        });
    
        buttonPrior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Returns when there is no table, no rows, or the selection is already row 0 or
                // absent (-1); from row 3 the selection moves to row 2.
                if (table == null || table.getRowCount() == 0 || table.getSelectedRow() <= 0) return;
                int row = table.getSelectedRow() - 1;
                table.setRowSelectionInterval(row, row);
                // On reaching row 0 the view is also pushed to the top edge, as the first button
                // does.
                if (row == 0) {
                    table.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                }
                table.scrollRectToVisible(table.getCellRect(row, 0, false));
                updateButtonState();
            }
        });
    
        buttonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no selection getSelectedRow is -1, so row becomes 0 and the first row is
                // selected; with 5 rows and row 4 selected the handler returns.
                if (table == null || table.getRowCount() == 0 || table.getSelectedRow() == table.getRowCount() - 1 ) return;
                int row = table.getSelectedRow() + 1;
                table.setRowSelectionInterval(row, row);
                if (row == table.getRowCount() - 1) {
                    // A rectangle at y equal to the table height scrolls the view to the bottom
                    // edge before the cell itself is scrolled into view.
                    table.scrollRectToVisible(new Rectangle(0, table.getHeight(), 0, 0));
                }
                table.scrollRectToVisible(table.getCellRect(row, 0, false));
                updateButtonState();
            }
        });
    
        buttonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (table == null || table.getRowCount() == 0) return;
                // With 5 rows this selects index 4.
                int row = table.getRowCount() - 1;
                table.setRowSelectionInterval(row, row);
                table.scrollRectToVisible(new Rectangle(0, table.getHeight(), 0, 0));
                table.scrollRectToVisible(table.getCellRect(row, 0, false));
                updateButtonState();
            }
        });
    
        buttonInsert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The table's model must be an ELGroupModel, otherwise this cast throws
                // ClassCastException.
                ELGroupModel model = (ELGroupModel)table.getModel();
                int rows[] = table.getSelectedRows();
                // With no selection the new row is inserted at index 0.
                int row = 0;
                if (rows != null && rows.length > 0) {
                    row = rows[0];
                }
                // The new row starts with the model's default value for each column.
                int cnt = table.getModel().getColumnCount();
                Vector newRow = new Vector(cnt);
                for (int i = 0; i < cnt; i++) {
                    newRow.add(model.getDefaultValue(i));
                }
                // handle group columns
                int[] groupColumns = model.getGroupColumns();
                // Group column values are taken from the row at the insertion index and cloned, so
                // the new row does not share mutable values such as Dates; only non-null values
                // replace the defaults.
                if (row >= 0 && row < model.getDataVector().size()) {
                    Vector originalRow = (Vector)model.getDataVector().get(row);
                    for (int i = 0; groupColumns != null && i < groupColumns.length; i++) {
                        Object obj = originalRow.get(groupColumns[i]);
                        if (obj != null) {
                            newRow.set(groupColumns[i], getObjectClone(obj));
                        }
                    }
                }
                model.insertRow(row, newRow);
                // Selection and scrolling use the index getObjectRow reports for the inserted
                // Vector, not the index that was passed to insertRow.
                row = ((ELGroupModel)table.getModel()).getObjectRow(newRow);
                table.setRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, false));
            }
        });
    
        buttonDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only the first selected row is removed, even when several are selected.
                int rows[] = table.getSelectedRows();
                if (rows == null || rows.length <= 0) return;
                // Any open cell editor is removed first, so no editor stays attached to a row that
                // is about to go away.
                if (table.isEditing()) {
                    table.removeEditor();
                }
                int row = rows[0];
                ((ELGroupModel)table.getModel()).removeRow(rows[0]);
                // The selection is clamped to the new last row: with 3 rows, deleting row 2 leaves
                // 2 rows and row becomes 1; deleting the only row gives -1 and nothing is
                // selected.
                row = (row > table.getRowCount() - 1) ? table.getRowCount() - 1 : row;
                if (row >= 0) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
    
        buttonDoublicate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int rows[] = table.getSelectedRows();
                int row = 0;
                // Nothing is duplicated without a selection.
                if (rows == null || rows.length <= 0) return;
                row = rows[0];
                int cnt = table.getModel().getColumnCount();
                Vector newRow = new Vector(cnt);
                ELGroupModel model = (ELGroupModel)table.getModel();
                // Each column value of the first selected row is cloned through getObjectClone
                // into the new Vector, which is then inserted at that row's index.
                Vector originalRow = (Vector)model.getDataVector().get(row);
                for (int i = 0; i < cnt; i++) {
                    newRow.add(getObjectClone(originalRow.get(i)));
                }
                model.insertRow(row, newRow);
                row = ((ELGroupModel)table.getModel()).getObjectRow(newRow);
                table.setRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, false));
            }
        });
    
        buttonSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The editor is dropped before the mode changes, so no edit stays open across the
                // switch.
                if (table.isEditing()) {
                    table.removeEditor();
                }
                ELGroupModel model = (ELGroupModel)table.getModel();
                // toggle between mode 0 and mode 1
                if (model.getMode() == ELGroupModel.MODE_NORMAL) {
                    model.setMode(ELGroupModel.MODE_SEARCH);
                } else {
                    model.setMode(ELGroupModel.MODE_NORMAL);
                }
                // After a mode switch the view returns to the top, and the row header is
                // revalidated too because it is a separate component from the table.
                table.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                table.revalidate();
                table.repaint();
                table.getTableRowHeader().revalidate();
                table.getTableRowHeader().repaint();
                // Refreshing state disables insert, delete and duplicate whenever the model is no
                // longer in normal mode.
                updateButtonState();
            }
        });

        buttonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((ELGroupModel)table.getModel()).saveChanges();
                // Refreshing state lets save and rollback follow the now emptied or still filled
                // change buffer.
                updateButtonState();
            }
        });
    
        buttonRollback.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((ELGroupModel)table.getModel()).rollbackChanges();
                // State is refreshed before repainting, and the row header is repainted as well so
                // it matches the restored rows.
                updateButtonState();
                table.revalidate();
                table.repaint();
                table.getTableRowHeader().revalidate();
                table.getTableRowHeader().repaint();
            }
        });
    
        buttonPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The preview panel is fetched from the table on first use and cached until the
                // table changes.
                ELTablePrintPreview p = getPreviewPanel();
                // The dialog and the attribute set are built once per table and then reused.
                // HIDE_ON_CLOSE keeps the dialog alive, and print settings carry over between
                // previews.
                if(dialogPreview== null) {
                    /* build preview dialog */
                    Container c = SwingUtilities.windowForComponent(buttonPrint);
                    // windowForComponent gives null when the toolbar is in no window, and then the
                    // dialog is built without an owner.
                    if (!(c instanceof Dialog) && !(c instanceof Frame)) {
                        dialogPreview = new JDialog();
                        dialogPreview.setTitle("Table print preview");
                        dialogPreview.setModal(true);
                    } else if (c instanceof Dialog) {
                        dialogPreview = new JDialog((Dialog)c, "Table print preview", true);
                    } else if (c instanceof Frame) {
                        dialogPreview = new JDialog((Frame)c, "Table print preview", true);
                    }
                    // The preview panel becomes the whole content of the dialog, so the dialog
                    // size comes from its preferred size through pack.
                    dialogPreview.setContentPane(p);
                    dialogPreview.pack();
                    dialogPreview.setLocationRelativeTo(buttonPrint);
                    dialogPreview.setResizable(true);
                    dialogPreview.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
                    attributeSet = new HashPrintRequestAttributeSet();
                }
                // Header and footer formats are read from the table on each click, so changes to
                // them show up in the next preview.
                p.setAttribute(attributeSet, ELTable.PRINT_MODE_FIT_WIDTH, table.getPrintHeaderFormat(), table.getPrintFooterFormat());
                // Each preview opens at the first page; setVisible on the modal dialog blocks
                // until the dialog is hidden.
                p.setPage(0);
                dialogPreview.setVisible(true);
            }
        });
    
        // Tooltips are applied only after all buttons exist and the bundle is loaded.
        setShowTooltips(showTooltips);
        // Buttons go into cells 0 to 10 of row 0 with 2-pixel insets and no stretching;
        // setOrientation later rewrites gridx and gridy by component order.
        add(buttonFirst, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonPrior, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonNext, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonLast, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonInsert, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonDelete, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonDoublicate, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonSearch, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonSave, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonRollback, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(buttonPrint, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    }

    /**
     * These visibility accessors read each button's own visible flag; a hidden button is still
     * enabled or disabled by updateButtonState.
     */
    public boolean isButtonDeleteVisible() {
        return buttonDelete.isVisible();
    }

    public boolean isButtonDoublicateVisible() {
        return buttonDoublicate.isVisible();
    }
    
    public boolean isButtonFirstVisible() {
        return buttonFirst.isVisible();
    }
    
    public boolean isButtonInsertVisible() {
        return buttonInsert.isVisible();
    }
    
    public boolean isButtonLastVisible() {
        return buttonLast.isVisible();
    }
    
    public boolean isButtonNextVisible() {
        return buttonNext.isVisible();
    }
    
    public boolean isButtonPrintVisible() {
        return buttonPrint.isVisible();
    }
    
    public boolean isButtonPriorVisible() {
        return buttonPrior.isVisible();
    }
    
    public boolean isButtonRollbackVisible() {
        return buttonRollback.isVisible();
    }
    
    public boolean isButtonSaveVisible() {
        return buttonSave.isVisible();
    }
    
    public boolean isButtonSearchVisible() {
        return buttonSearch.isVisible();
    }
    
    public boolean isShowTooltips() {
        return showTooltips;
    }
    
    /**
     * GridBagLayout gives no space to invisible components, so revalidate lets the remaining
     * buttons close the gap or make room again.
     */
    public void setButtonDeleteVisible(boolean visible) {
        this.buttonDelete.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonDoublicateVisible(boolean visible) {
        this.buttonDoublicate.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonFirstVisible(boolean visible) {
        this.buttonFirst.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonInsertVisible(boolean visible) {
        this.buttonInsert.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonLastVisible(boolean visible) {
        this.buttonLast.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonNextVisible(boolean visible) {
        this.buttonNext.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonPrintVisible(boolean visible) {
        this.buttonPrint.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonPriorVisible(boolean visible) {
        this.buttonPrior.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonRollbackVisible(boolean visible) {
        this.buttonRollback.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonSaveVisible(boolean visible) {
        this.buttonSave.setVisible(visible);
        revalidate();
        repaint();
    }

    public void setButtonSearchVisible(boolean visible) {
        this.buttonSearch.setVisible(visible);
        revalidate();
        repaint();
    }
    
    /**
     * The bundle is reloaded for the new locale and tooltips are reapplied so their texts switch
     * language; with tooltips off they stay null.
     */
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        setResourceBundle(locale);
        setShowTooltips(showTooltips);
    }
    
    public void setOrientation(int orientation) {
        // Only VERTICAL and HORIZONTAL are accepted; any other value throws
        // IllegalArgumentException.
        if (orientation != VERTICAL && orientation != HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be one of: VERTICAL, HORIZONTAL");
        }
        if (this.orientation != orientation) {
            int old = this.orientation;
            this.orientation = orientation;
            // The layout is restored if it was replaced, since the loop below needs GridBag
            // constraints.
            if (!(getLayout() instanceof GridBagLayout)) {
                setLayout(new GridBagLayout());
            }
            GridBagLayout layout = (GridBagLayout)getLayout();
            // Component order decides placement: the component at index i goes to column i in a
            // horizontal bar or to row i in a vertical one.
            for (int i = 0; i < getComponentCount(); i++) {
                Component comp = getComponent(i);
                // GridBagLayout.getConstraints returns a copy, so the changed copy has to be
                // written back with setConstraints.
                GridBagConstraints constraints = layout.getConstraints(comp);
                if (orientation == HORIZONTAL) {
                    constraints.gridx = i;
                    constraints.gridy = 0;
                } else {
                    constraints.gridx = 0;
                    constraints.gridy = i;
                }
                layout.setConstraints(comp, constraints);
            }
            // The property change is fired only when the value really changed, carrying the old
            // and new orientation.
            firePropertyChange("orientation", old, orientation);
            revalidate();
        }
    }
    
    private void setResourceBundle(Locale locale) {
        // getBundle throws MissingResourceException when no bundle is found for the base name,
        // even after falling back to the default bundle.
        resourceBundle = ResourceBundle.getBundle("com.elvetro.components.resources.ELTableNavToolBar", locale);
    }
    
    public void setShowTooltips(boolean showTooltips) {
        this.showTooltips = showTooltips;
        // Each key lookup throws MissingResourceException when the bundle lacks that key; a null
        // text removes the tooltip.
        if (showTooltips) {
            buttonFirst.setToolTipText(resourceBundle.getString("ButtonFirst.ToolTipText"));
            buttonPrior.setToolTipText(resourceBundle.getString("ButtonPrior.ToolTipText"));
            buttonNext.setToolTipText(resourceBundle.getString("ButtonNext.ToolTipText"));
            buttonLast.setToolTipText(resourceBundle.getString("ButtonLast.ToolTipText"));
            buttonInsert.setToolTipText(resourceBundle.getString("ButtonInsert.ToolTipText"));
            buttonDelete.setToolTipText(resourceBundle.getString("ButtonDelete.ToolTipText"));
            buttonDoublicate.setToolTipText(resourceBundle.getString("ButtonDoublicate.ToolTipText"));
            buttonSearch.setToolTipText(resourceBundle.getString("ButtonSearch.ToolTipText"));
            buttonSave.setToolTipText(resourceBundle.getString("ButtonSave.ToolTipText"));
            buttonRollback.setToolTipText(resourceBundle.getString("ButtonRollback.ToolTipText"));
            buttonPrint.setToolTipText(resourceBundle.getString("ButtonPrint.ToolTipText"));
        } else {
            buttonFirst.setToolTipText(null);
            buttonPrior.setToolTipText(null);
            buttonNext.setToolTipText(null);
            buttonLast.setToolTipText(null);
            buttonInsert.setToolTipText(null);
            buttonDelete.setToolTipText(null);
            buttonDoublicate.setToolTipText(null);
            buttonSearch.setToolTipText(null);
            buttonSave.setToolTipText(null);
            buttonRollback.setToolTipText(null);
            buttonPrint.setToolTipText(null);
        }
    }
    
    public void setTable(ELTable table) {
        // Listeners are taken off the old table's selection model and data model, so it no longer
        // drives this toolbar.
        if (this.table != null) {
            this.table.getSelectionModel().removeListSelectionListener(this);
            this.table.getModel().removeTableModelListener(this);
        }
        this.table = table;
        // The preview and its dialog show the old table, so the next print builds them anew.
        printPreview = null;
        // The cached dialog is disposed so that the next print builds a new one, together with a
        // fresh attribute set.
        if (dialogPreview != null) {
            dialogPreview.dispose();
            dialogPreview = null;
        }
        if (table != null) {
            table.getSelectionModel().addListSelectionListener(this);
            // The model listener is registered on the model the table has at this moment.
            table.getModel().addTableModelListener(this);
        }
        // Passing null here leaves every button disabled.
        updateButtonState();
    }
    
    /**
     * Any model event, such as an insert, delete, update or structure change, rebuilds the button
     * state.
     */
    public void tableChanged(TableModelEvent e) {
        updateButtonState();
    }
    
    /**
     * With no table, every button is disabled. On an empty table, lastRow and row are both -1, so
     * all four navigation buttons are off.
     */
    private void updateButtonState() {
        
        if (this.table == null) {
            this.buttonFirst.setEnabled(false);
            this.buttonPrior.setEnabled(false);
            this.buttonNext.setEnabled(false);
            this.buttonLast.setEnabled(false);
            this.buttonInsert.setEnabled(false);
            this.buttonDelete.setEnabled(false);
            this.buttonDoublicate.setEnabled(false);
            this.buttonSave.setEnabled(false);
            this.buttonRollback.setEnabled(false);
            this.buttonSearch.setEnabled(false);
            this.buttonPrint.setEnabled(false);
            return;
        }
        int lastRow = table.getRowCount() - 1;
        int row = table.getSelectedRow();
        ELGroupModel model = (ELGroupModel)table.getModel();
        boolean empty = model.isChangeBufferEmpty();
        // Insert, delete and duplicate are only allowed while the model is in normal mode.
        boolean canInsDel = ((ELGroupModel)table.getModel()).getMode() == ELGroupModel.MODE_NORMAL;
        // With 5 rows and row 4 selected, first and prior are on while next and last are off; with
        // no selection (-1) in a non-empty table, first and prior are off while next and last are
        // on.
        this.buttonFirst.setEnabled(row > 0);
        this.buttonPrior.setEnabled(row > 0);
        this.buttonNext.setEnabled(row != lastRow);
        this.buttonLast.setEnabled(row != lastRow);
        this.buttonInsert.setEnabled(canInsDel);
        this.buttonDelete.setEnabled(lastRow > -1 && canInsDel);
        this.buttonDoublicate.setEnabled(lastRow > -1 && canInsDel);
        // Save and rollback are on only while the change buffer holds something.
        this.buttonSave.setEnabled(!empty);
        this.buttonRollback.setEnabled(!empty);
        // Search and print stay enabled whenever a table is attached.
        this.buttonSearch.setEnabled(true);
        this.buttonPrint.setEnabled(true);
    }
    
    public void valueChanged(ListSelectionEvent e) {
        // Runs on each selection event, including those sent while the selection is still
        // adjusting.
        updateButtonState();
    }
    
    /**
     * Print settings shared by every preview of the current table; they are created together with
     * the dialog and replaced when the table changes.
     */
    private PrintRequestAttributeSet attributeSet;
    private javax.swing.JButton buttonDelete;
    private javax.swing.JButton buttonDoublicate;
    private javax.swing.JButton buttonFirst;
    private javax.swing.JButton buttonInsert;
    private javax.swing.JButton buttonLast;
    private javax.swing.JButton buttonNext;
    private javax.swing.JButton buttonPrint;
    private javax.swing.JButton buttonPrior;
    private javax.swing.JButton buttonRollback;
    private javax.swing.JButton buttonSave;
    private javax.swing.JButton buttonSearch;
    /**
     * Built on the first print and disposed and cleared by setTable.
     */
    private JDialog dialogPreview;
    private int orientation = HORIZONTAL;
    private ELTablePrintPreview printPreview;
    private ResourceBundle resourceBundle;
    /**
     * Defaults to true, so tooltips are shown unless turned off.
     */
    private boolean showTooltips = true;
    private ELTable table;

    /**
     * A JButton that keeps firing while the mouse is held down: a Swing Timer that uses this
     * button as its listener ticks after 400 ms and then every 100 ms until release.
     */
    private class RepeatButton extends JButton implements ActionListener {
        
        public RepeatButton(Icon icon) {
            super(icon);
            initComponents();
        }
        
        /**
         * Each timer tick fires an ordinary action event from this button, so its action listeners
         * run again; ticks are ignored while the pointer is outside the button.
         */
        public void actionPerformed(ActionEvent e) {
            if (mouseOverButton) {
                fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
            }
        }
        
        private void initComponents() {
        }
    
        protected void processMouseEvent(MouseEvent e) {
            // The timer is created on the first mouse event, using the delay values from the
            // fields below.
            if (repeatTimer == null) {
                repeatTimer = new Timer(repeatDelay, this);
                repeatTimer.setInitialDelay(initialDelay);
            }
            int id = e.getID();
            switch (id) {
            case MouseEvent.MOUSE_ENTERED:
                mouseOverButton = true;
                break;
            case MouseEvent.MOUSE_EXITED:
                mouseOverButton = false;
                break;
            case MouseEvent.MOUSE_PRESSED:
                // Stopping before starting resets the timer, so each press waits the full initial
                // delay; held for about 650 ms, three ticks fire in addition to the normal click.
                mouseOverButton = true;
                repeatTimer.stop();
                repeatTimer.start();
                break;
            case MouseEvent.MOUSE_RELEASED:
                // Release ends the repeat; the normal click still comes from the button model if
                // the release happens over the button.
                repeatTimer.stop();
                break;
            }
            // The event is always passed on, so ordinary press, release, rollover and click
            // handling of the button stays intact.
            super.processMouseEvent(e);
        }
    
        private int initialDelay = 400;
        /**
         * Starts true so that a press made before any enter event still repeats.
         */
        private boolean mouseOverButton = true;
        private int repeatDelay = 100;
        private Timer repeatTimer;
    }        
}

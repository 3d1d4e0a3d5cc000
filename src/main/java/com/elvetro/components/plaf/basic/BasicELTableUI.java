/*
 * Paints a grouped, searchable table in place of the stock Swing table painting and sizes it from
 * its visible columns. paint works out the clipped column range and hands it to one helper per
 * layer: search panel, group headers, grid, data rows, total headers, totals and group borders.
 * Which rows, groups and totals fall inside the clip, and where they sit vertically, comes from
 * the ELGroupModel lists of ELObjectsPosition; each painter only lays them out horizontally, in
 * either orientation. Each row painter runs two passes so that columns being dragged in the header
 * are painted last, shifted by the drag distance. installUI adds three search buttons and a mouse
 * handler to the table, and uninstallUI takes them off again.
 */
package com.elvetro.components.plaf.basic;

import com.elvetro.components.ui.ELTable;
import com.elvetro.components.ui.table.ELGroup;
import com.elvetro.components.ui.table.ELGroupAttribute;
import com.elvetro.components.ui.table.ELGroupModel;
import com.elvetro.components.ui.table.ELObjectsPosition;
import com.elvetro.components.ui.table.ELTableColumn;
import com.elvetro.components.ui.table.ELTableColumnModel;
import com.elvetro.components.ui.table.ELTableGroupHeaderRenderer;
import com.elvetro.components.ui.table.ELTableGroupTotalHeaderRenderer;
import com.elvetro.components.ui.table.ELTableGroupTotalRenderer;
import com.elvetro.components.ui.table.ELTableHeader;
import com.elvetro.components.ui.table.ELTableSearchCondition;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BasicELTableUI extends BasicTableUI {
    /**
     * Search panel buttons owned by this UI. They are added to the table as children in installUI,
     * and their bounds and visibility are set on every paint.
     */
    private JButton buttonSearch;
    private JButton buttonSearchClear;
    private JButton buttonSearchInDB;
    private Color draggedBackground;
    /**
     * Kept so uninstallUI can remove exactly the listener that installUI added.
     */
    private MouseListener mouseGroupListener;

    /**
     * Creates table size
     */
    private Dimension createTableSize(long width) {
        int height = 0;
        height = ((ELTable)table).getTableHeight();
        // The sums arrive as a long because adding int column widths can overflow. Two columns
        // with the Swing default max width of Integer.MAX_VALUE sum to 4294967294, which is
        // clamped here to 2147483647 instead of wrapping to a negative int.
        long tmp = Math.abs(width);
        if (tmp > Integer.MAX_VALUE)
            tmp = Integer.MAX_VALUE;
        return new Dimension((int)tmp, height);
    }

    public static ComponentUI createUI(JComponent c) {
        return new BasicELTableUI();
    }

    /**
     * Width is the first column inset plus the max widths of the visible columns. Height is the
     * table height reported by ELTable. Hidden ELTableColumns add nothing.
     */
    public Dimension getMaximumSize(JComponent c) {
        // The model must be an ELGroupModel, or this cast throws. The inset is the space left of
        // the first column that the painters also reserve.
        long width = ((ELGroupModel)table.getModel()).getFirstColumnInset();
        Enumeration enumeration = table.getColumnModel().getColumns();
        while(enumeration.hasMoreElements()) {
            TableColumn aColumn = (TableColumn)enumeration.nextElement();
            if (isVisibleColumn(aColumn))
                width += aColumn.getMaxWidth();
        }
        return createTableSize(width);
    }

    /**
     * Same sum as getMaximumSize, using each visible column's minimum width.
     */
    public Dimension getMinimumSize(JComponent c) {
        long width = ((ELGroupModel)table.getModel()).getFirstColumnInset();
        Enumeration enumeration = table.getColumnModel().getColumns();
        while(enumeration.hasMoreElements()) {
            TableColumn aColumn = (TableColumn)enumeration.nextElement();
            if (isVisibleColumn(aColumn))
                width += aColumn.getMinWidth();
        }
        return createTableSize(width);
    }

    /**
     * Same sum as getMaximumSize, using each visible column's preferred width. The scroll pane
     * viewport normally reads this one.
     */
    public Dimension getPreferredSize(JComponent c) {
        long width = ((ELGroupModel)table.getModel()).getFirstColumnInset();
        Enumeration enumeration = table.getColumnModel().getColumns();
        while(enumeration.hasMoreElements()) {
            TableColumn aColumn = (TableColumn)enumeration.nextElement();
            if (isVisibleColumn(aColumn))
                width += aColumn.getPreferredWidth();
        }
        return createTableSize(width);
    }

    /**
     * super.installUI must run first because it sets the inherited table field that everything
     * below uses. The buttons start hidden and only become visible once paintSearchPanel places
     * them.
     */
    public void installUI(JComponent c) {
        super.installUI(c);
        // Group header clicks are detected by this listener, which sits next to the mouse handling
        // that BasicTableUI installs.
        mouseGroupListener = new MouseGroupHandler();
        table.addMouseListener(mouseGroupListener);
        draggedBackground = new Color(255, 255, 240);
        // ELBorderedButton forces a raised bevel under Motif, so the small icon buttons still read
        // as buttons there.
        buttonSearchClear = new ELBorderedButton();
        buttonSearch = new ELBorderedButton();
        buttonSearchInDB = new ELBorderedButton();
        // getResource returns null if an image is missing from the classpath, and ImageIcon then
        // fails when it is constructed. The icons must be packaged at these paths.
        buttonSearchClear.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/searchClear.png")));
        buttonSearch.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/search.png")));
        buttonSearchInDB.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/searchInDB.png")));
        // Tooltip texts come from the table's resource bundle, looked up by key.
        buttonSearchClear.setToolTipText(((ELTable)table).getResourceString("SearchPanel.ButtonSearchClear.ToolTipText"));
        buttonSearch.setToolTipText(((ELTable)table).getResourceString("SearchPanel.ButtonSearch.ToolTipText"));
        buttonSearchInDB.setToolTipText(((ELTable)table).getResourceString("SearchPanel.ButtonSearchInDB.ToolTipText"));
        // Not focusable, so a click on a search button does not take keyboard focus away from the
        // table or its editor.
        buttonSearchClear.setFocusable(false);
        buttonSearch.setFocusable(false);
        buttonSearchInDB.setFocusable(false);
        buttonSearchClear.setVisible(false);
        buttonSearch.setVisible(false);
        buttonSearchInDB.setVisible(false);
        // Zero margins let the icon fill the small fixed bounds that paintSearchPanel gives each
        // button.
        buttonSearchClear.setMargin(new Insets(0, 0, 0, 0));
        buttonSearch.setMargin(new Insets(0, 0, 0, 0));
        buttonSearchInDB.setMargin(new Insets(0, 0, 0, 0));
        // The clear action drops any open editor before clearing the conditions, so no editor is
        // left on a cell whose content changes. It only repaints, with no revalidate, so the table
        // size is assumed not to change here.
        buttonSearchClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (table.isEditing())
                    table.removeEditor();
                ((ELGroupModel)table.getModel()).clearSearchConditions();
                table.repaint();
            }});
        // Search can change which rows are shown, and so the table height. The table and its row
        // header are therefore revalidated as well as repainted, so the scroll pane and row header
        // pick up the new size.
        buttonSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (table.isEditing())
                    table.removeEditor();
                ((ELGroupModel)table.getModel()).search();
                table.repaint();
                table.revalidate();
                ((ELTable)table).getTableRowHeader().revalidate();
                ((ELTable)table).getTableRowHeader().repaint();
            }});
        // Same sequence as the search button, but it calls the model's searchInDB instead of
        // search.
        buttonSearchInDB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (table.isEditing())
                    table.removeEditor();
                ((ELGroupModel)table.getModel()).searchInDB();
                table.repaint();
                table.revalidate();
                ((ELTable)table).getTableRowHeader().revalidate();
                ((ELTable)table).getTableRowHeader().repaint();
            }
        });
        // The buttons become child components of the table, so they are painted and receive mouse
        // events over the table surface.
        table.add(buttonSearchClear);
        table.add(buttonSearch);
        table.add(buttonSearchInDB);
    }

    /**
     * Plain TableColumns are always visible. Only ELTableColumn can be hidden, and hidden columns
     * are skipped both in size sums and in painting.
     */
    private boolean isVisibleColumn(TableColumn column) {
        if (column instanceof ELTableColumn) {
            return ((ELTableColumn)column).isVisible();
        } else {
            return true;
        }
    }

    public void paint(Graphics g, JComponent c) {
        // Paint headers, cells, group headers and totals
        if (table.getColumnCount() <= 0) {
            return;
        }
        // The clip decides what gets painted: its corners select the column range here and the
        // row, header and total lists below.
        Rectangle clip = g.getClipBounds();
        Point upperLeft = clip.getLocation();
        // Subtracting 1 makes the corner the last pixel inside the clip. For a clip at x=0 with
        // width 100, that is x=99 and not the first pixel of the next column.
        Point lowerRight = new Point(clip.x + clip.width - 1, clip.y + clip.height - 1);
        boolean ltr = table.getComponentOrientation().isLeftToRight();
        // In right-to-left the lower right corner lies over the lowest-index column, so the
        // corners are swapped to keep cMin at or below cMax.
        int cMin = table.columnAtPoint(ltr ? upperLeft : lowerRight);
        int cMax = table.columnAtPoint(ltr ? lowerRight : upperLeft);
        // This should never happen.
        if (cMin == -1) {
            cMin = 0;
        }
        // If the table does not have enough columns to fill the view we'll get -1.
        // Replace this with the index of the last column.
        if (cMax == -1) {
            // Every column loop below runs from cMin to cMax inclusive, so cMax must be a real
            // index.
            cMax = table.getColumnCount() - 1;
        }
        // The search panel occupies the top getSearchPanelHeight pixels in search mode and is only
        // repainted when the clip reaches into that band.
        ELGroupModel model = (ELGroupModel)table.getModel();
        // Search panel
        if ((model.getMode() == ELGroupModel.MODE_SEARCH)
                && (upperLeft.y < model.getSearchPanelHeight()))
            paintSearchPanel(g, cMin, cMax);
        else {
            // buttons "Clear" and "Search"
            buttonSearchClear.setBounds(0, 0, 0, 0);
            // Outside that case the buttons get zero bounds, so they take no space and catch no
            // clicks, but they are not set invisible.
            buttonSearch.setBounds(0, 0, 0, 0);
            buttonSearchInDB.setBounds(0, 0, 0, 0);
        }
        // With no rows, only the search panel can be painted. Group headers, rows and totals are
        // skipped.
        if (table.getRowCount() <= 0)
            return;
        // Group headers
        List groupHeaders = model.groupHeadersToPaint(upperLeft, lowerRight);
        // Group headers are painted before the cells and grid.
        paintGroupHeaders(g, groupHeaders);
        // Cells
        List rows = ((ELGroupModel)table.getModel()).rowsToPaint(upperLeft, lowerRight);
        // Grid
        paintGrid(g, rows, cMin, cMax);
        // The grid goes down before the cells, so cell renderers paint over it and the lines show
        // only at the pixels the cells leave free.
        paintRows(g, rows, cMin, cMax);
        // Total headers
        List totalHeaders = model.totalHeadersToPaint(upperLeft, lowerRight);
        // Total headers and totals come after the rows. Each gets its own list of positions from
        // the model for the same clip corners.
        paintTotalHeaders(g, totalHeaders, cMin, cMax);
        // Totals
        List totals = model.totalsToPaint(upperLeft, lowerRight);
        paintTotals(g, totals, cMin, cMax);
        // Borders
        List borders = model.bordersToPaint(upperLeft, lowerRight);
        // Borders are painted last, so their rectangles lie on top of the headers, cells and
        // totals inside each group.
        paintBorders(g, borders);
    }

    /**
     * Draws a rectangle around each group whose attribute asks for one, in that group's border
     * color. The graphics color is restored afterwards.
     */
    private void paintBorders(Graphics g, List list) {
        if (list == null)
            return;
        // Nesting indent: a group at level L starts max(L-1,0) times this inset from the left.
        // Levels 0 and 1 share the same indent of zero.
        int levelInset = ((ELGroupModel)table.getModel()).getLeftInsetBetweenGroupAndSubgroup();
        int firstInset = ((ELGroupModel)table.getModel()).getFirstColumnInset();
        Color saveColor = g.getColor();
        ListIterator i = list.listIterator();
        while(i.hasNext()) {
            ELObjectsPosition p = (ELObjectsPosition)i.next();
            ELGroup group = (ELGroup)p.getObject();
            ELGroupAttribute attr = group.getAttribute();
            if (attr.isBorderPainted()) {
                g.setColor(attr.getBorderColor());
                // Worked example with level 3, inset 10, total column width 300 and first inset
                // 20: left-to-right draws from x=20 with width 300+20-20-1=299. Right-to-left
                // starts at x=0 with the same width, so the indent is taken off the right-hand
                // side.
                if (table.getComponentOrientation().isLeftToRight())
                    g.drawRect((group.getLevel()-1<0?0:group.getLevel()-1)*levelInset,
                            p.getY(),
                            table.getColumnModel().getTotalColumnWidth()+firstInset-(group.getLevel()-1<0?0:group.getLevel()-1)*levelInset-1,
                            p.getHeight());
                else
                    g.drawRect(0,
                            p.getY(),
                            table.getColumnModel().getTotalColumnWidth()+firstInset-(group.getLevel()-1<0?0:group.getLevel()-1)*levelInset-1,
                            p.getHeight());
            }
        }
        g.setColor(saveColor);
    }

    /**
     * Paints one data cell. The model's row object is mapped to a table row index, and that index
     * picks the renderer and the values.
     */
    private void paintCell(Graphics g, Rectangle cellRect, Object rowObject, int column) {
        int row = ((ELGroupModel)table.getModel()).getObjectRow(rowObject);
        // The cell being edited is not painted with the renderer. Instead the live editor
        // component is moved to the cell's current rectangle, so it follows scrolling and changes
        // in the group layout.
        if(table.isEditing() && table.getEditingRow()==row && table.getEditingColumn()==column){
            Component component = table.getEditorComponent();
            component.setBounds(cellRect);
            component.validate();
        }
        else {
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            // A null renderer leaves the cell unpainted without failing.
            if (renderer == null) return;
            Component component = table.prepareRenderer(renderer, row, column);
            rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
        }
    }

    /**
     * Like paintCell, but for a column that is being dragged in the header. The renderer output is
     * shifted horizontally by the header's drag distance.
     */
    private void paintDraggedCell(Graphics g, Rectangle cellRect, Object rowObject, int column) {
        int row = ((ELGroupModel)table.getModel()).getObjectRow(rowObject);
        if(table.isEditing() && table.getEditingRow()==row && table.getEditingColumn()==column){
            Component component = table.getEditorComponent();
            component.setBounds(cellRect);
            component.validate();
        }
        else {
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            Component component = table.prepareRenderer(renderer, row, column);
            Color saveColor = g.getColor();
            g.setColor(table.getTableHeader().getBackground());
            // A raised 3D block in the header background colour is drawn first at the shifted
            // position, so the dragged cell covers whatever was painted there in the first pass.
            g.fill3DRect(cellRect.x+table.getTableHeader().getDraggedDistance(), cellRect.y, cellRect.width, cellRect.height, true);
            g.setColor(saveColor);
            rendererPane.paintComponent(g, component, table,
                    cellRect.x+table.getTableHeader().getDraggedDistance(), cellRect.y, cellRect.width, cellRect.height, true);
        }
    }

    /**
     * Paints a group total for a column that is being dragged, at the drag offset. The total is
     * looked up by the column's model index, not its view index.
     */
    private void paintDraggedTotal(Graphics g, Rectangle cellRect, ELGroup group, int column) {
        ELTableGroupTotalRenderer renderer = ((ELTable)table).getGroupTotalRenderer();
        Component component = ((ELTable)table).prepareGroupRenderer(renderer, group,
                table.getColumnModel().getColumn(column).getModelIndex(), true);
        rendererPane.paintComponent(g, component, table,
                cellRect.x+table.getTableHeader().getDraggedDistance(), cellRect.y, cellRect.width, cellRect.height, true);
    }

    /**
     * Counterpart of paintDraggedTotal for total headers, using the group total header renderer.
     */
    private void paintDraggedTotalHeader(Graphics g, Rectangle cellRect, ELGroup group, int column) {
        ELTableGroupTotalHeaderRenderer renderer = ((ELTable)table).getGroupTotalHeaderRenderer();
        Component component = ((ELTable)table).prepareGroupRenderer(renderer, group,
                table.getColumnModel().getColumn(column).getModelIndex(), true);
        rendererPane.paintComponent(g, component, table,
                cellRect.x+table.getTableHeader().getDraggedDistance(), cellRect.y, cellRect.width, cellRect.height, true);
    }

    /**
     * Draws grid lines for each visible row position. Vertical lines run across every column in
     * left-to-right, not just from cMin to cMax, and the clip decides what actually lands on
     * screen.
     */
    private void paintGrid(Graphics g, List list, int cMin, int cMax) {
        // Grid
        g.setColor(table.getGridColor());
        int cx = g.getClipBounds().x;
        int cw = g.getClipBounds().width;
        // The first column inset is kept free of grid lines in both orientations.
        int firstPos = ((ELGroupModel)table.getModel()).getFirstColumnInset();
        // Horizontal bounds
        int horx = 0;
        // In left-to-right the inset is on the left, so horizontal lines start after it. In
        // right-to-left the inset is on the right, so lines start at 0 and stop before it.
        if (table.getComponentOrientation().isLeftToRight()) {
            horx = firstPos;
        } else {
            horx = 0;
        }
        ListIterator i = list.listIterator();
        while(i.hasNext()) {
            ELObjectsPosition p = (ELObjectsPosition)i.next();
            // Horizontal lines
            if (table.getShowHorizontalLines()) {
                // One line just above the row and one on the row's last pixel. Adjacent rows
                // therefore share their boundary lines.
                g.drawLine(horx, p.getY()-1, horx+table.getWidth()-firstPos-1, p.getY()-1);
                g.drawLine(horx, p.getY()+p.getHeight()-1, horx+table.getWidth()-firstPos-1, p.getY()+p.getHeight()-1);
            }
            // Vertical lines
            if (table.getShowVerticalLines()) {
                ELTableColumnModel cm = (ELTableColumnModel)table.getColumnModel();
                if (table.getComponentOrientation().isLeftToRight()) {
                    // A first line is drawn at the inset edge, then one on the last pixel of each
                    // visible column. With inset 20 and widths 50 and 80, lines fall at x=20, 69
                    // and 149. Hidden columns move nothing.
                    int x = firstPos;
                    g.drawLine(x, p.getY(), x, p.getY()+p.getHeight()-1);
                    for(int column = 0; column<cm.getColumnCount(); column++) {
                        if (cm.isVisibleColumn(cm.getColumn(column))) {
                            int wv = cm.getColumn(column).getWidth();
                            x += wv;
                            g.drawLine(x-1, p.getY(), x-1, p.getY()+p.getHeight()-1);
                        }
                    }
                } else {
                    // Right-to-left starts at the inset's inner edge on the right, at column 0, and
                    // moves left. The line for cMax is drawn after the loop, at that column's left edge.
                    int x = table.getWidth()-firstPos;
                    for(int column = 0; column<cMax; column++) {
                        if (cm.isVisibleColumn(cm.getColumn(column))) {
                            int wv = cm.getColumn(column).getWidth();
                            x -= wv;
                            g.drawLine(x-1, p.getY(), x-1, p.getY()+p.getHeight()-1);
                        }
                    }
                    x -= cm.getColumn(cMax).getWidth();
                    g.drawLine(x, p.getY(), x, p.getY()+p.getHeight()-1);
                }
            }
        }
    }

    /**
     * Paints each group header as one component spanning all columns, indented by nesting level
     * like paintBorders. The renderer is given the table's orientation before each use, so it can
     * lay out its content the right way round.
     */
    private void paintGroupHeaders(Graphics g, List list) {
        if (list == null)
            return;
        Rectangle clipBounds = g.getClipBounds();
        Rectangle cellRect = new Rectangle();
        int levelInset = ((ELGroupModel)table.getModel()).getLeftInsetBetweenGroupAndSubgroup();
        int firstInset = ((ELGroupModel)table.getModel()).getFirstColumnInset();
        ListIterator i = list.listIterator();
        while(i.hasNext()) {
            ELObjectsPosition p = (ELObjectsPosition)i.next();
            ELGroup group = (ELGroup) p.getObject();
            ELTableGroupHeaderRenderer renderer = ((ELTable)table).getGroupHeaderRenderer();
            renderer.setOrientation(table.getComponentOrientation());
            // Group headers are not tied to a column, so column 0 and the non-dragged flag are
            // passed.
            Component component = ((ELTable)table).prepareGroupRenderer(renderer, group, 0, false);
            if (table.getComponentOrientation().isLeftToRight())
                rendererPane.paintComponent(g, component, table,
                        (group.getLevel()-1<0?0:group.getLevel()-1)*levelInset,
                        p.getY(),
                        table.getColumnModel().getTotalColumnWidth()+firstInset-(group.getLevel()-1<0?0:group.getLevel()-1)*levelInset-1,
                        p.getHeight(),
                        true);
            else
                rendererPane.paintComponent(g, component, table,
                        0,
                        p.getY(),
                        table.getColumnModel().getTotalColumnWidth()+firstInset-(group.getLevel()-1<0?0:group.getLevel()-1)*levelInset-1,
                        p.getHeight(),
                        true);
        }
    }

    /**
     * Paints the data cells in the visible column range. The first pass paints every non-dragged
     * column. The second pass paints only dragged columns, at their drag offset, so they stay on
     * top of the cells they pass over.
     */
    private void paintRows(Graphics g, List list, int cMin, int cMax) {
        if (list == null)
            return;
        JTableHeader header = table.getTableHeader();
        // Without a header nothing can be dragged, so an empty set makes every column count as
        // non-dragged.
        HashSet draggedColumns = (header == null) ? new HashSet() : ((ELTableHeader)header).getDraggedColumns();
        TableColumnModel cm = table.getColumnModel();
        int columnMargin = cm.getColumnMargin();
        ListIterator i = list.listIterator();
        while(i.hasNext()) {
            ELObjectsPosition p = (ELObjectsPosition)i.next();
            Vector row = (Vector)p.getObject();
            Rectangle cellRect;
            TableColumn aColumn;
            int columnWidth;
            if (table.getComponentOrientation().isLeftToRight()) {
                // getCellRect supplies the y and height of this row position and the x of column
                // cMin. The loop then walks across the columns by width.
                cellRect = ((ELTable)table).getCellRect(p, cMin, false);
                for (int column = cMin; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        // The margin is taken off the painted width only. x still advances by the
                        // full column width, so the margin stays as the gap where the grid shows
                        // through.
                        cellRect.width = columnWidth - columnMargin;
                        if (!draggedColumns.contains(aColumn))
                            paintCell(g, cellRect, row, column);
                        cellRect.x += columnWidth;
                    }
                }
            } else {
                // Right-to-left: cMin is the rightmost painted column. Each following column is
                // placed by moving x left by that column's own width.
                cellRect = ((ELTable)table).getCellRect(p, cMin, false);
                aColumn = cm.getColumn(cMin);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    if (!draggedColumns.contains(aColumn))
                        paintCell(g, cellRect, row, cMin);
                }
                for (int column = cMin+1; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        // x is moved before painting here, the opposite of left-to-right, because
                        // each new column lies to the left of the previous one.
                        cellRect.x -= columnWidth;
                        if (!draggedColumns.contains(aColumn))
                            paintCell(g, cellRect, row, column);
                    }
                }
            }
        }
        // Dragged cells
        ListIterator i1 = list.listIterator();
        // The second pass repeats the same layout walk but paints only dragged columns. Because it
        // runs after every row of the first pass, dragged cells are never covered by their
        // neighbours.
        while(i1.hasNext()) {
            ELObjectsPosition p = (ELObjectsPosition)i1.next();
            Vector row = (Vector)p.getObject();
            Rectangle cellRect;
            TableColumn aColumn;
            int columnWidth;
            if (table.getComponentOrientation().isLeftToRight()) {
                cellRect = ((ELTable)table).getCellRect(p, cMin, false);
                for (int column = cMin; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        if (draggedColumns.contains(aColumn))
                            paintDraggedCell(g, cellRect, row, column);
                        cellRect.x += columnWidth;
                    }
                }
            } else {
                cellRect = ((ELTable)table).getCellRect(p, cMin, false);
                aColumn = cm.getColumn(cMin);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    if (draggedColumns.contains(aColumn))
                        paintDraggedCell(g, cellRect, row, cMin);
                }
                for (int column = cMin+1; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        cellRect.x -= columnWidth;
                        if (draggedColumns.contains(aColumn))
                            paintDraggedCell(g, cellRect, row, column);
                    }
                }
            }
        }
    }

    /**
     * Paints a column's search condition, then its value boxes below it. The condition renderer
     * gets row and column 0, since the condition itself is the value.
     */
    private void paintSearchCondition(Graphics g, ELTableSearchCondition cond, Rectangle cellRect, int column) {
        TableCellRenderer renderer = ((ELTable)table).getSearchConditionRenderer();
        Component component = renderer.getTableCellRendererComponent(table, cond, false, false, 0, 0);
        Rectangle cellR = new Rectangle(cellRect);
        // Insets the condition by 2 pixels on each side. A 100-pixel column with margin 1 arrives
        // as width 99 and is painted 95 wide.
        cellR.x += 2;
        cellR.width -= 4;
        // The condition row has a fixed height of 21. The value boxes below are one pixel narrower
        // and 16 high; paintSearchConditionValue1 positions them from this same y.
        cellR.height = 21;
        rendererPane.paintComponent(g, component, table, cellR.x, cellR.y, cellR.width, cellR.height, true);
        cellR.width -= 1;
        cellR.height = 16;
        paintSearchConditionValue1(g, cond, cellR, column);
    }

    /**
     * Draws 0, 1 or 2 value boxes for a condition, as given by its required value count. Each box
     * is a grid-coloured outline with the value painted by the column's own cell renderer.
     */
    private void paintSearchConditionValue1(Graphics g, ELTableSearchCondition cond, Rectangle cellRect, int column) {
        // The first box begins 23 pixels below the condition, leaving 2 pixels below its 21-pixel
        // row. The Rectangle is the caller's copy, so moving y here only affects this method.
        cellRect.y += 23;
        if (cond.getNecassaryValueCount() == 0)
            return;
        // The column's renderer is taken from row 0, so values are shown in the same form as the
        // column's data.
        TableCellRenderer renderer = table.getCellRenderer(0, column);
        g.setColor(table.getGridColor());
        g.drawRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
        Object value = cond.getValue1();
        // The renderer receives the fixed negative row arguments shown here, not a real row index.
        Component component = renderer.getTableCellRendererComponent(table, value, false, false, -1001, column);
        rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
        if (cond.getNecassaryValueCount() == 1)
            return;
        // The second box sits directly below the first. For a condition at y=Y, the boxes start at
        // Y+23 and Y+39, and the second outline's bottom edge is at Y+55.
        cellRect.y += 16;
        g.drawRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
        value = cond.getValue2();
        component = renderer.getTableCellRendererComponent(table, value, false, false, -1002, column);
        rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }

    /**
     * Paints search panel with search conditions to table's graphics
     * @param g Graphics
     * @param cMin left column
     * @param cMax right column
     */
    private void paintSearchPanel(Graphics g, int cMin, int cMax) {
        // The condition vector is indexed by model column, so reordering columns in the view keeps
        // each condition with its column.
        ELGroupModel model = (ELGroupModel)table.getModel();
        Vector conds = model.getSearchConditions();
        // Panel and bounds
        int firstInset = model.getFirstColumnInset();
        // The panel spans every column plus the first inset, not just the clipped range. The
        // buttons later sit inside this width.
        int panelW = table.getColumnModel().getTotalColumnWidth()+firstInset;
        int panelH = model.getSearchPanelHeight();
        g.setColor(table.getTableHeader().getBackground());
        // The fill is inset by one pixel so that the grid-coloured outline drawn next frames it
        // exactly.
        g.fillRect(1, 1, panelW-2, panelH-2);
        g.setColor(table.getGridColor());
        g.drawRect(0, 0, panelW-1, panelH-1);
        // Conditions
        JTableHeader header = table.getTableHeader();
        HashSet draggedColumns = (header == null) ? new HashSet() : ((ELTableHeader)header).getDraggedColumns();
        TableColumnModel cm = table.getColumnModel();
        int columnMargin = cm.getColumnMargin();
        // A position with no object, passed only to get the vertical placement of the condition
        // row from getCellRect.
        ELObjectsPosition p = new ELObjectsPosition(null, 3, 20, -1);
        Rectangle cellRect;
        TableColumn aColumn;
        int columnWidth;
        if (table.getComponentOrientation().isLeftToRight()) {
            // Laid out like the data rows: the margin is taken off the painted width, x advances
            // by the full width, and right-to-left moves left from cMin.
            cellRect = ((ELTable)table).getCellRect(p, cMin, false);
            for (int column = cMin; column <= cMax; column++) {
                aColumn = cm.getColumn(column);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    if (!draggedColumns.contains(aColumn))
                        paintSearchCondition(g, (ELTableSearchCondition)conds.get(aColumn.getModelIndex()), cellRect, column);
                    cellRect.x += columnWidth;
                }
            }
        } else {
            cellRect = ((ELTable)table).getCellRect(p, cMin, false);
            aColumn = cm.getColumn(cMin);
            if (isVisibleColumn(aColumn)) {
                columnWidth = aColumn.getWidth();
                cellRect.width = columnWidth - columnMargin;
                if (!draggedColumns.contains(aColumn))
                    paintSearchCondition(g, (ELTableSearchCondition)conds.get(aColumn.getModelIndex()), cellRect, cMin);
            }
            for (int column = cMin+1; column <= cMax; column++) {
                aColumn = cm.getColumn(column);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    cellRect.x -= columnWidth;
                    if (!draggedColumns.contains(aColumn))
                        paintSearchCondition(g, (ELTableSearchCondition)conds.get(aColumn.getModelIndex()), cellRect, column);
                }
            }
        }
        // Dragged conditions
        int draggedDistance = table.getTableHeader().getDraggedDistance();
        if (table.getComponentOrientation().isLeftToRight()) {
            cellRect = ((ELTable)table).getCellRect(p, cMin, false);
            // The dragged pass applies the drag offset once to the start x. After that every
            // column moves by its width as in the first pass.
            cellRect.x += draggedDistance;
            for (int column = cMin; column <= cMax; column++) {
                aColumn = cm.getColumn(column);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    if (draggedColumns.contains(aColumn)) {
                        g.setColor(table.getTableHeader().getBackground());
                        // The fill is 56 pixels high, which reaches the bottom edge of the second
                        // value box at Y+55. It wipes whatever the first pass painted there before
                        // the dragged condition is drawn on top.
                        g.fillRect(cellRect.x, cellRect.y, cellRect.width, 56);
                        paintSearchCondition(g, (ELTableSearchCondition)conds.get(aColumn.getModelIndex()), cellRect, column);
                    }
                    cellRect.x += columnWidth;
                }
            }
        } else {
            cellRect = ((ELTable)table).getCellRect(p, cMin, false);
            cellRect.x += draggedDistance;
            aColumn = cm.getColumn(cMin);
            if (isVisibleColumn(aColumn)) {
                columnWidth = aColumn.getWidth();
                cellRect.width = columnWidth - columnMargin;
                if (draggedColumns.contains(aColumn)) {
                    g.setColor(table.getTableHeader().getBackground());
                    g.fillRect(cellRect.x, cellRect.y, cellRect.width, 56);
                    paintSearchCondition(g, (ELTableSearchCondition)conds.get(aColumn.getModelIndex()), cellRect, cMin);
                }
            }
            for (int column = cMin+1; column <= cMax; column++) {
                aColumn = cm.getColumn(column);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    cellRect.x -= columnWidth;
                    if (draggedColumns.contains(aColumn)) {
                        g.setColor(table.getTableHeader().getBackground());
                        g.fillRect(cellRect.x, cellRect.y, cellRect.width, 56);
                        paintSearchCondition(g, (ELTableSearchCondition)conds.get(aColumn.getModelIndex()), cellRect, column);
                    }
                }
            }
        }
        // buttons "Clear" and "Search"
        buttonSearchClear.setBounds(5, 60, 23, 23);
        // Buttons in a row at y=60 with 5-pixel gaps: clear spans 5 to 28, search 33 to 75 and
        // database search 80 to 122. They are positioned from the left in both orientations.
        buttonSearch.setBounds(33, 60, 42, 23);
        buttonSearchInDB.setBounds(80, 60, 42, 23);
        buttonSearchClear.setVisible(true);
        buttonSearch.setVisible(true);
        // Clear and search are always shown while the panel is painted. The database search button
        // is shown only if the table enables it.
        buttonSearchInDB.setVisible(((ELTable)table).isButtonSearchInDBVisible());
    }

    /**
     * Paints one group total cell. Grid lines around it are drawn only when the group has a total
     * result for this column's model index, so columns without totals stay open.
     */
    private void paintTotal(Graphics g, Rectangle cellRect, ELGroup group, int column) {
        ELTableGroupTotalRenderer renderer = ((ELTable)table).getGroupTotalRenderer();
        Component component = ((ELTable)table).prepareGroupRenderer(renderer, group,
                table.getColumnModel().getColumn(column).getModelIndex(), false);
        rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
        // Assumes getTotalResult has an entry at every model column index, since it is indexed by
        // model column.
        if (group.getTotalResult().get(table.getColumnModel().getColumn(column).getModelIndex()) != null) {
            if (table.getShowHorizontalLines())
                g.drawLine(cellRect.x, cellRect.y-1, cellRect.x+cellRect.width-1, cellRect.y-1);
            if (table.getShowVerticalLines()) {
                // In left-to-right the first visible column draws its left line at x itself. Every
                // other column draws it at x-1, one pixel into its neighbour, so the line lands
                // where the grid draws it.
                int fc = ((ELTableColumnModel)table.getColumnModel()).getFirstVisibleColumn();
                if (table.getComponentOrientation().isLeftToRight()
                        && column == fc)
                    g.drawLine(cellRect.x, cellRect.y, cellRect.x, cellRect.y+cellRect.height-1);
                else
                    g.drawLine(cellRect.x-1, cellRect.y, cellRect.x-1, cellRect.y+cellRect.height-1);
                // The right line falls on the cell's last pixel, x+width-1.
                g.drawLine(cellRect.x-1+cellRect.width, cellRect.y, cellRect.x-1+cellRect.width, cellRect.y+cellRect.height-1);
            }
        }
    }

    /**
     * Paints a group total header cell. The renderer component must be a JLabel, because its text
     * decides whether side lines are drawn.
     */
    private void paintTotalHeader(Graphics g, Rectangle cellRect, ELGroup group, int column) {
        ELTableGroupTotalHeaderRenderer renderer = ((ELTable)table).getGroupTotalHeaderRenderer();
        Component component = ((ELTable)table).prepareGroupRenderer(renderer, group, table.getColumnModel().getColumn(column).getModelIndex(), false);
        rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
        // Only headers with non-empty text get vertical side lines. There is no horizontal line
        // here, unlike paintTotal.
        if (((JLabel)component).getText().compareTo("") != 0)
            if (table.getShowVerticalLines()) {
                int fc = ((ELTableColumnModel)table.getColumnModel()).getFirstVisibleColumn();
                if (table.getComponentOrientation().isLeftToRight()
                        && column == fc)
                    g.drawLine(cellRect.x, cellRect.y, cellRect.x, cellRect.y+cellRect.height-1);
                else
                    g.drawLine(cellRect.x-1, cellRect.y, cellRect.x-1, cellRect.y+cellRect.height-1);
                g.drawLine(cellRect.x-1+cellRect.width, cellRect.y, cellRect.x-1+cellRect.width, cellRect.y+cellRect.height-1);
            }
    }

    /**
     * Lays out total headers across the column range with the same two passes as paintRows, first
     * non-dragged and then dragged at the drag offset.
     */
    private void paintTotalHeaders(Graphics g, List list, int cMin, int cMax) {
        if (list == null)
            return;
        JTableHeader header = table.getTableHeader();
        HashSet draggedColumns = (header == null) ? new HashSet() : ((ELTableHeader)header).getDraggedColumns();
        TableColumnModel cm = table.getColumnModel();
        // A zero margin makes total header cells span the full column width, unlike data cells,
        // which leave the margin as a gap.
        int columnMargin = 0;
        ListIterator i = list.listIterator();
        while(i.hasNext()) {
            ELObjectsPosition p = (ELObjectsPosition)i.next();
            ELGroup group = (ELGroup) p.getObject();
            Rectangle cellRect;
            TableColumn aColumn;
            int columnWidth;
            if (table.getComponentOrientation().isLeftToRight()) {
                // The true flag asks getCellRect for the rectangle of a group-level position; data
                // rows and the search panel pass false.
                cellRect = ((ELTable)table).getCellRect(p, cMin, true);
                for (int column = cMin; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        if (!draggedColumns.contains(aColumn))
                            paintTotalHeader(g, cellRect, group, column);
                        cellRect.x += columnWidth;
                    }
                }
            } else {
                cellRect = ((ELTable)table).getCellRect(p, cMin, true);
                aColumn = cm.getColumn(cMin);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    if (!draggedColumns.contains(aColumn))
                        paintTotalHeader(g, cellRect, group, cMin);
                }
                for (int column = cMin+1; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        cellRect.x -= columnWidth;
                        if (!draggedColumns.contains(aColumn))
                            paintTotalHeader(g, cellRect, group, column);
                    }
                }
            }
        }
        // Dragged
        ListIterator i1 = list.listIterator();
        // The dragged pass runs after all total headers are painted, so dragged total headers stay
        // on top.
        while(i1.hasNext()) {
            ELObjectsPosition p = (ELObjectsPosition)i1.next();
            ELGroup group = (ELGroup) p.getObject();
            Rectangle cellRect;
            TableColumn aColumn;
            int columnWidth;
            if (table.getComponentOrientation().isLeftToRight()) {
                cellRect = ((ELTable)table).getCellRect(p, cMin, true);
                for (int column = cMin; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        if (draggedColumns.contains(aColumn))
                            paintDraggedTotalHeader(g, cellRect, group, column);
                        cellRect.x += columnWidth;
                    }
                }
            } else {
                cellRect = ((ELTable)table).getCellRect(p, cMin, true);
                aColumn = cm.getColumn(cMin);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    if (draggedColumns.contains(aColumn))
                        paintDraggedTotalHeader(g, cellRect, group, cMin);
                }
                for (int column = cMin+1; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        cellRect.x -= columnWidth;
                        if (draggedColumns.contains(aColumn))
                            paintDraggedTotalHeader(g, cellRect, group, column);
                    }
                }
            }
        }
    }

    /**
     * Same two-pass layout as paintTotalHeaders, but with the group total renderer. Each cell may
     * also draw its own grid lines in paintTotal.
     */
    private void paintTotals(Graphics g, List list, int cMin, int cMax) {
        if (list == null)
            return;
        JTableHeader header = table.getTableHeader();
        HashSet draggedColumns = (header == null) ? new HashSet() : ((ELTableHeader)header).getDraggedColumns();
        TableColumnModel cm = table.getColumnModel();
        // A zero margin makes totals fill the whole column width, matching the total headers above
        // them.
        int columnMargin = 0;
        ListIterator i = list.listIterator();
        while(i.hasNext()) {
            ELObjectsPosition p = (ELObjectsPosition)i.next();
            ELGroup group = (ELGroup) p.getObject();
            Rectangle cellRect;
            TableColumn aColumn;
            int columnWidth;
            if (table.getComponentOrientation().isLeftToRight()) {
                cellRect = ((ELTable)table).getCellRect(p, cMin, true);
                for (int column = cMin; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        if (!draggedColumns.contains(aColumn))
                            paintTotal(g, cellRect, group, column);
                        cellRect.x += columnWidth;
                    }
                }
            } else {
                cellRect = ((ELTable)table).getCellRect(p, cMin, true);
                aColumn = cm.getColumn(cMin);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    if (!draggedColumns.contains(aColumn))
                        paintTotal(g, cellRect, group, cMin);
                }
                for (int column = cMin+1; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        cellRect.x -= columnWidth;
                        if (!draggedColumns.contains(aColumn))
                            paintTotal(g, cellRect, group, column);
                    }
                }
            }
        }
        // Dragged
        ListIterator i1 = list.listIterator();
        // Dragged totals are painted after all non-dragged totals, at the header's drag offset.
        while(i1.hasNext()) {
            ELObjectsPosition p = (ELObjectsPosition)i1.next();
            ELGroup group = (ELGroup) p.getObject();
            Rectangle cellRect;
            TableColumn aColumn;
            int columnWidth;
            if (table.getComponentOrientation().isLeftToRight()) {
                cellRect = ((ELTable)table).getCellRect(p, cMin, true);
                for (int column = cMin; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        if (draggedColumns.contains(aColumn))
                            paintDraggedTotal(g, cellRect, group, column);
                        cellRect.x += columnWidth;
                    }
                }
            } else {
                cellRect = ((ELTable)table).getCellRect(p, cMin, true);
                aColumn = cm.getColumn(cMin);
                if (isVisibleColumn(aColumn)) {
                    columnWidth = aColumn.getWidth();
                    cellRect.width = columnWidth - columnMargin;
                    if (draggedColumns.contains(aColumn))
                        paintDraggedTotal(g, cellRect, group, cMin);
                }
                for (int column = cMin+1; column <= cMax; column++) {
                    aColumn = cm.getColumn(column);
                    if (isVisibleColumn(aColumn)) {
                        columnWidth = aColumn.getWidth();
                        cellRect.width = columnWidth - columnMargin;
                        cellRect.x -= columnWidth;
                        if (draggedColumns.contains(aColumn))
                            paintDraggedTotal(g, cellRect, group, column);
                    }
                }
            }
        }
    }

    /**
     * Everything installUI added is removed before super.uninstallUI runs, because BasicTableUI
     * clears its table field there and the calls below need it.
     */
    public void uninstallUI(JComponent c) {
        // Removing the same listener instance that installUI created detaches it. The buttons are
        // removed from the table and their fields nulled.
        table.removeMouseListener(mouseGroupListener);
        table.remove(buttonSearchClear);
        table.remove(buttonSearch);
        table.remove(buttonSearchInDB);
        buttonSearchClear = null;
        buttonSearch = null;
        buttonSearchInDB = null;
        // The fields cleared after this call do not reference the table.
        super.uninstallUI(c);
        mouseGroupListener = null;
        draggedBackground = null;
    }


    // ELBorderedButton
    class ELBorderedButton extends JButton {
        /**
         * Each button builds its own bevel border.
         */
        Border border2 = BorderFactory.createBevelBorder(BevelBorder.RAISED);

        public ELBorderedButton() {
            super();
        }

        /**
         * Under the Motif look and feel any border is replaced by a raised bevel. Other looks
         * keep the border they set.
         */
        public void setBorder(Border b) {
            // setBorder is also called when the look and feel installs the button's UI, so under
            // Motif the bevel replaces the border the look and feel would set. The look and feel
            // ID is compared exactly and case-sensitively.
            String ui = UIManager.getLookAndFeel().getID();
            if (ui.compareTo("Motif")==0)
                super.setBorder(border2);
            else
                super.setBorder(b);
        }
    }

    // MouseGroupHandler
    /**
     * Mouse handler for opening or closing groups.
     */
    public class MouseGroupHandler implements MouseListener {
        private Component dispatchComponent;
        private boolean selectedOnPress;

        /**
         * Only mousePressed acts. The other callbacks are empty, so a click on a group header
         * toggles it once on press, not again on release or click.
         */
        public void mouseClicked(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        /**
         * Toggles a group open or closed when the press lands on its header. Presses anywhere else
         * are left to the table's normal mouse handling.
         */
        public void mousePressed(MouseEvent e) {
            Point p = e.getPoint();
            ELGroupModel model = (ELGroupModel)table.getModel();
            // The model does the hit test, since it alone knows where each group header lies. Null
            // means the point is not on a group header.
            ELGroup group = model.getGroupForHeaderAtPoint(p);
            if (group != null) {
                // Editing is stopped before the toggle, because opening or closing a group moves
                // rows and the edited cell could be hidden or shifted. This assumes a cell editor
                // is present whenever isEditing is true.
                if (table.isEditing())
                    table.getCellEditor().stopCellEditing();
                group.setOpened(!group.isOpened());
                // The model must recompute its state after setOpened and before the layout calls
                // below. Otherwise revalidate and repaint would use the old row layout.
                model.refreshGroupState();
                // A toggle changes the table height, so the table is revalidated for its scroll
                // pane. The row header is repainted too, to stay in line with the rows.
                table.revalidate();
                table.repaint();
                ((ELTable)table).getTableRowHeader().repaint();
            }
        }

        public void mouseReleased(MouseEvent e) {
        }
    }

}

package com.elvetro.components.plaf.basic;

import com.elvetro.components.ui.ELTable;
import com.elvetro.components.ui.table.ELColumnGroup;
import com.elvetro.components.ui.table.ELGroupModel;
import com.elvetro.components.ui.table.ELTableColumn;
import com.elvetro.components.ui.table.ELTableColumnModel;
import com.elvetro.components.ui.table.ELTableHeader;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BasicELTableHeaderUI extends BasicTableHeaderUI {
    // The sort buttons are only stamped on the titles; presses are found by getSortButtonRect.
    private BasicArrowButton buttonSortAscend = new BasicArrowButton(SwingConstants.NORTH);
    private BasicArrowButton buttonSortDescend = new BasicArrowButton(SwingConstants.SOUTH);

    protected MouseInputListener createMouseInputListener() {
        return new MouseGroupableInputHandler();
    }

    /**
     * Returns the first and the last column model index of the columns of a column or a group,
     * and the width of its visible columns.
     */
    private int[] getColumnRange(Object columnOrGroup) {
        List columns;
        if (columnOrGroup instanceof TableColumn) {
            columns = new Vector();
            columns.add(columnOrGroup);
        } else {
            columns = ((ELColumnGroup)columnOrGroup).getGroupColumns(new Vector());
        }
        ELTableColumnModel cm = (ELTableColumnModel)header.getColumnModel();
        int[] range = {-1, -1, 0};
        for (int column = 0; column < cm.getColumnCount(); column++) {
            TableColumn aColumn = cm.getColumn(column);
            if (columns.contains(aColumn)) {
                if (range[0] == -1)
                    range[0] = column;
                range[1] = column;
                if (cm.isVisibleColumn(aColumn))
                    range[2] += aColumn.getWidth();
            }
        }
        return range;
    }

    private TableCellRenderer getHeaderRenderer(TableColumn aColumn) {
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        return (renderer == null) ? header.getDefaultRenderer() : renderer;
    }

    /**
     * Returns what lies next to a dragged column or group at the column index: a column or a
     * whole group with the same parent group, or null at the edges of that parent group, so
     * dragged columns never leave it.
     */
    private Object getNeighbour(Object columnOrGroup, int column) {
        if (column < 0 || column >= header.getColumnModel().getColumnCount())
            return null;
        ELTableHeader elHeader = (ELTableHeader)header;
        TableColumn aColumn = header.getColumnModel().getColumn(column);
        List cGroups = elHeader.getColumnGroups(aColumn);
        ELColumnGroup topGroup = elHeader.getTopColumnGroup(columnOrGroup);
        // The groups of a column run from the outermost down, so the neighbour is the group just
        // below the parent group, or the column itself.
        int level = 0;
        if (topGroup != null) {
            if (cGroups == null || !cGroups.contains(topGroup))
                return null;
            level = cGroups.indexOf(topGroup) + 1;
        }
        if (cGroups == null || level >= cGroups.size())
            return aColumn;
        return cGroups.get(level);
    }

    public Dimension getPreferredSize(JComponent c) {
        // The width is the first column inset plus the visible columns. The height is the
        // deepest stack of group bands plus the highest title.
        ELTableColumnModel cm = (ELTableColumnModel)header.getColumnModel();
        int groupsHeight = 0;
        int titleHeight = 0;
        for (int column = 0; column < cm.getColumnCount(); column++) {
            TableColumn aColumn = cm.getColumn(column);
            if (cm.isVisibleColumn(aColumn)) {
                Component component = getHeaderRenderer(aColumn).getTableCellRendererComponent(header.getTable(),
                        aColumn, false, false, -1, column);
                titleHeight = Math.max(titleHeight, component.getPreferredSize().height);
                int groupHeight = 0;
                List cGroups = ((ELTableHeader)header).getColumnGroups(aColumn);
                if (cGroups != null) {
                    for (int i = 0; i < cGroups.size(); i++)
                        groupHeight += ((ELColumnGroup)cGroups.get(i)).getSize(header.getTable()).height;
                }
                groupsHeight = Math.max(groupsHeight, groupHeight);
            }
        }
        int width = ((ELGroupModel)header.getTable().getModel()).getFirstColumnInset() + cm.getTotalColumnWidth();
        return new Dimension(width, groupsHeight + titleHeight);
    }

    /**
     * The two sort buttons sit at the trailing edge of a title: ascending in the upper half,
     * descending in the lower half.
     */
    private Rectangle getSortButtonRect(Rectangle cellRect, boolean isAscent) {
        Rectangle r = new Rectangle(cellRect.x, cellRect.y, 12, cellRect.height / 2);
        if (header.getComponentOrientation().isLeftToRight())
            r.x += cellRect.width - r.width;
        if (!isAscent)
            r.y += r.height;
        return r;
    }

    public void paint(Graphics g, JComponent c) {
        if (header.getColumnModel().getColumnCount() <= 0) {
            return;
        }
        // The dragged column or group is painted last, moved by the drag distance, over the rest.
        paintCells(g, false);
        paintCells(g, true);
    }

    private void paintCell(Graphics g, Rectangle cellRect, Object columnOrGroup, TableCellRenderer renderer,
            int column, boolean isDragged) {
        // The renderer gets the column or the group itself; a dragged one is painted selected.
        Component component = renderer.getTableCellRendererComponent(header.getTable(), columnOrGroup,
                isDragged, false, -1, column);
        rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }

    private void paintCells(Graphics g, boolean dragged) {
        ELTableHeader elHeader = (ELTableHeader)header;
        ELTableColumnModel cm = (ELTableColumnModel)header.getColumnModel();
        boolean ltr = header.getComponentOrientation().isLeftToRight();
        Object draggedObject = elHeader.getDraggedGroupableColumn();
        HashSet draggedColumns = elHeader.getDraggedColumns();
        int draggedDistance = dragged ? header.getDraggedDistance() : 0;
        // Each group is painted once, above the first visible column it spans, with the same
        // geometry as ELTableHeader.getColumnAtPoint.
        HashSet paintedGroups = new HashSet();
        for (int column = 0; column < cm.getColumnCount(); column++) {
            TableColumn aColumn = cm.getColumn(column);
            if (!cm.isVisibleColumn(aColumn))
                continue;
            Rectangle cellRect = header.getHeaderRect(column);
            List cGroups = elHeader.getColumnGroups(aColumn);
            if (cGroups != null) {
                int groupHeight = 0;
                // The dragged group and the groups inside it move together.
                boolean draggedGroup = false;
                for (int i = 0; i < cGroups.size(); i++) {
                    ELColumnGroup cGroup = (ELColumnGroup)cGroups.get(i);
                    Dimension d = cGroup.getSize(header.getTable());
                    draggedGroup = draggedGroup || (cGroup == draggedObject);
                    if (paintedGroups.add(cGroup) && (draggedGroup == dragged)) {
                        Rectangle groupRect = new Rectangle(ltr ? cellRect.x : cellRect.x + cellRect.width - d.width,
                                groupHeight, d.width, d.height);
                        groupRect.x += draggedDistance;
                        paintCell(g, groupRect, cGroup, cGroup.getHeaderRenderer(), column, dragged);
                    }
                    groupHeight += d.height;
                }
            }
            if (draggedColumns.contains(aColumn) == dragged) {
                cellRect.x += draggedDistance;
                paintCell(g, cellRect, aColumn, getHeaderRenderer(aColumn), column, dragged);
                if ((aColumn instanceof ELTableColumn) && elHeader.isSortButtonsVisible()) {
                    Rectangle r = getSortButtonRect(cellRect, true);
                    rendererPane.paintComponent(g, buttonSortAscend, header, r.x, r.y, r.width, r.height, true);
                    r = getSortButtonRect(cellRect, false);
                    rendererPane.paintComponent(g, buttonSortDescend, header, r.x, r.y, r.width, r.height, true);
                }
            }
        }
    }


    // MouseGroupableInputHandler
    /**
     * Mouse handler for resizing columns, dragging columns and groups, and the sort buttons.
     */
    public class MouseGroupableInputHandler extends MouseInputHandler {
        private int mouseXOffset;

        /**
         * Returns the column whose edge is within 3 pixels of the point on a title, if it may be
         * resized; group bands have no resizable edges.
         */
        private TableColumn getResizingColumn(Point p) {
            int column = header.columnAtPoint(p);
            if (column == -1 || !(((ELTableHeader)header).getColumnAtPoint(p) instanceof TableColumn))
                return null;
            Rectangle r = header.getHeaderRect(column);
            if (p.x >= r.x + 3 && p.x < r.x + r.width - 3)
                return null;
            // Near the leading edge the previous visible column is resized.
            ELTableColumnModel cm = (ELTableColumnModel)header.getColumnModel();
            boolean leading = (p.x < r.x + r.width / 2) == header.getComponentOrientation().isLeftToRight();
            int resizingIndex = leading ? cm.getPreviousVisibleColumn(column) : column;
            if (resizingIndex == -1)
                return null;
            TableColumn resizingColumn = cm.getColumn(resizingIndex);
            return (header.getResizingAllowed() && resizingColumn.getResizable()) ? resizingColumn : null;
        }

        public void mouseDragged(MouseEvent e) {
            if (!header.isEnabled())
                return;
            boolean ltr = header.getComponentOrientation().isLeftToRight();
            TableColumn resizingColumn = header.getResizingColumn();
            Object draggedObject = ((ELTableHeader)header).getDraggedGroupableColumn();
            if (resizingColumn != null) {
                resizingColumn.setWidth(ltr ? e.getX() - mouseXOffset : mouseXOffset - e.getX());
            } else if (draggedObject != null) {
                int draggedDistance = e.getX() - mouseXOffset;
                // Right to left, a move to the right goes to lower column indexes.
                int direction = ((draggedDistance < 0) == ltr) ? -1 : 1;
                int[] range = getColumnRange(draggedObject);
                Object neighbour = getNeighbour(draggedObject, (direction == 1) ? range[1] + 1 : range[0] - 1);
                if (neighbour != null) {
                    int[] neighbourRange = getColumnRange(neighbour);
                    // Past half the neighbour's width the neighbour's columns jump to the other
                    // side of the dragged ones.
                    if (Math.abs(draggedDistance) > neighbourRange[2] / 2) {
                        TableColumnModel cm = header.getColumnModel();
                        for (int i = neighbourRange[0]; i <= neighbourRange[1]; i++) {
                            if (direction == 1)
                                cm.moveColumn(i, range[0] + i - neighbourRange[0]);
                            else
                                cm.moveColumn(neighbourRange[0], range[1]);
                        }
                        int shift = (draggedDistance < 0) ? -neighbourRange[2] : neighbourRange[2];
                        mouseXOffset += shift;
                        draggedDistance -= shift;
                    }
                }
                // BasicELTableUI paints the dragged cells of the table from the drag distance.
                header.setDraggedDistance(draggedDistance);
                header.repaint();
                header.getTable().repaint();
            }
        }

        public void mouseMoved(MouseEvent e) {
            if (!header.isEnabled())
                return;
            header.setCursor((getResizingColumn(e.getPoint()) == null) ? null
                    : Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
        }

        public void mousePressed(MouseEvent e) {
            if (!header.isEnabled())
                return;
            ELTableHeader elHeader = (ELTableHeader)header;
            header.setResizingColumn(null);
            elHeader.setDraggedGroupableColumn(null);
            header.setDraggedDistance(0);
            Point p = e.getPoint();
            Object columnOrGroup = elHeader.getColumnAtPoint(p);
            if (columnOrGroup == null)
                return;
            // An edge resizes, a sort button sorts, anything else starts a drag.
            TableColumn resizingColumn = getResizingColumn(p);
            Rectangle cellRect = elHeader.getHeaderRectAtPoint(p);
            if (resizingColumn != null) {
                header.setResizingColumn(resizingColumn);
                if (header.getComponentOrientation().isLeftToRight())
                    mouseXOffset = p.x - resizingColumn.getWidth();
                else
                    mouseXOffset = p.x + resizingColumn.getWidth();
            } else if ((columnOrGroup instanceof ELTableColumn) && elHeader.isSortButtonsVisible()
                    && (getSortButtonRect(cellRect, true).contains(p) || getSortButtonRect(cellRect, false).contains(p))) {
                ELTable table = (ELTable)header.getTable();
                ((ELGroupModel)table.getModel()).sortGroup((TableColumn)columnOrGroup,
                        getSortButtonRect(cellRect, true).contains(p));
                table.repaint();
                table.getTableRowHeader().repaint();
            } else if (header.getReorderingAllowed()) {
                elHeader.setDraggedGroupableColumn(columnOrGroup);
                mouseXOffset = p.x;
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (!header.isEnabled())
                return;
            header.setResizingColumn(null);
            ((ELTableHeader)header).setDraggedGroupableColumn(null);
            header.setDraggedDistance(0);
            header.repaint();
            header.getTable().repaint();
        }
    }

}

/*
 * Draws a fixed-width strip beside an ELTable whose model is an ELGroupModel, showing each group's
 * data size and each row's row index as small labels. On paint it asks the model which group
 * headers and rows fall inside the clip and stamps them through one shared CellRendererPane,
 * groups first, then rows. Its width fits the text of the model's data-vector size, with a floor
 * of 18 pixels, and its height follows the table. A mouse handler spots a row whose bottom edge is
 * near the pointer, shows a resize cursor there, and on drag writes new row heights into the model
 * before revalidating and repainting both the table and the header.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELTable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.MouseInputListener;

/**
 * Row header showing row numbers and group sizes; row borders can be dragged to resize rows.
 */
@SuppressWarnings("all")
public class ELTableRowHeader extends JComponent
{
    private GroupRenderer groupRenderer;
    private MouseInputListener mouseInputListener;
	/**
	 * Both renderers are painted through this one pane, so each renderer is re-prepared just
	 * before it is stamped.
	 */
	protected CellRendererPane rendererPane;
    /**
     * Shared by all instances; the handler shows it while the pointer is over a row border.
     */
    private static Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
    /**
     * Created lazily by getRowFont.
     */
    private Font rowFont;
    private RowRenderer rowRenderer;
	private ELTable table;

/**
 * 
 * @param table
 *            table this header belongs to
 */
public ELTableRowHeader(ELTable table)
{
    this.table = table;
    rowRenderer = new RowRenderer();
    groupRenderer = new GroupRenderer();
    rendererPane = new CellRendererPane();
    // The renderer pane is added as a child so the renderers stamped through it have a parent in
    // the component hierarchy.
    add(rendererPane);
    mouseInputListener = new MouseInputHandler();
    // One handler gets both button and motion events, so press, drag and release share its state.
    addMouseListener(mouseInputListener);
    addMouseMotionListener(mouseInputListener);
}


/**
 * ELTableRowHeader
 */
public ELTableRowHeader()
{
    // The table stays null until setTable is called; in that state paintComponent only fills the
    // background.
    this(null);
}


/**
 * Takes the absolute width, caps it at Integer.MAX_VALUE, and pairs it with the table's
 * getTableHeight so the header is exactly as tall as the table; for example, width 25 gives (25,
 * tableHeight).
 */
private Dimension createTableSize(long width)
{
    int height = table.getTableHeight();
    long tmp = Math.abs(width);
    if (tmp > Integer.MAX_VALUE)
    {
        tmp = Integer.MAX_VALUE;
    }
    return new Dimension((int)tmp, height);
}


/**
 * @see javax.swing.JComponent#getMaximumSize()
 */
public Dimension getMaximumSize()
{
    // Minimum, maximum and preferred sizes are all equal, so a layout can neither stretch nor
    // squeeze the strip.
    return getPreferredSize();
}


/**
 * @see javax.swing.JComponent#getMinimumSize()
 */
public Dimension getMinimumSize()
{
    return getPreferredSize();
}


/**
 * @see javax.swing.JComponent#getPreferredSize()
 */
public Dimension getPreferredSize()
{

    // The text measured is the number of entries in the data vector, so the width grows with the
    // digit count; 1500 entries measure "1500".
    String s = "" + ((ELGroupModel) this.table.getModel()).getDataVector().size();
    FontMetrics fm = getFontMetrics(getRowFont());

    // Adds 6 pixels of padding, then applies an 18-pixel floor: text 20 pixels wide gives 26, and
    // text 10 pixels wide gives 16, which is raised to 18.
    int w = fm.stringWidth(s) + 6;
    long width;
    if (w > 18)
    {
        width = w;
    }
    else
    {
        width = 18;
    }
    return createTableSize(width);
}


public Font getRowFont()
{
    if (rowFont == null)
    {
        // A plain 10-point font is created on first use. The renderers copy this font in their
        // constructors, so a later setRowFont changes only the width measured in getPreferredSize,
        // not the painted labels.
        rowFont = new Font("Lusida Sans", Font.PLAIN, 10);
    }
    return rowFont;
}


/**
 * Gets table.
 * 
 * @return Returns table.
 */
public ELTable getTable()
{

    return this.table;
}


/**
 * Returns the visible rectangle of the scroll pane's row-header viewport only when this component
 * sits in a viewport directly inside a JScrollPane that has a row header; otherwise it returns
 * null.
 */
protected Rectangle getViewRect()
{
    Container p;
    p = getParent();
    if (p instanceof JViewport)
    {
        Container gp = p.getParent();
        if (gp instanceof JScrollPane)
        {
            JScrollPane scrollPane = (JScrollPane)gp;
            if (scrollPane.getRowHeader() != null)
            {
                return scrollPane.getRowHeader().getViewRect();
            }
        }
    }
    return null;
}


protected void paintComponent(Graphics g)
{
    if (isOpaque())
    {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }
    // With no table, rows or columns, only the background fill above is done.
    if ((table == null) || (table.getRowCount() <= 0) || (table.getColumnCount() <= 0))
    {
        return;
    }
    Rectangle clip = g.getClipBounds();
    Point upperLeft = clip.getLocation();
    // This is the inclusive bottom-right pixel of the clip: a clip at (0,0) that is 40 by 100
    // gives (39,99).
    Point lowerRight = new Point(clip.x + clip.width - 1, clip.y + clip.height - 1);
    List groupHeaders = ((ELGroupModel) this.table.getModel()).groupHeadersToPaint(upperLeft, lowerRight);
    // Groups are painted before rows, so a row cell drawn at the same spot covers the group cell.
    paintGroups(g, groupHeaders);
    List rows = ((ELGroupModel) this.table.getModel()).rowsToPaint(upperLeft, lowerRight);
    paintRows(g, rows);
    Rectangle v = getViewRect();
    // Draws a gray line along the top edge of the visible area when the row-header viewport is
    // known.
    if (v != null)
    {
        g.setColor(Color.gray);
        g.drawLine(0, v.y, getWidth(), v.y);
    }
}


private void paintGroups(Graphics g, List list)
{
    if (list == null)
    {
        return;
    }
    // x = 1 and width - 2 leave a one-pixel margin on each side; y and height are taken from each
    // position.
    Rectangle cellRect = new Rectangle(1, 0, getWidth() - 2, 0);
    ListIterator i = list.listIterator();
    while (i.hasNext())
    {
        ELObjectsPosition p = (ELObjectsPosition) i.next();
        ELGroup group = (ELGroup) p.getObject();
        cellRect.y = p.getY();
        cellRect.height = p.getHeight();
        this.groupRenderer.prepare(group, false);
        // The final true asks the pane to validate the renderer before painting it at the given
        // bounds.
        this.rendererPane.paintComponent(g, groupRenderer, this, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }
}


private void paintRows(Graphics g, List list)
{
    if (list == null)
    {
        return;
    }
    ((ELGroupModel) this.table.getModel()).getDataVector();
    Rectangle cellRect = new Rectangle(1, 0, getWidth() - 2, 0);
    ListIterator i = list.listIterator();
    while (i.hasNext())
    {
        ELObjectsPosition p = (ELObjectsPosition) i.next();
        Vector row = (Vector) p.getObject();
        cellRect.y = p.getY();
        cellRect.height = p.getHeight();
        // The row label is taken from the position's row index, not from the row vector.
        this.rowRenderer.prepare(p, false);
        this.rendererPane.paintComponent(g, rowRenderer, this, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }
}


public void setRowFont(Font rowFont)
{
    this.rowFont = rowFont;
}


/**
 * Sets table.
 * 
 * @param table
 *            The table to set
 */
public void setTable(ELTable table)
{

    this.table = table;
}


/**
 * Between a press and its release, resizingRow holds the row being resized and mouseYOffset holds
 * the y of the last applied drag step.
 */
private class MouseInputHandler implements MouseInputListener
{
    private int mouseYOffset;
    /**
     * Holds whichever cursor is not currently shown; swapCursor exchanges the two, so the resize
     * cursor starts in reserve.
     */
    private Cursor otherCursor = resizeCursor;
    private Object resizingRow = null;

    // Returns the row whose bottom border lies within 2 pixels of the point, or null.
    private Object getResizingRow(java.awt.Point p)
    {
        int y = 0;
        Rectangle r = getViewRect();
        // Only rows painted in the visible row-header area are candidates.
        List paintedRows = ((ELGroupModel) table.getModel()).rowsToPaint(new Point(r.x, r.y), new Point(r.x, r.y + r.height));
        ListIterator i = paintedRows.listIterator();
        while (i.hasNext())
        {
            ELObjectsPosition op = (ELObjectsPosition) i.next();
            y = op.getY() + op.getHeight();
            // A band of ±2 pixels around each bottom edge: an edge at 40 matches y from 38 to 42.
            // The first match in list order wins.
            if ((p.y >= (y - 2)) && (p.y <= (y + 2)))
            {
                return op.getObject();
            }
        }
        return null;
    }


    public void mouseClicked(MouseEvent e)
    {
    }


    public void mouseDragged(MouseEvent e)
    {
        if (resizingRow != null)
        {
            ELGroupModel model = (ELGroupModel) table.getModel();
            // The new height is the current height plus the movement since the last applied step:
            // height 20, offset 100 and pointer at 107 give 27.
            int pendingHeight = model.getRowHeight(resizingRow) + e.getY() - mouseYOffset;
            // Results under 5 are ignored, and mouseYOffset keeps its old value, so the movement
            // accumulates until the height reaches at least 5.
            if (pendingHeight >= 5)
            {
                int index = model.getObjectRow(resizingRow);
                // With Shift held, the one-argument setRowHeights is called; otherwise only the
                // dragged row's index is passed.
                if (e.isShiftDown())
                {
                    model.setRowHeights(pendingHeight);
                }
                else
                {
                    model.setRowHeights(pendingHeight, new int[]{index});
                }
                
                table.revalidate();
                table.repaint();
                ELTableRowHeader.this.revalidate();
                ELTableRowHeader.this.repaint();
                // The offset moves to this point, so the next drag event is measured from here.
                mouseYOffset = e.getY();
            }
        }
    }


    public void mouseEntered(MouseEvent e)
    {
    }


    public void mouseExited(MouseEvent e)
    {
    }


    public void mouseMoved(MouseEvent e)
    {
        boolean inResizeArea = (this.getResizingRow(e.getPoint()) != null);
        boolean isResizing = (getCursor() == resizeCursor);
        // The cursor is swapped only when being in a resize area disagrees with whether the resize
        // cursor is showing.
        if (inResizeArea != isResizing)
        {
            swapCursor();
        }
    }


    public void mousePressed(MouseEvent e)
    {
        // A press away from any border leaves resizingRow null, so the drags that follow change
        // nothing.
        resizingRow = getResizingRow(e.getPoint());
        mouseYOffset = e.getY();
    }


    public void mouseReleased(MouseEvent e)
    {
        resizingRow = null;
        mouseYOffset = 0;
    }


    private void swapCursor()
    {
        Cursor tmp = getCursor();
        setCursor(otherCursor);
        otherCursor = tmp;
    }
}


/**
 * A centred, opaque label with an etched border. Its text is the group's data size, and its
 * colours are the first gradient colours of the group's header background and foreground.
 */
private class GroupRenderer extends JLabel
{
    private boolean isSelected = false;

    public GroupRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(true);
        setFont(getRowFont());
        setBorder(BorderFactory.createEtchedBorder());
    }


    public void prepare(ELGroup group, boolean isSelected)
    {
        this.isSelected = isSelected;
        setText("" + group.getData().size());
        setBackground(group.getAttribute().getHeaderAttribute().getBackgroundAttribute().getGradientColor1());
        setForeground(group.getAttribute().getHeaderAttribute().getForegroundAttribute().getGradientColor1());
    }
}


/**
 * A centred, opaque label with a raised bevel border, showing the row index taken from the
 * position.
 */
private class RowRenderer extends JLabel
{
    private boolean isSelected = false;

    public RowRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(true);
        setFont(getRowFont());
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    }


    public void prepare(ELObjectsPosition p, boolean isSelected)
    {
        this.isSelected = isSelected;
        setText("" + p.getRowIndex());
    }
}
}

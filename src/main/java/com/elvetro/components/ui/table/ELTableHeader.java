package com.elvetro.components.ui.table;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Header that stacks column-group bands above the column titles. Hit testing and header rectangles
 * skip hidden columns, add the model's first-column inset, and mirror positions for right-to-left
 * orientation.
 */
public class ELTableHeader extends JTableHeader {
	protected Vector columnGroups = null;
	protected int columnMarginX;
	protected int columnMarginY;
	/**
	 * Reused on every call: getDraggedColumns clears and refills this same set, so callers must
	 * not hold the returned set across calls.
	 */
	private HashSet draggedColumns = new HashSet();
	/**
	 * Holds either a TableColumn or an ELColumnGroup; getDraggedColumns casts anything that is not
	 * a TableColumn to ELColumnGroup.
	 */
	protected Object draggedGroupableColumn; // it could be a group or a
												// column
	private boolean sortButtonsVisible = true;
	private static final String uiClassID = "BasicELTableHeaderUI";

	/**
	 * constructor that accepts only a column model as an argument
	 * 
	 * @param cm
	 *            column model
	 */
	public ELTableHeader(TableColumnModel cm) {
		super(cm);
	}

	/**
	 * Constructs a header with a default header column model.
	 */
	public ELTableHeader() {
		// JTableHeader replaces a null model with its default column model.
		this(null);
	}

	/**
	 * Add specified column group to the container list
	 * 
	 * @param g
	 *            the column group
	 */
	public void addColumnGroup(ELColumnGroup g) {
		// The vector is created even when g is null, so after any call getColumnGroups() returns a
		// non-null, possibly empty vector.
		if (columnGroups == null) {
			columnGroups = new Vector();
		}
		if (g != null) {
			columnGroups.add(g);
		}
	}

	/**
	 * We use this method whenever we want to know on what column the mouse is
	 * 
	 */
	public int columnAtPoint(Point point) {
		// Converts to column-model coordinates, which start at 0 after the inset. The table model
		// must be an ELGroupModel. Right to left, with table width 500, point.x 120 and inset 10,
		// x = 500 - 120 - 10 = 370.
		int x = point.x
				- ((ELGroupModel) getTable().getModel())
						.getFirstColumnInset();
		if (!getComponentOrientation().isLeftToRight()) {
			x = getWidthInRightToLeft()
					- point.x
					- ((ELGroupModel) getTable().getModel())
							.getFirstColumnInset();
		}
		return getColumnModel().getColumnIndexAtX(x);
	}

	/**
	 * This method is used to obtain the column (or the column group) given a
	 * certain position
	 * 
	 * @param p
	 *            the position
	 * @return If the position is not invalid, @TableColumn or @ELColumnGroup,
	 *         null otherwise.
	 */
	public Object getColumnAtPoint(Point p) {
		// Walks visible columns in model order. Each column's group bands are tested before its
		// title cell, so a point inside a band returns the group. The table h builds and tests
		// each group only once, at the first column it spans. Later columns still add its height.
		ELTableColumnModel cm = (ELTableColumnModel) getColumnModel();
		if (cm != null) {
			if (cm.getColumnCount() <= 0) {
				return null;
			}
			boolean ltr = getComponentOrientation().isLeftToRight();

			int cMin = 0;
			int cMax = cm.getColumnCount() - 1;

			Dimension size = getSize();
			Rectangle cellRect = null;
			Hashtable h = new Hashtable();

			boolean bFirstColumn = true;
			for (int column = cMin; column <= cMax; column++) {
				TableColumn aColumn = cm.getColumn(column);
				if (cm.isVisibleColumn(aColumn)) {
					int groupHeight = 0;
					int columnWidth = aColumn.getWidth();
					// The first visible column takes its rectangle from getHeaderRect, which
					// already applies the inset and mirroring. After that, right to left moves
					// left before testing, and left to right moves right after testing.
					if (bFirstColumn == true) {
						bFirstColumn = false;
						cellRect = getHeaderRect(column);
					} else if (ltr == false) {
						cellRect.x -= columnWidth;
					}
					cellRect.width = columnWidth;

					Vector cGroups = (Vector) getColumnGroups(aColumn);
					if (cGroups != null) {
						int cGroupsSize = cGroups.size();
						for (int i = 0; i < cGroupsSize; i++) {
							ELColumnGroup cGroup = (ELColumnGroup) cGroups.elementAt(i);

							Rectangle groupRect = (Rectangle) h.get(cGroup);
							if (groupRect == null) {
								groupRect = new Rectangle(cellRect);
								Dimension d = cGroup.getSize(getTable());
								groupRect.width = d.width;
								groupRect.height = d.height;
								groupRect.y = groupHeight;
								if (ltr == false) {
									// Right to left, the group's right edge lines up with the
									// right edge of its first column, and the group extends
									// leftward by its width.
									groupRect.x = cellRect.x + cellRect.width - d.width;
								}
								h.put(cGroup, groupRect);
								if (groupRect.contains(p)) {
									return cGroup;
								}
							}
							groupHeight += groupRect.height;
						}
					}
					// The title cell fills the space from below the stacked group bands to the
					// bottom of the header.
					cellRect.height = size.height - groupHeight;
					cellRect.y = groupHeight;

					if (cellRect.contains(p)) {
						return cm.getColumn(column);
					}
					if (ltr == true) {
						cellRect.x += columnWidth;
					}
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Returns all the group of the specified column
	 * 
	 * @param column
	 *            the column
	 * @return a list containing all its groups, or null if no groups exist
	 */
	public List getColumnGroups(TableColumn column) {
		// The answer comes from the first top-level group, in insertion order, that returns a
		// non-null list. A fresh accumulator vector is passed to each group.
		if (columnGroups == null) {
			return null;
		}

		int columnGroupsSize = columnGroups.size();
		for (int i = 0; i < columnGroupsSize; i++) {
			ELColumnGroup cGroup = (ELColumnGroup) columnGroups.elementAt(i);
			Vector v_ret = (Vector) cGroup.getColumnGroups(column, new Vector());
			if (v_ret != null) {
				return v_ret;
			}
		}
		return null;
	}

	/** 
	 * Returns all the column groups 
	 * 
	 * @return a vector containing all the column groups, 
	 * or null if no groups exist.
	 */
	public Vector getColumnGroups() {
		// Returns the live vector, not a copy. It is null until addColumnGroup is first called.
		return columnGroups;
	}

	/**
	 * Returns the dragged columns
	 * 
	 * @return an Hashset with the dragged columns
	 */
	public HashSet getDraggedColumns() {
		Object draggedObject = getDraggedGroupableColumn();
		draggedColumns.clear();
		if (draggedObject == null) {
			return draggedColumns;
		}
		if (draggedObject instanceof TableColumn) {
			draggedColumns.add(draggedObject);
		} else {
			draggedColumns.addAll(((ELColumnGroup) draggedObject).getGroupColumns(new Vector()));
		}
		return draggedColumns;
	}

	/**
	 * Returns the column or the column group that is being dragged.
	 */
	public Object getDraggedGroupableColumn() {
		return draggedGroupableColumn;
	}

	/**
	 * Returns the rectangle containing the header tile of the specified column
	 * <I>column</I>. If <I>column</I> is not a valid index, the rectangle
	 * representing the space immediately after the last column is returned. If
	 * the TableHeader's <code>componentOrientation</code> is RightToLeft, this
	 * method returns the rectangle containing the header title of the column at
	 * the specified distance from the right edge of the column model's total
	 * width, eg.,
	 * <pre>
	 * 
	 *  tableHeader.getHeaderRect(0);
	 *  
	 * </pre>
	 * 
	 * refers to the first column of the tableColumnModel if the component
	 * orientation is leftToRight. If rightToLeft, this same code returns the
	 * last column in the tableColumnModel.
	 * 
	 * 
	 * @param column
	 *            the column
	 * @return the rectangle representing the space immediately after the last
	 *         column if <I>column</I> is not valid, otherwise the rectangle
	 *         containing the header title of the column
	 * 
	 */
	public Rectangle getHeaderRect(int column) {
		// Only visible columns before the index count toward x. With inset 10 and widths 50,
		// hidden 80, 60, column 2 gets x = 10 + 50 = 60. Right to left on a 500-wide table, x =
		// 500 - 60 - 60 = 380.
		Rectangle r = new Rectangle();
		ELTableColumnModel cm = (ELTableColumnModel) getColumnModel();

		// Size of the header height
		r.height = getHeight();

		// Calculate the column's x offset
		if (column < 0) {
			// For an out-of-range index the width is 0. It sits at the leading edge for negative
			// indices and at the trailing edge for indices past the end.
			if (!getComponentOrientation().isLeftToRight()) {
				r.x = getWidthInRightToLeft();
			}
		} else if (column < cm.getColumnCount()) {
			r.x = ((ELGroupModel) getTable().getModel()).getFirstColumnInset();
			for (int i = 0; i < column; i++) {
				if (cm.isVisibleColumn(cm.getColumn(i))) {
					r.x += cm.getColumn(i).getWidth();
				}
			}

			if (getComponentOrientation().isLeftToRight() == false)
				r.x = getWidthInRightToLeft() - r.x - cm.getColumn(column).getWidth();

			r.width = cm.getColumn(column).getWidth();
		} else {
			if (getComponentOrientation().isLeftToRight()) {
				r.x = getWidth();
			}
		}

		// Calculate the header height
		if (column < 0 || column >= cm.getColumnCount()) {
			return r;
		}
		TableColumn aColumn = cm.getColumn(column);
		// y moves below the total height of the column's groups, and height shrinks by the same
		// amount.
		Vector cGroups = (Vector) getColumnGroups(aColumn);
		if (cGroups != null) {
			Hashtable h = new Hashtable();

			int columnMargin = 0;
			int groupHeight = 0;
			int cGroupsSize = cGroups.size();

			for (int i = 0; i < cGroupsSize; i++) {
				ELColumnGroup cGroup = (ELColumnGroup) cGroups.elementAt(i);
				Rectangle groupRect = (Rectangle) h.get(cGroup);

				if (groupRect == null) {
					groupRect = new Rectangle();
					Dimension d = cGroup.getSize(getTable());
					groupRect.width = d.width - columnMargin;
					groupRect.height = d.height;

					h.put(cGroup, groupRect);
				}
				groupHeight += groupRect.height;
			}

			r.y = groupHeight;
			r.height -= groupHeight;
		}
		return r;

	}

	/**
	 * Returns the rectangle containing the header tile of the specified column
	 * at the point location. Calculate it making abstraction of the maximal
	 * width of the header of the column.
	 * 
	 * @param p
	 *            the position
	 * @return the header rectangle
	 */
	public Rectangle getHeaderRectAtPoint(Point p) {
		// Uses the same walk as getColumnAtPoint but returns the rectangle hit, either a group
		// band or a title cell.
		ELTableColumnModel cm = (ELTableColumnModel) getColumnModel();
		if (cm == null) {
			return null;
		} else {
			if (cm.getColumnCount() <= 0) {
				return null;
			}
			boolean ltr = getComponentOrientation().isLeftToRight();

			int cMin = 0;
			int cMax = cm.getColumnCount() - 1;

			Dimension size = getSize();
			Rectangle cellRect = null;
			Hashtable h = new Hashtable();

			boolean bFirstColumn = true;
			for (int column = cMin; column <= cMax; column++) {
				TableColumn aColumn = cm.getColumn(column);
				if (cm.isVisibleColumn(aColumn)) {
					int groupHeight = 0;
					int columnWidth = aColumn.getWidth();
					if (bFirstColumn == true) {
						bFirstColumn = false;
						cellRect = getHeaderRect(column);
					} else if (ltr == false) {
						cellRect.x -= columnWidth;
					}
					cellRect.width = columnWidth;

					Vector cGroups = (Vector) getColumnGroups(aColumn);
					if (cGroups != null) {
						int cGroupsSize = cGroups.size();
						for (int i = 0; i < cGroupsSize; i++) {
							ELColumnGroup cGroup = (ELColumnGroup) cGroups.elementAt(i);

							Rectangle groupRect = (Rectangle) h.get(cGroup);
							if (groupRect == null) {
								groupRect = new Rectangle(cellRect);
								Dimension d = cGroup.getSize(getTable());
								groupRect.width = d.width;
								groupRect.height = d.height;
								groupRect.y = groupHeight;
								if (ltr == false) {
									groupRect.x = cellRect.x + cellRect.width - d.width;
								}
								h.put(cGroup, groupRect);
								if (groupRect.contains(p)) {
									return groupRect;
								}
							}
							groupHeight += groupRect.height;
						}
					}
					cellRect.height = size.height - groupHeight;
					cellRect.y = groupHeight;
					if (cellRect.contains(p)) {
						return cellRect;
					}
					if (ltr == true) {
						cellRect.x += columnWidth;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Returns the top column group of the <I>column</I>.
	 * 
	 * @param column
	 *            the column
	 * @return the top group of the specified column if it has any,
	 *         <code>null</code> otherwise
	 */
	public ELColumnGroup getTopColumnGroup(Object column) {
		if (columnGroups == null) {
			return null;
		}

		// Top-level groups are asked in insertion order, and the first non-null answer wins.
		for (int i = 0; i < columnGroups.size(); i++) {
			ELColumnGroup group = (ELColumnGroup) columnGroups.elementAt(i);
			ELColumnGroup TopGroup = group.getTopColumnGroup(column);
			if (TopGroup != null) {
				return TopGroup;
			}
		}
		return null;
	}

	/**
	 * Returns the key of the look and feel (L&F) class that renders this
	 * component.
	 * 
	 * @return the UI class ID of this component
	 * 
	 */

	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Returns the width of the table header in case is component orientation is
	 * right to left.
	 */
	private int getWidthInRightToLeft() {
		// When attached, mirroring uses the table's width so header and body columns line up.
		// Otherwise it uses the header's own width.
		if (table != null) {
			return table.getWidth();
		}
		return super.getWidth();
	}

	/**
	 * Look if the buttons sort are visible
	 * 
	 * @return true if the buttons sort are visible
	 */
	public boolean isSortButtonsVisible() {
		return sortButtonsVisible;
	}

	/**
	 * Package of the fallback UI delegate class.
	 */
	private static final String UIPREFIX = "com.elvetro.components.plaf.basic.";

	protected ComponentUI registerUIDelegate() {
		// A UIManager entry under this key takes precedence. It must hold a ComponentUI instance,
		// because a class-name string would fail the cast.
		ComponentUI compUI = (ComponentUI) UIManager.get(uiClassID);
		if (compUI == null) {
			String uiDelegateClassName = (UIPREFIX + uiClassID);
			try {
				// Reflection needs a public no-argument constructor. Any exception is printed, and
				// null is returned and passed to setUI.
				compUI = (ComponentUI) Class.forName(uiDelegateClassName).newInstance();
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		return compUI;
	}

	/**
	 * Sets the dragged column or the group that is being dragged.
	 * 
	 * @param DraggedGroupableColumn
	 *            the column or the group
	 */
	public void setDraggedGroupableColumn(Object DraggedGroupableColumn) {
		this.draggedGroupableColumn = DraggedGroupableColumn;
	}

	/**
	 * Set the look of the buttons sort in the headers.
	 * 
	 * @param visible
	 *            <code>true</code> if the buttons sort are visible
	 */
	public void setSortButtonsVisible(boolean visible) {
		this.sortButtonsVisible = visible;
	}

	/**
	 * Updates the header based on L&F utility.
	 */
	public void updateUI() {
		setUI(registerUIDelegate());

		// Runs after the delegate swap because the new UI can change header sizes.
		resizeAndRepaint();

		invalidate();
	}
}

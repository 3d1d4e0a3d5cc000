/*
 * Represents one node of a multi-level table header tree. Each group holds a header text, a
 * renderer and an ordered list of children, where each child is a TableColumn or a nested group.
 * The lookup methods walk this tree recursively. getColumnGroups returns the chain of groups from
 * this one down to the group that directly holds a column. getTopColumnGroup returns only that
 * holding group, and getGroupColumns flattens the tree into its leaf columns. getSize takes the
 * header height from the renderer and adds up the widths of visible children, so the table's
 * column model must be an ELTableColumnModel.
 */
package com.elvetro.components.ui.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ELColumnGroup {

  protected String text;

  protected TableCellRenderer renderer;

  /**
   * Only TableColumn or ELColumnGroup elements belong here, because getSize casts every element
   * that is not a TableColumn to ELColumnGroup.
   */
  protected Vector columnsVector; // contain Column or other ColumnGroup

  boolean isResizable;

  private ELLabelAttribute headerAttribute;

  /**
   * A null renderer falls back to ELTableHeaderRenderer. setHeaderRenderer also ignores null, so
   * getSize always has a renderer to call.
   */
  public ELColumnGroup(TableCellRenderer renderer, String text) {

    if (renderer == null) {
      this.renderer = new ELTableHeaderRenderer();
    }
    else {
      this.renderer = renderer;
    }
    this.text = text;
    isResizable = true;
    columnsVector = new Vector();
  }

  public ELColumnGroup(String text) {

    this(null, text);
  }

  public void add(Object obj) {

    if (obj == null) {
      return;
    }
    else {
      columnsVector.addElement(obj);
    }
  }

  /**
   * 含有参数Column的组列表
   */

  public List getColumnGroups(TableColumn c, Vector g) {

    // The path so far is passed in g, and this group is appended before searching. Returns null
    // when the column is not found below this group.
    g.addElement(this);
    if (columnsVector.contains(c)) {
      return g;
    }
    int columnsVectorSize = columnsVector.size();
    for (int i = 0; i < columnsVectorSize; i++) {
      Object obj = columnsVector.elementAt(i);
      if (obj instanceof ELColumnGroup) {
        // Each child gets a clone of the path, so entries added by a branch that fails do not leak
        // into the next one. Example: if root R holds group A, which holds column c, the result is
        // [R, A].
        Vector groups = (Vector) ( (ELColumnGroup) obj).getColumnGroups(
            c, (Vector) g.clone());
        if (groups != null) {
          return groups;
        }
      }
    }
    return null;
  }

  /**
   * 获取组的列列表
   */
  public List getGroupColumns(Vector g) {

    // Appends leaf columns depth-first in insertion order into g and returns that same vector.
    int columnsVectorSize = columnsVector.size();
    for (int i = 0; i < columnsVectorSize; i++) {
      Object obj = columnsVector.elementAt(i);
      if (obj instanceof TableColumn) {
        g.addElement(obj);
      }
      else if (obj instanceof ELColumnGroup) {
        ( (ELColumnGroup) obj).getGroupColumns(g);
      }
    }
    return g;
  }

  /**
   * 获取组的组和列列表
   */
  public List getGroupElements(Vector g) {

    // Adds this group and then each direct child; for a nested child group it also appends that
    // group's leaf columns.
    g.addElement(this);
    int columnsVectorSize = columnsVector.size();
    for (int i = 0; i < columnsVectorSize; i++) {
      Object obj = columnsVector.elementAt(i);
      g.addElement(obj);
      if (obj instanceof ELColumnGroup) {
        ( (ELColumnGroup) obj).getGroupColumns(g);
      }
    }
    return g;
  }

  public ELLabelAttribute getHeaderAttribute() {
    if (headerAttribute == null) {
      headerAttribute = new ELLabelAttribute();
    }
    return headerAttribute;
  }

  public TableCellRenderer getHeaderRenderer() {
    return renderer;
  }

  public Object getHeaderValue() {
    return text;
  }

  public boolean getResizable() {
    return isResizable;
  }

  public Dimension getSize(JTable table) {

    // The renderer gets this group as its value with row and column -1, and only the preferred
    // height of the component is used.
    Component comp = renderer.getTableCellRendererComponent(table,
        this, false, false, -1, -1);
    int height = comp.getPreferredSize().height;
    int width = 0;
    ELTableColumnModel cm = (ELTableColumnModel) table.getColumnModel();
    int columnsVectorSize = columnsVector.size();
    for (int i = 0; i < columnsVectorSize; i++) {
      Object obj = columnsVector.elementAt(i);
      if (obj instanceof TableColumn) {
        TableColumn aColumn = (TableColumn) obj;
        // Hidden columns add no width. Example: children 80 and 120 wide with the second hidden
        // give width 80.
        if (cm.isVisibleColumn(aColumn)) {
          width += aColumn.getWidth();
        }
      }
    else {
      width += ( (ELColumnGroup) obj).getSize(table).width;
    }
  }
  return new Dimension(width, height);
}

/**
 * 返回同一列组的父组
 * @param column 表格列
 * @return 与参数中列平级的父组
 */
public ELColumnGroup getTopColumnGroup(Object column) {
  // Searches depth-first and returns the first group whose direct children include the column, or
  // null if there is none.
  if (columnsVector == null)return null;
  if (columnsVector.contains(column)) {
    return this;
  }

  int columnsVectorSize = columnsVector.size();
  for (int i = 0; i < columnsVectorSize; i++) {
    Object obj = columnsVector.elementAt(i);
    if (obj instanceof ELColumnGroup) {
      ELColumnGroup group = ( (ELColumnGroup) obj).getTopColumnGroup(column);
      if (group != null) {
        return group;
      }
    }
  }
  return null;
}

public boolean isContainColumn(Object column) {
  // Checks direct children only, unlike getTopColumnGroup.
  if (columnsVector.contains(column))return true;
  return false;
}

public void setHeaderAttribute(ELLabelAttribute headerAttribute) {
  this.headerAttribute = headerAttribute;
}

public void setHeaderRenderer(TableCellRenderer renderer) {
  if (renderer != null) {
    this.renderer = renderer;
  }
}

public void setHeaderValue(String text) {
  this.text = text;
}

public void setResizable(boolean isResizable) {
  this.isResizable = isResizable;
}

}

/*
 * Groups the rows of a Swing table model into a tree of ELGroup objects and lays that tree out
 * vertically for painting. When the data, the group columns or the mode change, organizeGroup
 * runs: fillGroup sorts each group's rows on the group column and splits them into subgroups, one
 * level per entry of groupColumns. refreshGroupState then walks the tree and rebuilds five
 * position lists for headers, rows, total headers, totals and borders. The *ToPaint methods and
 * the point lookups answer from those lists. Inserts, removals and edits are recorded in a change
 * buffer that rollbackChanges can undo. Search mode keeps a copy of the full data and shows a
 * filtered copy below a search panel.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELGradientConstants;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class ELGroupModel extends DefaultTableModel{

  public final static int MODE_NORMAL = 0;
  /**
   * In search mode the data vector is a filtered copy, and layout starts searchPanelHeight pixels
   * down to leave room for the search panel.
   */
  public final static int MODE_SEARCH = 1;
  
  /**
   * These five position lists are cleared and refilled by refreshGroupState. getObjectsToPaint
   * selects them by the codes 0 to 4 (headers, rows, total headers, totals, borders).
   */
  private List borderPositions; 
  /**
   * Row vectors taken out through removeRow, kept so that rollbackChanges can put them back.
   */
  private List deletedRows;
  private Map groupAttributes;
  private int[] groupColumns;
  private List headerPositions;
  private List insertedRows;
  /**
   * Vertical gap, in pixels, that fillObjectsPosition adds before each subgroup.
   */
  private Integer insetBetweenGroups = new Integer(3);
  /**
   * Per-level indent; getFirstColumnInset multiplies it by the number of group levels below the
   * first.
   */
  private int leftInsetBetweenGroupAndSubgroup = 15;
  private int mode = MODE_NORMAL;
  private ELGroup rootGroup;
  private RowHeights rowHeights;
  private List rowPositions;
  /**
   * Copy of the full data vector made when search mode is entered. Vector.clone is shallow, so the
   * row vectors are shared with the filtered data.
   */
  private Vector savedDataVector;
  private Vector searchConditions;
  private int searchPanelHeight = 85;
  /**
   * Reused by every paint query, so the list a query returns is overwritten by the next query.
   */
  private List tempList;
  private List totalHeadersPositions;
  private List totalPositions;
  private ELColumnTotal[] totals;
  /**
   * Index 0 holds the live row vectors that were edited, and index 1 holds a clone of each taken
   * before its first edit, at the same position.
   */
  private List[] updatedRows;

  /**
   * Every constructor ends in setDataVector, either directly or through chaining, so the group
   * tree and the layout exist once construction finishes.
   */
  public ELGroupModel(Vector data, Vector columnNames){
    setDataVector(data, columnNames);
  }

  public ELGroupModel(Vector columnNames, int rowCount){
    setDataVector(newVector(rowCount), columnNames);
  }

  public ELGroupModel(Object[][] data, Object[] columnNames){
    setDataVector(data, columnNames);
  }

  public ELGroupModel(Object[] columnNames, int rowCount){
    this(convertToVector(columnNames), rowCount);
  }

  public ELGroupModel(int rowCount, int columnCount){
    this(newVector(columnCount), rowCount);
  }

  public ELGroupModel(){
    this(0, 0);
  }
  
  public List bordersToPaint(Point upper, Point lower) {
    // Only the y coordinates of the two points bound the query.
    return getObjectsToPaint(4,upper.y, lower.y,0);
  }

  public void clearChangeBuffer(){
    // Both halves of updatedRows are cleared together, which keeps each live row paired with its
    // snapshot by position.
    getUpdatedRows()[0].clear();
    getUpdatedRows()[1].clear();
    getInsertedRows().clear();
    getDeletedRows().clear();
  }

  public void clearSearchConditions(){
    // The next call to getSearchConditions builds a fresh, empty condition for each column.
    searchConditions = null;
  }

  public void collapseAllGroup(){
    getRootGroup().collapseSubGroups();
    // Opening or closing groups changes only layout, so the tree is kept and only the positions
    // are rebuilt.
    refreshGroupState();
  }

  public void expandAllGroup(){
    getRootGroup().expandSubGroups();
    refreshGroupState();
  }

  /**
   * Recursive: it splits source into subgroups on groupColumns[col], then splits each subgroup on
   * the next column, until col reaches groupColumns.length.
   */
  private void fillGroup(int col, ELGroup source){
    Vector subGroups = new Vector();
    // With no group columns or no rows, the root holds the whole data vector flat and has no
    // subgroups.
    if (groupColumns==null || getDataVector()==null || getDataVector().size()==0){
      getRootGroup().setSubGroups(null);
      getRootGroup().setData(getDataVector());
      return;
    }
    if (col==groupColumns.length) return;
    // Sorting on this level's column first puts equal keys next to each other, so each group is
    // one contiguous run that subList can cut out.
    sortRows(source.getData(), groupColumns[col], true);
    List data;
    ELGroup newGr;
    // -999 means no run is open yet, so the first boundary found only starts a run.
    int firstInd = -999; 
    // sentinel that differs from any real cell value, so the first row always opens a group
    Object lastObject = "-0234750 Null value";
    Object ob = lastObject;
    boolean mustClose = false;
    boolean newGroup = false;
    // Example: sorted values A, A, B, null. A opens a run at 0, B closes [0,2) and opens at 2,
    // null closes [2,3) and opens at 3, and the close after the loop adds [3,4), giving three
    // subgroups.
    for (int i=0;i<source.getData().size();i++){
      ob = ((Vector)source.getData().get(i)).get(groupColumns[col]);
      // Two nulls in a row count as equal and extend the current run.
      if ((ob!=null || lastObject!=null)){
        newGroup = false;
        // A boundary falls where null meets non-null or where the value's class changes. After
        // that, Booleans are compared with equals and other Comparables with compareTo. A value
        // that is not Comparable opens a new group on every row.
        if ((ob==null && lastObject!=null) || 
          (ob!=null && lastObject==null) ||
          !ob.getClass().equals(lastObject.getClass())){
             newGroup = true;
        } else if (ob instanceof Boolean){
          if (!((Boolean)ob).equals(lastObject)){
             newGroup = true;
          }
        }  else if (ob instanceof Comparable){
          if (((Comparable)ob).compareTo(lastObject)!=0){
             newGroup = true;
          }
        } else{
          newGroup = true;
        }
        if (newGroup){
          if (firstInd!=-999){
            data = source.getData().subList(firstInd, i);
            // Each child is one level below its parent and records which column it groups on.
            newGr = new ELGroup(source, source.getLevel()+1, groupColumns[col], data, this);
            if (col+1<groupColumns.length)
              fillGroup(col+1, newGr);
            subGroups.add(newGr);
            mustClose = false;
          } 
          lastObject = ob;
          firstInd = i;
          mustClose = true;
        }
      }
    }
    // The last run has no boundary after it, so it is closed here.
    if (mustClose){
      data = source.getData().subList(firstInd, source.getData().size());
      newGr = new ELGroup(source, source.getLevel()+1, groupColumns[col], data, this);
      if (col+1<groupColumns.length)
        fillGroup(col+1, newGr);
      subGroups.add(newGr);
    }
    source.setSubGroups(subGroups);
  }

  /**
   * Adds position entries for the group, then its contents, then its totals, from top to bottom.
   * The parent advances by g.getHeight() rather than by what this call used, so the two must
   * agree.
   */
  private void fillObjectsPosition(ELGroup group, int y, int rowIndex){
    // The border covers the whole group, header and totals included.
    borderPositions.add(new ELObjectsPosition(group, y, group.getHeight(), -1));
    if (group.getHeaderHeight()>0) {
      headerPositions.add(new ELObjectsPosition(group, y, group.getHeaderHeight(), -1));
      y+=group.getHeaderHeight();
    }
    if (group.isOpened()){
      if (group.getSubGroups()!=null){
        java.util.Iterator iter = group.getSubGroups().iterator();
        while (iter.hasNext()){
          ELGroup g = (ELGroup)iter.next();
          // Example: with the default inset of 3 and a root header of height 0, the first subgroup
          // starts at y=3 in normal mode, or at 88 in search mode.
          y += insetBetweenGroups.intValue();
          fillObjectsPosition(g, y, rowIndex);
          y+=g.getHeight();
          // rowIndex counts the rows before the next sibling, so that sibling's rows continue the
          // numbering.
          rowIndex  += g.getData().size();
        }
      } else if (group.getData()!=null){
      // One pixel of space separates the group's header from its first row.
      y++;
        java.util.Iterator iter = group.getData().iterator();
        while (iter.hasNext()){
          Object row = iter.next();
          int h = getRowHeight(row);
          // Pre-increment gives 1-based indexes in display order. Example: a first leaf with 3
          // rows gets 1, 2 and 3, and the next leaf starts at 4. Rows of closed groups get no
          // entry here.
          rowPositions.add(new ELObjectsPosition(row, y, h, ++rowIndex));
          y+=h;
        }
      }
    } else{
      rowIndex += group.getData().size();
    }
    // Total headers and total lines are laid out only while at least one column total is set.
    if (totals!=null && totals.length>0){
      if (group.getTotalHeaderHeight()>0){
        totalHeadersPositions.add(new ELObjectsPosition(group, y, group.getTotalHeaderHeight(), -1));
        y+=group.getTotalHeaderHeight();
      }
      if (group.getTotalHeight()>0){
        totalPositions.add(new ELObjectsPosition(group, y, group.getTotalHeight(), -1));
        y+=group.getTotalHeight();
      }
    }
    
  }

  /**
   * Removes, in place, each row whose cell in column fails cond. An invalid condition leaves the
   * data unfiltered for that column.
   */
  private void filterRow(Vector data, ELTableSearchCondition cond, int column){
    if (!cond.isValid()) return;
    for (int i=0;i<data.size();i++){
      if (!cond.isValidValue(((Vector)data.get(i)).get(column))){
        data.remove(i);
        // The removal shifts the next row into index i, so i is stepped back to test it.
        i--;
      }
    }
  }

  public Class getColumnClass(int columnIndex) {
    // The type comes from whatever value the root group reports for the column, and falls back to
    // Object when that value is null.
    Object obj = getRootGroup().getValue(columnIndex);
    if (obj!=null) 
      return obj.getClass();
    else 
      return Object.class;
  }

  public Object getDefaultValue(int column) {
    return null;
  }

  public List getDeletedRows() {
    if (deletedRows==null) deletedRows = new Vector();
    return deletedRows;
  }

  public int getFirstColumnInset(){
    if (groupColumns!=null && groupColumns.length>1)
      return (groupColumns.length -1) * leftInsetBetweenGroupAndSubgroup;
    else 
      return 0;
  }

  /**
   * Attributes are created on first request and cached per level, so later changes to the returned
   * object persist. setGroupAttribute replaces the cached entry.
   */
  public ELGroupAttribute getGroupAttribute(int level){
    ELGroupAttribute atr;
    Integer key = new Integer(level);
    if (groupAttributes==null) groupAttributes = new HashMap();
    if (groupAttributes.containsKey(key)){
      atr = (ELGroupAttribute)groupAttributes.get(key);
    } else{
      // Level 0 is the root: it has no header and no border, and gradient backgrounds for its
      // totals. Deeper levels use the gray scheme for their level.
      if (level==0){
        atr = new ELGroupAttribute();
        atr.setHeaderHeight(0);
        atr.getTotalHeaderAttribute().getBackgroundAttribute().setGradientColor1(new java.awt.Color(230, 230, 235));
        atr.getTotalHeaderAttribute().getBackgroundAttribute().setGradientColor2(java.awt.Color.white);
        atr.getTotalHeaderAttribute().getBackgroundAttribute().setGradientDirection(ELGradientConstants.GRADIENT_HORIZONTAL);
        atr.getTotalHeaderAttribute().getBackgroundAttribute().setNumberOfCycles(2);
        atr.getTotalAttribute().getBackgroundAttribute().setGradientColor1(new java.awt.Color(230, 230, 235));
        atr.getTotalAttribute().getBackgroundAttribute().setGradientColor2(java.awt.Color.white);
        atr.setBorderPainted(false);
      } else
        atr = new ELGroupAttribute(ELGroupAttribute.SCHEME_GRAY,level);
      groupAttributes.put(key, atr);
    }
    return atr;
  }

  public int[] getGroupColumns() {
    return groupColumns;
  }

  /**
   * Scans the header entries of the last layout. Both ends of each range are inclusive, so a y on
   * the line shared by two headers returns the one listed first. Returns null when no header
   * covers y.
   */
  public ELGroup getGroupForHeaderAtPoint(Point point){
    int y = point.y;
    ELObjectsPosition p;
ListIterator i = headerPositions.listIterator();
      while(i.hasNext()){
        p = (ELObjectsPosition) i.next();
        if ((y>=p.getY()) && (y<=(p.getY()+p.getHeight()))){
          return (ELGroup)p.getObject();
        }
      }
    return null;
  }

  public int getHeigth(){
    // The root's height does not include the search panel, which is added here in search mode.
    return getRootGroup().getHeight() + (mode==MODE_NORMAL?0:searchPanelHeight);
  }

  public List getInsertedRows() {
    if (insertedRows==null) insertedRows = new Vector();
    return insertedRows;
  }

  public Integer getInsetBetweenGroups() {
    return insetBetweenGroups;
  }

  public int getLeftInsetBetweenGroupAndSubgroup() {
    return leftInsetBetweenGroupAndSubgroup;
  }

  public int getMode() {
    return mode;
  }

  public int getObjectRow(Object object){
    Vector data = getDataVector();
    for (int i=0; i<data.size(); i++){
      // Compares by identity, so an equal but distinct row vector is not found and the result is
      // -1.
      if (data.get(i)==object) return i;
    }
    return -1;
  }

  /**
   * Returns the entries of the chosen list that overlap [upper, lower]: the entry starts inside
   * it, ends inside it, or covers all of it. Example: with range 100..200, an entry at y=90 with
   * height 20 ends at 110 and is included. An unknown code gives an empty list.
   */
  private List getObjectsToPaint(int objectType, int upper, int lower, int y) {
    if (tempList==null)
      tempList = new ArrayList(getRowCount());
    tempList.clear();
    ELObjectsPosition p;
    ListIterator i;
    List sList = new Vector();
    switch (objectType){
      case 0: sList = headerPositions; break;
      case 1: sList = rowPositions;  break;
      case 2: sList = totalHeadersPositions;  break;
      case 3: sList = totalPositions;  break;
      case 4: sList = borderPositions;  break;
    }
    i = sList.listIterator();
      while(i.hasNext()){
        p = (ELObjectsPosition) i.next();
        if ((p.getY()>=upper && p.getY()<=lower) ||
            (p.getY()+p.getHeight()>=upper && p.getY()+p.getHeight()<=lower) ||
            (p.getY()<=upper && p.getY()+p.getHeight()>=lower)){
         tempList.add(p);
       }
      }
    return tempList;
  }

  public ELGroup getRootGroup(){
    // The root has no parent, is level 0, groups on no column (-1) and holds the current data
    // vector.
    if (rootGroup==null) rootGroup = new ELGroup(null, 0, -1, getDataVector(), this);
    return rootGroup;
  }

  /**
   * Finds the laid-out row under y, then maps that row back to its model index by identity.
   * Returns -1 over headers, gaps, totals or closed groups.
   */
  public int getRowAtPoint(Point point){
    int y  = point.y;
    Vector data = getDataVector();
    ELObjectsPosition p;
    ListIterator i = rowPositions.listIterator();
    while(i.hasNext()){
      p = (ELObjectsPosition) i.next();
      if ((y>=p.getY()) && (y<=(p.getY()+p.getHeight()))){
        for (int j=0;j<data.size();j++){
          if (((Vector)data.get(j))==p.getObject()) return j;
        }
      }
    }
    return -1;
  }

  public int getRowHeight(){
    return rowHeights.getDefaultHeight();
  }

  /**
   * Returns the laid-out height, not the stored one, so a row hidden in a closed group gives -1.
   */
  public int getRowHeight(int index){
    Object d = getDataVector().get(index);
    ELObjectsPosition p;
    ListIterator i = rowPositions.listIterator();
    while(i.hasNext()){
      p = (ELObjectsPosition) i.next();
      if (p.getObject()==d) return p.getHeight();
    }
    return -1;
  }

  public int getRowHeight(Object row){
    // Height stored for this row object, or the default height when none is set.
    return rowHeights.get(row);
  }

  /**
   * Returns the row's y from the last layout, or -1 when the row is not laid out, for example in a
   * closed group.
   */
  public int getRowPosition(int row){
    Object d = getDataVector().get(row);
    ELObjectsPosition p;
    ListIterator i = rowPositions.listIterator();
    while(i.hasNext()){
      p = (ELObjectsPosition) i.next();
      if (p.getObject()==d) return p.getY();
    }
    return -1;
  }

  public Vector getSearchConditions() {
    // Built lazily with one empty condition per column. Condition i filters column i in search.
    if (searchConditions==null){
      int s = getColumnCount();
      searchConditions = new Vector(s);
      for (int i=0; i<s; i++){
        searchConditions.add(new ELTableSearchCondition());
      }
    }
    return searchConditions;
  }

  public int getSearchPanelHeight() {
    return searchPanelHeight;
  }

  public ELColumnTotal[] getTotals() {
    return totals;
  }

  public List[] getUpdatedRows() {
    if (updatedRows==null) updatedRows = new List[] {new Vector(), new Vector()};
    return updatedRows;
  }

  public List groupHeadersToPaint(Point upper, Point lower) {
    return getObjectsToPaint(0,upper.y, lower.y,0);
  }

  /**
   * The row vector is recorded before insertion so rollbackChanges can find it by identity and
   * take it out again.
   */
  public void insertRow(int row, Vector rowData) {
    getInsertedRows().add(rowData);
    super.insertRow(row, rowData);
    organizeGroup();
  }

  public boolean isChangeBufferEmpty(){
    if (getUpdatedRows()[0].size()==0 && getUpdatedRows()[1].size()==0 && getInsertedRows().size()==0 && getDeletedRows().size()==0)
      return true;
    else
      return false;
  }

  private static Vector newVector(int size) {
        Vector v = new Vector(size);
        // setSize fills the vector with nulls up to size.
        v.setSize(size);
        return v;
  }

  public void organizeGroup(){
    ELGroup g = getRootGroup();
    // The old subgroups and data are dropped first, so the tree is rebuilt entirely from the
    // current data vector.
    g.setSubGroups(null);
    g.setData(getDataVector());
    fillGroup(0, g);
    refreshGroupState();
  }

  public void refreshGroupState(){
    // The lists are created on first use and always cleared, so an empty model leaves them empty
    // rather than stale.
    if (headerPositions==null) headerPositions = new Vector();
    if (rowPositions==null) rowPositions = new Vector();
    if (totalHeadersPositions==null) totalHeadersPositions = new Vector();
    if (totalPositions==null) totalPositions = new Vector();
    if (borderPositions==null) borderPositions = new Vector();
    headerPositions.clear();
    rowPositions.clear();
    totalHeadersPositions.clear();
    totalPositions.clear();    
    borderPositions.clear();
    if (getDataVector()==null || getDataVector().size()==0) return;
    fillObjectsPosition(getRootGroup(), mode==MODE_NORMAL?0:searchPanelHeight, 0);
  }

  public void removeRow(int row) {
    // The row vector itself is recorded before removal, so it can be put back by rollbackChanges.
    getDeletedRows().add(getDataVector().get(row));
    super.removeRow(row);
    organizeGroup();
  }

  /**
   * Deleted rows go back at index 0, not at their old places. Inserted rows are found by identity
   * and removed. A row already back, or already gone, as after leaving the search mode it was
   * deleted or inserted in, is left as it is. Edited rows get their snapshot values copied back
   * into the same vector, so every holder of that vector sees the old values.
   */
  public void rollbackChanges(){
    // These steps call the superclass row methods, so the rollback is not recorded in the buffer
    // itself and the tree is regrouped once at the end.
    Vector rows = (Vector)getDeletedRows();
    for (int i=0; i<rows.size(); i++){
      if (getObjectRow(rows.get(i))==-1) super.insertRow(0, (Vector)rows.get(i));
    }
    rows = (Vector)getInsertedRows();
    for (int i=0; i<rows.size(); i++){
      int row = getObjectRow(rows.get(i));
      if (row>-1) super.removeRow(row);
    }
    rows = (Vector)getUpdatedRows()[0];
    Vector orgRows = (Vector)getUpdatedRows()[1];
    int ind = -1;
    for (int i=0; i<rows.size(); i++){
      Vector r = (Vector)rows.get(i);
      Vector orgR = (Vector)orgRows.get(i);
      ind = getObjectRow(r);
      if (ind>-1){
        // Values are copied element by element into the live vector, so the row keeps its identity
        // and its row-height entry.
        for (int j=0; j<r.size(); j++){
          r.set(j, orgR.get(j));
        }
      }
    }
    clearChangeBuffer();
    organizeGroup();
    // Totals are recalculated after regrouping so they cover the restored data.
    getRootGroup().calculateTotals();
  }

  public List rowsToPaint(Point upper, Point lower) {
    return getObjectsToPaint(1,upper.y, lower.y,0);
  }

  /**
   * The data already holds the changes, so saving only forgets them, and a later rollback has
   * nothing to undo.
   */
  public void saveChanges(){
    clearChangeBuffer();
  }

  public void search(){
    // Entering search mode takes the snapshot that every search filters from.
    if (mode!=MODE_SEARCH)
      setMode(MODE_SEARCH);
    // Each search starts from the full snapshot, not from the last result, so conditions do not
    // build on one another.
    Vector newData = (Vector)savedDataVector.clone();
    Vector conditions = getSearchConditions();
    for (int i=0; i<conditions.size(); i++)
      filterRow(newData, (ELTableSearchCondition)conditions.get(i), i);
    dataVector = newData;
    // Dropping the root makes getRootGroup build a new one on the filtered vector.
    rootGroup = null;
    organizeGroup();
  }

  public void searchInDB(){}

  public void setDataVector(Vector dataVector, Vector columnIdentifiers){
    super.setDataVector(dataVector, columnIdentifiers);
    // Row heights are keyed to row objects, so custom heights are dropped along with the old rows.
    this.rowHeights = new RowHeights();
    organizeGroup();
  }

  public void setGroupAttribute(int level, ELGroupAttribute attr){
    if (groupAttributes==null) groupAttributes = new HashMap();
    groupAttributes.put(new Integer(level), attr);
  }

  public void setGroupColumns(int[] groupColumns) {
    this.groupColumns = groupColumns;
    organizeGroup();
  }

  public void setInsetBetweenGroups(Integer insetBetweenGroups) {
    this.insetBetweenGroups = insetBetweenGroups;
    refreshGroupState();
  }

  public void setLeftInsetBetweenGroupAndSubgroup(int leftInsetBetweenGroupAndSubgroup) {
    this.leftInsetBetweenGroupAndSubgroup = leftInsetBetweenGroupAndSubgroup;
  }

  /**
   * Throws on any value other than the two modes before changing anything. Setting the current
   * mode again does nothing.
   */
  public void setMode(int mode) {
    if (mode!=MODE_NORMAL && mode!=MODE_SEARCH)
       throw new IllegalArgumentException("Mode: " + mode + " Must be MODE_NORMAL or MODE_SEARCH");
    if (this.mode != mode){
      this.mode = mode;
      if (mode == MODE_SEARCH){
        savedDataVector = (Vector)getDataVector().clone();
        
      } else{
        // The filtered vector is discarded, and the data becomes the snapshot taken when search
        // mode was entered.
        dataVector = savedDataVector;
        savedDataVector = null;
        rootGroup = null;
        organizeGroup();
       }
      // Runs in both directions, because the layout offset depends on the mode.
      refreshGroupState();
    }
  }

  public void setRowHeight(int row, int height){
    // The height is keyed to the row object, so it stays with the row through sorting and
    // regrouping.
    rowHeights.put(height, getDataVector().get(row));
    refreshGroupState();
  }

  public void setRowHeights(int height, int[] rows){
    Vector data = getDataVector();
    for (int i=0; rows!=null && i<rows.length; i++){
      rowHeights.put(height, data.get(rows[i]));
    }
    refreshGroupState();
  }

  public void setRowHeights (int height){
    // Changing the default also drops every per-row height.
    rowHeights.set(height);
    refreshGroupState();
  }

  public void setTotals(ELColumnTotal[] totals){
    this.totals = totals;
    // Totals are computed before layout, which reads their heights.
    getRootGroup().calculateTotals();
    refreshGroupState();
  }

  /**
   * Snapshots a row only on its first edit, and never for a row inserted since the last save,
   * since rollback removes those rows anyway.
   */
  public void setValueAt(Object aValue, int row, int column){
    Vector originalRow = (Vector)getDataVector().get(row);
    boolean notInsetedRow = true;
    Vector v = (Vector)getInsertedRows();
    for (int i=0; i<v.size(); i++){
      if (v.get(i)==originalRow) {
        notInsetedRow = false;
        break;
      }
    }
    boolean notUpdatedRow = true;
    v = (Vector)getUpdatedRows()[0];
    for (int i=0; i<v.size(); i++){
      if (v.get(i)==originalRow) {
        notUpdatedRow = false;
        break;
      }
    }
    if (notInsetedRow && notUpdatedRow){
      getUpdatedRows()[0].add(originalRow);
      // The clone is taken before super.setValueAt, so it holds the old value. Example: editing
      // cell 2 from 5 to 7 stores a copy with 5, and rollback writes 5 back.
      getUpdatedRows()[1].add(originalRow.clone());
    }
    super.setValueAt(aValue, row, column);
  }

  /**
   * Sorts leaf rows inside their groups and never moves a row to another group. Sibling groups all
   * share one group column, taken here from the last of them, and they are reordered only when
   * that column is the sort column.
   */
  private void sortGroup(ELGroup group, int col, boolean isAscent){
    List subGroups = group.getSubGroups();
    int chCol = -10;
    if (subGroups!=null){
      java.util.Iterator iter = subGroups.iterator();
      while (iter.hasNext()){
        Object item = iter.next();
        chCol = ((ELGroup)item).getGroupColumn();
        sortGroup((ELGroup)item, col, isAscent);
      }
      if (chCol==col) sortSubGroups(subGroups, col, isAscent);
    } else{
      sortRows(group.getData(), col, isAscent);
    }
  }

  public void sortGroup(TableColumn aColumn, boolean isAscent) {
    // The model index is used, so the sort follows the data column even after columns are
    // reordered in the view.
    sortGroup(getRootGroup(), aColumn.getModelIndex(), isAscent);
    refreshGroupState();
  }

  private void sortRows(List rows, int col, boolean isAscent){
    try{
      Collections.sort(rows, new ColumnComparator(col, isAscent));
    } catch (Exception e){
      // A failing sort, such as compareTo on mixed value types, is printed and abandoned instead
      // of being thrown.
      e.printStackTrace();
    }
  }

  private void sortSubGroups(List groups, int col, boolean isAscent){
    try{
      Collections.sort(groups, new GroupComparator(col, isAscent));
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  public List totalHeadersToPaint(Point upper, Point lower) {
    return getObjectsToPaint(2,upper.y, lower.y,0);
  }

  public List totalsToPaint(Point upper, Point lower) {
    return getObjectsToPaint(3,upper.y, lower.y,0);
  }

  private class Height{
    public int height;
    public Object row;

    public Height(int height, Object row){
      this.height = height;
      this.row = row;
    }
  }

  /**
   * Keeps per-row heights in a list searched by identity, so each lookup is linear in the number
   * of custom heights. A null row gets the default height.
   */
  private class RowHeights{
    private int defaultHeight = 16;
    private Vector rows = new Vector();

    public RowHeights() {
    }

    public int get(Object row){
      Height h  = getHeight(row);
      if (h!=null)
        return h.height;
      else
        return defaultHeight;
    }

    private Height getHeight(Object row){
      if (row==null) return null;
      int s = rows.size();
      Height h;
      for (int i=0; i<s; i++){
        h = (Height)rows.get(i);
        if (row == h.row) return h;
      }
      return null;
    }
    
    public int getDefaultHeight() {
      return defaultHeight;
    }
    public void put(int height, Object row) {
      Height h = getHeight(row);
      // Putting a height for a row that already has one overwrites it, so each row has at most one
      // entry.
      if (h==null)
        rows.add(new Height(height, row));
      else
        h.height = height;
    }
    public void set(int height) {
      this.defaultHeight = height;
      rows.clear();
    }
  }
  
  class ColumnComparator implements Comparator{

  private int colunm;
  private boolean isAscent;

    public ColumnComparator(int column, boolean isAscent) {
      colunm = column;
      this.isAscent = isAscent;
    }

    private int withDirection(int result){
      return isAscent?result:-result;
    }

    /**
     * Nulls, both for whole rows and for cells, sort after values when ascending and before them
     * when descending. false sorts before true. Two values that are not Comparable count as equal.
     * Comparables of different types may throw from compareTo, which sortRows catches.
     */
    public int compare(Object row1, Object row2) {
      if (row2==null && row1==null) return 0;
      if (row2==null) return withDirection(-1);
      if (row1==null) return withDirection(1);
      Object o1 = ((Vector)row1).elementAt(colunm);
      Object o2 = ((Vector)row2).elementAt(colunm);
      if (o2==null && o1==null) return 0;
      if (o2==null) return withDirection(-1);
      if (o1==null) return withDirection(1);
      if (o1 instanceof Boolean && o2 instanceof Boolean)
        return  (((Boolean)o1).booleanValue()==((Boolean)o2).booleanValue()?0:(((Boolean)o1).booleanValue()?1:-1))*withDirection(1);
      if (!(o1 instanceof Comparable)) return 0;
        if (!(o2 instanceof Comparable)) return 0;
          return ((Comparable)o1).compareTo(o2)*withDirection(1);
    }
  }
  
  class GroupComparator implements Comparator{

  private int colunm;
  private boolean isAscent;

    public GroupComparator(int column, boolean isAscent) {
      colunm = column;
      this.isAscent = isAscent;
    }

    private int withDirection(int result){
      return isAscent?result:-result;
    }

    /**
     * Orders groups by the value each returns for the column, with the same rules for nulls,
     * Booleans and non-Comparable values as ColumnComparator.
     */
    public int compare(Object group1, Object group2) {
      if (group2==null && group1==null) return 0;
        if (group2==null) return withDirection(-1);
          if (group1==null) return withDirection(1);
      Object o1 = ((ELGroup)group1).getValue(colunm);
      Object o2 = ((ELGroup)group2).getValue(colunm);
      if (o2==null && o1==null) return 0;
        if (o2==null) return withDirection(-1);
          if (o1==null) return withDirection(1);
      if (o1 instanceof Boolean && o2 instanceof Boolean)
        return  (((Boolean)o1).booleanValue()==((Boolean)o2).booleanValue()?0:(((Boolean)o1).booleanValue()?1:-1))*withDirection(1);
      if (!(o1 instanceof Comparable)) return 0;
        if (!(o2 instanceof Comparable)) return 0;
          return ((Comparable)o1).compareTo(o2)*withDirection(1);
    }
  }

}

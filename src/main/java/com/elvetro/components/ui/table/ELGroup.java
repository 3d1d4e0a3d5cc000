/*
 * Models one node in a tree of grouped table rows. A leaf group holds detail rows, each a Vector
 * indexed by column, in data; an inner group holds child ELGroups in subGroups. Heights and
 * attributes come from the shared ELGroupModel, looked up by this group's level. calculateTotals
 * first recurses into subgroups, then runs every ELColumnTotal of the model over this group's own
 * rows through the inner TotalContainer, and writes the results into a vector with one slot per
 * column. getTotalResult computes that vector lazily and then reuses it.
 */
package com.elvetro.components.ui.table;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class ELGroup {

  /**
   * Index passed to model.getGroupAttribute for header and total heights.
   */
  private int level = -1;

  private ELGroup parentGroup;

  private int groupColumn = -1;

  private List data;

  private List subGroups;

  private boolean opened = true;

  private ELGroupModel model;

  /**
   * Cached by getTotalResult; only calculateTotals replaces it.
   */
  private Vector totalResult;

  public ELGroup(ELGroup parentGroup, int level, int groupColumn, List data,
                 ELGroupModel model) {
    this.parentGroup = parentGroup;
    this.level = level;
    this.groupColumn = groupColumn;
    this.data = data;
    this.model = model;
  }

  public void calculateTotals() {

    //总计项
    ELColumnTotal[] totals = model.getTotals();

    // With no totals configured, totalResult stays null, so every getTotalResult call runs this
    // method again.
    if((totals != null) && (totals.length > 0)){

      //临时建立总计项结果数据容器和行数据
      Vector totalContainers = new Vector(totals.length);
      for (int i = 0; i < totals.length; i++) {
        // The sample is the first non-null value of the column among this group's rows, and its
        // type picks the accumulator. Example: if that value is an Integer, Double values in the
        // same column are not added.
        int col = totals[i].getColumnIndex();
        Object obj = getValue(col);
        totalContainers.add(new TotalContainer(obj, totals[i]));
      }

      //递归组总计
      if (subGroups != null) {
        Iterator iter = subGroups.iterator();
        while(iter.hasNext()){
          ELGroup g = (ELGroup) iter.next();
          g.calculateTotals();
        }
      }

      //计算本组数据行的总计内容
      if (data != null) {
        Iterator iter = data.iterator();
        while(iter.hasNext()){
          Vector row = (Vector)iter.next();
          if (row == null) {
            continue;
          }
          for (int i = 0; i < totalContainers.size(); i++) {
            ((TotalContainer) totalContainers.get(i)).calc(row);
          }
        }
      }

      //建立组总计内容
      int c = model.getColumnCount();
      // The vector is filled with nulls so that setElementAt can reach any column; columns without
      // a total stay null. With zero columns, totalResult stays null.
      if (c > 0) {
        totalResult = new Vector(c);
        for (int i = 0; i < c; i++) {
          totalResult.add(null);
        }

        //填入组总计结果
        for (int i = 0; i < totalContainers.size(); i++) {
          TotalContainer cont = (TotalContainer)totalContainers.get(i);
          totalResult.setElementAt(cont.getResult(), cont.getCalcColunm());
        }
      }
    }
  }

  public void collapseSubGroups() {
    if ((subGroups != null) && (subGroups.size() > 0)) {
      // Only the first element is checked to decide whether the list holds groups.
      if (subGroups.get(0) instanceof ELGroup) { //子组
        ListIterator i = subGroups.listIterator();
        while (i.hasNext()) {
          ELGroup g = (ELGroup) i.next();
          g.setOpened(false);
          g.collapseSubGroups(); //递归
        }
      }
    }
  }

  public void expandSubGroups() {
    if ((subGroups != null) && (subGroups.size() > 0)) {
      if (subGroups.get(0) instanceof ELGroup) { //子组
        ListIterator i = subGroups.listIterator();
        while (i.hasNext()) {
          ELGroup g = (ELGroup) i.next();
          g.setOpened(true);
          g.expandSubGroups(); //递归
        }
      }
    }
  }

  public ELGroupAttribute getAttribute() {
    return model.getGroupAttribute(level);
  }

  public int getBodyHeight() {
    int h = 0;
    if (subGroups != null) { // subgroups
      int ibg = model.getInsetBetweenGroups();
      ListIterator i = subGroups.listIterator();
      while (i.hasNext()) {
        ELGroup g = (ELGroup) i.next();
        // The gap is added after every child, including the last. Example: children 40 and 60 high
        // with a gap of 5 give 110.
        h += g.getHeight() + ibg;
      }
      return h;
    }
    else { // detail lines
      // Detail bodies start at 1 and then add each row's height. Example: three rows of 20 give
      // 61. data must be non-null on this path.
      h++;
      ListIterator i = data.listIterator();
      while (i.hasNext()) {
        Object c = i.next();
        h += model.getRowHeight(c);
      }
      return h;
    }
  }

  public List getData() {
    return data;
  }

  public int getGroupColumn() {
    return groupColumn;
  }

  public int getHeaderHeight() {
    return model.getGroupAttribute(level).getHeaderHeight();
  }

  public int getHeight() {
    int h = getHeaderHeight();

    // Total rows and the total header are counted even for a closed group, because this addition
    // comes before the opened check.
    if ((model.getTotals() != null) && (model.getTotals().length>0)){
      h += getTotalHeight() + getTotalHeaderHeight();
    }
    // A closed group shows only its header and totals.
    if (!opened) {
      return h;
    }

    return h + getBodyHeight();
  }

  public int getLevel() {
    return level;
  }

  public ELGroupModel getModel() {
    return model;
  }

  public ELGroup getParentGroup() {
    return parentGroup;
  }

  public List getSubGroups() {
    return subGroups;
  }

  public int getTotalHeaderHeight() {
    return model.getGroupAttribute(level).getTotalHeaderHeight();
  }

  public int getTotalHeight() {
    return model.getGroupAttribute(level).getTotalHeight();
  }

  public Vector getTotalResult() {
    if (totalResult == null) {
      calculateTotals();
    }
    return totalResult;
  }

  /**
   * Scans rows in order and returns the first non-null value in the column, skipping null rows. A
   * row shorter than the column index throws.
   */
  public Object getValue(int column) {
    if (column < 0) {
      return null;
    }

    if (getData() == null) {
      return null;
    }

    Iterator iter = getData().iterator();
    while (iter.hasNext()) {
      Object c = iter.next();
      Object item = (c == null) ? null : ((Vector) c).get(column);
      if (item != null) {
        return item;
      }
    }
    return null;
  }

  public boolean isOpened() {
    return opened;
  }

  public void setData(List data) {
    this.data = data;
  }

  public void setOpened(boolean opened) {
    this.opened = opened;
  }

  public void setSubGroups(List subGroups) {
    this.subGroups = subGroups;
  }

  /**
   * 总计项结果数据容器
   *
   */
  private class TotalContainer {
    Object value; //总计列当前单行数值
    /**
     * Decides which numeric accumulator is used and which type the result has.
     */
    Object swatch; //总计样本值
    ELColumnTotal columnTotal; //总计项数据
    double doubleValue = 0d;
    int intValue = 0;
    long longValue = 0l;
    BigDecimal bigDecimal = new BigDecimal(0.0d);
    BigInteger bigInteger = BigInteger.ZERO;

    /**
     * Set once a value of the sample's type has been taken in; MIN and MAX use it to seed from the
     * first such value.
     */
    boolean calculated = false;
    /**
     * Counts every non-null value, even one whose type does not match the sample.
     */
    int cnt = 0;

    /**
     * 构造函数
     * @param swatch Object 总计样本-样本格式
     * @param columnTotal Total
     */
    public TotalContainer(Object swatch, ELColumnTotal columnTotal) {
      this.swatch = swatch;
      this.columnTotal = columnTotal;
    }

    /**
     * 计算本组数据行的总计内容
     */
    public void calc(Vector row) {

      //对应总计项的本行数据
      value = row.get(this.columnTotal.getColumnIndex());
      if (value == null) {
        return;
      }

      // Because the count runs before the type checks, it also sets the AVG divisor. Example: with
      // an Integer sample and values 2, 4 and 1.5, the sum is 6, cnt is 3 and the average is 2.0.
      cnt++;

      //计算总计内容
      switch (this.columnTotal.getTotalType()) {
      // AVG sums here and divides in getResult. Integer and Long
      // sums wrap on overflow.
      case ELColumnTotal.TOTAL_TYPE_SUM: //合计
      case ELColumnTotal.TOTAL_TYPE_AVG: //平均
        // A value is only added when its class matches the sample's class exactly. At most one
        // branch applies, since these classes exclude each other.
        if ( (this.swatch instanceof Double) && (value instanceof Double)) {
          doubleValue += ((Double) value).doubleValue();
          calculated = true;
        }
        if ( (this.swatch instanceof Integer) && (value instanceof Integer)) {
          intValue += ((Integer) value).intValue();
          calculated = true;
        }
        if ( (this.swatch instanceof BigDecimal) && (value instanceof BigDecimal)) {
          bigDecimal = bigDecimal.add((BigDecimal) value);
          calculated = true;
        }
        if ( (this.swatch instanceof BigInteger) &&
             (value instanceof BigInteger)) {
          bigInteger = bigInteger.add((BigInteger) value);
          calculated = true;
        }
        if ( (this.swatch instanceof Long) && (value instanceof Long)) {
          longValue += ((Long) value).longValue();
          calculated = true;
        }
        break;
      case ELColumnTotal.TOTAL_TYPE_MIN: //最小值
        if ( (this.swatch instanceof Double) && (value instanceof Double)) {
          // The first matching value seeds the minimum, so the zero start value never wins.
          if (calculated) {
            doubleValue = Math.min(doubleValue,
                                   ((Double) value).doubleValue());
          }
          else {
            doubleValue = ((Double) value).doubleValue();
          }
          calculated = true;
        }
        if ( (this.swatch instanceof Integer) && (value instanceof Integer)) {
          if (calculated) {
            intValue = Math.min(intValue, ((Integer) value).intValue());
          }
          else {
            intValue = ((Integer) value).intValue();
          }
          calculated = true;
        }
        if ( (this.swatch instanceof BigDecimal) && (value instanceof BigDecimal)) {
          if (calculated) {
            bigDecimal = bigDecimal.min((BigDecimal) value);
          }
          else {
            bigDecimal = (BigDecimal) value;
          }
          calculated = true;
        }
      if ( (this.swatch instanceof BigInteger) && (value instanceof BigInteger)) {
        if (calculated) {
          bigInteger = bigInteger.min((BigInteger) value);
        }
        else {
          bigInteger = (BigInteger) value;
        }
        calculated = true;
      }
        if ( (this.swatch instanceof Long) && (value instanceof Long)) {
          if (calculated) {
            longValue = Math.min(longValue, ((Long) value).longValue());
          }
          else {
            longValue = ((Long) value).longValue();
          }
          calculated = true;
        }
        break;
      case ELColumnTotal.TOTAL_TYPE_MAX: //最大值
        if ( (this.swatch instanceof Double) && (value instanceof Double)) {
          if (calculated) {
            doubleValue = Math.max(doubleValue,
                                   ((Double) value).doubleValue());
          }
          else {
            doubleValue = ((Double) value).doubleValue();
          }
          calculated = true;
        }
        if ( (this.swatch instanceof Integer) && (value instanceof Integer)) {
          if (calculated) {
            intValue = Math.max(intValue, ((Integer) value).intValue());
          }
          else {
            intValue = ((Integer) value).intValue();
          }
          calculated = true;
        }
        if ( (this.swatch instanceof BigDecimal) && (value instanceof BigDecimal)) {
          if (calculated) {
            bigDecimal = bigDecimal.max((BigDecimal) value);
          }
          else {
            bigDecimal = (BigDecimal) value;
          }
          calculated = true;
        }
        if ( (this.swatch instanceof BigInteger) && (value instanceof BigInteger)) {
          if (calculated) {
            bigInteger = bigInteger.max((BigInteger) value);
          }
          else {
            bigInteger = (BigInteger) value;
          }
          calculated = true;
        }
        if ( (this.swatch instanceof Long) && (value instanceof Long)) {
          if (calculated) {
            longValue = Math.max(longValue, ((Long) value).longValue());
          }
          else {
            longValue = ((Long) value).longValue();
          }
          calculated = true;
        }
        break;
      default:
        break;
    }
  }

  /**
   * 返回计算列号
   * @return int
   */
  public int getCalcColunm() {

    return this.columnTotal.getColumnIndex();
  }

  /**
   * 获得总计结果
   */
  public Object getResult() {

    //总计单行数据计数项
    if(this.columnTotal.getTotalType() ==
       ELColumnTotal.TOTAL_TYPE_COUNT) {

      // COUNT ignores the types and returns 0 when the column has no non-null values.
      return new Integer(cnt);
    }

    // If no value matched the sample's type, SUM, MIN, MAX and AVG all give null.
    if (!calculated) {
      return null;
    }

    //总计单行数据平均项
    if(this.columnTotal.getTotalType() ==
       ELColumnTotal.TOTAL_TYPE_AVG) {

            if ( (this.swatch instanceof Double)) {

              return new Double(doubleValue / cnt);
            }
            if ( (this.swatch instanceof Integer)) {

              // An Integer average is returned as a Double, so 1 and 2 give 1.5. BigInteger and
              // Long averages below use integer division, so Long 1 and 2 give 1.
              return new Double((double)intValue / cnt);
            }
            if ( (this.swatch instanceof BigDecimal)) {

              // The quotient keeps the dividend's scale, rounded half up. For example, 10.00
              // over 4 gives 2.50, and 1.00 over 3 gives 0.33.
              return bigDecimal.divide(BigDecimal.valueOf(cnt),
                                       BigDecimal.ROUND_HALF_UP);
            }
            if ( (this.swatch instanceof BigInteger)) {

              return bigInteger.divide(BigInteger.valueOf(cnt));
            }
            if ( (this.swatch instanceof Long)) {

              return new Long(longValue / cnt);
            }
            return null;
    }

    //总计单行数据合计项&最大值&最小值
    if ( (this.swatch instanceof Double)) {

      return new Double(doubleValue);
    }
    if ( (this.swatch instanceof Integer)) {

      return new Integer(intValue);
    }
    if ( (this.swatch instanceof BigDecimal)) {

      return bigDecimal;
    }
    if ( (this.swatch instanceof BigInteger)) {

      return bigInteger;
    }
    if ( (this.swatch instanceof Long)) {

      return new Long(longValue);
    }
    return null;
  }
}
}

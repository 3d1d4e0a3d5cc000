/*
 * Describes one aggregate shown in grouped table totals: which column index it reads, which kind
 * of aggregate it is (sum, min, max, average or count), an optional Format and a horizontal
 * alignment. Display names for the aggregate kinds come from a resource bundle. The constructor
 * loads it for the default locale, and setLocale reloads it for another locale.
 */
package com.elvetro.components.ui.table;

import java.text.Format;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.SwingConstants;

public class ELColumnTotal {

  /**
   * 总计列对齐
   */
  private int horizontalAlignment = SwingConstants.CENTER;

  /**
   * May be null; the two-argument constructor passes null.
   */
  private Format format;

  /**
   * Column index into each row Vector of the group data; every constructor sets it.
   */
  private int columnIndex = -1;

  private ResourceBundle resourceBundle;

  private Locale currentLocale = Locale.getDefault();

  private int totalType = TOTAL_TYPE_SUM;

  public ELColumnTotal(int totalType, int columnIndex, Format format) {
    this(totalType, columnIndex, format, SwingConstants.CENTER);
  }

  public ELColumnTotal(int totalType, int columnIndex) {
    this(totalType, columnIndex, null);
  }

  public ELColumnTotal(int totalType, int columnIndex, Format format,
                       int horizontalAlignment) {
    this.totalType = totalType;
    this.columnIndex = columnIndex;
    this.format = format;
    this.horizontalAlignment = horizontalAlignment;
    // The bundle is loaded here so that getTotalTypeName works right after construction;
    // ResourceBundle.getBundle throws MissingResourceException if no matching bundle exists.
    setResourceBundle(currentLocale);
  }

  /**
   * The table menu passes these as combo indexes 0 to 4, so renumbering them changes the
   * aggregates.
   */
  public static final int TOTAL_TYPE_SUM = 0;
  public static final int TOTAL_TYPE_MIN = 1;
  public static final int TOTAL_TYPE_MAX = 2;
  public static final int TOTAL_TYPE_AVG = 3;
  public static final int TOTAL_TYPE_COUNT = 4;

  public int getColumnIndex() {
    return columnIndex;
  }

  public Format getFormat() {
    return format;
  }

  public int getHorizontalAlignment() {
    return horizontalAlignment;
  }

  public int getTotalType() {
    return totalType;
  }

  public String getTotalTypeName() {
    return getTotalTypeName(totalType);
  }

  /**
   * Any type outside the five constants returns an empty string without touching the bundle; the
   * bundle keys are the constant names.
   */
  public String getTotalTypeName(int type) {
    if (type == TOTAL_TYPE_SUM) {
      return resourceBundle.getString("TOTAL_TYPE_SUM");
    }
    else if (type == TOTAL_TYPE_MIN) {
      return resourceBundle.getString("TOTAL_TYPE_MIN");
    }
    else if (type == TOTAL_TYPE_MAX) {
      return resourceBundle.getString("TOTAL_TYPE_MAX");
    }
    else if (type == TOTAL_TYPE_AVG) {
      return resourceBundle.getString("TOTAL_TYPE_AVG");
    }
    else if (type == TOTAL_TYPE_COUNT) {
      return resourceBundle.getString("TOTAL_TYPE_COUNT");
    }
    else {
      return "";
    }
  }

  public void setColumnIndex(int columnIndex) {
    this.columnIndex = columnIndex;
  }

  public void setFormat(Format format) {
    this.format = format;
  }

  public void setHorizontalAlignment(int alignment) {
    horizontalAlignment = alignment;
  }

  public void setLocale(Locale locale) {
    // The bundle is reloaded only here; changing the locale any other way leaves the names in the
    // old language.
    currentLocale = locale;
    setResourceBundle(currentLocale);
  }

  private void setResourceBundle(Locale locale) {
    this.resourceBundle = ResourceBundle.getBundle("com.elvetro.components.resources.ELColumnTotal",
                                                   locale);
  }

  public void setTotalType(int totalType) {
    this.totalType = totalType;
  }

}

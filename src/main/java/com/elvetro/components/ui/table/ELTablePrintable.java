/*
 * Prints a grouped table across pages by splitting the width into column slices and the height
 * into precomputed page contents. The page index runs through every column slice of one vertical
 * page before moving on to the next, so page p shows content p / slices in slice p mod slices.
 * print() redoes the layout only when the imageable size or print mode changes. It draws the
 * footer and header text and the table header, then printContent paints the group headers, rows,
 * total headers, totals and borders that fillObjectsPosition recorded for that page.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ELTablePrintable implements Printable {

  /**
   * Vertical gap in pixels between the header or footer text and the table body; each present text
   * takes its height plus this gap from the body height.
   */
  private static final int H_F_SPACE = 8;
  /**
   * Header and footer sizes are used only when the print attribute gives no font; the font is then
   * derived from the table font, bold for the header and plain for the footer.
   */
  private static final float HEADER_FONT_SIZE = 18.0f;
  private static final float FOOTER_FONT_SIZE = 12.0f;

  private int last = -1;

  /** Beginning column to print */
  private int col = 0;

  /** Beginning row to print */
  private int row = 0;

  /**
   * Compared with ELTable.PRINT_MODE_FIT_WIDTH to choose between scaling the whole width onto one
   * page and splitting the columns into slices.
   */
  private int printMode;

  private ELTablePrintAttribute printAttribute;

  private JTableHeader header;
  private JTable table;

  /**
   * Column slice of the current page in unscaled table coordinates, set by findClip and used to
   * translate and clip the body.
   */
  private final Rectangle clip = new Rectangle(0, 0, 0, 0);
  /**
   * Clip for the table header; its height is taken once in the constructor, and its x and width
   * are copied from clip on each page.
   */
  private final Rectangle hclip = new Rectangle(0, 0, 0, 0);
  /**
   * Reused rectangle that limits drawing to the body area between the header text and the footer
   * text.
   */
  private final Rectangle tempRect = new Rectangle(0, 0, 0, 0);
  private Font headerFont, footerFont;
  private Color headerColor, footerColor;

  private MessageFormat headerFormat;
  private MessageFormat footerFormat;

  /**
   * Integer widths of the horizontal slices, in left-to-right order; the first-column inset is
   * added to one of them.
   */
  private Vector columnClipWidth = new Vector();
  /**
   * One PageContent per vertical page, in the order the group tree is walked.
   */
  private Vector pageContents = new Vector();

  private TableColumnModel colModel;
  /**
   * Column widths plus the group model's first-column inset; used as the only slice in fit-width
   * mode and as the scale denominator.
   */
  private int totalColWidth;

  /**
   * Together with previousPrintMode, remembers the settings the current layout was built for, so
   * repeated print calls reuse it.
   */
  private PageFormat previousPageFormat;
  private int previousPrintMode;

  protected CellRendererPane rendererPane;

  /**
   * The table's model must be an ELGroupModel, because the cast when totalColWidth is computed
   * fails otherwise; missing fonts and colors fall back to defaults.
   */
  public ELTablePrintable(ELTable table, int printMode, MessageFormat headerFormat,
      MessageFormat footerFormat) {
    this.table = table;
    printAttribute = table.getPrintAttribute();
    headerFont = printAttribute.getHeaderFont();
    footerFont = printAttribute.getFooterFont();
    headerColor = printAttribute.getHeaderColor();
    footerColor = printAttribute.getFooterColor();
    header = table.getTableHeader();
    colModel = table.getColumnModel();

    totalColWidth =
        colModel.getTotalColumnWidth() + ((ELGroupModel) table.getModel()).getFirstColumnInset();

    // Without a table header, hclip.height stays 0, so no header space is reserved on the page.
    if (header != null) {
      hclip.height = header.getHeight();
    }
    this.printMode = printMode;
    this.headerFormat = headerFormat;
    this.footerFormat = footerFormat;
    if (headerFont == null) {
      headerFont = table.getFont().deriveFont(Font.BOLD, HEADER_FONT_SIZE);
    }
    if (footerFont == null) {
      footerFont = table.getFont().deriveFont(Font.PLAIN, FOOTER_FONT_SIZE);
    }
    if (headerColor == null) {
      headerColor = Color.black;
    }
    if (footerColor == null) {
      footerColor = Color.black;
    }
    rendererPane = new CellRendererPane();

    // The starting column is the first visible one when the column model can hide columns,
    // otherwise column 0.
    if (colModel instanceof ELTableColumnModel) {
      col = ((ELTableColumnModel) colModel).getFirstVisibleColumn();
    } else {
      col = 0;
    }
  }

  /**
   * Greedily packs column widths into slices no wider than pw. Example with pw 500 and widths 200,
   * 250, 150, 400: 450 fits, adding 150 gives 600, so 450 is closed and 150 starts a slice; adding
   * 400 gives 550, so 150 is closed; 400 is added at the end, giving [450, 150, 400].
   */
  private void fillColumnClipWidth(int pw) {

    columnClipWidth.clear();

    // In printing to only one page by width (print mode 1), only one clip should be
    // generated.
    if (printMode == ELTable.PRINT_MODE_FIT_WIDTH) {
      columnClipWidth.add(new Integer(totalColWidth));
      return;
    }

    int colCount = table.getColumnCount();
    int column = 0;
    int w = 0;
    int sw = 0;

    // With ELTableColumnModel only visible columns are walked, through getNextVisibleColumn until
    // it returns -1; otherwise every column index from 0 is walked.
    if (colModel instanceof ELTableColumnModel) {
      ELTableColumnModel elColModel = (ELTableColumnModel) colModel;
      column = elColModel.getFirstVisibleColumn();
      do {
        w = colModel.getColumn(column).getWidth();
        if ((sw + w) > pw) {
          if (sw > 0) {
            columnClipWidth.add(new Integer(sw));
            sw = w;
          } else {
            columnClipWidth.add(new Integer(w));
          }
        } else {
          sw += w;
        }

        column = elColModel.getNextVisibleColumn(column);
      } while (column > -1);

    } else {
      do {
        w = colModel.getColumn(column).getWidth();
        if ((sw + w) > pw) {
          if (sw > 0) {
            columnClipWidth.add(new Integer(sw));
            sw = w;
          } else {
            columnClipWidth.add(new Integer(w));
          }
        } else {
          sw += w;
        }
      } while (++column < colCount);
    }

    // Closes the last slice that is still open.
    if (sw > 0) {
      columnClipWidth.add(new Integer(sw));
    }

    // The first-column inset goes to the first slice in left-to-right tables and to the last slice
    // otherwise. With inset 20, [450, 150, 400] becomes [470, 150, 400] in LTR.
    int inset = ((ELGroupModel) table.getModel()).getFirstColumnInset();
    if (table.getComponentOrientation().isLeftToRight() && inset > 0) {
      columnClipWidth.set(0, new Integer(inset + ((Integer) columnClipWidth.get(0)).intValue()));
    } else {
      columnClipWidth.set(columnClipWidth.size() - 1,
          new Integer(inset + ((Integer) columnClipWidth.get(columnClipWidth.size() - 1))
              .intValue()));

    }
  }

  /**
   * Recursively lays out one group and its descendants, moving cp.y down and starting a new
   * PageContent when the next block does not fit in ph. Opened groups, or all groups when closed
   * groups are printed opened, are expanded into subgroups or data rows. Closed groups get only
   * their headers and totals. The shared cp carries the cursor between calls.
   */
  private CurrentPosition fillObjectsPosition(ELGroup group, int ph, CurrentPosition cp) {
    ELGroupModel model = (ELGroupModel) table.getModel();
    boolean havingTotals = model.getTotals() != null && model.getTotals().length > 0;
    int hh, h;
    int insetBetweenGroups = model.getInsetBetweenGroups();

    Vector groups = new Vector();
    Vector newGroups = new Vector();

    // The list holds the group first and its ancestors after it, ending at the root; loops from
    // the end place outer headers above inner ones.
    groups.add(group);
    ELGroup parent = group.getParentGroup();
    while (parent != null) {
      groups.add(parent);
      parent = parent.getParentGroup();
    }

    if (group.isOpened() || printAttribute.isOpenClosedGroups()) {
      if (group.getSubGroups() != null) {
        for (Iterator iter = group.getSubGroups().iterator(); iter.hasNext();) {
          Object g = iter.next();
          fillObjectsPosition((ELGroup) g, ph, cp);
        }
      } else if (group.getData() != null) {
        boolean isFirstRow = false;
        boolean isLastRow = false;
        int headersH = 0;
        int totalsH = 0;
        int rowH = 0;
        h = 0;
        ELGroup g;

        // Each row's needed height includes the headers of groups starting at it and, when totals
        // exist, the totals of groups ending at it, so a row is kept on the same page as its
        // headers and totals.
        for (ListIterator iter = group.getData().listIterator(); iter.hasNext();) {
          isFirstRow = !iter.hasPrevious();
          Object row = iter.next();
          isLastRow = !iter.hasNext();

          rowH = model.getRowHeight(row);
          h = rowH;

          if (isFirstRow) {
            for (int i = groups.size() - 1; i >= 0; i--) {
              g = (ELGroup) groups.get(i);
              hh = g.getHeaderHeight();
              // Identity check: an ancestor's header is counted only when its first data row is
              // this same row object, which happens only if ancestors hold their descendants' rows
              // in their data.
              if (g.getData().get(0) == row) {
                headersH += hh + insetBetweenGroups;
              }
            }
            h += headersH;
          }

          if (isLastRow && havingTotals) {
            for (int i = 0; i < groups.size(); i++) {
              g = (ELGroup) groups.get(i);
              if (g.getData().get(g.getData().size() - 1) == row) {
                totalsH += g.getTotalHeaderHeight() + g.getTotalHeight();
              }
            }
            h += totalsH;
          }



          // Page break: borders are closed at the current y for every group whose header is on
          // this page. The new page starts at insetBetweenGroups and repeats the headers of all
          // enclosing groups. With inset 4 and header heights 20 and 16, the headers go to y 8 and
          // 32, and the row starts at 48.
          if (cp.y + h > ph) { // new page
            for (int i = 0; i < groups.size(); i++) {
              g = (ELGroup) groups.get(i);
              for (int j = 0; j < cp.pageContent.headerPositions.size(); j++) {
                ELObjectsPosition p = (ELObjectsPosition) cp.pageContent.headerPositions.get(j);
                if (p.getObject() == g) {
                  cp.pageContent.borderPositions.add(new ELObjectsPosition(g, p.getY(), cp.y
                      - p.getY(), -1));
                }
              }
            }
            cp.pageContent = new PageContent();
            pageContents.add(cp.pageContent);
            cp.y = insetBetweenGroups;

            for (int i = groups.size() - 1; i >= 0; i--) {
              g = (ELGroup) groups.get(i);
              hh = g.getHeaderHeight();
              cp.pageContent.headerPositions.add(new ELObjectsPosition(g, cp.y + insetBetweenGroups,
                  hh, -1)); // headers
              cp.y += hh + insetBetweenGroups;


            }
          } else {
            // With no page break, headers are added only for the groups whose first row is this
            // one.
            if (isFirstRow) {
              for (int i = groups.size() - 1; i >= 0; i--) {
                g = (ELGroup) groups.get(i);
                hh = g.getHeaderHeight();
                if (g.getData().get(0) == row) {
                  cp.pageContent.headerPositions.add(new ELObjectsPosition(g, cp.y
                      + insetBetweenGroups, hh, -1));
                  cp.y += hh + insetBetweenGroups;
                }
              }

            }
          }

          // Rows are recorded by their row object, y and height in body coordinates of the current
          // page.
          cp.pageContent.rowPositions.add(new ELObjectsPosition(row, cp.y, rowH, -1)); // row
          cp.y += rowH;

          // After a group's last row, the total header and the total of each group ending here are
          // added from the innermost group outward. Each such group's border then runs from its
          // header on this page down to the new cp.y.
          if (isLastRow) {
            for (int i = 0; i < groups.size(); i++) {
              g = (ELGroup) groups.get(i);
              if (g.getData().get(g.getData().size() - 1) == row) {
                if (havingTotals) {
                  hh = g.getTotalHeaderHeight();
                  if (hh > 0) {
                    cp.pageContent.totalHeadersPositions.add(new ELObjectsPosition(g, cp.y, hh, -1)); // total
                                                                                                      // headers
                    cp.y += hh;
                  }
                  hh = g.getTotalHeight();
                  if (hh > 0) {
                    cp.pageContent.totalPositions.add(new ELObjectsPosition(g, cp.y, hh, -1)); // totals
                    cp.y += hh;
                  }
                }

                // A border is produced only for a group whose header position is on the current
                // page; continued groups qualify because their headers were repeated at the page
                // break.
                for (int j = 0; j < cp.pageContent.headerPositions.size(); j++) {
                  ELObjectsPosition p = (ELObjectsPosition) cp.pageContent.headerPositions.get(j);
                  if (p.getObject() == g) {
                    cp.pageContent.borderPositions.add(new ELObjectsPosition(g, p.getY(), cp.y
                        - p.getY(), -1));
                  }
                }
              }
            }
          }

        }

      }
    } else {
      // Closed group: no rows are laid out, only the headers starting at its first row and the
      // totals ending at its last row.
      int headersH = 0;
      int totalsH = 0;

      Object firstRow = group.getData().get(0);
      Object lastRow = group.getData().get(group.getData().size() - 1);

      ELGroup g;
      for (int i = groups.size() - 1; i >= 0; i--) {
        g = (ELGroup) groups.get(i);
        hh = g.getHeaderHeight();
        if (g.getData().get(0) == firstRow) {
          headersH += hh + insetBetweenGroups;
        }
      }

      for (int i = 0; i < groups.size(); i++) {
        g = (ELGroup) groups.get(i);
        if (g.getData().get(g.getData().size() - 1) == lastRow) {
          totalsH += g.getTotalHeaderHeight() + g.getTotalHeight();
        }
      }


      // Same break rule as for rows, but the new page's cursor starts at 0 rather than at
      // insetBetweenGroups.
      if (cp.y + headersH + totalsH > ph) {
        // The groups already started on this page get their border closed at the current y.
        for (int i = 0; i < groups.size(); i++) {
          g = (ELGroup) groups.get(i);
          for (int j = 0; j < cp.pageContent.headerPositions.size(); j++) {
            ELObjectsPosition p = (ELObjectsPosition) cp.pageContent.headerPositions.get(j);
            if (p.getObject() == g) {
              cp.pageContent.borderPositions.add(new ELObjectsPosition(g, p.getY(), cp.y - p.getY(),
                  -1));
            }
          }
        }
        cp.pageContent = new PageContent();
        pageContents.add(cp.pageContent);
        cp.y = 0;

        for (int i = groups.size() - 1; i >= 0; i--) {
          g = (ELGroup) groups.get(i);
          hh = g.getHeaderHeight();
          cp.pageContent.headerPositions.add(new ELObjectsPosition(g, cp.y + insetBetweenGroups, hh,
              -1)); // headers
          cp.y += hh + insetBetweenGroups;
        }
      } else {
        for (int i = groups.size() - 1; i >= 0; i--) {
          g = (ELGroup) groups.get(i);
          hh = g.getHeaderHeight();
          if (g.getData().get(0) == firstRow) {
            cp.pageContent.headerPositions.add(new ELObjectsPosition(g, cp.y + insetBetweenGroups,
                hh, -1));
            cp.y += hh + insetBetweenGroups;
          }
        }
      }



      for (int i = 0; i < groups.size(); i++) {
        g = (ELGroup) groups.get(i);
        hh = 0;
        if (g.getData().get(g.getData().size() - 1) == lastRow) {
          if (havingTotals) {
            hh = g.getTotalHeaderHeight();
            if (hh > 0) {
              cp.pageContent.totalHeadersPositions.add(new ELObjectsPosition(g, cp.y, hh, -1)); // total
                                                                                                // headers
              cp.y += hh;
            }
            hh = g.getTotalHeight();
            if (hh > 0) {
              cp.pageContent.totalPositions.add(new ELObjectsPosition(g, cp.y, hh, -1)); // totals
              cp.y += hh;
            }
          }

          for (int j = 0; j < cp.pageContent.headerPositions.size(); j++) {
            ELObjectsPosition p = (ELObjectsPosition) cp.pageContent.headerPositions.get(j);
            if (p.getObject() == g) {
              cp.pageContent.borderPositions.add(new ELObjectsPosition(g, p.getY(), cp.y - p.getY(),
                  -1));
            }
          }
        }
      }


    }

    // Returns the same cp it was given; the recursive calls ignore the result and rely on cp being
    // changed in place.
    return cp;
  }

  /**
   * Discards any earlier layout and walks the model's root group from y 0 on a fresh first page.
   */
  private void fillPageContents(int ph) {


    pageContents.clear();

    PageContent pageContent = new PageContent();
    pageContents.add(pageContent);
    CurrentPosition cp = new CurrentPosition();
    cp.y = 0;
    cp.pageContent = pageContent;

    fillObjectsPosition(((ELGroupModel) table.getModel()).getRootGroup(), ph, cp);
  }

  /**
   * Selects slice pageIndex mod slice count and sets clip.x to the sum of the widths before it.
   * Example: slices [470, 150, 400] and pageIndex 4 give ind 1, so the loop runs i 0 to 1, x is
   * 620 and w is 150, so clip.x is 470 and the width is 150.
   */
  private void findClip(int pageIndex, int scaledWidth, int scaledHeight) {

    int ind = pageIndex / columnClipWidth.size();

    int x = 0;
    int w = 0;

    for (int i = 0; i <= pageIndex - ind * columnClipWidth.size(); i++) {
      w = ((Integer) columnClipWidth.get(i)).intValue();
      x += w;
    }

    clip.x = x - w;
    clip.y = 0;
    clip.width = w;
    clip.height = scaledHeight;

  }

  /**
   * Returns 0 until print has built the layout, because both lists start empty.
   */
  public int getPageCount() {
    return pageContents.size() * columnClipWidth.size();
  }

  /**
   * Plain TableColumns have no visibility flag and count as visible.
   */
  private boolean isVisibleColumn(TableColumn column) {

    if (column instanceof ELTableColumn) {
      return ((ELTableColumn) column).isVisible();
    } else {
      return true;
    }
  }

  /**
   * Draws each group's border rectangle from its indentation to the right edge of the full table
   * width. With level 3, levelInset 10, column width 600 and firstInset 20: x is 20 and the width
   * is 599. RTL tables start at x 0 with the same width.
   */
  private void paintBorders(Graphics g, List list) {
    if (list == null) {
      return;
    }
    int levelInset = ((ELGroupModel) table.getModel()).getLeftInsetBetweenGroupAndSubgroup();
    int firstInset = ((ELGroupModel) table.getModel()).getFirstColumnInset();
    Color saveColor = g.getColor();
    ListIterator i = list.listIterator();
    ELObjectsPosition p;
    ELGroup group;
    ELGroupAttribute attr;

    while (i.hasNext()) {
      p = (ELObjectsPosition) i.next();
      group = (ELGroup) p.getObject();
      attr = group.getAttribute();
      if (attr.isBorderPainted()) {
        g.setColor(attr.getBorderColor());
        if (table.getComponentOrientation().isLeftToRight()) {
          g.drawRect((group.getLevel() - 1 < 0 ? 0 : group.getLevel() - 1) * levelInset, p.getY(),
              table.getColumnModel().getTotalColumnWidth() + firstInset
                  - (group.getLevel() - 1 < 0 ? 0 : group.getLevel() - 1) * levelInset - 1,
              p.getHeight());
        } else { // RTL Orientation
          g.drawRect(0, p.getY(), table.getColumnModel().getTotalColumnWidth() + firstInset
              - (group.getLevel() - 1 < 0 ? 0 : group.getLevel() - 1) * levelInset - 1,
              p.getHeight());
        }

      }
    }

    g.setColor(saveColor);
  }

  /**
   * Maps the row object back to a table row through the group model to get the cell renderer. Grid
   * lines sit just outside the cell: above at y-1 and below at y+height. In LTR the first visible
   * column's left line is at x, other left lines at x-1.
   */
  private void paintCell(Graphics g, Rectangle cellRect, Object rowObject, int column) {
    int row = ((ELGroupModel) table.getModel()).getObjectRow(rowObject);

    TableCellRenderer renderer = table.getCellRenderer(row, column);
    Component component = table.prepareRenderer(renderer, row, column);
    rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width,
        cellRect.height, true);

    g.setColor(table.getGridColor());

    if (table.getShowHorizontalLines()) {
      g.drawLine(cellRect.x, cellRect.y - 1, cellRect.x + cellRect.width, cellRect.y - 1);
      g.drawLine(cellRect.x, cellRect.y + cellRect.height, cellRect.x + cellRect.width,
          cellRect.y + cellRect.height);
    }

    if (table.getShowVerticalLines()) {
      // This cast requires an ELTableColumnModel whenever vertical lines are shown.
      int fc = ((ELTableColumnModel) table.getColumnModel()).getFirstVisibleColumn();
      if (table.getComponentOrientation().isLeftToRight() && column == fc) {
        g.drawLine(cellRect.x, cellRect.y, cellRect.x, cellRect.y + cellRect.height - 1);
      } else { // RTL Orientation or when not first column
        g.drawLine(cellRect.x - 1, cellRect.y, cellRect.x - 1, cellRect.y + cellRect.height - 1);
      }
      g.drawLine(cellRect.x + cellRect.width, cellRect.y, cellRect.x + cellRect.width, cellRect.y
          + cellRect.height - 1);
    }

  }

  /**
   * Paints each recorded group header across the full width, indented by level in LTR and anchored
   * at x 0 in RTL, with the same geometry as paintBorders.
   */
  private void paintGroupHeaders(Graphics g, List list) {
    if (list == null) {
      return;
    }
    int levelInset = ((ELGroupModel) table.getModel()).getLeftInsetBetweenGroupAndSubgroup();
    int firstInset = ((ELGroupModel) table.getModel()).getFirstColumnInset();

    boolean ltr = table.getComponentOrientation().isLeftToRight();

    ListIterator i = list.listIterator();
    ELObjectsPosition p;
    ELGroup group;

    while (i.hasNext()) {
      p = (ELObjectsPosition) i.next();
      group = (ELGroup) p.getObject();
      if (group.getHeaderHeight() > 0) {
        ELTableGroupHeaderRenderer renderer = ((ELTable) table).getGroupHeaderRenderer();
        renderer.setOrientation(table.getComponentOrientation());
        // The shared group header renderer shows the opened icon when closed groups are printed
        // opened; the flag is set back to false after each header so later painting is not
        // affected.
        renderer.setAlwaysOpenedIcon(printAttribute.isOpenClosedGroups());
        Component component = ((ELTable) table).prepareGroupRenderer(renderer, group, 0, false);

        if (ltr) {
          rendererPane.paintComponent(g, component, table,
              (group.getLevel() - 1 < 0 ? 0 : group.getLevel() - 1) * levelInset, p.getY(), table
                  .getColumnModel().getTotalColumnWidth()
                  + firstInset
                  - (group.getLevel() - 1 < 0 ? 0 : group.getLevel() - 1) * levelInset - 1, p
                  .getHeight(), true);
        } else { // RTL Orientation
          rendererPane.paintComponent(g, component, table, 0, p.getY(), table.getColumnModel()
              .getTotalColumnWidth()
              + firstInset
              - (group.getLevel() - 1 < 0 ? 0 : group.getLevel() - 1) * levelInset - 1, p
              .getHeight(), true);
        }
        renderer.setAlwaysOpenedIcon(false);
      }
    }
  }

  /**
   * LTR starts at cMin's cell rectangle and moves right by each visible column's full width, with
   * the cell width reduced by the column margin. RTL paints cMin at its rectangle and moves left
   * before each following column. Hidden columns are skipped and do not move x.
   */
  private void paintRows(Graphics g, List list, int cMin, int cMax) {


    if (list == null) {
      return;
    }
    TableColumnModel cm = table.getColumnModel();
    int columnMargin = cm.getColumnMargin();
    boolean ltr = table.getComponentOrientation().isLeftToRight();

    Rectangle cellRect;

    ListIterator i = list.listIterator();
    ELObjectsPosition p;
    Vector row;
    TableColumn aColumn;
    int columnWidth;


    while (i.hasNext()) {
      p = (ELObjectsPosition) i.next();
      // Row objects laid out by fillObjectsPosition must be Vectors here.
      row = (Vector) p.getObject();
      if (ltr) {
        cellRect = ((ELTable) table).getCellRect(p, cMin, false);
        for (int column = cMin; column <= cMax; column++) {
          aColumn = cm.getColumn(column);
          if (isVisibleColumn(aColumn)) {
            columnWidth = aColumn.getWidth();
            cellRect.width = columnWidth - columnMargin;
            paintCell(g, cellRect, row, column);
            cellRect.x += columnWidth;
          }


        }
      } else { // RTL Orientation

        cellRect = ((ELTable) table).getCellRect(p, cMin, false);

        aColumn = cm.getColumn(cMin);
        if (isVisibleColumn(aColumn)) {
          columnWidth = aColumn.getWidth();
          cellRect.width = columnWidth - columnMargin;
          paintCell(g, cellRect, row, cMin);
        }

        for (int column = cMin + 1; column <= cMax; column++) {
          aColumn = cm.getColumn(column);
          if (isVisibleColumn(aColumn)) {
            columnWidth = aColumn.getWidth();
            cellRect.width = columnWidth - columnMargin;
            cellRect.x -= columnWidth;
            paintCell(g, cellRect, row, column);
          }
        }

      } // RTL Orientation
    }

  }

  /**
   * Renders the group total for one column through the table's total renderer. Grid lines are
   * drawn only when the group has a non-null total for the column's model index, so cells without
   * a total stay unlined.
   */
  private void paintTotal(Graphics g, Rectangle cellRect, ELGroup group, int column) {
    ELTableGroupTotalRenderer renderer = ((ELTable) table).getGroupTotalRenderer();
    Component component =
        ((ELTable) table).prepareGroupRenderer(renderer, group, table.getColumnModel()
            .getColumn(column).getModelIndex(), false);

    rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width,
        cellRect.height, true);

    if (group.getTotalResult().get(table.getColumnModel().getColumn(column).getModelIndex()) != null) {
      g.setColor(table.getGridColor());
      if (table.getShowHorizontalLines()) {
        g.drawLine(cellRect.x, cellRect.y - 1, cellRect.x + cellRect.width - 1, cellRect.y - 1);
        g.drawLine(cellRect.x, cellRect.y + cellRect.height, cellRect.x + cellRect.width - 1,
            cellRect.y + cellRect.height);
      }
      if (table.getShowVerticalLines()) {
        int fc = ((ELTableColumnModel) table.getColumnModel()).getFirstVisibleColumn();
        if (table.getComponentOrientation().isLeftToRight() && column == fc) {
          g.drawLine(cellRect.x, cellRect.y, cellRect.x, cellRect.y + cellRect.height - 1);
        } else { // RTL Orientation
          g.drawLine(cellRect.x - 1, cellRect.y, cellRect.x - 1, cellRect.y + cellRect.height - 1);
        }
        g.drawLine(cellRect.x - 1 + cellRect.width, cellRect.y, cellRect.x - 1 + cellRect.width,
            cellRect.y + cellRect.height - 1);
      }
    }
  }

  /**
   * The total header renderer's component must be a JLabel. Vertical grid lines are drawn only
   * when its text is non-empty, and no horizontal lines are drawn.
   */
  private void paintTotalHeader(Graphics g, Rectangle cellRect, ELGroup group, int column) {
    ELTableGroupTotalHeaderRenderer renderer = ((ELTable) table).getGroupTotalHeaderRenderer();
    Component component =
        ((ELTable) table).prepareGroupRenderer(renderer, group, table.getColumnModel()
            .getColumn(column).getModelIndex(), false);

    rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width,
        cellRect.height, true);

    if (((JLabel) component).getText().compareTo("") != 0) {
      if (table.getShowVerticalLines()) {
        g.setColor(table.getGridColor());
        int fc = ((ELTableColumnModel) table.getColumnModel()).getFirstVisibleColumn();
        if (table.getComponentOrientation().isLeftToRight() && column == fc) {
          g.drawLine(cellRect.x, cellRect.y, cellRect.x, cellRect.y + cellRect.height - 1);
        } else { // RTL Orientation
          g.drawLine(cellRect.x - 1, cellRect.y, cellRect.x - 1, cellRect.y + cellRect.height - 1);
        }
        g.drawLine(cellRect.x - 1 + cellRect.width, cellRect.y, cellRect.x - 1 + cellRect.width,
            cellRect.y + cellRect.height - 1);
      }
    }
  }


  /**
   * Uses a column margin of 0, so total header cells take each column's full width; otherwise the
   * walk over columns is the same as in paintRows.
   */
  private void paintTotalHeaders(Graphics g, List list, int cMin, int cMax) {
    if (list == null) {
      return;
    }
    TableColumnModel cm = table.getColumnModel();
    int columnMargin = 0;
    boolean ltr = table.getComponentOrientation().isLeftToRight();

    Rectangle cellRect;

    ListIterator i = list.listIterator();
    ELObjectsPosition p;
    ELGroup group;
    TableColumn aColumn;
    int columnWidth;


    while (i.hasNext()) {
      p = (ELObjectsPosition) i.next();
      group = (ELGroup) p.getObject();
      if (ltr) {
        cellRect = ((ELTable) table).getCellRect(p, cMin, true);
        for (int column = cMin; column <= cMax; column++) {
          aColumn = cm.getColumn(column);
          if (isVisibleColumn(aColumn)) {
            columnWidth = aColumn.getWidth();
            cellRect.width = columnWidth - columnMargin;
            paintTotalHeader(g, cellRect, group, column);
            cellRect.x += columnWidth;
          }
        }
      } else { // RTL Orientation

        cellRect = ((ELTable) table).getCellRect(p, cMin, true);

        aColumn = cm.getColumn(cMin);
        if (isVisibleColumn(aColumn)) {
          columnWidth = aColumn.getWidth();
          cellRect.width = columnWidth - columnMargin;
          paintTotalHeader(g, cellRect, group, cMin);
        }

        for (int column = cMin + 1; column <= cMax; column++) {
          aColumn = cm.getColumn(column);
          if (isVisibleColumn(aColumn)) {
            columnWidth = aColumn.getWidth();
            cellRect.width = columnWidth - columnMargin;
            cellRect.x -= columnWidth;
            paintTotalHeader(g, cellRect, group, column);
          }
        }

      } // RTL Orientation
    }

  }

  /**
   * Same column walk as paintTotalHeaders, painting each group's totals row.
   */
  private void paintTotals(Graphics g, List list, int cMin, int cMax) {

    if (list == null) {
      return;
    }

    TableColumnModel cm = table.getColumnModel();
    int columnMargin = 0;
    boolean ltr = table.getComponentOrientation().isLeftToRight();

    Rectangle cellRect;

    ListIterator i = list.listIterator();
    ELObjectsPosition p;
    ELGroup group;
    TableColumn aColumn;
    int columnWidth;


    while (i.hasNext()) {
      p = (ELObjectsPosition) i.next();
      group = (ELGroup) p.getObject();
      if (ltr) {
        cellRect = ((ELTable) table).getCellRect(p, cMin, true);
        for (int column = cMin; column <= cMax; column++) {
          aColumn = cm.getColumn(column);
          if (isVisibleColumn(aColumn)) {
            columnWidth = aColumn.getWidth();
            cellRect.width = columnWidth - columnMargin;
            paintTotal(g, cellRect, group, column);
            cellRect.x += columnWidth;
          }
        }
      } else { // RTL Orientation

        cellRect = ((ELTable) table).getCellRect(p, cMin, true);

        aColumn = cm.getColumn(cMin);
        if (isVisibleColumn(aColumn)) {
          columnWidth = aColumn.getWidth();
          cellRect.width = columnWidth - columnMargin;
          paintTotal(g, cellRect, group, cMin);
        }

        for (int column = cMin + 1; column <= cMax; column++) {
          aColumn = cm.getColumn(column);
          if (isVisibleColumn(aColumn)) {
            columnWidth = aColumn.getWidth();
            cellRect.width = columnWidth - columnMargin;
            cellRect.x -= columnWidth;
            paintTotal(g, cellRect, group, column);
          }
        }

      } // RTL Orientation
    }

  }

  /**
   * Layout happens before drawing, so the same call both answers whether pageIndex exists and
   * paints it. The body height is the imageable height minus the header and footer texts and their
   * gaps. Example: 700 with a header text 22 high and a footer text 15 high leaves 700 - 30 - 23 =
   * 647.
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
      throws PrinterException {

    int imgWidth = (int) pageFormat.getImageableWidth();
    int imgHeight = (int) pageFormat.getImageableHeight();
    if (imgWidth <= 0) {
      throw new PrinterException("Width of printable area is too small.");
    }
    // Passed to the header and footer formats as their argument 0, one-based.
    Object pageNumber[] = {new Integer(pageIndex + 1)};
    String headerText = null;
    if (headerFormat != null) {
      headerText = headerFormat.format(pageNumber);
    }
    String footerText = null;
    if (footerFormat != null) {
      footerText = footerFormat.format(pageNumber);
    }

    Rectangle2D hRect = null;
    Rectangle2D fRect = null;

    int headerTextSpace = 0;
    int footerTextSpace = 0;
    int availableSpace = imgHeight;

    if (headerText != null) {
      graphics.setFont(headerFont);
      hRect = graphics.getFontMetrics().getStringBounds(headerText, graphics);
      headerTextSpace = (int) Math.ceil(hRect.getHeight());
      availableSpace -= headerTextSpace + H_F_SPACE;
    }
    if (footerText != null) {
      graphics.setFont(footerFont);
      fRect = graphics.getFontMetrics().getStringBounds(footerText, graphics);
      footerTextSpace = (int) Math.ceil(fRect.getHeight());
      availableSpace -= footerTextSpace + H_F_SPACE;
    }

    if (availableSpace <= 0) {
      throw new PrinterException("Height of printable area is too small.");
    }

    // Fit-width example: imageable width 500 and totalColWidth 800 give sf 0.625. scaledWidth is
    // then 800, so the whole width forms one slice, and the body height in table units grows by
    // 1/0.625.
    double sf = 1.0;
    // print mode 1: fit the whole width onto one page
    if (printMode == ELTable.PRINT_MODE_FIT_WIDTH && totalColWidth > imgWidth) {
      assert imgWidth > 0;
      assert totalColWidth > 1;
      sf = (double) imgWidth / totalColWidth;
    }

    assert sf > 0.0;

    int scaledWidth = (int) (imgWidth / sf);
    int scaledHeight = (int) ((availableSpace - hclip.height) / sf);

    // The layout is rebuilt on the first call and whenever the imageable width or height or the
    // print mode differs from the previous call; otherwise the cached slices and pages are reused.
    if (previousPageFormat != null) {
      if (imgWidth != (int) previousPageFormat.getImageableWidth()
          || imgHeight != (int) previousPageFormat.getImageableHeight()
          || printMode != previousPrintMode) {
        fillColumnClipWidth(scaledWidth);
        fillPageContents(scaledHeight);
      }
    } else {
      fillColumnClipWidth(scaledWidth);
      fillPageContents(scaledHeight);
    }
    previousPageFormat = pageFormat;
    previousPrintMode = printMode;
    // Past the last page this returns NO_SUCH_PAGE, which ends the print job.
    if ((pageContents.size() * columnClipWidth.size()) <= pageIndex) {
      return Printable.NO_SUCH_PAGE;
    }

    findClip(pageIndex, scaledWidth, scaledHeight);

    Graphics2D g2d = (Graphics2D) graphics;
    g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

    AffineTransform oldTrans;
    // The footer is drawn at the bottom under a saved transform that is then restored, so the
    // origin stays at the top for the header and body.
    if (footerText != null) {
      oldTrans = g2d.getTransform();
      g2d.translate(0, imgHeight - footerTextSpace);
      printText(g2d, footerText, fRect, footerFont, footerColor, imgWidth);
      g2d.setTransform(oldTrans);
    }
    if (headerText != null) {
      printText(g2d, headerText, hRect, headerFont, headerColor, imgWidth);
      g2d.translate(0, headerTextSpace + H_F_SPACE);
    }

    tempRect.x = 0;
    tempRect.y = 0;
    tempRect.width = imgWidth;
    tempRect.height = availableSpace;
    // Limits the body, including the table header, to the space between the header and footer
    // texts.
    g2d.clip(tempRect);

    // Scaled pages fill the width; unscaled slices are centered, so a 450 wide slice on a 500 wide
    // page is shifted right by 25.
    if (sf != 1.0) {
      g2d.scale(sf, sf);
    } else {
      int diff = (imgWidth - clip.width) / 2;
      g2d.translate(diff, 0);
    }

    oldTrans = g2d.getTransform();
    Shape oldClip = g2d.getClip();
    // The table header is shifted by the slice's x and clipped to its width so it lines up with
    // the body columns. Its background is set to white and the sort buttons hidden while printing,
    // then both are restored.
    if (header != null) {
      hclip.x = clip.x;
      hclip.width = clip.width;
      g2d.translate(-hclip.x, 0);
      g2d.clip(hclip);
      Color headerBackgroundColor = table.getTableHeader().getBackground();
      table.getTableHeader().setBackground(Color.white);
      boolean savedSortButtonsVisible = false;
      if (header instanceof ELTableHeader) {
        savedSortButtonsVisible = ((ELTableHeader) header).isSortButtonsVisible();
        ((ELTableHeader) header).setSortButtonsVisible(false);
      }
      header.print(g2d);
      if (header instanceof ELTableHeader) {
        ((ELTableHeader) header).setSortButtonsVisible(savedSortButtonsVisible);
      }
      table.getTableHeader().setBackground(headerBackgroundColor);
      g2d.setTransform(oldTrans);
      g2d.setClip(oldClip);
      // The body starts below the table header's height.
      g2d.translate(0, hclip.height);
    }

    // Moves the slice's left edge to the origin and clips to it, so only that slice's columns are
    // visible.
    g2d.translate(-clip.x, -clip.y);
    g2d.clip(clip);

    printContent(g2d, pageIndex);


    g2d.setTransform(oldTrans);
    g2d.setClip(oldClip);
    return Printable.PAGE_EXISTS;
  }

  /**
   * Picks the vertical page as pageIndex divided by the slice count and finds the columns under
   * the clip. A -1 from columnAtPoint widens the range to the first or last column. Borders are
   * painted last, so they lie on top of the cells.
   */
  private void printContent(Graphics graphics, int pageIndex) {

    int ind = pageIndex / columnClipWidth.size();

    Rectangle rclip = graphics.getClipBounds();
    Point upperLeft = rclip.getLocation();
    Point lowerRight = new Point((rclip.x + rclip.width - 1), (rclip.y + rclip.height - 1));

    boolean ltr = table.getComponentOrientation().isLeftToRight();
    int cMin = table.columnAtPoint((ltr ? upperLeft : lowerRight));
    int cMax = table.columnAtPoint((ltr ? lowerRight : upperLeft));

    if (cMin == -1) {
      cMin = 0;
    }
    if (cMax == -1) {
      cMax = table.getColumnCount() - 1;
    }

    // Cells are rendered without selection highlighting; the selection stays cleared after
    // printing.
    table.clearSelection();

    PageContent pageContent = (PageContent) pageContents.get(ind);
    paintGroupHeaders(graphics, pageContent.headerPositions);
    paintRows(graphics, pageContent.rowPositions, cMin, cMax);
    paintTotalHeaders(graphics, pageContent.totalHeadersPositions, cMin, cMax);
    paintTotals(graphics, pageContent.totalPositions, cMin, cMax);
    paintBorders(graphics, pageContent.borderPositions);

  }

  /**
   * Text narrower than the page is centered. Wider text is left-aligned in LTR, so its end is cut
   * off, and shifted left in RTL, so its start is cut off instead. The baseline is placed at the
   * rounded-up absolute value of the bounds' y, which is negative, so the text's top sits at 0.
   */
  private void printText(Graphics2D g2d, String text, Rectangle2D rect, Font font, Color color,
      int imgWidth) {
    int tx;
    if (rect.getWidth() < imgWidth) {
      tx = (int) ((imgWidth - rect.getWidth()) / 2.0d);
    } else {
      if (table.getComponentOrientation().isLeftToRight()) {
        tx = 0; // LTR Orientation will skip useless part
      } else {
        tx = -(int) (Math.ceil(rect.getWidth()) - imgWidth); // RTL Orientation will offset useless
                                                             // part
      }
    }
    int ty = (int) Math.ceil(Math.abs(rect.getY()));
    g2d.setColor(color == null ? Color.BLACK : color);
    g2d.setFont(font);
    g2d.drawString(text, tx, ty);
  }

  /**
   * Positions recorded for one vertical page, in body coordinates measured from the top of that
   * page's body.
   */
  private class PageContent {
    public Vector headerPositions, rowPositions, totalHeadersPositions, totalPositions,
        borderPositions;

    public PageContent() {
      headerPositions = new Vector();
      rowPositions = new Vector();
      totalHeadersPositions = new Vector();
      totalPositions = new Vector();
      borderPositions = new Vector();
    }
  }

  /**
   * Cursor shared across the recursive layout: the y on the current page and the PageContent being
   * filled.
   */
  private class CurrentPosition {
    public int y = 0;
    public PageContent pageContent;

    public CurrentPosition() {}
  }

}

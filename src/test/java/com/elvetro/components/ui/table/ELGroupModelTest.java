/*
 * Tests grouping, per-group and grand totals, sorting inside groups, and search mode of
 * ELGroupModel on a five-row table grouped by region. The shared fixture has three North rows and
 * two South rows. The root group's first sub-group is taken as North and its second as South.
 * Helpers fetch a sub-group by index and turn one column of a row list into a string for short
 * assertions.
 */
package com.elvetro.components.ui.table;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableColumn;

import org.junit.Test;

/**
 * Grouping, totals, sorting inside groups and searching of ELGroupModel.
 */
public class ELGroupModelTest {

    /** Region, item, quantity (Integer), price (Double), amount (BigDecimal); grouped by region. */
    static ELGroupModel model() {
        // North's amounts are 1.00, 0.00 and 0.00, so zero and nonzero BigDecimals mix in one
        // group. The quantities are out of order inside each group so that sorting shows.
        Object[][] rows = {
            {"North", "A", new Integer(5), new Double(1.5), new BigDecimal("1.00")},
            {"South", "D", new Integer(2), new Double(10.0), new BigDecimal("3.50")},
            {"North", "B", new Integer(3), new Double(2.5), new BigDecimal("0.00")},
            {"South", "E", new Integer(8), new Double(0.5), new BigDecimal("1.25")},
            {"North", "C", new Integer(7), new Double(4.0), new BigDecimal("0.00")},
        };
        ELGroupModel m = new ELGroupModel(rows, new Object[] {"Region", "Item", "Qty", "Price", "Amount"});
        m.setGroupColumns(new int[] {0});
        return m;
    }

    static ELGroup group(ELGroupModel m, int i) {
        return (ELGroup) m.getRootGroup().getSubGroups().get(i);
    }

    @Test
    public void totalsPerGroupAndGrandTotal() {
        ELGroupModel m = model();
        // per type: North's quantity, price, amount, then the grand total's
        Object[][] expected = {
            {new Integer(15), new Double(8.0), new BigDecimal("1.00"), new Integer(25), new Double(18.5), new BigDecimal("5.75")},
            {new Integer(3), new Double(1.5), new BigDecimal("0.00"), new Integer(2), new Double(0.5), new BigDecimal("0.00")},
            {new Integer(7), new Double(4.0), new BigDecimal("1.00"), new Integer(8), new Double(10.0), new BigDecimal("3.50")},
            {new Double(5.0), new Double(8.0 / 3), new BigDecimal("0.33"), new Double(5.0), new Double(3.7), new BigDecimal("1.15")},
            {new Integer(3), new Integer(3), new Integer(3), new Integer(5), new Integer(5), new Integer(5)},
        };
        for (int type = 0; type < expected.length; type++) {
            // Each pass sets totals of one type on quantity, price and amount, then reads columns
            // 2 to 4 of North's result vector and of the root's. The expected rows read as sums,
            // minimums, maximums, averages and counts. For the sums, North's quantity is 5+3+7=15
            // and the grand one is 25. For the averages, North's amount is 1.00/3, kept as 0.33,
            // and the grand price is 18.5/5=3.7.
            m.setTotals(new ELColumnTotal[] {new ELColumnTotal(type, 2), new ELColumnTotal(type, 3), new ELColumnTotal(type, 4)});
            Vector north = group(m, 0).getTotalResult();
            Vector grand = m.getRootGroup().getTotalResult();
            for (int c = 0; c < 3; c++) {
                assertEquals("type " + type + " column " + (c + 2), expected[type][c], north.get(c + 2));
                assertEquals("type " + type + " column " + (c + 2), expected[type][c + 3], grand.get(c + 2));
            }
        }
        // a null row is skipped, by the sample lookup too
        Vector rows = new Vector(m.getDataVector());
        rows.add(0, null);
        // The group is built over a copy of the data vector with a null put first. The counts from
        // the last pass are still set, so 5 means the null row was not counted among the five real
        // rows.
        assertEquals(new Integer(5), new ELGroup(null, 0, -1, rows, m).getTotalResult().get(2));
    }

    @Test
    public void sortInsideGroups() {
        ELGroupModel m = model();
        // The column's model index 2 is the quantity column. Sorting happens inside each group, so
        // North's 5, 3, 7 become 3, 5, 7 while South stays a separate list.
        m.sortGroup(new TableColumn(2), true);
        assertEquals("[3, 5, 7]", column(group(m, 0).getData(), 2));
        assertEquals("[2, 8]", column(group(m, 1).getData(), 2));
        m.sortGroup(new TableColumn(2), false);
        assertEquals("[7, 5, 3]", column(group(m, 0).getData(), 2));
        assertEquals("[8, 2]", column(group(m, 1).getData(), 2));
        // The descending sort leaves the order of the groups and their values as they were.
        assertEquals("North", group(m, 0).getValue(0));
        // a row added to North and the last row, South's 2, removed: the groups follow
        m.addRow(new Object[] {"North", "F", new Integer(4), new Double(1.0), new BigDecimal("1.00")});
        m.removeRow(m.getRowCount() - 1);
        // After the row change the groups are rebuilt from the data. The new quantity 4 sorts
        // between 3 and 5 inside North, and South keeps only its 8.
        m.sortGroup(new TableColumn(2), true);
        assertEquals("[3, 4, 5, 7]", column(group(m, 0).getData(), 2));
        assertEquals("[8]", column(group(m, 1).getData(), 2));
    }

    @Test
    public void searchKeepsMatchingRowsOnly() {
        ELGroupModel m = model();
        m.setMode(ELGroupModel.MODE_SEARCH);
        // The search conditions hold one entry per column, so index 2 is the quantity condition.
        ELTableSearchCondition qty = (ELTableSearchCondition) m.getSearchConditions().get(2);
        qty.setCondition(ELTableSearchCondition.GREATER);
        qty.setValue1(new Integer(4));
        m.search();
        // Quantities above 4 from both regions remain, in data-vector order.
        assertEquals("[5, 7, 8]", column(m.getDataVector(), 2));
        ELTableSearchCondition item = (ELTableSearchCondition) m.getSearchConditions().get(1);
        item.setCondition(ELTableSearchCondition.LIKE);
        item.setValue1("E");
        m.search();
        // Both conditions apply together: quantity above 4 and an item like "E" leave only South's
        // row E.
        assertEquals("[8]", column(m.getDataVector(), 2));
        m.clearSearchConditions();
        m.search();
        // Clearing the conditions and searching again brings back all five rows.
        assertEquals(5, m.getRowCount());
        m.setMode(ELGroupModel.MODE_NORMAL);
        assertEquals(5, m.getRowCount());
        // rows added and removed in search mode are undone after it is left
        m.setMode(ELGroupModel.MODE_SEARCH);
        m.addRow(new Object[] {"West", "F", new Integer(1), new Double(1.0), new BigDecimal("1.00")});
        m.removeRow(0);
        m.setMode(ELGroupModel.MODE_NORMAL);
        m.rollbackChanges();
        assertEquals(5, m.getRowCount());
    }

    static String column(List rows, int c) {
        Vector v = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            // Each row is cast to Vector, and the collected values print through Vector.toString,
            // for example "[3, 5, 7]".
            v.add(((Vector) rows.get(i)).get(c));
        }
        return v.toString();
    }
}

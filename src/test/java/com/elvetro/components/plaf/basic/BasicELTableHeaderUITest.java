/*
 * Tests the header of a grouped ELTable shown in a frame: painted titles and column group bands,
 * resizing and moving columns or group bands with the mouse, and the sort buttons. Each test calls
 * showTable, which builds a five-column table grouped by Region on the event dispatch thread and
 * then shows it. The test then drives the header through TestSupport with synthetic mouse events.
 * It checks widths, the model order of the columns, pixels painted into an image, or the row order
 * inside each group. Changes to the header happen inside onEdt runnables and are followed by flush
 * before layout is read, and the frame is disposed after every test.
 */
package com.elvetro.components.plaf.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvetro.components.ui.ELTable;
import com.elvetro.components.ui.TestSupport;
import com.elvetro.components.ui.table.ELColumnGroup;
import com.elvetro.components.ui.table.ELGradientAttribute;
import com.elvetro.components.ui.table.ELGroup;
import com.elvetro.components.ui.table.ELGroupModel;
import com.elvetro.components.ui.table.ELLabelAttribute;
import com.elvetro.components.ui.table.ELTableColumn;
import com.elvetro.components.ui.table.ELTableHeader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The header of an ELTable shown in a frame: titles and column group bands, resizing and dragging
 * with the mouse, and the sort buttons.
 */
public class BasicELTableHeaderUITest {
    /**
     * Set by showTable and read by the helpers; JUnit makes a new instance for each test, so these
     * start null every time.
     */
    private ELGroupModel model;
    private ELTable table;
    private ELTableHeader header;
    private JFrame frame;

    /**
     * Runs once before any test builds a table, because the evaluation notice appears at most once
     * per run.
     */
    @BeforeClass
    public static void splash() throws Exception {
        TestSupport.dismissSplash();
    }

    /** Region, item, quantity, price, amount, grouped by region, shown in a scroll pane. */
    private void showTable(final boolean hideAmount) throws Exception {
        // The model, table and column visibility are built on the event dispatch thread; the frame
        // is shown only after this runnable has finished.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                // Region is the group column: the North rows hold quantities 5, 3 and 7 and the
                // South rows 2 and 8, which the sort test expects to become [7, 5, 3] and [8, 2].
                Object[][] rows = {
                    {"North", "A", new Integer(5), new Double(1.5), "x"},
                    {"South", "D", new Integer(2), new Double(10.0), "y"},
                    {"North", "B", new Integer(3), new Double(2.5), "z"},
                    {"South", "E", new Integer(8), new Double(0.5), "w"},
                    {"North", "C", new Integer(7), new Double(4.0), "v"},
                };
                model = new ELGroupModel(rows, new Object[] {"Region", "Item", "Qty", "Price", "Amount"});
                // Groups the rows by column 0, so the root group's sub-groups are the regions that
                // quantities() reads.
                model.setGroupColumns(new int[] {0});
                table = new ELTable(model);
                // ELTable's header must be an ELTableHeader, or this cast fails.
                header = (ELTableHeader) table.getTableHeader();
                ((ELTableColumn) table.getColumnModel().getColumn(4)).setVisible(!hideAmount);
            }
        });
        frame = TestSupport.show(new JScrollPane(table));
    }

    @After
    public void dispose() throws Exception {
        // Runs even after a failed test; frame is still null when showTable failed before the
        // frame was shown.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                if (frame != null) {
                    frame.dispose();
                }
            }
        });
    }

    /**
     * The index is a view index, so after a column moves the same index returns a different
     * column.
     */
    private ELTableColumn column(int i) {
        return (ELTableColumn) table.getColumnModel().getColumn(i);
    }

    private static ELLabelAttribute colours(Color foreground, Color background) {
        // Both gradient colours are the same, so each fill is expected to be flat and its exact
        // RGB value can be searched for in the painted image.
        return new ELLabelAttribute(new Font("Dialog", Font.BOLD, 12), new ELGradientAttribute(foreground, foreground, 0, 1),
                new ELGradientAttribute(background, background, 0, 1));
    }

    private BufferedImage paintHeader() throws Exception {
        // The size is read before painting, so callers flush after a relayout so that the image
        // has the new height.
        final BufferedImage image = new BufferedImage(header.getWidth(), header.getHeight(), BufferedImage.TYPE_INT_RGB);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                Graphics g = image.getGraphics();
                header.paint(g);
                g.dispose();
            }
        });
        return image;
    }

    private static boolean contains(BufferedImage image, Rectangle r, Color c) {
        // Clips the rectangle to the image and looks for an exact RGB match; for example, x = -5
        // with width 10 only checks columns 0 to 4, and a rectangle entirely outside the image
        // gives false.
        for (int x = Math.max(r.x, 0); x < Math.min(r.x + r.width, image.getWidth()); x++) {
            for (int y = Math.max(r.y, 0); y < Math.min(r.y + r.height, image.getHeight()); y++) {
                if (image.getRGB(x, y) == c.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void drag(int x, int y, int toX) throws Exception {
        TestSupport.mouse(header, MouseEvent.MOUSE_PRESSED, x, y, 1);
        // Leaves the button down, so the header can be checked while the drag is still in
        // progress; release ends it.
        TestSupport.mouse(header, MouseEvent.MOUSE_DRAGGED, toX, y, 0);
    }

    private void release(int x, int y) throws Exception {
        TestSupport.mouse(header, MouseEvent.MOUSE_RELEASED, x, y, 1);
        TestSupport.flush();
    }

    /**
     * Lists model indexes in view order; for example, "[1, 0, 2, 3, 4]" after the first two
     * columns swap.
     */
    private String modelOrder() {
        TableColumnModel cm = table.getColumnModel();
        Vector v = new Vector();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            v.add(new Integer(cm.getColumn(i).getModelIndex()));
        }
        return v.toString();
    }

    /**
     * Reads column 2 (Qty) from each row of the group's data, in its current order; each row is a
     * Vector.
     */
    private String quantities(int group) {
        List rows = ((ELGroup) model.getRootGroup().getSubGroups().get(group)).getData();
        Vector v = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            v.add(((Vector) rows.get(i)).get(2));
        }
        return v.toString();
    }

    @Test
    public void paintsVisibleTitlesAndGroupBands() throws Exception {
        // Amount is hidden, so only four columns have header rectangles.
        showTable(true);
        // Each column gets its own title colour, so its pixels identify it; titles[4] belongs to
        // the hidden Amount column.
        final Color[] titles = {new Color(200, 0, 0), new Color(0, 140, 0), new Color(0, 0, 210), new Color(150, 0, 150),
            new Color(0, 150, 150)};
        final Color band = new Color(250, 220, 0);
        final ELColumnGroup group = new ELColumnGroup("G");
        TestSupport.onEdt(new Runnable() {
            public void run() {
                for (int i = 0; i < titles.length; i++) {
                    column(i).setHeaderAttribute(colours(titles[i], Color.white));
                }
                // The group gets its band colour now but joins the header only later, so the first
                // image has no band.
                group.setHeaderAttribute(colours(Color.black, band));
                header.revalidate();
            }
        });
        TestSupport.flush();
        int height = header.getHeight();
        assertTrue(height > 0);
        BufferedImage image = paintHeader();
        for (int i = 0; i < 4; i++) {
            assertTrue("title " + i, contains(image, header.getHeaderRect(i), titles[i]));
        }
        // The hidden column's title colour must appear nowhere in the header.
        assertFalse("hidden title", contains(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()), titles[4]));

        TestSupport.onEdt(new Runnable() {
            public void run() {
                group.add(column(1));
                group.add(column(2));
                header.addColumnGroup(group);
                header.revalidate();
            }
        });
        TestSupport.flush();
        int bandHeight = group.getSize(table).height;
        assertTrue(bandHeight > 0);
        // Adding the band must grow the header by exactly the band height.
        assertEquals(height + bandHeight, header.getHeight());
        image = paintHeader();
        Rectangle r1 = header.getHeaderRect(1);
        Rectangle r2 = header.getHeaderRect(2);
        // The titles of the grouped columns start just below the band.
        assertEquals(bandHeight, r1.y);
        // the band spans both columns, above their titles, and not over the first column
        assertEquals(band.getRGB(), image.getRGB(r1.x + 5, bandHeight / 2));
        // Inset 6 pixels from the right edge, as the left probe is inset 5, so that neither pixel
        // lands on a border.
        assertEquals(band.getRGB(), image.getRGB(r2.x + r2.width - 6, bandHeight / 2));
        assertFalse(contains(image, header.getHeaderRect(0), band));
        assertTrue(contains(image, r1, titles[1]) && contains(image, r2, titles[2]));
    }

    @Test
    public void dragEdgeResizesAndDragTitleMovesColumn() throws Exception {
        showTable(false);
        ELTableColumn region = column(0);
        Rectangle r = header.getHeaderRect(0);
        int width = region.getWidth();
        int y = r.height / 2;
        // Presses one pixel inside Region's right edge and drags 30 pixels to the right, so the
        // width is expected to grow by exactly 30.
        drag(r.x + r.width - 1, y, r.x + r.width + 29);
        assertSame(region, header.getResizingColumn());
        release(r.x + r.width + 29, y);
        assertNull(header.getResizingColumn());
        assertEquals(width + 30, region.getWidth());

        int x = r.x + 10;
        // Moves just past the middle of Item; for example, with Item 75 wide, toX = x + 37 + 5 = x
        // + 42, which swaps the columns before release.
        int toX = x + column(1).getWidth() / 2 + 5;
        drag(x, y, toX);
        assertSame(region, header.getDraggedGroupableColumn());
        assertEquals("[1, 0, 2, 3, 4]", modelOrder());
        release(toX, y);
        assertNull(header.getDraggedGroupableColumn());
        // Release must end the drag and reset the drag offset.
        assertEquals(0, header.getDraggedDistance());
    }

    @Test
    public void dragGroupBandMovesItsColumnsInsideTheParentGroup() throws Exception {
        showTable(false);
        // Top spans Item and Inner, and Inner spans Qty and Price, so Inner's band lies below
        // Top's band.
        final ELColumnGroup top = new ELColumnGroup("Top");
        final ELColumnGroup inner = new ELColumnGroup("Inner");
        TestSupport.onEdt(new Runnable() {
            public void run() {
                inner.add(column(2));
                inner.add(column(3));
                top.add(column(1));
                top.add(inner);
                header.addColumnGroup(top);
                header.revalidate();
            }
        });
        TestSupport.flush();
        // Two pixels below Top's band, the press lands on Inner's band instead of on a column
        // title.
        int y = top.getSize(table).height + 2;
        int x = header.getHeaderRect(2).x + 10;
        // Moves left by more than half of Item's width, so Inner's two columns pass Item: [0, 2,
        // 3, 1, 4].
        int toX = x - column(1).getWidth() / 2 - 5;
        drag(x, y, toX);
        assertSame(inner, header.getDraggedGroupableColumn());
        assertTrue(header.getDraggedColumns().containsAll(inner.getGroupColumns(new Vector())));
        assertEquals("[0, 2, 3, 1, 4]", modelOrder());
        // further left the first column lies outside the parent group: nothing more moves
        TestSupport.mouse(header, MouseEvent.MOUSE_DRAGGED, 0, y, 0);
        release(0, y);
        assertEquals("[0, 2, 3, 1, 4]", modelOrder());
    }

    @Test
    public void sortButtonsSortRowsInsideGroups() throws Exception {
        showTable(false);
        Rectangle r = header.getHeaderRect(2);
        // Six pixels inside the right edge of Qty, in the lower quarter, is where the click hits
        // the sort button.
        int x = r.x + r.width - 6;
        // Sorting works within each group and never mixes North rows with South rows.
        TestSupport.click(header, x, r.y + r.height * 3 / 4);
        assertEquals("[7, 5, 3]", quantities(0));
        assertEquals("[8, 2]", quantities(1));

        // With the buttons hidden, the same x in the upper quarter is an ordinary title press.
        header.setSortButtonsVisible(false);
        TestSupport.mouse(header, MouseEvent.MOUSE_PRESSED, x, r.y + r.height / 4, 1);
        // The rows keep their order, and the press starts a drag of column 2 instead.
        assertEquals("[7, 5, 3]", quantities(0));
        assertSame(column(2), header.getDraggedGroupableColumn());
        release(x, r.y + r.height / 4);
    }
}

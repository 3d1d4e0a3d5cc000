/*
 * Builds one frame that shows the library's components with made-up data. show runs on the Swing
 * event thread and fills three tabs of an ELTabbedPane: popup fields, gradient and bevel styling,
 * and a grouped sales table with its toolbar. It then puts a menu bar of link menus on the left
 * and packs and centers the frame. Every part is added before frame.pack, so the packed size
 * covers all of them.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import com.elvetro.components.ui.ELBevelText;
import com.elvetro.components.ui.ELButton;
import com.elvetro.components.ui.ELCalculatorField;
import com.elvetro.components.ui.ELColorField;
import com.elvetro.components.ui.ELComboBox;
import com.elvetro.components.ui.ELDateField;
import com.elvetro.components.ui.ELDateFieldSQL;
import com.elvetro.components.ui.ELFontField;
import com.elvetro.components.ui.ELGradientRectangle;
import com.elvetro.components.ui.ELHyperLinkButton;
import com.elvetro.components.ui.ELImageField;
import com.elvetro.components.ui.ELLabel;
import com.elvetro.components.ui.ELMenu;
import com.elvetro.components.ui.ELMenuBar;
import com.elvetro.components.ui.ELPanel;
import com.elvetro.components.ui.ELTabbedPane;
import com.elvetro.components.ui.ELTable;
import com.elvetro.components.ui.ELTableNavToolBar;
import com.elvetro.components.ui.ELTitledBevelBorder;
import com.elvetro.components.ui.table.ELColumnTotal;
import com.elvetro.components.ui.table.ELGroupModel;

/**
 * Opens one frame showing the library's components on a few made-up values.
 * Build first, then run: java -cp target/classes example/ComponentsExample.java
 */
public class ComponentsExample {

    public static void main(String[] args) {
        // Swing components must be created and shown on the event dispatch thread, so show is
        // queued there instead of running on the main thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                show();
            }
        });
    }

    static void show() {
        // Fields: each popup field with a label in front of it.
        JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
        Object[][] cities = {
            {Integer.valueOf(1), "Oslo", "Norway"},
            {Integer.valueOf(2), "Bergen", "Norway"},
            {Integer.valueOf(3), "Lyon", "France"},
            {Integer.valueOf(4), "Porto", "Portugal"}
        };
        // The header array and both flag arrays have one entry per column of cities, three here,
        // matched by position.
        ELComboBox combo = new ELComboBox(cities, new String[] {"Id", "City", "Country"},
                new boolean[] {true, true, true}, new boolean[] {false, true, true}, "{col1} ({col2})");
        fields.add(new JLabel("ELComboBox"));
        fields.add(combo);
        fields.add(new JLabel("ELFontField"));
        fields.add(new ELFontField(new Font("Dialog", Font.BOLD, 12)));
        fields.add(new JLabel("ELCalculatorField"));
        fields.add(new ELCalculatorField(Double.valueOf(12.5)));
        fields.add(new JLabel("ELColorField"));
        fields.add(new ELColorField(Color.orange));
        fields.add(new JLabel("ELDateField"));
        ELDateField dateField = new ELDateField(new java.util.Date());
        dateField.setShowTimePane(true);
        fields.add(dateField);
        fields.add(new JLabel("ELDateFieldSQL"));
        // java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
        // IllegalArgumentException for anything else.
        fields.add(new ELDateFieldSQL(java.sql.Date.valueOf("2026-03-10")));

        // Look: gradient panel, label, buttons, bevel text, gradient rectangle, titled bevel border.
        ELPanel look = new ELPanel(new Color(200, 200, 250), new Color(250, 250, 255), ELPanel.GRADIENT_VERTICAL, 1);
        // A single-column grid stacks each added component in its own row, in add order.
        look.setLayout(new GridLayout(0, 1, 6, 6));
        ELLabel label = new ELLabel("ELLabel with a gradient");
        label.setOpaque(true);
        look.add(label);
        look.add(new ELButton("ELButton"));
        look.add(new ELHyperLinkButton("<html>ELHyperLinkButton</html>"));
        ELBevelText bevelText = new ELBevelText("ELBevelText");
        bevelText.setFont(new Font("Dialog", Font.BOLD, 24));
        look.add(bevelText);
        ELGradientRectangle rectangle = new ELGradientRectangle(Color.blue, Color.white, ELGradientRectangle.GRADIENT_HORIZONTAL, 1);
        // The preferred size makes the rectangle a thin 200 by 12 strip inside the stacked grid.
        rectangle.setPreferredSize(new Dimension(200, 12));
        look.add(rectangle);
        JPanel titled = new JPanel(new BorderLayout());
        titled.setBorder(new ELTitledBevelBorder(BevelBorder.RAISED, 2, "ELTitledBevelBorder",
                ELTitledBevelBorder.NORTH, ELTitledBevelBorder.LEFT, Color.white, Color.lightGray, Color.darkGray, Color.gray));
        titled.add(new JLabel("A panel with a titled bevel border"));
        look.add(titled);

        // An ELTabbedPane holds the groups: a "Fields" tab, a "Look" tab and a "Table" tab.
        JPanel fieldsTab = new JPanel(new BorderLayout());
        fieldsTab.add(fields, BorderLayout.NORTH);
        // Paints a small 48 by 32 image with a diagonal orange-to-blue gradient, so the image
        // field has something to show without loading a file.
        BufferedImage picture = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.orange, 48, 32, Color.blue));
        g.fillRect(0, 0, 48, 32);
        // Releases the graphics context once the image is filled; the image keeps its pixels.
        g.dispose();
        ELImageField imageField = new ELImageField(new ImageIcon(picture));
        imageField.setToolBarVisible(true);
        imageField.setShowNewFrameWhenDoubleClicked(true);
        JPanel imagePanel = new JPanel();
        imagePanel.add(new JLabel("ELImageField"));
        imagePanel.add(imageField);
        fieldsTab.add(imagePanel, BorderLayout.CENTER);
        ELTabbedPane content = new ELTabbedPane();
        content.addTab("Fields", fieldsTab);
        content.addTab("Look", look);

        // "Table": an ELTable grouped by region with SUM and AVG totals, its navigation toolbar
        // (the print button opens the print preview) and a button that opens the table menu.
        String[] regions = {"North", "South", "East"};
        // Twelve rows, each holding Region, Item, Quantity and Price in that column order.
        Object[][] sales = new Object[12][];
        for (int i = 0; i < sales.length; i++) {
            // Regions cycle with i % 3, so rows 0, 3, 6 and 9 are North. Quantity is 3 + (i * 7) %
            // 11: for i = 2 that is 3 + 14 % 11 = 6. Price grows by 3.25 per row, from 12.5 at i =
            // 0 to 48.25 at i = 11.
            sales[i] = new Object[] {regions[i % 3], "Item " + (i + 1), Integer.valueOf(3 + i * 7 % 11), Double.valueOf(12.5 + i * 3.25)};
        }
        ELGroupModel salesModel = new ELGroupModel(sales, new Object[] {"Region", "Item", "Quantity", "Price"});
        // Groups by column 0, Region.
        salesModel.setGroupColumns(new int[] {0});
        // The SUM total applies to column 2, Quantity, and the AVG total to column 3, Price.
        salesModel.setTotals(new ELColumnTotal[] {new ELColumnTotal(ELColumnTotal.TOTAL_TYPE_SUM, 2),
                new ELColumnTotal(ELColumnTotal.TOTAL_TYPE_AVG, 3)});
        // Declared final so the anonymous listener below can read it.
        final ELTable table = new ELTable(salesModel);
        ELTableNavToolBar navToolBar = new ELTableNavToolBar();
        navToolBar.setTable(table);
        final JButton menuButton = new JButton("Table menu");
        menuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The menu opens at the button's screen position. getLocationOnScreen needs the
                // button to be showing, which holds whenever it is clicked.
                table.setTableMenuVisible(true, menuButton.getLocationOnScreen());
            }
        });
        JPanel tableBar = new JPanel(new BorderLayout());
        tableBar.add(navToolBar, BorderLayout.CENTER);
        tableBar.add(menuButton, BorderLayout.EAST);
        JPanel tableTab = new JPanel(new BorderLayout());
        tableTab.add(tableBar, BorderLayout.NORTH);
        // Wrapping the table in a JScrollPane lets the table place its header in the scroll pane's
        // column header area.
        tableTab.add(new JScrollPane(table), BorderLayout.CENTER);
        content.addTab("Table", tableTab);

        // Left: a menu bar with two menus of links; a click on a caption closes or opens its menu.
        ELMenuBar menuBar = new ELMenuBar();
        // Each row holds a caption followed by exactly two link texts; the loop reads indexes 0, 1
        // and 2.
        String[][] links = {{"Orders", "New order", "Open orders"}, {"Customers", "New customer", "Find customer"}};
        for (int m = 0; m < links.length; m++) {
            ELMenu menu = new ELMenu(links[m][0]);
            menu.add(new ELHyperLinkButton("<html>" + links[m][1] + "</html>"));
            menu.add(new ELHyperLinkButton("<html>" + links[m][2] + "</html>"));
            menuBar.addMenu(menu);
        }

        JFrame frame = new JFrame("Components example");
        // Closing the frame ends the whole program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(menuBar, BorderLayout.WEST);
        frame.getContentPane().add(content, BorderLayout.CENTER);
        // pack must come before setLocationRelativeTo, because centering uses the frame's size;
        // null centers it on the screen.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}

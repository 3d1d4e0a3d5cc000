package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Print preview of an ELTable: one page at a time as the printable draws it, with buttons for the
 * first, previous, next and last page, the page number and a button that prints what is
 * previewed. It is the whole content of the preview dialog of ELTableMenu and
 * ELTableNavToolBar.
 */
public class ELTablePrintPreview extends JPanel {

    /** Creates the preview of the table; setAttribute and setPage fill it. */
    public ELTablePrintPreview(ELTable table) {
        super();
        this.table = table;
        initComponents();
    }

    private void initComponents() {
        resourceBundle = ResourceBundle.getBundle("com.elvetro.components.resources.ELTableMenu", Locale.getDefault());
        setLayout(new BorderLayout());
        buttonFirst = new JButton(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/first.png")));
        buttonPrior = new JButton(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/prior.png")));
        buttonNext = new JButton(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/next.png")));
        buttonLast = new JButton(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/last.png")));
        buttonPrint = new JButton(resourceBundle.getString("panelPrint.buttonPrint.Text"), new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/table/navToolBar/print.png")));
        labelPage = new JLabel();
        labelImage = new JLabel();
        labelImage.setHorizontalAlignment(SwingConstants.CENTER);
        JScrollPane scrollPane = new JScrollPane(labelImage);
        scrollPane.getViewport().setBackground(Color.gray);
        // Room for a portrait page before any page is shown, so that pack() gives a
        // usable dialog.
        scrollPane.setPreferredSize(new Dimension(660, 700));

        buttonFirst.setMargin(new Insets(0, 0, 0, 0));
        buttonPrior.setMargin(new Insets(0, 0, 0, 0));
        buttonNext.setMargin(new Insets(0, 0, 0, 0));
        buttonLast.setMargin(new Insets(0, 0, 0, 0));

        buttonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setPage(0);
            }
        });
        buttonPrior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setPage(page - 1);
            }
        });
        buttonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setPage(page + 1);
            }
        });
        buttonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setPage(pageCount - 1);
            }
        });
        buttonPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (attributes == null) return;
                // As the menu's print button: headless environments are ignored, a failure is shown.
                try {
                    table.print(printMode, headerFormat, footerFormat, true, attributes, true);
                } catch (HeadlessException ex) {
                } catch (PrinterException ex) {
                    JOptionPane.showMessageDialog(buttonPrint, ex.getLocalizedMessage(), buttonPrint.getText(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        JPanel tools = new JPanel(new GridBagLayout());
        tools.add(buttonFirst, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        tools.add(buttonPrior, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        tools.add(labelPage, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 6, 2, 6), 0, 0));
        tools.add(buttonNext, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        tools.add(buttonLast, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        tools.add(buttonPrint, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        add(tools, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        updateButtonState();
    }

    /**
     * Takes the print settings to preview and works out the pages; setPage then shows one.
     */
    public void setAttribute(PrintRequestAttributeSet attributes, int printMode, MessageFormat header, MessageFormat footer) {
        this.attributes = attributes;
        this.printMode = printMode;
        this.headerFormat = header;
        this.footerFormat = footer;
        // The printable freezes fonts and sizes when it is built, so each call builds a new one.
        printable = (ELTablePrintable)table.getPrintable(printMode, header, footer);
        pageFormat = PrinterJob.getPrinterJob().getPageFormat(attributes);
        // The printable lays out its pages when it prints the first one, so page 0 is drawn once
        // on a scratch image to learn the page count.
        BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scratch.createGraphics();
        try {
            printable.print(g, pageFormat, 0);
        } catch (PrinterException ex) {
        } finally {
            g.dispose();
        }
        pageCount = printable.getPageCount();
        page = 0;
        updateButtonState();
    }

    /**
     * Shows the page (0-based) as the printable draws it on a white page of the page format's
     * size. A page outside the range is ignored.
     */
    public void setPage(int page) {
        if (printable == null || page < 0 || page >= pageCount) return;
        this.page = page;
        BufferedImage image = new BufferedImage((int)Math.ceil(pageFormat.getWidth()),
                (int)Math.ceil(pageFormat.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        try {
            printable.print(g, pageFormat, page);
        } catch (PrinterException ex) {
            // A page format too small for the table shows as a blank page.
        } finally {
            g.dispose();
        }
        labelImage.setIcon(new ImageIcon(image));
        updateButtonState();
    }

    private void updateButtonState() {
        labelPage.setText(pageCount == 0 ? "" : (page + 1) + " / " + pageCount);
        buttonFirst.setEnabled(page > 0);
        buttonPrior.setEnabled(page > 0);
        buttonNext.setEnabled(page < pageCount - 1);
        buttonLast.setEnabled(page < pageCount - 1);
        buttonPrint.setEnabled(printable != null);
    }

    private PrintRequestAttributeSet attributes;
    private JButton buttonFirst;
    private JButton buttonLast;
    private JButton buttonNext;
    private JButton buttonPrint;
    private JButton buttonPrior;
    private MessageFormat footerFormat;
    private MessageFormat headerFormat;
    private JLabel labelImage;
    private JLabel labelPage;
    private int page;
    private int pageCount;
    private PageFormat pageFormat;
    private ELTablePrintable printable;
    private int printMode;
    private ResourceBundle resourceBundle;
    private ELTable table;
}

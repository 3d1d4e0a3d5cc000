package com.elvetro.components.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ELComboBox extends JComponent
{

    /**
     * Height in pixels given to the popup pane each time it opens; the width follows the component
     * but never drops below popupMinimumWidth.
     */
    private int popupHeight = 200;
    private int popupMinimumWidth = 200;
    /**
     * Mirrors the last state set by setPopupVisible, which compares against it so a repeated show
     * or hide call does nothing.
     */
    private boolean popupVisible = false;
    /**
     * Whether the erase button and the show-popup button are currently added to the layout; their
     * setters add or remove the button only when the flag changes.
     */
    private boolean visibleButtonEraseText = true;
    private boolean visibleButtonShowPopup = true;
    /**
     * True while the table shows currentFullModel (all data or the filtered set) and false while
     * it shows a search result, so searchRow on an empty search restores the base model only when
     * a search model is in place.
     */
    private boolean fullModelIsSet = false;

    private JButton jButtonShowPopup;
    private JButton jButtonEraseText;
    private PopupFactory factory;
    /**
     * Popup created by the last show; hiding calls hide on this same instance.
     */
    private Popup popup;
    /**
     * All rows, each a Vector of cells; the size of the first row defines the column count used by
     * roundArray, the renderers and every copy of a selected record.
     */
    private Vector data;
    /**
     * Every cell of the chosen row in column order, or null when nothing is chosen; value is taken
     * from it at valueIndex.
     */
    private Vector selectedRecord;
    /**
     * The three column arrays are always passed through roundArray, so their length equals the
     * width of the first data row.
     */
    private String[] columnNames;
    private boolean[] columnVisible;
    private boolean[] columnSearchable;
    /**
     * Display template where each {colN} is replaced by cell N of the selected record; when it is
     * null or empty the first visible column is shown instead.
     */
    private String pattern;
    /**
     * Scratch rows and headers rebuilt by setFilter and searchRow for each new table model.
     */
    private Vector dataVisible;
    private Vector headerVisible;
    private JTextField text;
    private PopupPane popupPane;
    /**
     * Placeholder handed to the PopupFactory so a popup window of the right size is created; its
     * parent container then receives the popup pane.
     */
    private JPopupMenu dummyMenu;
    /**
     * filteredModel is the last setFilter result, currentFullModel is the base searches run
     * against (fullModel or the filtered one), and fullModel holds all rows as built by
     * resetModel.
     */
    private TableModel filteredModel;
    private TableModel currentFullModel;
    private TableModel fullModel;
    /**
     * fullColumnModel keeps one TableColumn per model column as captured by resetModel;
     * shortColumnModel is rebuilt by hideColumn from those same columns, keeping only the visible
     * ones.
     */
    private TableColumnModel shortColumnModel;
    private TableColumnModel fullColumnModel;
    private ResourceBundle resourceBundle;
    private Border border;
    /**
     * Cell of the selected record at column valueIndex, or null when nothing is selected; setValue
     * and setFilter match rows against this value.
     */
    private Object value;
    private int valueIndex = 0;
    /**
     * Refers to this component so the inner classes can pass it to popup and utility calls and
     * test event sources against it.
     */
    private JComponent combobox;
    /**
     * One highlighting renderer per data column, recreated by resetModel whenever the column count
     * may have changed.
     */
    private HilightCellRenderer[] renderers;

    /**
     * Data must be assigned before the roundArray calls, which size the column arrays from its
     * first row; for example rows of three cells with two names give names padded with "" to
     * three.
     */
    public ELComboBox(Vector data, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable, String pattern)
    {
        super();
        this.data = emptyRowIfNone(data);
        this.columnNames = roundArray(columnNames, "");
        this.columnVisible = roundArray(columnVisible, true);
        this.columnSearchable = roundArray(columnSearchable, true);
        this.pattern = pattern;
        initComponents();
    }

    /**
     * Each array row becomes a Vector row; a null array becomes null and emptyRowIfNone then turns
     * it into one blank row.
     */
    public ELComboBox(Object[][] data, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable, String pattern)
    {
        super();
        this.data = emptyRowIfNone(convertToVector(data));
        this.columnNames = roundArray(columnNames, "");
        this.columnVisible = roundArray(columnVisible, true);
        this.columnSearchable = roundArray(columnSearchable, true);
        this.pattern = pattern;
        initComponents();
    }

    /**
     * Reads every row of the query result into a Vector of cells before building the component, so
     * no live connection is kept afterwards.
     */
    public ELComboBox(Connection connection, String sqlQuery, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable, String pattern)
    {
        super();
        Vector sqlData = new Vector();
        // The statement and result set are closed by try-with-resources whether or not reading
        // succeeds.
        try (Statement stmt = connection.createStatement(); ResultSet rset = stmt.executeQuery(sqlQuery))
        {
            int columnCount = rset.getMetaData().getColumnCount();
            while (rset.next())
            {
                Vector v = new Vector(columnCount);
                // JDBC columns are numbered from 1, so cell i-1 of the row holds result column i.
                for (int i = 1; i <= columnCount; i++)
                {
                    v.addElement(rset.getObject(i));
                }
                sqlData.addElement(v);
            }
        }
        catch (SQLException e)
        {
            // On a query failure the rows read so far are kept, and an empty result still yields
            // one blank row below.
            e.printStackTrace();
        }

        this.data = emptyRowIfNone(sqlData);
        this.columnNames = roundArray(columnNames, "");
        this.columnVisible = roundArray(columnVisible, true);
        this.columnSearchable = roundArray(columnSearchable, true);
        this.pattern = pattern;
        initComponents();
    }

    /**
     * Starts with a single column and a single empty row, so the column arrays have length one.
     */
    public ELComboBox()
    {
        super();
        data = convertToVector(new Object[][]
                {
                    {
                        ""
                    }
                });
        this.columnNames = roundArray(new String[]
                {
                    ""
                }, "");
        this.columnVisible = roundArray(new boolean[]
                {
                    true
                }, true);
        this.columnSearchable = roundArray(new boolean[]
                {
                    true
                }, true);
        this.pattern = pattern;
        initComponents();

    }

    /**
     * Listeners are stored on the text field itself; fireActionPerformed reads them back from
     * there, and the text field's own Enter action also notifies them, with the text field as
     * source, while the popup is closed.
     */
    public void addActionListener(ActionListener l)
    {
        text.addActionListener(l);
    }

    /**
     * Null or empty data becomes one row with a single empty cell, as in the no-argument
     * constructor, so the first row that sizes the column arrays exists.
     */
    private static Vector emptyRowIfNone(Vector data)
    {
        if (data == null || data.size() == 0)
        {
            return convertToVector(new Object[][]
                    {
                        {
                            ""
                        }
                    });
        }
        return data;
    }

    /**
     * Converts row by row through the one-dimensional overload, so the result is a Vector of row
     * Vectors; a null array gives null.
     */
    protected static Vector convertToVector(Object[][] anArray)
    {
        if (anArray == null)
        {
            return null;
        }
        Vector v = new Vector(anArray.length);
        for (int i = 0; i < anArray.length; i++)
        {
            v.addElement(convertToVector(anArray[i]));
        }
        return v;
    }

    /**
     * Copies the elements in order into a new Vector of the same length; a null array gives null.
     */
    protected static Vector convertToVector(Object[] anArray)
    {
        if (anArray == null)
        {
            return null;
        }
        Vector v = new Vector(anArray.length);
        for (int i = 0; i < anArray.length; i++)
        {
            v.addElement(anArray[i]);
        }
        return v;
    }

    /**
     * Copies every cell of the row selected in the table from the model currently shown, which may
     * be a search result, into selectedRecord, taking value from column valueIndex; with no
     * selection both stay null, and the text is cleared and listeners are still notified.
     */
    private void fillCurrentRecord()
    {
        value = null;
        selectedRecord = null;
        if (popupPane.table.getSelectedRow() != -1)
        {
            selectedRecord = new Vector();
            // The loop bound is the width of the first data row, which matches the column count of
            // every model built by this component.
            for (int i = 0; i < ((Vector) data.firstElement()).size(); i++)
            {
                selectedRecord.add(popupPane.table.getModel().getValueAt(popupPane.table.getSelectedRow(), i));
                if (valueIndex == i)
                {
                    value = popupPane.table.getModel().getValueAt(popupPane.table.getSelectedRow(), i);
                }
            }
        }
        fillResultText();
        // Clearing a non-empty search text fires a removal on the search document, so searchRow
        // restores the base model and selects its first row for the next opening.
        popupPane.findText.setText("");
    }

    /**
     * Writes the display text for selectedRecord and then notifies listeners, also when the record
     * is null and the text is simply emptied.
     */
    private void fillResultText()
    {
        if (selectedRecord != null)
        {
            // TextCaseDocument passes inserts and removals through to the text field only while
            // fillingText is set; otherwise they would be redirected to the search field or
            // dropped.
            popupPane.fillingText = true;
            text.setText("");
            if (pattern != null && pattern.length() != 0)
            {
                String tmp = new String(pattern);
                for (int i = 0; i < ((Vector) data.firstElement()).size(); i++)
                {
                    // Every occurrence of the placeholder is replaced; for example pattern "{col1}
                    // ({col0})" with record [7, "Oak"] gives "Oak (7)", and a null cell is written
                    // as "null".
                    tmp = tmp.replace("{col" + i + "}", "" + selectedRecord.get(i));
                }
                text.setText(tmp);
            }
            else
            {
                // Without a pattern the first visible column is shown; if no column is visible the
                // text stays empty.
                for (int i = 0; i < columnVisible.length; i++)
                {
                    if (columnVisible[i])
                    {
                        text.setText("" + selectedRecord.get(i));
                        break;
                    }
                }
            }
            popupPane.fillingText = false;
            // Caret at position 0 keeps the start of a long text in view.
            text.setCaretPosition(0);
            fireActionPerformed();
        }
        else
        {
            popupPane.fillingText = true;
            text.setText("");
            popupPane.fillingText = false;
            fireActionPerformed();
        }
    }

    protected void fireActionPerformed()
    {
        // The event source is this component rather than the text field, and the command string is
        // the text just written.
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text.getText());
        // Guaranteed to return a non-null array 
        Object[] listeners = text.getActionListeners();
        // Process the listeners last to first, notifying 
        // those that are interested in this event 
        for (int i = listeners.length - 1; i >= 0; i--)
        {
            ((ActionListener) listeners[i]).actionPerformed(e);
        }
    }

    public String[] getColumnNames()
    {
        return this.columnNames;
    }

    public boolean[] getColumnSearchable()
    {
        return this.columnSearchable;
    }

    public boolean[] getColumnVisible()
    {
        return this.columnVisible;
    }

    public String getPattern()
    {
        return this.pattern;
    }

    public int getPopupHeight()
    {
        return popupHeight;
    }

    public int getPopupMinimumWidth()
    {
        return popupMinimumWidth;
    }

    public ELPanelModel getPopupPaneModel()
    {
        return popupPane.getPanelModel();
    }

    /**
     * Returns the internal Vector itself, so changes made by the caller alter the stored record.
     */
    public Vector getSelectedRecord()
    {
        return selectedRecord;
    }

    public JTextField getTextField()
    {
        return this.text;
    }

    public Object getValue()
    {
        return value;
    }

    public int getValueIndex()
    {
        return valueIndex;
    }

    /**
     * Order matters: the resource bundle must be loaded before the tooltips are set and before
     * PopupPane is built, and PopupPane's construction runs resetModel, which reads data and the
     * column arrays set by the constructors.
     */
    private void initComponents()
    {

        setResourceBundle(Locale.getDefault());
        setOpaque(true);
        combobox = this;
        // One handler closes the popup when this component moves, resizes or loses focus, and
        // toggles it on a double click in the text field.
        Handler handler = new Handler();
        addComponentListener(handler);
        addAncestorListener(handler);
        addFocusListener(handler);
        text = new JTextField();
        text.addKeyListener(new TextKeyListener());
        // The custom document redirects typed characters into the popup's search field instead of
        // the visible text.
        text.setDocument(new TextCaseDocument());
        text.addFocusListener(handler);
        text.addMouseListener(handler);

        jButtonShowPopup = new ELComboButton();
        // The buttons cannot take focus, so clicking them keeps focus in the text field, whose
        // focus loss would close the popup.
        jButtonShowPopup.setFocusable(false);
        jButtonShowPopup.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                jButtonShowPopupActionPerformed(evt);
            }
        });
        jButtonShowPopup.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/find.png")));
        jButtonShowPopup.setBorderPainted(false);
        jButtonShowPopup.setIconTextGap(0);
        jButtonShowPopup.setMargin(new Insets(0, 0, 0, 0));

        jButtonEraseText = new ELComboButton();
        jButtonEraseText.setFocusable(false);
        jButtonEraseText.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/erase2.png")));
        jButtonEraseText.setToolTipText(resourceBundle.getString("ButtonEraseField.ToolTipText"));
        jButtonEraseText.setIconTextGap(0);
        jButtonEraseText.setMargin(new Insets(1, 1, 1, 1));
        jButtonEraseText.setBorderPainted(false);
        jButtonEraseText.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent evt)
            {
                jButtonEraseResultTextActionPerformed(evt);
            }
        });

        // The bevel border is kept in a field as well as installed on the component.
        border = BorderFactory.createRaisedBevelBorder();


        setBorder(border);

        // Gradient colors, direction and cycle count are passed to the ELPanel base of the popup
        // pane.
        popupPane = new PopupPane(new Color(220, 220, 240), new Color(255, 255, 255), ELGradientConstants.GRADIENT_HORIZONTAL, 2);
        popupPane.setFocusable(false);

        factory = javax.swing.PopupFactory.getSharedInstance();
        dummyMenu = new JPopupMenu();

        // BorderLayout places the erase button west, the field in the center and the popup button
        // east; the visibility setters re-add the buttons to the same positions.
        setLayout(new BorderLayout());
        add(jButtonEraseText, BorderLayout.WEST);
        add(text, BorderLayout.CENTER);
        add(jButtonShowPopup, BorderLayout.EAST);

    }

    public boolean isPopupVisible()
    {
        return popupVisible;
    }

    public boolean isVisibleButtonEraseText()
    {
        return visibleButtonEraseText;
    }

    public boolean isVisibleButtonShowPopup()
    {
        return visibleButtonShowPopup;
    }

    /**
     * Clears the selection, empties the text and notifies listeners through fillResultText.
     */
    private void jButtonEraseResultTextActionPerformed(java.awt.event.ActionEvent evt)
    {

        value = null;
        selectedRecord = null;
        fillResultText();
    }

    /**
     * Toggles the popup; before showing it, focus is requested for the text field so that the
     * following keystrokes reach the search through it.
     */
    private void jButtonShowPopupActionPerformed(java.awt.event.ActionEvent evt)
    {

        if (popupVisible)
        {
            setPopupVisible(false);
            if (text.isFocusOwner())
            {
                // The caret was hidden while the popup was open, since keystrokes went to the
                // search field.
                text.getCaret().setVisible(true);
            }
        }
        else
        {
            text.requestFocus();
            setPopupVisible(true);
        }
    }

    public void removeActionListener(ActionListener l)
    {
        text.removeActionListener(l);
    }

    /**
     * Makes the unfiltered model the base for searches and shows it, then reapplies renderers and
     * column hiding on the new model.
     */
    public void removeFilter()
    {

        currentFullModel = fullModel;
        popupPane.table.setModel(fullModel);
        fullModelIsSet = true;

        popupPane.setRenderers();
        popupPane.hideColumn();
    }

    /**
     * Returns a copy sized to the width of the first data row, dropping extra entries and filling
     * missing ones with the default; data must already be assigned.
     */
    protected String[] roundArray(String[] array, String defaultValue)
    {
        int size = ((Vector) data.get(0)).size();
        String[] out = new String[size];
        for (int i = 0; i < out.length; i++)
        {
            if (i < array.length)
            {
                out[i] = array[i];
            }
            else
            {
                out[i] = defaultValue;
            }
        }
        return out;
    }

    /**
     * Same resizing for flags; for example three columns and {false} give {false, true, true}.
     */
    protected boolean[] roundArray(boolean[] array, boolean defaultValue)
    {
        int size = ((Vector) data.get(0)).size();
        boolean[] out = new boolean[size];
        for (int i = 0; i < out.length; i++)
        {
            if (i < array.length)
            {
                out[i] = array[i];
            }
            else
            {
                out[i] = defaultValue;
            }
        }
        return out;
    }

    /**
     * Stores the padded names and updates the headers of fullColumnModel for the names supplied;
     * later filter and search models take their headers from the stored names.
     */
    public void setColumnNames(String[] columnNames)
    {
        this.columnNames = roundArray(columnNames, "");
        for (int i = 0; i < columnNames.length && i < this.columnNames.length; i++)
        {
            fullColumnModel.getColumn(i).setHeaderValue(columnNames[i]);
        }

    }

    /**
     * Renderers are reassigned because only columns that are both searchable and visible get the
     * highlighting renderer; searchRow reads the new flags on its next run.
     */
    public void setColumnSearchable(boolean[] columnSearchable)
    {
        this.columnSearchable = roundArray(columnSearchable, true);
        popupPane.setRenderers();
    }

    /**
     * hideColumn rebuilds the visible column set from fullColumnModel, then the renderers follow
     * the new visibility.
     */
    public void setColumnVisible(boolean[] columnVisible)
    {
        this.columnVisible = roundArray(columnVisible, true);
        popupPane.hideColumn();
        popupPane.setRenderers();
    }

    /**
     * Keeps the current column names, visibility and searchability for the new rows.
     */
    public void setData(Connection connection, String sqlQuery)
    {
        setData(connection, sqlQuery, columnNames, columnVisible, columnSearchable);
    }

    /**
     * Reads the whole result first and replaces the data only when the query succeeds; on
     * SQLException the stack trace is printed and the current data stays.
     */
    public void setData(Connection connection, String sqlQuery, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable)
    {
        Vector sqlData = new Vector();
        try (Statement stmt = connection.createStatement(); ResultSet rset = stmt.executeQuery(sqlQuery))
        {
            int columnCount = rset.getMetaData().getColumnCount();
            while (rset.next())
            {
                Vector v = new Vector(columnCount);
                for (int i = 1; i <= columnCount; i++)
                {
                    v.addElement(rset.getObject(i));
                }
                sqlData.addElement(v);
            }
            // Called inside the try so the model is reset only after every row was read.
            this.setData(sqlData, columnNames, columnVisible, columnSearchable);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * The array forms convert the rows to Vectors and keep or replace the column settings like the
     * Vector forms.
     */
    public void setData(Object[][] data)
    {
        this.setData(convertToVector(data), columnNames, columnVisible, columnSearchable);
    }

    public void setData(Vector data)
    {
        this.setData(data, columnNames, columnVisible, columnSearchable);
    }

    public void setData(Object[][] data, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable)
    {
        this.setData(convertToVector(data), columnNames, columnVisible, columnSearchable);
    }

    /**
     * Null or empty data becomes one row with a single empty cell. resetModel then drops any
     * filter, search and table selection.
     */
    public void setData(Vector data, String[] columnNames, boolean[] columnVisible, boolean[] columnSearchable)
    {
        this.data = emptyRowIfNone(data);
        this.columnNames = roundArray(columnNames, "");
        this.columnVisible = roundArray(columnVisible, true);
        this.columnSearchable = roundArray(columnSearchable, true);
        popupPane.resetModel();
    }

    public void setEnabled(boolean enabled)
    {
        // JComponent.setEnabled already fires the "enabled" property change.
        boolean oldEnabled = isEnabled();
        super.setEnabled(enabled);
        // The parts are updated only when the state actually changes.
        if (enabled != oldEnabled)
        {
            this.jButtonShowPopup.setEnabled(enabled);
            this.jButtonEraseText.setEnabled(enabled);
            this.text.setEnabled(enabled);
        }
    }

    /**
     * Narrows the rows to those whose cell in filteredColumn equals filterValue and makes that set
     * the base for later searches; an out-of-range column or a value of a different type than the
     * first row's cell leaves everything unchanged.
     */
    public void setFilter(int filteredColumn, Object filterValue)
    {
        if (filteredColumn < 0 || filteredColumn >= ((Vector) data.firstElement()).size())
        {
            return;
        }
        // The type check uses only the first row; for example an Integer filter over a column
        // whose first cell is a String is ignored.
        if (filterValue != null && !filterValue.getClass().isInstance(((Vector) data.get(0)).get(filteredColumn)))
        {
            return;
        }
        boolean findedValue = false;
        int valueRecord = 0;
        dataVisible = new Vector();
        headerVisible = new Vector();
        // Headers are taken for all columns because the new model keeps every column; hideColumn
        // removes the hidden ones from view.
        for (int i = 0; i < columnVisible.length; i++)
        {
            headerVisible.add(columnNames[i]);
        }
        for (int r = 0; r < data.size(); r++)
        {
            boolean finded = false;
            Object obj = ((Vector) data.get(r)).get(filteredColumn);
            // A null filter keeps only rows whose cell is null; a non-null filter never matches a
            // null cell.
            if (filterValue == null)
            {
                if (obj == null)
                {
                    finded = true;
                }
            }
            else if (obj != null)
            {
                if (filterValue instanceof Comparable)
                {
                    // Comparable values match when compareTo gives 0, so for example BigDecimal
                    // 1.0 and 1.00 count as equal; other values are compared by their toString
                    // text.
                    if (((Comparable) filterValue).compareTo(obj) == 0)
                    {
                        finded = true;
                    }
                }
                else
                {
                    if (filterValue.toString().compareTo(obj.toString()) == 0)
                    {
                        finded = true;
                    }
                }
            }
            if (finded)
            {
                // While scanning, a kept row whose valueIndex cell equals the current value is
                // remembered so the selection can survive the filter; a later match overwrites an
                // earlier one.
                if (value != null && ((Vector) data.get(r)).get(valueIndex) != null)
                {
                    if (value instanceof Comparable)
                    {

                        if (((Comparable) value).compareTo(((Vector) data.get(r)).get(valueIndex)) == 0)
                        {
                            findedValue = true;
                            // The index is read before the row is added, so it is the position
                            // that row will have in the filtered model.
                            valueRecord = dataVisible.size();
                        }
                    }
                    else
                    {
                        if (value.toString().compareTo(((Vector) data.get(r)).get(valueIndex).toString()) == 0)
                        {
                            findedValue = true;
                            valueRecord = dataVisible.size();
                        }
                    }
                }
                dataVisible.add(data.get(r));
            }
        }
        // setModel rebuilds the table's column model, but hideColumn replaces it with columns
        // taken from fullColumnModel, so renderers set on those columns carry over to the filtered
        // model.
        TableModel newModel = new NotEditableTableModel(dataVisible, headerVisible);
        popupPane.table.setModel(newModel);
        fullModelIsSet = true;
        popupPane.setRenderers();
        popupPane.hideColumn();
        filteredModel = newModel;
        currentFullModel = filteredModel;
        // If the current value is among the kept rows it stays selected; otherwise the selection,
        // value and text are cleared and listeners are notified.
        if (findedValue)
        {
            popupPane.table.setRowSelectionInterval(valueRecord, valueRecord);
            popupPane.table.scrollRectToVisible(popupPane.table.getCellRect(valueRecord, 0, false));
        }
        else
        {
            value = null;
            selectedRecord = null;
            fillResultText();
        }
    }

    /**
     * Reloads the resource bundle for the new locale and refreshes the tooltips of the erase
     * button and of the four popup buttons.
     */
    public void setLocale(java.util.Locale locale)
    {
        super.setLocale(locale);
        setResourceBundle(locale);
        jButtonEraseText.setToolTipText(resourceBundle.getString("ButtonEraseField.ToolTipText"));
        popupPane.jButtonEraseFindText.setToolTipText(resourceBundle.getString("ButtonEraseFindText.ToolTipText"));
        popupPane.buttonBeg.setToolTipText(resourceBundle.getString("ButtonSearchMode.StartsWith.ToolTipText"));
        popupPane.buttonCenter.setToolTipText(resourceBundle.getString("ButtonSearchMode.Anywhere.ToolTipText"));
        popupPane.buttonEnd.setToolTipText(resourceBundle.getString("ButtonSearchMode.EndsWith.ToolTipText"));
    }

    /**
     * The display text is rewritten with the new pattern only while value is non-null; otherwise
     * it takes effect at the next selection.
     */
    public void setPattern(String pattern)
    {
        this.pattern = pattern;
        if (value != null)
        {
            fillResultText();
        }
    }

    public void setPopupHeight(int popupHeight)
    {
        this.popupHeight = popupHeight;
    }

    public void setPopupMinimumWidth(int popupMinimumWidth)
    {
        this.popupMinimumWidth = popupMinimumWidth;
    }

    public void setPopupPaneModel(ELPanelModel model)
    {
        popupPane.setPanelModel(model);
    }

    /**
     * Shows or hides the popup only when the requested state differs from the current one.
     */
    public void setPopupVisible(boolean visible)
    {
        if (popupVisible != visible)
        {
            popupVisible = visible;
            if (popupVisible)
            {
                text.getCaret().setVisible(false);
                // Width is the larger of the component width and popupMinimumWidth; for example a
                // 150-pixel field with minimum 200 gives a 200-pixel-wide pane of height
                // popupHeight.
                popupPane.setPaneSize(new Dimension(getWidth() < popupMinimumWidth ? popupMinimumWidth : getWidth(), popupHeight));
                Point p = ELUtilities.getPopupLocationOnScreen(combobox, popupPane);

                // The placeholder gets the pane's sizes so the popup window the factory creates
                // for it fits the pane that replaces it.
                dummyMenu.setSize(popupPane.getSize());
                dummyMenu.setPreferredSize(popupPane.getPreferredSize());
                popup = factory.getPopup(combobox, dummyMenu, p.x, p.y);

                if (dummyMenu.getParent() instanceof Container)
                {
                    // Swap the placeholder menu for the real popup pane
                    Container panel = dummyMenu.getParent();
                    panel.remove(dummyMenu);
                    if (panel.getLayout() instanceof BorderLayout)
                    {
                        panel.add(popupPane, BorderLayout.CENTER);
                    }
                    else
                    {
                        panel.add(popupPane);
                    }
                }
                // The toolkit mouse listener is installed before showing and removed on hiding, so
                // presses outside both components close the popup only while it is open.
                popupPane.installMouseGrabber(true);
                popup.show();
                popupVisible = true;
            }
            else
            {
                // The search field's caret is hidden as the pane goes away.
                popupPane.findText.getCaret().setVisible(false);
                popupPane.installMouseGrabber(false);
                popup.hide();
                popupVisible = false;
            }
        }
    }

    /**
     * Loads the messages for the given locale; its keys supply the tooltips of the buttons.
     */
    private void setResourceBundle(Locale locale)
    {
        resourceBundle = ResourceBundle.getBundle("com.elvetro.components.resources.ELComboBox", locale);
    }

    /**
     * Looks for the first row of the model currently shown, which may be filtered or a search
     * result, whose valueIndex cell equals the value by equals, null matching null; for example
     * Integer 1 does not match Long 1.
     */
    public void setValue(Object value)
    {
        boolean finded = false;
        int row = 0;
        for (int i = 0; i < popupPane.table.getModel().getRowCount(); i++)
        {
            Object tmp = popupPane.table.getModel().getValueAt(i, valueIndex);
            if (tmp == null ? value == null : tmp.equals(value))
            {
                finded = true;
                row = i;
                break;
            }
        }
        // A match copies the whole row into selectedRecord, selects and scrolls to it; no match
        // clears value and record. In both cases the text is rewritten and listeners are notified.
        if (finded)
        {
            this.value = value;
            selectedRecord = null;
            selectedRecord = new Vector();
            for (int i = 0; i < ((Vector) data.firstElement()).size(); i++)
            {
                selectedRecord.add(popupPane.table.getModel().getValueAt(row, i));
            }
            popupPane.table.setRowSelectionInterval(row, row);
            popupPane.table.scrollRectToVisible(popupPane.table.getCellRect(row, 0, false));
        }
        else
        {
            this.value = null;
            selectedRecord = null;
        }
        fillResultText();
    }

    /**
     * Only the stored index changes for later selections; if a record is held, value is re-read
     * from its new column without rewriting the text or notifying listeners.
     */
    public void setValueIndex(int valueIndex)
    {
        this.valueIndex = valueIndex;
        if (selectedRecord != null)
        {
            value = selectedRecord.get(valueIndex);
        }
    }

    /**
     * The button is re-added to the west position or removed, and revalidate lays the component
     * out again; nothing happens if the flag is unchanged.
     */
    public void setVisibleButtonEraseText(boolean visibleButtonEraseText)
    {
        if (this.visibleButtonEraseText != visibleButtonEraseText)
        {
            this.visibleButtonEraseText = visibleButtonEraseText;
            if (visibleButtonEraseText)
            {
                add(jButtonEraseText, BorderLayout.WEST);
            }
            else
            {
                remove(jButtonEraseText);
            }
            revalidate();
        }
    }

    /**
     * Same as the erase button, using the east position.
     */
    public void setVisibleButtonShowPopup(boolean visibleButtonShowPopup)
    {
        if (this.visibleButtonShowPopup != visibleButtonShowPopup)
        {
            this.visibleButtonShowPopup = visibleButtonShowPopup;
            if (visibleButtonShowPopup)
            {
                add(jButtonShowPopup, BorderLayout.EAST);
            }
            else
            {
                remove(jButtonShowPopup);
            }
            revalidate();
        }
    }

    /**
     * The popup pane is not part of this component's hierarchy while hidden, so a look-and-feel
     * change is passed on to it here; it is null only before initComponents builds it.
     */
    public void updateUI()
    {
        super.updateUI();
        if (popupPane != null)
        {
            SwingUtilities.updateComponentTreeUI(popupPane);
        }
    }

    /**
     * Listener for this component and its text field: moves, resizes, ancestor moves and focus
     * loss close the popup so it never stays detached from the field on screen.
     */
    private class Handler implements ComponentListener, AncestorListener, FocusListener, MouseListener
    {

        public void ancestorAdded(AncestorEvent ancestorEvent)
        {
        }

        public void ancestorMoved(AncestorEvent ancestorEvent)
        {
            setPopupVisible(false);
        }

        public void ancestorRemoved(AncestorEvent ancestorEvent)
        {
        }

        public void componentHidden(ComponentEvent e)
        {
        }

        public void componentMoved(ComponentEvent e)
        {
            setPopupVisible(false);
        }

        public void componentResized(ComponentEvent e)
        {
            setPopupVisible(false);
        }

        public void componentShown(ComponentEvent e)
        {
        }

        /**
         * While the popup is showing, the text field's caret stays hidden because typing edits the
         * search text.
         */
        public void focusGained(FocusEvent focusEvent)
        {
            if (popupPane.isShowing())
            {
                text.getCaret().setVisible(false);
            }
        }

        public void focusLost(FocusEvent focusEvent)
        {
            setPopupVisible(false);
            text.getCaret().setVisible(false);
        }

        /**
         * A double click in the text field toggles the popup while the component is enabled.
         */
        public void mouseClicked(MouseEvent e)
        {
            if (isEnabled() && e.getClickCount() > 1)
            {
                setPopupVisible(!popupVisible);
            }
        }

        public void mouseEntered(MouseEvent e)
        {
            ELUtilities.showSplash(combobox);
        }

        public void mouseExited(MouseEvent e)
        {
        }

        public void mousePressed(MouseEvent e)
        {
        }

        public void mouseReleased(MouseEvent e)
        {
        }
    }

    // Text typed into the field goes to the search field of the popup instead
    class TextCaseDocument extends PlainDocument
    {

        /**
         * With fillingText off, nothing is written to the text field; the string is inserted into
         * the search text at its caret and the caret moves past it.
         */
        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException
        {
            if (popupPane.fillingText)
            {
                super.insertString(offs, str, attributes);
            }
            else
            {
                // A lone space is ignored while the search is empty; for example space alone does
                // nothing, but after "a" it gives "a ".
                if (popupPane.findText.getText().length() != 0 || !str.equals(" "))
                {
                    int p = popupPane.findText.getCaretPosition();
                    // setText replaces the whole search text, which fires a removal and an
                    // insertion on the search document, each running searchRow.
                    popupPane.findText.setText(popupPane.findText.getText().substring(0, p) + str + popupPane.findText.getText().substring(p));
                    popupPane.findText.setCaretPosition(p + str.length());
                }
            }
        }

        /**
         * Removals are dropped unless fillingText is set, so Backspace and Delete only edit the
         * search text through TextKeyListener.
         */
        public void remove(int offs, int len) throws BadLocationException
        {
            if (popupPane.fillingText)
            {
                super.remove(offs, len);
            }
        }
    }

    /**
     * The table selects the row on the press, so the click copies that selection into the record,
     * closes the popup and shows the caret again.
     */
    class TableMouseListener implements MouseListener
    {

        public void mouseClicked(MouseEvent mouseEvent)
        {
            fillCurrentRecord();
            setPopupVisible(false);
            if (text.isFocusOwner())
            {
                text.getCaret().setVisible(true);
            }
        }

        public void mouseEntered(MouseEvent mouseEvent)
        {
        }

        public void mouseExited(MouseEvent mouseEvent)
        {
        }

        public void mousePressed(MouseEvent mouseEvent)
        {
        }

        public void mouseReleased(MouseEvent mouseEvent)
        {
        }
    }

    /**
     * Table model whose cells cannot be edited, so clicks on the table only select rows.
     */
    class NotEditableTableModel extends DefaultTableModel
    {

        public NotEditableTableModel(Object[][] data, Object[] columnNames)
        {
            super();
            super.setDataVector(data, columnNames);
        }

        public NotEditableTableModel(Vector data, Vector columnNames)
        {
            super();
            super.setDataVector(data, columnNames);
        }

        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    }

    /**
     * Paints a cell by hand instead of through the label painting: background first, then the text
     * with each case-insensitive occurrence of the search text in a bold font one point larger.
     */
    private class HilightCellRenderer extends DefaultTableCellRenderer
    {

        public HilightCellRenderer()
        {
        }

        public void paintComponent(Graphics g)
        {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // getBackground and getForeground already hold the selection or normal colors set for
            // this cell by the table.
            g2.setColor(getBackground());
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setColor(getForeground());
            String txt = getText();
            Font plainFont = getFont();
            FontMetrics plainFm = g2.getFontMetrics(plainFont);
            Font boldFont = new Font(plainFont.getName(), Font.BOLD, plainFont.getSize() + 1);
            FontMetrics boldFm = g2.getFontMetrics(boldFont);
            // An empty cell is left as just the background; with no search text the whole text is
            // drawn plain at x = 1.
            if (txt != null && txt.length() != 0)
            {
                if (popupPane.findText.getText().length() != 0)
                {
                    String v = txt.toString();
                    String u = (txt.toString()).toUpperCase();
                    String f = popupPane.findText.getText().toUpperCase();
                    int ind = 0;
                    int lastind = 0;
                    int position = 1;
                    String toDraw = "";
                    // For example text "Oak Road" with search "oa" draws bold "Oa", plain "k R",
                    // bold "oa", then plain "d"; matches are found in the upper-cased text and cut
                    // from the original.
                    for (int i = 0; (ind = u.indexOf(f, lastind)) != -1; i++)
                    {
                        toDraw = v.substring(lastind, ind);
                        g2.setFont(plainFont);
                        g2.drawString(toDraw, position, plainFm.getAscent());
                        position += plainFm.stringWidth(toDraw);

                        toDraw = v.substring(ind, ind + f.length());
                        g2.setFont(boldFont);
                        // Bold segments use the plain ascent as baseline so every segment sits on
                        // the same line.
                        g2.drawString(toDraw, position, plainFm.getAscent());
                        position += boldFm.stringWidth(toDraw);

                        lastind = ind + f.length();
                    }
                    toDraw = v.substring(lastind);
                    g2.setFont(plainFont);
                    g2.drawString(toDraw, position, plainFm.getAscent());
                }
                else
                {
                    g2.drawString(txt, 1, plainFm.getAscent());

                }
            }
        }
    }

    /**
     * Drives the popup from the text field: with the popup showing, keys move the table selection
     * or edit the search text; with it hidden, most keys open it.
     */
    private class TextKeyListener implements KeyListener
    {

        public void keyPressed(final KeyEvent keyEvent)
        {
            // A running auto-scroll timer is stopped first, so auto-repeated key presses never
            // leave two timers running.
            if (popupPane.isAutoScrolling)
            {
                popupPane.autoscrollTimer.stop();
                popupPane.isAutoScrolling = false;
            }
            if (popupPane.isShowing())
            {
                // The keys the popup handles are consumed, so neither the field's own Enter action
                // nor the bindings of an enclosing JTable act on them too.
                if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER || keyEvent.getKeyCode() == KeyEvent.VK_DOWN || keyEvent.getKeyCode() == KeyEvent.VK_UP || keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    keyEvent.consume();
                }
                if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    fillCurrentRecord();
                    setPopupVisible(false);
                    if (text.isFocusOwner())
                    {
                        text.getCaret().setVisible(true);
                    }
                }
                if (keyEvent.getKeyCode() == KeyEvent.VK_DOWN)
                {
                    try
                    {
                        // With no selection Down picks row 0, otherwise the next row; past the
                        // last row the call throws IllegalArgumentException, which is swallowed,
                        // leaving the last row selected and starting no timer.
                        popupPane.table.setRowSelectionInterval(popupPane.table.getSelectedRow() == -1 ? 0 : popupPane.table.getSelectedRow() + 1, popupPane.table.getSelectedRow() == -1 ? 0 : popupPane.table.getSelectedRow() + 1);
                        popupPane.table.scrollRectToVisible(popupPane.table.getCellRect(popupPane.table.getSelectedRow(), 0, false));
                        ActionListener timerAction = new ActionListener()
                        {

                            public void actionPerformed(ActionEvent e)
                            {
                                try
                                {
                                    popupPane.table.setRowSelectionInterval(popupPane.table.getSelectedRow() == -1 ? 0 : popupPane.table.getSelectedRow() + 1, popupPane.table.getSelectedRow() == -1 ? 0 : popupPane.table.getSelectedRow() + 1);
                                    popupPane.table.scrollRectToVisible(popupPane.table.getCellRect(popupPane.table.getSelectedRow(), 0, false));
                                }
                                catch (IllegalArgumentException ex)
                                {
                                }
                            }
                        };
                        // While the key is held, the timer moves one more row every 200 ms until
                        // keyReleased or the next keyPressed stops it.
                        popupPane.autoscrollTimer = new Timer(200, timerAction);
                        popupPane.isAutoScrolling = true;
                        popupPane.autoscrollTimer.start();
                    }
                    catch (IllegalArgumentException ex)
                    {
                    }
                }
                if (keyEvent.getKeyCode() == KeyEvent.VK_UP)
                {

                    try
                    {
                        // With row 0 or no row selected the target is negative, the call throws
                        // and the selection stays as it is.
                        popupPane.table.setRowSelectionInterval(popupPane.table.getSelectedRow() - 1, popupPane.table.getSelectedRow() - 1);
                        popupPane.table.scrollRectToVisible(popupPane.table.getCellRect(popupPane.table.getSelectedRow(), 0, false));
                        ActionListener timerAction = new ActionListener()
                        {

                            public void actionPerformed(ActionEvent e)
                            {
                                try
                                {
                                    popupPane.table.setRowSelectionInterval(popupPane.table.getSelectedRow() - 1, popupPane.table.getSelectedRow() - 1);
                                    popupPane.table.scrollRectToVisible(popupPane.table.getCellRect(popupPane.table.getSelectedRow(), 0, false));
                                }
                                catch (IllegalArgumentException ex)
                                {
                                }
                            }
                        };
                        popupPane.autoscrollTimer = new Timer(200, timerAction);
                        popupPane.isAutoScrolling = true;
                        popupPane.autoscrollTimer.start();
                    }
                    catch (IllegalArgumentException ex)
                    {
                    }
                }
                // The arrow, Home and End keys move the search field's caret, since that field
                // cannot take focus itself.
                if (keyEvent.getKeyCode() == KeyEvent.VK_LEFT)
                {
                    if (popupPane.findText.getCaretPosition() > 0)
                    {
                        popupPane.findText.setCaretPosition(popupPane.findText.getCaretPosition() - 1);
                    }
                }
                if (keyEvent.getKeyCode() == KeyEvent.VK_RIGHT)
                {
                    if (popupPane.findText.getText().length() > popupPane.findText.getCaretPosition())
                    {
                        popupPane.findText.setCaretPosition(popupPane.findText.getCaretPosition() + 1);
                    }
                }
                if (keyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE)
                {
                    int p = popupPane.findText.getCaretPosition();
                    if (p > 0)
                    {
                        // Deletes the character before the caret; for example "oak" with caret at
                        // 3 becomes "oa" with caret at 2.
                        popupPane.findText.setText(popupPane.findText.getText().substring(0, p - 1) + popupPane.findText.getText().substring(p));
                        popupPane.findText.setCaretPosition(p - 1);
                    }
                }
                if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE)
                {
                    int p = popupPane.findText.getCaretPosition();
                    if (popupPane.findText.getText().length() > p)
                    {
                        // Deletes the character after the caret and leaves the caret in place.
                        popupPane.findText.setText(popupPane.findText.getText().substring(0, p) + popupPane.findText.getText().substring(p + 1));
                        popupPane.findText.setCaretPosition(p);
                    }
                }
                if (keyEvent.getKeyCode() == KeyEvent.VK_HOME)
                {
                    popupPane.findText.setCaretPosition(0);
                }
                if (keyEvent.getKeyCode() == KeyEvent.VK_END)
                {
                    popupPane.findText.setCaretPosition(popupPane.findText.getText().length());
                }

            }
            else
            {
                // Caret movement, Shift and Enter do not open the popup; other keys do, and the
                // character they type then arrives through TextCaseDocument as search text.
                if (keyEvent.getKeyCode() != KeyEvent.VK_LEFT && keyEvent.getKeyCode() != KeyEvent.VK_RIGHT && keyEvent.getKeyCode() != KeyEvent.VK_HOME && keyEvent.getKeyCode() != KeyEvent.VK_END && keyEvent.getKeyCode() != KeyEvent.VK_SHIFT && keyEvent.getKeyCode() != KeyEvent.VK_ENTER)
                {
                    setPopupVisible(true);
                }
            }
        }

        /**
         * Escape closes the popup on release, since its press was consumed while the popup was
         * showing.
         */
        public void keyReleased(KeyEvent keyEvent)
        {
            if (popupPane.isAutoScrolling)
            {
                popupPane.autoscrollTimer.stop();
                popupPane.isAutoScrolling = false;
            }
            if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                if (popupPane.isShowing())
                {
                    setPopupVisible(false);
                    if (text.isFocusOwner())
                    {
                        text.getCaret().setVisible(true);
                    }
                }
            }
        }

        public void keyTyped(KeyEvent keyEvent)
        {
        }
    }

    /**
     * Reruns the search on every insertion or removal in the search field; attribute changes are
     * ignored.
     */
    private class FindTextDocumentListener implements DocumentListener
    {

        public void changedUpdate(DocumentEvent e)
        {
        }

        public void insertUpdate(DocumentEvent e)
        {
            popupPane.searchRow();
        }

        public void removeUpdate(DocumentEvent e)
        {
            popupPane.searchRow();
        }
    }

    /**
     * Content of the popup: search field, mode buttons and table; as an AWTEventListener it
     * watches mouse events of the whole toolkit while installed.
     */
    private class PopupPane extends ELPanel implements MouseListener, AWTEventListener
    {

        private JButton jButtonEraseFindText;
        private JTextField findText;
        private JRadioButton buttonBeg;
        private JRadioButton buttonCenter;
        private JRadioButton buttonEnd;
        private ButtonGroup buttonGroupSearchMode;
        private JTable table;
        private JScrollPane scrollPane;
        private Dimension size;
        /**
         * Timer and flag shared with TextKeyListener for repeated row moves while an arrow key is
         * held.
         */
        protected Timer autoscrollTimer;
        protected boolean isAutoScrolling = false;
        /**
         * Set only around programmatic writes of the display text so TextCaseDocument lets them
         * through.
         */
        private boolean fillingText = false;

        public PopupPane(Color gradientColor1, Color gradientColor2, int gradientDirection, int NumberOfCycles)
        {
            super(gradientColor1, gradientColor2, gradientDirection, NumberOfCycles);
            initComponents();
        }

        /**
         * Depth-first check whether s is c itself or any component nested inside it.
         */
        private boolean checkIsChildComponent(Container c, Object s)
        {

            if (c == s)
            {
                return true;
            }
            for (int i = 0; i < c.getComponentCount(); i++)
            {
                if (c.getComponent(i) == s)
                {
                    return true;
                }
                else if (c.getComponent(i) instanceof Container)
                {
                    if (checkIsChildComponent((Container) c.getComponent(i), s))
                    {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * A mouse press or wheel event whose source lies outside both this component and the popup
         * pane closes the popup.
         */
        public void eventDispatched(AWTEvent ev)
        {

            Object s;
            switch (ev.getID())
            {
                case MouseEvent.MOUSE_PRESSED:
                    s = ev.getSource();
                    if (!checkIsChildComponent(combobox, s) && !checkIsChildComponent(popupPane, s))
                    {
                        setPopupVisible(false);
                    }
                    break;

                case MouseEvent.MOUSE_WHEEL:
                    s = ev.getSource();
                    if (!checkIsChildComponent(combobox, s) && !checkIsChildComponent(popupPane, s))
                    {
                        setPopupVisible(false);
                    }
                    break;
            }
        }

        /**
         * Builds a new column model holding only the visible columns of fullColumnModel in order;
         * the columns keep their model indices, so hidden cells stay in the model and are still
         * searched.
         */
        private void hideColumn()
        {
            if (columnVisible != null)
            {
                shortColumnModel = new DefaultTableColumnModel();
                for (int i = 0; i < columnVisible.length; i++)
                {
                    if (columnVisible[i])
                    {
                        // For example visibility {true, false, true} shows model columns 0 and 2.
                        shortColumnModel.addColumn(fullColumnModel.getColumn(i));
                    }
                }
                table.setColumnModel(shortColumnModel);
            }
        }

        private void initComponents()
        {
            addMouseListener(this);

            setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.gray, Color.darkGray, Color.gray));
            setPreferredSize(new Dimension(100, 100));

            findText = new JTextField();
            // The search field never takes focus; it is edited only through the keys redirected
            // from the main text field.
            findText.setFocusable(false);
            findText.getDocument().addDocumentListener(new FindTextDocumentListener());

            jButtonEraseFindText = new JButton();
            jButtonEraseFindText.setFocusable(false);
            jButtonEraseFindText.setBorderPainted(false);
            jButtonEraseFindText.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/erase.png")));
            jButtonEraseFindText.setToolTipText(resourceBundle.getString("ButtonEraseFindText.ToolTipText"));
            jButtonEraseFindText.setIconTextGap(0);
            jButtonEraseFindText.setMargin(new Insets(1, 1, 1, 1));
            jButtonEraseFindText.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    jButtonErase_actionPerformed(e);
                }
            });


            buttonBeg = new JRadioButton();
            buttonCenter = new JRadioButton();
            buttonEnd = new JRadioButton();
            // Search mode Anywhere is selected at start.
            buttonCenter.setSelected(true);
            // Changing the search mode reruns the search with the current text.
            buttonBeg.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    searchRow();
                }
            });
            buttonCenter.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    searchRow();
                }
            });
            buttonEnd.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    searchRow();
                }
            });
            buttonBeg.setFocusable(false);
            buttonCenter.setFocusable(false);
            buttonEnd.setFocusable(false);
            buttonBeg.setBorder(null);
            buttonCenter.setBorder(null);
            buttonEnd.setBorder(null);
            buttonBeg.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchLeftU.png")));
            buttonBeg.setRolloverIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchLeftR.png")));
            buttonBeg.setSelectedIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchLeftS.png")));
            buttonBeg.setPressedIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchLeftS.png")));
            buttonCenter.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchCenterU.png")));
            buttonCenter.setRolloverIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchCenterR.png")));
            buttonCenter.setSelectedIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchCenterS.png")));
            buttonCenter.setPressedIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchCenterS.png")));
            buttonEnd.setIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchRightU.png")));
            buttonEnd.setRolloverIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchRightR.png")));
            buttonEnd.setSelectedIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchRightS.png")));
            buttonEnd.setPressedIcon(new ImageIcon(getClass().getResource("/com/elvetro/components/resources/images/comboBox/searchRightS.png")));
            buttonBeg.setToolTipText(resourceBundle.getString("ButtonSearchMode.StartsWith.ToolTipText"));
            buttonCenter.setToolTipText(resourceBundle.getString("ButtonSearchMode.Anywhere.ToolTipText"));
            buttonEnd.setToolTipText(resourceBundle.getString("ButtonSearchMode.EndsWith.ToolTipText"));
            buttonBeg.setOpaque(false);
            buttonCenter.setOpaque(false);
            buttonEnd.setOpaque(false);
            buttonGroupSearchMode = new ButtonGroup();
            buttonGroupSearchMode.add(buttonBeg);
            buttonGroupSearchMode.add(buttonCenter);
            buttonGroupSearchMode.add(buttonEnd);
            // fullModel is still null at this point on first construction; resetModel just after
            // installs the real model.
            table = new JTable(fullModel);
            table.setFocusable(false);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.addMouseListener(new TableMouseListener());
            // resetModel needs the table to exist, and the scroll pane wraps the table afterwards.
            resetModel();

            scrollPane = new JScrollPane(table);
            // The vertical scroll bar stays visible so the usable width does not change as the
            // result count grows or shrinks.
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            scrollPane.getVerticalScrollBar().setFocusable(false);
            scrollPane.getHorizontalScrollBar().setFocusable(false);

            // Row 0 holds the erase button, the stretching search field and the three mode
            // buttons; row 1 holds the table, spanning all five cells and taking the extra space.
            setLayout(new GridBagLayout());
            add(jButtonEraseFindText, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
            add(findText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
            add(buttonBeg, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            add(buttonCenter, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            add(buttonEnd, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            add(scrollPane, new GridBagConstraints(0, 1, 5, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

        }

        /**
         * Adds or removes this pane as a toolkit-wide listener for mouse and wheel events; under a
         * security manager that call needs a permission, so it runs inside doPrivileged.
         */
        public void installMouseGrabber(boolean install)
        {
            if (install)
            {
                AccessController.doPrivileged(new PrivilegedAction()
                {

                    public Object run()
                    {
                        Toolkit.getDefaultToolkit().addAWTEventListener(PopupPane.this, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
                        return null;
                    }
                });
            }
            else
            {
                AccessController.doPrivileged(new PrivilegedAction()
                {

                    public Object run()
                    {
                        Toolkit.getDefaultToolkit().removeAWTEventListener(PopupPane.this);
                        return null;
                    }
                });
            }
        }

        void jButtonErase_actionPerformed(ActionEvent e)
        {
            // Clearing the text fires a removal on the search document, which reruns searchRow and
            // restores the base model.
            findText.setText("");
        }

        public void mouseClicked(MouseEvent e)
        {
        }

        public void mouseEntered(MouseEvent e)
        {
        }

        public void mouseExited(MouseEvent e)
        {
        }

        public void mousePressed(MouseEvent e)
        {
        }

        public void mouseReleased(MouseEvent e)
        {
        }

        /**
         * Rebuilds the model from data and the padded names, makes it both the full model and the
         * search base, hides columns, selects the first row and creates fresh renderers.
         */
        public void resetModel()
        {
            fullModel = new NotEditableTableModel(data, convertToVector(columnNames));
            table.setModel(fullModel);
            // The column model must be captured here, before hideColumn swaps in the visible
            // subset, because every later rebuild of the visible columns reads from it.
            fullColumnModel = table.getColumnModel();
            fullModelIsSet = true;
            currentFullModel = fullModel;
            hideColumn();
            setFirstRowSelected();


            // A renderer per column of the new data, so setRenderers can index by model column.
            renderers = new HilightCellRenderer[((Vector) data.firstElement()).size()];
            for (int c = 0; c < ((Vector) data.firstElement()).size(); c++)
            {
                renderers[c] = new HilightCellRenderer();
            }
            setRenderers();
        }

        /**
         * An empty search brings back the base model if a search result is showing and selects its
         * first row; otherwise matching rows of currentFullModel are copied into a new model that
         * the table shows.
         */
        private void searchRow()
        {

            if (findText.getText().length() == 0)
            {
                if (fullModelIsSet == false)
                {
                    table.setModel(currentFullModel);
                    fullModelIsSet = true;
                    hideColumn();
                }
                setFirstRowSelected();
                return;
            }
            dataVisible = new Vector();
            headerVisible = new Vector();
            for (int i = 0; i < columnVisible.length; i++)
            {
                headerVisible.add(columnNames[i]);
            }
            for (int r = 0; r < currentFullModel.getRowCount(); r++)
            {
                boolean finded = false;
                for (int c = 0; c < currentFullModel.getColumnCount(); c++)
                {
                    // A row matches when any searchable column, hidden or not, matches
                    // case-insensitively in the selected mode; for example search "ak" matches
                    // "Oak" in Anywhere and EndsWith modes but not StartsWith, and a null cell is
                    // compared as "null".
                    if (columnSearchable[c])
                    {
                        if (buttonBeg.isSelected())
                        {
                            if (("" + currentFullModel.getValueAt(r, c)).toUpperCase().startsWith(findText.getText().toUpperCase()))
                            {
                                finded = true;
                            }
                        }
                        if (buttonCenter.isSelected())
                        {
                            if (("" + currentFullModel.getValueAt(r, c)).toUpperCase().indexOf(findText.getText().toUpperCase(), 0) != -1)
                            {
                                finded = true;
                            }
                        }
                        if (buttonEnd.isSelected())
                        {
                            if (("" + currentFullModel.getValueAt(r, c)).toUpperCase().endsWith(findText.getText().toUpperCase()))
                            {
                                finded = true;
                            }
                        }
                    }
                }
                if (finded)
                {
                    Vector row = new Vector(((Vector) data.firstElement()).size());
                    for (int f = 0; f < currentFullModel.getColumnCount(); f++)
                    {
                        row.add(currentFullModel.getValueAt(r, f));
                    }
                    dataVisible.add(row);
                }
            }
            TableModel newModel = new NotEditableTableModel(dataVisible, headerVisible);
            table.setModel(newModel);
            // Marks that a search result is on screen, so the next empty search restores
            // currentFullModel.
            fullModelIsSet = false;
            setRenderers();

            hideColumn();

            setFirstRowSelected();
        }

        /**
         * Selects and scrolls to the first row; on an empty model the call throws
         * IllegalArgumentException, which is swallowed and leaves no selection.
         */
        private void setFirstRowSelected()
        {
            try
            {
                table.setRowSelectionInterval(0, 0);
                table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), 0, false));
            }
            catch (IllegalArgumentException ex)
            {
            }
        }

        /**
         * Stores the size as the preferred size, which setPopupVisible copies to the placeholder
         * menu.
         */
        private void setPaneSize(Dimension paneSize)
        {

            size = paneSize;
            setPreferredSize(size);
        }

        /**
         * The highlighting renderer goes only to columns that are both searchable and visible; the
         * others get null so the table's default renderer for the column class applies.
         */
        private void setRenderers()
        {
            for (int i = 0; i < columnSearchable.length; i++)
            {
                if (columnSearchable[i] && columnVisible[i])
                {
                    fullColumnModel.getColumn(i).setCellRenderer(renderers[i]);
                }
                else
                {
                    fullColumnModel.getColumn(i).setCellRenderer(null);
                }
            }
        }
    }
}

package com.elvetro.components.ui;

import com.elvetro.components.ui.table.ELColumnTotal;
import com.elvetro.components.ui.table.ELGroup;
import com.elvetro.components.ui.table.ELGroupModel;
import com.elvetro.components.ui.table.ELObjectsPosition;
import com.elvetro.components.ui.table.ELTableColumn;
import com.elvetro.components.ui.table.ELTableColumnModel;
import com.elvetro.components.ui.table.ELTableGroupHeaderRenderer;
import com.elvetro.components.ui.table.ELTableGroupTotalHeaderRenderer;
import com.elvetro.components.ui.table.ELTableGroupTotalRenderer;
import com.elvetro.components.ui.table.ELTableHeader;
import com.elvetro.components.ui.table.ELTableMenu;
import com.elvetro.components.ui.table.ELTablePrintAttribute;
import com.elvetro.components.ui.table.ELTablePrintPreview;
import com.elvetro.components.ui.table.ELTablePrintable;
import com.elvetro.components.ui.table.ELTableRowHeader;
import com.elvetro.components.ui.table.ELTableSearchCondition;
import com.elvetro.components.ui.table.ELTableSearchConditionEditor;
import com.elvetro.components.ui.table.ELTableSearchConditionRenderer;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Таблица с содержимым, состоящим из вложенных ровенй итогов
 * 
 */
public class ELTable extends JTable 
{
	/**
	 * Печать под выбранный размер страницы
	 * Обозначение режима печати - размещение по размеру.
	 * 
	 * @see #print
	 */
	public static final int PRINT_MODE_FIT_WIDTH = 1;

	/**
	 * Обозначение режима печати - обычный.
	 * 
	 * @see #print
	 */
	public static final int PRINT_MODE_NORMAL = 0;

	// Listener printPage when table in printing mode.
    private class ThreadSafePrintable implements Printable 
    {
        /**
         * Wraps a Printable so that each page is rendered on the event dispatch thread while the
         * print job itself runs on a worker thread.
         */
        private JLabel statusLabel;
        private MessageFormat statusFormat;
        private Printable printDelegate;
        private Throwable retThrowable;
        private int retVal;

        public ThreadSafePrintable(Printable printDelegate) 
        {
            this.printDelegate = printDelegate;
        }

        public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex)
                throws PrinterException 
        {
            Runnable runnable = new Runnable() 
            {
                public synchronized void run() 
                {
                    isPrinting = true;
                    try 
                    {
                        if (statusLabel != null) 
                        {
                            // Page numbers shown to the user are 1-based, so pageIndex 0 is
                            // formatted as page 1.
                            Object[] pageNumber = new Object[] 
                            { 
                              new Integer(pageIndex + 1) 
                            };
                            statusLabel.setText(statusFormat.format(pageNumber));
                        }
                        retVal = printDelegate.print(graphics, pageFormat, pageIndex);
                    } 
                    catch (Throwable throwable) 
                    {
                        retThrowable = throwable;
                    } 
                    finally 
                    {
                        isPrinting = false;
                        notifyAll();
                    }
                }
            };
            // The worker thread takes the runnable's monitor before posting it, and run() is
            // synchronized on the same monitor, so run() cannot call notifyAll() until this thread
            // is waiting in wait(). No wake-up is lost. This blocks until the event dispatch
            // thread has rendered the page, so it must never be called on that thread. print()
            // wraps the printable only in interactive mode, where the job runs on its own thread.
            synchronized (runnable) 
            {
                // -1 marks that the page has not been printed yet
                retVal = -1;
                retThrowable = null;
                SwingUtilities.invokeLater(runnable);
                // Looping guards against spurious wake-ups. The loop ends once run() has stored a
                // page result or a throwable; Printable returns 0 or 1, never -1.
                while (retVal == -1 && retThrowable == null) 
                {
                    try 
                    {
                        runnable.wait();
                    } 
                    catch (InterruptedException ie) 
                    {
                    }
                }
                // A failure on the dispatch thread is rethrown here with its own type. Any other
                // checked throwable is wrapped in AssertionError, because this method may only
                // throw PrinterException.
                if (retThrowable != null) 
                {
                    if (retThrowable instanceof PrinterException) 
                    {
                        throw (PrinterException) retThrowable;
                    } 
                    else if (retThrowable instanceof RuntimeException) 
                    {
                        throw (RuntimeException) retThrowable;
                    } 
                    else if (retThrowable instanceof Error) 
                    {
                        throw (Error) retThrowable;
                    } 
                    else 
                    {
                        throw new AssertionError(retThrowable);
                    }
                }
                return retVal;
            }
        }

        /**
         * Enables the status text. The label is updated before each page until
         * stopUpdatingStatus() clears it, which happens on abort.
         */
        public void startUpdatingStatus(MessageFormat format, JLabel label) 
        {
            statusFormat = format;
            statusLabel = label;
        }

        public void stopUpdatingStatus() 
        {
            statusFormat = null;
            statusLabel = null;
        }
    }

    /**
     * Focus listener that is installed while a search condition editor is active; see
     * propertyChange.
     */
    class CellEditorRemover implements PropertyChangeListener 
    {
        KeyboardFocusManager focusManager;

        public CellEditorRemover(KeyboardFocusManager fm) 
        {
            this.focusManager = fm;
        }

        public void propertyChange(PropertyChangeEvent ev) 
        {
            // This only acts while editing and when the client property terminateEditOnFocusLost
            // is Boolean.TRUE.
            if (!isEditing() || getClientProperty("terminateEditOnFocusLost") != Boolean.TRUE) 
            {
                return;
            }

            // Walks up from the new permanent focus owner. If the table is an ancestor, focus
            // stayed inside the table and editing continues. If the walk reaches the table's own
            // top-level window or parentless applet, focus moved elsewhere in that window, so the
            // edit is committed, or cancelled when the editor refuses to stop. Focus in another
            // window, or a null owner, leaves editing untouched.
            Component c = focusManager.getPermanentFocusOwner();
            while (c != null) 
            {
                if (c == ELTable.this) 
                {
                    return;
                } 
                else if (
                		(c instanceof Window) || 
                		((c instanceof Applet) && c.getParent() == null)
                		) 
                {
                    if (c == SwingUtilities.getRoot(ELTable.this)) 
                	{
                        if (!getCellEditor().stopCellEditing()) 
                    	{
                            getCellEditor().cancelCellEditing();
                    	}
                    }
                    break;
                }
                c = c.getParent();
            }
        }
    }

    // Listener Data Changed
	private class DataChangeListener implements TableModelListener
	{
		/**
		 * Keeps grouping and totals in step with model changes. Only ELGroupModel models are
		 * handled.
		 */
		public void tableChanged( TableModelEvent e )
		{
			if ( (getModel() != null) && (getModel() instanceof ELGroupModel) )
			{
				ELGroupModel model = (ELGroupModel) getModel();
				// Events whose first row is HEADER_ROW skip regrouping and totals.
				if ( (e != null) && (e.getFirstRow() != TableModelEvent.HEADER_ROW) )
				{
					// Inserts and deletes shift row positions, so the groups are rebuilt and the
					// row header is laid out again.
					if ( (e.getType() == TableModelEvent.INSERT) || (e.getType() == TableModelEvent.DELETE) )
					{
						model.organizeGroup();
	                    repaint();
	                    getTableRowHeader().revalidate();
	                    getTableRowHeader().repaint();
					}
					// Calc totals
					int column = e.getColumn();
					// A single-column update recalculates totals only when that column carries a
					// total. A null totals array means no recalculation.
					if ( column != TableModelEvent.ALL_COLUMNS )
					{
						boolean recalc = false;
						ELColumnTotal[] totals = model.getTotals();
						for ( int i = 0; ( totals != null ) && ( i < totals.length ); i++ ) 
						{
							if ( totals[ i ].getColumnIndex() == column ) 
							{
								recalc = true;
								break;
							}
						}
						if ( recalc )
						{
							model.getRootGroup().calculateTotals();
							repaint();
						}
					}
					else
					{
						// A change spanning all columns always recalculates the totals.
						model.getRootGroup().calculateTotals();
						repaint();
					}
				}
			}
		}
	}

	/**
	 * @see #getUIClassID
	 */
	private static final String uiClassID = "ELTableUI";

	/**
	 * True if table menu is visible, otherwise false
	 */
	private boolean tableMenuVisible = false;

	/**
	 * Menu panel for table
	 */
	private JPanel tableMenu;

	/**
	 * Dialog for display(hide) table menu
	 */
	private JDialog dialogMenu;

	/**
	 * Dialog for print preview component
	 */
    private JDialog dialogPrintPreview;
	
	/**
	 * Renderer for group total header
	 */
	private ELTableGroupTotalHeaderRenderer groupTotalHeaderRenderer;

	/**
	 * Renderer for group
	 */
	private ELTableGroupHeaderRenderer groupHeaderRenderer;

	/**
	 * Renderer for group total
	 */
	private ELTableGroupTotalRenderer groupTotalRenderer;
    
	/**
	 * Implement logic for change data in table
	 */
	private DataChangeListener dataChangeListener;

	private PropertyChangeListener editorRemover;
	private TableCellRenderer searchConditionRenderer;
	private TableCellEditor searchConditionEditor;

	/**
	 * Resource bundle for internationalization
	 */
	private ResourceBundle resourceBundle;
    
    private boolean isPrinting;

    // Table for row headers
    protected JComponent tableRowHeader;

    private boolean rowHeaderVisible;
    
	/**
	 * True if button for search in data base is visible
	 */
	private boolean  buttonSearchInDBVisible;
	
    /**
     * Print attributes
     */
    private ELTablePrintAttribute printAttribute;

    /**
     * MessageFormat of table header
     */
    private MessageFormat  printHeaderFormat;
    
    /**
     * @see #print
     */
    private int printMode;
    
    /**
     * Format of table footer
     */
    private MessageFormat printFooterFormat;
    
	private ELTablePrintPreview printPreview;
	
	private  Throwable  printError;
	
	/**
	 * Constructs a default
     * ELTable that is initialized with a default
     * data model, a default column model, and a default
     * selection model.
	 */
	public ELTable()
	{
		this( null, null, null );
	}

	/**
	 * Constructs a ELTable that is initialized with
     * dm as the data model, a default column model,
     * and a default selection model.
    
	 * @param dm - data model for the table
	 */
	public ELTable( TableModel dm )
	{
		this( dm, null, null );
	}

	/**
	 * Constructs a ELTable that is initialized with
     * dm as the data model, cm as the column model,
     * and a default selection model.
     * 
     * Column model was the default,
     * if cm is null.
    
	 * @param dm - data model for the table
	 * @param cm - column model for the table
	 */
	public ELTable( TableModel dm, ELTableColumnModel cm )
	{
		this( dm, cm, null );
	}

    /**
     * Constructs a ELTable that is initialized with
     * dm as the data model, cm as the column model,
     * and sm as the selection model.
     * 
     * Column model was the default,
     * if cm is null.</br>
     * Selection model was the default,
     * if sm is null.
     * 
     * Creates default table header and loads the print formats.
     * 
     * @param dm - data model for the table
     * @param cm - column model for the table
     * @param sm - item selection model
     */
	public ELTable( TableModel dm, ELTableColumnModel cm, ListSelectionModel sm )
    {
		// The super constructor installs the model through setModel, so only an ELGroupModel is
		// accepted. A null model becomes the default ELGroupModel.
		super( dm, cm, sm );
		rowHeaderVisible = true;
		buttonSearchInDBVisible = false;
		printMode = PRINT_MODE_FIT_WIDTH;
        isPrinting = false;
        
		// Replaces the header made by the super constructor and loads the print header and footer
		// patterns from the bundle. An empty pattern leaves the format null.
		initConponent();
	}

	/**
	 * Constructs a ELTable of numRows by numColumns.
     * 
	 * @param numRows - number of rows in table
	 * @param numColumns - number of columns in table
	 */
	public ELTable( int numRows, int numColumns )
	{
		this( new ELGroupModel( numRows, numColumns ) );
	}

	 /**
     * Constructs a ELTable to display the values in the two dimensional array
     * rowData, with column names columnNames.
     * 
     * @param rowData - data values, stored in an array of arrays
     * @param columnNames - column names, stored in an array
     */
	public ELTable( final Object[][] rowData, final Object[] columnNames )
	{
		// The model copies the arrays into its data vector, which grouping, totals and positions
		// read. Every cell is editable, and edits stay in the model. The column count comes from
		// columnNames.
		this( new ELGroupModel( rowData, columnNames ) );
	}

    /**
     * Constructs a ELTable to display the values in rowData, told Vector.
     * 
     * @see JTable
     * 
     * @param rowData - data values, stored in a vector of vectors.
     * @param columnNames - column names, stored in an vector
     */
	public ELTable( Vector rowData, Vector columnNames )
	{
		this( new ELGroupModel( rowData, columnNames ) );
	}

	// Distributes the width change among the columns affected by the resize mode
	private void accommodateDelta( int resizingColumnIndex, int delta )
	{
		// Column indices here include hidden columns. Hidden columns report zero bounds and are
		// never resized, so only visible columns share the delta.
		int columnCount = ( (ELTableColumnModel) columnModel ).getColumnCount();
		int start = resizingColumnIndex;
		int end = columnCount;
		switch ( autoResizeMode )
		{
			// NEXT_COLUMN resizes only the first visible column after the dragged one. LAST_COLUMN
			// resizes only the last visible column. ALL_COLUMNS resizes every column, including
			// the dragged one. Any other mode, such as AUTO_RESIZE_OFF, leaves the widths alone.
			case AUTO_RESIZE_NEXT_COLUMN:
				start = ( (ELTableColumnModel) columnModel ).getNextVisibleColumn( start );
				end = Math.min( start + 1, columnCount );
				break;
			case AUTO_RESIZE_SUBSEQUENT_COLUMNS:
				start = ( (ELTableColumnModel) columnModel ).getNextVisibleColumn( start );
				end = columnCount;
				break;
			case AUTO_RESIZE_LAST_COLUMN:
				start = ( (ELTableColumnModel) columnModel ).getPreviousVisibleColumn( columnCount );
				end = columnCount;
				break;
			case AUTO_RESIZE_ALL_COLUMNS:
				start = 0;
				end = columnCount;
				break;
			default:
				return;
		}
		ELTableColumnModel cm = (ELTableColumnModel)columnModel;
		// start and end are clamped into the column range.
		if ( start < 0 ) 
		{
			start = 0;
		}
		if ( end > cm.getColumnCount() ) 
		{
			end = cm.getColumnCount();
		}
		final int s = start;
		final int e = end;
		Resizable3 r = new Resizable3()
		{
			public int getElementCount()
			{
				return ( e - s );
			}
			public int getLowerBoundAt( int index )
			{
				if ( cm.isVisibleColumn( cm.getColumn( index + s ) ) ) return cm.getColumn( index + s ).getMinWidth();
				else return 0;
			}
			public int getMidPointAt( int index )
			{
				if ( cm.isVisibleColumn( cm.getColumn( index + s ) ) ) return cm.getColumn( index + s ).getWidth();
				else return 0;
			}
			public int getUpperBoundAt( int index )
			{
				if ( cm.isVisibleColumn( cm.getColumn( index + s ) ) ) return cm.getColumn( index + s ).getMaxWidth();
				else return 0;
			}
			public void setSizeAt( int size, int index )
			{
				if ( cm.isVisibleColumn( cm.getColumn( index + s ) ) ) cm.getColumn( index + s ).setWidth( size );
			}
		};
		// The target is the current width of the affected visible columns plus the delta.
		int totalWidth = 0;
		for ( int i = start; i < end; i++ )
		{
			if ( cm.isVisibleColumn( cm.getColumn( i ) ) ) totalWidth += cm.getColumn( i ).getWidth();
		}
		adjustSizes( totalWidth + delta, r, false );
	}

	// Spreads the target size over the elements proportionally to their bounds
	private void adjustSizes( long target, Resizable2 r, boolean limitToRange )
	{
		// Each element gets lower + f * (upper - lower), where f is where the remaining target
		// lies between the remaining total bounds. Target and totals shrink after every element,
		// so rounding is absorbed by later elements and the last one gets exactly the remainder.
		// Example: target 300 with bounds 50..250 and 50..150 gives f = 200/300 and a first size
		// of 183. Then target 117 gives f = 67/100 and a second size of 117, for a sum of 300.
		long totalLowerBound = 0;
		long totalUpperBound = 0;
		for ( int i = 0; i < r.getElementCount(); i++ ) 
		{
			totalLowerBound += r.getLowerBoundAt( i );
			totalUpperBound += r.getUpperBoundAt( i );
		}
		// Without clamping, the target may fall outside the total bounds, which gives sizes below
		// the lower bounds or above the upper bounds.
		if ( limitToRange )
		{
			target = Math.min( Math.max( totalLowerBound, target ), totalUpperBound );
		}
		for ( int i = 0; i < r.getElementCount(); i++ )
		{
			int lowerBound = r.getLowerBoundAt( i );
			int upperBound = r.getUpperBoundAt( i );
			// Equal bounds: take the lower bound to avoid a division by zero.
			int newSize = 0;
			// When the remaining bounds are equal, any target left over is dropped.
			if ( totalLowerBound == totalUpperBound ) 
			{
				newSize = lowerBound;
			}
			else
			{
				double f = ( (double) ( target - totalLowerBound ) ) / (double) ( totalUpperBound - totalLowerBound );
				newSize = (int) Math.round( lowerBound + f * ( upperBound - lowerBound ) );
			}
			r.setSizeAt( newSize, i );
			target -= newSize;
			totalLowerBound -= lowerBound;
			totalUpperBound -= upperBound;
		}
	}

	// Resizes between the lower bounds and the mid points or between the mid points and the upper bounds
	private void adjustSizes( long target, final Resizable3 r, boolean inverse )
	{
		// Shrinking (a target below the sum of midpoints) scales between the lower bounds and the
		// midpoints. Growing scales between the midpoints and the upper bounds. inverse swaps
		// which range is picked and turns off clamping to that range.
		int N = r.getElementCount();
		long totalPreferred = 0;
		for ( int i = 0; i < N; i++ ) 
		{
			totalPreferred += r.getMidPointAt( i );
		}
		Resizable2 s;
		if ( ( target < totalPreferred ) == !inverse )
		{
			s = new Resizable2()
			{
				public int getElementCount()
				{
					return ( r.getElementCount() );
				}
				public int getLowerBoundAt( int index )
				{
					return r.getLowerBoundAt( index );
				}
				public int getUpperBoundAt( int index )
				{
					return r.getMidPointAt( index );
				}
				public void setSizeAt( int newSize, int index )
				{
					r.setSizeAt( newSize, index );
				}
			};
		}
		else
		{
			s = new Resizable2()
			{
				public int getElementCount()
				{
					return r.getElementCount();
				}
				public int getLowerBoundAt( int index )
				{
					return r.getMidPointAt( index );
				}
				public int getUpperBoundAt( int index )
				{
					return r.getUpperBoundAt( index );
				}
				public void setSizeAt( int newSize, int index )
				{
					r.setSizeAt( newSize, index );
				}
			};
		}
		adjustSizes( target, s, !inverse );
	}

	/**
	 * Marks right cell selected, if specified cell is invisible.
	 */
    public void changeSelection( final int rowIndex, final int columnIndex, boolean toggle, boolean extend ) 
    {
            // A negative row leaves the selection unchanged. A hidden target column is replaced by
            // the nearest visible column in the direction of movement, judged against the
            // currently selected column. Stepping past the last visible column wraps to the first
            // visible column of the next row, and stepping before the first wraps to the last
            // visible column of the previous row. Rows wrap as well: past the last row goes to row
            // 0, and before row 0 goes to the last row.
            if ( rowIndex >= 0 ) 
            {
            		ELTableColumnModel cm = (ELTableColumnModel) getColumnModel();
                    if ( cm.isVisibleColumn( cm.getColumn( columnIndex ) ) ) 
                    {
                    	super.changeSelection( rowIndex, columnIndex, toggle, extend );
                    }
                    else
                    {
                        int prevRow = ( rowIndex == 0 ) ? ( getRowCount() - 1 ) : ( rowIndex - 1 );
                        int nextRow = ( rowIndex == ( getRowCount() - 1 ) ) ? 0 : ( rowIndex + 1 );
                        int selectedColumn = getSelectedColumn(); 
                        // With no column selected, the first visible column of the requested row
                        // is taken.
                        if ( selectedColumn == -1 ) 
                        {
                        	super.changeSelection( rowIndex, cm.getFirstVisibleColumn(), toggle, extend );
                        }
                        else
                        {
                            if ( columnIndex >= selectedColumn ) 
                            {
                                 if ( selectedColumn == cm.getLastVisibleColumn() )
                                 {
                                	 super.changeSelection( nextRow, cm.getFirstVisibleColumn(), toggle, extend );
                                 }
                                 else if ( columnIndex == ( cm.getColumnCount() - 1 ) ) 
                                 {
                                	 super.changeSelection( rowIndex, cm.getLastVisibleColumn(), toggle, extend );
                                 }
                                 else
                                 {
                                	 super.changeSelection( rowIndex, cm.getNextVisibleColumn( columnIndex ), toggle, extend );
                                 }
                            }
                            else
                            {
                                 if ( columnIndex == 0 && selectedColumn == cm.getLastVisibleColumn() ) 
                                 {
                    	             super.changeSelection( rowIndex, cm.getFirstVisibleColumn(), toggle, extend );
                                 }
                                 else if ( selectedColumn == cm.getFirstVisibleColumn() ) 
                                 {
                	                 super.changeSelection( prevRow, cm.getLastVisibleColumn(), toggle, extend );
                                 }
                                 else
                                 {
                	                 super.changeSelection( rowIndex, cm.getPreviousVisibleColumn( columnIndex ), toggle, extend );
                                 }
                            }
                        }
                    }
            }
    }
    
    /**
     * @param point the location of the cursor
     * @return the
     *         index of the column nearest to <code>point</code> if <code>point</code> 
     *         lies between the first and last columns, otherwise return -1
     * @see   JTable#columnAtPoint
     */
	public int columnAtPoint( Point point )
	{
		// The point is shifted by the model's first column inset, so x 0 is the left edge of the
		// first column. Example: inset 20 and point.x 25 give a lookup at x 5. In right-to-left
		// orientation the point is mirrored from the right edge first.
		int x = point.x - ( (ELGroupModel)getModel() ).getFirstColumnInset();
		if ( !getComponentOrientation().isLeftToRight() ) 
		{
			x = getWidth() - point.x - ( (ELGroupModel)getModel() ).getFirstColumnInset();
		}
		return ( getColumnModel().getColumnIndexAtX( x ) );
	}

	/**
	 * Works like JTable's setup but also installs the row header when rowHeaderVisible is set.
	 * Nothing happens unless the table is the viewport's view.
	 */
	protected void configureEnclosingScrollPane()
	{
		Container p = getParent();
		if ( p instanceof JViewport )
		{
			Container gp = p.getParent();
			if ( gp instanceof JScrollPane )
			{
				JScrollPane scrollPane = (JScrollPane) gp;
				JViewport viewport = scrollPane.getViewport();
				if ( viewport == null || viewport.getView() != this ) 
				{
					return;
				}
				scrollPane.setColumnHeaderView( getTableHeader() );

				if ( rowHeaderVisible ) 
				{
					scrollPane.setRowHeaderView( getTableRowHeader() );
				}
				else 
				{
					scrollPane.setRowHeaderView( null );
				}
				Border border = scrollPane.getBorder();
				// Only a missing or look-and-feel border is replaced; a border set by the
				// application is kept.
				if ( border == null || border instanceof UIResource )
				{
					scrollPane.setBorder( UIManager.getBorder( "Table.scrollPaneBorder" ) );
				}
			}
		}
	}

	protected TableColumnModel createDefaultColumnModel()
	{
		return ( new ELTableColumnModel() );
	}

	// Creates an ELTableColumn for each column of the model
	public void createDefaultColumnsFromModel()
	{
		TableModel m = getModel();
		if ( m != null )
		{
			TableColumnModel cm = getColumnModel();
			// Every existing column is removed, then one ELTableColumn per model column is added
			// with model index i, in model order.
			while ( cm.getColumnCount() > 0 )
			{
				cm.removeColumn( cm.getColumn( 0 ) );
			}
			for ( int i = 0; i < m.getColumnCount(); i++ )
			{
				ELTableColumn newColumn = new ELTableColumn( i );
				addColumn( newColumn );
			}
		}
	}

	protected TableModel createDefaultDataModel()
	{
		return ( new ELGroupModel() );
	}

	protected JTableHeader createDefaultTableHeader()
	{
		return ( new ELTableHeader( columnModel ) );
	}

	/*
     * get the resizing column
     */
	private TableColumn getResizingColumn()
	{
		return ( tableHeader == null ) ? null : tableHeader.getResizingColumn();
	}

	public void doLayout()
	{
		// Without a dragged column, widths are fitted from the preferred widths. During a drag the
		// other columns take the change first. Whatever they cannot absorb because of min or max
		// widths goes back to the dragged column, so the columns plus the inset always fill the
		// width.
		TableColumn resizingColumn = getResizingColumn();
		if ( resizingColumn == null ) 
		{
			setWidthsFromPreferredWidths( false );
		}
		else 
		{
			int columnIndex = viewIndexForColumn( resizingColumn );
			ELTableColumnModel cm = (ELTableColumnModel) getColumnModel();
			// Example: width 620, inset 20 and a column total of 640 give a delta of -40.
			int delta = getWidth() - cm.getTotalColumnWidth() - ( (ELGroupModel)getModel() ).getFirstColumnInset();
			accommodateDelta( columnIndex, delta );
			delta = getWidth() - cm.getTotalColumnWidth() - ( (ELGroupModel)getModel() ).getFirstColumnInset();
			if ( delta != 0 )
			{
				resizingColumn.setWidth( resizingColumn.getWidth() + delta );
			}
			// Preferred widths are then rewritten from the new widths, so a later layout without a
			// dragged column reproduces them.
			setWidthsFromPreferredWidths( true );
		}
	}

	/**
	 * Programmatically starts editing the cell at row and column, if those indices are in
     * the valid range, and the cell at those indices is editable.
     * 
     * If row == -1000 then edit search condition for condition field
     * If row == -1001 then edit search condition for first value field
     * If row == -1002 then edit search condition for second value field
	 */
	public boolean editCellAt( int row, int column, EventObject ev )
	{
		// Rows at or below -1000 go to the search condition editor only in model mode 1. All other
		// rows use the standard editor.
		ELGroupModel model = (ELGroupModel) getModel();
		if ( model.getMode() == ELGroupModel.MODE_SEARCH )
		{
			if ( row <= -1000 )
			{
				return ( editSearchConditionAt( row, column, ev ) );
			}
		}
		return ( super.editCellAt( row, column, ev ) );
	}

	/**
	 * Programmatically starts editing the search condition of the column.
     * 
     * If row == -1000 then edit search condition for condition field
     * If row == -1001 then edit search condition for first value field
     * If row == -1002 then edit search condition for second value field
	 */
	public boolean editSearchConditionAt( int row, int column, EventObject ev )
	{
		// A running edit is committed first. If the editor refuses to stop, no new edit starts.
		if ( cellEditor != null && !cellEditor.stopCellEditing() )
		{
			return ( false );
		}
		// The focus listener is registered once and removed again in removeEditor().
		if ( editorRemover == null )
		{
			KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			editorRemover = new CellEditorRemover( fm );
			fm.addPropertyChangeListener( "permanentFocusOwner", editorRemover );
		}
		TableCellEditor editor;
		// The condition field uses the search condition editor with the whole condition as its
		// value. The value fields use the column's ordinary editor for row 0.
		if ( row == -1000 )
		{
			editor = getSearchConditionEditor();
		}
		else
		{
			editor = getCellEditor( 0, column );
		}
		if ( editor != null )
		{
			ELGroupModel model = (ELGroupModel) getModel();
			ELTableSearchCondition cond = (ELTableSearchCondition) model.getSearchConditions().get( convertColumnIndexToModel( column ) );
			// Editor rectangles inside the search panel: the condition at y 3 with height 21, the
			// first value at y 26 and the second at y 43, both with height 16. Each is inset 2
			// pixels on both sides. These match the bands that rowAtPoint maps to -1000, -1001 and
			// -1002.
			Rectangle cellRect = getCellRect( 0, column, false );
			cellRect.height = 16;
			cellRect.x += 2;
			cellRect.width -= 4;
			// A value field gets an editor only when the condition needs that many values: at
			// least one for the first value, exactly two for the second.
			if ( row == -1000 )
			{
				editorComp = editor.getTableCellEditorComponent( this, cond, false, row, column );
				cellRect.y = 3;
				cellRect.height = 21;
			}
			else if ( row == -1001 && cond.getNecassaryValueCount() >= 1 )
			{
				editorComp = editor.getTableCellEditorComponent( this, cond.getValue1(), false, row, column );
				cellRect.y = 26;
				cellRect.width--;
			}
			else if ( row == -1002 && cond.getNecassaryValueCount() == 2 )
			{
				editorComp = editor.getTableCellEditorComponent( this, cond.getValue2(), false, row, column );
				cellRect.y = 43;
				cellRect.width--;
			}
			if ( editorComp == null )
			{
				removeEditor();
				return ( false );
			}
			if ( getAutoscrolls() && cellRect != null )
			{
				scrollRectToVisible( cellRect );
			}
			editorComp.setBounds( cellRect );
			// The editor component is added to the table itself at the computed bounds.
			add( editorComp );
			editorComp.validate();
			setCellEditor( editor );
			setEditingRow( row );
			setEditingColumn( column );
			// The table listens to the editor, so editingStopped() writes the value back.
			editor.addCellEditorListener( this );
			return ( true );
		}
		return ( false );
	}

	/**
	 * When editing of search condition stopped.
	 */
	public void editingStopped( ChangeEvent e )
	{
		TableCellEditor editor = getCellEditor();
		if ( editor != null )
		{
			Object value = editor.getCellEditorValue();
			// A non-negative row sends the value to the model. Negative rows are search condition
			// fields, so their value goes into the column's condition instead. The condition field
			// expects an Integer from its editor.
			if ( editingRow >= 0 )
			{
				setValueAt( value, editingRow, editingColumn );
			}
			else
			{
				ELGroupModel model = (ELGroupModel) getModel();
				ELTableSearchCondition cond = (ELTableSearchCondition) model.getSearchConditions().get(
						convertColumnIndexToModel( editingColumn ) );
				if ( editingRow == -1000 )
				{
					cond.setCondition( (Integer) value );
				}
				else if ( editingRow == -1001 )
				{
					cond.setValue1( value );
				}
				else if ( editingRow == -1002 )
				{
					cond.setValue2( value );
				}
			}
			removeEditor();
		}
	}
	
	public Rectangle getCellRect( ELObjectsPosition row, int column, boolean includeSpacing )
	{
		// Same as getCellRect(int, int, boolean), but y and height come from the given position
		// object rather than from a row index.
		Rectangle r = new Rectangle();
		boolean valid = true;
        r.y = row.getY();
        r.height = row.getHeight();
        if ( column < 0 )
        {
        	if ( !getComponentOrientation().isLeftToRight() ) 
        	{
        		r.x = getWidth() - ( (ELGroupModel)getModel() ).getFirstColumnInset();
        	}
        	valid = false;
        }
        else if ( column >= getColumnCount() )
        {
        	if ( getComponentOrientation().isLeftToRight() ) 
        	{
        		r.x = getWidth();
        	}
        	valid = false;
        }
        else
        {
            ELTableColumnModel cm = (ELTableColumnModel) getColumnModel();
            if ( getComponentOrientation().isLeftToRight() )
            {
                r.x = ( (ELGroupModel)getModel() ).getFirstColumnInset();
                for ( int i = 0; i < column; i++ )
                {
                        if ( cm.isVisibleColumn( cm.getColumn( i ) ) )
                        {
                                r.x += cm.getColumn( i ).getWidth();
                        }
                }
            }
            else
            {
                for ( int i = cm.getColumnCount() - 1; i > column; i-- )
                {
                        if ( cm.isVisibleColumn( cm.getColumn( i ) ) )
                        {
                                r.x += cm.getColumn( i ).getWidth();
                        }
                }
            }
            r.width = cm.getColumn( column ).getWidth();
        }
        if ( valid && !includeSpacing )
        {
                int rm = getRowMargin();
                int cm = getColumnModel().getColumnMargin();
                r.setBounds( r.x + cm / 2, r.y + rm / 2, r.width - cm, r.height - rm );
        }
        return ( r );
	}

	/**
	 * Returns the bounds for the specified cell.
     * @return the Rectangle for the specified cell
     */
    public Rectangle getCellRect( int row, int column, boolean includeSpacing )
    {
            Rectangle r = new Rectangle();
            boolean valid = true;
            // Row y comes from the model's row positions, because rows can differ in height.
            if ( row < 0 )
            {
                    // y = height = 0;
                    valid = false;
            }
            else if ( row >= getRowCount() )
            {
                    r.y = getHeight();
                    valid = false;
            }
            else
            {
                    r.height = getRowHeight( row );
                    r.y = ( (ELGroupModel)getModel() ).getRowPosition( row );
            }
            if ( column < 0 )
            {
                    if ( !getComponentOrientation().isLeftToRight() )
                    {
                            r.x = getWidth();
                    }
                    // otherwise, x = width = 0;
                    valid = false;
            }
            else if ( column >= getColumnCount() )
            {
                    if ( getComponentOrientation().isLeftToRight() )
                    {
                            r.x = getWidth();
                    }
                    // otherwise , x = width = 0;
                    valid = false;
            }
            else
            {
                    ELTableColumnModel cm = (ELTableColumnModel) getColumnModel();
                    // In left-to-right orientation, x starts at the first column inset and adds
                    // the widths of the visible columns before this one; hidden columns add
                    // nothing. Example: inset 20 with columns 0 to 2 each 100 wide and column 1
                    // hidden puts column 2 at x 120. Right-to-left sums the visible columns to the
                    // right, without the inset.
                    if ( getComponentOrientation().isLeftToRight() )
                    {
                            r.x = ( (ELGroupModel)getModel() ).getFirstColumnInset();
                            for ( int i = 0; i < column; i++ )
                            {
                                    if ( cm.isVisibleColumn( cm.getColumn( i ) ) )
                                    {
                                            r.x += cm.getColumn( i ).getWidth();
                                    }
                            }
                    }
                    else
                    {
                            for ( int i = cm.getColumnCount() - 1; i > column; i-- )
                            {
                                    if ( cm.isVisibleColumn( cm.getColumn( i ) ) )
                                    {
                                            r.x += cm.getColumn( i ).getWidth();
                                    }
                            }
                    }
                    r.width = cm.getColumn( column ).getWidth();
            }
            // Without spacing, the cell shrinks by the margins and is shifted by half of each.
            // Example: a column margin of 3 moves x by 1 and cuts the width by 3.
            if ( valid && !includeSpacing )
            {
                    int rm = getRowMargin();
                    int cm = getColumnModel().getColumnMargin();
                    r.setBounds( r.x + cm / 2, r.y + rm / 2, r.width - cm, r.height - rm );
            }
            return ( r );
    }
	
	/**
	 * Created lazily because JTable's constructor calls setModel() before this class's constructor
	 * body runs. The field has no initializer, so the listener created then is kept.
	 */
	private DataChangeListener getDataChangeListener()
	{
		if ( dataChangeListener == null ) 
		{
			dataChangeListener = new DataChangeListener();
		}
		return ( dataChangeListener );
	}

	/**
	 * @return the renderer for group headers
	 */
	public ELTableGroupHeaderRenderer getGroupHeaderRenderer()
	{
		if ( groupHeaderRenderer == null )
		{
			groupHeaderRenderer = new ELTableGroupHeaderRenderer();
		}
		return ( groupHeaderRenderer );
	}

	/**
	 * @return the renderer for group total headers
	 */
	public ELTableGroupTotalHeaderRenderer getGroupTotalHeaderRenderer()
	{
		if ( groupTotalHeaderRenderer == null ) 
		{
			groupTotalHeaderRenderer = new ELTableGroupTotalHeaderRenderer();
		}
		return ( groupTotalHeaderRenderer );
	}

	/**
	 * @return the renderer for group totals
	 */
	public ELTableGroupTotalRenderer getGroupTotalRenderer()
	{
		if ( groupTotalRenderer == null ) 
		{
			groupTotalRenderer = new ELTableGroupTotalRenderer();
		}
		return ( groupTotalRenderer );
	}

    /**
     * Returns the print attributes, creating them if needed.
     */
    public ELTablePrintAttribute getPrintAttribute()
    {
    		if ( printAttribute == null )
    		{
    			printAttribute = new ELTablePrintAttribute();
            }
            return ( printAttribute );

    }
	
	
    /**
     * Display the table footer of format
     * @return printFooterFormat
     */
    public MessageFormat getPrintFooterFormat()
    {
            return printFooterFormat;

    }
    
    /**
     * Display the table header of format
     * @return printHeaderFormat
     */
    public MessageFormat getPrintHeaderFormat()
    {
            return printHeaderFormat;
    }

	/**
	 * Creates a new print preview for this table.
     * @return the print preview
     */
	public ELTablePrintPreview getPrintPreview()
	{
		return ( new ELTablePrintPreview( this ) );
	}

	public Printable getPrintable( int printMode, MessageFormat headerFormat, MessageFormat footerFormat )
	{
		return ( new ELTablePrintable( this, printMode, headerFormat, footerFormat ) );
	}

	/**
	 * Returns the localized string for the given key.
	 * @param key - key in the resource bundle
	 * @return the string from the resource bundle
	 */
	public String getResourceString( String key )
	{
		// The default-locale bundle is loaded on first use. A missing key makes getString throw
		// MissingResourceException.
		if ( resourceBundle == null ) 
		{
			setResourceBundle( Locale.getDefault() );
		}
		return ( resourceBundle.getString( key ) );
	}

	/**
	 * Returns the height of the row.
	 * 
	 * @param row - index of the row whose height is reqiured.
	 * @return the height in pixels of the row at index <code>row</code>
	 */
	public int getRowHeight( int row )
	{
		// Row heights live in the model, not in JTable's own fields.
		return ( ( (ELGroupModel) getModel() ).getRowHeight( row ) );
	}

	/**
	 * Returns the default for all rows height for this table.
	 * @see #setRowHeight
	 */
	public int getRowHeight()
	{
		return ( ( (ELGroupModel) getModel() ).getRowHeight() );
	}

	public TableCellEditor getSearchConditionEditor()
	{
		if ( searchConditionEditor == null ) 
		{
			searchConditionEditor = new ELTableSearchConditionEditor();
		}
		return ( searchConditionEditor );
	}

	public TableCellRenderer getSearchConditionRenderer()
	{
		if ( searchConditionRenderer == null ) 
		{
			searchConditionRenderer = new ELTableSearchConditionRenderer();
		}
		return ( searchConditionRenderer );
	}

	/**
	 * Returns table height
	 */
	public int getTableHeight()
	{
		return ( ( (ELGroupModel) getModel() ).getHeigth() );
	}

	/**
	 * a table menu
     */
	public JPanel getTableMenu()
	{
		if ( tableMenu == null )
		{
			tableMenu = new ELTableMenu( this );
		}
		return ( tableMenu );
	}

	public JComponent getTableRowHeader()
	{
		if ( tableRowHeader == null ) 
		{
			tableRowHeader = new ELTableRowHeader( this );
		}
		return ( tableRowHeader );
	}

	public String getToolTipText( MouseEvent event )
	{
		// Tooltips appear only over data rows. Search panel bands, which have negative rows, and
		// empty area give none.
		if ( rowAtPoint( event.getPoint() ) >= 0 ) 
		{
			return ( super.getToolTipText( event ) );
		}
		return ( null );
	}

	// UIManager for ELTable
	public String getUIClassID()
	{
		return ( uiClassID );
	}

	// Sets up resources, table header and print formats
	private void initConponent()
	{
		setResourceBundle( Locale.getDefault() );
		setTableHeader( new ELTableHeader( getColumnModel() ) );
		String pattern = getResourceString( "Print.HeaderFormat.Pattern" );
		if ( ( pattern != null ) && ( pattern.length() > 0 ) )
		{
			printHeaderFormat = new MessageFormat( pattern );
		}
		pattern = getResourceString( "Print.FooterFormat.Pattern" );
		if ( ( pattern != null ) && ( pattern.length() > 0 ) )
		{
			printFooterFormat = new MessageFormat( pattern );
		}
	}


	/**
	 * Returns true if button for search in data base visible, false otherwise.
	 * 
	 * @see ELTableMenu
	 */
	public boolean isButtonSearchInDBVisible()
	{
		return ( buttonSearchInDBVisible );
	}

	public boolean isRowHeaderVisible()
	{
		return ( rowHeaderVisible );
	}

	/**
	 * The group is passed as the renderer value and isDragged as the selected flag; the row is
	 * always 0.
	 */
	public Component prepareGroupRenderer( TableCellRenderer renderer, ELGroup group, int column, boolean isDragged )
	{
		return ( renderer.getTableCellRendererComponent( this, group, isDragged, false, 0, column ) );
	}

    /**
     * Prints the table with PrinterJob and ELTablePrintable.
     * <p>
     * In interactive mode printing runs in a separate thread while a modal
     * dialog shows the progress and allows to abort the print job.
     * 
     * @param printMode           Can be PRINT_MODE_NORMAL or PRINT_MODE_FIT_WIDTH
     * @param headerFormat        MessageFormat is to used for the header.
     * @param footerFormat        MessageFormat is to used for the footer.
     * @param showPrintDialog     Parameter indicating whether to display the printing dialog
     * @param attr                Print attributes, an empty set is used if null.
     * @param interactive         Whether to print with a progress dialog that allows aborting.
     * 
     * @return                    false if the print dialog was cancelled or the printing was aborted, true otherwise.
     * 
     * @exception PrinterException An error occurred while printing
     */
	public boolean print( int printMode, MessageFormat headerFormat, MessageFormat footerFormat, boolean showPrintDialog,
			PrintRequestAttributeSet attr, boolean interactive ) throws PrinterException, HeadlessException
	{
		// A headless environment cannot show the print dialog or the progress dialog, so asking
		// for either fails before any job is created.
		boolean isHeadless = GraphicsEnvironment.isHeadless();
		if ( isHeadless )
		{
			if ( showPrintDialog ) 
			{
				throw new HeadlessException( "Can't show print dialog." );
			}
			if ( interactive ) 
			{
				throw new HeadlessException( "Can't run interactively." );
			}
		}
		// A pending edit is committed so the printout includes it, or cancelled if the editor
		// refuses.
		if ( isEditing() )
		{
			if ( !getCellEditor().stopCellEditing() )	getCellEditor().cancelCellEditing();
		}
		if ( attr == null )	attr = new HashPrintRequestAttributeSet();
		PrinterJob job = PrinterJob.getPrinterJob();
		Printable printable = getPrintable( printMode, headerFormat, footerFormat );
		// Interactive printing runs the job on a worker thread, so the wrapper moves page
		// rendering back to the event dispatch thread.
		if ( interactive )  printable = new ThreadSafePrintable( printable );
		job.setPrintable( printable );

		// Show Printing dialog if required.
		if ( showPrintDialog && !job.printDialog( attr ) ) return ( false );

		// Print in non-interactive mode needed. Any Exceptions for the caller to handle.
		if ( !interactive )
		{
			// In non-interactive mode the job runs on the calling thread and its exceptions
			// propagate to the caller.
			isPrinting = true;
			try 
			{
				job.print( attr );
			}
			finally
			{
				isPrinting = false;
			}
			return ( true );
		}
		// If here, it is a interactive print job.
		// Construct a PrintingDialog
		String bufferStr = UIManager.getString( "PrintingDialog.titleProgressText" );
		String progressTitle = bufferStr != null ? bufferStr : "Progress...";
		bufferStr = UIManager.getString( "PrintingDialog.contentInitialText" );
		String dialogInitialContent = bufferStr != null ? bufferStr : "Printing in progress...";
		UIManager.getString( "PrintingDialog.contentInitialText" );
		bufferStr = UIManager.getString( "PrintingDialog.contentProgressText" );
		MessageFormat statusFormat = new MessageFormat( bufferStr != null ? bufferStr : "Printing page {0}..." );
		bufferStr = UIManager.getString( "PrintingDialog.abortButtonText" );
		String abortText = bufferStr != null ? bufferStr : "Cancel";
		bufferStr = UIManager.getString( "PrintingDialog.abortButtonToolTipText" );
		String abortTooltip = bufferStr != null ? bufferStr : "Printing (Aborting)";
		JButton abortButton = new JButton( abortText );
		abortButton.setToolTipText( abortTooltip );
		final JLabel statusLabel = new JLabel( dialogInitialContent );
		final JOptionPane abortPane = new JOptionPane( statusLabel, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null,
				new Object[]
				{ abortButton }, abortButton );
		final ThreadSafePrintable wrappedPrintable = (ThreadSafePrintable) printable;
		wrappedPrintable.startUpdatingStatus( statusFormat, statusLabel );
		// Inside a scroll pane the dialog is placed relative to the viewport instead of the table.
		final Container parentComp = getParent() instanceof JViewport ? getParent() : this;
		final JDialog abortDialog = abortPane.createDialog( parentComp, progressTitle );
		// The window close button cannot close the dialog directly. closeListener turns it into an
		// abort, and the dialog closes only when the print thread ends.
		abortDialog.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );

		Action abortAction = new AbstractAction()
		{
			boolean isAborted = false;

			public void actionPerformed( ActionEvent ae )
			{
				// Repeated clicks or close attempts cancel the job only once.
				if ( !isAborted )
				{
					isAborted = true;
					abortButton.setEnabled( false );
					String bufferStr = UIManager.getString( "PrintingDialog.titleAbortingText" );
					abortDialog.setTitle( bufferStr != null ? bufferStr : "Progress..." );
					bufferStr = UIManager.getString( "PrintingDialog.contentAbortingText" );
					statusLabel.setText( bufferStr != null ? bufferStr : "Printing aborting..." );
					wrappedPrintable.stopUpdatingStatus();
					job.cancel();
				}
			}
		};
		abortButton.addActionListener( abortAction );
		// The pane's "close" action also triggers the abort.
		abortPane.getActionMap().put( "close", abortAction );
		WindowAdapter closeListener = new WindowAdapter()
		{
			public void windowClosing( WindowEvent we )
			{
				abortAction.actionPerformed( null );
			}
		};
		abortDialog.addWindowListener( closeListener );

		// Print in a separate thread; errors are passed back through printError
		printError = null;
		// printError is handed from the print thread to this thread under lock.
		final Object lock = new Object();
		final PrintRequestAttributeSet copyAttr = attr;
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				try
				{
					job.print( copyAttr );
				}
				catch ( Throwable t )
				{
					synchronized ( lock )
					{
						printError = t;
					}
				}
				finally
				{
					// Whatever the outcome, the print thread closes the dialog on the event
					// dispatch thread, detaching the close listener first.
					SwingUtilities.invokeLater( new Runnable()
					{
						public void run()
						{
							abortDialog.removeWindowListener( closeListener );
							abortDialog.dispose();
						}
					} );
				}
			}
		};
		Thread th = new Thread( runnable );
		th.start();
		// The dialog is modal, so this call blocks until the print thread disposes it.
		abortDialog.setVisible( true );
		Throwable pe;
		synchronized ( lock )
		{
			pe = printError;
			printError = null;
		}
		// Process exceptions on print thread and canceled printing here
		if ( pe != null )
		{
			// An aborted job surfaces as PrinterAbortException and is reported as false rather
			// than thrown.
			if ( pe instanceof PrinterAbortException ) 
			{
				return ( false );
			}
			else if ( pe instanceof PrinterException ) 
			{
				throw (PrinterException) pe;
			}
			else if ( pe instanceof RuntimeException ) 
			{
				throw (RuntimeException) pe;
			}
			else if ( pe instanceof Error ) 
			{
				throw (Error) pe;
			}
			else 
			{
				throw new AssertionError( pe );
			}
		}
		return ( true );
	}

	/**
	 * Prints the table, showing the dialogs unless the environment is headless.
	 */
	public boolean print( int printMode, MessageFormat headerFormat, MessageFormat footerFormat ) throws PrinterException
	{
		// In a headless environment there is neither a print dialog nor a progress dialog;
		// otherwise both are shown.
		boolean showDialogs = !GraphicsEnvironment.isHeadless();
		return ( print( printMode, headerFormat, footerFormat, showDialogs, null, showDialogs ) );
	}

	/**
	 * Prints the table without header and footer.
	 */
	public boolean print( int printMode ) throws PrinterException
	{
		return print( printMode, null, null );
	}

	public boolean print() throws PrinterException
	{
		 // Fit-width is the default mode, the same as the field default.
		 return print( ELTable.PRINT_MODE_FIT_WIDTH );
	}

	protected ComponentUI registerUIDelegate()
	{
		String uiDelegateClassName;
		ComponentUI compUI;
		// The UIManager entry "ELTableUI" must hold a ComponentUI instance. If it is absent,
		// BasicELTableUI is created by reflection; if that fails, the error is only printed and
		// null is returned.
		compUI = (ComponentUI) UIManager.get( "ELTableUI" );
		if ( compUI == null )
		{
			uiDelegateClassName = "com.elvetro.components.plaf.basic.BasicELTableUI";
			try 
			{
				compUI = (ComponentUI) Class.forName( uiDelegateClassName ).newInstance();
			} 
			catch ( Exception e )
			{
				System.out.println( e );
			}
		}
		return ( compUI );
	}

    public void removeEditor()
    {
		// Detaches the focus listener added in editSearchConditionAt.
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.removePropertyChangeListener( "permanentFocusOwner", editorRemover );
		editorRemover = null;
		TableCellEditor editor = getCellEditor();
		if ( editor != null )
		{
			editor.removeCellEditorListener( this );
			if ( editorComp != null )
			{
				// Focus returns to the table if the removed editor held it.
				if ( editorComp.hasFocus() )
				{
					requestFocusInWindow();
				}
				remove( editorComp );
			}
			Rectangle cellRect;
			// A search condition edit has a negative row, for which getCellRect gives no usable
			// area, so the editor's own bounds are repainted. They are read before editorComp is
			// cleared.
			if ( editingRow >= 0 )
			{
				cellRect = getCellRect( editingRow, editingColumn, false );
				setCellEditor( null );
				setEditingColumn( -1 );
				setEditingRow( -1 );
				editorComp = null;
				repaint( cellRect );
			}
			else
			{
				cellRect = editorComp.getBounds();
				setCellEditor( null );
				setEditingColumn( -1 );
				setEditingRow( -1 );
				editorComp = null;
				repaint( cellRect );
			}
		}
	}

    public int rowAtPoint( Point point )
    {
            ELGroupModel model = (ELGroupModel) getModel();
            // In model mode 1 the search panel band at the top is split into pseudo-rows: y 3 to
            // 24 gives -1000, 26 to 42 gives -1001, and 43 to 58 gives -1002. These match the
            // editor rectangles in editSearchConditionAt. Points in the gaps, or below the panel,
            // fall through to the model.
            if ( model.getMode() == ELGroupModel.MODE_SEARCH )
            {
                    if ( point.y < model.getSearchPanelHeight() )
                    {
                            if ( ( point.y >= 3 ) && ( point.y <= 24 ) ) return ( -1000 );
                            else if ( ( point.y >= 26 ) && ( point.y <= 42 ) ) return ( -1001 );
                            else if ( ( point.y >= 43 ) && ( point.y <= 58 ) ) return ( -1002 );
                    }
            }
            return ( model.getRowAtPoint( point ) );
    }

	/**
	 * Sets whether the button for search in data base is visible
	 */
	public void setButtonSearchInDBVisible( boolean buttonSearchInDBVisible )
	{
		this.buttonSearchInDBVisible = buttonSearchInDBVisible;
		repaint();
	}

	public void setGroupHeaderRenderer( ELTableGroupHeaderRenderer groupHeaderRenderer )
	{
		this.groupHeaderRenderer = groupHeaderRenderer;
	}

	public void setGroupTotalHeaderRenderer( ELTableGroupTotalHeaderRenderer groupTotalHeaderRenderer )
	{
		this.groupTotalHeaderRenderer = groupTotalHeaderRenderer;
	}

	public void setGroupTotalRenderer( ELTableGroupTotalRenderer totalRenderer )
	{
		this.groupTotalRenderer = totalRenderer;
	}

	/**
	 * Set up a table for locale
	 */
	public void setLocale( Locale locale )
	{
		// Creates the menu if it is missing. Print formats are reloaded, but an empty pattern
		// keeps the previous format.
		super.setLocale( locale );
		getTableMenu().setLocale( locale );
		setResourceBundle( locale );
		String pattern = getResourceString( "Print.HeaderFormat.Pattern" );
		if ( ( pattern != null ) && ( pattern.length() > 0 ) )
		{
			printHeaderFormat = new MessageFormat( pattern );
		}
		pattern = getResourceString( "Print.FooterFormat.Pattern" );
		if ( ( pattern != null ) && ( pattern.length() > 0 ) )
		{
			printFooterFormat = new MessageFormat( pattern );
		}
	}

	/**
	 * Only ELGroupModel is accepted, because rows, heights, positions and totals are all read
	 * through it. The data change listener moves from the old model to the new one; setting the
	 * same model again does nothing.
	 */
	public void setModel( TableModel dataModel )
	{
		if ( dataModel == null ) throw new IllegalArgumentException( "Cannot set a null TableModel" );
		if ( !( dataModel instanceof ELGroupModel ) ) throw new IllegalArgumentException( "Can set ELGroupModel only" );
		TableModel old = getModel();
		if ( old != dataModel )
		{
			if ( old != null )
			{
				old.removeTableModelListener( getDataChangeListener() );
			}
			super.setModel( dataModel );
			dataModel.addTableModelListener( getDataChangeListener() );
		}
	}

	/**
	 * Sets the print attributes.
     * 
     * @param printAttribute        ELTablePrintAttribute
	 */
	public void setPrintAttribute( ELTablePrintAttribute printAttribute )
	{
		this.printAttribute = printAttribute;
	}

	/**
	 * Sets the format of the table footer
     * @param format                         MessageFormat
     */
	public void setPrintFooterFormat( MessageFormat format )
	{
		printFooterFormat = format;
	}

	/**
	 * Sets the format of the table header
     * @param format                         MessageFormat
     */
	public void setPrintHeaderFormat( MessageFormat format )
	{
		printHeaderFormat = format;
	}

	// Loads the resource bundle for the locale
	private void setResourceBundle( Locale locale )
	{
		resourceBundle = ResourceBundle.getBundle( "com.elvetro.components.resources.ELTable", locale );
	}

	/**
	 * Sets whether the row header is visible.
	 * 
	 * @see JScrollPane
	 * @see JViewport
	 * @param rowHeaderVisible -
	 *            true if row header is visible, false otherwise
	 */
	public void setRowHeaderVisible( boolean rowHeaderVisible )
	{
		// Nothing happens if the value is unchanged. Inside a scroll pane the row header is
		// swapped at once; otherwise configureEnclosingScrollPane applies the flag later.
		if ( this.rowHeaderVisible != rowHeaderVisible )
		{
			this.rowHeaderVisible = rowHeaderVisible;
			Container p = getParent();
			if ( p instanceof JViewport )
			{
				Container gp = p.getParent();
				if ( gp instanceof JScrollPane )
				{
					JScrollPane scrollPane = (JScrollPane) gp;
					if ( this.rowHeaderVisible )
						scrollPane.setRowHeaderView( getTableRowHeader() );
					else
						scrollPane.setRowHeaderView( null );
					scrollPane.revalidate();
				}
			}
		}
	}

	/**
	 * Sets the height of the table rows.
     * 
     * @param rowHeight
	 */
	public void setRowHeight( int rowHeight )
	{
		( (ELGroupModel) getModel() ).setRowHeights( rowHeight );
		// The row header follows the table's row heights, so it is laid out again as well.
		revalidate();
		repaint();
		getTableRowHeader().revalidate();
		getTableRowHeader().repaint();
	}

	/**
	 * Sets height of the row.
     * 
     * @param row
     * @param rowHeight
     *
	 */
	public void setRowHeight( int row, int rowHeight )
	{
		( (ELGroupModel) getModel() ).setRowHeight( row, rowHeight );
		revalidate();
		repaint();
		getTableRowHeader().revalidate();
		getTableRowHeader().repaint();
	}

	/**
	 * Set up the search conditions for the cell editor
     * 
     * @param editor                        TableCellEditor
     */
	public void setSearchConditionEditor( TableCellEditor editor )
	{
		searchConditionEditor = editor;
	}

	/**
	 * Set up the search conditions for the cell renderer
     * 
     * @param renderer                      TableCellRenderer
     */
	public void setSearchConditionRenderer( TableCellRenderer renderer )
	{
		searchConditionRenderer = renderer;
	}

    /**
     * Sets the table menu panel.
     */
    public void setTableMenu( JPanel tableMenu )
    {
            this.tableMenu = tableMenu;
            // An existing dialog gets the new panel and is resized to fit it.
            if ( dialogMenu != null )
            {
                    dialogMenu.setContentPane( getTableMenu() );
                    dialogMenu.pack();
            }
    }

	/**
	 * Sets the table menu visible - dialog is created at runtime.
     * 
     * @param visible - menu visible
     * @param location - menu location
	 */
	public void setTableMenuVisible( boolean visible, Point location )
	{
		// The dialog is built on first use. It is modal and owned by the table's window when that
		// window is a Dialog or Frame; without such a window, an ownerless dialog is made.
		if ( dialogMenu == null )
		{
			Container c = SwingUtilities.windowForComponent( this );
			if ( !( c instanceof Dialog ) && !( c instanceof Frame ) )
			{
				dialogMenu = new JDialog();
				dialogMenu.setTitle( "Table menu" );
				dialogMenu.setModal( true );
			}
			else if ( c instanceof Dialog )
				dialogMenu = new JDialog( (Dialog) c, "Table menu", true );
			else if ( c instanceof Frame )
				dialogMenu = new JDialog( (Frame) c, "Table menu", true );
			dialogMenu.setContentPane( getTableMenu() );
			dialogMenu.pack();
			dialogMenu.setLocationRelativeTo( this );
			dialogMenu.setResizable( true );
            dialogMenu.setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE );
		}
		if ( dialogMenu.isVisible() != visible )
		{
			// The location applies only when the dialog is being shown. A call that matches the
			// current state does nothing.
			if ( !dialogMenu.isVisible() ) dialogMenu.setLocation( location );
			dialogMenu.setVisible( !dialogMenu.isVisible() );
			tableMenuVisible = dialogMenu.isVisible();
		}
	}

	/**
	 * Устанавливаем заголовок строк таблицы
	 * 
	 * @param tableRowHeader - заголовок строк таблицы
	 */
	public void setTableRowHeader( JComponent tableRowHeader )
	{
		if ( this.tableRowHeader != tableRowHeader )
		{
			this.tableRowHeader = tableRowHeader;
		}
	}

	// Fits the column widths to the table width (or the preferred widths to the table preferred width if inverse)
	private void setWidthsFromPreferredWidths( boolean inverse )
	{
		// In normal mode, column widths are fitted to the table width minus the inset, with
		// preferred widths as midpoints. In inverse mode, preferred widths are fitted to the
		// preferred table width minus the inset, with current widths as midpoints. Example: width
		// 520, inset 20 and preferred widths of 200 and 200 give a target of 500. That exceeds
		// 400, so the columns grow between their preferred and maximum widths.
		int totalWidth = getWidth() - ( (ELGroupModel)getModel() ).getFirstColumnInset();
		int totalPreferred = getPreferredSize().width - ( (ELGroupModel)getModel() ).getFirstColumnInset();
		int target = !inverse ? totalWidth : totalPreferred;
		final ELTableColumnModel cm = (ELTableColumnModel) columnModel;
		Resizable3 r = new Resizable3()
		{
			public int getElementCount()
			{
				return ( cm.getColumnCount() );
			}

			public int getLowerBoundAt( int index )
			{
				if ( cm.isVisibleColumn( cm.getColumn( index ) ) ) return cm.getColumn( index ).getMinWidth();
				else return 0;
			}
			public int getMidPointAt( int index )
			{
				if ( !inverse )
				{
					if ( cm.isVisibleColumn( cm.getColumn( index ) ) ) return cm.getColumn( index ).getPreferredWidth();
					else return 0;
				}
				else
				{
					if ( cm.isVisibleColumn( cm.getColumn( index ) ) ) return cm.getColumn( index ).getWidth();
					else return 0;
				}
			}
			public int getUpperBoundAt( int index )
			{
				if ( cm.isVisibleColumn( cm.getColumn( index ) ) ) return cm.getColumn( index ).getMaxWidth();
				else return 0;
			}
			public void setSizeAt( int size, int index )
			{
				if ( cm.isVisibleColumn( cm.getColumn( index ) ) )
				{
					if ( !inverse ) cm.getColumn( index ).setWidth( size );
					else cm.getColumn( index ).setPreferredWidth( size );
				}
			}
		};
		adjustSizes( target, r, inverse );
	}

	/**
	 * Resizes the columns to fit the table width, skipping invisible columns.
     * 
     * @param columnIndex - index of the resized column, or -1
	 */
	public void sizeColumnsToFit( int columnIndex )
	{
		// -1 refits all columns.
		if ( columnIndex == -1 )
		{
			setWidthsFromPreferredWidths( false );
		}
		else
		{
			// With auto-resize off, the current width becomes the preferred width. Otherwise the
			// gap to the table width is spread as during a drag.
			if ( autoResizeMode == AUTO_RESIZE_OFF )
			{
				TableColumn aColumn;
				aColumn = getColumnModel().getColumn( columnIndex );
				aColumn.setPreferredWidth( aColumn.getWidth() );
			}
			else
			{
				int delta = getWidth() - ( (ELTableColumnModel) getColumnModel() ).getTotalColumnWidth()
						- ( (ELGroupModel)getModel() ).getFirstColumnInset();
				accommodateDelta( columnIndex, delta );
				setWidthsFromPreferredWidths( true );
			}
		}
	}

	/**
	 * Removes the column and row headers from the enclosing scroll pane
	 */
	protected void unconfigureEnclosingScrollPane()
	{
		Container p = getParent();
		if ( p instanceof JViewport )
		{
			Container gp = p.getParent();
			if ( gp instanceof JScrollPane )
			{
				JScrollPane scrollPane = (JScrollPane) gp;
				JViewport viewport = scrollPane.getViewport();
				if ( viewport == null || viewport.getView() != this ) 
				{
					return;
				}
				scrollPane.setColumnHeaderView( null );
				scrollPane.setRowHeaderView( null );
			}
		}
	}

	public void updateUI()
	{
		// The search renderer and editor are dropped so the lazy getters recreate them under the
		// new look and feel. An existing menu is updated in place.
		setUI( registerUIDelegate() );
		if ( tableMenu != null )
		{
			SwingUtilities.updateComponentTreeUI( tableMenu );
		}
		searchConditionRenderer = null;
		searchConditionEditor = null;
	}

	/**
	 * Columns are compared by identity; -1 means the column is not in the model.
	 */
	private int viewIndexForColumn( TableColumn aColumn )
	{
		TableColumnModel cm = getColumnModel();
		for ( int column = 0; column < cm.getColumnCount(); column++ )
		{
			if ( cm.getColumn( column ) == aColumn )
			{
				return column;
			}
		}
		return -1;
	}

	// Sizes of resizable elements (columns)
	private interface Resizable2
	{
		/**
		 * Each element has a lower and an upper bound; a hidden column reports 0 for every bound.
		 */
		public int getElementCount();

		public int getLowerBoundAt( int i );

		public int getUpperBoundAt( int i );

		public void setSizeAt( int newSize, int i );
	}

	private interface Resizable3 extends Resizable2
	{
		/**
		 * The midpoint splits the range: shrinking stays between the lower bound and the midpoint,
		 * and growing stays between the midpoint and the upper bound.
		 */
		public int getMidPointAt( int i );
	}
}

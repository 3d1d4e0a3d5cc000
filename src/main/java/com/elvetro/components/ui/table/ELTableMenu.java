/*
 * Builds a Swing side panel that edits one ELTable's settings through a row of tabs: general
 * options, column visibility, sorting, row height, grouping, totals, search, header and group
 * colours, and printing. The constructor stores the table, then initComponents loads the shared
 * resource bundle, copies the table's current columns into the shared columns vector and builds
 * the nine tab panels, which read both while they are built. Most edits go straight to the table's
 * model, cast to ELGroupModel, or to the table itself, and are followed by revalidate and repaint
 * calls on the table and its row header. A column-model listener rebuilds the column copy and
 * every column list when columns are added, moved or removed, and setLocale reloads the bundle and
 * relabels every panel.
 */
package com.elvetro.components.ui.table;

import com.elvetro.components.ui.ELColorField;
import com.elvetro.components.ui.ELFontField;
import com.elvetro.components.ui.ELGradientConstants;
import com.elvetro.components.ui.ELGradientRectangle;
import com.elvetro.components.ui.ELPanel;
import com.elvetro.components.ui.ELTabbedPane;
import com.elvetro.components.ui.ELTable;
import com.elvetro.components.ui.ELTitledBevelBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The panel is tied to the single ELTable given to its constructor; every inner panel is a
 * non-static inner class, so each reads that table, the shared columns vector and the shared
 * resource bundle through the enclosing instance.
 */
public class ELTableMenu extends JPanel
{
	private BorderLayout borderLayout1=new BorderLayout();
	private JButton buttonCollapceAll;
	private JButton buttonExpandAll;
	/**
	 * TableColumn objects in the table's current view order, copied from the column model. The
	 * group, sort, total and visible-column lists show this vector, and resetValues replaces it
	 * whenever the column model reports an added, moved or removed column.
	 */
	private Vector columns;
	private Locale currentLocale;
	private ELGradientRectangle delimiterTool;
	private ELTable elTable;
	private GridBagLayout gridBagLayoutTool=new GridBagLayout();
	private PanelColor panelColor;
	/**
	 * Each of the nine panel...Visible flags records whether that panel's tab is currently in
	 * panelContent. They all start true because initComponents adds every tab, and the matching
	 * setter compares against the flag so a repeated call neither adds a second tab nor removes a
	 * missing one.
	 */
	private boolean panelColorVisible;
	private ELTabbedPane panelContent=new ELTabbedPane();
	private PanelGroup panelGroup;
	private boolean panelGroupVisible;
	private PanelOptions panelOptions;
	private boolean panelOptionsVisible;
	private PanelPrint panelPrint;
	private boolean panelPrintVisible;
	private PanelRowHeight panelRowHeight;
	private boolean panelRowHeightVisible;
	private PanelSearch panelSearch;
	private boolean panelSearchVisible;
	private PanelSort panelSort;
	private boolean panelSortVisible;
	private ELPanel panelTool=new ELPanel();
	private PanelTotal panelTotal;
	private boolean panelTotalVisible;
	private PanelViewColumn panelViewColumn;
	private boolean panelViewColumnVisible;
	/**
	 * Bundle shared by the outer panel and every inner panel for labels and tool tips;
	 * setResourceBundle replaces it, and the panels only pick up new texts when their resetLocale
	 * runs.
	 */
	private ResourceBundle resourceBundle;
	private Dimension size;

	/**
	 * The visibility flags and the locale are set and the table is stored before initComponents
	 * runs, because building the panels reads the table and the locale's bundle.
	 */
	public ELTableMenu( ELTable elTable )
	{
		delimiterTool=new ELGradientRectangle();
		panelOptionsVisible=true;
		panelViewColumnVisible=true;
		panelSortVisible=true;
		panelSearchVisible=true;
		panelRowHeightVisible=true;
		panelGroupVisible=true;
		panelTotalVisible=true;
		panelColorVisible=true;
		panelPrintVisible=true;
		currentLocale=Locale.getDefault();
		this.elTable=elTable;

		// Any exception while building the components is printed and swallowed, so construction
		// always returns, possibly with a partly built panel.
		try
		{
			initComponents();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the group column list with model index revertInt toggled: added at the end if
	 * absent, removed if present, keeping the order of the others. A null result means no grouping
	 * at all. For example, with groups [1, 4], toggling 4 gives [1] and toggling 3 gives [1, 4,
	 * 3]; with no groups (null), toggling 2 gives [2].
	 */
	private int[] getNewGroupArray( int revertInt )
	{
		int[] newArray;
		int[] oldArray=( ( ELGroupModel )elTable.getModel() ).getGroupColumns();
		if( oldArray==null )
			return new int[]{ revertInt };
		// Removing the only group column returns null rather than an empty array, so "no grouping"
		// always reaches setGroupColumns as null.
		if( oldArray.length==1 && oldArray[ 0 ]==revertInt )
			return null;

		// The loop has no break, so if the value occurs more than once, index ends on its last
		// occurrence and only that one is removed below.
		int index=-1;
		for( int i=0; i<oldArray.length; i++ )
		{
			if( oldArray[ i ]==revertInt )
				index=i;
		}

		// Not present: copy the old list and put the new index in the extra last slot, so later
		// groupings nest under the earlier ones in the order the user clicked them.
		if( index==-1 )
		{
			newArray=new int[ oldArray.length+1 ];
			for( int i=0; i<oldArray.length; i++ )
			{
				newArray[ i ]=oldArray[ i ];
			}
			newArray[ newArray.length-1 ]=revertInt;
			return newArray;
		}

		// Present: build a list one shorter, copying the entries before index unchanged and
		// shifting those after it down by one. For [1, 4, 7] with index 1 the result is [1, 7].
		newArray=new int[ oldArray.length-1 ];
		for( int i=0; i<index; i++ )
		{
			newArray[ i ]=oldArray[ i ];
		}
		for( int i=( index+1 ); i<oldArray.length; i++ )
		{
			newArray[ i-1 ]=oldArray[ i ];
		}
		return newArray;
	}

	/**
	 * The order of these steps is fixed. The bundle and the columns vector must exist before the
	 * panels are constructed, because each panel's jbInit reads them. The column-model listener is
	 * added only after every panel exists, because resetValues calls into all of them.
	 */
	private void initComponents() throws Exception
	{
		// Loads the bundle before any text is set; every getString below would otherwise fail on a
		// null bundle.
		setResourceBundle( currentLocale );
		setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED, Color.white, Color.gray, Color.darkGray, Color.gray ) );
		setPreferredSize( new Dimension( 260, 300 ) );
		setLayout( borderLayout1 );
		// Copies the columns in view order; the vector is sized to the current column count, and
		// an empty table gives an empty vector, which the list-based panels handle by showing
		// nothing.
		columns=new Vector( elTable.getColumnCount() );
		for( int i=0; i<elTable.getColumnCount(); i++ )
		{
			columns.add( elTable.getColumnModel().getColumn( i ) );
		}
		// panelOptions is built before panelSearch because search() later ticks two of
		// panelOptions' check boxes; the rest only need columns and the bundle.
		panelOptions=new PanelOptions();
		panelViewColumn=new PanelViewColumn();
		panelSort=new PanelSort();
		panelSearch=new PanelSearch();
		panelRowHeight=new PanelRowHeight();
		panelGroup=new PanelGroup();
		panelTotal=new PanelTotal();
		panelColor=new PanelColor();
		panelPrint=new PanelPrint();
		panelSort.setNumberOfCycles( 3 );
		panelSort.setGradientColor1( new Color( 217, 217, 250 ) );
		panelSort.setGradientDirection( ELGradientConstants.GRADIENT_DIAGONAL_TOP_LEFT );
		panelViewColumn.setGradientColor1( new Color( 217, 217, 250 ) );
		panelSort.setGradientColor1( new Color( 217, 217, 250 ) );
		panelSearch.setGradientColor1( new Color( 217, 217, 250 ) );
		panelRowHeight.setGradientColor1( new Color( 217, 217, 250 ) );
		panelGroup.setGradientColor1( new Color( 217, 217, 250 ) );
		panelTotal.setGradientColor1( new Color( 217, 217, 250 ) );
		panelColor.setGradientColor1( new Color( 217, 217, 250 ) );
		panelPrint.setGradientColor1( new Color( 217, 217, 250 ) );
		panelTool.setGradientDirection( ELGradientConstants.GRADIENT_VERTICAL );
		panelTool.setNumberOfCycles( 1 );
		panelTool.setGradientColor1( Color.white );
		panelTool.setGradientColor2( getBackground() );
		panelTool.setLayout( gridBagLayoutTool );
		buttonExpandAll=new JButton( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/plus.png" ) ) ); //NOI18N
		buttonCollapceAll=new JButton( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/minus.png" ) ) ); //NOI18N
		buttonExpandAll.setOpaque( false );
		buttonExpandAll.setToolTipText( resourceBundle.getString( "panelTool.buttonExpandAll.ToolTipText" ) ); //NOI18N
		buttonExpandAll.setMargin( new Insets( 1, 1, 1, 1 ) );
		// Expanding or collapsing changes how many rows the grouped model shows, so the table and
		// its row header are both revalidated as well as repainted to pick up the new row count
		// and heights.
		buttonExpandAll.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				( ( ELGroupModel )elTable.getModel() ).expandAllGroup();
				elTable.revalidate();
				elTable.repaint();
				elTable.getTableRowHeader().revalidate();
				elTable.getTableRowHeader().repaint();
			}
		} );
		buttonCollapceAll.setOpaque( false );
		buttonCollapceAll.setToolTipText( resourceBundle.getString( "panelTool.buttonCollapceAll.ToolTipText" ) ); //NOI18N
		buttonCollapceAll.setMargin( new Insets( 1, 1, 1, 1 ) );
		buttonCollapceAll.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent e )
			{
				( ( ELGroupModel )elTable.getModel() ).collapseAllGroup();
				elTable.revalidate();
				elTable.repaint();
				elTable.getTableRowHeader().revalidate();
				elTable.getTableRowHeader().repaint();
			}
		} );
		delimiterTool.setNumberOfCycles( 1 );
		delimiterTool.setGradientColor1( Color.yellow );
		delimiterTool.setGradientColor2( Color.blue );
		delimiterTool.setGradientDirection( ELGradientConstants.GRADIENT_HORIZONTAL );
		delimiterTool.setPreferredSize( new Dimension( 1, 1 ) );
		// From here on, adding, moving or removing a table column rebuilds the columns vector and
		// the lists in the group, search, sort, total, visible-column and colour panels.
		elTable.getColumnModel().addColumnModelListener( new ColumnModelListener() );
		// The tabs show only an icon with a localized tool tip. They are added in this order:
		// options, visible columns, sort, row height, group, total, search, colour, print.
		panelContent.setTabPlacement( SwingConstants.BOTTOM );
		panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/options.png" ) ), panelOptions, resourceBundle.getString( "panelOptions.ToolTipText" ) ); //NOI18N
		panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/visible.png" ) ), panelViewColumn, resourceBundle.getString( "panelVisibleColumn.ToolTipText" ) ); //NOI18N
		panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/sort.png" ) ), panelSort, resourceBundle.getString( "panelSort.ToolTipText" ) ); //NOI18N
		panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/rowHeight.png" ) ), panelRowHeight, resourceBundle.getString( "panelRowHeight.ToolTipText" ) ); //NOI18N
		panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/group.png" ) ), panelGroup, resourceBundle.getString( "panelGroup.ToolTipText" ) ); //NOI18N
		panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/total.png" ) ), panelTotal, resourceBundle.getString( "panelTotal.ToolTipText" ) ); //NOI18N
		panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/search.png" ) ), panelSearch, resourceBundle.getString( "panelSearch.ToolTipText" ) ); //NOI18N
		panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/color.png" ) ), panelColor, resourceBundle.getString( "panelColor.ToolTipText" ) ); //NOI18N
		panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/print.png" ) ), panelPrint, resourceBundle.getString( "panelPrint.ToolTipText" ) ); //NOI18N
		add( panelContent, BorderLayout.CENTER );
		add( panelTool, BorderLayout.NORTH );
		// The tool strip holds the expand and collapse buttons in grid columns 0 and 1 and a
		// one-pixel gradient line in column 3; only the line has horizontal weight, so it takes up
		// the remaining width.
		panelTool.add( buttonExpandAll, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
		panelTool.add( buttonCollapceAll, new GridBagConstraints( 1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 1, 0, 1, 1 ), 0, 0 ) );
		panelTool.add( delimiterTool, new GridBagConstraints( 3, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets( 0, 2, 1, 2 ), 0, 0 ) );
	}

	public boolean isPanelColorVisible()
	{
		return panelColorVisible;
	}

	public boolean isPanelGroupVisible()
	{
		return panelGroupVisible;
	}

	public boolean isPanelOptionsVisible()
	{
		return panelOptionsVisible;
	}

	public boolean isPanelPrintVisible()
	{
		return panelPrintVisible;
	}

	public boolean isPanelRowHeightVisible()
	{
		return panelRowHeightVisible;
	}

	public boolean isPanelSearchVisible()
	{
		return panelSearchVisible;
	}

	public boolean isPanelSortVisible()
	{
		return panelSortVisible;
	}

	public boolean isPanelTotalVisible()
	{
		return panelTotalVisible;
	}

	public boolean isPanelVisibleColumnsVisible()
	{
		return panelViewColumnVisible;
	}

	/**
	 * Sets, changes or removes the total for one model column and hands the resulting array to the
	 * model. A type of -1 or below means "no total". For totals on columns [2, 5]: setting type 0
	 * on column 7 appends a third entry, setting type 1 on column 5 changes that entry in place,
	 * and clearing column 5 leaves only the entry for column 2.
	 */
	private void resetTotalArray( int column, int type )
	{
		int oldLength;
		ELGroupModel model=( ( ELGroupModel )elTable.getModel() );
		ELColumnTotal[] newArray=null;
		ELColumnTotal[] oldArray=model.getTotals();
		// With no totals yet and a real type, a one-entry array is built here; the no-match branch
		// below builds the same one-entry array again, since oldLength is 0 in that case.
		if( oldArray==null && type>-1 )
			newArray=new ELColumnTotal[] { new ELColumnTotal( type, column ) };

		int index=-1;
		for( int i=0; oldArray!=null &&i<oldArray.length; i++ )
		{
			if( oldArray[ i ].getColumnIndex()==column )
			{
				index=i;
				break;
			}
		}
		// No existing total for this column: a real type appends a new entry; a clear request
		// leaves newArray null when there were no totals, so setTotals(null) is called in that
		// case.
		if( index==-1 )
		{
			if( type>-1 )
			{
				if( oldArray==null )
					oldLength=0;
				else
					oldLength=oldArray.length;
				newArray=new ELColumnTotal[ oldLength+1 ];
				for( int i=0; i<oldLength; i++ )
				{
					newArray[ i ]=oldArray[ i ];
				}
				newArray[ oldLength ]=new ELColumnTotal( type, column );
			}
		}
		else
		{
			// Found and cleared: copy every entry except the one at index, so the remaining totals
			// keep their order.
			if( type<=-1 )
			{
				newArray=new ELColumnTotal[ oldArray.length-1 ];
				for( int i=0; i<index; i++ )
				{
					newArray[ i ]=oldArray[ i ];
				}
				for( int i=( index+1 ); i<oldArray.length; i++ )
				{
					newArray[ i-1 ]=oldArray[ i ];
				}
			}
			else
			{
				// Found with a new type: the existing ELColumnTotal object is changed in place and
				// the same array is passed back to the model.
				newArray=oldArray;
				newArray[ index ].setTotalType( type );
			}
		}
		model.setTotals( newArray );
	}

	/**
	 * Runs on every column add, move or remove. The columns vector is rebuilt first because the
	 * group, sort, total and visible-column panels read it in their own reset; the search and
	 * colour lists are filled straight from the column model.
	 */
	private void resetValues()
	{
		columns=new Vector( elTable.getColumnCount() );
		for( int i=0; i<elTable.getColumnCount(); i++ )
		{
			columns.add( elTable.getColumnModel().getColumn( i ) );
		}
		panelGroup.resetValues();
		panelSearch.resetSearchebleList();
		panelSort.resetValues();
		panelTotal.resetValues();
		panelViewColumn.resetValues();
		panelColor.resetColumnList();
	}

	/**
	 * A null locale is ignored. Otherwise the bundle is reloaded first, since every panel's
	 * resetLocale reads the shared resourceBundle field, and then the tool buttons and all nine
	 * panels are relabelled, including panels whose tabs are currently hidden.
	 */
	public void setLocale( Locale locale )
	{
		if( locale==null )
			return;
		super.setLocale( locale );
		currentLocale=locale;
		// Replacing the bundle does not change any text by itself; each visible string is set
		// again by the calls that follow.
		setResourceBundle( currentLocale );
		buttonExpandAll.setToolTipText( resourceBundle.getString( "panelTool.buttonExpandAll.ToolTipText" ) ); //NOI18N
		buttonCollapceAll.setToolTipText( resourceBundle.getString( "panelTool.buttonCollapceAll.ToolTipText" ) ); //NOI18N
		panelOptions.resetLocale();
		panelViewColumn.resetLocale();
		panelSort.resetLocale();
		panelSearch.resetLocale();
		panelRowHeight.resetLocale();
		panelGroup.resetLocale();
		panelTotal.resetLocale();
		panelColor.resetLocale();
		panelPrint.resetLocale();
	}

	/**
	 * Shows or hides the colour tab. Showing always appends the tab at the end of the row, so a
	 * tab hidden and shown again ends up after the others rather than in its first place. The
	 * tab's panel object is kept while hidden, so its settings remain when it is shown again. The
	 * other panel setters below follow the same pattern.
	 */
	public void setPanelColorVisible( boolean visible )
	{
		if( panelColorVisible==visible )
			return;
		panelColorVisible=visible;
		if( visible )
			panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/color.png" ) ), panelColor, resourceBundle.getString( "panelColor.ToolTipText" ) ); //NOI18N
		else
			panelContent.remove( panelColor );
		panelContent.revalidate();
	}

	public void setPanelGroupVisible( boolean visible )
	{
		if( panelGroupVisible==visible )
			return;
		panelGroupVisible=visible;
		if( visible )
			panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/group.png" ) ), panelGroup, resourceBundle.getString( "panelGroup.ToolTipText" ) ); //NOI18N
		else
			panelContent.remove( panelGroup );
		panelContent.revalidate();
	}

	public void setPanelOptionsVisible( boolean visible )
	{
		if( panelOptionsVisible==visible )
			return;
		panelOptionsVisible=visible;
		if( visible )
			panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/options.png" ) ), panelOptions, resourceBundle.getString( "panelOptions.ToolTipText" ) ); //NOI18N
		else
			panelContent.remove( panelOptions );
		panelContent.revalidate();
	}

	public void setPanelPrintVisible( boolean visible )
	{
		if( panelPrintVisible==visible )
			return;
		panelPrintVisible=visible;
		if( visible )
			panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/print.png" ) ), panelPrint, resourceBundle.getString( "panelPrint.ToolTipText" ) ); //NOI18N
		else
			panelContent.remove( panelPrint );
		panelContent.revalidate();
	}

	public void setPanelRowHeightVisible( boolean visible )
	{
		if( panelRowHeightVisible==visible )
			return;
		panelRowHeightVisible=visible;
		if( visible )
			panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/rowHeight.png" ) ), panelRowHeight, resourceBundle.getString( "panelRowHeight.ToolTipText" ) ); //NOI18N
		else
			panelContent.remove( panelRowHeight );
		panelContent.revalidate();
	}

	public void setPanelSearchVisible( boolean visible )
	{
		if( panelSearchVisible==visible )
			return;
		panelSearchVisible=visible;
		if( visible )
			panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/search.png" ) ), panelSearch, resourceBundle.getString( "panelSearch.ToolTipText" ) ); //NOI18N
		else
			panelContent.remove( panelSearch );
		panelContent.revalidate();
	}

	public void setPanelSortVisible( boolean visible )
	{
		if( panelSortVisible==visible )
			return;
		panelSortVisible=visible;
		if( visible )
			panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/sort.png" ) ), panelSort, resourceBundle.getString( "panelSort.ToolTipText" ) ); //NOI18N
		else
			panelContent.remove( panelSort );
		panelContent.revalidate();
	}

	public void setPanelTotalVisible( boolean visible )
	{
		if( panelTotalVisible==visible )
			return;
		panelTotalVisible=visible;
		if( visible )
			panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/total.png" ) ), panelTotal, resourceBundle.getString( "panelTotal.ToolTipText" ) ); //NOI18N
		else
			panelContent.remove( panelTotal );
		panelContent.revalidate();
	}

	/**
	 * This setter and isPanelVisibleColumnsVisible use the panelViewColumnVisible flag and the
	 * panelViewColumn panel.
	 */
	public void setPanelVisibleColumnsVisible( boolean visible )
	{
		if( panelViewColumnVisible==visible )
			return;
		panelViewColumnVisible=visible;
		if( visible )
			panelContent.addTab( "", new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/table/menu/visible.png" ) ), panelViewColumn, resourceBundle.getString( "panelVisibleColumn.ToolTipText" ) ); //NOI18N
		else
			panelContent.remove( panelViewColumn );
		panelContent.revalidate();
	}

	/**
	 * The bundle base name is fixed; ResourceBundle.getBundle picks the closest match for the
	 * locale and throws MissingResourceException if no bundle of that name exists at all.
	 */
	private void setResourceBundle( Locale locale )
	{
		resourceBundle=ResourceBundle.getBundle( "com.elvetro.components.resources.ELTableMenu", locale ); //I18N
	}

	/**
	 * Only structural changes need a rebuild: margin (width) changes and column selection changes
	 * leave the lists valid, so those two callbacks do nothing.
	 */
	private class ColumnModelListener implements TableColumnModelListener
	{
		public void columnAdded( TableColumnModelEvent e )
		{
			resetValues();
		}

		public void columnMarginChanged( ChangeEvent e )
		{
		}

		public void columnMoved( TableColumnModelEvent e )
		{
			resetValues();
		}

		public void columnRemoved( TableColumnModelEvent e )
		{
			resetValues();
		}

		public void columnSelectionChanged( ListSelectionEvent e )
		{
		}
	}

	/**
	 * Editor for the total-type column of the totals table. Its combo holds a blank item and then
	 * the total type names, added by PanelTotal. The editor hands back the combo itself as the
	 * edited value, and TotalTableModel.setValueAt reads the selected index from it.
	 */
	private class TotalColumnEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
	{
		private JComboBox combo=new JComboBox();

		public TotalColumnEditor()
		{
			combo.setBorder( null );
			combo.setEditable( false );
			combo.addActionListener( this );
		}

		/**
		 * Any combo action ends the edit at once, so choosing an item commits it without a
		 * separate confirm step.
		 */
		public void actionPerformed( ActionEvent e )
		{
			fireEditingStopped();
		}

		public void addItem( Object item )
		{
			combo.addItem( item );
		}

		/**
		 * The combo is returned instead of the selected item; setValueAt depends on this and casts
		 * the value back to JComboBox.
		 */
		public Object getCellEditorValue()
		{
			return combo;
		}

		/**
		 * The row's first cell holds the TableColumn; its model index is used to find that
		 * column's current total in the model, so the combo always opens on the model's state
		 * rather than on the cell value.
		 */
		public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
		{
			int columnIndex;
			columnIndex=( ( TableColumn )table.getModel().getValueAt( row, 0 ) ).getModelIndex();
			int index=-1;
			ELColumnTotal[] totals=( ( ELGroupModel )elTable.getModel() ).getTotals();
			for( int i=0; totals!=null &&i<totals.length; i++ )
			{
				if( totals[ i ].getColumnIndex()==columnIndex )
				{
					index=i;
					break;
				}
			}
			// Item 0 is the blank "no total" entry, so a total's type is shown at index type+1; a
			// column with type 2 opens on item 3. setValueAt subtracts the 1 again.
			if( index==-1 )
				combo.setSelectedIndex( 0 );
			else
				combo.setSelectedIndex( totals[ index ].getTotalType()+1 );
			return combo;
		}
	}

	/**
	 * Renders the total-type cell from the model's totals rather than from the cell value, which
	 * PanelTotal always stores as null.
	 */
	private class TotalColumnRenderer extends JLabel implements TableCellRenderer
	{
		public TotalColumnRenderer()
		{
			setOpaque( true );
		}

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			if( isSelected )
			{
				setBackground( table.getSelectionBackground() );
				setForeground( table.getSelectionForeground() );
			}
			else
			{
				setBackground( table.getBackground() );
				setForeground( table.getForeground() );
			}

			// A column without a total shows an empty cell; the first total whose column index
			// matches the row's model index supplies the name.
			String text="";
			int index;
			ELColumnTotal[] totals=( ( ELGroupModel )elTable.getModel() ).getTotals();
			index=( ( TableColumn )table.getModel().getValueAt( row, 0 ) ).getModelIndex();
			for( int i=0; totals!=null &&i<totals.length; i++ )
			{
				if( totals[ i ].getColumnIndex()==index )
				{
					text=totals[ i ].getTotalTypeName();
					break;
				}
			}
			setText( text );
			return this;
		}
	}

	/**
	 * Minimal table model over a vector of row vectors, each holding a TableColumn in column 0 and
	 * a placeholder in column 1. PanelTotal replaces dataVector directly when the columns change.
	 */
	private class TotalTableModel extends AbstractTableModel
	{
		protected Vector columnIdentifiers;
		protected Vector dataVector;

		public TotalTableModel( Vector data, Vector columnNames )
		{
			dataVector=data;
			columnIdentifiers=columnNames;
			fireTableStructureChanged();
		}

		/**
		 * Every column reports String.
		 */
		public Class getColumnClass( int columnIndex )
		{
			return String.class;
		}

		public int getColumnCount()
		{
			return columnIdentifiers.size();
		}

		/**
		 * Headers come from columnIdentifiers; a missing or null identifier falls back to
		 * AbstractTableModel's default spreadsheet-style name for that column.
		 */
		public String getColumnName( int column )
		{
			Object id=null;
			if( column<columnIdentifiers.size() )
				id=columnIdentifiers.elementAt( column );
			return( ( id==null )?super.getColumnName( column ): id.toString() );
		}

		public int getRowCount()
		{
			return dataVector.size();
		}

		public Object getValueAt( int row, int column )
		{
			Vector rowVector=( Vector )dataVector.elementAt( row );
			return rowVector.elementAt( column );
		}

		/**
		 * Only the total-type column can be edited; column 0 just names the table column.
		 */
		public boolean isCellEditable( int row, int column )
		{
			return column==1;
		}

		/**
		 * The edit is not stored in dataVector. It updates the model's totals through
		 * resetTotalArray and then refreshes this row and the main table, whose row heights and
		 * contents depend on the totals.
		 */
		public void setValueAt( Object aValue, int row, int column )
		{
			int columnIndex;
			columnIndex=( ( TableColumn )getValueAt( row, 0 ) ).getModelIndex();
			// The blank item sits at index 0, so selectedIndex-1 maps the blank item to -1, which
			// resetTotalArray treats as removing the total; item 3 gives type 2.
			resetTotalArray( columnIndex, ( ( JComboBox )aValue ).getSelectedIndex()-1 );
			fireTableCellUpdated( row, column );
			elTable.revalidate();
			elTable.repaint();
			elTable.getTableRowHeader().revalidate();
			elTable.getTableRowHeader().repaint();
		}
	}

	/**
	 * Renders the first column of the totals table. A TableColumn shows its header text, an
	 * ELColumnGroup its header value, and anything else its toString.
	 */
	private class TableColumnRenderer extends JLabel implements TableCellRenderer
	{
		public TableColumnRenderer()
		{
			setOpaque( true );
			setPreferredSize( new Dimension( 10, 20 ) );
		}

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
		{
			if( isSelected )
			{
				setBackground( table.getSelectionBackground() );
				setForeground( table.getSelectionForeground() );
			}
			else
			{
				setBackground( table.getBackground() );
				setForeground( table.getForeground() );
			}
			if( value instanceof TableColumn )
			{
				String name=( ( TableColumn )value ).getHeaderValue().toString();
				// A column with an empty header is shown by model index in braces, so an unnamed
				// column with model index 3 appears as "{3} ".
				setText( name!=null &&name.length()!=0?name: "{" + ( ( TableColumn )value ).getModelIndex() + "} " );
			}
			else if( value instanceof ELColumnGroup )
				setText( "" + ( ( ELColumnGroup )value ).getHeaderValue() );
			else
				setText( value.toString() );
			return this;
		}
	}

	/**
	 * List renderer shared by the sort, search and colour-header lists, with the same text rules
	 * as TableColumnRenderer; the colour list also holds ELColumnGroup entries.
	 */
	private class SortableColumnRenderer extends JLabel implements ListCellRenderer
	{
		public SortableColumnRenderer()
		{
			setOpaque( true );
			setPreferredSize( new Dimension( 10, 20 ) );
		}

		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
		{
			if( isSelected )
			{
				setBackground( list.getSelectionBackground() );
				setForeground( list.getSelectionForeground() );
			}
			else
			{
				setBackground( list.getBackground() );
				setForeground( list.getForeground() );
			}
			if( value instanceof TableColumn )
			{
				String name=( ( TableColumn )value ).getHeaderValue().toString();
				setText( name!=null &&name.length()!=0?name: "{" + ( ( TableColumn )value ).getModelIndex() + "} " );
			}
			else if( value instanceof ELColumnGroup )
				setText( "" + ( ( ELColumnGroup )value ).getHeaderValue() );
			else
				setText( value.toString() );
			return this;
		}
	}

	/**
	 * Check box list cell that is ticked when the column's model index is one of the model's
	 * current group columns; the list is repainted after each click so the ticks follow the model.
	 */
	private class ColumnGroupRenderer extends JCheckBox implements ListCellRenderer
	{
		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
		{
			if( isSelected )
			{
				setBackground( list.getSelectionBackground() );
				setForeground( list.getSelectionForeground() );
			}
			else
			{
				setBackground( list.getBackground() );
				setForeground( list.getForeground() );
			}
			// A value that is not a TableColumn keeps -1, which does not match any group index the
			// group panel itself adds, since those come from column model indices.
			int modelIndex=-1;
			if( value instanceof TableColumn )
				modelIndex=( ( TableColumn )value ).getModelIndex();
			int[] col=( ( ELGroupModel )elTable.getModel() ).getGroupColumns();
			if( col!=null )
			{
				boolean present=false;
				for( int i=0; i<col.length; i++ )
				{
					if( col[ i ]==modelIndex )
					{
						present=true;
						break;
					}
				}
				setSelected( present );
			}
			else
				setSelected( false );
			// The text step casts to ELTableColumn, so every entry in the group list is expected
			// to be an ELTableColumn.
			String name=( ( ELTableColumn )value ).getHeaderValue().toString();
			setText( name!=null &&name.length()!=0?name: "{" + ( ( ELTableColumn )value ).getModelIndex() + "} " );
			return this;
		}
	}

	/**
	 * Check box list cell for the visible-column list: an ELTableColumn shows its own visibility
	 * and can be toggled, while any other entry is drawn ticked and disabled, because only
	 * ELTableColumn can be hidden.
	 */
	private class ColumnRenderer extends JCheckBox implements ListCellRenderer
	{
		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
		{
			if( isSelected )
			{
				setBackground( list.getSelectionBackground() );
				setForeground( list.getSelectionForeground() );
			}
			else
			{
				setBackground( list.getBackground() );
				setForeground( list.getForeground() );
			}

			// Disabling the check box only changes its look; the click handler in PanelViewColumn
			// makes the same ELTableColumn test before changing anything.
			if( value instanceof ELTableColumn )
			{
				setSelected( ( ( ELTableColumn )value ).isVisible() );
				setEnabled( true );
			}
			else
			{
				setSelected( true );
				setEnabled( false );
			}
			if( value instanceof TableColumn )
			{
				String name=( ( TableColumn )value ).getHeaderValue().toString();
				setText( name!=null &&name.length()!=0?name: "{" + ( ( TableColumn )value ).getModelIndex() + "} " );
			}
			else
				setText( value.toString() );
			return this;
		}
	}

	/**
	 * Draws each combo item as a centred icon with no text; the items must be Icon instances
	 * because the value is cast without a check.
	 */
	class ImageComboBoxRenderer extends JLabel implements ListCellRenderer
	{
		public ImageComboBoxRenderer()
		{
			setOpaque( true );
			setHorizontalAlignment( CENTER );
			setVerticalAlignment( CENTER );
		}

		/**
		 * sets the background and foreground when rendering an item
		 * sets the icon for the given value
		 */
		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
		{
			if( isSelected )
			{
				setBackground( list.getSelectionBackground() );
				setForeground( list.getSelectionForeground() );
			}
			else
			{
				setBackground( list.getBackground() );
				setForeground( list.getForeground() );
			}
			setIcon(( Icon )value );
			return this;
		}
	}

	/**
	 * Editor for one ELLabelAttribute: its font and two gradients (foreground and background),
	 * each with two colours, a direction and a cycle count. The same panel is reused for different
	 * attributes by calling resetValues, and every control writes straight into the current
	 * attribute and repaints the table.
	 */
	private class PanelAttribute extends ELPanel
	{
		private ELLabelAttribute attr;
		/**
		 * True while resetValues loads an attribute into the controls; only the two cycle spinners
		 * check it, so their change events during loading do not write the values back.
		 */
		private boolean changeInProcess;
		private ELColorField colorFieldBack1;
		private ELColorField colorFieldBack2;
		private ELColorField colorFieldFore1;
		private ELColorField colorFieldFore2;
		private JComboBox comboDirectionBack;
		private JComboBox comboDirectionFore;
		private ELFontField fontField;
		private GridBagLayout gridBagLayoutAttr=new GridBagLayout();
		private GridBagLayout gridBagLayoutBack;
		private GridBagLayout gridBagLayoutFore;
		private JLabel labelColorBack1;
		private JLabel labelColorBack2;
		private JLabel labelColorFore1;
		private JLabel labelColorFore2;
		private JLabel labelCyclesBack;
		private JLabel labelCyclesFore;
		private JLabel labelDirectionBack;
		private JLabel labelDirectionFore;
		private JLabel labelFont=new JLabel();
		private ELPanel panelBack;
		private ELPanel panelFore;
		private JSpinner spinnerCyclesBack;
		private JSpinner spinnerCyclesFore;
		private ELTabbedPane tabbedPane;

		public PanelAttribute()
		{
			fontField=new ELFontField();
			tabbedPane=new ELTabbedPane();
			panelFore=new ELPanel();
			gridBagLayoutFore=new GridBagLayout();
			labelColorFore1=new JLabel();
			colorFieldFore1=new ELColorField();
			labelColorFore2=new JLabel();
			colorFieldFore2=new ELColorField();
			labelDirectionFore=new JLabel();
			comboDirectionFore=new JComboBox();
			labelCyclesFore=new JLabel();
			// Cycle counts are limited to 1 through 99 with step 1; the spinner rejects values
			// outside this range, so only values in it reach the attribute.
			spinnerCyclesFore=new JSpinner( new SpinnerNumberModel( new Integer( 1 ), new Integer( 1 ), new Integer( 99 ), new Integer( 1 ) ) );
			panelBack=new ELPanel();
			gridBagLayoutBack=new GridBagLayout();
			labelColorBack1=new JLabel();
			colorFieldBack1=new ELColorField();
			labelColorBack2=new JLabel();
			colorFieldBack2=new ELColorField();
			labelDirectionBack=new JLabel();
			comboDirectionBack=new JComboBox();
			labelCyclesBack=new JLabel();
			spinnerCyclesBack=new JSpinner( new SpinnerNumberModel( new Integer( 1 ), new Integer( 1 ), new Integer( 99 ), new Integer( 1 ) ) );
			changeInProcess=false;
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		/**
		 * Each listener below checks attr for null first, so changing a control while no attribute
		 * is loaded only changes the control.
		 */
		private void jbInit() throws Exception
		{
			setGradientColor1( new Color( 217, 217, 250 ) );
			labelFont.setText( resourceBundle.getString( "panelColor.labelFont.Text" ) ); //NOI18N
			fontField.setShowFontNameWithSelectedFont( false );
			// Setting a font changes the label attribute's font, which can change the header
			// height, so tableRepaint revalidates the header and the table as well as repainting
			// them.
			fontField.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					if( attr!=null )
					{
						attr.setFont( fontField.getValue() );
						tableRepaint();
					}
				}
			} );
			panelFore.setGradientDirection( ELGradientConstants.GRADIENT_VERTICAL );
			panelBack.setGradientDirection( ELGradientConstants.GRADIENT_VERTICAL );
			panelFore.setNumberOfCycles( 2 );
			panelBack.setNumberOfCycles( 2 );
			panelFore.setGradientColor1( new Color( 250, 250, 255 ) );
			panelFore.setGradientColor2( new Color( 210, 210, 240 ) );
			panelBack.setGradientColor1( new Color( 220, 220, 240 ) );
			panelBack.setGradientColor2( new Color( 250, 250, 255 ) );
			labelColorFore1.setText( resourceBundle.getString( "panelColor.labelColor1.Text" ) ); //NOI18N
			labelColorFore2.setText( resourceBundle.getString( "panelColor.labelColor2.Text" ) ); //NOI18N
			labelDirectionFore.setText( resourceBundle.getString( "panelColor.labelDirection.Text" ) ); //NOI18N
			labelCyclesFore.setText( resourceBundle.getString( "panelColor.labelCycles.Text" ) ); //NOI18N
			labelColorBack1.setText( resourceBundle.getString( "panelColor.labelColor1.Text" ) ); //NOI18N
			labelColorBack2.setText( resourceBundle.getString( "panelColor.labelColor2.Text" ) ); //NOI18N
			labelDirectionBack.setText( resourceBundle.getString( "panelColor.labelDirection.Text" ) ); //NOI18N
			labelCyclesBack.setText( resourceBundle.getString( "panelColor.labelCycles.Text" ) ); //NOI18N
			// Four icons give indices 0 to 3; the selected index is used directly as the gradient
			// direction value, and resetValues selects the index equal to the stored direction.
			comboDirectionFore.addItem( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/direction0.png" ) ) ); //NOI18N
			comboDirectionFore.addItem( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/direction1.png" ) ) ); //NOI18N
			comboDirectionFore.addItem( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/direction2.png" ) ) ); //NOI18N
			comboDirectionFore.addItem( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/direction3.png" ) ) ); //NOI18N
			comboDirectionBack.addItem( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/direction0.png" ) ) ); //NOI18N
			comboDirectionBack.addItem( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/direction1.png" ) ) ); //NOI18N
			comboDirectionBack.addItem( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/direction2.png" ) ) ); //NOI18N
			comboDirectionBack.addItem( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/direction3.png" ) ) ); //NOI18N
			comboDirectionFore.setRenderer( new ImageComboBoxRenderer() );
			comboDirectionBack.setRenderer( new ImageComboBoxRenderer() );
			// These combo listeners have no changeInProcess check; when resetValues selects the
			// loaded direction, the resulting combo action writes that same direction back to the
			// attribute and repaints.
			comboDirectionFore.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					if( attr!=null )
					{
						attr.getForegroundAttribute().setGradientDirection( comboDirectionFore.getSelectedIndex() );
						tableRepaint();
					}
				}
			} );
			comboDirectionBack.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					if( attr!=null )
					{
						attr.getBackgroundAttribute().setGradientDirection( comboDirectionBack.getSelectedIndex() );
						tableRepaint();
					}
				}
			} );
			colorFieldFore1.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					if( attr!=null )
					{
						attr.getForegroundAttribute().setGradientColor1( colorFieldFore1.getValue() );
						tableRepaint();
					}
				}
			} );
			colorFieldFore2.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					if( attr!=null )
					{
						attr.getForegroundAttribute().setGradientColor2( colorFieldFore2.getValue() );
						tableRepaint();
					}
				}
			} );
			colorFieldBack1.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					if( attr!=null )
					{
						attr.getBackgroundAttribute().setGradientColor1( colorFieldBack1.getValue() );
						tableRepaint();
					}
				}
			} );
			colorFieldBack2.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					if( attr!=null )
					{
						attr.getBackgroundAttribute().setGradientColor2( colorFieldBack2.getValue() );
						tableRepaint();
					}
				}
			} );
			// The spinner value is an Integer because the SpinnerNumberModel was built from
			// Integer objects, so the cast holds.
			spinnerCyclesFore.addChangeListener( new ChangeListener()
			{

				public void stateChanged( ChangeEvent e )
				{
					if( !changeInProcess &&attr!=null )
					{
						attr.getForegroundAttribute().setNumberOfCycles( ( ( Integer )spinnerCyclesFore.getValue() ).intValue() );
						tableRepaint();
					}
				}
			} );
			spinnerCyclesBack.addChangeListener( new ChangeListener()
			{

				public void stateChanged( ChangeEvent e )
				{
					if( !changeInProcess &&attr!=null )
					{
						attr.getBackgroundAttribute().setNumberOfCycles( ( ( Integer )spinnerCyclesBack.getValue() ).intValue() );
						tableRepaint();
					}
				}
			} );
			panelFore.setLayout( gridBagLayoutFore );
			panelFore.add( labelColorFore1, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelFore.add( colorFieldFore1, new GridBagConstraints( 1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelFore.add( labelColorFore2, new GridBagConstraints( 2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelFore.add( colorFieldFore2, new GridBagConstraints( 3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelFore.add( labelDirectionFore, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelFore.add( comboDirectionFore, new GridBagConstraints( 1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelFore.add( labelCyclesFore, new GridBagConstraints( 2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelFore.add( spinnerCyclesFore, new GridBagConstraints( 3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelBack.setLayout( gridBagLayoutBack );
			panelBack.add( labelColorBack1, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelBack.add( colorFieldBack1, new GridBagConstraints( 1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelBack.add( labelColorBack2, new GridBagConstraints( 2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelBack.add( colorFieldBack2, new GridBagConstraints( 3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelBack.add( labelDirectionBack, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelBack.add( comboDirectionBack, new GridBagConstraints( 1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelBack.add( labelCyclesBack, new GridBagConstraints( 2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			panelBack.add( spinnerCyclesBack, new GridBagConstraints( 3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			tabbedPane.add( panelFore, resourceBundle.getString( "panelColor.tabbedPane.Foreground.Text" ) ); //NOI18N
			tabbedPane.add( panelBack, resourceBundle.getString( "panelColor.tabbedPane.Background.Text" ) ); //NOI18N
			setLayout( gridBagLayoutAttr );
			add( labelFont, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 2, 2, 2, 2 ), 0, 0 ) );
			add( fontField, new GridBagConstraints( 1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 2, 0, 2, 2 ), 0, 0 ) );
			add( tabbedPane, new GridBagConstraints( 0, 1, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		}

		public void resetLocale()
		{
			labelFont.setText( resourceBundle.getString( "panelColor.labelFont.Text" ) ); //NOI18N
			labelColorFore1.setText( resourceBundle.getString( "panelColor.labelColor1.Text" ) ); //NOI18N
			labelColorFore2.setText( resourceBundle.getString( "panelColor.labelColor2.Text" ) ); //NOI18N
			labelDirectionFore.setText( resourceBundle.getString( "panelColor.labelDirection.Text" ) ); //NOI18N
			labelCyclesFore.setText( resourceBundle.getString( "panelColor.labelCycles.Text" ) ); //NOI18N
			labelColorBack1.setText( resourceBundle.getString( "panelColor.labelColor1.Text" ) ); //NOI18N
			labelColorBack2.setText( resourceBundle.getString( "panelColor.labelColor2.Text" ) ); //NOI18N
			labelDirectionBack.setText( resourceBundle.getString( "panelColor.labelDirection.Text" ) ); //NOI18N
			labelCyclesBack.setText( resourceBundle.getString( "panelColor.labelCycles.Text" ) ); //NOI18N
			tabbedPane.setTitleAt( 0, resourceBundle.getString( "panelColor.tabbedPane.Foreground.Text" ) ); //NOI18N
			tabbedPane.setTitleAt( 1, resourceBundle.getString( "panelColor.tabbedPane.Background.Text" ) ); //NOI18N
		}

		/**
		 * Passing null detaches the panel: attr becomes null, the controls keep showing the
		 * previous values, and later edits are ignored by the listeners.
		 */
		public void resetValues( ELLabelAttribute attr )
		{
			this.attr=attr;
			if( attr!=null )
			{
				// The guard is set around all loads, although only the spinner listeners read it;
				// it is cleared only after the last value is loaded.
				changeInProcess=true;
				fontField.setValue( attr.getFont() );
				colorFieldFore1.setValue( attr.getForegroundAttribute().getGradientColor1() );
				colorFieldFore2.setValue( attr.getForegroundAttribute().getGradientColor2() );
				comboDirectionFore.setSelectedIndex( attr.getForegroundAttribute().getGradientDirection() );
				spinnerCyclesFore.setValue( new Integer( attr.getForegroundAttribute().getNumberOfCycles() ) );
				colorFieldBack1.setValue( attr.getBackgroundAttribute().getGradientColor1() );
				colorFieldBack2.setValue( attr.getBackgroundAttribute().getGradientColor2() );
				comboDirectionBack.setSelectedIndex( attr.getBackgroundAttribute().getGradientDirection() );
				spinnerCyclesBack.setValue( new Integer( attr.getBackgroundAttribute().getNumberOfCycles() ) );
				changeInProcess=false;
			}
		}

		/**
		 * Both the table header and the table body are refreshed because the attributes edited
		 * here style header labels and group rows alike.
		 */
		public void tableRepaint()
		{
			elTable.getTableHeader().revalidate();
			elTable.getTableHeader().repaint();
			elTable.revalidate();
			elTable.repaint();
		}
	}

	/**
	 * Colour settings in two tabs. The Header tab lists the table's columns followed by its column
	 * groups and edits the selected entry's header attribute. The Group tab picks a grouping level
	 * (0 to 10), edits that level's border, and through three radio buttons chooses whether the
	 * height spinner and the attribute editor apply to the group header, the total header or the
	 * total row.
	 */
	private class PanelColor extends ELPanel
	{
		private ButtonGroup buutonGroup;
		private boolean changeInProcess;
		private JCheckBox checkBorder;
		private ELColorField colorBorder;
		private ELGradientRectangle delimiter2;
		private ELGradientRectangle delimiterLevel;
		private GridBagLayout gridBagLayoutColor=new GridBagLayout();
		private GridBagLayout gridBagLayoutColorGroup;
		private GridBagLayout gridBagLayoutColorHeader;
		/**
		 * Group attribute of the level in spinnerLevel, fetched from the model by resetLevel; the
		 * border, radio and height handlers all write into this object.
		 */
		private ELGroupAttribute groupAttr;
		private JList jListColorHeader;
		private JScrollPane jScrollPaneColorHeader;
		private JLabel labelBorderColor;
		private JLabel labelHeight;
		private JLabel labelLevel;
		private ELPanel panelColorGroup;
		private ELPanel panelColorHeader;
		private PanelAttribute panelGroupAttr;
		private PanelAttribute panelHeaderAttr;
		private JRadioButton radioHeader;
		private JRadioButton radioTotal;
		private JRadioButton radioTotalHeader;
		private JSpinner spinnerHeight;
		private JSpinner spinnerLevel;
		private ELTabbedPane tabbedPane=new ELTabbedPane();

		public PanelColor()
		{
			panelColorHeader=new ELPanel();
			panelColorGroup=new ELPanel();
			gridBagLayoutColorHeader=new GridBagLayout();
			jScrollPaneColorHeader=new JScrollPane();
			jListColorHeader=new JList( new DefaultListModel() );
			panelHeaderAttr=new PanelAttribute();
			gridBagLayoutColorGroup=new GridBagLayout();
			labelLevel=new JLabel();
			// The level spinner allows levels 0 to 10, and each change fetches that level's
			// attribute from the model.
			spinnerLevel=new JSpinner( new SpinnerNumberModel( new Integer( 0 ), new Integer( 0 ), new Integer( 10 ), new Integer( 1 ) ) );
			checkBorder=new JCheckBox();
			labelBorderColor=new JLabel();
			colorBorder=new ELColorField();
			delimiterLevel=new ELGradientRectangle();
			buutonGroup=new ButtonGroup();
			radioHeader=new JRadioButton();
			radioTotalHeader=new JRadioButton();
			radioTotal=new JRadioButton();
			delimiter2=new ELGradientRectangle();
			labelHeight=new JLabel();
			spinnerHeight=new JSpinner( new SpinnerNumberModel( new Integer( 0 ), new Integer( 0 ), new Integer( 50 ), new Integer( 1 ) ) );
			panelGroupAttr=new PanelAttribute();
			changeInProcess=false;
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception
		{
			jListColorHeader.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			jListColorHeader.setCellRenderer( new SortableColumnRenderer() );
			// Loads the selected entry's header attribute into panelHeaderAttr: an ELTableColumn
			// and an ELColumnGroup each supply their own, and an empty selection or any other
			// entry detaches the editor.
			jListColorHeader.addListSelectionListener( new ListSelectionListener()
			{

				public void valueChanged( ListSelectionEvent e )
				{
					Object sourceObject=jListColorHeader.getSelectedValue();
					if( sourceObject!=null &&sourceObject instanceof ELTableColumn )
						panelHeaderAttr.resetValues( ( ( ELTableColumn )sourceObject ).getHeaderAttribute() );
					else if( sourceObject!=null &&sourceObject instanceof ELColumnGroup )
						panelHeaderAttr.resetValues( ( ( ELColumnGroup )sourceObject ).getHeaderAttribute() );
					else
						panelHeaderAttr.resetValues( null );
				}
			} );
			// The selection listener is added before the list is filled, so the selection of the
			// first entry inside resetColumnList already loads its attribute into the editor.
			resetColumnList();
			jScrollPaneColorHeader.getViewport().add( jListColorHeader, null );
			panelColorHeader.setLayout( gridBagLayoutColorHeader );
			panelColorHeader.add( jScrollPaneColorHeader, new GridBagConstraints( 0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 2, 2, 2, 2 ), 0, 0 ) );
			panelColorHeader.add( panelHeaderAttr, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 2, 2, 2 ), 0, 0 ) );
			panelColorHeader.setGradientColor1( new Color( 217, 217, 250 ) );
			panelColorHeader.setNumberOfCycles( 2 );
			labelLevel.setText( resourceBundle.getString( "panelColor.labelLevel.Text" ) ); //NOI18N
			checkBorder.setText( resourceBundle.getString( "panelColor.checkboxBorder.Text" ) ); //NOI18N
			checkBorder.setOpaque( false );
			labelBorderColor.setText( resourceBundle.getString( "panelColor.labelBorderColor.Text" ) ); //NOI18N
			delimiterLevel.setNumberOfCycles( 2 );
			delimiterLevel.setGradientColor1( Color.yellow );
			delimiterLevel.setGradientColor2( Color.blue );
			delimiterLevel.setGradientDirection( ELGradientConstants.GRADIENT_HORIZONTAL );
			delimiterLevel.setPreferredSize( new Dimension( 1, 1 ) );
			delimiter2.setPreferredSize( new Dimension( 1, 1 ) );
			delimiter2.setNumberOfCycles( 2 );
			delimiter2.setGradientColor1( Color.yellow );
			delimiter2.setGradientColor2( Color.blue );
			radioHeader.setText( resourceBundle.getString( "panelColor.radioButtonHeader.Text" ) ); //NOI18N
			radioTotalHeader.setText( resourceBundle.getString( "panelColor.radioButtonTotalHeader.Text" ) ); //NOI18N
			radioTotal.setText( resourceBundle.getString( "panelColor.radioButtonTotal.Text" ) ); //NOI18N
			radioHeader.setOpaque( false );
			radioTotalHeader.setOpaque( false );
			radioTotal.setOpaque( false );
			buutonGroup.add( radioHeader );
			buutonGroup.add( radioTotalHeader );
			buutonGroup.add( radioTotal );
			radioHeader.setSelected( true );
			labelHeight.setText( resourceBundle.getString( "panelColor.labelHeight.Text" ) ); //NOI18N
			// Called before the border, radio and height listeners are added, so groupAttr is set
			// before any of them can run.
			resetLevel();
			spinnerLevel.addChangeListener( new ChangeListener()
			{

				public void stateChanged( ChangeEvent e )
				{
					resetLevel();
				}
			} );
			// The border colour field is enabled only while borders are painted, matching what
			// resetLevel sets when a level is loaded.
			checkBorder.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					groupAttr.setBorderPainted( checkBorder.isSelected() );
					colorBorder.setEnabled( checkBorder.isSelected() );
					elTable.repaint();
				}
			} );
			colorBorder.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					groupAttr.setBorderColor( colorBorder.getValue() );
					elTable.repaint();
				}
			} );
			radioHeader.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					resetCheckBoxes();
				}
			} );
			radioTotalHeader.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					resetCheckBoxes();
				}
			} );
			radioTotal.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					resetCheckBoxes();
				}
			} );
			// A user change writes the height of the part chosen by the radio buttons into the
			// level's attribute, then asks the model to refresh its group state and relayouts the
			// table and its row header, since row heights change.
			spinnerHeight.addChangeListener( new ChangeListener()
			{

				public void stateChanged( ChangeEvent e )
				{
					if( !changeInProcess )
					{
						if( radioHeader.isSelected() )
							groupAttr.setHeaderHeight( ( ( Integer )spinnerHeight.getValue() ).intValue() );
						if( radioTotalHeader.isSelected() )
							groupAttr.setTotalHeaderHeight( ( ( Integer )spinnerHeight.getValue() ).intValue() );
						if( radioTotal.isSelected() )
							groupAttr.setTotalHeight( ( ( Integer )spinnerHeight.getValue() ).intValue() );
						( ( ELGroupModel )elTable.getModel() ).refreshGroupState();
						elTable.revalidate();
						elTable.repaint();
						elTable.getTableRowHeader().revalidate();
						elTable.getTableRowHeader().repaint();
					}
					// This reload runs on every height change, including those made by
					// resetCheckBoxes while loading, and refreshes groupAttr, the border controls,
					// the height and the attribute editor from the model.
					resetLevel();
				}
			} );
			panelColorGroup.setLayout( gridBagLayoutColorGroup );
			panelColorGroup.setGradientColor1( new Color( 217, 217, 250 ) );
			panelColorGroup.setNumberOfCycles( 2 );
			panelColorGroup.add( labelLevel, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 2, 2, 2, 2 ), 0, 0 ) );
			panelColorGroup.add( spinnerLevel, new GridBagConstraints( 2, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 2, 2, 2, 2 ), 0, 0 ) );
			panelColorGroup.add( delimiterLevel, new GridBagConstraints( 0, 1, 4, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 2, 2, 2 ), 0, 0 ) );
			panelColorGroup.add( checkBorder, new GridBagConstraints( 0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 2, 2, 2 ), 0, 0 ) );
			panelColorGroup.add( labelBorderColor, new GridBagConstraints( 2, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 2, 2, 2 ), 0, 0 ) );
			panelColorGroup.add( colorBorder, new GridBagConstraints( 3, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 2, 2, 2 ), 0, 0 ) );
			panelColorGroup.add( radioHeader, new GridBagConstraints( 0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 1, 0, 1 ), 0, 0 ) );
			panelColorGroup.add( radioTotalHeader, new GridBagConstraints( 0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 1, 0, 1 ), 0, 0 ) );
			panelColorGroup.add( radioTotal, new GridBagConstraints( 0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 1, 0, 1 ), 0, 0 ) );
			panelColorGroup.add( delimiter2, new GridBagConstraints( 1, 3, 1, 3, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			panelColorGroup.add( labelHeight, new GridBagConstraints( 2, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 2, 2, 2, 2 ), 0, 0 ) );
			panelColorGroup.add( spinnerHeight, new GridBagConstraints( 3, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 2, 2, 2, 2 ), 0, 0 ) );
			panelColorGroup.add( panelGroupAttr, new GridBagConstraints( 0, 7, 4, 1, 0.0D, 0.0D, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets( 0, 2, 2, 2 ), 0, 0 ) );
			tabbedPane.add( panelColorHeader, resourceBundle.getString( "panelColor.tabbedPane.Header.Text" ) ); //NOI18N
			tabbedPane.add( panelColorGroup, resourceBundle.getString( "panelColor.tabbedPane.Group.Text" ) ); //NOI18N
			setLayout( gridBagLayoutColor );
			add( tabbedPane, new GridBagConstraints( 0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		}

		/**
		 * Loads the height and attribute of the chosen part into the controls. The guard keeps the
		 * height listener from writing the loaded value back as if the user had typed it. Only one
		 * radio button in the group is selected, so only one of the three branches runs.
		 */
		private void resetCheckBoxes()
		{
			changeInProcess=true;
			if( radioHeader.isSelected() )
			{
				spinnerHeight.setValue( new Integer( groupAttr.getHeaderHeight() ) );
				panelGroupAttr.resetValues( groupAttr.getHeaderAttribute() );
			}
			if( radioTotalHeader.isSelected() )
			{
				spinnerHeight.setValue( new Integer( groupAttr.getTotalHeaderHeight() ) );
				panelGroupAttr.resetValues( groupAttr.getTotalHeaderAttribute() );
			}
			if( radioTotal.isSelected() )
			{
				spinnerHeight.setValue( new Integer( groupAttr.getTotalHeight() ) );
				panelGroupAttr.resetValues( groupAttr.getTotalAttribute() );
			}
			changeInProcess=false;
		}

		/**
		 * Rebuilds the header list: every column currently in the column model, followed by the
		 * header's column groups if there are any. The first entry is then selected, which loads
		 * its attribute; an empty list leaves the editor as it was.
		 */
		private void resetColumnList()
		{
			ELTableColumnModel cm=( ELTableColumnModel )elTable.getColumnModel();
			DefaultListModel lm=( DefaultListModel )jListColorHeader.getModel();
			lm.clear();
			for( int i=0; i<elTable.getColumnCount(); i++ )
			{
				lm.addElement( cm.getColumn( i ) );
			}
			// The header is cast to ELTableHeader to read its column groups; a null result means
			// there are no groups and only columns are listed.
			Vector gc=( ( ELTableHeader )elTable.getTableHeader() ).getColumnGroups();
			if( gc!=null )
			{
				for( int i=0; i<gc.size(); i++ )
				{
					lm.addElement( gc.get( i ) );
				}
			}

			if( lm.size()>0 )
				jListColorHeader.setSelectedIndex( 0 );
		}

		/**
		 * Fetches the attribute for the chosen level and shows its border state and colour before
		 * resetCheckBoxes loads the height and attribute of the current radio choice.
		 */
		private void resetLevel()
		{
			groupAttr=( ( ELGroupModel )elTable.getModel() ).getGroupAttribute( ( ( Integer )spinnerLevel.getValue() ).intValue() );
			checkBorder.setSelected( groupAttr.isBorderPainted() );
			colorBorder.setValue( groupAttr.getBorderColor() );
			colorBorder.setEnabled( checkBorder.isSelected() );
			resetCheckBoxes();
		}

		/**
		 * Relabels this panel and then both attribute editors, which keep their own labels and tab
		 * titles.
		 */
		public void resetLocale()
		{
			labelLevel.setText( resourceBundle.getString( "panelColor.labelLevel.Text" ) ); //NOI18N
			checkBorder.setText( resourceBundle.getString( "panelColor.checkboxBorder.Text" ) ); //NOI18N
			labelBorderColor.setText( resourceBundle.getString( "panelColor.labelBorderColor.Text" ) ); //NOI18N
			radioHeader.setText( resourceBundle.getString( "panelColor.radioButtonHeader.Text" ) ); //NOI18N
			radioTotalHeader.setText( resourceBundle.getString( "panelColor.radioButtonTotalHeader.Text" ) ); //NOI18N
			radioTotal.setText( resourceBundle.getString( "panelColor.radioButtonTotal.Text" ) ); //NOI18N
			labelHeight.setText( resourceBundle.getString( "panelColor.labelHeight.Text" ) ); //NOI18N
			tabbedPane.setTitleAt( 0, resourceBundle.getString( "panelColor.tabbedPane.Header.Text" ) ); //NOI18N
			tabbedPane.setTitleAt( 1, resourceBundle.getString( "panelColor.tabbedPane.Group.Text" ) ); //NOI18N
			panelHeaderAttr.resetLocale();
			panelGroupAttr.resetLocale();
		}
	}

	/**
	 * Table of every column with its total type. The first column shows the TableColumn; the
	 * second is edited through TotalColumnEditor, which writes into the model's totals. The clear
	 * button drops all totals at once.
	 */
	private class PanelTotal extends ELPanel
	{
		private JButton buttonClear;
		private GridBagLayout gridBagLayoutTotal=new GridBagLayout();
		private JScrollPane jScrollPaneTotal;
		private JTable jTableTotal;
		private JLabel labelTotal=new JLabel();
		/**
		 * One two-element row per entry of columns; the second element stays null because totals
		 * are read from and written to the model, never to this vector.
		 */
		private Vector vectorTotal;

		public PanelTotal()
		{
			jScrollPaneTotal=new JScrollPane();
			buttonClear=new JButton();
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception
		{
			labelTotal.setText( resourceBundle.getString( "panelTotal.labelTotal.Text" ) ); //NOI18N
			// Built from the shared columns vector, so the rows follow the table's view order at
			// construction time.
			vectorTotal=new Vector( columns.size() );
			Vector tmpVector;
			for( int i=0; i<columns.size(); i++ )
			{
				tmpVector=new Vector( 2 );
				tmpVector.addElement( columns.get( i ) );
				tmpVector.addElement( null );
				vectorTotal.addElement( tmpVector );
			}
			tmpVector=new Vector( 2 );
			tmpVector.addElement( resourceBundle.getString( "panelTotal.column.Column.Header" ) ); //NOI18N
			tmpVector.addElement( resourceBundle.getString( "panelTotal.column.TotalType.Header" ) ); //NOI18N
			// The second vector supplies the two localized column headers.
			jTableTotal=new JTable( new ELTableMenu.TotalTableModel( vectorTotal, tmpVector ) );
			jTableTotal.getColumnModel().getColumn( 0 ).setCellRenderer( new ELTableMenu.TableColumnRenderer() );
			jTableTotal.getColumnModel().getColumn( 1 ).setCellRenderer( new ELTableMenu.TotalColumnRenderer() );
			// The blank item is index 0 and means "no total"; the type names follow it, so an
			// item's index minus 1 is the type value passed to resetTotalArray. The ELColumnTotal
			// built here is only used to look up those names.
			ELTableMenu.TotalColumnEditor totalEditor=new ELTableMenu.TotalColumnEditor();
			totalEditor.addItem( "" );
			ELColumnTotal t=new ELColumnTotal( 0, 0 );
			totalEditor.addItem( t.getTotalTypeName( ELColumnTotal.TOTAL_TYPE_SUM ) );
			totalEditor.addItem( t.getTotalTypeName( ELColumnTotal.TOTAL_TYPE_MIN ) );
			totalEditor.addItem( t.getTotalTypeName( ELColumnTotal.TOTAL_TYPE_MAX ) );
			totalEditor.addItem( t.getTotalTypeName( ELColumnTotal.TOTAL_TYPE_AVG ) );
			totalEditor.addItem( t.getTotalTypeName( ELColumnTotal.TOTAL_TYPE_COUNT ) );
			jTableTotal.getColumnModel().getColumn( 1 ).setCellEditor( totalEditor );
			buttonClear.setOpaque( false );
			buttonClear.setMargin( new Insets( 2, 4, 2, 4 ) );
			buttonClear.setText( resourceBundle.getString( "panelTotal.buttonClear.Text" ) ); //NOI18N
			// Setting totals to null removes every total; the totals table repaints to blank its
			// type cells, and the main table and row header relayout because total rows can
			// disappear.
			buttonClear.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					( ( ELGroupModel )elTable.getModel() ).setTotals( null );
					jTableTotal.repaint();
					elTable.revalidate();
					elTable.repaint();
					elTable.getTableRowHeader().revalidate();
					elTable.getTableRowHeader().repaint();
				}
			} );
			jScrollPaneTotal.getViewport().add( jTableTotal, null );
			setLayout( gridBagLayoutTotal );
			add( labelTotal, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 5, 5, 0, 5 ), 0, 0 ) );
			add( jScrollPaneTotal, new GridBagConstraints( 0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 0, 5 ), 0, 0 ) );
			add( buttonClear, new GridBagConstraints( 0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
		}

		public void resetLocale()
		{
			labelTotal.setText( resourceBundle.getString( "panelTotal.labelTotal.Text" ) ); //NOI18N
			jTableTotal.getColumnModel().getColumn( 0 ).setHeaderValue( resourceBundle.getString( "panelTotal.column.Column.Header" ) ); //NOI18N
			jTableTotal.getColumnModel().getColumn( 1 ).setHeaderValue( resourceBundle.getString( "panelTotal.column.TotalType.Header" ) ); //NOI18N
			buttonClear.setText( resourceBundle.getString( "panelTotal.buttonClear.Text" ) ); //NOI18N
		}

		/**
		 * The model keeps reading dataVector by reference, so assigning a new vector and firing a
		 * data change is enough to show the new rows.
		 */
		public void resetValues()
		{
			vectorTotal=new Vector( columns.size() );
			for( int i=0; i<columns.size(); i++ )
			{
				Vector tmpVector=new Vector( 2 );
				tmpVector.addElement( columns.get( i ) );
				tmpVector.addElement( null );
				vectorTotal.addElement( tmpVector );
			}
			( ( ELTableMenu.TotalTableModel )jTableTotal.getModel() ).dataVector=vectorTotal;
			( ( ELTableMenu.TotalTableModel )jTableTotal.getModel() ).fireTableDataChanged();
			jTableTotal.revalidate();
		}
	}

	/**
	 * Grouping panel: clicking a column in the list adds it to or removes it from the model's
	 * group columns, the text area lists the grouped columns in order, and the clear button
	 * removes all grouping.
	 */
	private class PanelGroup extends ELPanel
	{
		private JButton buttonClear;
		private GridBagLayout gridBagLayoutGroup=new GridBagLayout();
		private JScrollPane jScrollPaneGroup;
		private JScrollPane jScrollPaneGroupName;
		private JTextArea jTextAreaGroupName;
		private JLabel labelGroupBy=new JLabel();
		private JList listGroup;

		public PanelGroup()
		{
			jScrollPaneGroup=new JScrollPane();
			listGroup=new JList();
			jScrollPaneGroupName=new JScrollPane();
			buttonClear=new JButton();
			jTextAreaGroupName=new JTextArea();
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception
		{
			labelGroupBy.setText( resourceBundle.getString( "panelGroup.labelGroupBy.Text" ) ); //NOI18N
			listGroup.setListData( columns );
			listGroup.setCellRenderer( new ELTableMenu.ColumnGroupRenderer() );
			listGroup.addMouseListener( new MouseListener()
			{

				public void mouseClicked( MouseEvent e )
				{
					// Only a click inside a row's cell acts: locationToIndex alone returns the
					// nearest row, also for a click below the last one.
					int index=listGroup.locationToIndex( e.getPoint() );
					if( index<0 ||!listGroup.getCellBounds( index, index ).contains( e.getPoint() ) )
						return;
					// The entry is taken from the list model at the clicked row and toggled
					// through getNewGroupArray; the list repaints so its tick marks follow the
					// model.
					TableColumn clmn=( TableColumn )listGroup.getModel().getElementAt( index );
					( ( ELGroupModel )elTable.getModel() ).setGroupColumns( getNewGroupArray( clmn.getModelIndex() ) );
					listGroup.repaint();
					resetGroupTextArea();
					elTable.revalidate();
					elTable.repaint();
					elTable.getTableHeader().revalidate();
					elTable.getTableHeader().repaint();
					elTable.getTableRowHeader().revalidate();
					elTable.getTableRowHeader().repaint();
				}

				public void mouseEntered( MouseEvent e )
				{
				}

				public void mouseExited( MouseEvent e )
				{
				}

				public void mousePressed( MouseEvent e )
				{
				}

				public void mouseReleased( MouseEvent e )
				{
				}
			} );
			jTextAreaGroupName.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
			jTextAreaGroupName.setEditable( false );
			jTextAreaGroupName.setText( "" );
			jTextAreaGroupName.setLineWrap( true );
			jTextAreaGroupName.setWrapStyleWord( true );
			resetGroupTextArea();
			buttonClear.setMargin( new Insets( 2, 4, 2, 4 ) );
			buttonClear.setText( resourceBundle.getString( "panelGroup.buttonClear.Text" ) ); //NOI18N
			// Clears the name text first, then sets the group columns to null, and refreshes the
			// list ticks, the table and the row header.
			buttonClear.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					jTextAreaGroupName.setText( "" );
					( ( ELGroupModel )elTable.getModel() ).setGroupColumns( null );
					listGroup.repaint();
					elTable.revalidate();
					elTable.repaint();
					elTable.getTableRowHeader().revalidate();
					elTable.getTableRowHeader().repaint();
				}
			} );
			jScrollPaneGroup.getViewport().add( listGroup, null );
			jScrollPaneGroupName.setMinimumSize( new Dimension( 23, 40 ) );
			jScrollPaneGroupName.setPreferredSize( new Dimension( 138, 40 ) );
			jScrollPaneGroupName.getViewport().add( jTextAreaGroupName, null );
			setLayout( gridBagLayoutGroup );
			add( labelGroupBy, new GridBagConstraints( 0, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( jScrollPaneGroup, new GridBagConstraints( 0, 1, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 5, 0, 5 ), 0, 0 ) );
			add( jScrollPaneGroupName, new GridBagConstraints( 0, 2, 1, 1, 0.5D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 0 ), 0, 0 ) );
			add( buttonClear, new GridBagConstraints( 1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
		}

		/**
		 * Joins the names of the group columns with ", ", taking each name from the table model by
		 * model index; an empty name appears as its index in braces. For group columns [2, 0]
		 * named "City" and "" the text is "City, {0} ".
		 */
		private void resetGroupTextArea()
		{
			int[] col;
			String name;
			String text="";
			name="";
			col=( ( ELGroupModel )elTable.getModel() ).getGroupColumns();
			for( int i=0; col!=null &&i<col.length; i++ )
			{
				name=elTable.getModel().getColumnName( col[ i ] );
				text=text + ( text.length()==0?"":", " ) + ( name!=null &&name.length()!=0?name: "{" + col[ i ] + "} " );
			}
			jTextAreaGroupName.setText( text );
		}

		public void resetLocale()
		{
			labelGroupBy.setText( resourceBundle.getString( "panelGroup.labelGroupBy.Text" ) ); //NOI18N
			buttonClear.setText( resourceBundle.getString( "panelGroup.buttonClear.Text" ) ); //NOI18N
		}

		/**
		 * setListData gets the freshly rebuilt columns vector, and the text area is recomputed
		 * because the model's group columns may also have changed.
		 */
		public void resetValues()
		{
			listGroup.clearSelection();
			listGroup.setListData( columns );
			listGroup.revalidate();
			resetGroupTextArea();
		}
	}

	/**
	 * Print settings: header and footer MessageFormat patterns with their fonts and colours,
	 * whether closed groups print open, fit-to-width or normal mode, page setup, a preview dialog
	 * and printing. The attribute set, print mode and table formats are shared by the page dialog,
	 * the preview and the print button.
	 */
	private class PanelPrint extends ELPanel
	{
		/**
		 * Filled by the page setup dialog and passed to both preview and print, so page choices
		 * made once are used by both.
		 */
		private PrintRequestAttributeSet attributeSet;
		private ELTitledBevelBorder borderFooter;
		private ELTitledBevelBorder borderHeader;
		private JButton buttonPageDialog;
		private JPanel buttonPanel;
		private JButton buttonPrint;
		private JButton buttonPrintPreview;
		private JCheckBox checkOpenClosedGroup;
		private JCheckBox checkPrintMode;
		public JDialog dialogPreview;
		private ELColorField footerColorField;
		private ELFontField footerFontField;
		private ELPanel footerPanel;
		private JTextField footerTextField;
		private GridBagLayout gridBagLayoutPrint=new GridBagLayout();
		private ELColorField headerColorField;
		private ELFontField headerFontField=new ELFontField();
		private ELPanel headerPanel;
		private JTextField headerTextField;
		private JLabel labelFooterColor;
		private JLabel labelFooterFont;
		private JLabel labelHeaderColor;
		private JLabel labelHeaderFont;
		/**
		 * One of ELTable's print mode constants; starts at fit width to match the check box, which
		 * is selected in jbInit.
		 */
		private int printMode;
		public ELTablePrintPreview printPreview=null;
		private PrinterJob printerJob;

		public PanelPrint()
		{
			footerFontField=new ELFontField();
			headerColorField=new ELColorField();
			footerColorField=new ELColorField();
			checkPrintMode=new JCheckBox();
			checkOpenClosedGroup=new JCheckBox();
			buttonPageDialog=new JButton();
			buttonPrintPreview=new JButton();
			buttonPrint=new JButton();
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		/**
		 * Asks the table for its preview panel on first use only and then reuses the same
		 * instance, which the preview dialog keeps as its content pane.
		 */
		private ELTablePrintPreview getPreviewPanel()
		{
			if( printPreview==null )
				printPreview=elTable.getPrintPreview();
			return printPreview;
		}

		private void jbInit() throws Exception
		{
			attributeSet=new HashPrintRequestAttributeSet();
			printerJob=PrinterJob.getPrinterJob();
			printMode=ELTable.PRINT_MODE_FIT_WIDTH;
			headerPanel=new ELPanel();
			footerPanel=new ELPanel();
			buttonPanel=new JPanel();
			headerPanel.setOpaque( false );
			footerPanel.setOpaque( false );
			buttonPanel.setOpaque( false );
			Color c1=new Color( 217, 217, 250 );
			headerPanel.setGradientColor1( c1 );
			footerPanel.setGradientColor1( c1 );
			headerPanel.setNumberOfCycles( 2 );
			footerPanel.setNumberOfCycles( 2 );
			borderHeader=new ELTitledBevelBorder( BevelBorder.RAISED, 1, " " + resourceBundle.getString( "panelPrint.borderHeader.Text" ) + " ", ELTitledBevelBorder.NORTH, ELTitledBevelBorder.CENTER, new Font( "Times New Roman", Font.BOLD, 12 ), new Color( 0, 100, 0 ), Color.white, c1, c1, Color.gray ); //NOI18N
			borderFooter=new ELTitledBevelBorder( BevelBorder.RAISED, 1, " " + resourceBundle.getString( "panelPrint.borderFooter.Text" ) + " ", ELTitledBevelBorder.NORTH, ELTitledBevelBorder.CENTER, new Font( "Times New Roman", Font.BOLD, 12 ), new Color( 0, 100, 0 ), Color.white, c1, c1, Color.gray ); //NOI18N
			headerPanel.setBorder( borderHeader );
			footerPanel.setBorder( borderFooter );
			labelHeaderFont=new JLabel();
			labelHeaderFont.setText( resourceBundle.getString( "panelPrint.labelFont.Text" ) ); //NOI18N
			labelFooterFont=new JLabel();
			labelFooterFont.setText( resourceBundle.getString( "panelPrint.labelFont.Text" ) ); //NOI18N
			labelHeaderColor=new JLabel();
			labelHeaderColor.setText( resourceBundle.getString( "panelPrint.labelColor.Text" ) ); //NOI18N
			labelFooterColor=new JLabel();
			labelFooterColor.setText( resourceBundle.getString( "panelPrint.labelColor.Text" ) ); //NOI18N
			// The text fields start with the table's current patterns; a null format shows an
			// empty field.
			MessageFormat format=elTable.getPrintHeaderFormat();
			String pattern="";
			if( format!=null )
				pattern=format.toPattern();
			headerTextField=new JTextField( pattern );
			format=elTable.getPrintFooterFormat();
			pattern="";
			if( format!=null )
				pattern=format.toPattern();
			footerTextField=new JTextField( pattern );
			// The header and footer patterns are committed on Enter and again when the field loses
			// focus. An empty field sets the format to null. A pattern MessageFormat cannot parse
			// throws IllegalArgumentException from its constructor out of the listener, before the
			// table's format is changed.
			headerTextField.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					String text=headerTextField.getText();
					elTable.setPrintHeaderFormat( text==null ||text.length()==0?null: new MessageFormat( text ) );
				}
			} );
			headerTextField.addFocusListener( new FocusListener()
			{

				public void focusGained( FocusEvent e )
				{
				}

				public void focusLost( FocusEvent e )
				{
					String text=headerTextField.getText();
					elTable.setPrintHeaderFormat( text==null ||text.length()==0?null: new MessageFormat( text ) );
				}
			} );
			footerTextField.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					String text=footerTextField.getText();
					elTable.setPrintFooterFormat( text==null ||text.length()==0?null: new MessageFormat( text ) );
				}
			} );
			footerTextField.addFocusListener( new FocusListener()
			{

				public void focusGained( FocusEvent e )
				{
				}

				public void focusLost( FocusEvent e )
				{
					String text=footerTextField.getText();
					elTable.setPrintFooterFormat( text==null ||text.length()==0?null: new MessageFormat( text ) );
				}
			} );
			// Fonts and colours are loaded from the table's print attribute once; each field then
			// writes its value straight back into that attribute object on every action.
			ELTablePrintAttribute printAttr;
			printAttr=elTable.getPrintAttribute();
			headerFontField.setValue( printAttr.getHeaderFont() );
			footerFontField.setValue( printAttr.getFooterFont() );
			headerColorField.setValue( printAttr.getHeaderColor() );
			footerColorField.setValue( printAttr.getFooterColor() );
			headerFontField.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					elTable.getPrintAttribute().setHeaderFont( headerFontField.getValue() );
				}
			} );
			footerFontField.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					elTable.getPrintAttribute().setFooterFont( footerFontField.getValue() );
				}
			} );
			headerColorField.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					elTable.getPrintAttribute().setHeaderColor( headerColorField.getValue() );
				}
			} );
			footerColorField.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					elTable.getPrintAttribute().setFooterColor( footerColorField.getValue() );
				}
			} );
			checkOpenClosedGroup.setText( resourceBundle.getString( "panelPrint.checkboxOpenClosedGroups.Text" ) ); //NOI18N
			checkOpenClosedGroup.setOpaque( false );
			checkOpenClosedGroup.setSelected( elTable.getPrintAttribute().isOpenClosedGroups() );
			checkOpenClosedGroup.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					elTable.getPrintAttribute().setOpenClosedGroups( checkOpenClosedGroup.isSelected() );
				}
			} );
			checkPrintMode.setText( resourceBundle.getString( "panelPrint.checkboxFitWidth.Text" ) ); //NOI18N
			checkPrintMode.setOpaque( false );
			checkPrintMode.setSelected( true );
			// The check box only switches printMode between the two constants; the value takes
			// effect at the next preview or print.
			checkPrintMode.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					if( checkPrintMode.isSelected() )
						printMode=ELTable.PRINT_MODE_FIT_WIDTH;
					else
						printMode=ELTable.PRINT_MODE_NORMAL;
				}
			} );
			checkPrintMode.setOpaque( false );
			checkOpenClosedGroup.setOpaque( false );
			buttonPageDialog.setText( resourceBundle.getString( "panelPrint.buttonPageSetup.Text" ) ); //NOI18N
			buttonPageDialog.setOpaque( false );
			// pageDialog updates attributeSet in place when the user accepts; its returned page
			// format is not used here.
			buttonPageDialog.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					printerJob.pageDialog( attributeSet );
				}
			} );
			buttonPrintPreview.setText( resourceBundle.getString( "panelPrint.buttonPrintPreview.Text" ) ); //NOI18N
			buttonPrintPreview.setOpaque( false );
			buttonPrintPreview.addActionListener( new ActionListener()
			{

				// The dialog is created once and reused. Its owner is the window that holds this
				// panel: a Dialog or Frame becomes the owner, and anything else, including no
				// window, gives an ownerless modal dialog. It hides on close so the same instance
				// and preview panel serve later clicks.
				public void actionPerformed( ActionEvent e )
				{
					ELTablePrintPreview p=getPreviewPanel();
					// Packing and centring on the button happen only when the dialog is created;
					// later openings keep the size and place the user left it in.
					if( dialogPreview==null )
					{
						Container c=SwingUtilities.windowForComponent( buttonPrintPreview );
						if( !( c instanceof Dialog ) &&!( c instanceof Frame ) )
						{
							dialogPreview=new JDialog();
							dialogPreview.setTitle( "Table print preview" ); //NOI18N
							dialogPreview.setModal( true );
						}
						else if( c instanceof Dialog )
							dialogPreview=new JDialog( ( Dialog )c, "Table print preview", true ); //NOI18N
						else if( c instanceof Frame )
							dialogPreview=new JDialog( ( Frame )c, "Table print preview", true ); //NOI18N
						dialogPreview.setContentPane( p );
						dialogPreview.pack();
						dialogPreview.setLocationRelativeTo( buttonPrintPreview );
						dialogPreview.setResizable( true );
						dialogPreview.setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE );
					}
					// Every opening pushes the current page attributes, mode and header and footer
					// formats into the preview and returns it to the first page. Because the
					// dialog is modal, setVisible blocks until the user closes it.
					p.setAttribute( attributeSet, printMode, elTable.getPrintHeaderFormat(), elTable.getPrintFooterFormat() );
					p.setPage( 0 );
					dialogPreview.setVisible( true );
				}
			} );
			buttonPrint.setText( resourceBundle.getString( "panelPrint.buttonPrint.Text" ) ); //NOI18N
			buttonPrint.setOpaque( false );
			buttonPrint.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					try
					{
						// Headless environments are caught and ignored; a print failure is shown in
						// a message.
						elTable.print( printMode, elTable.getPrintHeaderFormat(), elTable.getPrintFooterFormat(), true, attributeSet, true );
					}
					catch( HeadlessException ex )
					{
					}
					catch( PrinterException ex )
					{
						JOptionPane.showMessageDialog( buttonPrint, ex.getLocalizedMessage(), buttonPrint.getText(), JOptionPane.ERROR_MESSAGE );
					}
				}
			} );
			headerPanel.setLayout( new GridBagLayout() );
			footerPanel.setLayout( new GridBagLayout() );
			buttonPanel.setLayout( new GridBagLayout() );
			headerPanel.add( headerTextField, new GridBagConstraints( 0, 0, 4, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 1, 0 ), 0, 0 ) );
			headerPanel.add( labelHeaderFont, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 1 ), 0, 0 ) );
			headerPanel.add( headerFontField, new GridBagConstraints( 1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 1 ), 0, 0 ) );
			headerPanel.add( labelHeaderColor, new GridBagConstraints( 2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 1 ), 0, 0 ) );
			headerPanel.add( headerColorField, new GridBagConstraints( 3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			footerPanel.add( footerTextField, new GridBagConstraints( 0, 0, 4, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 1, 0 ), 0, 0 ) );
			footerPanel.add( labelFooterFont, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 1 ), 0, 0 ) );
			footerPanel.add( footerFontField, new GridBagConstraints( 1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 1 ), 0, 0 ) );
			footerPanel.add( labelFooterColor, new GridBagConstraints( 2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 1 ), 0, 0 ) );
			footerPanel.add( footerColorField, new GridBagConstraints( 3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			buttonPanel.add( checkOpenClosedGroup, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			buttonPanel.add( checkPrintMode, new GridBagConstraints( 0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			buttonPanel.add( buttonPageDialog, new GridBagConstraints( 0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			buttonPanel.add( buttonPrintPreview, new GridBagConstraints( 0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			buttonPanel.add( buttonPrint, new GridBagConstraints( 0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			setLayout( gridBagLayoutPrint );
			add( headerPanel, new GridBagConstraints( 0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 1, 0 ), 0, 0 ) );
			add( footerPanel, new GridBagConstraints( 0, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 1, 0 ), 0, 0 ) );
			add( buttonPanel, new GridBagConstraints( 0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		}

		public void resetLocale()
		{
			borderHeader.setTitle( " " + resourceBundle.getString( "panelPrint.borderHeader.Text" ) + " " ); //NOI18N
			borderFooter.setTitle( " " + resourceBundle.getString( "panelPrint.borderFooter.Text" ) + " " ); //NOI18N
			labelHeaderFont.setText( resourceBundle.getString( "panelPrint.labelFont.Text" ) ); //NOI18N
			labelFooterFont.setText( resourceBundle.getString( "panelPrint.labelFont.Text" ) ); //NOI18N
			labelHeaderColor.setText( resourceBundle.getString( "panelPrint.labelColor.Text" ) ); //NOI18N
			labelFooterColor.setText( resourceBundle.getString( "panelPrint.labelColor.Text" ) ); //NOI18N
			checkOpenClosedGroup.setText( resourceBundle.getString( "panelPrint.checkboxOpenClosedGroups.Text" ) ); //NOI18N
			checkPrintMode.setText( resourceBundle.getString( "panelPrint.checkboxFitWidth.Text" ) ); //NOI18N
			buttonPageDialog.setText( resourceBundle.getString( "panelPrint.buttonPageSetup.Text" ) ); //NOI18N
			buttonPrintPreview.setText( resourceBundle.getString( "panelPrint.buttonPrintPreview.Text" ) ); //NOI18N
			buttonPrint.setText( resourceBundle.getString( "panelPrint.buttonPrint.Text" ) ); //NOI18N
		}

		/**
		 * The preview panel sits in its own dialog, outside this panel's component tree, so a
		 * look-and-feel change applied to this panel is passed on to it explicitly once it exists.
		 */
		public void updateUI()
		{
			super.updateUI();
			if( printPreview!=null )
				SwingUtilities.updateComponentTreeUI( printPreview );
		}
	}

	/**
	 * Sets row heights from a spinner, either for the selected rows or for every row, through the
	 * grouped model; both paths relayout the table and its row header.
	 */
	private class PanelRowHeight extends ELPanel
	{
		private JButton buttonAllRow;
		private JButton buttonSelectedRow;
		private GridBagLayout gridBagLayoutRow=new GridBagLayout();
		private JLabel labelSetRowHeight=new JLabel();
		private JSpinner spinnerRow;

		public PanelRowHeight()
		{
			buttonSelectedRow=new JButton();
			buttonAllRow=new JButton();
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception
		{
			labelSetRowHeight.setText( resourceBundle.getString( "panelRowHeight.labelSetRowHeight.Text" ) ); //NOI18N
			// Heights range from 5 to 100 pixels, starting at 16.
			spinnerRow=new JSpinner( new SpinnerNumberModel( new Integer( 16 ), new Integer( 5 ), new Integer( 100 ), new Integer( 1 ) ) );
			buttonSelectedRow.setText( resourceBundle.getString( "panelRowHeight.buttonSelectedRow.Text" ) ); //NOI18N
			buttonSelectedRow.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					// With no selection the button does nothing; otherwise the row indices from
					// getSelectedRows are passed to the model together with the height.
					if( elTable.getSelectedRowCount()>0 )
					{
						( ( ELGroupModel )elTable.getModel() ).setRowHeights( ( ( Integer )spinnerRow.getValue() ).intValue(), elTable.getSelectedRows() );
						elTable.revalidate();
						elTable.repaint();
						elTable.getTableRowHeader().revalidate();
						elTable.getTableRowHeader().repaint();
					}
				}
			} );
			buttonAllRow.setText( resourceBundle.getString( "panelRowHeight.buttonAllRow.Text" ) ); //NOI18N
			buttonAllRow.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					( ( ELGroupModel )elTable.getModel() ).setRowHeights( ( ( Integer )spinnerRow.getValue() ).intValue() );
					elTable.revalidate();
					elTable.repaint();
					elTable.getTableRowHeader().revalidate();
					elTable.getTableRowHeader().repaint();
				}
			} );
			setLayout( gridBagLayoutRow );
			add( labelSetRowHeight, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( spinnerRow, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 2, 2, 2, 2 ), 0, 0 ) );
			add( buttonSelectedRow, new GridBagConstraints( 0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 2, 2, 2, 2 ), 0, 0 ) );
			add( buttonAllRow, new GridBagConstraints( 0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 2, 2, 2, 2 ), 0, 0 ) );
		}

		public void resetLocale()
		{
			labelSetRowHeight.setText( resourceBundle.getString( "panelRowHeight.labelSetRowHeight.Text" ) ); //NOI18N
			buttonSelectedRow.setText( resourceBundle.getString( "panelRowHeight.buttonSelectedRow.Text" ) ); //NOI18N
			buttonAllRow.setText( resourceBundle.getString( "panelRowHeight.buttonAllRow.Text" ) ); //NOI18N
		}
	}

	/**
	 * Case-insensitive substring search in one chosen column. search() collects every matching row
	 * into searchResult and selects the first match; the arrow buttons then step through the
	 * results, and their enabled state always reflects the position in the result list.
	 */
	private class PanelSearch extends ELPanel
	{
		private GridBagLayout gridBagLayoutSearch=new GridBagLayout();
		private JButton jButtonSeachPr;
		private JButton jButtonSearch;
		private JButton jButtonSearchNext;
		private JLabel jLabelAvailableSearchColumn=new JLabel();
		private JLabel jLabelSeachFound;
		private JLabel jLabelValue;
		private JScrollPane jScrollPaneAvailableSearch=new JScrollPane();
		private JTextField jTextFieldValue;
		private JList listSearchebleColumn=new JList();
		private JPanel panelSeachButton;
		/**
		 * searchColumn is the chosen column's model index, used to read values; searchColumnIndex
		 * is its current view position, used to select the cell; searchIndex is the position in
		 * searchResult, -1 before the first match is shown.
		 */
		private int searchColumn;
		private int searchColumnIndex;
		private String searchFound;
		private int searchIndex;
		private String searchNotFound;
		private Vector searchResult;

		public PanelSearch()
		{
			jLabelValue=new JLabel();
			jTextFieldValue=new JTextField();
			jLabelSeachFound=new JLabel();
			panelSeachButton=new JPanel();
			jButtonSearch=new JButton();
			searchResult=new Vector();
			searchIndex=-1;
			searchColumn=-1;
			searchColumnIndex=-1;
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception
		{
			listSearchebleColumn.setModel( new DefaultListModel() );
			listSearchebleColumn.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			listSearchebleColumn.setCellRenderer( new ELTableMenu.SortableColumnRenderer() );
			resetSearchebleList();
			searchFound=resourceBundle.getString( "panelSearch.searchFound.String" ); //NOI18N
			searchNotFound=resourceBundle.getString( "panelSearch.searchNotFound.String" ); //NOI18N
			jLabelValue.setText( resourceBundle.getString( "panelSearch.labelValue.Text" ) ); //NOI18N
			jTextFieldValue.setText( "" );
			jLabelSeachFound.setMinimumSize( new Dimension( 34, 15 ) );
			jLabelSeachFound.setForeground( Color.blue );
			jLabelSeachFound.setText( "" );
			jButtonSearch.setText( resourceBundle.getString( "panelSearch.buttonSearch.Text" ) ); //NOI18N
			jButtonSearch.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					search();
				}
			} );
			jButtonSearchNext=new JButton( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/arrowRight.png" ) ) );
			jButtonSearchNext.setOpaque( false );
			jButtonSearchNext.setToolTipText( resourceBundle.getString( "panelSearch.buttonSearchNext.ToolTipText" ) ); //NOI18N
			jButtonSearchNext.setMargin( new Insets( 2, 2, 2, 2 ) );
			jButtonSearchNext.setText( "" );
			jButtonSearchNext.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					searchNext();
				}
			} );
			jButtonSeachPr=new JButton( new ImageIcon( getClass().getResource( "/com/elvetro/components/resources/images/arrowLeft.png" ) ) );
			jButtonSeachPr.setOpaque( false );
			jButtonSeachPr.setToolTipText( resourceBundle.getString( "panelSearch.buttonSearchPrevious.ToolTipText" ) ); //NOI18N
			jButtonSeachPr.setMargin( new Insets( 2, 2, 2, 2 ) );
			jButtonSeachPr.setText( "" );
			jButtonSeachPr.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					searchPrevious();
				}
			} );
			jButtonSearchNext.setEnabled( false );
			jButtonSeachPr.setEnabled( false );
			panelSeachButton.setOpaque( false );
			jScrollPaneAvailableSearch.getViewport().add( listSearchebleColumn, null );
			panelSeachButton.add( jButtonSearch, null );
			panelSeachButton.add( jButtonSeachPr, null );
			panelSeachButton.add( jButtonSearchNext, null );
			setLayout( gridBagLayoutSearch );
			add( jScrollPaneAvailableSearch, new GridBagConstraints( 0, 0, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
			add( jTextFieldValue, new GridBagConstraints( 1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 5, 0, 5 ), 0, 0 ) );
			add( jLabelValue, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 5, 5, 0 ), 0, 0 ) );
			add( jLabelSeachFound, new GridBagConstraints( 1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( panelSeachButton, new GridBagConstraints( 0, 3, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		}

		public void resetLocale()
		{
			searchFound=resourceBundle.getString( "panelSearch.searchFound.String" ); //NOI18N
			searchNotFound=resourceBundle.getString( "panelSearch.searchNotFound.String" ); //NOI18N
			jLabelValue.setText( resourceBundle.getString( "panelSearch.labelValue.Text" ) ); //NOI18N
			jButtonSearch.setText( resourceBundle.getString( "panelSearch.buttonSearch.Text" ) ); //NOI18N
			jButtonSearchNext.setToolTipText( resourceBundle.getString( "panelSearch.buttonSearchNext.ToolTipText" ) ); //NOI18N
			jButtonSeachPr.setToolTipText( resourceBundle.getString( "panelSearch.buttonSearchPrevious.ToolTipText" ) ); //NOI18N
		}

		/**
		 * Lists only the columns that the column model reports as visible, because hidden columns
		 * cannot be selected in the table. The first entry is selected and scrolled into view. The
		 * visible-column panel calls this after every visibility change.
		 */
		private void resetSearchebleList()
		{
			ELTableColumnModel cm=( ELTableColumnModel )elTable.getColumnModel();
			listSearchebleColumn.clearSelection();
			DefaultListModel lm=( DefaultListModel )listSearchebleColumn.getModel();
			lm.clear();
			for( int i=0; i<elTable.getColumnCount(); i++ )
			{
				TableColumn aColumn=cm.getColumn( i );
				if( cm.isVisibleColumn( aColumn ) )
					lm.addElement( aColumn );
			}
			if( lm.size()>0 )
			{
				listSearchebleColumn.setSelectedIndex( 0 );
				listSearchebleColumn.ensureIndexIsVisible( 0 );
			}
			listSearchebleColumn.revalidate();
			listSearchebleColumn.repaint();
		}

		/**
		 * Prepares the table before searching: clears the selection, turns on both row and column
		 * selection so changeSelection marks one cell, ticks the matching option check boxes so
		 * they agree, and expands every group so matching rows are shown.
		 */
		private void search()
		{
			// The option check boxes are set with setSelected, which does not fire their action
			// listeners, so the table's selection flags are set directly on the next lines.
			elTable.getSelectionModel().clearSelection();
			panelOptions.checkColumnSelection.setSelected( true );
			panelOptions.checkRowSelection.setSelected( true );
			elTable.setColumnSelectionAllowed( true );
			elTable.setRowSelectionAllowed( true );
			( ( ELGroupModel )elTable.getModel() ).expandAllGroup();
			elTable.revalidate();
			elTable.repaint();

			// The model index is needed because values are read from the table model, whose column
			// order does not follow the view.
			searchColumn=( ( TableColumn )listSearchebleColumn.getSelectedValue() ).getModelIndex();
			TableColumn aColumn=( TableColumn )listSearchebleColumn.getSelectedValue();
			searchColumnIndex=-1;
			ELTableColumnModel cm=( ELTableColumnModel )elTable.getColumnModel();
			for( int i=0; i<elTable.getColumnCount(); i++ )
			{
				if( aColumn==cm.getColumn( i ) )
				{
					searchColumnIndex=i;
					break;
				}
			}
			// Both the search text and each cell's text are lower-cased, so the test ignores case:
			// "an" matches "Anna" and "Dan". A null cell is treated as the empty string and
			// matches nothing, because empty search text is skipped below.
			String str=jTextFieldValue.getText().toLowerCase();
			searchIndex=-1;
			jLabelSeachFound.setText( "" );
			jButtonSearchNext.setEnabled( false );
			jButtonSeachPr.setEnabled( false );
			searchResult.clear();
			// Every model row is tested, and each matching model row index is stored in ascending
			// order; that number is later passed to changeSelection as the row.
			if( searchColumn!=-1 &&str!=null &&str.length()!=0 )
			{
				for( int i=0; i<elTable.getModel().getRowCount(); i++ )
				{
					Object data=elTable.getModel().getValueAt( i, searchColumn );
					String strData=( data==null?"":data.toString() ).toLowerCase();
					if( strData.indexOf( str, 0 )!=-1 )
						searchResult.addElement( new Integer( i ) );
				}
			}
			// With matches, the label shows the count followed by the localized found text, and
			// searchNext moves from -1 to the first match and selects it.
			if( searchResult.size()==0 )
				jLabelSeachFound.setText( searchNotFound );
			else
			{
				jLabelSeachFound.setText( "" + searchResult.size() + " " + searchFound );
				searchNext();
			}
		}

		/**
		 * Moves to the next match if there is one and selects it. Then the next button is enabled
		 * only if another match follows, and the previous button is disabled only on the first
		 * match. For 3 matches: after search() index 0 gives next on and previous off; two more
		 * steps give index 2, next off and previous on.
		 */
		private void searchNext()
		{
			if( searchIndex+1<searchResult.size() )
			{
				searchIndex++ ;
				elTable.changeSelection( ( ( Integer )searchResult.get( searchIndex ) ).intValue(), searchColumnIndex, false, false );
			}
			if( searchIndex+1<searchResult.size() )
				jButtonSearchNext.setEnabled( true );
			else
				jButtonSearchNext.setEnabled( false );
			// This compares with 0 exactly; searchNext is only called with at least one match, so
			// searchIndex is 0 or more here.
			if( searchIndex==0 )
				jButtonSeachPr.setEnabled( false );
			else
				jButtonSeachPr.setEnabled( true );
		}

		/**
		 * Steps back one match while not on the first, selects it, and updates both buttons with
		 * the same rules as searchNext.
		 */
		private void searchPrevious()
		{
			if( searchIndex>0 )
			{
				searchIndex-- ;
				elTable.changeSelection( ( ( Integer )searchResult.get( searchIndex ) ).intValue(), searchColumnIndex, false, false );
			}
			if( searchIndex+1<searchResult.size() )
				jButtonSearchNext.setEnabled( true );
			else
				jButtonSearchNext.setEnabled( false );
			if( searchIndex==0 )
				jButtonSeachPr.setEnabled( false );
			else
				jButtonSeachPr.setEnabled( true );
		}
	}

	/**
	 * Lists the columns and sorts the grouped model by the selected one, ascending or descending;
	 * the first column is preselected whenever the list is filled.
	 */
	private class PanelSort extends ELPanel
	{
		private GridBagLayout gridBagLayoutSort=new GridBagLayout();
		private JButton jButtonSortAscend;
		private JButton jButtonSortDescent;
		private JLabel jLabelSort;
		private JScrollPane jScrollPaneAvailableSort=new JScrollPane();
		private JList listSortableColumn;

		public PanelSort()
		{
			jLabelSort=new JLabel();
			jButtonSortAscend=new JButton();
			jButtonSortDescent=new JButton();
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception
		{
			// Selection is set before the selection mode is switched to single; with a single
			// index selected both orders give the same state.
			listSortableColumn=new JList();
			listSortableColumn.setListData( columns );
			if( columns.size()>0 )
				listSortableColumn.setSelectedIndex( 0 );
			listSortableColumn.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			listSortableColumn.setCellRenderer( new ELTableMenu.SortableColumnRenderer() );
			jLabelSort.setText( resourceBundle.getString( "panelSort.labelSort.Text" ) ); //NOI18N
			jButtonSortAscend.setOpaque( false );
			jButtonSortAscend.setText( resourceBundle.getString( "panelSort.buttonSortAscend.Text" ) ); //NOI18N
			jButtonSortAscend.addActionListener( new ActionListener()
			{

				// sortGroup receives the TableColumn itself, and only a repaint follows because
				// the row count and heights stay the same.
				public void actionPerformed( ActionEvent e )
				{
					( ( ELGroupModel )elTable.getModel() ).sortGroup( ( TableColumn )listSortableColumn.getSelectedValue(), true );
					elTable.repaint();
					elTable.getTableRowHeader().repaint();
				}
			} );
			jButtonSortDescent.setOpaque( false );
			jButtonSortDescent.setText( resourceBundle.getString( "panelSort.buttonSortDescent.Text" ) ); //NOI18N
			jButtonSortDescent.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					( ( ELGroupModel )elTable.getModel() ).sortGroup( ( TableColumn )listSortableColumn.getSelectedValue(), false );
					elTable.repaint();
					elTable.getTableRowHeader().repaint();
				}
			} );
			jScrollPaneAvailableSort.getViewport().add( listSortableColumn, null );
			setLayout( gridBagLayoutSort );
			add( jScrollPaneAvailableSort, new GridBagConstraints( 0, 1, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
			add( jLabelSort, new GridBagConstraints( 0, 2, 1, 2, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 5, 0 ), 0, 0 ) );
			add( jButtonSortAscend, new GridBagConstraints( 1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 5 ), 0, 0 ) );
			add( jButtonSortDescent, new GridBagConstraints( 1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 5, 5 ), 0, 0 ) );
		}

		public void resetLocale()
		{
			jLabelSort.setText( resourceBundle.getString( "panelSort.labelSort.Text" ) ); //NOI18N
			jButtonSortAscend.setText( resourceBundle.getString( "panelSort.buttonSortAscend.Text" ) ); //NOI18N
			jButtonSortDescent.setText( resourceBundle.getString( "panelSort.buttonSortDescent.Text" ) ); //NOI18N
		}

		public void resetValues()
		{
			listSortableColumn.clearSelection();
			listSortableColumn.setListData( columns );
			if( columns.size()>0 )
				listSortableColumn.setSelectedIndex( 0 );
			listSortableColumn.revalidate();
		}
	}

	/**
	 * Lists every column with a check box and toggles the clicked column's visibility, refusing to
	 * hide the last visible column.
	 */
	private class PanelViewColumn extends ELPanel
	{
		private GridBagLayout gridBagLayoutView=new GridBagLayout();
		private JLabel jLabelVisibleColumn=new JLabel();
		private JScrollPane jScrollPaneVisible;
		private JList listVisibleColumn=new JList();

		public PanelViewColumn()
		{
			jScrollPaneVisible=new JScrollPane();
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception
		{
			jLabelVisibleColumn.setText( resourceBundle.getString( "panelVisibleColumn.labelVisibleColumn.Text" ) ); //NOI18N
			listVisibleColumn.setListData( columns );
			listVisibleColumn.setCellRenderer( new ELTableMenu.ColumnRenderer() );
			listVisibleColumn.addMouseListener( new MouseListener()
			{

				public void mouseClicked( MouseEvent e )
				{
					// The element is found from the click point rather than from the selection, so
					// a click acts even on an already selected row, and only inside that row's cell.
					int index=listVisibleColumn.locationToIndex( e.getPoint() );
					if( index<0 ||!listVisibleColumn.getCellBounds( index, index ).contains( e.getPoint() ) )
						return;
					Object clmn=listVisibleColumn.getModel().getElementAt( index );
					// A toggle happens for an ELTableColumn when more than one column is visible
					// or when the clicked column is currently hidden. With three columns of which
					// one is visible, clicking that one does nothing, and clicking a hidden one
					// shows it.
					if( clmn instanceof ELTableColumn &&( ( ( ELTableColumnModel )elTable.getColumnModel() ).getVisibleColumnCount()!=1 ||!( ( ELTableColumn )clmn ).isVisible() ) )
					{
						ELTableColumn elCol=( ELTableColumn )clmn;
						elCol.setVisible( !elCol.isVisible() );
						listVisibleColumn.repaint();
						elTable.revalidate();
						elTable.repaint();
						elTable.getTableHeader().revalidate();
						elTable.getTableHeader().repaint();
						// The search list holds only visible columns, so it is rebuilt after each
						// toggle; the null check covers a click arriving before panelSearch is
						// assigned.
						if( panelSearch!=null )
							panelSearch.resetSearchebleList();
					}
				}

				public void mouseEntered( MouseEvent e )
				{
				}

				public void mouseExited( MouseEvent e )
				{
				}

				public void mousePressed( MouseEvent e )
				{
				}

				public void mouseReleased( MouseEvent e )
				{
				}
			} );
			jScrollPaneVisible.getViewport().add( listVisibleColumn, null );
			setLayout( gridBagLayoutView );
			add( jLabelVisibleColumn, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( jScrollPaneVisible, new GridBagConstraints( 0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 2, 2, 2 ), 0, 0 ) );
		}

		public void resetLocale()
		{
			jLabelVisibleColumn.setText( resourceBundle.getString( "panelVisibleColumn.labelVisibleColumn.Text" ) ); //NOI18N
		}

		/**
		 * The list only holds the vector; the renderer reads visibility from each column while
		 * drawing, so no extra state needs resetting.
		 */
		public void resetValues()
		{
			listVisibleColumn.clearSelection();
			listVisibleColumn.setListData( columns );
			listVisibleColumn.revalidate();
		}
	}

	/**
	 * General table options: row numbers, grid lines, row and column selection, selection mode and
	 * auto-resize mode. Each control starts from the table's current value and writes back to the
	 * table on every change.
	 */
	private class PanelOptions extends ELPanel
	{
		/**
		 * These two check boxes are public so the search panel can tick them when it turns on cell
		 * selection.
		 */
		public JCheckBox checkColumnSelection;
		public JCheckBox checkRowSelection;
		private JCheckBox checkboxShowHorizontalLines;
		private JCheckBox checkboxShowRowNumbers;
		private JCheckBox checkboxShowVerticalLines;
		private JComboBox comboAutoResizeMode;
		private JComboBox comboSelectionMode;
		private ELGradientRectangle eLGradientRectangle1;
		private ELGradientRectangle eLGradientRectangle2;
		private GridBagLayout gridBagLayoutOptions=new GridBagLayout();
		private JLabel labelAutoResizeMode=new JLabel();
		private JLabel labelSelectionMode;

		public PanelOptions()
		{
			eLGradientRectangle1=new ELGradientRectangle();
			eLGradientRectangle2=new ELGradientRectangle();
			try
			{
				jbInit();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		private void jbInit() throws Exception
		{
			checkboxShowHorizontalLines=new JCheckBox( resourceBundle.getString( "panelOptions.checkboxShowHorizontalLines.Text" ) ); //NOI18N
			checkboxShowHorizontalLines.setOpaque( false );
			checkboxShowHorizontalLines.setSelected( elTable.getShowHorizontalLines() );
			checkboxShowHorizontalLines.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					elTable.setShowHorizontalLines( checkboxShowHorizontalLines.isSelected() );
				}
			} );
			checkboxShowVerticalLines=new JCheckBox( resourceBundle.getString( "panelOptions.checkboxShowVerticalLines.Text" ) ); //NOI18N
			checkboxShowVerticalLines.setOpaque( false );
			checkboxShowVerticalLines.setSelected( elTable.getShowVerticalLines() );
			checkboxShowVerticalLines.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					elTable.setShowVerticalLines( checkboxShowVerticalLines.isSelected() );
				}
			} );
			checkColumnSelection=new JCheckBox();
			checkColumnSelection.setText( resourceBundle.getString( "panelOptions.checkboxColumnSelection.Text" ) ); //NOI18N
			checkColumnSelection.setOpaque( false );
			checkColumnSelection.setSelected( elTable.getColumnSelectionAllowed() );
			checkColumnSelection.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					elTable.setColumnSelectionAllowed( checkColumnSelection.isSelected() );
					elTable.repaint();
				}
			} );
			checkRowSelection=new JCheckBox();
			checkRowSelection.setText( resourceBundle.getString( "panelOptions.checkboxRowSelection.Text" ) ); //NOI18N
			checkRowSelection.setOpaque( false );
			checkRowSelection.setSelected( elTable.getRowSelectionAllowed() );
			checkRowSelection.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					elTable.setRowSelectionAllowed( checkRowSelection.isSelected() );
					elTable.repaint();
				}
			} );
			labelSelectionMode=new JLabel();
			labelSelectionMode.setFont( new Font( "Dialog", Font.ITALIC, 11 ) );
			labelSelectionMode.setText( resourceBundle.getString( "panelOptions.labelSelectionMode.Text" ) ); //NOI18N
			comboSelectionMode=new JComboBox();
			comboSelectionMode.addItem( resourceBundle.getString( "panelOptions.comboboxSelectionMode.item0.Text" ) ); //NOI18N
			comboSelectionMode.addItem( resourceBundle.getString( "panelOptions.comboboxSelectionMode.item1.Text" ) ); //NOI18N
			comboSelectionMode.addItem( resourceBundle.getString( "panelOptions.comboboxSelectionMode.item2.Text" ) ); //NOI18N
			// The combo index is used directly as the selection mode, so its three items must stay
			// in the order of ListSelectionModel's values: 0 single, 1 single interval, 2 multiple
			// interval.
			comboSelectionMode.setSelectedIndex( elTable.getSelectionModel().getSelectionMode() );
			comboSelectionMode.addItemListener( new ItemListener()
			{

				// itemStateChanged runs for both the deselected and the newly selected item; both
				// calls read the current selected index, so the table ends up with the same mode.
				public void itemStateChanged( ItemEvent e )
				{
					elTable.setSelectionMode( comboSelectionMode.getSelectedIndex() );
				}
			} );
			labelAutoResizeMode.setFont( new Font( "Dialog", Font.ITALIC, 11 ) );
			labelAutoResizeMode.setOpaque( false );
			labelAutoResizeMode.setText( resourceBundle.getString( "panelOptions.labelAutoResizeMode.Text" ) ); //NOI18N
			comboAutoResizeMode=new JComboBox();
			comboAutoResizeMode.setFocusable( false );
			comboAutoResizeMode.addItem( resourceBundle.getString( "panelOptions.comboboxAutoResizeMode.item0.Text" ) ); //NOI18N
			comboAutoResizeMode.addItem( resourceBundle.getString( "panelOptions.comboboxAutoResizeMode.item1.Text" ) ); //NOI18N
			comboAutoResizeMode.addItem( resourceBundle.getString( "panelOptions.comboboxAutoResizeMode.item2.Text" ) ); //NOI18N
			comboAutoResizeMode.addItem( resourceBundle.getString( "panelOptions.comboboxAutoResizeMode.item3.Text" ) ); //NOI18N
			comboAutoResizeMode.addItem( resourceBundle.getString( "panelOptions.comboboxAutoResizeMode.item4.Text" ) ); //NOI18N
			// The five items map by index to JTable's auto-resize modes, 0 off through 4 all
			// columns, so their order must follow those values.
			comboAutoResizeMode.setSelectedIndex( elTable.getAutoResizeMode() );
			comboAutoResizeMode.addItemListener( new ItemListener()
			{

				public void itemStateChanged( ItemEvent e )
				{
					elTable.setAutoResizeMode( comboAutoResizeMode.getSelectedIndex() );
				}
			} );
			checkboxShowRowNumbers=new JCheckBox( resourceBundle.getString( "panelOptions.checkboxShowRowNumbers.Text" ) ); //NOI18N
			checkboxShowRowNumbers.setOpaque( false );
			checkboxShowRowNumbers.setSelected( elTable.isRowHeaderVisible() );
			checkboxShowRowNumbers.addActionListener( new ActionListener()
			{

				public void actionPerformed( ActionEvent e )
				{
					// The table shows or hides its row-number header itself; no extra refresh is
					// made here.
					elTable.setRowHeaderVisible( checkboxShowRowNumbers.isSelected() );
				}
			} );
			eLGradientRectangle1.setNumberOfCycles( 2 );
			eLGradientRectangle1.setGradientColor1( new Color( 200, 200, 255 ) );
			eLGradientRectangle1.setGradientColor2( Color.blue );
			eLGradientRectangle1.setGradientDirection( ELGradientConstants.GRADIENT_HORIZONTAL );
			eLGradientRectangle1.setPreferredSize( new Dimension( 1, 1 ) );
			eLGradientRectangle2.setNumberOfCycles( 2 );
			eLGradientRectangle2.setGradientColor1( new Color( 200, 200, 255 ) );
			eLGradientRectangle2.setGradientColor2( Color.blue );
			eLGradientRectangle2.setGradientDirection( ELGradientConstants.GRADIENT_HORIZONTAL );
			eLGradientRectangle2.setPreferredSize( new Dimension( 1, 1 ) );
			checkboxShowHorizontalLines.setOpaque( false );
			checkboxShowVerticalLines.setOpaque( false );
			checkColumnSelection.setOpaque( false );
			checkRowSelection.setOpaque( false );
			checkboxShowRowNumbers.setOpaque( false );
			setNumberOfCycles( 3 );
			setGradientColor1( new Color( 217, 217, 250 ) );
			setGradientColor2( new Color( 247, 247, 255 ) );
			setGradientDirection( ELGradientConstants.GRADIENT_DIAGONAL_TOP_LEFT );
			setLayout( gridBagLayoutOptions );
			add( checkboxShowRowNumbers, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( checkboxShowHorizontalLines, new GridBagConstraints( 0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( checkboxShowVerticalLines, new GridBagConstraints( 0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( eLGradientRectangle1, new GridBagConstraints( 0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 1, 1, 1, 1 ), 0, 0 ) );
			add( checkColumnSelection, new GridBagConstraints( 0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( checkRowSelection, new GridBagConstraints( 0, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( labelSelectionMode, new GridBagConstraints( 0, 7, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( comboSelectionMode, new GridBagConstraints( 0, 8, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( eLGradientRectangle2, new GridBagConstraints( 0, 9, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 3, 1, 1, 1 ), 0, 0 ) );
			add( labelAutoResizeMode, new GridBagConstraints( 0, 10, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
			add( comboAutoResizeMode, new GridBagConstraints( 0, 11, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		}

		public void resetLocale()
		{
			checkboxShowHorizontalLines.setText( resourceBundle.getString( "panelOptions.checkboxShowHorizontalLines.Text" ) ); //NOI18N
			checkboxShowVerticalLines.setText( resourceBundle.getString( "panelOptions.checkboxShowVerticalLines.Text" ) ); //NOI18N
			checkboxShowRowNumbers.setText( resourceBundle.getString( "panelOptions.checkboxShowRowNumbers.Text" ) ); //NOI18N
			checkColumnSelection.setText( resourceBundle.getString( "panelOptions.checkboxColumnSelection.Text" ) ); //NOI18N
			checkRowSelection.setText( resourceBundle.getString( "panelOptions.checkboxRowSelection.Text" ) ); //NOI18N
			labelSelectionMode.setText( resourceBundle.getString( "panelOptions.labelSelectionMode.Text" ) ); //NOI18N
			labelAutoResizeMode.setText( resourceBundle.getString( "panelOptions.labelAutoResizeMode.Text" ) ); //NOI18N
		}
	}
}

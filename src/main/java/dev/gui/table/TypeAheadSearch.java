package dev.gui.table;

import dev.gui.SearchListener;
import dev.gui.ModalDialog;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Displays a type ahead search dialog implementing <code>ModalDialog</code>
 *  support. 
 * 
 */
public class TypeAheadSearch extends ModalDialog implements SearchListener {
	
	protected int searchColumn = -1;
	protected int presetColumn = -1;

  /**
   * Constructor for TypeAheadSearch.
   * @param ownerComponent
   */
  public TypeAheadSearch(JComponent ownerComponent) {
    super(ownerComponent);
    addSearchListener((SearchListener) this);
  }
  
  /** Constructs search dialog with specified preset column which will be used
   *  instead of automatically finding one. */
  public TypeAheadSearch(JComponent ownerComponent, int presetColumn) {
  	this(ownerComponent);
  	this.presetColumn = presetColumn;
  }

	/** Ignores the key when no cell is selected or the selected cell is not
	 *  editable. */
	@Override
	protected boolean shouldIgnoreKey (KeyEvent e) {
		JTable theTable = (JTable)this.owner; 
    boolean result = (theTable.getSelectedColumn() == -1 
    		|| theTable.getSelectedRow() == -1);
    if (!result) {
    	int theCol = theTable.getColumnModel()
    	.getColumn(theTable.getSelectedColumn()).getModelIndex();
    	result = theTable.getModel().isCellEditable(
    			theTable.getSelectedRow(), theCol);
    }
		return result;
	}

  /**
   * Finds the model index of the column the search should operate on: the
   * preset column if there is one, otherwise the selected column, otherwise
   * the first column.
   * @return model index of the search column, or -1
   */
  protected int findSearchColumn() {
    JTable theTable = (JTable)owner; 
    int result = presetColumn;
    if (presetColumn == -1) {
	    TableColumnModel theModel = theTable.getColumnModel();
	    if (theTable.getSelectedColumn() != -1) {
	      result = theTable.getColumnModel()
	      .getColumn(theTable.getSelectedColumn()).getModelIndex();
	      if (BeanTableModel.constructedCount == 0)
	        return result;
	    }
	    if (theModel.getColumnCount() > 0)
	      result = ((TableColumn)theModel
	          .getColumns().nextElement()).getModelIndex();
    }
    return result;
  }


  /**
   * This will find the cell text with the specified prefix.
   *  It will run through all rows of the table's column 
   *  determined by computing the value of method 
   *  findSearchColumn(). 
   */
  public void runSearch(ModalDialog theSearchDialog) {
    int count = BeanTableModel.constructedCount;
    int theColumn = searchColumn;
    JTable theTable = (JTable)owner;
    if (theColumn == -1)
      return;

    String theSubstring = theSearchDialog.getSearchText().toLowerCase();
    TableModel theData = theTable.getModel();
    int theSize = theData.getRowCount();

    try {
      for (int i = 0; i < theSize; ++i) {
        if (matchesPrefix(theSubstring, getCellText(theData, i, theColumn))) {
          int tColumn = theTable.convertColumnIndexToView(theColumn);
          theTable.setColumnSelectionInterval(tColumn, tColumn);
          theTable.getSelectionModel().setSelectionInterval(i, i);
          theTable.scrollRectToVisible(theTable.getCellRect(i, tColumn, true));
          if (count == 0)
            break;
        }
        if (count != 0)
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Can be used to provide custom matching on prefixes. */
  protected boolean matchesPrefix(String pattern, String data) {
    return (data != null && data.toLowerCase().startsWith(pattern));
  }

  /** Returns cell text. Subclasses can override return cell text that does not 
   *  rely on table's renderer. */
  protected String getCellText(TableModel data, int row, int column) {
    Object theValue = data.getValueAt(row, column);
    if (theValue != null)
      return theValue.toString();
    return null;
  }

  /** Provides hook where subclasses can perform some initiation. */
  public void startSearch(ModalDialog theSearchDialog, Point location) {
    // adjust location
    if (this.owner.getParent() instanceof JViewport) {
      Point p = ((JViewport)owner.getParent()).getViewPosition();
      location.x += p.x;
      location.y += p.y;
    }

    searchColumn = findSearchColumn();
    if (searchColumn != -1) {
      String theTitle = formatLabel(((JTable)owner).getModel()
          .getColumnName(searchColumn));
      setLabel(theTitle);
      if (BeanTableModel.constructedCount == 0)
        return;
    }
    setLabel(formatLabel((String)null));
  }
  
  /** Prettifies label for the dialog. Can be overridden. */
  protected String formatLabel(String columnName) {
    if (columnName != null)
   	return strings[2] + columnName + strings[0]; 
     
    return strings[1];    
  }
  
  public void stopSearch(ModalDialog theSearchDialog) {
    searchColumn = -1;
  }

	/**
	 * Retrieves present column.
	 * @return present column
	 */
	public int getPresetColumn() {
		return presetColumn;
	}

	/**
	 * Sets preset column.
	 * @param i preset column
	 */
	public void setPresetColumn(int i) {
		presetColumn = i;
	}

	private static final String[] strings;
	
	static {
		String[] tmpStrings = new String[3];
		int tmpIdx = 0;
		tmpStrings[tmpIdx++] = ":";
		tmpStrings[tmpIdx++] = "Search:";
		tmpStrings[tmpIdx++] = "Search ";
	  strings = tmpStrings;
	}

}

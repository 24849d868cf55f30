/*
 * TableColumn subclass that carries extra column metadata for BeanTableModel and other components.
 * This includes the bean property the column reads, a display name that also becomes the header
 * value, editability, visibility, sortability, alignment, icon, column class, tooltip and data
 * flavor. Most members just get and set fields; setName and getToolTipText also derive values.
 */
package dev.gui.table;

import dev.gui.actions.BasicAction;

import java.awt.datatransfer.DataFlavor;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * <code>TableColumn</code> decendent with explicit properties for
 * <p>
 * <li>editable
 * <li>property name
 * <li>icon
 * <p>
 * These extra features can be used by other components.
 * 
 */
public class TableColumnEx extends TableColumn {  

  /**
   * By default a column is read-only, sortable, visible and left-aligned, with no property, name
   * or column class.
   */
  protected boolean fColumnEditable = false;
  protected boolean fSortable = true;
  protected boolean fShowSortOrder = true;
  protected String fPropertyName = null;
  protected Icon fIcon = null;
  protected boolean fVisible = true;
  protected String fName = null;
  protected Class fColumnClass = null;
  protected String fToolTipText = null;
  protected boolean fShowName = true;
  protected int fAlign = ALIGN_LEFT;
  protected DataFlavor fDataFlavour; 

  /**
   * Values for fAlign; setAlign stores any int without checking it against these.
   */
  public static final int ALIGN_LEFT = 1;
  public static final int ALIGN_CENTER = 2;
  public static final int ALIGN_RIGHT = 3;
  public static final int ALIGN_FILL = 4;

  static final long serialVersionUID = 3813913801815989311L;

  public TableColumnEx() { }

  public TableColumnEx(int modelIndex) {
    super(modelIndex);
  }

  public TableColumnEx(int modelIndex, int width) {
    super(modelIndex, width);
  }

	/**
	 * Sets the property and the name, which also sets the header value. It also increments the
	 * shared BeanTableModel counter when BasicAction.countingEnabled is set.
	 */
	public TableColumnEx(int modelIndex, int width, String property, String name) {
		super(modelIndex, width);
		this.setPropertyName(property);
		this.setName(name);
		if (BasicAction.countingEnabled) ++BeanTableModel.constructedCount;
	}

  public TableColumnEx(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor) {
    super(modelIndex, width, cellRenderer, cellEditor);
  }

  /**
   * Ignores the row, so every row matches isColumnEditable; BeanTableModel.isCellEditable calls
   * this with the model row.
   */
  public boolean isEditable(int modelRow) {
    return fColumnEditable;
  }

  public boolean isColumnEditable() {
    return fColumnEditable;
  }

  public void setColumnEditable(boolean columnEditable) {
		fColumnEditable = columnEditable;
	}

  public Icon getIcon() {
    return fIcon;
  }

  public void setIcon(Icon icon) {
    this.fIcon = icon;
  }

  public String getPropertyName() {
    return fPropertyName;
  }

  public void setPropertyName(String fieldName) {
    this.fPropertyName = fieldName;
  }

  public boolean isSortable() {
    return fSortable;
  }

  public void setSortable(boolean sortable) {
    this.fSortable = sortable;
  }

  /**
   * installColumns adds only visible columns to the table's column model.
   */
  public boolean isVisible() {
    return fVisible;
  }

  public void setVisible(boolean visible) {
    this.fVisible = visible;
  }

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		this.fName = name;
		// Keeps the header text in step with the name; a null name gives a null header value.
		this.setHeaderValue(this.fName);
	}

  public Class getColumnClass() {
    return fColumnClass;
  }

  public void setColumnClass(Class columnClass) {
    this.fColumnClass = columnClass;
  }

  public boolean isShowSortOrder() {
    return fShowSortOrder;
  }

  public void setShowSortOrder(boolean showOrder) {
    this.fShowSortOrder = showOrder;
  }
	
	public String getToolTipText() {
		// Explicit tooltip text takes priority over the generated one.
		if (fToolTipText != null)
			return fToolTipText;
		// Example: a sortable column named "Size" gives "Sort by Size"; a null name gives "Sort by
		// null" through string concatenation.
		if (fSortable)
			return tipPrefix + fName;
		// A column that is not sortable and has no explicit text has no tooltip.
		return null;
	}
	
	public void setToolTipText(String text) {
		fToolTipText = text;
	}
	
	public boolean isShowName() {
		return fShowName;
	}
	
	public void setShowName(boolean showIt) {
		fShowName = showIt;
	}

	public int getAlign() {
		return fAlign;
	}

	public void setAlign(int align) {
		fAlign = align;
	}
	
	public DataFlavor getDataFlavour() {
	  return fDataFlavour;
	}
	
	public void setDataFlavour(DataFlavor flav) {
	  fDataFlavour = flav;
	}
	
  /**
   * Prefix that getToolTipText puts before the column name for sortable columns.
   */
  private static final String tipPrefix;
  static {
  	tipPrefix = "Sort by ";
  }

}

/*
 * Adapts the table edit pane to a caller-supplied list of objects, and the handlers treat the
 * table's row index as the list index. Subclasses supply createBean, isValidBean and the table
 * model. The add, copy, update, delete and move handlers change the list first, then fire the
 * matching AbstractTableModel event, reselect the affected row and mark the pane modified.
 * setBeanList must be called before these handlers run, because they read fBeanList.
 */
package dev.gui.pane;

import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public abstract class BeanListTableEditPane extends TableEditPane {
    
    /**
     * setBeanList stores the caller's reference, so adds, removes and moves made here change the
     * caller's own list.
     */
    protected List fBeanList;

    /**
     * When true, addBean focuses the table and opens an editor in the new row.
     */
    protected boolean fEditCellOnNew = false;
    
    static final long serialVersionUID = -3356854513202753868L;
    
    public BeanListTableEditPane() {
        // Single selection makes getSelectedRow the one row that every handler acts on.
        fTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public List getBeanList() {
        return fBeanList;
    }
    
    public void setBeanList(List beanList) {
        fBeanList = beanList;
        // A newly assigned list counts as unmodified. The data-changed event makes the model
        // redraw every row from the new list; it is skipped when the model is not an
        // AbstractTableModel.
        setModified(false);
        if(fTable.getModel() instanceof AbstractTableModel)
            ((AbstractTableModel)fTable.getModel()).fireTableDataChanged();
    }

    protected Object getBean(int row) {
        return fBeanList.get(row);
    }
    
    public Object getSelectedBean() {
        int selectedRow = getTable().getSelectedRow();
        // A row of -1 means nothing is selected and gives null, which onUpdate and onDelete treat
        // as nothing to do.
        return (selectedRow != -1)?fBeanList.get(selectedRow):null;
    }
    
    public void selectBean(Object bean) {
        // indexOf uses equals, so with duplicate elements the row of the first equal one is
        // selected. An absent bean leaves the selection unchanged.
        int index = fBeanList.indexOf(bean);
        if(index != -1)
            selectRow(index);
    }

    public AbstractTableModel getTableModel() {
        // Throws ClassCastException if the table's model is not an AbstractTableModel.
        return (AbstractTableModel)fTable.getModel();
    }
    
    public void setTableModel(AbstractTableModel model) {
        fTable.setModel(model);
    }
    
    protected abstract Object createBean();
    
    protected abstract boolean isValidBean(Object bean);
    
    public boolean isEditCellOnNew() {
        return fEditCellOnNew;
    }

    public void setEditCellOnNew(boolean editCellOnNew) {
        fEditCellOnNew = editCellOnNew;
    }
    
    @Override
    public void onAdd() {
        Object bean = createBean();
        if(bean != null)
            addBean(bean);
    }

    @Override
    protected void onCopy() {
        // copyBean receives null when no row is selected. The base copyBean returns null, so
        // copying adds nothing unless a subclass overrides it.
        Object bean = copyBean(getSelectedBean());
        if(bean != null) {
            addBean(bean);
        }
    }
    
    protected Object copyBean(Object node) {
        return null;
    }
    
    protected void addBean(Object bean) {
        int flag = TableEditPane.flowGuard;
        setModified(true);
        fBeanList.add(bean);
        // The bean is appended, so its row is the last index. For example, if the list holds 3
        // beans after the add, rowIndex is 2.
        int rowIndex = fBeanList.size()-1;
        // The insert event is fired after the list change, so the model already reports the new
        // row count when the table reacts.
        getTableModel().fireTableRowsInserted(rowIndex, rowIndex);
        selectRow(rowIndex);
        if(isEditCellOnNew()) {
            fTable.requestFocus();
            AbstractTableModel model = getTableModel();
            // start editing the first editable cell of the new row
            for(int i=0; i<model.getColumnCount(); i++) {
                // When the guard value is zero, editing starts in the first editable column and
                // the loop stops. With any other value, the loop stops after column 0 whether or
                // not that column was editable.
                if(model.isCellEditable(rowIndex, i)) {
                    fTable.editCellAt(rowIndex,i);
                    if (flag == 0) {
                    	break;
                    }
                }
                if (flag != 0) {
                    break;
                }
            }
        }
    }
    
    
    public void selectRowAndUpdate(int rowIndex) {
        selectRow(rowIndex);
        onUpdate();
    }
    
    @Override
    protected void onUpdate() {
        Object bean = getSelectedBean();
        int rowIndex = fTable.getSelectedRow();
        // An update fires only for a selected bean that the subclass accepts as valid. An invalid
        // bean leaves the modified flag and the row display unchanged.
        if(bean != null && isValidBean(bean)) {
            setModified(true);
            getTableModel().fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }
    
    @Override
    protected void onDelete() {
        Object bean = getSelectedBean();
        int rowIndex = fTable.getSelectedRow();
        if(bean != null) {
            setModified(true);
            fBeanList.remove(bean);
            getTableModel().fireTableRowsDeleted(rowIndex, rowIndex);
            // The selection stays at the same index, or moves up one row when the last row was
            // deleted. For example, deleting row 4 of 5 leaves size 4, so row 3 is selected.
            // Deleting the only row gives -1, so nothing is selected.
            if(rowIndex == fBeanList.size())
                rowIndex--;
            if(rowIndex != -1)
                selectRow(rowIndex);
        }
    }

    @Override
    protected void onMoveUp() {
        int rowIndex = fTable.getSelectedRow();
        // Row 0 cannot move up, and -1 means no selection. The bean is removed and reinserted one
        // index lower, with delete and insert events, so row 3 becomes row 2 and stays selected.
        if(rowIndex > 0){
            setModified(true);
            Object bean = getSelectedBean();
            fBeanList.remove(bean);
            getTableModel().fireTableRowsDeleted(rowIndex, rowIndex);
            fBeanList.add(--rowIndex, bean);
            getTableModel().fireTableRowsInserted(rowIndex, rowIndex);
            selectRow(rowIndex);
        }
    }

    @Override
    protected void onMoveDown() {
        int rowIndex = fTable.getSelectedRow();
        // Requires a selected row that is not the last one. For example, with 5 beans, row 3 moves
        // to row 4, but row 4 does not move.
        if(rowIndex > -1 && rowIndex < fBeanList.size()-1){
            setModified(true);
            Object bean = getSelectedBean();
            fBeanList.remove(bean);
            getTableModel().fireTableRowsDeleted(rowIndex, rowIndex);
            fBeanList.add(++rowIndex, bean);
            getTableModel().fireTableRowsInserted(rowIndex, rowIndex);
            selectRow(rowIndex);
        }
    }
}

package com.jp.comp.grid;

import com.jp.comp.grid.action.GridAction;
import com.jp.comp.grid.sort.SortEvent;
import com.jp.comp.grid.sort.SortingGridHeader;
import com.jp.comp.grid.sort.SortingListener;

import dev.gui.ArrowIcon;
import dev.gui.table.TableColumnEx;
import dev.util.collections.HashedBoundList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A table over the rows of a source model that filters, sorts and groups
 * them. Rows with the same value in a group column are shown below a group
 * row that can be collapsed; leaf rows may have a preview line. The header
 * sorts by a click on a column (Shift adds a second key) and shows the
 * actions of each column. Columns can be hidden and reordered without
 * losing them.
 */
public class JGrid extends JTable implements SortingListener {

    public static int controlFlag;
    public static int traceLevel;

    protected TableModel fSourceModel;
    protected GridTableModel fRowModel;
    /** ColumnInfo of every column, hidden ones included, in view order */
    protected List fColumns = new ArrayList();
    /** true while the grid changes its column model itself */
    protected boolean fColumnInternalAction;
    /** NodeDescriptor of each grouping level */
    protected List fGroups = new ArrayList();
    /** int[] {model column, state} */
    protected List fSortKeys = new ArrayList();
    protected ItemList fFilterList = new ItemList();
    protected boolean fMatchAll = true;
    protected Hashtable fSavedFilters = new Hashtable();
    /** NodeData of the collapsed groups */
    protected List fCollapsed = new ArrayList();
    protected DefaultMutableTreeNode fRoot = new DefaultMutableTreeNode();
    protected GridListSelectionModel fListSelectionModel;
    /** model column (Integer) -> HashedBoundList of GridAction */
    protected Hashtable fColumnActions = new Hashtable();
    protected TypeRegistry fTypeRegistry = new TypeRegistry();
    protected StringFilter fStringFilter = new StringFilter();
    protected RowPreview fRowPreview;
    protected CellStyleProvider fCellStyleProvider;
    protected Color fIndentColor = new Color(236, 236, 236);
    protected boolean fIndentPainted = true;
    protected int fIndentWidth = 16;
    protected CellLabel fGroupRenderer = new CellLabel();
    protected DefaultTableCellRenderer fPreviewRenderer = new DefaultTableCellRenderer();

    /**
     * Creates a grid over the source model with the given columns, or with a
     * column for each of its columns when null; hidden TableColumnEx columns
     * start hidden, unsortable ones cannot be sorted.
     */
    public JGrid(TableModel sourceModel, TableColumn[] columns) {
        super();
        fListSelectionModel = new GridListSelectionModel();
        setSelectionModel(fListSelectionModel);
        setAutoCreateColumnsFromModel(false);
        setTableHeader(new SortingGridHeader(getColumnModel()));
        getSortingHeader().addSortListener(this);
        getColumnModel().addColumnModelListener(new ColumnModelTracker(this));
        getSelectionModel().addListSelectionListener(new LeafSelectionListener(this));
        getColumnModel().getSelectionModel().addListSelectionListener(new LeafSelectionWatcher(this));
        addKeyListener(new GridKeyHandler(this));
        setDefaultRenderer(Object.class, new CellLabel());
        setDefaultRenderer(Number.class, new NumberCellLabel());
        setDefaultRenderer(Boolean.class, new CheckBoxCellRenderer());
        fPreviewRenderer.setForeground(Color.GRAY);

        fSourceModel = sourceModel;
        if (columns == null) {
            columns = new TableColumn[sourceModel.getColumnCount()];
            for (int i = 0; i < columns.length; i++) {
                columns[i] = new TableColumn(i);
                columns[i].setHeaderValue(sourceModel.getColumnName(i));
            }
        }
        fColumnInternalAction = true;
        for (int i = 0; i < columns.length; i++) {
            ColumnInfo info = new ColumnInfo(columns[i]);
            fColumns.add(info);
            if (columns[i] instanceof TableColumnEx && !((TableColumnEx) columns[i]).isVisible()) {
                info.setVisible(false);
            } else {
                addColumn(columns[i]);
            }
        }
        fColumnInternalAction = false;
        fRowModel = new GridTableModel(this);
        setModel(fRowModel);
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] instanceof TableColumnEx && !((TableColumnEx) columns[i]).isSortable()
                    && getSortingHeader().isSorted(columns[i].getModelIndex())) {
                getSortingHeader().setSorted(columns[i].getModelIndex(), false);
            }
        }
        sourceModel.addTableModelListener(fRowModel);
        rebuild();
    }

    public void updateUI() {
        super.updateUI();
        setUI(new GridTableUI());
    }

    public TableModel getSourceModel() {
        return fSourceModel;
    }

    /**
     * Returns the model the grid shows (same as getModel()).
     */
    public TableModel getTableModel() {
        return fRowModel;
    }

    public GridTableModel getRowModel() {
        return fRowModel;
    }

    public SortingGridHeader getSortingHeader() {
        return (SortingGridHeader) getTableHeader();
    }

    public TypeRegistry getTypeRegistry() {
        return fTypeRegistry;
    }

    // ---- columns

    /**
     * Returns the column of the model index, shown or hidden, or null.
     */
    public TableColumn getModelColumn(int modelIndex) {
        int index = fColumns.indexOf(new ColumnInfo(modelIndex));
        return index != -1 ? ((ColumnInfo) fColumns.get(index)).getColumn() : null;
    }

    /**
     * Returns copies of the column infos: order, visibility and width of all
     * columns.
     */
    public List getColumnInfos() {
        List infos = new ArrayList();
        for (int i = 0; i < fColumns.size(); i++) {
            infos.add(((ColumnInfo) fColumns.get(i)).clone());
        }
        return infos;
    }

    /**
     * Orders, shows and hides the columns as the given column infos say;
     * columns they leave out keep their state and go last.
     */
    public void setColumnInfos(List infos) {
        if (isEditing()) {
            getCellEditor().cancelCellEditing();
        }
        fColumnInternalAction = true;
        try {
            while (getColumnModel().getColumnCount() > 0) {
                getColumnModel().removeColumn(getColumnModel().getColumn(0));
            }
            List columns = new ArrayList();
            for (int i = 0; i < infos.size(); i++) {
                ColumnInfo info = (ColumnInfo) infos.get(i);
                int index = fColumns.indexOf(info);
                if (index != -1 && !columns.contains(fColumns.get(index))) {
                    ColumnInfo own = (ColumnInfo) fColumns.get(index);
                    own.setVisible(info.isVisible());
                    if (info.getWidth() > 0) {
                        own.setWidth(info.getWidth());
                    }
                    columns.add(own);
                }
            }
            for (int i = 0; i < fColumns.size(); i++) {
                if (!columns.contains(fColumns.get(i))) {
                    columns.add(fColumns.get(i));
                }
            }
            fColumns = columns;
            for (int i = 0; i < fColumns.size(); i++) {
                ColumnInfo info = (ColumnInfo) fColumns.get(i);
                if (info.isVisible()) {
                    addColumn(info.getColumn());
                }
            }
        } finally {
            fColumnInternalAction = false;
        }
        getTableHeader().resizeAndRepaint();
    }

    /**
     * Adds an action to the header of the column (model index); an action
     * with the key of one already there is not added.
     */
    public void addColumnAction(int column, GridAction action) {
        HashedBoundList actions = (HashedBoundList) fColumnActions.get(new Integer(column));
        if (actions == null) {
            actions = new HashedBoundList(new ArrayList(), new ActionKeyProvider(this));
            fColumnActions.put(new Integer(column), actions);
        }
        if (actions.get(action.getKey()) == null) {
            action.setGrid(this);
            action.setColumn(column);
            actions.add(action);
        }
        getTableHeader().repaint();
    }

    /**
     * Returns the actions of the column (model index), or null.
     */
    public Enumeration getColumnActions(int column) {
        List actions = (List) fColumnActions.get(new Integer(column));
        return actions != null ? Collections.enumeration(actions) : null;
    }

    // ---- filter, sort, groups

    public ItemList getFilterList() {
        return fFilterList;
    }

    /**
     * Sets the filter conditions; rebuild() applies them.
     */
    public void setFilterList(ItemList filterList) {
        fFilterList = filterList;
    }

    public boolean isMatchAll() {
        return fMatchAll;
    }

    /**
     * Sets whether a row must match all conditions or any of them.
     */
    public void setMatchAll(boolean matchAll) {
        fMatchAll = matchAll;
    }

    /**
     * Returns the filter lists saved under a name.
     */
    public Hashtable getSavedFilters() {
        return fSavedFilters;
    }

    public void setSavedFilters(Hashtable savedFilters) {
        fSavedFilters = savedFilters;
    }

    /**
     * Returns the sort keys: int[] {model column, state}, the first one
     * first.
     */
    public List getSortKeys() {
        return fSortKeys;
    }

    /**
     * Removes all sort keys and shows the rows in the model's order.
     */
    public void clearSort() {
        fSortKeys.clear();
        getSortingHeader().clearSort();
        getTableHeader().resizeAndRepaint();
        rebuild();
    }

    /**
     * Takes a sort change of the header: a clearing event makes the column
     * the only key, else the column is added or changed; state 3 removes it.
     */
    public void sortChanged(SortEvent e) {
        if (e.isClear()) {
            fSortKeys.clear();
            getSortingHeader().setColumnState(e.getColumn(), e.getState(), true, false);
        }
        int index = -1;
        for (int i = 0; i < fSortKeys.size(); i++) {
            if (((int[]) fSortKeys.get(i))[0] == e.getColumn()) {
                index = i;
            }
        }
        if (e.getState() == 3) {
            if (index != -1) {
                fSortKeys.remove(index);
            }
        } else if (index != -1) {
            ((int[]) fSortKeys.get(index))[1] = e.getState();
        } else {
            fSortKeys.add(new int[] { e.getColumn(), e.getState() });
        }
        rebuild();
    }

    /**
     * Returns the model column the rows are grouped by, or -1.
     */
    public int getGroupColumn() {
        return fGroups.isEmpty() ? -1 : ((NodeDescriptor) fGroups.get(0)).getColumn();
    }

    /**
     * Groups the rows by the model column, or not at all for -1; rebuild()
     * applies it.
     */
    public void setGroupColumn(int column) {
        fGroups.clear();
        if (column != -1) {
            fGroups.add(new NodeDescriptor(column, fSourceModel.getColumnName(column)));
        }
    }

    /**
     * Returns the collapsed groups.
     */
    public NodeData[] getReversions() {
        return (NodeData[]) fCollapsed.toArray(new NodeData[fCollapsed.size()]);
    }

    /**
     * Collapses the given groups and expands all others.
     */
    public void setReversions(NodeData[] reversions) {
        fCollapsed = new ArrayList(Arrays.asList(reversions));
        refreshRows();
    }

    /**
     * Collapses an expanded group row or expands a collapsed one.
     */
    public void toggleNode(int row) {
        NodeData data = getNodeData(row);
        if (data != null && data.isGroup()) {
            if (!fCollapsed.remove(data)) {
                fCollapsed.add(data);
            }
            refreshRows();
        }
    }

    public boolean isCollapsed(NodeData data) {
        return fCollapsed.contains(data);
    }

    /**
     * Builds the rows again from the source model: filters, sorts and
     * groups them. The selected row and the collapsed groups are kept.
     */
    public void rebuild() {
        if (fRowModel == null) {
            return;
        }
        List rows = new ArrayList();
        for (int i = 0; i < fSourceModel.getRowCount(); i++) {
            if (acceptsRow(i)) {
                rows.add(new Integer(i));
            }
        }
        Collections.sort(rows, new SourceRowComparator(this, fSortKeys));
        fRoot = new DefaultMutableTreeNode();
        addNodes(fRoot, null, rows, 0);
        refreshRows();
    }

    /**
     * Tells whether the source row passes the filter conditions.
     */
    protected boolean acceptsRow(int sourceRow) {
        List conditions = fFilterList.getItems();
        if (!fFilterList.isEnabled() || conditions.isEmpty()) {
            return true;
        }
        for (int i = 0; i < conditions.size(); i++) {
            boolean matches = matches((GridRow) conditions.get(i), sourceRow);
            if (fMatchAll && !matches) {
                return false;
            }
            if (!fMatchAll && matches) {
                return true;
            }
        }
        return fMatchAll;
    }

    /**
     * Tests the condition on the source row: the text of the cell against
     * the value, both read the way of the condition's option.
     */
    public boolean matches(GridRow condition, int sourceRow) {
        Object cell = fSourceModel.getValueAt(sourceRow, condition.getColumn());
        Object text = cell;
        Object value = condition.getValue();
        Transformer transformer = fTypeRegistry.transformerFor(fTypeRegistry.typeOf(this, condition.getColumn()),
                condition.getOption(), condition.getColumn());
        if (transformer != null) {
            text = transformer.apply(text);
            value = transformer.apply(value);
        }
        return condition.getType().accepts(fStringFilter, text != null ? text.toString() : null,
                value != null ? value.toString() : "");
    }

    // adds the group nodes of a level, or the leaves below the last one
    protected void addNodes(DefaultMutableTreeNode parent, NodeData parentData, List rows, int level) {
        if (level >= fGroups.size()) {
            for (int i = 0; i < rows.size(); i++) {
                parent.add(new DefaultMutableTreeNode(new NodeData(level, ((Integer) rows.get(i)).intValue())));
            }
            return;
        }
        NodeDescriptor descriptor = (NodeDescriptor) fGroups.get(level);
        IndexMultiMap groups = new IndexMultiMap();
        List firstRows = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            int row = ((Integer) rows.get(i)).intValue();
            String key = String.valueOf(fSourceModel.getValueAt(row, descriptor.getColumn()));
            if (groups.getIndexes(key) == null) {
                firstRows.add(rows.get(i));
            }
            groups.addIndex(key, row);
        }
        // groups follow their value, descending when the group column is sorted so
        int state = 1;
        for (int i = 0; i < fSortKeys.size(); i++) {
            if (((int[]) fSortKeys.get(i))[0] == descriptor.getColumn()) {
                state = ((int[]) fSortKeys.get(i))[1];
            }
        }
        List groupKeys = new ArrayList();
        groupKeys.add(new int[] { descriptor.getColumn(), state });
        Collections.sort(firstRows, new SourceRowComparator(this, groupKeys));
        for (int i = 0; i < firstRows.size(); i++) {
            Object value = fSourceModel.getValueAt(((Integer) firstRows.get(i)).intValue(), descriptor.getColumn());
            NodeData data = new NodeData(level, descriptor, value, parentData);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(data);
            parent.add(node);
            addNodes(node, data, groups.getIndexes(String.valueOf(value)), level + 1);
        }
    }

    /**
     * Shows the rows of the tree, without the ones of collapsed groups.
     */
    protected void refreshRows() {
        NodeData selected = getSelectedNodeData();
        int selectedColumn = getColumnModel().getSelectionModel().getLeadSelectionIndex();
        List rows = new ArrayList();
        addRows(rows, fRoot);
        fRowModel.setRows(rows);
        if (fRowPreview != null) {
            for (int row = 0; row < rows.size(); row++) {
                if (fRowPreview.hasPreview(row, this)) {
                    setRowHeight(row, getRowHeight() * 2);
                }
            }
        }
        if (selected != null) {
            for (int row = 0; row < rows.size(); row++) {
                if (selected.equals(getNodeData(row))) {
                    getSelectionModel().setSelectionInterval(row, row);
                    if (selectedColumn != -1 && selectedColumn < getColumnCount()) {
                        setColumnSelectionInterval(selectedColumn, selectedColumn);
                    }
                    break;
                }
            }
        }
        getTableHeader().repaint();
    }

    private void addRows(List rows, DefaultMutableTreeNode parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent.getChildAt(i);
            NodeData data = (NodeData) node.getUserObject();
            if (data.isGroup()) {
                rows.add(new TreeNodeEntry(node, data.getDescriptor()));
                if (!isCollapsed(data)) {
                    addRows(rows, node);
                }
            } else {
                rows.add(node);
            }
        }
    }

    // ---- nodes

    /**
     * Returns the tree node of the row, or null.
     */
    public DefaultMutableTreeNode getNode(int row) {
        if (fRowModel == null || row < 0 || row >= fRowModel.getRows().size()) {
            return null;
        }
        Object entry = fRowModel.getRows().get(row);
        return entry instanceof TreeNodeEntry ? ((TreeNodeEntry) entry).getNode() : (DefaultMutableTreeNode) entry;
    }

    public NodeData getNodeData(int row) {
        DefaultMutableTreeNode node = getNode(row);
        return node != null ? (NodeData) node.getUserObject() : null;
    }

    /**
     * Same as getNodeData(int).
     */
    public NodeData getRowNodeData(int row) {
        return getNodeData(row);
    }

    public DefaultMutableTreeNode getSelectedNode() {
        return getNode(getSelectedRow());
    }

    public NodeData getSelectedNodeData() {
        return getNodeData(getSelectedRow());
    }

    /**
     * Collapses a group row with the left key and expands it with the right
     * key.
     */
    public void handleKeyPressed(KeyEvent e) {
        NodeData data = getSelectedNodeData();
        if (data != null && data.isGroup()) {
            boolean collapsed = isCollapsed(data);
            if (e.getKeyCode() == KeyEvent.VK_LEFT && !collapsed || e.getKeyCode() == KeyEvent.VK_RIGHT && collapsed) {
                toggleNode(getSelectedRow());
                e.consume();
            }
        }
    }

    // ---- painting

    /**
     * Returns the cell as painted: the first column of a leaf starts after
     * the indent of its level, the first column of a group row takes the
     * whole width after its indent.
     */
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        Rectangle rect = super.getCellRect(row, column, includeSpacing);
        NodeData data = getNodeData(row);
        if (data != null && column == 0 && getComponentOrientation().isLeftToRight()) {
            int indent = data.getLevel() * getIndentWidth();
            if (data.isGroup()) {
                rect.width = getColumnModel().getTotalColumnWidth() - indent;
            } else {
                rect.width -= indent;
            }
            rect.x += indent;
        }
        return rect;
    }

    /**
     * Returns the cell of the column without indent or group span.
     */
    public Rectangle getNodeCellRect(int row, int column, boolean includeSpacing) {
        return super.getCellRect(row, column, includeSpacing);
    }

    /**
     * Returns the area painted for the cell.
     */
    public Rectangle getCellArea(int row, int column, boolean includeSpacing) {
        return getCellRect(row, column, includeSpacing);
    }

    public Color getIndentColor() {
        return fIndentColor;
    }

    public void setIndentColor(Color indentColor) {
        fIndentColor = indentColor;
        repaint();
    }

    public int getIndentWidth() {
        return fIndentWidth;
    }

    public boolean isIndentPainted() {
        return fIndentPainted;
    }

    public void setIndentPainted(boolean indentPainted) {
        fIndentPainted = indentPainted;
        repaint();
    }

    public RowPreview getRowPreview() {
        return fRowPreview;
    }

    /**
     * Sets the preview line of leaf rows, or none; rebuild() applies it.
     */
    public void setRowPreview(RowPreview rowPreview) {
        fRowPreview = rowPreview;
    }

    protected CellStyle getCellStyle(Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return fCellStyleProvider != null ? fCellStyleProvider.getCellStyle(column, row, value, isSelected, hasFocus)
                : null;
    }

    /**
     * Returns the foreground the cell style gives the cell, or null.
     */
    public Color getCellForeground(Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        CellStyle style = getCellStyle(value, isSelected, hasFocus, row, column);
        return style != null ? style.getForeground() : null;
    }

    /**
     * Returns the background the cell style gives the cell, or null.
     */
    public Color getCellBackground(Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        CellStyle style = getCellStyle(value, isSelected, hasFocus, row, column);
        return style != null ? style.getBackground() : null;
    }

    /**
     * Returns the renderer of the model column, or of the preview line.
     */
    public TableCellRenderer getRenderer(int row, int column, boolean preview) {
        if (preview) {
            return fPreviewRenderer;
        }
        TableColumn tableColumn = getModelColumn(column);
        if (tableColumn != null && tableColumn.getCellRenderer() != null) {
            return tableColumn.getCellRenderer();
        }
        return getDefaultRenderer(fRowModel.getColumnClass(column));
    }

    /**
     * Prepares the renderer of a cell: a group row shows its name, value and
     * size; a preview line the value of the preview column (model index
     * previewColumn, -1 for a plain cell).
     */
    public Component prepareRendererComponent(TableCellRenderer renderer, int row, int column, int previewColumn,
            boolean drag) {
        NodeData data = getNodeData(row);
        Component component;
        if (previewColumn != -1) {
            component = renderer.getTableCellRendererComponent(this, fRowModel.getValueAt(row, previewColumn),
                    isRowSelected(row), false, row, column);
        } else if (data != null && data.isGroup()) {
            component = fGroupRenderer.getTableCellRendererComponent(this, data.getDescriptor().getName() + ": "
                    + data.getValue() + " (" + getNode(row).getLeafCount() + ")", isRowSelected(row), false, row,
                    column);
            fGroupRenderer.setFont(getFont().deriveFont(Font.BOLD));
            fGroupRenderer.setIcon(new ArrowIcon(isCollapsed(data)));
        } else {
            component = prepareRenderer(renderer, row, column);
            CellStyle style = getCellStyle(getValueAt(row, column), isCellSelected(row, column), false, row, column);
            if (style != null && component instanceof JComponent) {
                if (style.getFont() != null) {
                    component.setFont(style.getFont());
                }
                ((JComponent) component).setToolTipText(style.getTooltip());
            }
        }
        return component;
    }

    /**
     * Compares two cell values: nulls first, values of one comparable class
     * by their order, others by their text ignoring case.
     */
    public static int compareValues(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return o1 == null ? (o2 == null ? 0 : -1) : 1;
        }
        if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
            return ((Comparable) o1).compareTo(o2);
        }
        return o1.toString().compareToIgnoreCase(o2.toString());
    }
}

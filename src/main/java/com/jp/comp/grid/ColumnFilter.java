package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A saved view of a grid: the order, visibility and width of its columns
 * (ColumnInfo) and its filter conditions (GridRow), matched all together
 * (default mode) or any of them.
 */
public class ColumnFilter implements Cloneable {

    protected String name;

    protected List columns = new ArrayList();

    protected ItemList filterList = new ItemList();

    protected boolean defaultMode = true;

    protected boolean shownInToolbar = true;

    public ColumnFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the columns of the view (ColumnInfo), in their order.
     */
    public List getColumns() {
        return columns;
    }

    public void setColumns(List columns) {
        this.columns = columns;
    }

    /**
     * Returns the filter conditions of the view.
     */
    public ItemList getFilterList() {
        return filterList;
    }

    public Collection getRows() {
        return filterList.getItems();
    }

    public void setRows(List rows) {
        filterList.setItems(rows);
    }

    /**
     * Tells whether a row must match all conditions (true) or any of them.
     */
    public boolean isDefaultMode() {
        return defaultMode;
    }

    public void setDefaultMode(boolean defaultMode) {
        this.defaultMode = defaultMode;
    }

    public boolean isShownInToolbar() {
        return shownInToolbar;
    }

    public void setShownInToolbar(boolean shownInToolbar) {
        this.shownInToolbar = shownInToolbar;
    }

    /**
     * Sets whether the filter conditions of the view are applied.
     */
    public void setApplyFilter(boolean applyFilter) {
        filterList.setEnabled(applyFilter);
    }

    /**
     * Takes the name, columns, conditions and modes of another view.
     */
    public void assign(ColumnFilter other) {
        name = other.name;
        columns = other.columns;
        filterList.setItems(other.filterList.getItems());
        defaultMode = other.defaultMode;
        shownInToolbar = other.shownInToolbar;
    }

    /**
     * Returns a copy with copies of the columns and conditions.
     */
    public Object clone() {
        try {
            ColumnFilter copy = (ColumnFilter) super.clone();
            copy.columns = new ArrayList();
            for (int i = 0; i < columns.size(); i++) {
                copy.columns.add(((ColumnInfo) columns.get(i)).clone());
            }
            copy.filterList = (ItemList) filterList.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String toString() {
        return name;
    }
}

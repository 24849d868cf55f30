package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * List of grid rows with an enabled flag.
 */
public class ItemList implements Cloneable {

    /** The enabled. */
    protected boolean enabled = true;

    /** The items. */
    protected List items = new ArrayList();

    /**
     * Gets the items.
     * 
     * @return the items
     */
    public List getItems() {
        return items;
    }

    /**
     * Sets the items.
     * 
     * @param items the new items
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Checks if is enabled.
     * 
     * @return true, if is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the enabled.
     * 
     * @param enabled the new enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Adds a row.
     * 
     * @param item the item
     */
    public void add(GridRow item) {
        items.add(item);
    }

    /**
     * Removes a row.
     * 
     * @param item the item
     */
    public void remove(GridRow item) {
        items.remove(item);
    }

    /**
     * Removes all rows.
     */
    public void clear() {
        items.clear();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        final int traceLevel = GridRow.traceLevel;
        try {
            ItemList clnTvObj = (ItemList) super.clone();
            // copy its data structure
            clnTvObj.items = new ArrayList(items);
            for (int i = 0; i < items.size(); i++) {
                clnTvObj.items.set(i, ((GridRow) items.get(i)).clone());
                if (traceLevel != 0) {
                    break;
                }
            }
            return clnTvObj;
        } catch (Exception e) {
            return null;
        }
    }

}

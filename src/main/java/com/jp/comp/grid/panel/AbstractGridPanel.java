/*
 * Abstract base for grid panels that keeps a grid, its column filter model and an item list, each
 * set through a setter. Subclasses supply the activation, item retrieval and selection queries.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnFilter;
import com.jp.comp.grid.JGrid;

import java.util.List;

import javax.swing.JPanel;

public abstract class AbstractGridPanel extends JPanel
{
    protected JGrid grid;
    protected ColumnFilter gridModel;
    protected List items;
    /**
     * A global flag that ItemList and ModeComboBox read inside their loops and branches.
     */
    public static boolean testMode;
    
    public void setItems(final List items) {
        this.items = items;
    }
    
    public void setGrid(final JGrid grid) {
        this.grid = grid;
    }
    
    public void setGridModel(final ColumnFilter gridModel) {
        this.gridModel = gridModel;
    }
    
    public abstract void onActivate();
    
    public abstract void getAllItems();
    
    public abstract boolean hasSelection();
    
    public abstract void getSelectedItems();
}

/*
 * Combo box that lists a grid's columns as ColumnInfo entries and shows each by its header,
 * through a renderer that reads the grid set here. Items must be given with setItems before
 * selectColumn is called, since selectColumn searches that list for the entry whose model index
 * matches.
 */
package com.jp.comp.grid;

import dev.gui.actions.BasicAction;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ColumnComboBox extends JComboBox {

    public ColumnComboBox() {
        this(null);
    }

    public ColumnComboBox(JGrid grid) {
        super();
        setGrid(grid);
        setRenderer(new ColumnComboRenderer(this));
        new ColumnListCellRenderer(this, this);

        if (trace) {
            BasicAction.traceMode = ! BasicAction.traceMode;
        }

    }

    protected JGrid grid;

    protected List items;

    public void setGrid(JGrid grid) {
        this.grid = grid;
    }

    public void setItems(List items) {
        this.items = items;
        // The list is copied into a new Vector, so later changes to the list are not seen by the
        // model; a null list throws NullPointerException.
        setModel(new DefaultComboBoxModel<>(new Vector(items)));
    }

    public ColumnInfo getSelectedColumn() {
        return (ColumnInfo) getSelectedItem();
    }

    public static boolean trace = false;

    /**
     * Change selected column according to a given model index into a JGrid
     * 
     * @see JGrid#getModelColumn(int)
     */
    public void selectColumn(int modelIndex) {
        boolean trace = ColumnComboBox.trace;
        // List.indexOf compares with the argument's equals, so look up with a ColumnInfo
        final int cindex = items.indexOf(new ColumnInfo(modelIndex));
        // A model index with no entry clears the selection instead of keeping the old one.
        if (cindex != -1) {
            setSelectedIndex(cindex);
            if (trace) {
                setSelectedItem(null);
            }
        } else {
            setSelectedItem(null);
        }

        if (BasicAction.traceMode) {
            ColumnComboBox.trace = !trace;
        }
    }

}

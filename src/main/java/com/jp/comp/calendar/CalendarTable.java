/*
 * Day grid table that sends selection changes to the owning CalendarPanel instead of to JTable,
 * and takes its colours and UI delegate from that panel.
 */
package com.jp.comp.calendar;

import java.awt.Color;

import javax.swing.JTable;

class CalendarTable extends JTable {
    private final CalendarPanel panel;

    CalendarTable(CalendarPanel panel) {
        this.panel = panel;
    }

    /**
     * The action code tells the panel what moved: 2 when row and column both differ from the
     * current selection, 1 for column only, 0 for row only.
     */
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        boolean lInterrupt = CalendarAdapterPanel.interruptLoops;
        // While the mouse is held and a selection change has already been recorded, further
        // changes are ignored.
        if (panel.fSelectionChanged && panel.fMouseHolding) {
            return;
        }

        cells: {
            if (columnIndex != getSelectedColumn() && rowIndex != getSelectedRow()) {
                panel.handleCellAction(rowIndex, columnIndex, 2);
                // Without CalendarAdapterPanel.interruptLoops only the first matching action runs;
                // with it set, execution falls through and later checks may fire too.
                if(!lInterrupt) break cells;
            }

            if (columnIndex != getSelectedColumn()) {
                panel.handleCellAction(rowIndex, columnIndex, 1);
                if(!lInterrupt) break cells;
            }

            if (rowIndex != getSelectedRow()) {
                panel.handleCellAction(rowIndex, columnIndex, 0);
            }
        }

        // Marks the change so the mouse-holding check above can stop repeats until the panel
        // resets this flag.
        panel.fSelectionChanged = true;
    }

    public Color getBackground() {
        // The panel field is still null while the JTable superclass constructor runs, because it
        // is assigned afterwards, so the table's own colour is used then.
        if (panel == null) {
            return super.getBackground();
        }
        return panel.getBackground();
    }

    public Color getForeground() {
        if (panel == null) {
            return super.getForeground();
        }

        return panel.getForeground();
    }

    /**
     * Installs CalendarTableUI in place of the look-and-feel's table UI, also when the look and
     * feel changes.
     */
    public void updateUI() {
        setUI(new CalendarTableUI());
    }
}

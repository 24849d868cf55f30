package com.jp.comp.grid.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jp.comp.grid.ColumnInfo;
import com.jp.comp.grid.sort.SortingGridHeader;

/**
 * The sort page of the grid settings: the first and the second sort column
 * of the grid, each ascending or descending.
 */
public class ColumnPanel extends AbstractGridPanel
{
    /** the table column of each entry of the column boxes; null for no column */
    List tableColumns = new ArrayList();
    protected ColumnComboBox firstBox = new ColumnComboBox(this);
    protected ModeComboBox firstMode = new ModeComboBox(this);
    protected ColumnComboBox secondBox = new ColumnComboBox(this);
    protected ModeComboBox secondMode = new ModeComboBox(this);

    public ColumnPanel() {
        super();
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(new JLabel("Sort by:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        add(firstBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));
        add(firstMode, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        add(new JLabel("Then by:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        add(secondBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));
        add(secondMode, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        add(new JPanel(), new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Lists the columns of the grid and shows its first two sort keys.
     */
    public void onActivate() {
        List entries = new ArrayList();
        tableColumns.clear();
        entries.add("(None)");
        tableColumns.add(null);
        for (int i = 0; i < grid.getSourceModel().getColumnCount(); i++) {
            entries.add(new ColumnInfo(grid.getModelColumn(i)));
            tableColumns.add(grid.getModelColumn(i));
        }
        firstBox.setItems(entries);
        secondBox.setItems(entries);
        firstBox.setSelectedIndex(0);
        secondBox.setSelectedIndex(0);
        List keys = grid.getSortKeys();
        if (keys.size() > 0) {
            firstBox.selectColumn(grid.getModelColumn(((int[]) keys.get(0))[0]));
            firstMode.setMode(((int[]) keys.get(0))[1]);
        }
        if (keys.size() > 1) {
            secondBox.selectColumn(grid.getModelColumn(((int[]) keys.get(1))[0]));
            secondMode.setMode(((int[]) keys.get(1))[1]);
        }
        columnSelected(null);
    }

    /**
     * Sorts the grid by the columns chosen.
     */
    public void getAllItems() {
        SortingGridHeader header = grid.getSortingHeader();
        grid.clearSort();
        ColumnInfo first = firstBox.getSelectedColumn();
        if (first != null && firstMode.getMode() != 3) {
            header.setColumnState(first.getModelIndex(), firstMode.getMode(), true, true);
        }
        ColumnInfo second = secondBox.getSelectedColumn();
        if (second != null && secondMode.getMode() != 3 && !second.equals(first)) {
            header.setColumnState(second.getModelIndex(), secondMode.getMode(), false, true);
        }
    }

    public boolean hasSelection() {
        return true;
    }

    /**
     * Chooses no sort column.
     */
    public void getSelectedItems() {
        firstBox.setSelectedIndex(0);
        secondBox.setSelectedIndex(0);
    }

    /**
     * Enables the direction of each chosen column; a column chosen without a
     * direction is sorted ascending.
     */
    void columnSelected(ColumnInfo column) {
        firstMode.setEnabled(firstBox.getSelectedColumn() != null);
        secondMode.setEnabled(secondBox.getSelectedColumn() != null);
        if (firstBox.getSelectedColumn() != null && firstMode.getMode() == 3) {
            firstMode.setMode(1);
        }
        if (secondBox.getSelectedColumn() != null && secondMode.getMode() == 3) {
            secondMode.setMode(1);
        }
    }
}

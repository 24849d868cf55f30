package com.jp.comp.grid.panel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jp.comp.grid.CellContext;
import com.jp.comp.grid.ConditionType;
import com.jp.comp.grid.GridRow;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.OptionComboBox;

/**
 * A quick filter row: shows only the grid rows whose chosen column has the
 * chosen value. The check box turns the quick filter of the column on and
 * off.
 */
public class FilterRowPanel extends JPanel implements ActionListener
{
    OptionComboBox columnBox = new OptionComboBox();
    StringComboBox valueBox;
    protected JCheckBox activeBox = new JCheckBox("On");
    protected JButton applyButton = new JButton("Filter");
    protected JGrid grid;
    protected boolean updating;

    public FilterRowPanel(GridPanelModel owner) {
        super(new FlowLayout(FlowLayout.LEFT, 5, 0));
        valueBox = new StringComboBox(owner);
        valueBox.setPrototypeDisplayValue("MMMMMMMMMMMM");
        add(new JLabel("Quick filter:"));
        add(columnBox);
        add(valueBox);
        add(applyButton);
        add(activeBox);
        columnBox.addActionListener(this);
        applyButton.addActionListener(new ApplyFilterActionListener(this));
        activeBox.addItemListener(new SelectionStateListener(this));
    }

    /**
     * Offers the columns of the grid.
     */
    public void setGrid(JGrid grid) {
        this.grid = grid;
        List options = new ArrayList();
        for (int i = 0; i < grid.getSourceModel().getColumnCount(); i++) {
            options.add(new CellContext(grid.getModelColumn(i).getHeaderValue().toString(), new Integer(i)));
        }
        columnBox.setItems(options);
        columnBox.setSelectedIndex(0);
    }

    /**
     * Lists the values of the column chosen and shows whether its quick
     * filter is on.
     */
    public void actionPerformed(ActionEvent e) {
        CellContext option = columnBox.getSelectedOption();
        if (option == null || grid == null) {
            return;
        }
        int column = ((Integer) option.getValue()).intValue();
        List values = new ArrayList();
        for (int i = 0; i < grid.getSourceModel().getRowCount(); i++) {
            Object value = grid.getSourceModel().getValueAt(i, column);
            if (value != null && !values.contains(value.toString())) {
                values.add(value.toString());
            }
        }
        Collections.sort(values);
        GridRow condition = findCondition(column);
        updating = true;
        try {
            valueBox.setItems(values);
            if (condition != null) {
                valueBox.setSelectedItem(condition.getValue());
            }
            activeBox.setSelected(condition != null);
        } finally {
            updating = false;
        }
    }

    // the quick filter (equals) condition of the column, or null
    protected GridRow findCondition(int column) {
        List conditions = grid.getFilterList().getItems();
        for (int i = 0; i < conditions.size(); i++) {
            GridRow condition = (GridRow) conditions.get(i);
            if (condition.getColumn() == column && condition.getType() == ConditionType.EQUALS) {
                return condition;
            }
        }
        return null;
    }

    /**
     * Shows only the rows whose column (a CellContext holding its model
     * index) has the text, or removes the quick filter of the column for no
     * text.
     */
    void applyFilter(Object option, String text) {
        if (option == null) {
            return;
        }
        int column = ((Integer) ((CellContext) option).getValue()).intValue();
        GridRow condition = findCondition(column);
        if (text == null || text.trim().length() == 0) {
            if (condition != null) {
                grid.getFilterList().remove(condition);
            }
        } else if (condition != null) {
            condition.setValue(text);
        } else {
            condition = new GridRow();
            condition.setColumn(column);
            condition.setType(ConditionType.EQUALS);
            condition.setValue(text);
            grid.getFilterList().add(condition);
        }
        grid.rebuild();
        updating = true;
        try {
            activeBox.setSelected(findCondition(column) != null);
        } finally {
            updating = false;
        }
    }

    /**
     * Turns the quick filter of the column on with the chosen value, or off.
     */
    void setSelected(Object option, boolean selected) {
        if (!updating) {
            applyFilter(option, selected ? valueBox.getSelectedText() : null);
        }
    }
}

package com.jp.comp.grid;

import dev.gui.JCDialog;
import dev.gui.OkCancelHelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Dialog that edits a filter condition: the column, the condition type, the
 * value and the way the value is read.
 */
public class RowEditDialog extends OkCancelHelpDialog {

    protected JGrid grid;
    protected ColumnComboBox columnBox;
    protected JComboBox typeBox = new JComboBox(ConditionType.ALL);
    protected JTextField valueField = new JTextField(20);
    protected OptionComboBox optionBox = new OptionComboBox();
    protected JLabel hintLabel = new JLabel(" ");

    protected static final CellContext AS_TEXT = new CellContext("As text", null);

    public RowEditDialog(Dialog owner, String title, JGrid grid, List items) {
        super(owner, title, true);
        init(grid, items);
    }

    public RowEditDialog(Frame owner, String title, JGrid grid, List items) {
        super(owner, title, true);
        init(grid, items);
    }

    private void init(JGrid grid, List items) {
        this.grid = grid;
        btnHelp.setVisible(false);
        columnBox = new ColumnComboBox(grid);
        columnBox.setItems(items);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        String[] labels = { "Column:", "Condition:", "Value:", "Read as:" };
        Component[] fields = { columnBox, typeBox, valueField, optionBox };
        for (int i = 0; i < fields.length; i++) {
            panel.add(new JLabel(labels[i]), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
            panel.add(fields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        }
        panel.add(hintLabel, new GridBagConstraints(1, fields.length, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        getContentPane().add(panel, BorderLayout.CENTER);
        columnBox.addActionListener(this);
        typeBox.addActionListener(this);
        optionBox.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == columnBox) {
            updateOptions();
        } else if (e.getSource() == typeBox || e.getSource() == optionBox) {
            updateHint();
        } else {
            super.actionPerformed(e);
        }
    }

    // offers the ways of reading values of the chosen column's type
    protected void updateOptions() {
        ColumnInfo column = columnBox.getSelectedColumn();
        List options = new ArrayList();
        options.add(AS_TEXT);
        if (column != null) {
            CellContext[] typeOptions = grid.getTypeRegistry().typeOf(grid, column.getModelIndex()).getOptions();
            for (int i = 0; i < typeOptions.length; i++) {
                options.add(typeOptions[i]);
            }
        }
        optionBox.setItems(options);
        updateHint();
    }

    // shows an example of a value read the chosen way
    protected void updateHint() {
        ConditionType type = (ConditionType) typeBox.getSelectedItem();
        valueField.setEnabled(type.isValueNeeded());
        CellContext option = optionBox.getSelectedOption();
        ColumnInfo column = columnBox.getSelectedColumn();
        if (option != null && option.getFormatter() != null && column != null) {
            hintLabel.setText("For example: " + option.getFormatter().describe(option, column.getModelIndex()));
        } else if (type == ConditionType.ANY_OF || type == ConditionType.NONE_OF) {
            hintLabel.setText("Values separated by commas");
        } else if (type == ConditionType.MATCHES || type == ConditionType.NOT_MATCHES) {
            hintLabel.setText("A regular expression");
        } else {
            hintLabel.setText(" ");
        }
    }

    /**
     * Checks that a column is chosen and that the value can be read the way
     * chosen.
     */
    public boolean validateInput() {
        ConditionType type = (ConditionType) typeBox.getSelectedItem();
        CellContext option = optionBox.getSelectedOption();
        String value = valueField.getText();
        String error = null;
        if (columnBox.getSelectedColumn() == null) {
            error = "Choose a column.";
        } else if (type.isValueNeeded() && value.trim().length() == 0) {
            error = "Enter a value.";
        } else if (type.isValueNeeded() && option != null && option.getFormatter() != null
                && !option.getFormatter().matches(value, option, columnBox.getSelectedColumn().getModelIndex())) {
            error = "The value is not " + option.getLabel().toLowerCase() + ".";
        } else if (type == ConditionType.MATCHES || type == ConditionType.NOT_MATCHES) {
            try {
                Pattern.compile(value);
            } catch (PatternSyntaxException e) {
                error = "The value is not a regular expression.";
            }
        }
        if (error != null) {
            JCDialog.showErrorMessage(this, error);
            return false;
        }
        return true;
    }

    // shows the condition
    protected void load(GridRow row) {
        if (row != null) {
            columnBox.selectColumn(row.getColumn());
            typeBox.setSelectedItem(row.getType());
            valueField.setText(row.getValue());
        } else if (columnBox.getItemCount() > 0) {
            columnBox.setSelectedIndex(0);
        }
        updateOptions();
        if (row != null && row.getOption() != null) {
            optionBox.setSelectedOption((CellContext) row.getOption());
        }
        updateHint();
    }

    // stores the dialog in the condition
    protected void store(GridRow row) {
        row.setColumn(columnBox.getSelectedColumn().getModelIndex());
        row.setType((ConditionType) typeBox.getSelectedItem());
        row.setValue(((ConditionType) typeBox.getSelectedItem()).isValueNeeded() ? valueField.getText() : null);
        CellContext option = optionBox.getSelectedOption();
        row.setOption(option == AS_TEXT ? null : option);
    }

    /**
     * Shows the dialog for the condition, or for a new one when row is null.
     * The columns offered are the ColumnInfo items.
     *
     * @return the condition edited, or null when the dialog was cancelled
     */
    public static GridRow showDialog(Component parent, GridRow row, String title, JGrid grid, List items) {
        Window window = parent != null ? SwingUtilities.getWindowAncestor(parent) : null;
        RowEditDialog dialog = window instanceof Dialog ? new RowEditDialog((Dialog) window, title, grid, items)
                : new RowEditDialog(JOptionPane.getFrameForComponent(parent), title, grid, items);
        try {
            dialog.load(row);
            dialog.pack();
            dialog.prepareShow();
            dialog.setVisible(true);
            if (dialog.getResult() != RESULT_OK) {
                return null;
            }
            GridRow result = row != null ? row : new GridRow();
            dialog.store(result);
            return result;
        } finally {
            dialog.dispose();
        }
    }
}

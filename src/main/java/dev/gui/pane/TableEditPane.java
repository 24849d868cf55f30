package dev.gui.pane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A table with buttons to add, copy, edit, delete and move rows. The buttons
 * call the on... methods, which subclasses implement; the buttons are enabled
 * after the selection. The copy button is hidden unless a subclass shows it.
 */
public abstract class TableEditPane extends JPanel implements ActionListener, ListSelectionListener {

    // when non-zero, the loops of the subclasses stop after their first element
    public static int flowGuard;

    protected JTable fTable = new TableEditPaneTable(this);

    protected boolean fModified = false;

    protected boolean fCellEditable = true;

    protected JScrollPane scrTable = new JScrollPane();
    protected JPanel pnlButtons = new JPanel();
    protected JButton btnAdd = new JButton();
    protected JButton btnCopy = new JButton();
    protected JButton btnUpdate = new JButton();
    protected JButton btnDelete = new JButton();
    protected JButton btnMoveUp = new JButton();
    protected JButton btnMoveDown = new JButton();

    static final long serialVersionUID = 6206323395848045329L;

    public TableEditPane() {
        try {
            initLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        updateButtons();
    }

    private void initLayout() throws Exception {
        setLayout(new BorderLayout(5, 0));
        pnlButtons.setLayout(new GridBagLayout());
        btnAdd.setText("Add");
        btnCopy.setText("Copy");
        btnCopy.setVisible(false);
        btnUpdate.setText("Edit");
        btnDelete.setText("Delete");
        btnMoveUp.setText("Up");
        btnMoveDown.setText("Down");
        JButton[] buttons = { btnAdd, btnCopy, btnUpdate, btnDelete, btnMoveUp, btnMoveDown };
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(this);
            pnlButtons.add(buttons[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(i == 0 ? 0 : 5, 0, 0, 0), 0, 0));
        }
        pnlButtons.add(new JPanel(), new GridBagConstraints(0, buttons.length, 1, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 0), 0, 0));
        fTable.getSelectionModel().addListSelectionListener(this);
        scrTable.getViewport().add(fTable);
        add(scrTable, BorderLayout.CENTER);
        add(pnlButtons, BorderLayout.EAST);
    }

    public JTable getTable() {
        return fTable;
    }

    public boolean isModified() {
        return fModified;
    }

    /** Sets the modified flag and fires a "modified" property change. */
    public void setModified(boolean modified) {
        boolean old = fModified;
        fModified = modified;
        firePropertyChange("modified", old, modified);
    }

    /** Sets whether the cells can be edited in the table itself. */
    public void setCellEditable(boolean cellEditable) {
        fCellEditable = cellEditable;
    }

    /** Selects the row and scrolls it into view. */
    public void selectRow(int row) {
        if (row >= 0 && row < fTable.getRowCount()) {
            fTable.setRowSelectionInterval(row, row);
            fTable.scrollRectToVisible(fTable.getCellRect(row, 0, true));
        }
    }

    /** Tells whether a row can be added; enables the add button. */
    public boolean canAdd() {
        return true;
    }

    /** Enables the buttons after the selection. */
    protected void updateButtons() {
        int row = fTable.getSelectedRow();
        btnAdd.setEnabled(canAdd());
        btnCopy.setEnabled(row != -1);
        btnUpdate.setEnabled(row != -1);
        btnDelete.setEnabled(row != -1);
        btnMoveUp.setEnabled(row > 0);
        btnMoveDown.setEnabled(row != -1 && row < fTable.getRowCount() - 1);
    }

    public abstract void onAdd();

    protected abstract void onCopy();

    protected abstract void onUpdate();

    protected abstract void onDelete();

    protected abstract void onMoveUp();

    protected abstract void onMoveDown();

    public void actionPerformed(ActionEvent e) {
        if (fTable.isEditing())
            fTable.getCellEditor().stopCellEditing();
        Object source = e.getSource();
        if (source == btnAdd)
            onAdd();
        else if (source == btnCopy)
            onCopy();
        else if (source == btnUpdate)
            onUpdate();
        else if (source == btnDelete)
            onDelete();
        else if (source == btnMoveUp)
            onMoveUp();
        else if (source == btnMoveDown)
            onMoveDown();
        updateButtons();
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting())
            updateButtons();
    }
}

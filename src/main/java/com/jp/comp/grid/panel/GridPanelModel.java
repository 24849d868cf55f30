package com.jp.comp.grid.panel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.jp.comp.grid.ColumnFilter;
import com.jp.comp.grid.ColumnHeaderComparator;
import com.jp.comp.grid.ColumnInfo;

/**
 * The column chooser of a grid's views: moves columns between the hidden
 * and the shown list (a double click or Enter moves the selected ones too),
 * orders the shown ones by the order of the view and applies them to the
 * view chosen, and to the grid when it shows that view. Its filter row sets
 * a quick filter on a column. The views are the items; the grid model is
 * the view shown by the grid.
 */
public class GridPanelModel extends AbstractGridPanel
{
    /** component focused when the panel is shown */
    Component focusTarget;
    /** component whose size the move buttons take */
    Component content;
    protected ReloadingStringComboBox viewBox = new ReloadingStringComboBox(this);
    protected ResettingStringComboBox orderBox = new ResettingStringComboBox(this);
    protected HiddenItemList hiddenList = new HiddenItemList(this);
    protected ShownItemList shownList = new ShownItemList(this);
    protected PanelSizedButton showButton = new PanelSizedButton(this);
    protected PanelSizedButtonTwo hideButton = new PanelSizedButtonTwo(this);
    protected JButton allButton = new JButton("Show all");
    protected JButton noneButton = new JButton("Hide all");
    protected JButton reloadButton = new JButton("Reload");
    protected JButton resetButton = new JButton("Reset");
    protected JButton applyButton = new JButton("Apply");
    protected JButton closeButton = new JButton("Close");
    protected FilterRowPanel filterRow = new FilterRowPanel(this);
    protected List shownColumns = new ArrayList();
    protected List hiddenColumns = new ArrayList();
    /** the view the grid shows */
    protected ColumnFilter shownView;

    protected static final String ORDER_ALPHABETICAL = "Alphabetical";
    protected static final String ORDER_VIEW = "In view order";

    public GridPanelModel() {
        super();
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content = noneButton;
        focusTarget = shownList;
        showButton.setText(">");
        hideButton.setText("<");
        showButton.addActionListener(new ActivateAction(hiddenList));
        hideButton.addActionListener(new ActivateAction(shownList));
        allButton.addActionListener(new ShowAllListener(this));
        noneButton.addActionListener(new HideAllListener(this));
        reloadButton.addActionListener(new ReloadActionListener(this));
        resetButton.addActionListener(new ResetActionListener(this));
        applyButton.addActionListener(new ApplyActionListener(this));
        closeButton.addActionListener(new CloseActionListener(this));

        JPanel viewRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        viewRow.add(new JLabel("View:"));
        viewRow.add(viewBox);
        add(viewRow, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        JPanel lists = new JPanel(new GridBagLayout());
        lists.add(new JLabel("Hidden columns"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 2, 0), 0, 0));
        lists.add(new JLabel("Shown columns"), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 2, 0), 0, 0));
        JScrollPane hiddenScroll = new JScrollPane(hiddenList);
        JScrollPane shownScroll = new JScrollPane(shownList);
        hiddenScroll.setPreferredSize(new Dimension(160, 180));
        shownScroll.setPreferredSize(new Dimension(160, 180));
        lists.add(hiddenScroll, new GridBagConstraints(0, 1, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        JPanel moveButtons = new JPanel(new GridBagLayout());
        Component[] buttons = { showButton, hideButton, allButton, noneButton };
        for (int i = 0; i < buttons.length; i++) {
            moveButtons.add(buttons[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(i == 2 ? 12 : 2, 0, 2, 0), 0, 0));
        }
        lists.add(moveButtons, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 8, 0, 8), 0, 0));
        lists.add(shownScroll, new GridBagConstraints(2, 1, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(lists, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        JPanel orderRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        orderRow.add(new JLabel("Hidden columns order:"));
        orderRow.add(orderBox);
        add(orderRow, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(filterRow, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        JPanel commands = new JPanel(new GridBagLayout());
        Component[] commandButtons = { reloadButton, resetButton, applyButton, closeButton };
        for (int i = 0; i < commandButtons.length; i++) {
            commands.add(commandButtons[i], new GridBagConstraints(i < 2 ? i : i + 1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, i == 0 ? 0 : 5, 0, 0), 0, 0));
        }
        commands.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(commands, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
    }

    /**
     * Lists the views, loads the columns of the grid model's view and sets
     * up the filter row.
     */
    public void onActivate() {
        shownView = gridModel;
        List names = new ArrayList();
        for (int i = 0; i < getViews().size(); i++) {
            names.add(((ColumnFilter) getViews().get(i)).getName());
        }
        viewBox.setItems(names);
        viewBox.setSelectedItem(gridModel.getName());
        orderBox.setItems(Arrays.asList(new String[] { ORDER_ALPHABETICAL, ORDER_VIEW }));
        filterRow.setGrid(grid);
        reloadItems();
        refreshView();
        SwingUtilities.invokeLater(new FocusRequester(this));
    }

    // the views to choose from; the grid model's view is always one
    protected List getViews() {
        List views = new ArrayList();
        if (items != null) {
            views.addAll(items);
        }
        if (!views.contains(gridModel)) {
            views.add(0, gridModel);
        }
        return views;
    }

    /**
     * Applies the shown and hidden columns.
     */
    public void getAllItems() {
        apply();
    }

    /**
     * Tells whether a column is shown.
     */
    public boolean hasSelection() {
        return !shownColumns.isEmpty();
    }

    /**
     * Shows all columns in the order of the model.
     */
    public void getSelectedItems() {
        reset();
    }

    /**
     * Stores the shown columns, in their order, and the hidden ones in the
     * view; the grid takes them when it shows the view.
     */
    void apply() {
        if (!hasSelection()) {
            return;
        }
        List columns = new ArrayList();
        for (int i = 0; i < shownColumns.size(); i++) {
            ((ColumnInfo) shownColumns.get(i)).setVisible(true);
            columns.add(shownColumns.get(i));
        }
        for (int i = 0; i < hiddenColumns.size(); i++) {
            ((ColumnInfo) hiddenColumns.get(i)).setVisible(false);
            columns.add(hiddenColumns.get(i));
        }
        gridModel.setColumns(columns);
        if (gridModel == shownView) {
            grid.setColumnInfos(columns);
        }
        reload();
    }

    /**
     * Closes the window of the panel.
     */
    void close() {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * Lists all columns as shown, in the order of the model.
     */
    void reset() {
        shownColumns.clear();
        hiddenColumns.clear();
        for (int i = 0; i < grid.getSourceModel().getColumnCount(); i++) {
            shownColumns.add(new ColumnInfo(i));
        }
        refreshView();
    }

    /**
     * Lists the columns of the chosen view again.
     */
    void reload() {
        reloadItems();
        refreshView();
    }

    /**
     * Takes the columns of the view chosen in the view box.
     */
    void reloadItems() {
        List views = getViews();
        for (int i = 0; i < views.size(); i++) {
            if (((ColumnFilter) views.get(i)).getName().equals(viewBox.getSelectedText())) {
                gridModel = (ColumnFilter) views.get(i);
            }
        }
        List columns = ((ColumnFilter) gridModel.clone()).getColumns();
        if (columns.isEmpty()) {
            columns = grid.getColumnInfos();
        }
        shownColumns.clear();
        hiddenColumns.clear();
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo info = (ColumnInfo) columns.get(i);
            (info.isVisible() ? shownColumns : hiddenColumns).add(info);
        }
        sortHidden();
    }

    /**
     * Shows the column lists.
     */
    void refreshView() {
        hiddenList.setItems(hiddenColumns);
        shownList.setItems(shownColumns);
        selectionChanged();
    }

    /**
     * Orders the hidden columns as the order box says and shows them.
     */
    void resetItems() {
        sortHidden();
        refreshView();
    }

    private void sortHidden() {
        if (ORDER_ALPHABETICAL.equals(orderBox.getSelectedText())) {
            Collections.sort(hiddenColumns, new ColumnHeaderComparator(grid));
        } else {
            Collections.sort(hiddenColumns, new ColumnOrderComparator(this));
        }
    }

    /**
     * Shows the hidden columns selected.
     */
    void showSelectedColumns() {
        ColumnInfo[] selected = hiddenList.getSelectedItems();
        for (int i = 0; i < selected.length; i++) {
            hiddenColumns.remove(selected[i]);
            shownColumns.add(selected[i]);
        }
        refreshView();
        shownList.setSelectedIndex(shownColumns.size() - 1);
    }

    /**
     * Hides the shown columns selected.
     */
    void hideSelectedColumns() {
        ColumnInfo[] selected = shownList.getSelectedItems();
        for (int i = 0; i < selected.length; i++) {
            shownColumns.remove(selected[i]);
            hiddenColumns.add(selected[i]);
        }
        sortHidden();
        refreshView();
    }

    /**
     * Shows all columns (1) or hides all (0).
     */
    void applySelection(int show) {
        if (show == 1) {
            shownColumns.addAll(hiddenColumns);
            hiddenColumns.clear();
        } else {
            hiddenColumns.addAll(shownColumns);
            shownColumns.clear();
            sortHidden();
        }
        refreshView();
    }

    /**
     * Enables the buttons for the selected columns.
     */
    void selectionChanged() {
        showButton.setEnabled(hiddenList.getSelectedIndices().length > 0);
        hideButton.setEnabled(shownList.getSelectedIndices().length > 0);
        applyButton.setEnabled(hasSelection());
    }
}

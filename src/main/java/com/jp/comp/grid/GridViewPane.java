package com.jp.comp.grid;

import com.jp.comp.grid.panel.GridPanel;
import com.jp.comp.grid.panel.GridPanelModel;
import com.jp.comp.grid.panel.GridViewToolbarSelectorAction;

import dev.gui.JCDialog;
import dev.gui.OkCancelHelpDialog;
import dev.util.collections.BoundList;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * A grid with a toolbar: the selector of the saved views (ColumnFilter), a
 * toggle that applies or ignores the views' filters, the column chooser
 * and the view settings. Typing in the grid searches it; a double click on
 * a group row collapses or expands it.
 */
public class GridViewPane extends JPanel implements ActionListener {

    protected JGrid fGrid;
    protected JPanel fToolBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
    protected JScrollPane fScrollPane = new JScrollPane();
    protected JButton fColumnsButton = new JButton("Columns...");
    protected JButton fSettingsButton = new JButton("Settings...");
    /** whether the views' filters are applied */
    protected boolean fApplyFilter = true;
    protected GridViewToolbarSelectorAction fGridViewToolbarSelectorAction = new GridViewToolbarSelectorAction(this);
    protected FilterStateAction fFilterAction;
    /** the views (ColumnFilter) */
    protected BoundList fViews = new BoundList();
    protected ColumnFilter fView;

    public GridViewPane() {
        super(new BorderLayout());
        fViews.addContainerListener(new ViewListListener(this));
        fFilterAction = new FilterStateAction(this);
        fToolBar.add(fGridViewToolbarSelectorAction.getLabel());
        fToolBar.add(fGridViewToolbarSelectorAction.getComboBox());
        fToolBar.add(new JToggleButton(fFilterAction));
        fToolBar.add(fColumnsButton);
        fToolBar.add(fSettingsButton);
        fColumnsButton.addActionListener(this);
        fSettingsButton.addActionListener(this);
        add(fToolBar, BorderLayout.NORTH);
        add(fScrollPane, BorderLayout.CENTER);
        fFilterAction.updateState(this);
        fColumnsButton.setEnabled(false);
        fSettingsButton.setEnabled(false);
    }

    public JGrid getGrid() {
        return fGrid;
    }

    /**
     * Shows the grid in the pane and makes it searchable.
     */
    public void setGrid(JGrid grid) {
        fGrid = grid;
        fScrollPane.setViewportView(grid);
        grid.addMouseListener(new GridMouseHandler(this));
        new GridSearcher(grid);
        fFilterAction.updateState(this);
        fColumnsButton.setEnabled(true);
        fSettingsButton.setEnabled(true);
        if (fView != null) {
            selectView(fView);
        }
    }

    /**
     * Returns the views; views added are offered in the toolbar.
     */
    public List getViews() {
        return fViews;
    }

    /**
     * Returns the view shown, or null.
     */
    public ColumnFilter getSelectedView() {
        return fView;
    }

    /**
     * Shows the view: its columns and the rows its filter accepts. A view
     * without columns takes the grid's.
     */
    public void selectView(ColumnFilter view) {
        fView = view;
        if (view != null && fGrid != null) {
            if (view.getColumns().isEmpty()) {
                view.setColumns(fGrid.getColumnInfos());
            } else {
                fGrid.setColumnInfos(view.getColumns());
            }
            view.setApplyFilter(fApplyFilter);
            fGrid.setFilterList(view.getFilterList());
            fGrid.setMatchAll(view.isDefaultMode());
            fGrid.rebuild();
        }
        if (fGridViewToolbarSelectorAction.getSelectedView() != view) {
            fGridViewToolbarSelectorAction.setSelectedView(view);
        }
    }

    public boolean isStateSelected() {
        return fApplyFilter;
    }

    /**
     * Applies or ignores the filters of the views.
     */
    public void setStateSelected(boolean applyFilter) {
        fApplyFilter = applyFilter;
        for (int i = 0; i < fViews.size(); i++) {
            ((ColumnFilter) fViews.get(i)).setApplyFilter(applyFilter);
        }
        if (fGrid != null) {
            fGrid.getFilterList().setEnabled(applyFilter);
            fGrid.rebuild();
        }
    }

    /**
     * Collapses or expands a group row on a double click.
     */
    public void handleMouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
            int row = fGrid.rowAtPoint(e.getPoint());
            NodeData data = fGrid.getNodeData(row);
            if (data != null && data.isGroup()) {
                fGrid.toggleNode(row);
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == fColumnsButton) {
            showColumns();
        } else if (e.getSource() == fSettingsButton) {
            showSettings();
        }
    }

    // the view shown; a new one with the grid's state when there is none
    protected ColumnFilter getCurrentView() {
        if (fView == null) {
            fView = new ColumnFilter("Default");
            fView.setColumns(fGrid.getColumnInfos());
            fView.getFilterList().setItems(fGrid.getFilterList().getItems());
            fView.setDefaultMode(fGrid.isMatchAll());
        }
        return fView;
    }

    /**
     * Shows the column chooser of the views in a window of its own.
     */
    public void showColumns() {
        GridPanelModel panel = new GridPanelModel();
        panel.setGrid(fGrid);
        panel.setItems(fViews);
        panel.setGridModel(getCurrentView());
        Window window = SwingUtilities.getWindowAncestor(this);
        JDialog dialog = window instanceof Dialog ? new JDialog((Dialog) window, "Columns")
                : new JDialog((Frame) window, "Columns");
        dialog.getContentPane().add(panel, BorderLayout.CENTER);
        panel.onActivate();
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * Edits the name, sort, filter and options of the view shown.
     */
    public void showSettings() {
        ColumnFilter view = getCurrentView();
        ColumnFilter copy = (ColumnFilter) view.clone();
        GridPanel panel = new GridPanel(fGrid, copy);
        if (OkCancelHelpDialog.showDialog(this, "View Settings", panel) == JCDialog.RESULT_OK) {
            panel.apply();
            view.assign(copy);
            fGridViewToolbarSelectorAction.removeView(view);
            if (view.isShownInToolbar() && fViews.contains(view)) {
                fGridViewToolbarSelectorAction.addView(view);
            }
            selectView(view);
        }
    }
}

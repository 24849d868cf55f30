package com.jp.comp.grid.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.jp.comp.grid.ColumnFilter;
import com.jp.comp.grid.JGrid;

import dev.gui.Validatable;

/**
 * The settings of a grid view, on tabs: the name of the view, the sort of
 * the grid, the filter conditions of the view and the grid's options. The
 * view edited (the settings) is a copy; apply() stores the pages in it and
 * in the grid.
 */
public class GridPanel extends JPanel implements Validatable
{
    JTabbedPane tabs = new JTabbedPane();
    /** focused on the view, sort and options tabs */
    JComponent firstField;
    /** focused on the filter tab */
    JComponent secondField;
    /** focused when the panel is shown */
    JComponent keyField;
    protected JTextField nameField = new JTextField(20);
    protected JCheckBox toolbarBox = new JCheckBox("Show in the toolbar");
    protected ColumnPanel sortPanel = new ColumnPanel();
    protected GridEditPanel filterPanel = new GridEditPanel();
    protected OptionsPanel optionsPanel = new OptionsPanel();
    protected AbstractGridPanel[] pages = { sortPanel, filterPanel, optionsPanel };
    protected ColumnFilter settings;

    public GridPanel(JGrid grid, ColumnFilter settings) {
        super(new BorderLayout());
        this.settings = settings;
        setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
        filterPanel.owner = this;
        JPanel viewPage = new JPanel(new GridBagLayout());
        viewPage.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        viewPage.add(new JLabel("Name:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        viewPage.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        viewPage.add(toolbarBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        viewPage.add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tabs.addTab("View", viewPage);
        tabs.addTab("Sort", sortPanel);
        tabs.addTab("Filter", filterPanel);
        tabs.addTab("Options", optionsPanel);
        tabs.setPreferredSize(new Dimension(520, 320));
        add(tabs, BorderLayout.CENTER);
        firstField = tabs;
        secondField = filterPanel;
        keyField = nameField;

        nameField.setText(settings.getName());
        toolbarBox.setSelected(settings.isShownInToolbar());
        for (int i = 0; i < pages.length; i++) {
            pages[i].setGrid(grid);
            pages[i].setGridModel(settings);
            pages[i].setItems(grid.getColumnInfos());
            pages[i].onActivate();
        }
        tabs.addChangeListener(new TabSelectionListener(this));
        SwingUtilities.invokeLater(new FocusKeyFieldTask(this));
    }

    /**
     * Returns the view edited.
     */
    public ColumnFilter getSettings() {
        return settings;
    }

    /**
     * Checks the pages; shows the first one that is not complete.
     */
    public boolean validateInput() {
        for (int i = 0; i < pages.length; i++) {
            if (!pages[i].hasSelection()) {
                tabs.setSelectedComponent(pages[i]);
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the pages in the view edited and in the grid.
     */
    public void apply() {
        settings.setName(nameField.getText().trim().length() > 0 ? nameField.getText().trim() : settings.getName());
        settings.setShownInToolbar(toolbarBox.isSelected());
        for (int i = 0; i < pages.length; i++) {
            pages[i].getAllItems();
        }
    }
}

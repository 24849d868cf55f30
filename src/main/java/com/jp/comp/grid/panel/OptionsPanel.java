package com.jp.comp.grid.panel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jp.comp.grid.ColumnInfo;
import com.jp.comp.grid.ValueBean;
import com.jp.comp.grid.ValueItem;

/**
 * The options page of the grid settings: the column the rows are grouped
 * by, the column shown in a preview line below each row and the colour of
 * the indent of grouped rows.
 */
public class OptionsPanel extends AbstractGridPanel
{
    /** the model index (Integer) of each entry of the group box; -1 for none */
    List idList = new ArrayList();
    protected IdSelectorComboBox groupBox = new IdSelectorComboBox(this);
    protected ValueBeanComboBox previewBox = new ValueBeanComboBox(this);
    protected ValueItemComboBox indentBox = new ValueItemComboBox(this);

    protected static final ValueItem[] INDENT_COLORS = { new ValueItem("Grey", new Color(236, 236, 236)),
            new ValueItem("Blue", new Color(222, 232, 246)), new ValueItem("Yellow", new Color(250, 244, 214)) };

    public OptionsPanel() {
        super();
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        String[] labels = { "Group by:", "Preview line:", "Indent colour:" };
        JComponent[] boxes = { groupBox, previewBox, indentBox };
        for (int i = 0; i < boxes.length; i++) {
            add(new JLabel(labels[i]), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
            add(boxes[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        }
        add(new JPanel(), new GridBagConstraints(0, boxes.length, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Lists the columns of the grid and shows its options.
     */
    public void onActivate() {
        List columns = new ArrayList();
        List previews = new ArrayList();
        idList.clear();
        columns.add(null);
        idList.add(new Integer(-1));
        for (int i = 0; i < grid.getSourceModel().getColumnCount(); i++) {
            columns.add(new ColumnInfo(grid.getModelColumn(i)));
            idList.add(new Integer(i));
            previews.add(new ValueBean(i, grid.getModelColumn(i).getHeaderValue().toString()));
        }
        groupBox.setItems(columns);
        groupBox.selectById(grid.getGroupColumn());
        previewBox.setItems(previews);
        if (grid.getRowPreview() instanceof ValueBean) {
            previewBox.setSelectedValue((ValueBean) grid.getRowPreview());
        } else {
            previewBox.setSelectedIndex(0);
        }
        List colors = new ArrayList();
        for (int i = 0; i < INDENT_COLORS.length; i++) {
            colors.add(INDENT_COLORS[i]);
        }
        indentBox.setItems(colors);
        indentBox.setSelectedIndex(0);
        if (grid.isIndentPainted()) {
            indentBox.setSelectedValue(new ValueItem(null, grid.getIndentColor()));
        }
    }

    /**
     * Groups the grid, sets its preview line and indent colour.
     */
    public void getAllItems() {
        ColumnInfo group = groupBox.getSelectedOption();
        grid.setGroupColumn(group != null ? group.getModelIndex() : -1);
        grid.setRowPreview(previewBox.getSelectedValue());
        ValueItem indent = indentBox.getSelectedValue();
        grid.setIndentPainted(indent != null);
        if (indent != null) {
            grid.setIndentColor(indent.getColor());
        }
        grid.rebuild();
    }

    public boolean hasSelection() {
        return true;
    }

    /**
     * Chooses no grouping, no preview and no indent colour.
     */
    public void getSelectedItems() {
        groupBox.selectById(-1);
        previewBox.setSelectedIndex(0);
        indentBox.setSelectedIndex(0);
    }
}

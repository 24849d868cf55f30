/*
 * Multi-selection list of ColumnInfo entries that belongs to a GridPanelModel. Selection changes
 * go to the panel's selectionChanged, Enter is bound to onActivate through an action-map key, and
 * the labels for rendering and typed-key lookup come from the grid's column headers. setItems
 * replaces the model while keeping a nearby selection, and the getters copy the model or the
 * current selection into ColumnInfo arrays. Subclasses override onActivate to show or hide the
 * selected columns.
 */
package com.jp.comp.grid.panel;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.KeyStroke;

import com.jp.comp.grid.ColumnInfo;

class ItemList extends JList
{
    private final GridPanelModel panel;
    private static final String ACTIVATE_KEY;
    
    public ItemList(final GridPanelModel panel) {
        super();
        this.panel = panel;
        // Mode 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, so the user can pick several
        // columns that are not next to each other.
        this.getSelectionModel().setSelectionMode(2);
        this.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
        this.setCellRenderer(new ItemListRenderer(this, panel));
        this.addMouseListener(new DoubleClickActivateListener(this, panel));
        // Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and key code 10 is VK_ENTER, so
        // pressing Enter while the list or a child has focus runs ActivateAction through the
        // shared key name.
        this.getInputMap(1).put(KeyStroke.getKeyStroke(10, 0), ItemList.ACTIVATE_KEY);
        this.getActionMap().put(ItemList.ACTIVATE_KEY, new ActivateAction(this));
        new ListLabelProvider(this, this, panel);
    }
    
    /**
     * Does nothing by default; HiddenItemList and ShownItemList override it.
     */
    protected void onActivate() {
    }
    
    public void setItems(final List list) {
        final boolean b = AbstractGridPanel.testMode;
        // The old selection is read before setModel runs, because JList.setModel clears the
        // selection.
        final int[] selectedIndices = this.getSelectedIndices();
        final DefaultListModel model = new DefaultListModel<>();
        int i = 0;
        while (i < list.size()) {
            model.addElement(list.get(i));
            ++i;
            if (b) {
                break;
            }
        }
        this.setModel(model);
        // An empty list leaves nothing selected. Otherwise, if nothing was selected before, the
        // first row is selected.
        if (list.size() > 0) {
            if (selectedIndices.length == 0) {
                this.setSelectedIndex(0);
                if (!b) {
                    return;
                }
            }
            // Keeps the first previously selected index, clamped to the last row. For example, a
            // selection at index 4 with a new list of 3 items becomes index 2.
            int n = selectedIndices[0];
            if (n >= model.getSize()) {
                n = model.getSize() - 1;
            }
            this.setSelectedIndex(n);
        }
    }
    
    public ColumnInfo[] getAllItems() {
        final boolean b = AbstractGridPanel.testMode;
        // The cast needs the DefaultListModel that setItems installs. JList's default model is a
        // different class, so calling this before setItems fails.
        final ColumnInfo[] array = new ColumnInfo[((DefaultListModel) this.getModel()).size()];
        int i = 0;
        while (i < array.length) {
            array[i] = (ColumnInfo)((DefaultListModel) this.getModel()).get(i);
            ++i;
            if (b) {
                break;
            }
        }
        return array;
    }
    
    public ColumnInfo[] getSelectedItems() {
        final boolean b = AbstractGridPanel.testMode;
        final ColumnInfo[] array = new ColumnInfo[this.getSelectedValues().length];
        int i = 0;
        while (i < array.length) {
            array[i] = (ColumnInfo)this.getSelectedValues()[i];
            ++i;
            if (b) {
                break;
            }
        }
        return array;
    }
    
    /**
     * Accessor that the listener and label helpers use to reach the owning panel.
     */
    static GridPanelModel getPanel(final ItemList list) {
        return list.panel;
    }
    
    static {
        ACTIVATE_KEY = "activate";
    }
    
    // XOR-decodes an obfuscated string literal; the first character is always processed
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            ++i;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}

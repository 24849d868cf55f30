/*
 * Shows a popup of one grid column's distinct values and turns the chosen value into an EQUALS
 * condition in the grid's filter list. actionPerformed records the click, builds the popup once,
 * fills it from the cached values, preselects the value a condition already holds and opens it
 * under the column header. applyFilter hides the popup, edits, adds or removes that column's
 * condition and rebuilds the grid through refreshGrid.
 */
package com.jp.comp.grid.action;

import com.jp.comp.grid.ConditionType;
import com.jp.comp.grid.GridRow;
import com.jp.comp.grid.ItemList;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.MouseActionEvent;
import com.jp.comp.grid.NodeData;

import dev.gui.GrayIcons;
import dev.gui.ListTypeSelector;
import dev.gui.ResourceIconLoader;
import dev.gui.actions.BasicAction;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class ColumnFilterAction extends GridAction {
    public static final String ACTION_NAME;
    public static final ImageIcon filteredIcon;
    public static final ImageIcon defaultIcon;
    protected static final String ALL_VALUES;
    protected JPopupMenu popup;
    protected JScrollPane scrollPane;
    protected JList list;
    /**
     * Cached popup entries: "(All)" first, then the formatted column values in comparator order.
     */
    protected List items;
    protected Comparator comparator;
    /**
     * Set by actionPerformed; the popup steps read its column, so they must run after it.
     */
    protected MouseActionEvent currentEvent;
    /**
     * Entry text preselected from an existing condition, or null when none matched; applyFilter
     * uses it to decide whether "(All)" removes a condition.
     */
    protected String selectedValue;
    static Class resourceClass;
    private static final String[] KEYS;

    public ColumnFilterAction() {
        this.items = new ArrayList();
        this.comparator = new ColumnFilterComparator(this);
        this.setName(ACTION_NAME);
        this.setDescription(KEYS[0]);
        this.setShortcut(getDefaultShortcut());
        this.setIcon(filteredIcon);
    }

    public void setGrid(JGrid grid) {
        super.setGrid(grid);
        this.grid.getModel().addTableModelListener(new ColumnFilterModelListener(this));
    }

    /**
     * Starts from defaultIcon and switches to filteredIcon when an EQUALS condition on this.column
     * equals one of the cached entries, e.g. entries ["(All)", "A", "B"] and a condition value
     * "A". A disabled action gets the gray form of filteredIcon; an enabled one without a grid
     * keeps defaultIcon.
     */
    public Icon getIcon() {
        int mode = ActionFlags.mode;
        ImageIcon ret = defaultIcon;
        if (this.isEnabled() && this.grid != null) {
            List ds = this.distinctValues();

            label52:
            for (int i = 0; i < this.grid.getFilterList().getItems().size(); ++i) {
                GridRow adtf = (GridRow) this.grid.getFilterList().getItems().get(i);
                if (adtf.getColumn() == this.column && adtf.getType().equals(ConditionType.EQUALS)) {
                    for (int v = 0; v < ds.size(); ++v) {
                        if (ds.get(v).equals(adtf.getValue())) {
                            ret = filteredIcon;
                            if (mode == 0) {
                                break label52;
                            }
                        }

                        if (mode != 0) {
                            break;
                        }
                    }
                }

                if (mode != 0) {
                    break;
                }
            }

            if (mode == 0) {
                return ret;
            }
        }

        if (!this.isEnabled()) {
            ret = GrayIcons.getDisabledIcon(filteredIcon);
        }

        return ret;
    }

    /**
     * The event must be a MouseActionEvent or the cast throws; it is stored first so the later
     * steps can read the clicked column.
     */
    public void actionPerformed(ActionEvent e) {
        this.currentEvent = (MouseActionEvent) e;
        this.initPopup();
        if (this.hasValues() && !this.popup.isShowing()) {
            this.showPopup();
        }

    }

    /**
     * Scans the source model only while items is empty and rows exist, so later calls return the
     * cache. Nulls are skipped and duplicates dropped by equals: cells "B", null, "A", "B" give
     * items ["(All)", "A", "B"].
     */
    protected List distinctValues() {
        int mode = ActionFlags.mode;
        if (this.items.size() == 0 && this.grid.getSourceModel().getRowCount() > 0) {
            TableModel model = this.grid.getSourceModel();
            int count = model.getRowCount();
            List distinct = new ArrayList();

            int d;
            Object o;
            for (d = 0; d < count; ++d) {
                o = model.getValueAt(d, this.column);
                if (o != null && !distinct.contains(o)) {
                    distinct.add(o);
                }

                if (mode != 0) {
                    break;
                }
            }

            Collections.sort(distinct, this.comparator);

            for (d = 0; d < distinct.size(); ++d) {
                o = distinct.get(d);
                // "(All)" is added only when at least one non-null value exists; an all-null
                // column yields an empty list and so no popup.
                if (d == 0) {
                    this.items.add(ALL_VALUES);
                }

                this.items.add(this.formatValue(o, this.column, d));
                if (mode != 0) {
                    break;
                }
            }
        }

        return this.items;
    }

    /**
     * The list starts with an empty model, so the first call fills a new DefaultListModel, the
     * type selectCurrentValue casts to.
     */
    protected boolean hasValues() {
        int mode = ActionFlags.mode;
        if (this.list.getModel().getSize() == 0) {
            List ds = this.distinctValues();
            DefaultListModel model = new DefaultListModel();
            this.list.setModel(model);

            for (int i = 0; i < ds.size(); ++i) {
                model.addElement(ds.get(i));
                if (mode != 0) {
                    break;
                }
            }
        }

        this.selectCurrentValue();
        return this.list.getModel().getSize() > 0;
    }

    /**
     * Override to change an entry's text; it must match filter values, which getIcon,
     * selectCurrentValue and applyFilter compare as strings.
     */
    protected String formatValue(Object o, int col, int index) {
        return o.toString();
    }

    /**
     * Converts the clicked view column to a model index and selects the entry equal to an EQUALS
     * condition's value there: value "A" with ["(All)", "A", "B"] selects index 1 and sets
     * selectedValue to "A"; with no match, index 0, "(All)", is selected.
     */
    protected void selectCurrentValue() {
        int mode = ActionFlags.mode;
        if (this.list.getModel().getSize() > 0) {
            boolean found = false;
            this.selectedValue = null;
            int column = this.grid.convertColumnIndexToModel(this.currentEvent.getColumn());
            DefaultListModel model = (DefaultListModel) this.list.getModel();
            ItemList filters = this.grid.getFilterList();

            label77:
            for (int i = 0; i < filters.getItems().size(); ++i) {
                GridRow colf = (GridRow) filters.getItems().get(i);
                if (colf.getColumn() == column && colf.getType().equals(ConditionType.EQUALS)) {
                    for (int v = 0; v < model.getSize(); ++v) {
                        String value = model.getElementAt(v).toString();
                        if (value.equals(colf.getValue())) {
                            found = true;
                            this.list.setSelectedIndex(v);
                            this.selectedValue = value;
                            if (mode == 0) {
                                break label77;
                            }
                        }

                        if (mode != 0) {
                            break;
                        }
                    }
                }

                if (mode != 0) {
                    break;
                }
            }

            if (!found) {
                this.list.setSelectedIndex(0);
            }
        }

    }

    /**
     * Expects a selected entry. On the clicked column's EQUALS condition, "(All)" removes it when
     * nothing was preselected or its value equals selectedValue, and any other entry overwrites
     * its value; if nothing changed and a real value was chosen, a new condition is appended, so
     * "B" with no condition adds (column, EQUALS, "B").
     */
    protected void applyFilter() {
        int mode = ActionFlags.mode;
        this.popup.setVisible(false);
        String selected = this.list.getSelectedValue().toString();
        ItemList filters = this.grid.getFilterList();
        boolean isApply = false;
        int column = this.grid.convertColumnIndexToModel(this.currentEvent.getColumn());

        for (int i = 0; i < filters.getItems().size(); ++i) {
            GridRow colf = (GridRow) filters.getItems().get(i);
            if (colf.getColumn() == column && colf.getType().equals(ConditionType.EQUALS)) {
                if (selected.equals(ALL_VALUES) && (this.selectedValue == null || this.selectedValue.equals(colf.getValue()))) {
                    isApply = true;
                    filters.getItems().remove(i);
                    if (mode == 0) {
                        break;
                    }
                }

                if (!selected.equals(ALL_VALUES)) {
                    isApply = true;
                    colf.setValue(selected);
                    if (mode == 0) {
                        break;
                    }
                }
            }

            if (mode != 0) {
                break;
            }
        }

        if (!isApply && !selected.equals(ALL_VALUES)) {
            GridRow colf = new GridRow();
            colf.setColumn(column);
            colf.setType(ConditionType.EQUALS);
            colf.setValue(selected);
            filters.getItems().add(colf);
        }

        this.refreshGrid();
    }

    /**
     * Saved filters and reversions are taken before the rebuild and set back after it; if rows
     * exist but none is selected, row 0 is selected and scrolled into view.
     */
    protected void refreshGrid() {
        Hashtable savedFiltersHashtable = this.grid.getSavedFilters();
        NodeData[] curReversions = this.grid.getReversions();
        this.grid.rebuild();
        this.grid.setSavedFilters(savedFiltersHashtable);
        this.grid.setReversions(curReversions);
        if (this.grid.getSelectedRow() == -1 && this.grid.getRowCount() > 0) {
            this.grid.setRowSelectionInterval(0, 0);
            Rectangle rect = this.grid.getCellArea(0, 0, true);
            this.grid.scrollRectToVisible(rect);
        }

    }

    /**
     * Builds the components on the first call only; selection mode 0 is single selection, and
     * Enter (key 10) in input map 1 is bound to ColumnFilterEnterAction. The UI refresh runs on
     * every call so the popup follows look-and-feel changes.
     */
    protected void initPopup() {
        if (this.popup == null) {
            this.scrollPane = new JScrollPane();
            this.scrollPane.getViewport().add(this.list = new JList());
            this.list.getSelectionModel().setSelectionMode(0);
            this.list.addMouseListener(new ColumnFilterMouseListener(this));
            this.list.getInputMap(1).put(KeyStroke.getKeyStroke(10, 0), KEYS[1]);
            this.list.getActionMap().put(KEYS[1], new ColumnFilterEnterAction(this));
            new ListTypeSelector(this.list);
            this.popup = new JPopupMenu();
            this.popup.add(this.scrollPane);
            this.popup.addPopupMenuListener(new ColumnFilterPopupListener(this));
        }

        SwingUtilities.updateComponentTreeUI(this.popup);
    }

    /**
     * getCellBounds needs a non-empty list, which hasValues ensures. Height is min(300, content +
     * 5, parent height - 5) and width max(header width - 5, preferred width + 5) capped at parent
     * width - 5: header 80, preferred 120, content 400 and a 600 by 500 parent give h 300, w 125.
     */
    protected void showPopup() {
        int mode = ActionFlags.mode;
        Rectangle hbounds = this.grid.getTableHeader().getHeaderRect(this.currentEvent.getColumn());
        Rectangle vbounds = this.list.getCellBounds(0, this.list.getModel().getSize() - 1);
        Dimension d = this.list.getPreferredScrollableViewportSize();
        int h = Math.min(300, Math.min(vbounds.height + 5, this.grid.getParent().getHeight() - 5));
        int w = Math.max(hbounds.width - 5, d.width + 5);
        w = Math.min(this.grid.getParent().getWidth() - 5, w);
        int x = hbounds.x;
        this.scrollPane.setPreferredSize(new Dimension(w, h));
        this.popup.show(this.grid, x, 0);
        if (mode != 0) {
            BasicAction.flag = !BasicAction.flag;
        }

    }

    /**
     * Wraps the checked ClassNotFoundException in an unchecked error so the static initializer can
     * call it.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static char[] toCharsXor(String s) {
        char[] c = s.toCharArray();
        char[] cc = c;

        do {
            if (cc.length >= 2) {
                return c;
            }

            c = cc;
            cc = cc;
        } while (cc.length == 0);

        c = cc;
        cc[0] = (char) (c[0] ^ 'k');
        return cc;
    }

    // Decodes an obfuscated string constant.
    private static String xorToString(char[] cc) {
        int length = cc.length;
        int i = 0;

        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 107;
                    break;
            }

            cc[i] = (char) (cc[i] ^ key);
            ++i;
        } while (i < length);

        return (new String(cc)).intern();
    }

    static {
        // KEYS[0] is the description set by the constructor; KEYS[1] names the Enter action shared
        // with initPopup.
        String[] keys = new String[2];
        ALL_VALUES = "(All)";
        ACTION_NAME = "Filter";
        keys[0] = "Show only the rows with a chosen value";
        keys[1] = "applyFilter";
        KEYS = keys;
        filteredIcon = ResourceIconLoader.loadIcon(resourceClass == null ? (resourceClass = loadClass("com.jp.comp.grid.action.ColumnFilterAction")) : resourceClass, "filtered.png");
        defaultIcon = ResourceIconLoader.loadIcon(resourceClass == null ? (resourceClass = loadClass("com.jp.comp.grid.action.ColumnFilterAction")) : resourceClass, "filter.png");
    }
}

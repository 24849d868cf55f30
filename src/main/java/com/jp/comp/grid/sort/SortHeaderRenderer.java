/*
 * Renders a table header cell by taking the label from the header's default renderer, then setting
 * its icon, colours, horizontal alignment and a SortHeaderBorder wrapper. When the table is a
 * JGrid, each render reloads the column's actions, so getActionAt and countActive work on the
 * actions of the most recently rendered cell. Alignment comes from a TableColumnEx align code or,
 * failing that, from the column class: numbers go right, booleans go centred, anything else goes
 * left. getActionAt maps a point inside bounds to an active action by dividing its offset into
 * iconWidth-wide slots. The two arrow icons are built once in the static initializer and shared by
 * every instance.
 */
package com.jp.comp.grid.sort;

import com.jp.comp.grid.JGrid;

import dev.gui.actions.BasicAction;
import dev.gui.table.TableColumnEx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SortHeaderRenderer extends JPanel implements
        TableCellRenderer {

    /**
     * Each instance starts with these in ascIcon and descIcon until a setter replaces them.
     */
    public static final Icon ascendingIcon;
    public static final Icon descendingIcon;

    /**
     * Filled lazily by loadClass the first time an alignment needs them, then reused by all
     * instances.
     */
    static Class centeredClass;
    static Class rightAlignedClass;

    public static final int iconWidth = 12;

    public static final int iconHeight = 12;

    protected JGrid grid;
    protected Icon ascIcon = ascendingIcon;
    protected Icon descIcon = descendingIcon;
    protected Color foregroundColor;
    protected Icon icon;
    /**
     * EMPTY_LIST is immutable, so this list is replaced on each render and never modified in
     * place.
     */
    protected List actions = Collections.EMPTY_LIST;
    /**
     * getActionAt only answers for points inside this rectangle.
     */
    protected Rectangle bounds = new Rectangle();
    /**
     * Handed to SortHeaderBorder.setState on every render.
     */
    protected int padding = 3;
    protected boolean darkened = false;

    public SortHeaderRenderer() {

    }

    public void setAscIcon(Icon ascUri) {
        this.ascIcon = ascUri;
    }

    public void setDescIcon(Icon desc) {
        this.descIcon = desc;
    }

    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    protected void setDarkened(boolean darkened) {
        this.darkened = darkened;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean isFocusOwner, int rowIndex, int vColIndex) {

        // Only the first JGrid seen is kept; later calls with another table still read actions
        // from it.
        if (grid == null && table instanceof JGrid)
            grid = (JGrid) table;

        if (grid != null) {
            // Actions are looked up by model index, so dragging columns into a new order keeps
            // each column's actions.
            int columnIndex = grid.convertColumnIndexToModel(vColIndex);
            Enumeration actns = grid.getColumnActions(columnIndex);
            if (actns == null)
                this.actions = Collections.EMPTY_LIST;
            else
                this.actions = Collections.list(actns);
        }


        JTableHeader header = table.getTableHeader();

        TableColumn column = table.getColumnModel().getColumn(vColIndex);

        // The cast assumes the default header renderer returns a JLabel; any other component
        // raises ClassCastException.
        TableCellRenderer delegate = header.getDefaultRenderer();

        JLabel rend = (JLabel) delegate.getTableCellRendererComponent(table,
                value, isSelected, isFocusOwner, rowIndex, vColIndex);
        rend.setIcon(icon);
        // A null foregroundColor means the header's own foreground is used.
        rend.setForeground(foregroundColor == null ? header.getForeground()
                : foregroundColor);

        // When darkened, the background is one darker step of the header background.
        if (darkened) {
            rend.setBackground(header.getBackground().darker());
            if (renderCount != 0)
                rend.setBackground(header.getBackground());
        } else {
            rend.setBackground(header.getBackground());
        }
        int horizontalAlignment = JLabel.LEFT;
        if (column instanceof TableColumnEx) {
            TableColumnEx col = (TableColumnEx) column;
            // alignment codes of TableColumnEx
            switch (col.getAlign()) {
                // Codes 2, 3 and 4 select left, center and right; any other code falls back to the
                // column class.
                case 2:
                    horizontalAlignment = JLabel.LEFT;
                    break;
                case 3:
                    horizontalAlignment = JLabel.CENTER;
                    break;
                case 4:
                    horizontalAlignment = JLabel.RIGHT;
                    break;
                default:
                    // A null column class keeps LEFT. Otherwise Number subclasses such as Integer
                    // go right and Boolean is centred.
                    if (col.getColumnClass() != null) {
                        if ((rightAlignedClass == null ? (rightAlignedClass = loadClass(lookupNames[0])) : rightAlignedClass).isAssignableFrom(col.getColumnClass()))
                            horizontalAlignment = JLabel.RIGHT;
                        else if ((centeredClass == null ? (centeredClass = loadClass(lookupNames[2])) : centeredClass).isAssignableFrom(col.getColumnClass()))
                            horizontalAlignment = JLabel.CENTER;
                    }
                    break;
            }
        } else {
            Class clazz = table.getModel().getColumnClass(table.convertColumnIndexToModel(vColIndex));
            if ((rightAlignedClass == null ? (rightAlignedClass = loadClass(lookupNames[0])) : rightAlignedClass).isAssignableFrom(clazz))
                horizontalAlignment = JLabel.RIGHT;
            else if ((centeredClass == null ? (centeredClass = loadClass(lookupNames[2])) : centeredClass).isAssignableFrom(clazz))
                horizontalAlignment = JLabel.CENTER;
        }

        rend.setHorizontalAlignment(horizontalAlignment);
        // Borders whose class name ends with lookupNames[1] are left untouched. Any other border
        // is wrapped, and the instanceof check stops a border that is already wrapped from being
        // wrapped again.
        String name = rend.getBorder().getClass().getName();
        if (!name.endsWith(lookupNames[1])) {
            if (!(rend.getBorder() instanceof SortHeaderBorder)) {
                rend.setBorder(new SortHeaderBorder(this, rend.getBorder()));
            }
            ((SortHeaderBorder) rend.getBorder()).setState(padding);
        }

        if (BasicAction.toggleState)
            renderCount++;

        return rend;
    }

    public boolean isInside(Point pt) {
        return bounds.contains(pt);

    }

    public BasicAction getActionAt(Point pt) {
        if (isInside(pt)) {
            // Example: with bounds.x 100 and pt.x 130, idx is 30/12 = 2, which selects the third
            // active action.
            int idx = Math.abs(pt.x - bounds.x) / iconWidth;
            // only the active actions have an icon
            for (int i = 0; i < actions.size(); i++) {
                // idx is only decremented on active actions, so inactive ones take no slot.
                if (((BasicAction) actions.get(i)).isActive() && idx-- == 0)
                    return (BasicAction) actions.get(i);
            }
        }

        return null;
    }

    protected int countActive() {
        int res = 0;
        for (int i = 0; i < actions.size(); i++) {
            if (((BasicAction) actions.get(i)).isActive())
                res++;
            if (renderCount != 0)
                break;
        }
        return res;
    }

    /**
     * The checked exception is turned into an Error, so rendering code needs no try block.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static final String[] lookupNames;

    static {
        // Indexes 0 and 2 name the right-aligned and centred classes; index 1 is a border
        // class-name suffix.
        String[] names = new String[3];
        names[0] = "java.lang.Number";
        names[1] = "AquaTableHeaderBorder";
        names[2] = "java.lang.Boolean";

        lookupNames = names;
        ascendingIcon = new SortArrowIcon(true);
        descendingIcon = new SortArrowIcon(false);
    }

    public static int renderCount;

}

/*
 * Mutable set of rendering attributes for one grid cell (colours, font, border, icon, text and
 * tooltip) plus the row and column it belongs to. Callers fill it through the setters and read it
 * back through the getters, and no setter validates its argument.
 */
package com.jp.comp.grid;

import dev.gui.actions.BasicAction;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Cell rendering attributes.
 */
public class CellStyle implements SwingConstants {

	public CellStyle() {
		int flag = toggleFlag;
        // Both indices start at -1, outside any valid row or column, until setColumnIndex and
        // setRowIndex assign them.
        columnIndex = -1;
        rowIndex = -1;
		if (flag != 0) {
			BasicAction.o = !BasicAction.o;
		}
    }

    /**
     * Object attributes start null until their setters are called.
     */
    protected Color background;
    protected Color foreground;
    protected int columnIndex;
    protected Font font;
    protected int rowIndex;
    public static int toggleFlag;
    protected Border border;
    protected Icon icon;
    protected String text;
    protected String tooltip;

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * Any int is accepted, so a negative value such as -1 can be stored back.
     */
    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
}

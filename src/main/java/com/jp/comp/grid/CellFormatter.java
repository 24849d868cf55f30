/*
 * Contract for formatters that decide whether they apply to a cell's text, reformat that text, and
 * describe themselves per column.
 */
package com.jp.comp.grid;

/**
 * Cell data formatter.
 */
public interface CellFormatter {

    public abstract boolean matches(String s, CellContext cellcontext, int columnIndex);

    public abstract String format(String s, CellContext cellcontext, int columnIndex);

    public abstract String describe(CellContext cellcontext, int columnIndex);
}

package com.jp.comp.grid;

/**
 * Provides a style for custom rendering cells.
 */
public interface CellStyleProvider {

    public abstract CellStyle getCellStyle(int viewColumnIndex, int viewRowIndex, Object value, boolean selected, boolean focused);

    public abstract boolean isSelectable();
}

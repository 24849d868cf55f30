package com.jp.comp.grid;

/**
 * Preview of a grid: a second line below leaf rows showing the value of one
 * column over the width of the grid. An implementation may also be the
 * TableCellRenderer of the preview line.
 */
public interface RowPreview {

    /**
     * Tells whether the row of the grid has a preview line.
     */
    public boolean hasPreview(int row, JGrid grid);

    /**
     * Returns the model index of the column shown in the preview line.
     */
    public int getColumn();

    /**
     * Returns the vertical alignment of the preview text, or -1 to keep the renderer's.
     */
    public int getVerticalAlignment();

    /**
     * Returns the horizontal alignment of the preview text, or -1 to keep the renderer's.
     */
    public int getHorizontalAlignment();
}

/*
 * Empty border whose left inset grows by 16 pixels for each nesting level.
 */
package dev.gui.dialog.option;

import javax.swing.border.EmptyBorder;

class IndentBorder extends EmptyBorder
{
    public static final int INDENT = 4;

    /**
     * Creates an indent border
     */
    public IndentBorder()
    {
        super(0, INDENT, 0, 0);
    }

    public void setLevel(int level)
    {
        // Level 2 gives 4 + 32 = 36 pixels.
        this.left = INDENT + level*16;
    }
}

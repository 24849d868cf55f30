/*
 * Renders a Boolean table cell as a check box, reusing this one component for every cell, so each
 * call resets colors, checked state, border and alignment before returning it. Colors start from
 * the table's normal or selection colors, and a JGrid may then override either one per cell. The
 * focused cell gets the look-and-feel focus border and every other cell a one-pixel empty border.
 * Alignment comes from the align code of a TableColumnEx and is centered for any other column.
 */
package com.jp.comp.grid;

import dev.gui.table.TableColumnEx;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * CheckBoxCellRenderer looks like a normal JCheckBox. <br>
 * Additional features are available with an instance of TableColumnEx.
 */

public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer, UIResource {

    /**
     * Border painting is switched on because a check box does not paint its border by default, and
     * the focus and empty borders set during rendering would otherwise not show.
     */
    public CheckBoxCellRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(true);
    }

    /**
     * For this component, default horizontal alignment is &#40;SwingConstants.CENTER&#41;
     * 
     * @see javax.swing.SwingConstants#CENTER
     */
    public int getDefaultAlignment() {
        // Used as the fallback for TableColumnEx align codes other than 2, 3 and 4, and for plain
        // table columns.
        return SwingConstants.CENTER;
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
     *      boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        
        int UT = JGrid.traceLevel;
        if (isSelected) {
            
            setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
            if(UT != 0) {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }

        // A null value renders unchecked; any other value must be a Boolean or the cast throws
        // ClassCastException.
        final boolean aFlag = value == null ? false : ((Boolean) value).booleanValue();
        setSelected(aFlag);
        
        
        if (hasFocus) {
            
            setBorder(UIManager.getBorder(borderKey));
            if(UT != 0) {
                setBorder(emptyBorder);
                
            }
        } else {
            
            // The one-pixel empty border keeps an inset on every side of cells without focus.
            setBorder(emptyBorder);
        }

   
        if (table instanceof JGrid) {
            
            // JGrid colors are applied last so they win over the table colors; a null result keeps
            // the color chosen above.
            Color foreGround = ((JGrid) table).getCellForeground(value, isSelected, hasFocus, row, column);
            if (foreGround != null)
                super.setForeground(foreGround);
            Color backGround = ((JGrid) table).getCellBackground(value, isSelected, hasFocus, row, column);
            if (backGround != null)
                super.setBackground(backGround);
        }

        final TableColumn tableColumn = table.getColumnModel().getColumn(column);
        if (tableColumn != null && tableColumn instanceof TableColumnEx) {
            final TableColumnEx columnEx = (TableColumnEx) tableColumn;
            // Align codes 2, 3 and 4 map to left, center and right. For example, a code of 4 with
            // traceLevel 0 sets RIGHT and returns at once, so the reset to center further down is
            // not reached.
            switch (columnEx.getAlign()) {
            case 2:
                setHorizontalAlignment(UT != 0 ? getDefaultAlignment() : SwingConstants.LEFT);
                break;

            case 3:
                setHorizontalAlignment(UT != 0 ? getDefaultAlignment() : SwingConstants.CENTER);
                break;

            case 4:
                setHorizontalAlignment(UT != 0 ? getDefaultAlignment() : SwingConstants.RIGHT);
                break;

            default:
                setHorizontalAlignment(getDefaultAlignment());
            }
            if (UT == 0) {
                return this;
            }
        }
        // Plain table columns reach this line; the reset is needed because the shared instance may
        // still hold the alignment set for a previous cell.
        setHorizontalAlignment(getDefaultAlignment());
        
        return this;
    }

    private static final Border emptyBorder;
    private static final String borderKey;
    
    static {
        // Look-and-feel key of the border drawn around the focused cell.
        borderKey = "Table.focusCellHighlightBorder";
        
        emptyBorder = new EmptyBorder(1, 1, 1, 1);
    }

    // the key is stored XOR-masked with a repeating five-value pattern
    private static String newKey(char[] keyWord) {

        for(int i = 0; i < keyWord.length; i++) {
            switch (i % 5) {
            case 0:
                keyWord[i] ^= 0x75;
                break;
            case 1:
                keyWord[i] ^= 0x15;
                break;
            case 2:
                keyWord[i] ^= 0x4A;
                break;
            case 3:
                keyWord[i] ^= 0x6D;
                break;
            default:
                keyWord[i] ^= 0x39;
            }
        }    
        return new String(keyWord);
    }

}

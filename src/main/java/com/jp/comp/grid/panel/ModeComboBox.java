/*
 * Combo box that offers a blank entry plus Ascending and Descending, and converts between that
 * choice and an integer mode code. getMode and setMode are inverse mappings: 1 means Ascending, 2
 * means Descending, and the blank first entry stands for any other code.
 */
package com.jp.comp.grid.panel;

import javax.swing.JComboBox;

class ModeComboBox extends JComboBox
{
    private final ColumnPanel columns;
    private static final String[] MODE_ITEMS;
    
    public ModeComboBox(final ColumnPanel columns) {
        // The entries in display order are null, MODE_ITEMS[1] and MODE_ITEMS[0]. Index 0 is
        // therefore the blank choice, and Ascending is listed before Descending.
        super(new Object[] { null, ModeComboBox.MODE_ITEMS[1], ModeComboBox.MODE_ITEMS[0] });
        this.columns = columns;
    }
    
    public int getMode() {
        // Returns 3 when the blank entry is chosen. A non-null item that is not Ascending is read
        // as Descending, which gives 2.
        int n = 3;
        if (this.getSelectedItem() != null) {
            if (this.getSelectedItem().equals(ModeComboBox.MODE_ITEMS[1])) {
                n = 1;
                if (!AbstractGridPanel.testMode) {
                    return n;
                }
            }
            n = 2;
        }
        return n;
    }
    
    public void setMode(final int n) {
        final boolean b = AbstractGridPanel.testMode;
        // Any code other than 1 or 2, such as 0 or 3, selects the blank entry at index 0.
        switch (n) {
            case 1: {
                this.setSelectedItem(ModeComboBox.MODE_ITEMS[1]);
                if (b) {
                    break;
                }
                return;
            }
            case 2: {
                break;
            }
            default: {
                this.setSelectedIndex(0);
                return;
            }
        }
        this.setSelectedItem(ModeComboBox.MODE_ITEMS[0]);
        if (!b) {
            return;
        }
        this.setSelectedIndex(0);
    }
    
    static {
        // MODE_ITEMS holds Descending at 0 and Ascending at 1. The constructor and both mode
        // methods index this array directly, so swapping the two would invert the mode codes.
        final String[] items = new String[2];
        items[0] = "Descending";
        items[1] = "Ascending";
        MODE_ITEMS = items;
    }
    
    // XOR-decodes an obfuscated string literal; the first character is always processed
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            ++i;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}

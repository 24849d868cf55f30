/*
 * Right-aligned label that shows values through a lazily created default-locale number format.
 */
package com.jp.comp.grid;

import java.text.NumberFormat;

/**
 * Right aligned cell label that formats numbers.
 */
public class NumberCellLabel extends RightAlignedLabel {

    public NumberCellLabel() {
        super();
    }

    NumberFormat formatter;

    public void formatValue(Object obj) {
        if(formatter == null) {
            formatter = NumberFormat.getInstance();
        }
        // Null becomes empty text; a non-number makes NumberFormat throw.
        setText(obj != null ? formatter.format(obj) : "");
    }
}

/*
 * Cell formatter for whole numbers in the default locale, sharing one integer NumberFormat among
 * all instances.
 */
package com.jp.comp.grid;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

public class IntegerFormatter implements CellFormatter {

    protected static final NumberFormat format = NumberFormat.getIntegerInstance();


    @Override
    public boolean matches(String text, CellContext context, int index) {
        ParsePosition position = new ParsePosition(0);
        // The integer format stops parsing at a decimal separator, so "3.5" ends at index 1 of 3
        // and does not match.
        return format.parse(text, position) != null && position.getIndex() == text.length();
    }

    @Override
    public String format(String text, CellContext context, int index) {
        try {
            // Unlike matches, this parse ignores trailing text, so "3.5" yields 3 and is formatted
            // as "3"; null is returned only when no number starts the text.
            Number number = format.parse(text);
            return format.format(number);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public String describe(CellContext context, int index) {
        return format.format(1);
    }

}

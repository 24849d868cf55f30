package com.jp.comp.grid;

import java.text.NumberFormat;
import java.text.ParseException;

public class IntegerFormatter implements CellFormatter {

    protected static final NumberFormat format = NumberFormat.getIntegerInstance();


    @Override
    public boolean matches(String text, CellContext context, int index) {
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public String format(String text, CellContext context, int index) {
        try {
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

package com.jp.comp.grid;

/**
 * Transforms a value into its text as written by a cell formatter; a value
 * the formatter cannot read is left as it is.
 */
public class FormatTransformer implements Transformer {

    protected CellContext context;

    protected int column;

    public FormatTransformer(CellContext context, int column) {
        this.context = context;
        this.column = column;
    }

    public Object apply(Object input) {
        if (input == null) {
            return null;
        }
        String text = context.getFormatter().format(input.toString(), context, column);
        return text != null ? text : input;
    }
}

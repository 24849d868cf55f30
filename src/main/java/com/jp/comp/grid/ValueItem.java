package com.jp.comp.grid;

import java.awt.Color;

/**
 * A colour choice for the indent band of grouped grid rows.
 */
public class ValueItem {

    protected String label;

    protected Color color;

    public ValueItem(String label, Color color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public Color getColor() {
        return color;
    }

    public boolean equals(Object other) {
        return other instanceof ValueItem && ((ValueItem) other).color.equals(color);
    }

    public int hashCode() {
        return color.hashCode();
    }
}

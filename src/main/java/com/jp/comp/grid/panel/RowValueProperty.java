package com.jp.comp.grid.panel;

import java.beans.PropertyDescriptor;

import com.jp.comp.grid.GridRow;

import dev.BeanProperty;

/**
 * The "value" property of a condition in a GridEditPanel: shown the way
 * its option reads it.
 */
public class RowValueProperty implements BeanProperty
{
    protected GridEditPanel panel;

    public RowValueProperty()
    {
    }

    public void bindDescriptor(Object context, PropertyDescriptor descriptor)
    {
        panel = (GridEditPanel) context;
    }

    public Object getValue(Object bean)
    {
        return panel.getCellValue((GridRow) bean);
    }

    public void setValue(Object bean, Object value)
    {
        ((GridRow) bean).setValue(value != null ? value.toString() : null);
    }
}

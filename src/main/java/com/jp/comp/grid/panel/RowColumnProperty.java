package com.jp.comp.grid.panel;

import java.beans.PropertyDescriptor;

import com.jp.comp.grid.GridRow;

import dev.BeanProperty;

/**
 * The "column" property of a condition in a GridEditPanel: shown as the
 * header of the column.
 */
public class RowColumnProperty implements BeanProperty
{
    protected GridEditPanel panel;

    public RowColumnProperty()
    {
    }

    public void bindDescriptor(Object context, PropertyDescriptor descriptor)
    {
        panel = (GridEditPanel) context;
    }

    public Object getValue(Object bean)
    {
        return panel.grid.getModelColumn(((GridRow) bean).getColumn()).getHeaderValue();
    }

    public void setValue(Object bean, Object value)
    {
        ((GridRow) bean).setColumn(((Integer) value).intValue());
    }
}

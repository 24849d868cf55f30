package com.jp.comp.grid.panel;

import java.beans.PropertyDescriptor;

import com.jp.comp.grid.ConditionType;
import com.jp.comp.grid.GridRow;

import dev.BeanProperty;

/**
 * The "type" property of a condition in a GridEditPanel: shown as the
 * condition type, with the option that reads the value.
 */
public class RowTypeProperty implements BeanProperty
{
    public RowTypeProperty()
    {
    }

    public void bindDescriptor(Object context, PropertyDescriptor descriptor)
    {
    }

    public Object getValue(Object bean)
    {
        GridRow row = (GridRow) bean;
        return row.getOption() != null ? row.getType() + " (" + row.getOption() + ")" : row.getType().toString();
    }

    public void setValue(Object bean, Object value)
    {
        ((GridRow) bean).setType((ConditionType) value);
    }
}

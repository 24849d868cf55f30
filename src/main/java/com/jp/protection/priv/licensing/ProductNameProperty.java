/*
 * Bean property returning the name of the Product captured in bindDescriptor. getValue ignores its
 * argument, so bindDescriptor must run first.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.priv.products.Product;

import dev.BeanProperty;

import java.beans.PropertyDescriptor;

public class ProductNameProperty implements BeanProperty {
    protected Product product;

    public Object getValue(Object bean) {
        return product.getName();
    }

    public void setValue(Object object, Object value) {
    }

    public void bindDescriptor(Object bean, PropertyDescriptor descriptor) {
        this.product = (Product) bean;
    }
}

/*
 * Read-only bean property that resolves a License's product edition ID to that edition's name,
 * using the Product captured by bindDescriptor, so bindDescriptor must run before getValue.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;

import dev.BeanProperty;

import java.beans.PropertyDescriptor;

public class ProductEditionNameProperty implements BeanProperty {
    protected Product product;

    public Object getValue(Object bean) {
        License license = (License) bean;
        String editionName = null;

        // Null is returned when the license has no edition or the bound product has none with that
        // ID.
        if (license.getProductEdition() != null) {
            if (product.getProductEdition(license.getProductEdition()) != null)
                editionName = product.getProductEdition(license.getProductEdition()).getName();
        }
        return editionName;
    }

    public void setValue(Object object, Object value) {
    }

    public void bindDescriptor(Object bean, PropertyDescriptor descriptor) {
        this.product = (Product) bean;
    }
}

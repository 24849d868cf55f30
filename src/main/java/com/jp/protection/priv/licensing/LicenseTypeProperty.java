/*
 * Read-only bean property giving a License's type as the name LicenseImpl maps it to. The bean
 * must be a License, and setValue and bindDescriptor do nothing.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import dev.BeanProperty;

import java.beans.PropertyDescriptor;

public class LicenseTypeProperty implements BeanProperty {

    public Object getValue(Object bean) {
        return LicenseImpl.getLicenseTypeName(((License) bean).getLicenseType());
    }

    public void setValue(Object object, Object value) {
    }

    public void bindDescriptor(Object bean, PropertyDescriptor descriptor) {
    }

}

package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorageTest;

public class TemplateRendererTest {

    @Test
    public void templateIsRenderedForAProductWithComputedProperties() {
        Product product = ProductsStorageTest.newProduct();
        Map extra = new HashMap();
        extra.put("orderId", "A-17");
        String text = TemplateRenderer.renderForProduct(extra,
            "Dear ${customer.firstName} ${customer.lastName}, your ${license.licenseTypeName} licence of "
            + "${license.productName} ${license.productEditionName} ${product.majorVersion}.${product.minorVersion} "
            + "(${license.userLicensingModelName}, order ${orderId}) is ${license.licenseNumber?starts_with(\"SAMPLE-\")?c}.",
            product);
        assertEquals("Dear John Smith, your Commercial licence of Editor Professional 2.1 (Standard, order A-17) is true.",
            text);
    }

    @Test
    public void brokenTemplatesReportTheirError() {
        Product product = ProductsStorageTest.newProduct();
        try {
            TemplateRenderer.renderForProduct(null, "Hello ${customer.firstName", product);
            fail("syntax error");
        } catch (RuntimeException e) {
            assertEquals(true, e.getMessage().indexOf("line 1") >= 0);
        }
        try {
            TemplateRenderer.renderForProduct(null, "Hello ${customer.nickName}", product);
            fail("unknown property");
        } catch (RuntimeException e) {
            assertEquals(true, e.getMessage().indexOf("customer.nickName") >= 0);
        }
    }
}

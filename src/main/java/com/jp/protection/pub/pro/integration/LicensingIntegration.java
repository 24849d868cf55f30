package com.jp.protection.pub.pro.integration;

/**
 * Marks the objects that take part in the integration with a licensing facade.
 */
public interface LicensingIntegration {
}

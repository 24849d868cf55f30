/*
 * Combines the public licensing integration contract with receiving a protection context.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.pro.integration.LicensingIntegration;

public interface LicensingListener extends LicensingIntegration, ContextListener{

}

/*
 * Supplies LicenseProtector as the license host, using the settings constructor when settings are
 * given and the reader-only constructor when settings is null.
 */
package com.jp.protection.pub.pro;

import com.jp.protection.pub.LicenseFactory;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProtectionSettings;

public class ProFactory extends LicenseFactory {

	@Override
	protected LicenseHost createLicenseHost(LicenseReader reader, ProtectionSettings settings) {
		return settings != null ? new LicenseProtector(reader, settings) : new LicenseProtector(reader);
	}

}

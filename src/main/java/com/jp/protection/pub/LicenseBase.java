package com.jp.protection.pub;

import java.util.Date;

/**
 * The fields that describe a license: its number, type and options, its
 * dates, the licensed product and the number of copies.
 */
public interface LicenseBase {

	String getLicenseNumber();

	int getLicenseType();

	int getLicenseOptions();

	Date getLicenseIssueDate();

	Date getLicenseExpireDate();

	String getProduct();

	String getProductEdition();

	int getProductMajorVersion();

	int getProductMinorVersion();

	int getNumberCopies();

	int getGracePeriod();

	int getUserLicensingModel();
}

/*
 * Turns the parent formatter's Number result into an int and formats it with
 * LicenseImpl.formatValue.
 */
package com.jp.protection;

import com.jp.protection.pub.LicenseImpl;

public class IntLicenseConverter extends ValueFormatter {
	@Override
	public Object format(Object value) {
		Number number = (Number)super.format(value);
		return LicenseImpl.formatValue(number.intValue());
	}
}

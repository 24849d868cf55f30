/*
 * Formats a License's non-reserved properties as one string of quoted pairs, such as 'seats'='5',
 * 'site'='north', skipping names that LicenseSerializer reports as reserved. One buffer field is
 * cleared and reused on each call, so an instance must not format from two threads at once; each
 * call returns a new String.
 */
package com.jp.protection;

import com.jp.protection.pub.License;

import java.util.Iterator;

/** <p>
 *  The LicenseSummaryFormatter class formats the non-reserved properties of a License as a string.</p>
 */
public class LicenseSummaryFormatter extends ValueFormatter {
	protected StringBuffer buffer = new StringBuffer();
	
	@Override
	public Object format(Object o) {
		boolean flag = LicenseSerializer.skipFlag;
		buffer.setLength(0);
		final License license = (License)o;
		final Iterator namesIterator = license.getPropertyNames().iterator();
		while (namesIterator.hasNext()) {
			final String pname = (String) namesIterator.next();
			if (!LicenseSerializer.isReservedName(pname)) {
				if (buffer.length() > 0)
					buffer.append(decodedStrings[1]);
				buffer.append("'");
				buffer.append(pname);
				buffer.append(decodedStrings[0]);
				buffer.append("'");
				buffer.append(license.getProperty(pname, ""));
				buffer.append("'");
			}
			// Shares LicenseSerializer.skipFlag: when it is set, only the first property name is
			// examined.
			if (flag) break;
		}
		return buffer.toString();
	}

	// utility data

	private static final String[] decodedStrings = {"'=", ", "};
}

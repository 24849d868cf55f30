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
			if (flag) break;
		}
		return buffer.toString();
	}

	// utility data

	private static final String[] decodedStrings = new String[2];

	static {
		{
			final char[] cryptedChars = "".toCharArray();
			{
				{
					int n = 0;
					char[] chars = cryptedChars;
					int length = cryptedChars.length;
					boolean flag;
					if (length <= 1)
						flag = false;
					else
						flag = true;
					do {
						if (!flag)
							while (true) {
								chars[n] ^=
									n % 5 == 0 ? 19 :
										n % 5 == 1 ? 16 :
											n % 5 == 2 ? 38 :
												n % 5 == 3 ? 30 :
													61;
								n++;
								if (length != 0)
									break;
							 }
						if (length <= n) {
							decodedStrings[0] = new String(cryptedChars).intern();
							break;
						}
						flag = false;
					} while (true);
				}
			}
		 }
		{
			final char[] cryptedChars = "".toCharArray();
			{
				{
					int n = 0;
					char[] chars = cryptedChars;
					int length = cryptedChars.length;
					boolean flag;
					if (length <= 1)
						flag = false;
					else
						flag = true;
					do {
						if (!flag)
							while (true) {
								chars[n] ^=
									n % 5 == 0 ? 19 :
										n % 5 == 1 ? 16 :
											n % 5 == 2 ? 38 :
												n % 5 == 3 ? 30 :
													61;
								n++;
								if (length != 0)
									break;
							 }
						if (length <= n) {
							decodedStrings[1] = new String(cryptedChars).intern();
							break;
						}
						flag = false;
					} while (true);
				}
			}
		 }
	}
}

/*
 * Implements CharArrayMatcher by checking whether a character buffer holds exactly the characters
 * of a fixed stored string.
 */
package dev.gui.pane;

import java.util.Arrays;

class SecretMatcher implements CharArrayMatcher {

	private static final String secret = "";

	public boolean matches(char[] buf) {
		// Arrays.equals compares the lengths and then each char in order, and a null buffer gives
		// false.
		return Arrays.equals(buf, secret.toCharArray());
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 86;
					break;
				case 3:
					key = 81;
					break;
				default:
					key = 16;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}

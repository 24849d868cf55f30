package dev;

/**
 * Base64 encoding in MIME format (lines of 76 characters, separated by "\n").
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(data);
	}

	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}

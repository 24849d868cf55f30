package dev;

/**
 * Bit flag helpers.
 */
public class Flags {

	/**
	 * Returns true if all bits of the mask are set in flags.
	 */
	public static boolean isSet(int flags, int mask) {
		return (flags & mask) == mask;
	}

	/**
	 * Same as {@link #isSet(int, int)}.
	 */
	public static boolean hasFlag(int flags, int mask) {
		return isSet(flags, mask);
	}

	/**
	 * Returns flags with the bits of the mask set or cleared.
	 */
	public static int set(int flags, int mask, boolean on) {
		return on ? flags | mask : flags & ~mask;
	}
}

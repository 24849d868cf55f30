package dev;

/**
 * Unchecked exception thrown when a licensing service call fails; it keeps
 * the exception that caused it.
 */
public class LicensingException extends RuntimeException {
	static final long serialVersionUID = -3146390238211596187L;

	public LicensingException(Throwable nested) {
		super(nested != null ? nested.getMessage() : null, nested);
	}

	public Throwable getNestedException() {
		return getCause();
	}
}

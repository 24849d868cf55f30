package com.jp.protection;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the work of the server-side licensing kit through java.util.logging:
 * the steps it enters and leaves, warnings and errors.
 */
public class ProtectionRegistry {

	protected Logger logger = Logger.getLogger("com.jp.protection");

	public void enter(String className, String method) {
		logger.entering(className, method);
	}

	public void exit(String className, String method) {
		logger.exiting(className, method);
	}

	public void warn(String message) {
		logger.warning(message);
	}

	public void error(String message) {
		logger.severe(message);
	}

	public void error(String message, Throwable cause) {
		logger.log(Level.SEVERE, message, cause);
	}
}

package com.jp.protection.pub;

/**
 * Handles the requests of a reader for a new or updated license.
 */
public interface LicenseRequestHandler extends LicenseReaderView {
}

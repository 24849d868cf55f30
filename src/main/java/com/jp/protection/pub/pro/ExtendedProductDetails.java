package com.jp.protection.pub.pro;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.TreeSet;

/**
 * Product details that read the hardware ids from the network interfaces
 * themselves (Java 6 and later) rather than from a system command.
 */
public class ExtendedProductDetails extends ProductDetails {

	public ExtendedProductDetails(LicenseProtector owner) {
		super(owner);
	}

	/** Adds the addresses of all network interfaces that have a 6-byte hardware address. */
	protected void readHardwareIds(TreeSet ids) throws IOException {
		Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
		while (interfaces != null && interfaces.hasMoreElements()) {
			byte[] address = ((NetworkInterface) interfaces.nextElement()).getHardwareAddress();
			if (address != null && address.length == 6) {
				addHardwareId(ids, toAddress(address));
			}
		}
	}
}

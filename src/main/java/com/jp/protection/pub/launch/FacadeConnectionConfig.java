package com.jp.protection.pub.launch;

import java.io.Serializable;

/**
 * The connection to a licensing facade that a launcher configuration
 * names; copied with the configuration.
 */
public class FacadeConnectionConfig implements Serializable, Cloneable {

	public static final long serialVersionUID = 1L;

	/** Name the wizards look the facade up by. */
	protected String fName;

	/** URL of the licensing web service, or the configuration file of the provider class. */
	protected String fURL;

	/** Class of the IntegrationStatus provider; null for the licensing web service. */
	protected String fProviderClass;

	protected String fLogin;

	protected String fPassword;

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		fName = name;
	}

	public String getURL() {
		return fURL;
	}

	public void setURL(String url) {
		fURL = url;
	}

	public String getProviderClass() {
		return fProviderClass;
	}

	public void setProviderClass(String providerClass) {
		fProviderClass = providerClass;
	}

	public String getLogin() {
		return fLogin;
	}

	public String getPassword() {
		return fPassword;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}

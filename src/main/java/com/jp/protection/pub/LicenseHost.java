package com.jp.protection.pub;

import com.jp.protection.LicenseSerializer;

import dev.util.StringUtil;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Checks the license a reader reads for a product and version: the product
 * and version must match, an expiry date holds until the end of its grace
 * period, a usage limit allows that many runs (the count is kept in the
 * secret storages). The check leaves the license in a state (2 valid,
 * 3 expired, 4 invalid), tells the listeners which features the state
 * supports and reports the outcome as an event.
 * <p>
 * Events: 1 no license, 2 valid, 3 expired, 4 invalid, 5 activation needed,
 * 6 activation key outdated, 7 lock failed.
 */
public class LicenseHost implements LicenseManager {

	static ResourceBundle messages = ResourceBundle.getBundle("com.jp.protection.pub.resources.LicenseHost");

	protected Vector listeners;

	protected LicenseReader reader;

	protected DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/** The view consulted when an activation key or lock cannot be used. */
	protected LicenseHostView validator;

	protected LicenseVerifier verifier;

	protected SecretStorage[] secretStorages;

	protected License license;

	protected boolean debug;

	private boolean useCounted;

	public LicenseHost() {
	}

	public LicenseHost(LicenseReader reader) {
		setReader(reader);
	}

	public LicenseHost(LicenseReader reader, LicenseListener listener) {
		this(reader);
		addLicenseListener(listener);
	}

	public LicenseReader getLicenseReader() {
		return reader;
	}

	public void setReader(LicenseReader reader) {
		this.reader = reader;
		license = null;
	}

	public void setLicenseHostView(LicenseHostView view) {
		validator = view;
	}

	/** Sets the verifier a valid license must pass, for instance the acceptance of the license text. */
	public void setLicenseVerifier(LicenseVerifier verifier) {
		this.verifier = verifier;
	}

	/** Returns the secret storages; by default one file storage in the user's home. */
	public SecretStorage[] getSecretStorages() {
		if (secretStorages == null) {
			secretStorages = new SecretStorage[] {new FileSecretStorage.Provider().create()};
		}
		return secretStorages;
	}

	public void setSecretStorages(SecretStorage[] secretStorages) {
		this.secretStorages = secretStorages;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
		if (reader != null) {
			reader.setDebug(debug);
		}
	}

	protected void logError(Exception e) {
		if (debug) {
			e.printStackTrace();
		}
	}

	public synchronized void addLicenseListener(LicenseListener listener) {
		Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
		if (!v.contains(listener)) {
			v.addElement(listener);
			listeners = v;
		}
	}

	/** Returns the license last read, or null. */
	public License getLicense() {
		return license;
	}

	public License getLicense(boolean force) {
		return readLicense(force);
	}

	public License getLicenseInfo(boolean force) {
		return readLicense(force);
	}

	/** Reads the license if there is none yet or if forced; returns it, or null if there is none or it is refused. */
	public License readLicense(boolean force) {
		if (force || license == null) {
			license = reader != null ? reader.readLicense() : null;
		}
		return license;
	}

	/**
	 * Checks the license for the product and its major version and revision.
	 * A forced check reads the license again, and so does each check after a
	 * view saved a new license.
	 */
	public void check(String product, int version, int revision, boolean force) {
		while (true) {
			try {
				checkLicense(product, version, revision, force);
				return;
			} catch (LicenseOutdatedException e) {
				force = true;
			}
		}
	}

	private void checkLicense(String product, int version, int revision, boolean force) {
		LicenseImpl l = (LicenseImpl) readLicense(force);
		if (l == null) {
			handleLicenseEvent(null, 1);
			return;
		}
		if (validateLicense(l, product, version, revision)) {
			handleActivation(l, product, version, revision);
			if (l.getLicenseState() == 2) {
				handleLock(l, product, version, revision);
			}
			if (l.getLicenseState() == 2 && verifier != null && !verifier.verify(this)) {
				l.updateState(4);
			}
		} else if (l.getLicenseState() == 2) {
			l.updateState(4);
		}
		updateFeatures(l);
		handleLicenseEvent(l, l.getLicenseState());
	}

	/**
	 * Checks product, version, expiry and uses, and sets the state to 2, 3
	 * (expired or no uses left) or 4 (not for this product or version).
	 */
	protected boolean validateLicense(LicenseImpl license, String product, int version, int revision) {
		if (!StringUtil.equalsNullSafe(product, license.getProduct())
				|| version != license.getProductMajorVersion()
				|| revision > license.getProductMinorVersion()) {
			license.updateState(4);
			return false;
		}
		Date expiration = getExpirationDate(true);
		if (expiration != null && System.currentTimeMillis() > expiration.getTime()) {
			license.updateState(3);
			return false;
		}
		license.updateState(2);
		if (!consumeUse(license)) {
			license.updateState(3);
			return false;
		}
		return true;
	}

	/** Checks the activation of a valid license; a license that fails it becomes invalid. */
	protected void handleActivation(LicenseImpl license, String product, int version, int revision) {
		if (!checkActivation(license)) {
			license.updateState(4);
		}
	}

	/** Checks the lock of a valid license; a license that fails it becomes invalid. */
	protected void handleLock(LicenseImpl license, String product, int version, int revision) {
		if (!checkLock(license)) {
			license.updateState(4);
		}
	}

	/** The base host activates no licenses; hosts with activation keys override this. */
	protected boolean checkActivation(LicenseImpl license) {
		return true;
	}

	/** The base host locks no licenses; hosts with a license server override this. */
	protected boolean checkLock(LicenseImpl license) {
		return true;
	}

	/** Reports the outcome of a check to the listeners. */
	protected void handleLicenseEvent(LicenseImpl license, int event) {
		if (listeners != null) {
			Vector v = listeners;
			for (int i = 0; i < v.size(); i++) {
				((LicenseListener) v.elementAt(i)).onEvent(this, license, event);
			}
		}
	}

	/** Tells the listeners which features the license state supports. */
	protected void updateFeatures(License license) {
		Iterator i = license.getProductFeatureNames().iterator();
		while (i.hasNext()) {
			String feature = (String) i.next();
			notifyListenersFeature(this, license, feature, isFeatureSupported(license, feature));
		}
	}

	protected void notifyListenersFeature(LicenseHost host, License license, String feature, boolean supported) {
		if (listeners != null) {
			Vector v = listeners;
			for (int i = 0; i < v.size(); i++) {
				((LicenseListener) v.elementAt(i)).onFeature(host, license, feature, supported);
			}
		}
	}

	/** Tells whether the checked license supports the feature in its state. */
	public boolean isFeatureSupported(String feature) {
		return license != null && isFeatureSupported(license, feature);
	}

	/**
	 * Tells whether the license supports the feature in its state: a valid
	 * or expired commercial license (type 3) uses columns 0 and 2, a valid
	 * or expired evaluation (types 1 and 2) columns 1 and 3, an invalid
	 * license column 4.
	 */
	protected boolean isFeatureSupported(License license, String feature) {
		int state = license.getLicenseState();
		int type = license.getLicenseType();
		int column = -1;
		if (state == 2 || state == 3) {
			if (type == 3) {
				column = state == 2 ? 0 : 2;
			} else if (type == 1 || type == 2) {
				column = state == 2 ? 1 : 3;
			}
		} else if (state == 4) {
			column = 4;
		}
		return column != -1 && license.isProductFeatureSupported(feature, column);
	}

	/**
	 * Counts a use of a license with a usage limit, once per host. Refuses the
	 * license when its uses, the limit and the extra uses of its usage grace
	 * period, are used up; tells the listeners when only extra uses are left.
	 */
	protected boolean consumeUse(License license) {
		if (license.getUsageLimit() < 0) {
			return true;
		}
		int remaining = remainingUses(license);
		if (remaining <= 0) {
			return false;
		}
		if (!useCounted) {
			setUsageCount(license, getUsageCount(license) + 1);
			useCounted = true;
		}
		int extra = getUsageGracePeriod(license);
		if (remaining <= extra) {
			notifyListenersGrace(this, license, remaining);
		}
		return true;
	}

	protected void notifyListenersGrace(LicenseHost host, License license, int value) {
		if (listeners != null) {
			Vector v = listeners;
			for (int i = 0; i < v.size(); i++) {
				((LicenseListener) v.elementAt(i)).onGrace(host, license, value);
			}
		}
	}

	/** Returns the uses left, or -1 if the license does not limit them. */
	public int remainingUses(License license) {
		int limit = license.getUsageLimit();
		if (limit < 0) {
			return -1;
		}
		return Math.max(0, limit + getUsageGracePeriod(license) - getUsageCount(license));
	}

	private int getUsageGracePeriod(License license) {
		String value = license.getProperty(LicenseImpl.USAGE_GRACE_PERIOD_PROPERTY, null);
		return StringUtil.isBlank(value) ? 0 : Integer.parseInt(value.trim());
	}

	protected static String getUsageKey(License license) {
		return "usage." + license.getLicenseNumber();
	}

	protected int getUsageCount(License license) {
		return readInt(getUsageKey(license), true, 0L, false);
	}

	protected void setUsageCount(License license, int count) {
		writeValue(getUsageKey(license), String.valueOf(count));
	}

	/**
	 * Returns the expiry date of the license at the end of its day, moved by
	 * the grace period if asked; null if the license does not expire.
	 */
	public Date getExpirationDate(boolean includeGrace) {
		if (license == null || license.getLicenseExpireDate() == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(license.getLicenseExpireDate());
		if (includeGrace && license.getGracePeriod() > 0) {
			cal.add(Calendar.DATE, license.getGracePeriod());
		}
		return LicenseSerializer.setEndOfDay(cal);
	}

	/** Returns the first value stored under the key, or defaultValue. */
	public String readValue(String key, String defaultValue) {
		SecretStorage[] storages = getSecretStorages();
		for (int i = 0; i < storages.length; i++) {
			String value = storages[i].getValue(key);
			if (value != null) {
				return value;
			}
		}
		return defaultValue;
	}

	/** Stores the value in every secret storage; null removes it. */
	public void writeValue(String key, String value) {
		SecretStorage[] storages = getSecretStorages();
		for (int i = 0; i < storages.length; i++) {
			storages[i].setValue(key, value);
		}
	}

	/**
	 * Reads a number from the secret storages.
	 *
	 * @param highest take the highest value of all storages rather than the first
	 * @param failOnError throw on a value that is not a number rather than skip it
	 */
	protected int readInt(String key, boolean highest, long defaultValue, boolean failOnError) {
		Long result = null;
		SecretStorage[] storages = getSecretStorages();
		for (int i = 0; i < storages.length && (highest || result == null); i++) {
			String value = storages[i].getValue(key);
			if (value != null) {
				try {
					long number = Long.parseLong(value.trim());
					if (result == null || number > result.longValue()) {
						result = new Long(number);
					}
				} catch (NumberFormatException e) {
					if (failOnError) {
						throw e;
					}
					logError(e);
				}
			}
		}
		return (int) (result != null ? result.longValue() : defaultValue);
	}

	/**
	 * Reads a date, stored as milliseconds, from the secret storages.
	 *
	 * @param earliest take the earliest date of all storages rather than the first
	 * @param failOnError throw on a value that is not a date rather than skip it
	 */
	protected Date readDate(String key, boolean earliest, Date defaultValue, boolean failOnError) {
		Date result = null;
		SecretStorage[] storages = getSecretStorages();
		for (int i = 0; i < storages.length && (earliest || result == null); i++) {
			String value = storages[i].getValue(key);
			if (value != null) {
				try {
					Date date = new Date(Long.parseLong(value.trim()));
					if (result == null || date.before(result)) {
						result = date;
					}
				} catch (NumberFormatException e) {
					if (failOnError) {
						throw e;
					}
					logError(e);
				}
			}
		}
		return result != null ? result : defaultValue;
	}

	/** Returns the text the host's codes are derived from: the product's decrypt key. */
	protected String getKeySource() {
		byte[] key = reader != null ? reader.getDecryptKeyBytes() : null;
		return key != null ? LicenseSerializer.bytesToString(key) : "";
	}

	/** Tells whether the license is valid, so that it can be deactivated. */
	public boolean isDeactivatable() {
		return license != null && license.getLicenseState() == 2;
	}

	/** Describes the state of the license, or why there is none. */
	public String getStatusText(License license) {
		if (license == null) {
			String error = reader != null ? reader.getErrorMessage() : null;
			return error != null ? error : messages.getString("status.none");
		}
		switch (license.getLicenseState()) {
		case 2: {
			Date expiration = getExpirationDate(true);
			String text = expiration != null
					? MessageFormat.format(messages.getString("status.validUntil"), new Object[] {dateFormat.format(expiration)})
					: messages.getString("status.valid");
			int remaining = remainingUses(license);
			if (remaining >= 0) {
				text += MessageFormat.format(messages.getString("status.usesLeft"), new Object[] {new Integer(remaining)});
			}
			return text;
		}
		case 3: {
			if (remainingUses(license) == 0) {
				return messages.getString("status.noUsesLeft");
			}
			Date expiration = getExpirationDate(true);
			return MessageFormat.format(messages.getString("status.expired"), new Object[] {expiration != null ? dateFormat.format(expiration) : ""});
		}
		case 4:
			return messages.getString("status.invalid");
		case 5:
			return messages.getString("status.deactivated");
		default:
			return messages.getString("status.unchecked");
		}
	}

	public String getLicenseLabel(License license) {
		if (license == null) {
			return getStatusText(null);
		}
		return MessageFormat.format(messages.getString("label"), new Object[] {
				LicenseImpl.licenseTypeName(license.getLicenseType()), license.getLicenseNumber(), getStatusText(license)});
	}

	/** Releases the host: it forgets its listeners and license. */
	public void dispose() {
		listeners = null;
		license = null;
	}
}

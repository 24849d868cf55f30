/*
 * Converts License objects to and from flat string Properties, and supplies related static
 * helpers: prefixed map copying, feature-flag encoding, number lists, hex address formatting,
 * day-boundary dates, customer fields, MD5 hex and runtime environment checks. storeLicense writes
 * the scalar fields, then features as indexed "feature[i]" entries, then the property list through
 * PropertyStore; loadLicense reads them back in the same order into a LicenseImpl. Many methods
 * copy the static skipFlag into a local at entry and, when it is true, stop their loops after the
 * first pass. storeLicense and loadLicense can change skipFlag and BasicAction.stateFlag, so that
 * shared state carries from one call to the next. Several helpers come in write/read pairs whose
 * string formats must stay in step.
 */
package com.jp.protection;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import com.talrito.PropertyStore;
import dev.Customer;
import dev.gui.actions.BasicAction;
import dev.util.PropertiesUtil;
import dev.util.StringUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.prefs.Preferences;

/**
 * This class converts a License to and from a Properties.
 */
public class LicenseSerializer {
	/**
	 * Literal strings used elsewhere by index: 0 is the start of indexed feature keys, 1 to 11 are
	 * customer property names, 12 is the preferences node suffix, 13 the digest algorithm, 14 to
	 * 19 the parts of the forbidden-file check, 20 and 21 system property names, and 22 and 23
	 * separators. Reordering or inserting entries shifts every lookup by index.
	 */
	private static final String[] keyStrings = {
    "feature[",
    "customer.country",
    "customer.phone",
    "customer.email",
    "customer.zip",
    "customer.company",
    "customer.address",
    "customer.firstName",
    "customer.title",
    "customer.state",
    "customer.lastName",
    "customer.city",
    "/protection",
    "MD5",
    ": this file is not allowed",
    "(?i).*crack.*\\.jar",
    "; remove it and start the program again.",
    "javassist.jar",
    "asm.jar",
    "bcel.jar",
    "java.ext.dirs",
    "java.version",
    "\\.",
    ", ",
	};
	
	/**
	 * Property names under which storeLicense writes each License field and loadLicense reads it
	 * back; renaming one leaves properties stored under the old name unread for that field.
	 */
	public static final String userLicensingModelKey = "userLicensingModel";
	
    public static final String licenseNumberKey = "licenseNumber";
	public static final String productKey = "product";
	public static final String majorVersionKey = "productMajorVersion";
	public static final String minorVersionKey = "productMinorVersion";
	
    /**
     * Encodes one supported feature level in storeFeatures; loadFeatures treats anything other
     * than exactly this string as false.
     */
    public static final String trueMarker = "1";
	
	public static final String gracePeriodKey = "gracePeriod";	
	public static final String propertyListKey = "property";
	public static final String productEditionKey = "productEdition";
    public static final String expireDateKey = "licenseExpireDate";
    /**
     * addPrefixedEntries adds this prefix, and extractCustomEntries requires and removes it, so
     * "custom.owner" maps back to "owner".
     */
    public static final String customPrefix = "custom.";
    /**
     * Written only when the license has at least one feature; loadFeatures treats its absence as
     * zero features.
     */
    public static final String productFeatureCountKey = "feature.count";
	
	/**
	 * loadFeatures splits at the first occurrence, so a feature name that contains this character
	 * would be cut short on reading.
	 */
	public static final String featureSeparator = ":";
    public static final String licenseTextKey = "licenseText";
	public static final String licenseOptionsKey = "licenseOptions";
	/**
	 * Used by writeFeatureEntries and readFeatureEntries, so "feature.print" strips to "print".
	 */
	public static final String featurePrefix = "feature.";
	public static final String issueDateKey = "licenseIssueDate";
	public static final String auxiliaryKey = "auxiliary";
	public static final String falseMarker = "0";
	public static final String numberCopiesKey = "numberCopies";
	
	public static final String licenseTypeKey = "licenseType";
	
	public static final String reservedKey = "reserved";
	public static final String extraKey = "extra";

	public static final String emptyName = "";
	public static final String emptyValue = "";
	public static final String emptyText = "";
	public static final String emptyPrefix = "";
	public static final String emptySuffix = "";

    /**
     * Holds seven fixed names plus the eleven customer keys; isReservedName checks membership, and
     * LicenseSummaryFormatter leaves these names out.
     */
    private static final Set reservedNames = new HashSet();
	static {
		reservedNames.add("activationKey");
		reservedNames.add("activationGracePeriod");
		reservedNames.add("lockGracePeriod");
		reservedNames.add("usageLimit");
		reservedNames.add("usageGracePeriod");
		reservedNames.add("usageCounterLimit");
		reservedNames.add("provideUserInfo");
		reservedNames.add(keyStrings[7]);
		reservedNames.add(keyStrings[10]);
		reservedNames.add(keyStrings[8]);
		reservedNames.add(keyStrings[5]);
		reservedNames.add(keyStrings[2]);
		reservedNames.add(keyStrings[3]);
		reservedNames.add(keyStrings[6]);
		reservedNames.add(keyStrings[11]);
		reservedNames.add(keyStrings[4]);
		reservedNames.add(keyStrings[9]);
		reservedNames.add(keyStrings[1]);
	}
	
	/** When set, loops stop after their first pass. */
	public static boolean skipFlag;

	/** Stores the license in the properties. */
	public static void storeLicense(License l, Properties p) {
        // The value at entry is kept so the final step can set skipFlag relative to it.
        boolean flag = skipFlag;
		// Nullable fields (number, dates, product, edition, text) are written only when set, and
		// loadLicense tolerates their absence. The numeric fields are always written because
		// loadLicense parses most of them without a default.
		if (l.getLicenseNumber() != null) {
			p.setProperty(licenseNumberKey, l.getLicenseNumber());
		}
        p.setProperty(licenseTypeKey, String.valueOf(l.getLicenseType()));
		p.setProperty(licenseOptionsKey, String.valueOf(l.getLicenseOptions()));
		if (l.getLicenseIssueDate() != null) {
			// Dates are stored as milliseconds since the epoch, so loadLicense restores the exact
			// instant.
			p.setProperty(issueDateKey,
				String.valueOf(l.getLicenseIssueDate().getTime()));
        }
		if (l.getLicenseExpireDate() != null) {
			p.setProperty(expireDateKey,
				String.valueOf(l.getLicenseExpireDate().getTime()));
        }
		p.setProperty(numberCopiesKey, String.valueOf(l.getNumberCopies()));
		p.setProperty(gracePeriodKey, String.valueOf(l.getGracePeriod()));
		if (l.getProduct() != null) {
			p.setProperty(productKey, l.getProduct());
        }
		if (l.getProductEdition() != null) {
			p.setProperty(productEditionKey, l.getProductEdition());
        }
        p.setProperty(majorVersionKey, String.valueOf(l.getProductMajorVersion()));
		p.setProperty(minorVersionKey, String.valueOf(l.getProductMinorVersion()));
		if (l.getLicenseText() != null) {
			p.setProperty(licenseTextKey, l.getLicenseText());
        }
		p.setProperty(userLicensingModelKey, String.valueOf(l.getUserLicensingModel()));
		
		storeFeatures(l, p);
		storePropertyList(l, p);
        // With BasicAction.stateFlag set, skipFlag becomes the opposite of its value at entry,
        // which changes how the loops of later calls behave.
        if (BasicAction.stateFlag) skipFlag = !flag;
	}
    
	
    /** Stores the license's properties as an indexed list. */
	private static void storePropertyList(License l, Properties p) {
        boolean flag = skipFlag;
		// The count is saved first, then a name and a value for each index. loadPropertyList reads
		// back the same layout under the same base name.
		PropertyStore ps = new PropertyStore(p);
		ps.setName(propertyListKey);
		int propertyCount = l.getPropertyNames().size();
		ps.saveIndex(propertyCount);
		int index = 0;
		Iterator iterator = l.getPropertyNames().iterator();
		while (iterator.hasNext()) {
			String name = (String) iterator.next();
			ps.setIndex(index++);
			ps.setProperty("name", name);
			// A property with no value is stored as an empty string.
			ps.setProperty("value", l.getProperty(name, ""));
            if (flag) break;
		}
	}
	/**
	 * Writes each feature under "feature[i]" as its name, a colon, then five comma-separated flags
	 * for levels 0 to 4, with "1" where isProductFeatureSupported is true. For example, "print"
	 * supported at levels 0 and 2 becomes "print:1,0,1,0,0".
	 */
	private static void storeFeatures(License l, Properties p) {
        boolean flag = skipFlag;
		Collection fnames = l.getProductFeatureNames();
		int fsize = fnames.size();
		if (fsize > 0) {
			p.setProperty(productFeatureCountKey, String.valueOf(fsize));
			int i = 0;
			Iterator iterator = fnames.iterator();
			while (iterator.hasNext()) {
				String fname = (String) iterator.next();
				StringBuffer sb = new StringBuffer();
				for (int j = 0; j <= 4; j++) {
					if (j > 0) 
						sb.append(",");
					sb.append(l.isProductFeatureSupported(fname, j)
						? trueMarker : falseMarker);
					if (flag) break;
				}
				// Both inserts go to position 0, so inserting the separator first leaves the name
				// in front of it.
				sb.insert(0, featureSeparator);
				sb.insert(0, fname);
				p.setProperty(keyStrings[0] + i + "]", sb.toString());
				i++;
                if (flag) break;
			}
		}
    }
    
    /** Loads a License from the specified properties. */
	public static void loadLicense(License l, Properties p) {
        boolean flag = skipFlag;
		// The License must be a LicenseImpl because its setters are used; any other implementation
		// fails the cast.
		LicenseImpl li = (LicenseImpl)l;
		li.setLicenseNumber(p.getProperty(licenseNumberKey));
        // License type, number of copies, grace period and both version numbers have no default. A
        // missing or non-numeric entry makes Integer.parseInt throw NumberFormatException, ending
        // the load with earlier fields already set.
        String typeProperty = p.getProperty(licenseTypeKey);
        li.setLicenseType(
			Integer.parseInt(typeProperty));
		// Options default to 0 when absent.
		li.setLicenseOptions(
			Integer.parseInt(p.getProperty(licenseOptionsKey, "0")));
		String issueDateString = p.getProperty(issueDateKey);
		if (issueDateString != null) {
			li.setLicenseIssueDate(
				new Date(Long.parseLong(issueDateString)));
        }
		String expireDateString = p.getProperty(expireDateKey);
		if (expireDateString != null) {
			li.setLicenseExpireDate(
				new Date(Long.parseLong(expireDateString)));
        }
		li.setNumberCopies(
			Integer.parseInt(p.getProperty(numberCopiesKey)));
		li.setGracePeriod(
			Integer.parseInt(p.getProperty(gracePeriodKey)));
        String productString = p.getProperty(productKey);
        li.setProduct(productString);
        String productEditionString = p.getProperty(productEditionKey);
		li.setProductEdition(productEditionString);
        String majorVersionString = p.getProperty(majorVersionKey);
		li.setProductMajorVersion(
			Integer.parseInt(majorVersionString));
        String minorVerString = p.getProperty(minorVersionKey);
        li.setProductMinorVersion(
            Integer.parseInt(minorVerString));
		String licenseTextProperty = p.getProperty(licenseTextKey);
		// A missing text entry passes null to assignLicenseText.
		li.assignLicenseText(licenseTextProperty);
        // A missing licensing model entry defaults to "0".
        String isConcurrentString = String.valueOf(0);
		li.setUserLicensingModel(
			Integer.parseInt(p.getProperty(userLicensingModelKey, isConcurrentString)));

		loadFeatures(li, p);
		loadPropertyList(li, p);
        // With skipFlag set at entry, BasicAction.stateFlag is toggled; storeLicense consults that
        // flag at its end.
        if (flag) BasicAction.stateFlag = !BasicAction.stateFlag;
	}	
	
    /** Loads the indexed property list from the properties. */
	private static void loadPropertyList(LicenseImpl li, Properties p) {
        boolean flag = skipFlag;
		PropertyStore ps = new PropertyStore(p);
		ps.setName(propertyListKey);
		// The count saved by storePropertyList decides how many indexed name and value pairs are
		// read.
		int propertyCount = ps.readStoredIndex();
		for (int i = 0; i < propertyCount; i++) {
			ps.setIndex(i);
			li.addProperty(ps.getProperty("name"), ps.getProperty("value"));            
            if (flag) break;
		}
	}
	
	/**
	 * Reads "feature[i]" entries for each i below feature.count. A single flag after the colon is
	 * stored in the feature map as one Boolean; several are stored as a Boolean array, so
	 * "print:1,0,1,0,0" gives [TRUE, FALSE, TRUE, FALSE, FALSE]. An entry without a colon is
	 * ignored, but a missing entry below the count makes indexOf throw NullPointerException.
	 */
	private static void loadFeatures(LicenseImpl l, Properties p)
		throws NumberFormatException {
        boolean flag = skipFlag;
		int fcount = Integer.parseInt(p.getProperty(productFeatureCountKey, "0"));
		for (int i = 0; i < fcount; i++) {
			String fdata = p.getProperty(keyStrings[0] + i + "]");
			int separatorIndex = fdata.indexOf(featureSeparator);
			if (separatorIndex != -1) {
				String fname = fdata.substring(0, separatorIndex);
				String substring = fdata.substring(
					separatorIndex + featureSeparator.length(),
					fdata.length());
				// split drops trailing empty strings, so "name:" yields one empty flag, read as
				// FALSE.
				String[] featureStrings = substring.split(",");
				Boolean[] fbooleans = new Boolean[featureStrings.length];
                if (fbooleans.length == 1) {
					String singleFeatureString = featureStrings[0];
					l.getFeatureMap().put(fname, singleFeatureString.equals(trueMarker) 
                        ? Boolean.TRUE : Boolean.FALSE);
                    // Without skipFlag this skips the array path. With skipFlag set, the array
                    // path runs too and replaces the single Boolean with a one-element array.
                    if (!flag) continue;
				}
				for (int j = 0; j < featureStrings.length; j++) {
					String featureString = featureStrings[j];
					fbooleans[j] = featureString.equals(trueMarker) 
                        ? Boolean.TRUE : Boolean.FALSE;
                    if (flag) break;
				}
				l.getFeatureMap().put(fname, fbooleans);
			}
            if (flag) break;
		}
	}

    /** Fetches userPreferences with a prefix. */
	public static Preferences userPreferences(String prefix) {
		// The prefix is joined directly to the suffix, so prefix "myapp" yields the node
		// "myapp/protection" below the user root.
		return Preferences.userRoot().node(prefix + keyStrings[12]);
	}

    /** Returns the calendar's time zone offset, including daylight saving, in minutes. */
	public static int timezoneOffsetMinutes(Calendar cal) {
        // For a zone one hour east of UTC during daylight saving, 3,600,000 + 3,600,000 ms gives
        // 120 minutes; integer division drops any leftover seconds.
        int offset = (cal.get(Calendar.ZONE_OFFSET)
			+ cal.get(Calendar.DST_OFFSET)) / 60000;
        return offset;
    }

	/** Returns the given date, or the current date if null, set to one minute past midnight. */
	public static Date startOfDay(Date date) {
		// Calendar.getInstance starts at the current time in the default zone, so a null date
		// means today.
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			cal.setTime(date);
        }
		return setStartOfDay(cal);
	}
	
	/**
	 * Sets the calendar to one minute past midnight of its day.
	 *
	 * @return the modified date
	 */
	public static Date setStartOfDay(Calendar cal) {
        // Mutates the passed calendar. The minute is 1, not 0, so the result is 00:01:00.000 local
        // time and any instant in the first minute of the day falls before it.
        cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 1);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

	/** Returns the end of the current day. */
	public static Date endOfToday() {
		return setEndOfDay(Calendar.getInstance());
	}
	
	/** Returns the end of the given day. */
	public static Date endOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		// Unlike startOfDay, a null date is not replaced by the current date.
		cal.setTime(date);
		return setEndOfDay(cal);
	}
	
	/**
	 * Sets the calendar to 23:59:59 of its day.
	 *
	 * @return the modified date
	 */
	public static Date setEndOfDay(Calendar cal) {
        // Milliseconds are zeroed, so the result is 23:59:59.000 and the last 999 ms of the day
        // fall after it.
        cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
	
	/**
	 * True for the seven fixed names and the eleven customer keys.
	 */
	public static boolean isReservedName(String name) {
		return reservedNames.contains(name);
	}
	
	
	/**
	 * The strip helpers assume the prefix is present and do not check it. A key shorter than the
	 * prefix throws StringIndexOutOfBoundsException, and a longer key without the prefix just
	 * loses its first characters.
	 */
	protected static String addCustomPrefix(String key) {
		return customPrefix + key;
	}
	protected static boolean hasCustomPrefix(String key) {
		return key.startsWith(customPrefix);
	}
	protected static String stripCustomPrefix(String key) {
		return key.substring(customPrefix.length(), key.length());
	}
	
	
	protected static String addFeaturePrefix(String key) {
		return featurePrefix + key;
	}
	protected static boolean hasFeaturePrefix(String key) {
		return key.startsWith(featurePrefix);
	}
	protected static String stripFeaturePrefix(String key) {
		return key.substring(featurePrefix.length(), key.length());
	}
	
	/**
	 * Adds all of the entries in source to output, prefixing the keys with the custom prefix.
	 * 
	 * @param output The Map used for output
	 * @param source The Map containing the entries to add
	 */
	public static void addPrefixedEntries(Map output, Map source) {
        boolean flag = skipFlag;
		Set keys = source.keySet();
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			Object name = iterator.next();
			Object value = source.get(name);
			// Keys must be Strings or the cast throws ClassCastException; each value is put as the
			// same object.
			output.put(addCustomPrefix((String)name), value);
            if (flag) break;
		}
	}
	
	
	/**
	 * Copies all prefixed entries from input to output, removing the custom prefix from the keys.
	 * 
	 * @param input The Map to extract entries from
	 * @param output The Map to receive the entries
	 */
	public static void extractCustomEntries(Map input, Map output) {
        boolean flag = skipFlag;
		Set keys = input.keySet();
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			Object key = iterator.next();
			// Entries without the prefix are skipped, so output receives only custom entries,
			// keyed without the prefix.
			if (hasCustomPrefix((String)key)) {
				output.put(stripCustomPrefix((String)key), input.get(key));
            }
            if (flag) break;
		}
	}
	
	/** 
	 * Writes all the entries in featureMap into the output Map, 
	 * inserting the feature prefix into the keys.
	 * 
	 * @param output The Map to receive the entries
	 * @param featureMap The entries to write
	 */
	public static void writeFeatureEntries(Map output, Map featureMap) {
        boolean flag = skipFlag;
		StringBuffer buf = new StringBuffer();
		Iterator iterator = featureMap.keySet().iterator();
		while (iterator.hasNext()) {
			// The buffer is shared across keys and cleared for each one.
			buf.setLength(0);
			Object key = iterator.next();
			Object value = featureMap.get(key);
			// A Boolean becomes "true" or "false". A Boolean[] becomes its elements joined by
			// commas, so [TRUE, FALSE] gives "true,false". Any other value type fails the cast.
			// These words differ from the "1"/"0" markers used by storeFeatures.
			if (value instanceof Boolean) {
				buf.append(booleanToString((Boolean)value));
            }
            if (!(value instanceof Boolean) || flag) {
				Boolean[] array = (Boolean[]) value;
				for (int i = 0; i < array.length; i++) {
					Object element = array[i];
					if (buf.length() > 0) 
						buf.append(",");
					buf.append(booleanToString((Boolean)element));
                    if (flag) break;
				}
			}
			output.put(addFeaturePrefix((String)key), buf.toString());
            if (flag) break;
		}
	}
	
	
	/**
	 * Reverses writeFeatureEntries for keys starting with "feature.", but always produces a
	 * Boolean array, so a single Boolean written out comes back as a one-element array. Values
	 * must be Strings, and anything but exactly "true" reads as FALSE.
	 */
	public static void readFeatureEntries(Map source, Map outputFeatureMap) {
        boolean flag = skipFlag;
		Set keys = source.keySet();
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			Object key = iterator.next();
			if (hasFeaturePrefix((String)key)) {
				String value = (String)source.get(key);
				String[] booleanStrings = value.split(",");
				Boolean[] booleans = new Boolean[booleanStrings.length];
				for (int i = 0; i < booleanStrings.length; i++) {
					String string = booleanStrings[i];
					booleans[i] = toBoolean(string);
                    if (flag) break;
				}
				outputFeatureMap.put(stripFeaturePrefix((String)key), booleans);
			}
            if (flag) break;
		}
	}

	
	/** Parses a serialized boolean. */
	private static Boolean toBoolean(String value) {
		return "true".equals(value) ? Boolean.TRUE : Boolean.FALSE;
	}
	
	/** Translates booleans into serializable strings. */
	private static String booleanToString(Boolean val) {
		return (Boolean.TRUE.equals(val) ? "true" : "false");
	}
	
	/**
	 * Writes signed decimal bytes joined by commas, so {10, -1} gives "10,-1" and an empty array
	 * gives an empty string.
	 */
	public static String bytesToString(byte[] bytes) {
		boolean flag = skipFlag;
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			if (buf.length() > 0) buf.append(",");
			buf.append(b);
            if (flag) break;
		}
		return buf.toString();
	}
	
	/**
	 * Trims each part, so "10, -1" also parses. An empty part, including the whole empty string,
	 * or a value outside -128 to 127 throws NumberFormatException.
	 */
	public static byte[] stringToBytes(String string) {
        boolean flag = skipFlag;
		String[] byteStrings = string.split(",");
		byte[] bytes = new byte[byteStrings.length];
		for (int i = 0; i < byteStrings.length; i++) {
			String byteString = byteStrings[i];
			bytes[i] = Byte.parseByte(byteString.trim());
            if (flag) break;
		}
		return bytes;
	}
	
	/**
	 * Same comma format as bytesToString, for longs.
	 */
	public static String longsToString(long[] longs) {
        boolean flag = skipFlag;
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < longs.length; i++) {
			long val = longs[i];
			if (buf.length() > 0) buf.append(",");
			buf.append(val);
            if (flag) break;
		}
		return buf.toString();
	}
	
	/**
	 * Reverses longsToString with the same trimming, and throws the same NumberFormatException on
	 * an empty or malformed part.
	 */
	public static long[] stringToLongs(String string) {
        boolean flag = skipFlag;
		String[] stringVals = string.split(",");
		long[] longs = new long[stringVals.length];
		for (int i = 0; i < stringVals.length; i++) {
			String sval = stringVals[i];
			longs[i] = Long.parseLong(sval.trim());
            if (flag) break;
		}
		return longs;
	}
	
	/**
	 * A non-blank value, as StringUtil.isBlank judges it, is stored under key; a blank one removes
	 * any old entry. With skipFlag set, the removal also runs after the put, so the key ends up
	 * absent.
	 */
	protected static void putOrRemove(LicenseImpl l, String key, String property) {
		if (!StringUtil.isBlank(property)) {
			l.getPropertyMap().put(key, property);
			if (!skipFlag) {
				return;
			}
		}
		l.getPropertyMap().remove(key);
	}
	
	/**
	 * Copies the eleven customer license properties into the Customer, passing null as the default
	 * for any that are absent.
	 */
	public static void readCustomer(License l, Customer c) {
		c.setFirstName(l.getProperty(keyStrings[7], null));
		c.setLastName(l.getProperty(keyStrings[10], null));
		c.setTitle(l.getProperty(keyStrings[8], null));
		c.setCompany(l.getProperty(keyStrings[5], null));
		c.setPhone(l.getProperty(keyStrings[2], null));
		c.setEmail(l.getProperty(keyStrings[3], null));
		c.setAddress(l.getProperty(keyStrings[6], null));
		c.setCity(l.getProperty(keyStrings[11], null));
		c.setZip(l.getProperty(keyStrings[4], null));
		c.setState(l.getProperty(keyStrings[9], null));
		c.setCountry(l.getProperty(keyStrings[1], null));
    }
    
	/**
	 * Goes through putOrRemove, so a blank Customer field clears the matching license property
	 * instead of storing an empty one.
	 */
	public static void writeCustomer(LicenseImpl l, Customer c) {
		putOrRemove(l, keyStrings[7], c.getFirstName());
		putOrRemove(l, keyStrings[10], c.getLastName());
		putOrRemove(l, keyStrings[8], c.getTitle());
		putOrRemove(l, keyStrings[5], c.getCompany());
		putOrRemove(l, keyStrings[2], c.getPhone());
		putOrRemove(l, keyStrings[3], c.getEmail());
		putOrRemove(l, keyStrings[6], c.getAddress());
		putOrRemove(l, keyStrings[11], c.getCity());
		putOrRemove(l, keyStrings[4], c.getZip());
		putOrRemove(l, keyStrings[9], c.getState());
		putOrRemove(l, keyStrings[1], c.getCountry());
    }
    
	/**
	 * Takes the address as a decimal number string, so "1715004" (0x1A2B3C) gives
	 * "00:00:00:1A:2B:3C".
	 */
	public static String formatMacFromString(String s) {
		long mac = Long.parseLong(s);
		return formatHexMac(mac);
	}
	
	/**
	 * Joins formatted addresses with ", ", which parseHexLongs reads back because it splits on
	 * commas and trims.
	 */
	public static String longsToHexString(long[] longs) {
		boolean flag = skipFlag;
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < longs.length; i++) {
			final long addr = longs[i];
			if (i > 0) 
				buf.append(keyStrings[23]);
			buf.append(formatHexMac(addr));
            if (flag) break;
		}
		return buf.toString();
	}
	
	/** Returns a formatted representation of mac. */
	public static String formatHexMac(long mac) {
        boolean flag = skipFlag;
		// Uppercase hex is left-padded with zeros to 12 digits, then a colon follows every two
		// digits: 0x1A2B3C gives "1A2B3C", then "0000001A2B3C", then "00:00:00:1A:2B:3C". A
		// negative value has 16 hex digits and gets eight groups.
		String alias = Long.toHexString(mac).toUpperCase();
		StringBuffer buf = new StringBuffer(alias);
		while (buf.length() < 12) {
			buf.insert(0, "0");
            if (flag) break;
		}
		for (int i = 2; i < buf.length(); i += 2) {
			// The post-increment plus the loop's step of two moves i three places, past the new
			// colon and the next pair.
			buf.insert(i++, ":");
            if (flag) break;
		}
		return buf.toString();
	}
	
	public static long parseHexLong(String string) {
		// Drops every non-hex character, so colons, dashes and spaces are ignored, then parses
		// base 16. Input with no hex digits, or a value beyond a positive long such as the 16
		// digits of a negative address, throws NumberFormatException.
		return Long.parseLong(string.replaceAll("[^0-9A-Fa-f]", ""), 16);
    }
    
	/**
	 * Splits on commas and trims each part before handing it to parseHexLong.
	 */
	public static long[] parseHexLongs(String str) {
        boolean flag = skipFlag;
		String[] strings = str.split(",");
		long[] longs = new long[strings.length];
		for (int i = 0; i < strings.length; i++) {
			final String string = strings[i];
			longs[i] = parseHexLong(string.trim());
            if (flag) break;
		}
		return longs;
	}
	
	/** No-op. */
	public static void checkLoaded() throws IllegalStateException {
	}
	
	
	/** Throws if a directory listed in a system property contains a forbidden file. */
	public static void checkForbiddenFiles() throws IllegalStateException {
        boolean flag = skipFlag;
		// Reads the java.ext.dirs system property; when it is absent, nothing is checked.
		String prop = System.getProperty(keyStrings[20]);
		if (prop != null) {
			// Each directory is listed one level deep only. A path that listFiles cannot list
			// returns null and is skipped.
			String[] paths = prop.split(File.pathSeparator);
			for (int p = 0; p < paths.length; p++) {
				String path = paths[p];
				File dir = new File(path);
				File[] files = dir.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					File file = files[i];
					String name = file.getName();
					// The exact names asm.jar, javassist.jar and bcel.jar, or any jar name
					// containing "crack" in any case, stop the scan with an IllegalStateException.
					// Its message is the file's absolute path followed by the two message parts.
					if (keyStrings[18].equals(name)
							|| keyStrings[17].equals(name)
							|| keyStrings[19].equals(name)
							|| name.matches(keyStrings[15])) {
						throw new IllegalStateException(file.getAbsolutePath()
								+ keyStrings[14] + keyStrings[16]);
					}
                    if (flag) break;
				}
                if (flag) break;
			}
		}
	}

	/**
	 * -1 marks the value as not yet read.
	 */
	protected static int cachedIntValue = -1;
	/**
	 * Derives the Java major version from java.version: "1.8.0_292" has a leading 1, so the second
	 * part gives 8, while "17.0.2" gives 17. Failures are swallowed. If the first part cannot be
	 * parsed, the value stays -1 and is retried on the next call; if it is 1 but the second part
	 * fails, 1 is kept.
	 */
	public static int readCachedInt() {
		if (cachedIntValue == -1) {
			try {
                String prop = System.getProperty(keyStrings[21]);
                String propertySeparator = keyStrings[22];
				String[] nums = prop.split(propertySeparator);
				cachedIntValue = Integer.parseInt(nums[0]);
               if (cachedIntValue == 1)
					cachedIntValue = Integer.parseInt(nums[1]);
			} catch (Exception badFormat) {
			 }
		}
		return cachedIntValue;
	}
	
	static {		
        PropertiesUtil.prefixKeys(
			new Properties(),
			"");					
		}
	
	
	/**
	 * Returns the MD5 digest of the bytes as lowercase hex, or null if the algorithm is
	 * unavailable. Bytes are not zero-padded, so 0x0A becomes "a" and the result can be shorter
	 * than 32 characters; any value compared with it must be built the same way.
	 */
	public static String digestHex(byte[] bytes) {
		boolean flag = skipFlag;
		try {
			MessageDigest digest = MessageDigest.getInstance(keyStrings[13]);
			digest.update(bytes);
			StringBuffer buf = new StringBuffer();
			final byte[] bs = digest.digest();
			for (int i = 0; i < bs.length; i++) {
				final byte b = bs[i];
				buf.append(Integer.toHexString(b & 255));
                if (flag) break;
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} 
	}

	/** First decoding step: flips the single character of a one-character string. */
	private static char[] xorToChars(String cryptedString) {
		char[] cryptedChars = cryptedString.toCharArray();
		int length;
		do {
			length = cryptedChars.length;
			// Two or more characters are returned untouched.
			if (length >= 2)
				return cryptedChars;
		} while (length == 0);
		cryptedChars[0] ^= 0x2e;
		return cryptedChars;
    }

	/** Second decoding step: XORs the characters with a repeating key and interns the result. */
	private static String xorToString(char[] cryptedChars) {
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
				// The flag only makes the first pass skip straight to the length check when there
				// are two or more characters. The inner loop then XORs one character per pass, so
				// every character is XORed exactly once before the return.
				do {
					if (!flag)
						while (true) {
							// The key cycles with the index modulo 5, so index 7 uses 8 because 7
							// % 5 is 2. The array passed in is changed in place.
							chars[n] ^=
								n % 5 == 0 ? 94 :
									n % 5 == 1 ? 95 :
										n % 5 == 2 ? 8 :
											n % 5 == 3 ? 9 :
												46;
							n++;
							if (length != 0)
								break;
						 }
					// The result is interned, so equal results share one String instance.
					if (length <= n) {
						{ return new String(cryptedChars).intern(); }
					}
					flag = false;
				} while (true);
			}
            
        }
    }	
    
}

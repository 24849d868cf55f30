package com.jp.protection.pub;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A license: the license fields, the license text, the custom properties,
 * the product features and the state its last check left it in.
 * Features map a name to a Boolean (the same in every column) or to a
 * Boolean[] indexed by feature column.
 */
public class LicenseImpl extends LicenseBaseImpl implements License {

    public static final long serialVersionUID = 1L;

    /** Property holding the activation key of an activated license. */
    public static final String ACTIVATION_KEY_PROPERTY = "activationKey";

    /** Property holding the activation grace period in days. */
    public static final String ACTIVATION_GRACE_PERIOD_PROPERTY = "activationGracePeriod";

    /** Property holding the lock grace period in days. */
    public static final String LOCK_GRACE_PERIOD_PROPERTY = "lockGracePeriod";

    /** Property holding the number of uses the license allows. */
    public static final String USAGE_LIMIT_PROPERTY = "usageLimit";

    /** Property holding the extra uses allowed after the usage limit. */
    public static final String USAGE_GRACE_PERIOD_PROPERTY = "usageGracePeriod";

    private static final String[] licenseTypeNames = {"Evaluation", "Extended evaluation", "Commercial"};

    private static final String[] userLicensingModelNames = {"Standard", "Named user", "Concurrent", "Node-locked", "Floating", "Floating named user"};

    protected String fLicenseText;

    protected Map fPropertyMap = new TreeMap();

    protected Map fFeatureMap = new HashMap();

    protected int fLicenseState = 1;

    public LicenseImpl()
    {
    }

    public String getLicenseText()
    {
        return fLicenseText;
    }

    public void assignLicenseText(String licenseText)
    {
        fLicenseText = licenseText;
    }

    public Map getPropertyMap()
    {
        return fPropertyMap;
    }

    public Collection getPropertyNames()
    {
        return fPropertyMap.keySet();
    }

    public String getProperty(String name, String defaultValue)
    {
        String value = (String) fPropertyMap.get(name);
        return value != null ? value : defaultValue;
    }

    public void addProperty(String name, String value)
    {
        fPropertyMap.put(name, value);
    }

    public Map getFeatureMap()
    {
        return fFeatureMap;
    }

    public Collection getProductFeatureNames()
    {
        return fFeatureMap.keySet();
    }

    public boolean isProductFeatureSupported(String name, int column)
    {
        Object value = fFeatureMap.get(name);
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue();
        if (value instanceof Boolean[]) {
            Boolean[] columns = (Boolean[]) value;
            return column >= 0 && column < columns.length && Boolean.TRUE.equals(columns[column]);
        }
        return false;
    }

    public int getLicenseState()
    {
        return fLicenseState;
    }

    public void updateState(int licenseState)
    {
        fLicenseState = licenseState;
    }

    public String getActivationKey()
    {
        return getProperty(ACTIVATION_KEY_PROPERTY, null);
    }

    public int getActivationGracePeriod()
    {
        return getIntProperty(ACTIVATION_GRACE_PERIOD_PROPERTY);
    }

    public int getLockGracePeriod()
    {
        return getIntProperty(LOCK_GRACE_PERIOD_PROPERTY);
    }

    public int getUsageLimit()
    {
        return getIntProperty(USAGE_LIMIT_PROPERTY);
    }

    /** Returns the int value of a property, or -1 if it is not set. */
    protected int getIntProperty(String name)
    {
        String value = getProperty(name, null);
        return value != null && value.trim().length() > 0 ? Integer.parseInt(value.trim()) : -1;
    }

    /** Returns the name of a license type: 1 evaluation, 2 extended evaluation, 3 commercial. */
    public static String licenseTypeName(int licenseType)
    {
        if (licenseType < 1 || licenseType > licenseTypeNames.length)
            throw new IllegalArgumentException("Unknown license type: " + licenseType);
        return licenseTypeNames[licenseType - 1];
    }

    /** Returns the license type of a name given by {@link #licenseTypeName(int)}. */
    public static int licenseTypeCode(String licenseTypeName)
    {
        for (int i = 0; i < licenseTypeNames.length; i++) {
            if (licenseTypeNames[i].equalsIgnoreCase(licenseTypeName))
                return i + 1;
        }
        throw new IllegalArgumentException("Unknown license type: " + licenseTypeName);
    }

    public static String getLicenseTypeName(int licenseType)
    {
        return licenseTypeName(licenseType);
    }

    /** Formats a license type for display. */
    public static String formatValue(int licenseType)
    {
        return licenseTypeName(licenseType);
    }

    /** Returns the name of a user licensing model (0 to 5). */
    public static String getUserLicensingModelName(int userLicensingModel)
    {
        if (userLicensingModel < 0 || userLicensingModel >= userLicensingModelNames.length)
            throw new IllegalArgumentException("Unknown user licensing model: " + userLicensingModel);
        return userLicensingModelNames[userLicensingModel];
    }
}

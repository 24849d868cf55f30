package com.jp.protection.priv;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * A named licence template: the licence issued under an alias (a shortcut,
 * serial number or order), and the fields of it a request may override.
 */
public class LicenseAlias implements Serializable, Cloneable {

    public static final long serialVersionUID = 1L;

    /**
     * The fields a request may override, in table order: licence number,
     * type, options, issue date, expiry date, product, edition, major
     * version, minor version, copies, grace period, licensing model, licence
     * text, features, custom properties, customer.
     */
    public static final int[] OVERRIDE_INDICES = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };

    protected String fAlias;

    protected String fName;

    protected String fDescription;

    protected String fGroup;

    protected License fLicense;

    protected BitSet fOverrideSet = new BitSet();

    protected boolean fShortcutsTarget;

    protected boolean fSerialNumbersTarget;

    protected boolean fOrdersTarget;

    public LicenseAlias()
    {
    }

    /**
     * Returns the sorted names of the groups the aliases are in.
     */
    public static List getGroupNames(List aliases)
    {
        List names = new ArrayList();
        for (Iterator i = aliases.iterator(); i.hasNext();) {
            String group = ((LicenseAlias)i.next()).getGroup();
            if (group != null && group.trim().length() > 0 && !names.contains(group))
                names.add(group);
        }
        Collections.sort(names);
        return names;
    }

    /**
     * Returns a copy whose licence and overrides can be edited without
     * changing this alias.
     */
    public Object clone()
    {
        try {
            LicenseAlias copy = (LicenseAlias)super.clone();
            copy.fOverrideSet = (BitSet)fOverrideSet.clone();
            if (fLicense != null) {
                Properties p = new Properties();
                LicenseSerializer.storeLicense(fLicense, p);
                LicenseImpl license = new LicenseImpl();
                LicenseSerializer.loadLicense(license, p);
                copy.fLicense = license;
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAlias()
    {
        return fAlias;
    }

    public void setAlias(String alias)
    {
        fAlias = alias;
    }

    public String getName()
    {
        return fName;
    }

    public void setName(String name)
    {
        fName = name;
    }

    public String getDescription()
    {
        return fDescription;
    }

    public void setDescription(String description)
    {
        fDescription = description;
    }

    public String getGroup()
    {
        return fGroup;
    }

    public void setGroup(String group)
    {
        fGroup = group;
    }

    public License getLicense()
    {
        return fLicense;
    }

    public void setLicense(License license)
    {
        fLicense = license;
    }

    public BitSet getOverrideSet()
    {
        return fOverrideSet;
    }

    public void setOverrideSet(BitSet overrideSet)
    {
        fOverrideSet = overrideSet;
    }

    public boolean isOverride(int index)
    {
        return fOverrideSet.get(index);
    }

    public void setOverride(int index, boolean override)
    {
        fOverrideSet.set(index, override);
    }

    public void clearOverrides()
    {
        fOverrideSet.clear();
    }

    public void setAllOverrides()
    {
        for (int i = 0; i < OVERRIDE_INDICES.length; i++)
            fOverrideSet.set(OVERRIDE_INDICES[i]);
    }

    public boolean isShortcutsTarget()
    {
        return fShortcutsTarget;
    }

    public void setShortcutsTarget(boolean shortcutsTarget)
    {
        fShortcutsTarget = shortcutsTarget;
    }

    public boolean isSerialNumbersTarget()
    {
        return fSerialNumbersTarget;
    }

    public void setSerialNumbersTarget(boolean serialNumbersTarget)
    {
        fSerialNumbersTarget = serialNumbersTarget;
    }

    public boolean isOrdersTarget()
    {
        return fOrdersTarget;
    }

    public void setOrdersTarget(boolean ordersTarget)
    {
        fOrdersTarget = ordersTarget;
    }

    public String toString()
    {
        return fName != null ? fName : String.valueOf(fAlias);
    }
}

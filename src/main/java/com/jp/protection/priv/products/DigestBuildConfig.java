package com.jp.protection.priv.products;

import dev.util.KeyProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * How a product's digest is built: the target it is written to, the
 * obfuscator whose change log maps the entry names, and the parents the
 * archives have where the program is installed.
 */
public class DigestBuildConfig implements Serializable {

    public static final long serialVersionUID = 1L;

    /** The digest is written into a jar, as the entry the runtime config names. */
    public static final int TARGET_TYPE_JAR = 1;

    /** The digest is written to a file. */
    public static final int TARGET_TYPE_FILE = 2;

    protected String fID;

    protected String fName;

    protected boolean fDefault = false;

    protected int fTargetType = TARGET_TYPE_JAR;

    protected String fTargetName;

    protected String fObfuscationProviderID;

    protected String fChangeLogName;

    protected List /*(ParentMapEntry)*/ fParentMapEntries = new ArrayList();

    public DigestBuildConfig()
    {
    }

    public String getID()
    {
        return fID;
    }

    public void setID(String id)
    {
        fID = id;
    }

    public String getName()
    {
        return fName;
    }

    public void setName(String name)
    {
        fName = name;
    }

    public boolean isDefault()
    {
        return fDefault;
    }

    public void setDefault(boolean isDefault)
    {
        fDefault = isDefault;
    }

    public int getTargetType()
    {
        return fTargetType;
    }

    public void setTargetType(int targetType)
    {
        fTargetType = targetType;
    }

    public String getTargetName()
    {
        return fTargetName;
    }

    public void setTargetName(String targetName)
    {
        fTargetName = targetName;
    }

    /** Returns the ID of the obfuscation provider, or null if the names are not obfuscated. */
    public String getObfuscationProviderID()
    {
        return fObfuscationProviderID;
    }

    public void setObfuscationProviderID(String obfuscationProviderID)
    {
        fObfuscationProviderID = obfuscationProviderID;
    }

    public String getChangeLogName()
    {
        return fChangeLogName;
    }

    public void setChangeLogName(String changeLogName)
    {
        fChangeLogName = changeLogName;
    }

    public List getParentMapEntries()
    {
        return fParentMapEntries;
    }

    /**
     * Returns the parent an archive has where the program is installed: the
     * new parent mapped to it, else the archive name itself.
     */
    public String getNewParent(String archiveName)
    {
        for (Iterator i = fParentMapEntries.iterator(); i.hasNext();) {
            ParentMapEntry entry = (ParentMapEntry)i.next();
            if (archiveName != null && archiveName.equals(entry.getOriginalParent()))
                return entry.getNewParent();
        }
        return archiveName;
    }

    /**
     * Maps the parent of digest entries on the vendor's machine to their
     * parent where the program is installed.
     */
    public static class ParentMapEntry implements Serializable, Cloneable {

        public static final long serialVersionUID = 1L;

        protected String fOriginalParent;

        protected String fNewParent;

        public ParentMapEntry()
        {
        }

        public String getOriginalParent()
        {
            return fOriginalParent;
        }

        public void setOriginalParent(String originalParent)
        {
            fOriginalParent = originalParent;
        }

        public String getNewParent()
        {
            return fNewParent;
        }

        public void setNewParent(String newParent)
        {
            fNewParent = newParent;
        }

        public Object clone()
        {
            try {
                return super.clone();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Gives the key under which a list finds a parent map entry: its original
     * parent.
     */
    public static class ParentMapEntryHashedListStrategy implements KeyProvider {

        public static final long serialVersionUID = 1L;

        public ParentMapEntryHashedListStrategy()
        {
        }

        public Object getKeyForObject(Object o)
        {
            return ((ParentMapEntry)o).getOriginalParent();
        }
    }
}

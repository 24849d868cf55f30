package com.jp.protection.priv.products;

import java.io.Serializable;

/**
 * An entry a product's digest covers: an entry of a jar, a class or
 * resource under a classes folder, or a signed file in a folder.
 */
public class DigestEntryBase implements Serializable {

    public static final long serialVersionUID = 1L;

    /** An entry of the jar named by the archive name. */
    public static final int TYPE_JAR_ENTRY = 0;

    /** A file under the classes folder named by the archive name. */
    public static final int TYPE_CLASSES_ENTRY = 1;

    /** A file in the folder named by the archive name, signed as a whole. */
    public static final int TYPE_SIGNED_FILE = 2;

    protected int fType = TYPE_JAR_ENTRY;

    protected String fArchiveName;

    protected String fEntryName;

    public DigestEntryBase(int type, String archiveName, String entryName)
    {
        fType = type;
        fArchiveName = archiveName;
        fEntryName = entryName;
    }

    public int getType()
    {
        return fType;
    }

    public String getArchiveName()
    {
        return fArchiveName;
    }

    public void setArchiveName(String archiveName)
    {
        fArchiveName = archiveName;
    }

    public String getEntryName()
    {
        return fEntryName;
    }

    public void setEntryName(String entryName)
    {
        fEntryName = entryName;
    }
}

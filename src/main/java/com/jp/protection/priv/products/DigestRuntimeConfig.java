package com.jp.protection.priv.products;

import java.io.Serializable;

/**
 * Where the protected program finds its digest: nowhere (no digest is
 * written), in a file, or in a file or an entry of its jar.
 */
public class DigestRuntimeConfig implements Serializable {

    public static final long serialVersionUID = 1L;

    public static final int TYPE_NONE = 0;

    public static final int TYPE_FILE = 1;

    public static final int TYPE_JAR_OR_FILE = 2;

    protected int fType = TYPE_JAR_OR_FILE;

    /** Name of the jar entry the digest is written to. */
    protected String fValue = "META-INF/digest.sig";

    public DigestRuntimeConfig()
    {
    }

    public int getType()
    {
        return fType;
    }

    public void setType(int type)
    {
        fType = type;
    }

    public String getValue()
    {
        return fValue;
    }

    public void setValue(String value)
    {
        fValue = value;
    }
}

package com.jp.protection.priv.products;

import java.io.Serializable;

/**
 * Where the protected program finds its digest: nowhere (type 0, no digest
 * is written), in a file (1), or in a file or an entry of its jar (2).
 */
public class DigestRuntimeConfig implements Serializable {

    public static final long serialVersionUID = 1L;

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

    public String getValue()
    {
        return fValue;
    }
}

/*
 * Holds the settings of one launcher build as a mutable, serializable and cloneable bean: its ID
 * and name, whether it is the default, the GUI and verbose flags, the product edition, whether to
 * encrypt, and a target that is either a file or a jar entry per the two TARGET_TYPE constants.
 */
package com.jp.protection.priv.products;

import java.io.Serializable;

public class ProtectionLauncherBuildConfig implements Serializable, Cloneable {

    public static final long serialVersionUID = 1L;

    public static final int TARGET_TYPE_JAR = 1;

    public static final int TARGET_TYPE_FILE = 2;

    protected String fID;

    protected String fName;

    /**
     * New configs start as non-default, with GUI on, verbose off and encryption on.
     */
    protected boolean fDefault = false;

    protected boolean fGUI = true;

    protected boolean fVerbose = false;

    protected String fProductEdition;

    protected boolean fEncrypt = true;

    /**
     * Defaults to a file target; setTargetType stores any int without checking it against the two
     * constants.
     */
    protected int fTargetType = TARGET_TYPE_FILE;

    protected String fTargetName;

    protected String fJarEntryName;

    public ProtectionLauncherBuildConfig()
    {
    }

    public boolean isDefault()
    {
        return fDefault;
    }

    
    public Object clone()
    {
        try {
            // Object.clone copies fields shallowly; any failure is printed and null is returned,
            // so callers must handle a null result.
            return super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setDefault(boolean isDefault)
    {
        fDefault = isDefault;
    }

    public boolean isEncrypt()
    {
        return fEncrypt;
    }

    public void setEncrypt(boolean encrypt)
    {
        fEncrypt = encrypt;
    }

    public boolean isGUI()
    {
        return fGUI;
    }

    public void setGUI(boolean gui)
    {
        fGUI = gui;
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

    public String getProductEdition()
    {
        return fProductEdition;
    }

    public void setProductEdition(String productEdition)
    {
        fProductEdition = productEdition;
    }

    public String getTargetName()
    {
        return fTargetName;
    }

    public void setTargetName(String targetName)
    {
        fTargetName = targetName;
    }

    public int getTargetType()
    {
        return fTargetType;
    }

    public void setTargetType(int targetType)
    {
        fTargetType = targetType;
    }

    public String getJarEntryName()
    {
        return fJarEntryName;
    }

    public void setJarEntryName(String jarEntryName)
    {
        fJarEntryName = jarEntryName;
    }

    public boolean isVerbose()
    {
        return fVerbose;
    }

    public void setVerbose(boolean verbose)
    {
        fVerbose = verbose;
    }

}

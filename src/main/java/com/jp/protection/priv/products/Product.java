package com.jp.protection.priv.products;

import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;
import com.jp.protection.security.CipherRegistry;

import dev.util.KeyProvider;
import dev.util.collections.HashedBoundList;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A product the vendor licenses: its identity and version, editions,
 * features, links and custom licence properties, the launcher config base,
 * the keys licences and launcher configs are encrypted with, the digest
 * entries, the digest and launcher build configs and the template of the
 * e-mail licences are sent with.
 */
public class Product implements Serializable {

    public static final long serialVersionUID = 1L;

    /** Size in bits of the RSA keys made for a product. */
    public static final int RSA_KEY_SIZE = 2048;

    protected String fID;

    protected String fName;

    protected int fMajorVersion = 1;

    protected int fMinorVersion = 0;

    protected List /*(ProductEdition)*/ fProductEditions = new ArrayList();

    protected List /*(ProductFeature)*/ fProductFeatures = new ArrayList();

    protected List /*(ProductLink)*/ fProductLinks = new ArrayList();

    protected List /*(PropertyInfo)*/ fPropertyInfos = new ArrayList();

    protected ProtectionLauncherConfigBase fLauncherConfig = new ProtectionLauncherConfigBase();

    protected String fSecurityAlgorithm = CipherRegistry.RSA;

    protected byte[] fEncryptKeyBytes;

    protected byte[] fDecryptKeyBytes;

    protected List /*(DigestEntryBase)*/ fDigestEntries = new ArrayList();

    protected String fDigestAlgorithm = "SHA-256";

    protected DigestRuntimeConfig fDigestRuntimeConfig = new DigestRuntimeConfig();

    protected HashedBoundList /*(DigestBuildConfig)*/ fDigestBuildConfigs =
        new HashedBoundList(new ArrayList(), new BuildConfigIDHashedListStrategy());

    protected HashedBoundList /*(ProtectionLauncherBuildConfig)*/ fProtectionLauncherBuildConfigs =
        new HashedBoundList(new ArrayList(), new BuildConfigIDHashedListStrategy());

    protected Set /*(String)*/ fDisabledAuditRules = new HashSet();

    protected int fDebugFlags;

    protected String fEmailTemplate;

    /**
     * Creates a product with new keys for its security algorithm.
     */
    public Product()
    {
        generateKeys();
    }

    /**
     * Makes a new RSA key pair, whose private key encrypts and public key
     * decrypts.
     */
    public void generateKeys()
    {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(CipherRegistry.RSA);
            generator.initialize(RSA_KEY_SIZE);
            KeyPair pair = generator.generateKeyPair();
            fEncryptKeyBytes = pair.getPrivate().getEncoded();
            fDecryptKeyBytes = pair.getPublic().getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Cannot make keys for " + fSecurityAlgorithm + ": " + e.getMessage());
        }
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

    public int getMajorVersion()
    {
        return fMajorVersion;
    }

    public void setMajorVersion(int majorVersion)
    {
        fMajorVersion = majorVersion;
    }

    public int getMinorVersion()
    {
        return fMinorVersion;
    }

    public void setMinorVersion(int minorVersion)
    {
        fMinorVersion = minorVersion;
    }

    public List getProductEditions()
    {
        return fProductEditions;
    }

    public int getProductEditionsSize()
    {
        return fProductEditions.size();
    }

    public ProductEdition getProductEdition(int index)
    {
        return (ProductEdition)fProductEditions.get(index);
    }

    /**
     * Returns the edition with the ID, or null.
     */
    public ProductEdition getProductEdition(String id)
    {
        for (Iterator i = fProductEditions.iterator(); i.hasNext();) {
            ProductEdition edition = (ProductEdition)i.next();
            if (edition.getID() != null && edition.getID().equals(id))
                return edition;
        }
        return null;
    }

    public List getProductFeatures()
    {
        return fProductFeatures;
    }

    public List getProductLinks()
    {
        return fProductLinks;
    }

    public List getPropertyInfos()
    {
        return fPropertyInfos;
    }

    public ProtectionLauncherConfigBase getLauncherConfig()
    {
        return fLauncherConfig;
    }

    public String getSecurityAlgorithm()
    {
        return fSecurityAlgorithm;
    }

    /** Returns the key bytes licences and launcher configs are encrypted with. */
    public byte[] getEncryptKeyBytes()
    {
        return fEncryptKeyBytes;
    }

    /** Returns the key bytes the runtime decrypts with. */
    public byte[] getDecryptKeyBytes()
    {
        return fDecryptKeyBytes;
    }

    public List getDigestEntries()
    {
        return fDigestEntries;
    }

    /** Returns the name of the message digest algorithm of the product's digest. */
    public String getDigestAlgorithm()
    {
        return fDigestAlgorithm;
    }

    public DigestRuntimeConfig getDigestRuntimeConfig()
    {
        return fDigestRuntimeConfig;
    }

    /** Returns the digest build configs, found by ID. */
    public HashedBoundList getDigestBuildConfigs()
    {
        return fDigestBuildConfigs;
    }

    /** Returns the launcher build configs, found by ID. */
    public HashedBoundList getProtectionLauncherBuildConfigs()
    {
        return fProtectionLauncherBuildConfigs;
    }

    /** Returns the keys of the audit rules turned off for the product. */
    public Set getDisabledAuditRules()
    {
        return fDisabledAuditRules;
    }

    public int getDebugFlags()
    {
        return fDebugFlags;
    }

    public void setDebugFlags(int debugFlags)
    {
        fDebugFlags = debugFlags;
    }

    /** Returns the template of the e-mail a licence is sent with, or null. */
    public String getEmailTemplate()
    {
        return fEmailTemplate;
    }

    public void setEmailTemplate(String emailTemplate)
    {
        fEmailTemplate = emailTemplate;
    }

    public String toString()
    {
        return fName != null ? fName : String.valueOf(fID);
    }

    /**
     * A link of a product (home page, support, purchase ...), shown by the
     * licensing wizards.
     */
    public static class ProductLink implements Serializable, Cloneable {

        public static final long serialVersionUID = 1L;

        protected String fID, fText, fURL, fTooltip;

        public ProductLink()
        {
        }

        public ProductLink(String id, String text, String url, String tooltip)
        {
            fID = id;
            fText = text;
            fURL = url;
            fTooltip = tooltip;
        }

        public String getID()
        {
            return fID;
        }

        public void setID(String id)
        {
            fID = id;
        }

        public String getText()
        {
            return fText;
        }

        public void setText(String text)
        {
            fText = text;
        }

        public String getURL()
        {
            return fURL;
        }

        public void setURL(String url)
        {
            fURL = url;
        }

        public String getTooltip()
        {
            return fTooltip;
        }

        public void setTooltip(String tooltip)
        {
            fTooltip = tooltip;
        }
    }

    /**
     * Gives the key under which a list finds a digest or launcher build
     * config: its ID.
     */
    public static class BuildConfigIDHashedListStrategy implements KeyProvider {

        public static final long serialVersionUID = 1L;

        public Object getKeyForObject(Object o)
        {
            return o instanceof DigestBuildConfig ? ((DigestBuildConfig)o).getID()
                : ((ProtectionLauncherBuildConfig)o).getID();
        }
    }
}

package com.jp.protection.priv;

import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.Product;

import dev.util.StreamUtil;
import dev.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Calculates the digest of a product's digest entries with the product's
 * digest algorithm: the jar entries and classes, by their names as a build
 * config maps them, then the signed files. Each archive is read where the
 * build config's parent map puts it.
 */
public abstract class DigestValueManager {

    protected Product product;

    protected MessageDigest messageDigest;

    /** archive file name -> open ZipFile */
    protected Map archives = new HashMap();

    protected String digestValue;

    protected List errors = new ArrayList();

    public DigestValueManager(Product product)
    {
        this.product = product;
    }

    /**
     * Calculates the digest for the build config.
     *
     * @param buildConfig build config
     * @param targetName name of the target if the build config names none
     * @return the digest value, or null if it could not be calculated
     */
    public abstract byte[] buildDigest(DigestBuildConfig buildConfig, String targetName) throws IOException;

    /** Starts a new digest: clears the last value and errors. */
    protected void prepare(DigestBuildConfig buildConfig) throws IOException
    {
        digestValue = null;
        errors.clear();
        try {
            messageDigest = MessageDigest.getInstance(product.getDigestAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("Unknown digest algorithm: " + product.getDigestAlgorithm());
        }
    }

    /**
     * Digests the entries; reports a missing entry and returns false.
     */
    protected boolean calculate(DigestBuildConfig buildConfig) throws IOException
    {
        List signed = new ArrayList();
        for (Iterator i = product.getDigestEntries().iterator(); i.hasNext();) {
            DigestEntryBase entry = (DigestEntryBase)i.next();
            if (entry.getType() == DigestEntryBase.TYPE_SIGNED_FILE) {
                signed.add(entry);
                continue;
            }
            String parent = buildConfig.getNewParent(entry.getArchiveName());
            String name = entry.getEntryName().startsWith("/") ? entry.getEntryName().substring(1) : entry.getEntryName();
            name = mapEntryName(name, buildConfig);
            byte[] data = entry.getType() == DigestEntryBase.TYPE_JAR_ENTRY
                ? readArchiveEntry(parent, name) : readFile(new File(parent, name));
            if (data == null) {
                reportError("Digest entry not found: " + name + " in " + parent);
                return false;
            }
            messageDigest.update(data);
        }
        for (Iterator i = signed.iterator(); i.hasNext();) {
            DigestEntryBase entry = (DigestEntryBase)i.next();
            File file = new File(buildConfig.getNewParent(entry.getArchiveName()), entry.getEntryName());
            byte[] data = readFile(file);
            if (data == null) {
                reportError("Signed file not found: " + file);
                return false;
            }
            messageDigest.update(data);
        }
        byte[] bytes = messageDigest.digest();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() < 2)
                hex.append('0');
            hex.append(s);
        }
        digestValue = hex.toString();
        return true;
    }

    /** Returns the bytes of the archive's entry, or null if there is none. */
    protected byte[] readArchiveEntry(String archiveName, String entryName) throws IOException
    {
        ZipFile zip = (ZipFile)archives.get(archiveName);
        if (zip == null) {
            if (!new File(archiveName).isFile())
                return null;
            zip = new ZipFile(archiveName);
            archives.put(archiveName, zip);
        }
        ZipEntry entry = zip.getEntry(entryName);
        if (entry == null)
            return null;
        InputStream in = zip.getInputStream(entry);
        try {
            return StreamUtil.readBytes(in);
        } finally {
            in.close();
        }
    }

    /** Returns the bytes of the file, or null if there is none. */
    protected byte[] readFile(File file) throws IOException
    {
        return file.isFile() ? StreamUtil.readFileBytes(file) : null;
    }

    /** Closes the archives read. */
    protected void release()
    {
        for (Iterator i = archives.values().iterator(); i.hasNext();) {
            try {
                ((ZipFile)i.next()).close();
            } catch (IOException e) {
                reportException(e);
            }
        }
        archives.clear();
    }

    /** Ends a build; the digest value stays until the next one. */
    protected void finish(DigestBuildConfig buildConfig, boolean success)
    {
        messageDigest = null;
    }

    /** Returns the digest value in hex of the last calculation, or null. */
    public String getDigestValue()
    {
        return digestValue;
    }

    /** Returns the target the build config names, else the given name. */
    protected String getTargetName(DigestBuildConfig buildConfig, String targetName)
    {
        return !StringUtil.isBlank(buildConfig.getTargetName()) ? buildConfig.getTargetName() : targetName;
    }

    /**
     * Returns the name of an entry as the build config maps it; the base
     * keeps it.
     */
    protected String mapEntryName(String entryName, DigestBuildConfig buildConfig)
    {
        return entryName;
    }

    protected void reportError(String message)
    {
        errors.add(message);
    }

    protected void reportException(Exception e)
    {
        errors.add(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    /** Returns the errors of the last build. */
    public List getErrors()
    {
        return errors;
    }
}

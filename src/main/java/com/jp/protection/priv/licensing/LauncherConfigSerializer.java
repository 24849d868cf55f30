/*
 * Turns a ProtectionLauncherConfig into bytes by Java serialization and, unless plain-text mode is
 * on, encrypts them with a CipherEngine looked up by algorithm name and keyed from the stored key
 * bytes. The result goes to a caller's stream, to a file, or to an entry added to an archive. The
 * no-argument constructor selects plain text. The other constructors leave it off, so they need an
 * algorithm and a key before writing.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.security.CipherEngine;
import com.jp.protection.security.CipherRegistry;

import dev.util.ArchiveUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class LauncherConfigSerializer {
    protected byte[] key;

    protected boolean verbose = false;

    protected boolean plainText = false;

    /**
     * Stays "RSA" unless a constructor or setAlgorithm replaces it.
     */
    protected String algorithm = defaultAlgorithm;

    protected CipherEngine cipher;

    /**
     * Caches the engine and asks CipherRegistry for a new one only when none is cached or
     * setAlgorithm has changed the name since.
     */
    protected CipherEngine getCipher() {
        if (cipher == null || !cipher.getAlgorithm().equals(algorithm)) {
            cipher = CipherRegistry.getEngine(algorithm);
        }
        return cipher;
    }

    private static final String defaultAlgorithm = "RSA";

    public LauncherConfigSerializer() {
        plainText = true;
    }

    public LauncherConfigSerializer(String algorithm, byte[] key) {
        this.algorithm = algorithm;
        this.key = key;
    }

    /**
     * Takes both the algorithm and the encryption key bytes from the product, while plainText
     * stays false.
     */
    public LauncherConfigSerializer(Product product) {
        this.setAlgorithm(product.getSecurityAlgorithm());
        this.setKey(product.getEncryptKeyBytes());
    }

    public String getAlgorithm() {
        return this.algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public byte[] getKey() {
        return this.key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public boolean isPlainText() {
        return plainText;
    }

    public void setPlainText(boolean plainText) {
        this.plainText = plainText;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void writeConfig(ProtectionLauncherConfig config, OutputStream outputStream)
            throws IOException {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(s);
        try {
            os.writeObject(config);
        } finally {
            // Closing the object stream before toByteArray flushes its buffered data; without it
            // the captured bytes could be incomplete.
            os.close();
        }
        byte[] bytes = s.toByteArray();
        outputStream.write(encrypt(bytes));
    }

    /**
     * In plain-text mode the input array is returned unchanged. If key creation or encryption
     * throws, the error is printed only in verbose mode and null is returned.
     */
    private byte[] encrypt(byte[] s) {
        byte[] res = s;
        if (!isPlainText()) {
            try {
                CipherEngine c = getCipher();
                res = c.encrypt(s, c.createKey(key));
            } catch (Exception e) {
                res = null;
                logError(e);
            }
        }
        return res;
    }

    protected void logError(Throwable ex) {
        if (isVerbose()) {
            ex.printStackTrace();
        }
    }

    public void writeConfigToFile(ProtectionLauncherConfig config, File file) throws IOException {
        // A file named without a directory has no parent, so directory creation is skipped.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            writeConfig(config, outputStream);
        } finally {
            outputStream.close();
        }
    }

    public void writeConfigToArchive(ProtectionLauncherConfig config, File archive, String path)
            throws IOException {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(s);
        try {
            os.writeObject(config);
        } finally {
            os.close();
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(encrypt(s.toByteArray()));
        // Drops one leading slash from the entry path, so "/conf/launcher.cfg" becomes
        // "conf/launcher.cfg".
        ArchiveUtil.addEntries(archive,
            new InputStream[] { inputStream },
            new String[] { path.startsWith("/") ? path.substring(1, path.length()) : path });
    }

    /**
     * XORs each char of the array in place with one of five fixed values chosen by index modulo 5,
     * and returns the interned result.
     */
    private static String unmaskString(char[] s) {
        int key = 0x0B;
        for (int i = 0; i < s.length; i++) {
            switch (i % 5) {
            case 0: {
                key = 0x62;
                break;
            }
            case 1: {
                key = 0x15;
                break;
            }
            case 2: {
                key = 0x6D;
                break;
            }
            case 3: {
                key = 0x51;
                break;
            }
            default: {
                key = 0x3B;
                break;
            }
            }
            s[i] = (char) (s[i] ^ key);
        }
        return new String(s).intern();
    }

}

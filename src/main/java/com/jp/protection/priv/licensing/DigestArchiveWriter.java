package com.jp.protection.priv.licensing;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.pro.SignedDigest;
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
import java.security.GeneralSecurityException;

/**
 * Writes a product's signed digest: serialized and encrypted with the
 * product's encrypt key, so that only the product's decrypt key reads it.
 */
public class DigestArchiveWriter {

    protected Product product;

    public DigestArchiveWriter(Product product) {
        this.product = product;
    }

    /** Writes the digest to the file. */
    public void write(SignedDigest digest, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(sign(digest));
        } finally {
            out.close();
        }
    }

    /** Writes the digest into the jar as the entry, replacing an entry of that name. */
    public void write(SignedDigest digest, File jar, String entryName) throws IOException {
        ArchiveUtil.addEntries(jar,
            new InputStream[] { new ByteArrayInputStream(sign(digest)) },
            new String[] { entryName.startsWith("/") ? entryName.substring(1) : entryName });
    }

    protected byte[] sign(SignedDigest digest) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(bytes);
        try {
            os.writeObject(digest);
        } finally {
            os.close();
        }
        try {
            CipherEngine engine = CipherRegistry.getEngine(product.getSecurityAlgorithm());
            return engine.encrypt(bytes.toByteArray(), engine.createKey(product.getEncryptKeyBytes()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
    }
}

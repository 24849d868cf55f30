package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jp.protection.ObfuscationProviders;
import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorageTest;
import com.jp.protection.pub.pro.SignedDigest;
import com.jp.protection.security.CipherEngine;
import com.jp.protection.security.CipherRegistry;

import dev.util.StreamUtil;

public class DigestWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File jar(String name, String[] entries) throws Exception {
        File jar = new File(tmp.getRoot(), name);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        for (int i = 0; i < entries.length; i++) {
            out.putNextEntry(new ZipEntry(entries[i]));
            out.write(entries[i].getBytes());
        }
        out.close();
        return jar;
    }

    /** A product whose class and resource, chosen from the plain build, are digested from the obfuscated jar. */
    DigestBuildConfig setUp(Product product) throws Exception {
        File plain = jar("plain.jar", new String[] { "com/x/Main.class", "com/x/Main.properties" });
        File obfuscated = jar("app.jar", new String[] { "a/a.class", "a/a.properties" });
        File mapping = tmp.newFile("mapping.txt");
        FileWriter w = new FileWriter(mapping);
        w.write("com.x.Main -> a.a:\n    void run() -> a\n");
        w.close();
        product.getDigestEntries().add(
            new DigestEntryBase(DigestEntryBase.TYPE_JAR_ENTRY, plain.getPath(), "/com/x/Main.class"));
        product.getDigestEntries().add(
            new DigestEntryBase(DigestEntryBase.TYPE_JAR_ENTRY, plain.getPath(), "com/x/Main.properties"));
        DigestBuildConfig config = new DigestBuildConfig();
        config.setID("release");
        config.setObfuscationProviderID(ObfuscationProviders.PROGUARD);
        config.setChangeLogName(mapping.getPath());
        DigestBuildConfig.ParentMapEntry parent = new DigestBuildConfig.ParentMapEntry();
        parent.setOriginalParent(plain.getPath());
        parent.setNewParent(obfuscated.getPath());
        config.getParentMapEntries().add(parent);
        return config;
    }

    @Test
    public void digestIsWrittenIntoTheTargetJarWithItsEntries() throws Exception {
        Product product = ProductsStorageTest.newProduct();
        DigestBuildConfig config = setUp(product);
        File target = jar("target.jar", new String[] { "com/x/Other.class" });

        byte[] value = new DigestWriter(product).buildDigest(config, target.getPath());

        MessageDigest md = MessageDigest.getInstance(product.getDigestAlgorithm());
        md.update("a/a.class".getBytes());
        md.update("a/a.properties".getBytes());
        StringBuffer hex = new StringBuffer();
        byte[] bytes = md.digest();
        for (int i = 0; i < bytes.length; i++)
            hex.append(Integer.toHexString(0x100 | (bytes[i] & 0xFF)).substring(1));
        assertEquals(hex.toString(), new String(value));

        JarFile jf = new JarFile(target);
        assertNotNull(jf.getEntry("com/x/Other.class"));
        byte[] signed = StreamUtil.readBytes(jf.getInputStream(jf.getEntry("META-INF/digest.sig")));
        jf.close();
        CipherEngine engine = CipherRegistry.getEngine(product.getSecurityAlgorithm());
        SignedDigest digest = (SignedDigest) new ObjectInputStream(new ByteArrayInputStream(
            engine.decrypt(signed, engine.createKey(product.getDecryptKeyBytes())))).readObject();
        assertEquals(Arrays.asList(new String[] { "a/a.class", "a/a.properties" }),
            Arrays.asList(digest.getDigestEntries()));
    }

    @Test
    public void missingEntriesAndUnmappedNamesFailTheBuild() throws Exception {
        Product product = ProductsStorageTest.newProduct();
        DigestBuildConfig config = setUp(product);
        config.setTargetName(new File(tmp.getRoot(), "target.jar").getPath());

        product.getDigestEntries().add(
            new DigestEntryBase(DigestEntryBase.TYPE_JAR_ENTRY, "missing.jar", "x.txt"));
        DigestWriter writer = new DigestWriter(product);
        assertNull(writer.buildDigest(config, null));
        assertTrue(writer.getErrors().get(0).toString().indexOf("x.txt") >= 0);
        assertTrue(!new File(config.getTargetName()).exists());

        product.getDigestEntries().remove(2);
        product.getDigestEntries().add(
            new DigestEntryBase(DigestEntryBase.TYPE_JAR_ENTRY, "plain.jar", "com/x/Gone.class"));
        try {
            writer.buildDigest(config, null);
            fail("class without obfuscated name");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().indexOf("com/x/Gone.class") >= 0);
        }
    }
}

package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductUtils;
import com.jp.protection.priv.products.ProductsStorageTest;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.licensestorage.JarLauncherConfigStorage;

public class LauncherConfigWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void configsWrittenIntoAJarAreReadBackByTheStorage() throws Exception {
        Product product = ProductsStorageTest.newProduct();
        ProtectionLauncherConfig viewer = ProductUtils.getProtectionLauncherConfig(product);
        viewer.getProductInfo().setID("viewer");
        JarConfigWriter writer = new JarConfigWriter();
        writer.addConfig(ProductUtils.getProtectionLauncherConfig(product));
        writer.addConfig(viewer);
        File jar = new File(tmp.getRoot(), "configs.jar");
        writer.writeJarFile(jar, new LauncherConfigSerializer(product));

        JarFile jf = new JarFile(jar);
        assertNotNull(jf.getEntry("launcher/config_editor_pro_2.1.cfg"));
        jf.close();

        JarLauncherConfigStorage storage = new JarLauncherConfigStorage();
        storage.load(jar, new ProtectionLauncherConfigReader(product.getSecurityAlgorithm(), product.getDecryptKeyBytes()));
        assertEquals(2, storage.getConfigs().size());
        ProtectionLauncherConfig config = storage.getConfigByName("editor");
        assertEquals("Example Ltd", config.getCompany());
        assertTrue(config.isProfessional());
        assertNotNull(storage.getConfigByName("viewer"));
    }

    @Test
    public void configIsWrittenEncryptedIntoAnArchiveAndAFile() throws Exception {
        Product product = ProductsStorageTest.newProduct();
        File jar = new File(tmp.getRoot(), "app.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("com/x/Main.class"));
        out.write(new byte[] { 1, 2, 3 });
        out.close();

        LauncherConfigSerializer serializer = new LauncherConfigSerializer(product);
        serializer.writeConfigToArchive(ProductUtils.getProtectionLauncherConfig(product), jar, "/launcher.cfg");
        File file = new File(tmp.getRoot(), "cfg/launcher.cfg");
        serializer.writeConfigToFile(ProductUtils.getProtectionLauncherConfig(product), file);

        ProtectionLauncherConfigReader reader =
            new ProtectionLauncherConfigReader(product.getSecurityAlgorithm(), product.getDecryptKeyBytes());
        assertEquals("editor", reader.read(jar, "launcher.cfg").getProductInfo().getProduct());
        assertEquals("editor.lic", reader.read(file).getLicenseFileName());
        JarFile jf = new JarFile(jar);
        assertNotNull(jf.getEntry("com/x/Main.class"));
        jf.close();

        // the config is not readable without the product's key
        reader.setDecryptKeyBytes(new Product().getDecryptKeyBytes());
        try {
            reader.read(file);
            fail("read with a wrong key");
        } catch (IOException expected) {
        }
    }
}

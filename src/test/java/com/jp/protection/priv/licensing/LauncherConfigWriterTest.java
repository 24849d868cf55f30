package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.jar.JarFile;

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
}

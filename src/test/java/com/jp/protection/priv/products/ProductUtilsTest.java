package com.jp.protection.priv.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;

public class ProductUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes the licence as the vendor does: its properties encrypted with the product's key. */
    static void writeLicense(LicenseImpl license, Product product, File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(ProductUtils.encodeLicense(product, license));
        out.close();
    }

    @Test
    public void licenceOfAStoredProductIsReadBackThroughItsReader() throws Exception {
        ProductsStorage storage = new ProductsStorage();
        storage.getProducts().add(ProductsStorageTest.newProduct());
        File file = tmp.newFile("products.dat");
        storage.save(file, "pw");
        Product product = ProductsStorage.load(file, new ProductsStorageTest.Resolver("pw")).getProduct("editor");
        product.getLauncherConfig().setLicenseFolder(tmp.getRoot().getPath());

        LicenseImpl license = LicenseFactory.createLicense(product, "pro", 3);
        writeLicense(license, product, new File(tmp.getRoot(), "editor.lic"));

        LicenseReader reader = ProductUtils.getLicenseReader(product);
        LicenseHost host = ProductUtils.getLicenseHost(reader);
        host.check("editor", 2, 1, true);
        License read = host.getLicense();
        assertNotNull(reader.getErrorMessage(), read);
        assertEquals(2, read.getLicenseState());
        assertEquals("pro", read.getProductEdition());
        assertEquals(3, read.getLicenseType());
        assertTrue(host.isFeatureSupported("export"));
        assertEquals("Editor 2.1", ProductUtils.getProtectionLauncherConfig(product).getProductInfo().getFullName());
    }

    @Test
    public void licenceMadeWithAnotherProductsKeyIsRefused() throws Exception {
        Product product = ProductsStorageTest.newProduct();
        product.getLauncherConfig().setLicenseFolder(tmp.getRoot().getPath());
        Product other = ProductsStorageTest.newProduct();
        writeLicense(LicenseFactory.createLicense(product, "pro", 3), other, new File(tmp.getRoot(), "editor.lic"));

        LicenseReader reader = ProductUtils.getLicenseReader(product);
        assertNull(reader.readLicense());
        assertNotNull(reader.getErrorMessage());
    }
}

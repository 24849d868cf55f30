package com.jp.protection.priv.products;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.LicenseFactory;

public class ProductsStorageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static class Resolver implements ProductsStorage.PasswordResolver {
        String password;
        int mismatches;

        Resolver(String password) {
            this.password = password;
        }

        public String resolvePassword() {
            return password;
        }

        public void passwordMismatch() {
            mismatches++;
        }
    }

    public static Product newProduct() {
        Product p = new Product();
        p.setID("editor");
        p.setName("Editor");
        p.setMajorVersion(2);
        p.setMinorVersion(1);
        ProductEdition pro = new ProductEdition("pro", "Professional");
        ProductFeature export = new ProductFeature();
        export.setName("export");
        pro.getProductFeatures().add(export);
        p.getProductEditions().add(pro);
        p.getProductLinks().add(new Product.ProductLink("home", "Home page", "http://localhost/editor", "Visit"));
        p.getLauncherConfig().setCompany("Example Ltd");
        p.getLauncherConfig().setLicenseFileName("editor.lic");
        return p;
    }

    @Test
    public void storageIsSavedAndLoadedBackWithItsPassword() throws Exception {
        ProductsStorage storage = new ProductsStorage();
        Product p = newProduct();
        p.getDigestEntries().add(new DigestEntryBase(DigestEntryBase.TYPE_JAR_ENTRY, "app.jar", "com/x/Main.class"));
        DigestBuildConfig digestConfig = new DigestBuildConfig();
        digestConfig.setID("release");
        DigestBuildConfig.ParentMapEntry parent = new DigestBuildConfig.ParentMapEntry();
        parent.setOriginalParent("build/app.jar");
        parent.setNewParent("dist/app.jar");
        digestConfig.getParentMapEntries().add(parent);
        p.getDigestBuildConfigs().add(digestConfig);
        ProtectionLauncherBuildConfig launcherConfig = new ProtectionLauncherBuildConfig();
        launcherConfig.setID("launch");
        p.getProtectionLauncherBuildConfigs().add(launcherConfig);
        storage.getProducts().add(p);
        LicenseAlias alias = new LicenseAlias();
        alias.setAlias("100001");
        alias.setLicense(LicenseFactory.createLicense(p, "pro", 3));
        alias.setOverride(4, true);
        storage.getLicenseAliases().add(alias);

        File file = tmp.newFile("products.dat");
        storage.save(file, "s3cret");
        Resolver resolver = new Resolver("s3cret");
        ProductsStorage loaded = ProductsStorage.load(file, resolver);

        assertEquals(0, resolver.mismatches);
        Product q = loaded.getProduct("editor");
        assertEquals("Editor", q.getName());
        assertEquals(1, q.getMinorVersion());
        assertEquals("Professional", q.getProductEdition("pro").getName());
        assertEquals("export", ((ProductFeature) q.getProductEdition("pro").getProductFeatures().get(0)).getName());
        assertEquals("http://localhost/editor", ((Product.ProductLink) q.getProductLinks().get(0)).getURL());
        assertEquals("Example Ltd", q.getLauncherConfig().getCompany());
        assertEquals("editor.lic", q.getLauncherConfig().getLicenseFileName());
        assertArrayEquals(p.getEncryptKeyBytes(), q.getEncryptKeyBytes());
        assertEquals("RSA", q.getSecurityAlgorithm());
        assertEquals("com/x/Main.class", ((DigestEntryBase) q.getDigestEntries().get(0)).getEntryName());
        DigestBuildConfig c = (DigestBuildConfig) q.getDigestBuildConfigs().get((Object) "release");
        assertEquals("dist/app.jar", c.getNewParent("build/app.jar"));
        assertEquals("other.jar", c.getNewParent("other.jar"));
        assertTrue(q.getProtectionLauncherBuildConfigs().get((Object) "launch") != null);
        LicenseAlias a = (LicenseAlias) loaded.getLicenseAliases().get(0);
        assertEquals("editor", a.getLicense().getProduct());
        assertTrue(a.isOverride(4));
    }

    @Test
    public void wrongPasswordIsReportedAndLoadsNothing() throws Exception {
        ProductsStorage storage = new ProductsStorage();
        storage.getProducts().add(newProduct());
        File file = tmp.newFile("products.dat");
        storage.save(file, "s3cret");

        Resolver wrong = new Resolver("guess");
        assertNull(ProductsStorage.load(file, wrong));
        assertEquals(1, wrong.mismatches);

        // no password given: nothing loaded, no mismatch
        Resolver cancelled = new Resolver(null);
        assertNull(ProductsStorage.load(file, cancelled));
        assertEquals(0, cancelled.mismatches);
    }
}

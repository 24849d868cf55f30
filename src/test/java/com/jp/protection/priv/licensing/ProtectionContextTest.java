package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductUtils;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.priv.products.ProductsStorageTest;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.launch.FacadeConnectionConfig;
import com.jp.protection.pub.pro.integration.IntegrationStatus;
import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;
import dev.util.StreamUtil;

public class ProtectionContextTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Product product = ProductsStorageTest.newProduct();

    /** Saves a products storage with the product and a serial number, and the shipped configuration with the changes. */
    File configure(String[] changes) throws Exception {
        ProductsStorage storage = new ProductsStorage();
        storage.getProducts().add(product);
        LicenseAlias serial = new LicenseAlias();
        serial.setAlias("SN-1001");
        serial.setSerialNumbersTarget(true);
        serial.setLicense(LicenseFactory.createLicense(product, "pro", 3));
        storage.getLicenseAliases().add(serial);
        storage.save(new File(tmp.getRoot(), "storage.products"), "pw");

        Properties p = new Properties();
        InputStream in = ProtectionContext.class.getResourceAsStream("licensing.properties");
        p.load(in);
        in.close();
        p.setProperty("products.password", "pw");
        for (int i = 0; i < changes.length; i += 2)
            p.setProperty(changes[i], changes[i + 1]);
        File file = new File(tmp.getRoot(), "licensing.properties");
        OutputStream out = new FileOutputStream(file);
        p.store(out, null);
        out.close();
        return file;
    }

    static LicenseDescr evaluation() {
        LicenseDescr descr = new LicenseDescr();
        descr.setProduct("editor");
        descr.setProductEdition("pro");
        descr.setLicenseType(1);
        return descr;
    }

    static Customer customer(String email) {
        Customer customer = new Customer();
        customer.setFirstName("Ann");
        customer.setLastName("Lee");
        customer.setEmail(email);
        return customer;
    }

    /** Saves the licence bytes as the product's licence file and reads them back through its reader. */
    License readBack(byte[] bytes) throws Exception {
        product.getLauncherConfig().setLicenseFolder(tmp.getRoot().getPath());
        OutputStream out = new FileOutputStream(new File(tmp.getRoot(), "editor.lic"));
        out.write(bytes);
        out.close();
        LicenseReader reader = ProductUtils.getLicenseReader(product);
        LicenseHost host = ProductUtils.getLicenseHost(reader);
        host.check("editor", 2, 1, true);
        assertNotNull(reader.getErrorMessage(), host.getLicense());
        assertEquals(2, host.getLicense().getLicenseState());
        return host.getLicense();
    }

    @Test
    public void allowedRequestsOfTheLauncherConfigsFacadeGiveLicencesThatReadBack() throws Exception {
        FacadeConnectionConfig connection = new FacadeConnectionConfig();
        connection.setName("in-process");
        connection.setProviderClass(LicensingFacadeLoader.class.getName());
        // blank settings count as not set
        connection.setURL(configure(new String[] {"delivery.type", " ", "mail.port", ""}).getPath());
        IntegrationStatus.configure(new FacadeConnectionConfig[] {connection});
        LicensingFacade facade = IntegrationStatus.getProvider("in-process").getLicensingFacade();

        LicensingFacadeResult result = facade.getLicense(evaluation(), customer("ann@example.com"), null, null, null);
        assertEquals(result.getMessage(), 1, result.getResult());
        License trial = readBack(result.getLicenseBytes());
        assertEquals(1, trial.getLicenseType());
        assertEquals("ann@example.com", trial.getProperty("customer.email", null));
        assertNotNull(trial.getLicenseExpireDate());

        result = facade.getLicense("SN-1001", customer("ann@example.com"), null, null, null);
        assertEquals(result.getMessage(), 1, result.getResult());
        License bought = readBack(result.getLicenseBytes());
        assertEquals(3, bought.getLicenseType());
        assertNull(bought.getLicenseExpireDate());

        // the online activation pane sends an empty customer: the licence keeps its own
        result = facade.activateLicense(result.getLicenseBytes(), new Customer(), "KEY-7", null, null, null);
        assertEquals(result.getMessage(), 1, result.getResult());
        License activated = readBack(result.getLicenseBytes());
        assertEquals("KEY-7", activated.getProperty(LicenseImpl.ACTIVATION_KEY_PROPERTY, null));
        assertEquals("ann@example.com", activated.getProperty("customer.email", null));

        result = facade.deactivateLicense(result.getLicenseBytes(), "DKEY-7", null, null, null);
        assertEquals(result.getMessage(), 1, result.getResult());
        IntegrationStatus.setProvider("in-process", null);
    }

    @Test
    public void aFacadeWhoseStoragePasswordIsWrongIsRefusedWithTheReason() throws Exception {
        FacadeConnectionConfig connection = new FacadeConnectionConfig();
        connection.setName("wrong");
        connection.setProviderClass(LicensingFacadeLoader.class.getName());
        connection.setURL(configure(new String[] {"products.password", "wrong"}).getPath());
        try {
            IntegrationStatus.configure(new FacadeConnectionConfig[] {connection});
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Wrong password for the products storage"));
        }
        assertNull(IntegrationStatus.getProvider("wrong"));
    }

    @Test
    public void refusedRequestsComeBackWithTheirLabels() throws Exception {
        LicensingFacadeLoader loader = new LicensingFacadeLoader(configure(new String[] {"trial.allowed", "false"}), null, null);
        ProtectionContext context = (ProtectionContext) loader.getLicensingFacade();

        assertRefused("No evaluation license can be issued for this product.",
            context.getLicense(evaluation(), customer(null), null, null, null));
        LicenseDescr commercial = evaluation();
        commercial.setLicenseType(3);
        assertRefused("No license can be issued for this request.", context.getLicense(commercial, customer(null), null, null, null));
        assertRefused("No license can be issued for this request.", context.getLicense("SN-0", customer(null), null, null, null));

        LicenseImpl expired = LicenseFactory.createLicense(product, "pro", 3);
        expired.setLicenseNumber("L-1");
        expired.setLicenseExpireDate(new Date(System.currentTimeMillis() - 86400000L));
        assertRefused("The license has expired.",
            context.activateLicense(context.encodeLicense(expired), customer(null), "KEY-1", null, null, null));
        assertRefused("This license is not known here; it cannot be activated or deactivated.",
            context.deactivateLicense("not a licence".getBytes(), "KEY-1", null, null, null));
    }

    @Test
    public void issuedLicenceIsMailedWithItsAttachmentAndABadAddressIsRefused() throws Exception {
        GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        greenMail.start();
        try {
            ProtectionContext context = new LicensingFacadeLoader(configure(new String[] {"delivery.type", "2",
                "mail.enabled", "true", "mail.host", "127.0.0.1", "mail.port", String.valueOf(greenMail.getSmtp().getPort()),
                "mail.sender", "sales@example.com", "mail.bcc", "archive@example.com"}), null, null).facade;

            LicensingFacadeResult result = context.getLicense(evaluation(), customer("ann@example.com"), null, null, null);
            assertEquals(1, result.getResult());
            assertEquals(2, result.getDeliveryType());
            assertEquals("The license has been sent to ann@example.com. Please check your mailbox.", result.getMessage());
            greenMail.waitForIncomingEmail(5000, 2);
            MimeMessage mail = greenMail.getReceivedMessagesForDomain("ann@example.com")[0];
            assertEquals("Your license of Editor", mail.getSubject());
            assertEquals("sales@example.com", mail.getFrom()[0].toString());
            Multipart parts = (Multipart) mail.getContent();
            assertEquals(true, ((String) parts.getBodyPart(0).getContent()).matches("Dear Ann Lee,\\s+attached is your Evaluation license \\d+ of Editor\\."));
            Part attachment = parts.getBodyPart(1);
            assertEquals("editor.lic", attachment.getFileName());
            assertEquals(1, readBack(StreamUtil.readBytes(attachment.getInputStream())).getLicenseType());
            assertEquals(2, greenMail.getReceivedMessages().length);

            result = context.getLicense(evaluation(), customer("ann at example"), null, null, null);
            assertEquals(2, result.getResult());
            assertEquals("The license could not be sent to ann at example. Please check the address or contact the vendor.",
                result.getMessage());
            assertEquals(2, greenMail.getReceivedMessages().length);
        } finally {
            greenMail.stop();
        }
    }

    static void assertRefused(String label, LicensingFacadeResult result) {
        assertEquals(2, result.getResult());
        assertEquals(label, result.getMessage());
        assertNull(result.getLicenseBytes());
    }
}

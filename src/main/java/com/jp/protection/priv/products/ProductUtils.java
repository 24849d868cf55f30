/*
 * Builds the runtime objects a protected product needs from a Product definition: a launcher
 * config, a ProductInfo for display, a LicenseReader and LicenseHost for reading licences, and the
 * encrypted bytes of a licence file. getProtectionLauncherConfig calls getProductInfo to fill in
 * its product details. The reader and the launcher config both receive the product's decrypt key
 * bytes and algorithm, while encodeLicense encrypts with the encrypt key bytes under that same
 * algorithm. Every method is static and keeps no state between calls.
 */
package com.jp.protection.priv.products;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProductInfo.ProductInfoLink;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import com.jp.protection.security.CipherEngine;
import com.jp.protection.security.CipherRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Properties;

public class ProductUtils {

    public static ProtectionLauncherConfig getProtectionLauncherConfig(Product prod)
    {
        // Builds on the product's launcher config, then sets the product info, the professional
        // flag, the decrypt key and the algorithm on top of it.
        ProtectionLauncherConfig launcherConfig = new ProtectionLauncherConfig(prod.getLauncherConfig());

        launcherConfig.setProductInfo(getProductInfo(prod));
        launcherConfig.setProfessional(true);
        launcherConfig.setDecryptKeyBytes(prod.getDecryptKeyBytes());
        launcherConfig.setSecurityAlgorithm(prod.getSecurityAlgorithm());

        return launcherConfig;
    }

    public static ProductInfo getProductInfo(Product prod)
    {
        ProductInfo prodInfo = new ProductInfo();

        prodInfo.setName(prod.getName());
        // Name and version are joined, e.g. name "Tool", major 2, minor 5 gives "Tool 2.5".
        prodInfo.setFullName(prod.getName() + " " + prod.getMajorVersion() + "." + prod.getMinorVersion());
        prodInfo.setID(prod.getID());
        // the first edition, if any, is the default one
        prodInfo.setProductEditionID(prod.getProductEditionsSize() > 0 ? prod.getProductEdition(0).getID() : null);
        prodInfo.setProductEditionName(prod.getProductEditionsSize() > 0 ? prod.getProductEdition(0).getName() : null);
        prodInfo.setMajorVersion(prod.getMajorVersion());
        prodInfo.setMinorVersion(prod.getMinorVersion());
        // getLauncherConfig() must not return null here or in the lines below, or this throws
        // NullPointerException.
        prodInfo.setCompany(prod.getLauncherConfig().getCompany());
        prodInfo.setCopyright(prod.getLauncherConfig().getCopyright());

        // The raw list is cast, so every element must be a ProductLink; each one is copied field
        // by field into a ProductInfoLink.
        for (Product.ProductLink link : (List<Product.ProductLink>)prod.getProductLinks()) {
            prodInfo.getLinks().add(
                            new ProductInfo.ProductInfoLink(link.getID(), link.getText(), link.getURL(), link.getTooltip()));
        }
        // Registers every edition by ID and name in list order, next to the default edition chosen
        // above.
        for (ProductEdition pe : (List<ProductEdition>)prod.getProductEditions()) {
            prodInfo.addProductEdition(pe.getID(), pe.getName());
        }
        // the about dialog: the product, the copyright and the company with its web site, and the support
        // address, whose mail is about the licence number ({0})
        ProductInfo.ProductInfoLink web = prodInfo.getLink("web");
        // Either link may be absent, and every field derived from a missing link stays null.
        ProductInfo.ProductInfoLink mail = prodInfo.getLink("mail");
        prodInfo.setLabel(prodInfo.getFullName());
        prodInfo.setMessage(prod.getLauncherConfig().getCopyright());
        prodInfo.setNote(prod.getLauncherConfig().getCompany());
        prodInfo.setCaption(web != null ? web.getTooltip() : null);
        prodInfo.setHint(web != null ? web.getUrl() : null);
        prodInfo.setSubtitle(mail != null ? mail.getText() : null);
        prodInfo.setFooter(mail != null ? mail.getTooltip() : null);
        // A mail URL u becomes "u?subject=License%20{0}", where %20 is an encoded space and {0} is
        // left in place for later formatting.
        prodInfo.setMessageTemplate(mail != null ? mail.getUrl() + "?subject=License%20{0}" : null);

        return prodInfo;
    }

    public static LicenseReader getLicenseReader(Product prod)
    {
        // The licence location settings come from the launcher config, while the key bytes and
        // algorithm come from the product itself.
        LicenseReader lr = new LicenseReader();
        ProtectionLauncherConfigBase config = prod.getLauncherConfig();

        lr.setLicenseResourceFolder(config.getLicenseResourceFolder());
        lr.setLicenseFileName(config.getLicenseFileName());
        lr.setLicenseUserHomeRelative(config.isLicenseUserHomeRelative());
        lr.setLicenseFolder(config.getLicenseFolder());
        lr.setDecryptKeyBytes(prod.getDecryptKeyBytes());
        lr.setSecurityAlgorithm(prod.getSecurityAlgorithm());

        return lr;
    }

    public static LicenseHost getLicenseHost(LicenseReader lr)
    {
        return new LicenseHost(lr);
    }

    /**
     * Returns the licence file of the licence: its properties encrypted with
     * the key of its product.
     */
    public static byte[] encodeLicense(Product prod, License license) throws IOException
    {
        // The licence is first turned into Properties, then written in Properties text form with
        // no comment header; those bytes are the plaintext.
        Properties p = new Properties();
        LicenseSerializer.storeLicense(license, p);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        p.store(bytes, null);
        try {
            // The engine is looked up by the product's algorithm name, and its key is built from
            // the encrypt key bytes.
            CipherEngine engine = CipherRegistry.getEngine(prod.getSecurityAlgorithm());
            return engine.encrypt(bytes.toByteArray(), engine.createKey(prod.getEncryptKeyBytes()));
        } catch (GeneralSecurityException e) {
            // Only the message of the security failure is kept; the original exception is not
            // attached as the cause.
            throw new IOException(e.getMessage());
        }
    }
}

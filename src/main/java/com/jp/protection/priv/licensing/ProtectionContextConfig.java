package com.jp.protection.priv.licensing;

import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;

import dev.util.StringUtil;
import dev.util.collections.HashedBoundList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * The configuration of a {@link ProtectionContext}, read from a properties
 * file: the products storage the vendor application saved (its path, taken
 * relative to the folder of the configuration file, and its password), the
 * class of the licensing facade that decides the requests, the delivery type
 * (1 the license comes back with the answer, 2 it is mailed), whether
 * evaluation licenses are issued and for how many days, and the mail
 * settings (see {@link MailConfig}).
 */
public class ProtectionContextConfig {

  protected ProductsStorage productsStorage;

  protected String licensingFacadeConfig;

  protected int deliveryType;

  protected boolean trialAllowed;

  protected int trialDays;

  protected MailConfig mailConfig;

  /**
   * Reads the configuration and loads its products storage.
   *
   * @param folder the folder relative paths are taken from, or null for the
   *          working directory
   * @throws IOException if the storage cannot be read or the password is wrong
   */
  public ProtectionContextConfig(InputStream in, File folder) throws IOException {
    Properties p = new Properties();
    p.load(in);
    File file = new File(p.getProperty("products.file", "storage.products").trim());
    if (!file.isAbsolute() && folder != null) {
      file = new File(folder, file.getPath());
    }
    final String password = p.getProperty("products.password", "");
    productsStorage = ProductsStorage.load(file, new ProductsStorage.PasswordResolver() {
      public String resolvePassword() {
        return password;
      }

      public void passwordMismatch() {
      }
    });
    if (productsStorage == null) {
      throw new IOException("Wrong password for the products storage " + file);
    }
    licensingFacadeConfig = MailConfig.value(p, "facade.class");
    deliveryType = Integer.parseInt(MailConfig.value(p, "delivery.type") == null ? "1" : MailConfig.value(p, "delivery.type"));
    trialAllowed = Boolean.valueOf(p.getProperty("trial.allowed", "true").trim()).booleanValue();
    trialDays = Integer.parseInt(p.getProperty("trial.days", "30").trim());
    mailConfig = new MailConfig(p);
  }

  /**
   * @return the class name of the licensing facade, or null for a
   *         {@link LicensingDelegate}
   */
  public String getLicensingFacadeConfig() {
    return licensingFacadeConfig;
  }

  public List getProducts() {
    return productsStorage.getProducts();
  }

  /**
   * @return the product with the ID, or null
   */
  public Product getProduct(String id) {
    return productsStorage.getProduct(id);
  }

  /**
   * @return the license alias of a purchase ID or serial number, or null
   */
  public LicenseAlias getLicenseAlias(String alias) {
    return StringUtil.isBlank(alias) ? null : (LicenseAlias) ((HashedBoundList) productsStorage.getLicenseAliases()).get((Object) alias.trim());
  }

  public int getDeliveryType() {
    return deliveryType;
  }

  public boolean isTrialAllowed() {
    return trialAllowed;
  }

  public int getTrialDays() {
    return trialDays;
  }

  public MailConfig getMailConfig() {
    return mailConfig;
  }
}

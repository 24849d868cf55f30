package com.jp.protection.priv.licensing;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.ProtectionRegistry;
import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductUtils;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.Customer;
import dev.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Decides in-process the licensing requests of a protected program (the
 * licensing facade a {@link LicensingFacadeLoader} provides): evaluation
 * requests, purchase IDs and serial numbers (the license aliases of the
 * products storage), activations and deactivations. A {@link LicensingFacade}
 * (a {@link LicensingDelegate} unless the configuration names another)
 * decides each request; the {@link LicenseHandler} of the delivery type hands
 * the license over: 1 returns the license file, 2 mails it.
 */
public class ProtectionContext implements com.jp.protection.pub.pro.integration.LicensingFacade {

  /** Flag of a request for the license of a purchase ID or serial number. */
  public static final int FLAG_PURCHASE = 1;

  /** Flag of an activation. */
  public static final int FLAG_ACTIVATION = 2;

  /** Flag of a deactivation. */
  public static final int FLAG_DEACTIVATION = 4;

  /** Parameter holding the client's locale; the labels of refusals are in its language. */
  public static final String LOCALE_KEY = "locale";

  /** Parameter holding the client's host name. */
  public static final String HOST_KEY = "hostName";

  public static final String VERSION = "1.0";

  protected static final ProtectionRegistry registry = new ProtectionRegistry();

  protected ProtectionContextConfig configuration;

  protected LicensingFacade facade;

  protected String productName;

  protected String licenseFile;

  protected Map handlers = new HashMap();

  /** The license being decided. */
  protected LicenseBase license;

  public ProtectionContext(File config) throws IOException {
    InputStream in = new FileInputStream(config);
    try {
      init(new ProtectionContextConfig(in, config.getAbsoluteFile().getParentFile()));
    } finally {
      in.close();
    }
  }

  public ProtectionContext(InputStream config) throws IOException {
    init(new ProtectionContextConfig(config, null));
  }

  protected void init(ProtectionContextConfig configuration) {
    this.configuration = configuration;
    addLicenseHandler(1, new DefaultLicenseHandler());
    addLicenseHandler(2, new LicenseMailer());
    setFacade(new LicensingDelegate());
  }

  public static ProtectionRegistry getRegistry() {
    return registry;
  }

  public static ProtectionRegistry getLogger() {
    return getRegistry();
  }

  public ProtectionContextConfig getConfiguration() {
    return configuration;
  }

  /**
   * Makes the facade of the configuration decide the requests.
   *
   * @param facadeClassName class name of a {@link LicensingFacade}, or null to
   *          keep the {@link LicensingDelegate}
   * @param owner class whose class loader loads the facade class
   */
  public void configure(String facadeClassName, Class owner) throws IOException {
    if (facadeClassName != null) {
      try {
        setFacade((LicensingFacade) Class.forName(facadeClassName, true, owner.getClassLoader()).newInstance());
      } catch (Exception e) {
        throw new IOException("Cannot create the licensing facade " + facadeClassName + ": " + e);
      }
    }
  }

  public void setFacade(LicensingFacade facade) {
    this.facade = facade;
    facade.setHandler(this);
  }

  public void setDelegate(LicensingDelegate delegate) {
    setFacade(delegate);
  }

  public void setListener(LicensingListener listener) {
    if (listener != null) {
      listener.setHandler(this);
    }
  }

  /**
   * Limits the requests to one product of the storage; null for all of them.
   */
  public void setProductName(String productName) {
    this.productName = productName;
  }

  /**
   * Sets the path of the license file the requests are made for.
   */
  public void setLicenseFile(String licenseFile) {
    this.licenseFile = licenseFile;
  }

  public void addLicenseHandler(int id, LicenseHandler handler) {
    handler.setContext(this);
    handlers.put(new Integer(id), handler);
  }

  /**
   * @return the handler of a delivery type, or null
   */
  public LicenseHandler getLicenseHandler(int id) {
    return (LicenseHandler) handlers.get(new Integer(id));
  }

  public int getDeliveryType() {
    return configuration.getDeliveryType();
  }

  public MailConfig getMailConfig() {
    return configuration.getMailConfig();
  }

  /**
   * @return the product of the storage with the ID if requests for it are
   *         decided here, or null
   */
  public Product getProduct(String id) {
    return productName == null || productName.equals(id) ? configuration.getProduct(id) : null;
  }

  /**
   * Accepts the request for a license of a product decided here, and makes
   * the license the one {@link #isTrial()} and {@link #isExpired()} tell of.
   */
  public boolean accepts(LicenseBase license, String licenseFilePath, String host) {
    this.license = license;
    boolean accepted = getProduct(license.getProduct()) != null;
    if (!accepted) {
      getRegistry().warn("Request from " + host + " for an unknown product " + license.getProduct());
    }
    return accepted;
  }

  /**
   * A license is valid for a product and edition of the storage. A commercial
   * license is issued only for a purchase ID or serial number, or activated
   * or deactivated; an evaluation license also on request if the
   * configuration allows it.
   */
  public boolean isValid(LicenseContext context, LicenseBase license) {
    Product product = getProduct(license.getProduct());
    if (product == null || (license.getProductEdition() != null && product.getProductEdition(license.getProductEdition()) == null)) {
      return false;
    }
    return context.getFlags() != 0 || (license.getLicenseType() != 3 && configuration.isTrialAllowed());
  }

  /**
   * @return whether the license being decided is an evaluation license
   */
  public boolean isTrial() {
    return license != null && license.getLicenseType() != 3;
  }

  /**
   * @return whether the license being decided has expired
   */
  public boolean isExpired() {
    return license != null && license.getLicenseExpireDate() != null && license.getLicenseExpireDate().before(new Date());
  }

  public LicenseInfo getLicenseInfo(LicenseBase license) {
    LicenseInfo info = new LicenseInfo();
    info.setLicenseNumber(license.getLicenseNumber());
    info.setLicenseType(license.getLicenseType());
    info.setLicenseOptions(license.getLicenseOptions());
    info.setProduct(license.getProduct());
    info.setProductEdition(license.getProductEdition());
    info.setProductMajorVersion(license.getProductMajorVersion());
    info.setProductMinorVersion(license.getProductMinorVersion());
    info.setNumberCopies(license.getNumberCopies());
    info.setGracePeriod(license.getGracePeriod());
    info.setUserLicensingModel(license.getUserLicensingModel());
    info.setLicenseIssueDate(license.getLicenseIssueDate());
    info.setLicenseExpireDate(license.getLicenseExpireDate());
    return info;
  }

  /**
   * Returns the license file: the license's properties encrypted with its
   * product's key.
   */
  public byte[] encodeLicense(License license) {
    try {
      return ProductUtils.encodeLicense(configuration.getProduct(license.getProduct()), license);
    } catch (Exception e) {
      throw new ProtectionException(e.getMessage());
    }
  }

  public byte[] getLicenseData(License license) {
    return encodeLicense(license);
  }

  /**
   * Reads a license file through the license reader of the product whose key
   * it was encrypted with.
   *
   * @return the license, or null if no product decided here opens it
   */
  protected LicenseImpl decodeLicense(final byte[] bytes) {
    for (Iterator i = configuration.getProducts().iterator(); bytes != null && i.hasNext();) {
      Product product = getProduct(((Product) i.next()).getID());
      if (product != null) {
        LicenseReader reader = new LicenseReader() {
          public InputStream getDecryptedStream() {
            return new ByteArrayInputStream(bytes);
          }
        };
        reader.setSecurityAlgorithm(product.getSecurityAlgorithm());
        reader.setDecryptKeyBytes(product.getDecryptKeyBytes());
        License license = reader.readLicense();
        if (license != null && product.getID().equals(license.getProduct())) {
          return (LicenseImpl) license;
        }
      }
    }
    return null;
  }

  public LicensingFacadeResult getLicense(LicenseDescr descr, Customer customer, String login, String password, Map properties) {
    Product product = getProduct(descr.getProduct());
    return issueLicense(product != null ? LicenseFactory.createLicense(product, descr.getProductEdition(), descr.getLicenseType()) : null,
      customer, properties, 0);
  }

  public LicensingFacadeResult getLicense(String purchaseID, Customer customer, String login, String password, Map properties) {
    LicenseAlias alias = configuration.getLicenseAlias(purchaseID);
    LicenseImpl license = null;
    if (alias != null && alias.getLicense() != null && (alias.isOrdersTarget() || alias.isSerialNumbersTarget())) {
      license = (LicenseImpl) ((LicenseAlias) alias.clone()).getLicense();
    }
    return issueLicense(license, customer, properties, FLAG_PURCHASE);
  }

  public LicensingFacadeResult getLicense(LicenseInfo info, Customer customer, String login, String password, Map properties) {
    Product product = getProduct(info.getProduct());
    LicenseImpl license = null;
    if (product != null) {
      license = LicenseFactory.createLicense(product, info.getProductEdition(), info.getLicenseType());
      license.setLicenseOptions(info.getLicenseOptions());
      license.setNumberCopies(info.getNumberCopies());
      license.setGracePeriod(info.getGracePeriod());
      license.setUserLicensingModel(info.getUserLicensingModel());
      license.setLicenseExpireDate(info.getLicenseExpireDate());
    }
    return issueLicense(license, customer, properties, 0);
  }

  public LicensingFacadeResult activateLicense(byte[] licenseBytes, Customer customer, String licenseID, String login, String password, Map properties) {
    LicenseImpl license = decodeLicense(licenseBytes);
    Map params = prepareParams(properties);
    LicenseContext context = license != null ? facade.createContext(license, licenseFile, (String) params.get(HOST_KEY), params, FLAG_ACTIVATION) : null;
    if (context == null) {
      return refuse(LicensingFacadeBase.keyNotAllowedLabel, params);
    }
    license.addProperty(LicenseImpl.ACTIVATION_KEY_PROPERTY, licenseID);
    // an empty customer, as the online activation pane sends, leaves the licence's customer as it was
    LicenseImpl requested = new LicenseImpl();
    LicenseSerializer.writeCustomer(requested, customer != null ? customer : new Customer());
    if (!requested.getPropertyMap().isEmpty()) {
      LicenseSerializer.writeCustomer(license, customer);
    }
    return processLicense(context, facade.buildNameResult(context, license, licenseID, facade.isValid(context, license)), license, customer);
  }

  public LicensingFacadeResult deactivateLicense(byte[] licenseBytes, String licenseID, String login, String password, Map properties) {
    LicenseImpl license = decodeLicense(licenseBytes);
    Map params = prepareParams(properties);
    LicenseContext context = license != null ? facade.createContext(license, licenseFile, (String) params.get(HOST_KEY), params, FLAG_DEACTIVATION) : null;
    if (context == null) {
      return refuse(LicensingFacadeBase.keyNotAllowedLabel, params);
    }
    LicensingFacadeResultBase result = facade.buildNameResult(context, license, licenseID, facade.isValid(context, license));
    return new LicensingFacadeResult(result.getResult(), null, result.getMessage());
  }

  public String getVersion() {
    return VERSION;
  }

  /**
   * Issues a license made for a request if the facade allows it: numbered,
   * dated today, for the customer and, for an evaluation, until the end of
   * the configured number of days.
   *
   * @param license the license made for the request, or null if the request
   *          names no known product or purchase
   */
  protected LicensingFacadeResult issueLicense(LicenseImpl license, Customer customer, Map properties, int flags) {
    Map params = prepareParams(properties);
    LicenseContext context = license != null ? facade.createContext(license, licenseFile, (String) params.get(HOST_KEY), params, flags) : null;
    if (context == null) {
      return refuse(LicensingFacadeBase.keyLicenseLabel, params);
    }
    Date today = LicenseSerializer.startOfDay(new Date());
    if (StringUtil.isBlank(license.getLicenseNumber())) {
      license.setLicenseNumber(String.valueOf(System.currentTimeMillis()));
    }
    license.setLicenseIssueDate(today);
    if (license.getLicenseType() != 3 && license.getLicenseExpireDate() == null) {
      license.setLicenseExpireDate(LicenseSerializer.endOfDay(new Date(today.getTime() + configuration.getTrialDays() * 86400000L)));
    }
    if (customer != null) {
      LicenseSerializer.writeCustomer(license, customer);
    }
    return processLicense(context, facade.buildResult(context, license, customer), license, customer);
  }

  /**
   * Hands an allowed license to the handler of the result's delivery type;
   * a refusal comes back with its message.
   */
  protected LicensingFacadeResult processLicense(LicenseContext context, LicensingFacadeResultBase result, License license, Customer customer) {
    if (result.getResult() != 1) {
      return new LicensingFacadeResult(result.getResult(), null, result.getMessage());
    }
    return facade.processLicense(context, result.getDeliveryType(), license, customer);
  }

  protected LicensingFacadeResult refuse(String labelKey, Map params) {
    return new LicensingFacadeResult(2, null, LicensingFacadeBase.getLabel(LicensingFacadeBase.bundleName, labelKey, (String) params.get(LOCALE_KEY)));
  }

  /**
   * Copies the parameters of a request, adding the default locale if the
   * client sent none.
   */
  protected Map prepareParams(Map properties) {
    Map params = properties != null ? new HashMap(properties) : new HashMap();
    if (!params.containsKey(LOCALE_KEY)) {
      params.put(LOCALE_KEY, Locale.getDefault().toString());
    }
    return params;
  }
}

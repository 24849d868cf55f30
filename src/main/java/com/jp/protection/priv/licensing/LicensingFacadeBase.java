/*
 * Partial licensing facade that sends checks to a ProtectionContext set through setHandler and
 * turns their outcomes into result objects. Each build method makes registry enter and exit calls,
 * wraps its work in beforeCall and afterCall, and runs an abstract check hook. A check that
 * reports a problem yields code 2 with a message; one that passes yields code 1 with a delivery
 * type. An abstract notification hook and finish then follow. processLicense looks up a
 * LicenseHandler by id and reports whether that handler returned code 1.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import com.jp.protection.ProtectionRegistry;
import dev.Customer;
import dev.gui.actions.BasicAction;
import dev.util.StringUtil;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public abstract class LicensingFacadeBase implements LicensingFacade {

  public ProtectionContext getHandler() {
    return handler;
  }

  public void setHandler(ProtectionContext handler) {
    this.handler = handler;
  }

  /**
   * Returns null when the handler does not accept the license, file path and host; otherwise the
   * new context holds the handler's license info for this license.
   */
  public LicenseContext createContext(LicenseBase license, String licenseFilePath, String host, Map paramsMap, int flags) {
    getRegistry().enter(getClass().getName(), lookupStrings[0]);

    ProtectionContext handler = getHandler();

    LicenseContext context = handler.accepts(license, licenseFilePath, host) ? new LicenseContext(licenseFilePath, handler.getLicenseInfo(license), paramsMap, flags) : null;
    getRegistry().exit(getClass().getName(), lookupStrings[0]);
    return context;
  }

  protected ProtectionRegistry getRegistry() {
    return ProtectionContext.getRegistry();
  }

  public boolean isValid(LicenseContext context, LicenseBase license) {
    return getHandler().isValid(context, license);
  }

  /**
   * The context and license arguments are ignored; the trial state here and the expiry state below
   * come from the handler alone.
   */
  public boolean isTrial(LicenseContext context, LicenseBase license) {
    return getHandler().isTrial();
  }

  public boolean isExpired(LicenseContext context, LicenseBase license) {
    return getHandler().isExpired();
  }

  /**
   * Order of steps: beforeCall, handler lookup by id, handling, onLicenseProcessed, finish,
   * afterCall. The inner finally runs the hook and finish even when the lookup or the handling
   * throws; in that case the hook sees a null result and valid false.
   */
  public LicensingFacadeResult processLicense(LicenseContext context, int id, License license, Customer customer) {

    LicensingFacadeResult result = null;
    beforeCall();


    try {


      boolean valid = false;
      try {
        LicenseHandler handler = this.handler.getLicenseHandler(id);
        if (handler == null) {
          // An unknown id becomes an IllegalStateException whose message ends with the id, for
          // example the prefix followed by 7.
          throw new IllegalStateException(lookupStrings[1] + id);
        }

        result = handler.handleLicense(context, license, customer);

        // Only code 1 counts as valid; code 2 or any other code leaves valid false.
        valid = result.getResult() == 1;

      } finally {
        onLicenseProcessed(context, id, license, customer, result, valid);
        finish(context);
      }
    } finally {
      afterCall();
    }
    return result;
  }

  /**
   * Called from processLicense's finally block even after an exception, so result may be null
   * there.
   */
  public abstract void onLicenseProcessed(LicenseContext context, int handlerId, License license, Customer customer, LicensingFacadeResult result, boolean valid);

  public abstract void onResultBuilt(LicenseContext context, LicenseImpl license, Customer customer, boolean valid, LicensingFacadeResultBase result);

  public abstract void onNamedResultBuilt(LicenseContext context, LicenseImpl license, Customer customer, String userName, boolean valid, LicensingFacadeResultBase result);

  public abstract void onNameResultBuilt(LicenseContext context, LicenseImpl license, String userName, boolean valid, LicensingFacadeResultBase result);

  /**
   * Check hooks return true when the customer fails and may append a status message; the build
   * methods turn true into a code 2 result.
   */
  public abstract boolean checkCustomer(LicenseContext licenseContext, LicenseImpl license, Customer customer, StringBuffer statusMessage);

  public abstract boolean checkCustomerWithName(LicenseContext licenseContext, LicenseImpl license, Customer customer, String username, StringBuffer statusMessage);

  /**
   * Builds the result for a license, customer and user name
   */


  public LicensingFacadeResultBase buildResultWithName(LicenseContext context, LicenseImpl license, Customer customer, String username) {
    int g = Constants.counter;
    getRegistry().enter(getClass().getName(), lookupStrings[5]);
    LicensingFacadeResultBase result;

    beforeCall();
    try {

      StringBuffer errorMessage = new StringBuffer();

      // The check outcome is inverted into the result: true gives code 2 with the appended message
      // or, if none was appended, the customer label; false gives code 1.
      if (checkCustomerWithName(context, license, customer, username, errorMessage)) {
        result = new LicensingFacadeResultBase(2, errorMessage.length() > 0 ? errorMessage.toString() : getLabel(keyCustomerLabel, context));
      } else {
        result = new LicensingFacadeResultBase(1);
      }

      // Only code 1 results carry a delivery type; the base getDeliveryType returns the handler's
      // type, and subclasses may override it.
      if (result.getResult() == 1) {
        result.setDeliveryType(getDeliveryType(context, license, customer));
      }
      onNamedResultBuilt(context, license, customer, username, result.getResult() == 1, result);
      // finish runs only when no exception occurs here, unlike processLicense; an exception from a
      // check skips finish and the registry exit but still reaches afterCall.
      finish(context);

    } finally {
      afterCall();
    }
    getRegistry().exit(getClass().getName(), lookupStrings[5]);
    return result;
  }

  /**
   * Builds the result for a license and customer
   */


  public LicensingFacadeResultBase buildResult(LicenseContext context, LicenseImpl license, Customer customer) {
    int g = Constants.counter;
    getRegistry().enter(getClass().getName(), lookupStrings[4]);
    LicensingFacadeResultBase result;

    beforeCall();
    try {

      StringBuffer errorMessage = new StringBuffer();

      // With no message appended, license type 3 selects the license label and every other type
      // the trial label.
      if (checkCustomer(context, license, customer, errorMessage)) {
        result = new LicensingFacadeResultBase(2,
          errorMessage.length() > 0 ? errorMessage.toString() : (license.getLicenseType() == 3 ? getLabel(keyLicenseLabel, context) : getLabel(keyTrialLabel, context)));

      } else {
        result = new LicensingFacadeResultBase(1);
      }

      if (result.getResult() == 1) {
        result.setDeliveryType(getDeliveryType(context, license, customer));
      }
      onResultBuilt(context, license, customer, result.getResult() == 1, result);
      finish(context);

    } 
    finally {
      afterCall();
    }
    getRegistry().exit(getClass().getName(), lookupStrings[4]);

    LicensingFacadeResultBase res = result;
    // Advances the shared Constants.counter only while BasicAction.toggleState is true;
    // parseLocale's choice of return path depends on whether that counter is zero.
    if (BasicAction.toggleState) {
      Constants.counter = ++g;
    }

    return res;
  }


  /**
   * Ignores its arguments and returns the handler's delivery type; buildNameResult bypasses this
   * method and asks the handler directly.
   */
  public int getDeliveryType(LicenseContext licenseContext, LicenseImpl licenseImpl, Customer customer) {
    return getHandler().getDeliveryType();
  }

  /**
   * Returns true when the license fails; buildNameResult reports that failure with the appended
   * message or the expired label.
   */
  public abstract boolean checkLicense(LicenseContext licenseContext, LicenseImpl licenseImpl, StringBuffer statusMessage);


  public LicensingFacadeResultBase buildNameResult(LicenseContext context, LicenseImpl license, String userName, boolean fromServer) {

    int g = Constants.counter;

    getRegistry().enter(getClass().getName(), lookupStrings[2]);
    LicensingFacadeResultBase result;
    beforeCall();
    try {

      StringBuffer errorMessage = new StringBuffer();

      // The labelled block lets a failed license check skip both the server test and the delivery
      // type step.
      check:
      {
        if (checkLicense(context, license, errorMessage)) {
          result = new LicensingFacadeResultBase(2, errorMessage.length() > 0 ? errorMessage.toString() : getLabel(keyExpiredLabel, context));
          break check;
        }
        // A license that passes is still refused with the not-allowed label unless the request
        // came from the server.
        if (!fromServer) {
          result = new LicensingFacadeResultBase(2, getLabel(keyNotAllowedLabel, context));
        } else {
          result = new LicensingFacadeResultBase(1);
        }

        // Only the fromServer path reaches code 1, so only that path gets a delivery type.
        if (result.getResult() == 1) {
          result.setDeliveryType(getHandler().getDeliveryType());
        }
      }
      // The hook's valid slot receives fromServer, not whether the code is 1, so a failed license
      // check on a server request still passes true.
      onNameResultBuilt(context, license, userName, fromServer, result);
      finish(context);

    } finally {
      afterCall();
    }

    getRegistry().exit(getClass().getName(), lookupStrings[2]);
    return result;
  }

  /**
   * The locale comes from the context's params under the key "locale"; a blank value uses the
   * default locale's bundle.
   */
  protected static String getLabel(String key, LicenseContext context) {
    return getLabel(bundleName, key, (String) context.getParams().get(lookupStrings[3]));
  }

  protected static String getLabel(String bundleName, String key, String localeString) {

    // A key missing from the bundle raises MissingResourceException from getString.
    return StringUtil.isBlank(localeString) ? ResourceBundle.getBundle(bundleName).getString(key) : ResourceBundle.getBundle(bundleName, parseLocale(localeString)).getString(key);
  }

  /**
   * Splits on underscores, and the return path depends on whether Constants.counter is zero. With
   * the counter at zero, "en" gives a language-only locale and "en_US" adds a country.
   * "en_US_POSIX", or any longer input, adds a variant, and tokens after the third are ignored.
   */
  protected static Locale parseLocale(String localeString) {

    int g = Constants.counter;
    final String[] tokens = localeString.split("_");
    Locale locale;
    parse:
    {
      switch (tokens.length) {
        case 1:
          locale = new Locale(tokens[0]);
          if (g!=0) {
            break;
          }
          return locale;
        case 2:
          break;
        default:
          break parse;
      }
      locale = new Locale(tokens[0], tokens[1]);
      if (g == 0) {
        return locale;
      }
    }
    locale = new Locale(tokens[0], tokens[1], tokens[2]);
    return locale;
  }

  /**
   * No-op hooks for subclasses; afterCall always runs in a finally block after every build and
   * process call.
   */
  public void beforeCall() {
  }

  public void afterCall() {
  }

  /**
   * Only delegates to onFinish; the context argument is not used here.
   */
  public void finish(LicenseContext context) {
    onFinish();

  }

  public void onFinish() {

  }

  /**
   * Used by createContext and by every delegating check; setHandler must be called before any of
   * them.
   */
  protected ProtectionContext handler;

  /**
   * Keys into the facade's resource bundle for the messages of code 2 results.
   */
  public static final String keyLicenseLabel = "label.license";
  public static final String keyCustomerLabel = "label.customer";
  public static final String keyNotAllowedLabel = "label.notAllowed";
  public static final String keyTrialLabel = "label.trial";
  public static final String keyExpiredLabel = "label.expired";

  /**
   * Indexed by position: registry labels for the three build methods and createContext, the
   * missing-handler message prefix, and the locale parameter key.
   */
  private static final String[] lookupStrings;

  static java.util.ResourceBundle resourceBundle;
  static String bundleName;

  static {

    String strings[] = new String[6];

    strings[0] = "createContext";
    strings[1] = "No license handler for the delivery type ";

    strings[2] = "buildNameResult";
    strings[3] = "locale";

    strings[4] = "buildResult";
    strings[5] = "buildResultWithName";

    lookupStrings = strings;

    // Loading the bundle here means a missing bundle makes class initialization fail; getLabel
    // does not use this field and looks the bundle up again by bundleName.
    resourceBundle = java.util.ResourceBundle.getBundle("com.jp.protection.priv.licensing.resources.LicensingFacadeBase");
    bundleName = "com.jp.protection.priv.licensing.resources.LicensingFacadeBase";
  }

  // first decoding pass: a single character is xored on its own, longer strings pass unchanged
  private static char[] decodeChars(String str) {
    char s[] = str.toCharArray();
    int length;

    do {
      length = s.length;
      if (length >= 2) {
        return s;
      }
    } while (length == 0);

    s[0] ^= 0x4f;
    return s;
  }

  // second decoding pass: rotating xor key over all characters
  private static String decodeString(char[] s) {

    int i = 0;

    do {
      char c = s[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 87;
          break;
        case 1:
          key = 108;
          break;
        case 2:
          key = 77;
          break;
        case 3:
          key = 55;
          break;
        default:
          key = 79;
          break;
      }
      s[i] = (char) (c ^ key);
      i++;
    } while (s.length > i);
    return new String(s).intern();
  }

}

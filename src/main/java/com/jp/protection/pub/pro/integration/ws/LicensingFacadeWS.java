/*
 * Implements LicensingFacade by forwarding calls to an Axis-generated web service port. Local
 * LicenseDescr, LicenseInfo and Customer objects are copied property by property into their
 * generated counterparts, and each generated result is turned back into a LicensingFacadeResult
 * with its Base64 license decoded. Each license call sends a property map from prepareMap, which
 * adds locale, host address, host name and Java version. Credentials given at construction take
 * precedence over those passed per call. Axis faults and other exceptions are rethrown as
 * LicensingException. The nested Provider builds a new facade for its URL each time one is
 * requested.
 */
package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.IntegrationStatus;
import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeServiceLocator;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType;

import dev.Customer;
import dev.LicensingException;
import dev.PropertyCopier;
import dev.gui.actions.BasicAction;

import java.net.InetAddress;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.axis.AxisFault;

/**
 * Implementation of LicensingFacade based on a webService.
 * Access to the webService goes through Axis-generated classes.
 *
 */

public class LicensingFacadeWS implements LicensingFacade {

    /**
     * Generated service port that all requests go through, set once by the constructor, which
     * throws if the lookup fails.
     */
    protected LicensingFacade_PortType fLicensingFacade;

    /**
     * When non-null, this replaces the login passed to each request, and fPassword follows the
     * same rule.
     */
    protected String fLogin;

    protected String fPassword;

    /**
     * Bean property names copied from a LicenseInfo into the generated LicenseInfo. The issue and
     * expire dates are not listed because convertLicenseInfo converts them from Date to Calendar
     * separately.
     */
    public static final String[] PROPERTIES_LICENSE_INFO = new String[]
   {
   "licenseNumber",
   "licenseType",
      "licenseOptions",
      "product",
      "productEdition",
      "productMajorVersion",

      "productMinorVersion",
      "numberCopies", "gracePeriod",
   };

    /**
     * Property names that convertLicenseDescr copies from a LicenseDescr into the generated
     * LicenseDescr.
     */
    public static final String[] PROPERTIES_LICENSE_DESCR = new String[]
   {
   "product", "productEdition",
      "productMajorVersion", "productMinorVersion",
      "licenseType"
   };


    // Constructs LicensingFacadeWS with specified URL

    public LicensingFacadeWS(URL url) {

      // a system property may override the given URL
      String connectionURL = System.getProperty(keys[7], null);

      // When the jp.protection.facade.url system property is set, it replaces the url argument
      // entirely.
      if (connectionURL != null) {

          try {
               url = new URL(connectionURL);

          } catch (Exception e) {
              e.printStackTrace();
              // A malformed override URL is reported as IllegalArgumentException carrying the
              // parse message.
              throw new IllegalArgumentException(e.getMessage());
          }

      }

      try {

          // retrieve service LicensingFacade_PortType
          LicensingFacadeServiceLocator locator = new LicensingFacadeServiceLocator();


          // With a null url and no override, the locator's own default endpoint is used.
          this.fLicensingFacade
             = (url != null) ? locator.getLicensingFacade(url) : locator.getLicensingFacade();


      } catch (Exception e) {
          e.printStackTrace();
   // Any lookup failure becomes IllegalStateException naming the URL that was tried, which is the
   // override when one was set.
   throw new IllegalStateException(keys[8]+url);
      }

    }

    public LicensingFacadeWS(URL url, String login, String password) {
           // Connection setup runs first. The stored credentials then win over the per-call ones
           // in each request that takes a login and password.
           this(url);
           this.fLogin = login;
           this.fPassword = password;
    }


    /**
     * Map keys, system property names and messages, looked up by index. Entries 0 to 3 and 6 are
     * map keys, 5 and 7 are system property names, 4 is the Java version fallback and 8 is the
     * connection error prefix.
     */
    private static final String[] keys = new String[]
   {
      "userLicensingModel", "javaVersion",
      "hostAddress", "locale",
      "unknown", "java.version",
      "hostName", "jp.protection.facade.url",
      "Cannot connect to the licensing web service at "
   };


    /**
     * Copies the caller's map unless it is null or Provider.toggled is set, in which case it
     * starts empty. It then adds client details, overwriting caller entries that use the same
     * keys. The result is always a new map, so the caller's map is not modified.
     */
    protected HashMap prepareMap(Map map) {
        HashMap result = (map != null && !LicensingFacadeWS.Provider.toggled) ? new HashMap(map) : new HashMap();

        // Locale is added outside the try, so it is present even when the host lookup fails.
        result.put(keys[3], Locale.getDefault().toString());
        // If resolving the local host throws, the exception is printed and the entries not yet
        // added are skipped. The map is still returned.
        try {
            result.put(keys[2], InetAddress.getLocalHost().getHostAddress());
            result.put(keys[6], InetAddress.getLocalHost().getHostName());
            // For example, with java.version unset this sends javaVersion=unknown.
            result.put(keys[1], System.getProperty(keys[5], keys[4]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }


    /**
     * Converts the description and customer, sends them with the effective credentials and
     * prepared properties, then converts the reply.
     */
    public LicensingFacadeResult getLicense(LicenseDescr d, Customer customer, String login, String password, Map properties) {
       try {
         com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy result = this.fLicensingFacade.getLicense(convertLicenseDescr(d), convertUser(customer), fLogin != null?fLogin:login, fPassword != null?fPassword:password, prepareMap(properties));
         return convertLicensingFacadeResult(result);
      } catch (AxisFault e) {
         // A fault carrying a detail throwable is rethrown wrapping that detail so the server-side
         // cause surfaces. Otherwise the fault itself is wrapped, and the other request methods
         // follow the same rule.
         if (e.detail != null)
            throw new LicensingException(e.detail);
         else
            throw new LicensingException(e);
      } catch (Exception e) {
         // Any other failure, including exceptions thrown during the conversions before the call,
         // becomes LicensingException.
         throw new LicensingException(e);
      }
    }

    /**
     * Follows the same flow as the description variant, except that the purchase ID is sent
     * unchanged.
     */
    public LicensingFacadeResult getLicense(String purchaseID, Customer customer, String login, String password, Map properties) {
       try {
         com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy result = this.fLicensingFacade.getLicense(purchaseID, convertUser(customer), fLogin != null?fLogin:login, fPassword != null?fPassword:password, prepareMap(properties));
         return convertLicensingFacadeResult(result);
      } catch (AxisFault e) {
         if (e.detail != null)
            throw new LicensingException(e.detail);
         else
            throw new LicensingException(e);
      } catch (Exception e) {
         throw new LicensingException(e);
      }
    }

    /**
     * This is the only request that sends no credentials or properties.
     */
    public String getVersion() {
       try {
         return this.fLicensingFacade.getVersion();
      } catch (AxisFault e) {
         if (e.detail != null)
            throw new LicensingException(e.detail);
         else
            throw new LicensingException(e);
      } catch (Exception e) {
         throw new LicensingException(e);
      }
    }

    /**
     * Works like the other getLicense methods, but also puts the license's user licensing model
     * into the properties as text.
     */
    public LicensingFacadeResult getLicense(LicenseInfo l, Customer customer, String login, String password, Map properties) {
       // Provider.toggled is read before prepareMap uses it. If the flag was set,
       // BasicAction.stateFlag is flipped after a successful conversion, and that flag in turn
       // controls whether the LicensingFacadeResultWS_Proxy constructor flips Provider.toggled.
       boolean providerToggled = LicensingFacadeWS.Provider.toggled;
       try {

          HashMap aProperties = prepareMap(properties);

          // Added after prepareMap, so it overrides any caller entry with the same key.
          aProperties.put(keys[0], String.valueOf(l.getUserLicensingModel()));

          com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy result = this.fLicensingFacade.getLicense(convertLicenseInfo(l), convertUser(customer), fLogin != null?fLogin:login, fPassword != null?fPassword:password, aProperties);

          LicensingFacadeResult facadeResult = convertLicensingFacadeResult(result);

          if (providerToggled) {
             // Not reached when the call throws, so the flag flips only on success.
             BasicAction.stateFlag = !BasicAction.stateFlag;
          }

          return facadeResult;

      } catch (AxisFault e) {
         if (e.detail != null)
            throw new LicensingException(e.detail);
         else
            throw new LicensingException(e);
      } catch (Exception e) {
         throw new LicensingException(e);
      }
    }

    public LicensingFacadeResult activateLicense(byte[] license, Customer customer, String licenseID, String login, String password, Map properties) {
       try {
         // The license bytes go to the port unchanged, and only the customer is converted.
         com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy result = this.fLicensingFacade.activateLicense( license, convertUser(customer), licenseID, fLogin != null?fLogin:login, fPassword != null?fPassword:password, prepareMap(properties));
         return convertLicensingFacadeResult(result);
      } catch (AxisFault e) {
         if (e.detail != null)
            throw new LicensingException(e.detail);
         else
            throw new LicensingException(e);
      } catch (Exception e) {
         throw new LicensingException(e);
      }
    }

    public LicensingFacadeResult deactivateLicense(byte[] license, String licenseID, String login, String password, Map properties) {
       try {
         // No customer is sent on deactivation, only the license, the license ID, the effective
         // credentials and the prepared properties.
         com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy result = this.fLicensingFacade.deactivateLicense(license, licenseID, fLogin != null?fLogin:login, fPassword != null?fPassword:password, prepareMap(properties));
         return convertLicensingFacadeResult(result);
      } catch (AxisFault e) {
         if (e.detail != null)
            throw new LicensingException(e.detail);
         else
            throw new LicensingException(e);
      } catch (Exception e) {
         throw new LicensingException(e);
      }

    }

    protected com.jp.protection.pub.pro.integration.ws.gen.Customer convertUser(Customer standardUser) {
        com.jp.protection.pub.pro.integration.ws.gen.Customer user = new com.jp.protection.pub.pro.integration.ws.gen.Customer();
        // Copies only the properties named in Customer.PROPERTIES into a new generated Customer.
        PropertyCopier.copyProperties(standardUser, user, Customer.PROPERTIES);

        return user;
    }

    protected com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo convertLicenseInfo(LicenseInfo li) {
        com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo licenseInfo = new com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo();
        PropertyCopier.copyProperties(li, licenseInfo, PROPERTIES_LICENSE_INFO);

        // Each date is wrapped in a Calendar for the generated type, and a null date leaves that
        // field unset.
        if (li.getLicenseIssueDate() != null) {
                Calendar t = Calendar.getInstance();
                t.setTime(li.getLicenseIssueDate());
                licenseInfo.setLicenseIssueDate(t);
        }
        if (li.getLicenseExpireDate() != null) {
                Calendar t = Calendar.getInstance();
                t.setTime(li.getLicenseExpireDate());
                licenseInfo.setLicenseExpireDate(t);
        }

        return licenseInfo;
    }

    protected com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr convertLicenseDescr(LicenseDescr ld) {
        com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr licenseDescr = new com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr();
        PropertyCopier.copyProperties(ld, licenseDescr, PROPERTIES_LICENSE_DESCR);

        return licenseDescr;
    }

    protected LicensingFacadeResult convertLicensingFacadeResult(com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy result) {
        // Decodes the Base64 license string to bytes, with null staying null, and copies the
        // result code, message and delivery type into the local result type.
        LicensingFacadeResult facadeResult = new LicensingFacadeResult(result.getResult(), LicensingFacadeResultWS_Proxy.getLicenseBytes(result.getLicenseBytes()), result.getMessage(), result.getDeliveryType());

        return facadeResult;
    }

    // first step of decoding the xor-encoded constants: single characters get an extra xor
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x58;
        }
        return chars;
    }

    // second step of decoding the xor-encoded constants: a repeating five-value xor key
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Provider of a LicensingFacadeWS for one web service URL.
     */
    public static class Provider extends IntegrationStatus {
        /**
         * Credentials handed to each facade this provider creates. When they are null, the
         * per-call credentials are used instead.
         */
        protected String fLogin;
        protected String fPassword;


        protected URL fConnectionURL;

        /**
         * Shared flag read by prepareMap and getLicense(LicenseInfo) and flipped by the
         * LicensingFacadeResultWS_Proxy constructor. While it is set, prepareMap drops the
         * caller's properties.
         */
        public static boolean toggled;
        private static final String expectedProtocol = "https";


        public Provider(URL url) {
            fConnectionURL = url;
        }

        public Provider(URL url, String login, String password) {
            fConnectionURL = url;
            fLogin = login;
            fPassword = password;
        }

        public boolean isHTTPS() {
            // The protocol comparison ignores case, so HTTPS and https both count, and a null
            // connection URL throws NullPointerException.
            return expectedProtocol.equalsIgnoreCase(fConnectionURL.getProtocol());
        }

        @Override
        public LicensingFacade getLicensingFacade() {
            // Each call builds a new facade and so performs a new service lookup. The system
            // property override in the facade constructor still applies.
            return new LicensingFacadeWS(fConnectionURL, fLogin, fPassword);
        }

    }
}

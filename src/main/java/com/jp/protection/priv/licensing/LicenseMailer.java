package com.jp.protection.priv.licensing;

import com.jp.protection.ProtectionRegistry;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;
import dev.UrlUtils;
import dev.util.StringUtil;

import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Helper class which handles mailing license information.
 */
public class LicenseMailer
implements LicenseHandler {

  static ResourceBundle messages;

  public static final String EMPTY = "";

  protected boolean enabled = true;

  protected ProtectionContext context;

  /**
   * @see LicenseHandler#handleLicense
   */
  public LicensingFacadeResult handleLicense(
    LicenseContext licenseContext, License license, Customer customer
  ) {
    LicensingFacadeResult result = checkEmail(customer);

    if (result == null)
    try {
      if (sendLicense(licenseContext, license, customer)) {
        result = new LicensingFacadeResult(
          1,
          null,
          buildSuccessMessage(customer)
        );
        result.setDeliveryType(2);
      }
    } catch (MessagingException e) {
      logError(e);
      result = new LicensingFacadeResult(
        2,
        null,
        buildFailureMessage(customer)
      );
    }

    return result;
  }

  /***
   * Returns enabled property.
   * @return {@link #enabled}
   */
  public boolean getEnabled() {
    return enabled;
  }

  /**
   * Sets a new value for {@link #enabled} property.
   * @param enabledArg new value
   */
  public void setEnabled(boolean enabledArg) {
    enabled =
      enabledArg;
  }

  /**
   * Checks the customer's mail address while mailing is disabled.<br>
   * @param customer {@link Customer} to test
   * @return null if no error could be detected or {@link LicensingFacadeResult} with
   *  failure code 2 showing an error message.
   */
  public LicensingFacadeResult checkEmail(Customer customer) {
    if (customer.getEmail() != null && !getEnabled())
    try {
      InternetAddress internetAddress = new InternetAddress(
        customer.getEmail()
      );

      if (UrlUtils.isReservedDomain(
          internetAddress.getAddress()
        )
      ) {
        return new LicensingFacadeResult(
          2,
          null,
          messages.getString(
            strings[12]
          )
        );
      }
    } catch (Exception e) {
      logError(e);
    }
    return null;
  }

  /**
   * Log an error via {@link ProtectionRegistry#error(String, Throwable)}.<br>
   * @param cause thrown cause
   */
  protected void logError(Throwable cause) {
    getLogger().error(
      EMPTY,
      cause
    );
  }

  /**
   * Creates a message shown when sending license information succeeded.<br>
   * @param customer related customer
   * @return success message
   */
  public String buildSuccessMessage(Customer customer) {
    return messages.getString(
      strings[2]
    ) + " " + customer.getEmail() + strings[0] +
    messages.getString(strings[1]);
  }

  /**
   * Creates a message shown when sending license information fails.<br>
   * @param customer related customer
   * @return failure message
   */
  public String buildFailureMessage(Customer customer) {
    return messages.getString(
      strings[11]
    ) + " " + (StringUtil.isBlank(customer.getEmail())
      ? messages.getString(strings[9])
      : customer.getEmail()) + strings[8] +
    messages.getString(strings[10]);
  }

  /**
   * Sends license data to the customer and cc / bcc email addresses by reading
   * the template identifiers from the current {@link MailConfig}.<br>
   * @param licenseContext context used to create license
   * @param license create result with assigned license
   * @param customer customer related to licensed product
   * @return true if sending license scheme succeeded
   * @throws MessagingException I/O failure or no valid configuration of JavaMail
   */
  public boolean sendLicense(
    LicenseContext licenseContext,
    License license,
    Customer customer
  ) throws
    MessagingException
  {
    MailConfig settings =
      context.getMailConfig();
    return sendLicenseMail(
      licenseContext,
      license,
      customer,
      settings.getSubjectId(),
      settings.getTemplateId()
    );
  }

  /**
   * Sends license data to the customer and the configured cc / bcc email addresses.<br>
   * @param licenseContext context used to create license
   * @param license create result with assigned license
   * @param customer customer related to licensed product
   * @param idTypeTemplate template resolved to the subject
   * @param idEmailMapping template resolved to the message text
   * @return true if sending license scheme succeeded
   * @throws MessagingException I/O failure or no valid configuration of JavaMail
   */
  public boolean sendLicenseMail(
    LicenseContext licenseContext,
    License license,
    Customer customer,
    String idTypeTemplate,
    String idEmailMapping
  ) throws
    MessagingException
  {
    MailConfig settings =
      context.getMailConfig();

    return sendMessage(
      StringUtil.isBlank(
        customer.getEmail()
      )
        ? null
        : new String[] { customer.getEmail() },
      StringUtil.isBlank(
        settings.getCcAddresses()
      )
        ? null
        : settings.getCcAddresses().split( "," ),
      StringUtil.isBlank(
        settings.getBccAddresses()
      )
        ? null
        : settings.getBccAddresses().split( "," ),
      settings.getSender(),
      settings.getReplyTo(),
      resolveTemplate(
        licenseContext,
        license,
        customer,
        idTypeTemplate
      ),
      resolveTemplate(
        licenseContext,
        license,
        customer,
        idEmailMapping
      ),
      context.encodeLicense(
        license
      ),
      context.getConfiguration().getProduct(
        license.getProduct()
      ).getLauncherConfig().getLicenseFileName()
    );
  }

  /**
   * Sends license data to the customer and the passed cc / bcc email addresses
   * using the product's license file name.<br>
   * @param licenseContext context used to create license
   * @param license create result with assigned license
   * @param customer customer related to licensed product
   * @param sender cc addresses
   * @param replyTo bcc addresses
   * @param idSubejct template resolved to the subject
   * @param idTemplate template resolved to the message text
   * @return true if the message was sent
   * @throws MessagingException I/O failure or no valid configuration of JavaMail
   */
  public boolean sendLicenseMailDefault(
    LicenseContext licenseContext,
    License license,
    Customer customer,
    String sender,
    String replyTo,
    String idSubejct,
    String idTemplate
  ) throws
    MessagingException
  {
    return sendLicenseMailWithFiles(
      licenseContext,
      license,
      customer,
      sender,
      replyTo,
      idSubejct,
      idTemplate,
      null
    );
  }

  /**
   * Sends license data to the customer and the passed cc / bcc email addresses.<br>
   * @param licenseContext context used to create license
   * @param license create result with assigned license
   * @param customer customer related to licensed product
   * @param sender cc addresses
   * @param replyTo bcc addresses
   * @param idSubejct template resolved to the subject
   * @param idTemplate template resolved to the message text
   * @param licenseFileName name of the attached file, or null for the product's license file name
   * @return true if the message was sent
   * @throws MessagingException I/O failure or no valid configuration of JavaMail
   */
  public boolean sendLicenseMailWithFiles(
    LicenseContext licenseContext,
    License license,
    Customer customer,
    String sender,
    String replyTo,
    String idSubejct,
    String idTemplate,
    String licenseFileName
  ) throws
    MessagingException
  {
    MailConfig settings =
      context.getMailConfig();

    return sendMessage(
      StringUtil.isBlank(
        customer.getEmail()
      )
        ? null
        : new String[] { customer.getEmail() },
      StringUtil.isBlank(
        sender
      )
        ? null
        : sender.split( "," ),
      StringUtil.isBlank(
        replyTo
      )
        ? null
        : replyTo.split( "," ),
      settings.getSender(),
      settings.getReplyTo(),
      resolveTemplate(
        licenseContext,
        license,
        customer,
        idSubejct
      ),
      resolveTemplate(
        licenseContext,
        license,
        customer,
        idTemplate
      ),
      context.encodeLicense(
        license
      ),
      licenseFileName != null
        ? licenseFileName
        : context.getConfiguration().getProduct(
            license.getProduct()
          ).getLauncherConfig().getLicenseFileName()
    );
  }

  /**
   * Resolves embedded dynamic data on a template.<br>
   * @param licenseContext context used to create license
   * @param license issued license
   * @param customer customer which license was created for
   * @param idTemplate template to resolve
   * @return null if called with a null template, the template itself if the product is unknown,
   *  otherwise the resolved template
   */
  protected String resolveTemplate(
    LicenseContext licenseContext,
    License license,
    Customer customer,
    String idTemplate
  ) {
    String result = idTemplate;

    Product product = context.getConfiguration().getProduct(
      license.getProduct()
    );
    if (product != null && idTemplate != null) {
      result = TemplateRenderer.render(
        licenseContext.getTemplateContext(),
        idTemplate,
        product,
        customer,
        license
      );
    }
    return result;
  }

  /**
   * Sets the context.<br>
   * @param facadeContext context
   */
  public void setContext(
    ProtectionContext facadeContext
  ) {
    context =
      facadeContext;
  }

  /**
   * Returns string addresses as internet addresses.<br>
   * @param addresses plain addresses
   * @return plain addresses as internet addresses
   * @throws AddressException invalid address
   */
  protected InternetAddress[] toAddresses(String[] addresses) throws AddressException {
    final InternetAddress[] internetAddresses = new InternetAddress[addresses.length];
    for (int i = 0; i < addresses.length; i++) {
      internetAddresses[i] =
        new InternetAddress(addresses[i]);
    }
    return internetAddresses;
  }

  /**
   * Composes a message with sender, reply to and set of addresses with a text part, subject
   * and data attachment and sends it.<br>
   * @param toAddresses to addresses
   * @param ccAddresses cc addresses
   * @param bccAddresses bcc addresses
   * @param from sender address
   * @param replyTo reply address
   * @param subject subject to send
   * @param content message to send
   * @param attachedFile array of bytes which is attached as file to the message mail
   * @param licenseFileName name of license file
   * @return true if the message was sent
   * @throws MessagingException I/O failure or no valid configuration of JavaMail
   */
  public boolean sendMessage(
    String[] toAddresses,
    String[] ccAddresses,
    String[] bccAddresses,
    String from,
    String replyTo,
    String subject,
    String content,
    byte[] attachedFile,
    String licenseFileName
  ) throws
    MessagingException
  {
    final Session session = openSession();
    if (session != null) {
      final Message message = new MimeMessage(session);
      message.setSentDate(
        new Date()
      );

      if (toAddresses != null) {
        message.setRecipients(
          Message.RecipientType.TO,
          toAddresses(toAddresses)
        );
      }

      if (ccAddresses != null) {
        message.setRecipients(
          Message.RecipientType.CC,
          toAddresses(ccAddresses)
        );
      }

      if (bccAddresses != null) {
        message.setRecipients(
          Message.RecipientType.BCC,
          toAddresses(bccAddresses)
        );
      }
      if (from != null) {
        message.setFrom(
          new InternetAddress(from)
        );
      }
      if (replyTo != null) {
        message.setReplyTo(
          new InternetAddress[] { new InternetAddress( replyTo ) }
        );
      }

      if (StringUtil.isBlank(subject)) {
        getLogger().warn(strings[6]);
      }
      message.setSubject(subject != null ? subject : EMPTY);

      final Multipart multiPart = new MimeMultipart();

      MimeBodyPart mbp = new MimeBodyPart();
      if (StringUtil.isBlank(content)) {
        getLogger().warn(strings[7]);
      }

      mbp.setText(content != null ? content : EMPTY);
      multiPart.addBodyPart(mbp);

      mbp = new MimeBodyPart();
      mbp.setDataHandler(
        new DataHandler(
          new ByteArrayDataSource(
            attachedFile,
            licenseFileName
          )
        )
      );

      mbp.setFileName(licenseFileName);
      multiPart.addBodyPart(mbp);

      message.setContent(multiPart);

      Transport.send(message);

      return true;
    }

    return false;
  }

  /**
   * Creates and opens a session using factory method
   * {@link javax.mail.Session#getInstance(java.util.Properties, javax.mail.Authenticator)}
   * @return the session
   * @throws IllegalStateException if mailing is not enabled in the mail configuration
   */
  protected Session openSession() {
    Session session = null;
    final MailConfig settings =
      context.getMailConfig();
    if (settings.isEnabled()) {
      final String password =
        settings.getPassword();

      // setup the session.
      final Properties props = new Properties();
      if (settings.getHost() != null) {
        props.put(hostProperty, settings.getHost());
      }
      if (settings.getSmtpPassword() != null) {
        props.put(passwordProperty, settings.getSmtpPassword());
      }
      if (settings.getSender() != null) {
        props.put(userProperty, settings.getSender());
      }
      props.put(
        authProperty,
        settings.isAuthenticationEnabled() ? strings[4] : strings[3]
      );
      props.put(
        portProperty,
        String.valueOf(settings.getPort())
      );

      session = Session.getInstance(
        props,
        new PasswordAuthenticator(this, password)
      );
    } else {
      final String message = strings[5];
      getLogger().error(message);
      throw new IllegalStateException(message);
    }
    return session;
  }

  /**
   * Returns {@link ProtectionRegistry} instance.
   * @return {@link ProtectionRegistry} instance
   */
  protected ProtectionRegistry getLogger() {
    return ProtectionContext.getLogger();
  }

  public static final String hostProperty;
  public static final String userProperty;
  public static final String passwordProperty;
  public static final String authProperty;
  public static final String portProperty;

  private static final String[] strings;
  static {
    String[] decoded = new String[13];
    authProperty = "mail.smtp.auth";
    userProperty = "mail.smtp.user";
    passwordProperty = "mail.smtp.password";
    portProperty = "mail.smtp.port";
    hostProperty = "mail.smtp.host";

    decoded[0] = ". ";
    decoded[1] = "success.footer";
    decoded[2] = "success.header";
    decoded[3] = "false";
    decoded[4] = "true";
    decoded[5] = "Mailing is not enabled in the mail configuration";
    decoded[6] = "The subject of the license mail is empty";
    decoded[7] = "The text of the license mail is empty";
    decoded[8] = ". ";
    decoded[9] = "failure.noAddress";
    decoded[10] = "failure.footer";
    decoded[11] = "failure.header";
    decoded[12] = "error.reservedDomain";
    strings = decoded;
  }

  static {
    messages =
        ResourceBundle.getBundle(
          "com.jp.protection.priv.licensing.resources.LicenseMailer"
        );
  }

  /**
   * Restores an encoded string: a single character is first XORed with 0x35,
   * then every character is XORed with a five-value repeating key.
   */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x35;
    }
    for (int position = 0; position < chars.length; position++) {
      int mask;
      switch (position % 5) {
        case 0: mask = 0x0B; break;
        case 1: mask = 0x15; break;
        case 2: mask = 0x23; break;
        case 3: mask = 0x70; break;
        default: mask = 0x35; break;
      }
      chars[position] = (char) (chars[position] ^ mask);
    }
    return new String(chars).intern();
  }
}

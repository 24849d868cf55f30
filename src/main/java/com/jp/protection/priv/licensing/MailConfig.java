package com.jp.protection.priv.licensing;

import dev.util.StringUtil;

import java.util.Properties;

/**
 * How {@link LicenseMailer} sends licenses: the SMTP server and its login,
 * the sender, reply-to, cc and bcc addresses (cc and bcc as comma-separated
 * lists) and the templates of the subject and text. Read from the
 * <code>mail.</code> keys of a {@link ProtectionContext} configuration; a
 * blank value counts as not set.
 */
public class MailConfig {

  protected boolean enabled;

  protected String host;

  protected int port;

  protected boolean authenticationEnabled;

  protected String password;

  protected String sender;

  protected String replyTo;

  protected String ccAddresses;

  protected String bccAddresses;

  protected String subjectId;

  protected String templateId;

  public MailConfig(Properties p) {
    enabled = Boolean.valueOf(p.getProperty("mail.enabled")).booleanValue();
    host = value(p, "mail.host");
    port = Integer.parseInt(value(p, "mail.port") == null ? "25" : value(p, "mail.port"));
    authenticationEnabled = Boolean.valueOf(p.getProperty("mail.authentication")).booleanValue();
    password = value(p, "mail.password");
    sender = value(p, "mail.sender");
    replyTo = value(p, "mail.replyTo");
    ccAddresses = value(p, "mail.cc");
    bccAddresses = value(p, "mail.bcc");
    subjectId = value(p, "mail.subject");
    templateId = value(p, "mail.template");
  }

  protected static String value(Properties p, String key) {
    String value = p.getProperty(key);
    return StringUtil.isBlank(value) ? null : value.trim();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public boolean isAuthenticationEnabled() {
    return authenticationEnabled;
  }

  /**
   * @return the password the session logs in to the server with
   */
  public String getPassword() {
    return password;
  }

  /**
   * @return the password put into the session properties: the same one
   */
  public String getSmtpPassword() {
    return getPassword();
  }

  public String getSender() {
    return sender;
  }

  public String getReplyTo() {
    return replyTo;
  }

  public String getCcAddresses() {
    return ccAddresses;
  }

  public String getBccAddresses() {
    return bccAddresses;
  }

  /**
   * @return the template of the subject
   */
  public String getSubjectId() {
    return subjectId;
  }

  /**
   * @return the template of the text
   */
  public String getTemplateId() {
    return templateId;
  }
}

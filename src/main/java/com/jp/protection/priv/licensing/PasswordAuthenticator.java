/*
 * JavaMail authenticator that answers every password request with the default user name and the
 * password given at construction; the owning mailer is kept but not read here.
 */
package com.jp.protection.priv.licensing;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class PasswordAuthenticator extends Authenticator {

  PasswordAuthenticator(final LicenseMailer owner, final String password) {
    super();
    this.owner = owner;
    this.password = password;
  }

  protected PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(getDefaultUserName(), password);
  }

  final LicenseMailer owner;

  final String password;
}

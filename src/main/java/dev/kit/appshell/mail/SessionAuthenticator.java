/*
 * Supplies JavaMail with SMTP login credentials for sessions that MailSender creates, pairing the
 * user name the session gives with a password held since construction.
 */
package dev.kit.appshell.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Session authenticator.
 */
class SessionAuthenticator extends Authenticator {

    /**
     * Mail sender.
     */
    final MailSender owner;

    /**
     * Password.
     */
    final String password;

    SessionAuthenticator(final MailSender owner, final String password) {
        super();
        this.owner = owner;
        this.password = password;
    }

    /**
     * Get authentication data.
     *
     * @return Authentication data.
     */
    protected PasswordAuthentication getPasswordAuthentication() {
        // The user name comes from the requesting session.
        return new PasswordAuthentication(getDefaultUserName(), password);
    }

}

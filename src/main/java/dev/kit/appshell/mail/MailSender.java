package dev.kit.appshell.mail;

import dev.gui.WaitCursorManager;
import dev.util.StreamUtil;
import dev.util.StringUtil;
import dev.UrlUtils;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * A class to send MIME mail messages.
 */
public class MailSender {

    public static final String blankText = "";

    public static final String blankNote = ".";

    public static final String addressSeparator;

    public static final String defaultArchiveName;

    public static final String hostProperty;

    public static final String authProperty;

    public static final String userProperty;

    public static final String tlsProperty;

    public static final String portProperty;

    /**
     * Mail settings.
     */
    protected MailSettings settings;

    private static final String cidPrefix;

    public static final String emptyLabel = "";

    /**
     * Pattern matching the markup removed from a plain text body.
     */
    protected static Pattern ignorePattern;

    /**
     * Listeners list.
     */
    protected transient Vector listeners;

    private static final String[] strings;

    static {
        String[] values = new String[19];
        authProperty = "mail.smtp.auth";
        portProperty = "mail.smtp.port";
        cidPrefix = "cid:";
        defaultArchiveName = "attachments.zip";
        addressSeparator = "[,;]";
        hostProperty = "mail.smtp.host";
        userProperty = "mail.smtp.user";
        tlsProperty = "mail.smtp.starttls.enable";
        values[0] = "related";
        values[1] = "X-Priority";
        values[2] = "Content-ID";
        values[3] = "text/html; charset=UTF-8";
        values[4] = "text/plain; charset=UTF-8";
        values[5] = "(no subject)";
        values[6] = "<pre>";
        values[7] = "</body></html>";
        values[8] = "<html><body>";
        values[9] = "</pre>";
        values[10] = "<hr>";
        values[11] = "Cannot create the archive of the attachments: ";
        values[12] = "\\r\\n?";
        values[13] = "true";
        values[14] = "false";
        values[15] = "The server refused the user name or the password";
        values[16] = "Unknown mail server: ";
        values[17] = ".zip";
        values[18] = "java.io.tmpdir";
        strings = values;
        final String ignore = "<[^>]*>";
        try {
            ignorePattern = Pattern.compile(ignore, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
        catch (Exception xany) {
            xany.printStackTrace();
        }
    }

    /**
     * Default constructor.
     */
    public MailSender() {
    }

    /**
     * Advanced constructor.
     *
     * @param settings Mail settings.
     */
    public MailSender(MailSettings settings) {
        this.settings = settings;
    }

    /**
     * Getter for property 'settings'.
     *
     * @return Value for property 'settings'.
     */
    public MailSettings getSettings() {
        return settings;
    }

    /**
     * Setter for property 'settings'.
     *
     * @param settings Value to set for property 'settings'.
     */
    public void setSettings(MailSettings settings) {
        this.settings = settings;
    }

    /**
     * Parse an array of addresses to InternetAddress objects.
     *
     * @param src Source strings array.
     * @return Destination addresses.
     */
    protected InternetAddress[] toAddresses(String[] src) throws AddressException {
        InternetAddress[] dst = new InternetAddress[src.length];
        for (int i = 0; i < dst.length; i++) {
            dst[i] = new InternetAddress(src[i]);
        }//end for
        return dst;
    }

    /**
     * Convenience method: send a message built from message information.
     *
     * @param msg Source mail message.
     * @throws MessagingException when mail can't be sent.
     */
    public void sendMessage(MailMessage msg) throws MessagingException {
        sendMail(msg.getTo(), msg.getCc(), msg.getBcc(), msg.getReplyTo(), msg.getSubject(), msg.getBody(), msg.getAttachments(), msg.getPriority());
    }

    /**
     * Send message directly specifying data pieces as parameters.
     *
     * @param to          To.
     * @param cc          Cc.
     * @param bcc         Bcc.
     * @param replyTo     Reply-To.
     * @param subject     Subject.
     * @param body        Body.
     * @param attachments Attachments (might be null).
     * @param priority    Priority of message.
     * @throws MessagingException when mail can't be sent.
     */
    public void sendMail(String to, String cc, String bcc, String replyTo, String subject, String body, List attachments, int priority) throws MessagingException {
        sendMailFlagged(to, cc, bcc, replyTo, subject, body, attachments, priority, false);
    }

    /**
     * Send message directly specifying data pieces as parameters.
     *
     * @param to          To.
     * @param cc          Cc.
     * @param bcc         Bcc.
     * @param replyTo     Reply-To.
     * @param subject     Subject.
     * @param body        Body.
     * @param attachments Attachments (might be null).
     * @param priority    Priority of message.
     * @param isHtml      Body is HTML.
     * @throws MessagingException when mail can't be sent.
     */
    public void sendMailFlagged(String to, String cc, String bcc, String replyTo, String subject, String body, List attachments, int priority, boolean isHtml) throws MessagingException {
        sendMailToRecipientsFlagged(((to != null) ? to.split(addressSeparator) : null), (cc != null) ? cc.split(addressSeparator) : null, (bcc != null) ? bcc.split(addressSeparator) : null, replyTo, subject, body, attachments, priority, isHtml);
    }

    /**
     * Send message directly with a text and an HTML body specifying data pieces as parameters.
     *
     * @param to          To.
     * @param cc          Cc.
     * @param bcc         Bcc.
     * @param replyTo     Reply-To.
     * @param subject     Subject.
     * @param text        Text body.
     * @param html        HTML body.
     * @param attachments Attachments (might be null).
     * @param priority    Priority of message.
     * @throws MessagingException when mail can't be sent.
     */
    public void sendMailWithBody(String to, String cc, String bcc, String replyTo, String subject, String text, String html, List attachments, int priority) throws MessagingException {
        buildAndSend(((to != null) ? to.split(addressSeparator) : null), (cc != null) ? cc.split(addressSeparator) : null, (bcc != null) ? bcc.split(addressSeparator) : null, null, replyTo, subject, text, html, attachments, priority, null);
    }

    /**
     * Send message directly specifying data pieces as parameters.
     *
     * @param to          To.
     * @param cc          Cc.
     * @param bcc         Bcc.
     * @param replyTo     Reply-To.
     * @param subject     Subject.
     * @param body        Body.
     * @param attachments Attachments (might be null).
     * @param priority    Priority of message.
     * @throws MessagingException when mail can't be sent.
     */
    public void sendMailToRecipients(String[] to, String[] cc, String[] bcc, String replyTo, String subject, String body, List attachments, int priority) throws MessagingException {
        sendMailWithHeaders(to, cc, bcc, null, replyTo, subject, body, attachments, priority, false, null);
    }

    /**
     * Send message directly specifying data pieces as parameters.
     *
     * @param to          To.
     * @param cc          Cc.
     * @param bcc         Bcc.
     * @param replyTo     Reply-To.
     * @param subject     Subject.
     * @param body        Body.
     * @param attachments Attachments (might be null).
     * @param priority    Priority of message.
     * @param isHtml      Body is HTML.
     * @throws MessagingException when mail can't be sent.
     */
    public void sendMailToRecipientsFlagged(String[] to, String[] cc, String[] bcc, String replyTo, String subject, String body, List attachments, int priority, boolean isHtml) throws MessagingException {
        sendMailWithHeaders(to, cc, bcc, null, replyTo, subject, body, attachments, priority, isHtml, null);
    }

    /**
     * Send message directly specifying data pieces as parameters.
     *
     * @param to          To.
     * @param cc          Cc.
     * @param bcc         Bcc.
     * @param from        From.
     * @param replyTo     Reply-To.
     * @param subject     Subject.
     * @param body        Body.
     * @param attachments Attachments (might be null).
     * @param priority    Priority of message.
     * @param isHtml      Body is HTML.
     * @param headers     Optional headers (name -> value).
     * @throws MessagingException when mail can't be sent.
     */
    public void sendMailWithHeaders(String[] to, String[] cc, String[] bcc, String from, String replyTo, String subject, String body, List attachments, int priority, boolean isHtml, Map headers) throws MessagingException {
        buildAndSend(to, cc, bcc, from, replyTo, subject, (isHtml ? null : body), (isHtml ? body : null), attachments, priority, headers);
    }

    /**
     * Send message with all possibilities.
     *
     * @param to          To.
     * @param cc          Cc.
     * @param bcc         Bcc.
     * @param from        From.
     * @param replyTo     Reply-To.
     * @param subject     Subject.
     * @param text        Text body.
     * @param html        HTML body.
     * @param attachments Attachments (might be null).
     * @param priority    Priority of message.
     * @param headers     Optional headers (name -> value).
     * @throws MessagingException when mail can't be sent.
     */
    public void buildAndSend(String[] to, String[] cc, String[] bcc, String from, String replyTo, String subject, String text, String html, List attachments, int priority, Map headers) throws MessagingException {
        // Create session (contains preferences)
        Session session = createSession();
        if (session != null) {
            // Create message
            MimeMessage msg = new MimeMessage(session);

            // Priority and date
            msg.addHeader(strings[1], String.valueOf(priority));
            msg.setSentDate(new Date());

            // Headers for the message
            if (headers != null) {
                for (Iterator i = headers.keySet().iterator(); i.hasNext();) {
                    String name = (String) i.next();
                    msg.addHeader(name, (String) headers.get(name));
                }//end for
            }

            // To
            if (to != null) {
                msg.setRecipients(Message.RecipientType.TO, toAddresses(to));
            }

            // Cc
            if (cc != null) {
                msg.setRecipients(Message.RecipientType.CC, toAddresses(cc));
            }

            // Bcc
            if (bcc != null) {
                msg.setRecipients(Message.RecipientType.BCC, toAddresses(bcc));
            }
            if (!StringUtil.isBlank(from)) {
                msg.setFrom(new InternetAddress(from));
            }
            else if (!StringUtil.isBlank(settings.getSender())) {
                msg.setFrom(new InternetAddress(settings.getSender()));
            }
            if (!StringUtil.isBlank(replyTo)) {
                msg.setReplyTo(new InternetAddress[]{
                    new InternetAddress(replyTo)
                });
            }
            msg.setSubject((subject != null) ? subject : strings[5]);

            //
            // Message body
            //
            boolean isHtml = html != null;
            MimeMultipart mp = new MimeMultipart();
            if (isHtml) {
                mp.setSubType(strings[0]);
            }

            //
            // Text part next to the HTML part, as its alternative
            //
            MimeMultipart body = mp;
            if (isHtml) {
                if (text != null) {
                    MimeBodyPart part = new MimeBodyPart();
                    part.setContent((text != null) ? text : "", strings[4]);
                    body = new MimeMultipart("alternative");
                    body.addBodyPart(part);
                    part = new MimeBodyPart();
                    part.setContent(body);
                    mp.addBodyPart(part);
                }
            }//end if
            //
            // HTML or text
            //
            MimeBodyPart mbpBody = new MimeBodyPart();
            if (isHtml) {
                mbpBody.setContent((html != null) ? embedAttachments(html, attachments) : "", strings[3]);
            }
            else {
                mbpBody.setContent((text != null) ? text : "", strings[4]);
            }//end if
            body.addBodyPart(mbpBody);

            // Attachments
            for (int i = 0; attachments != null && i < attachments.size(); i++) {
                DataSource fds = (DataSource) attachments.get(i);
                MimeBodyPart mbp = new MimeBodyPart();
                mbp.setDataHandler(new DataHandler(fds));
                mbp.setFileName(fds.getName());
                if (isHtml) {
                    mbp.setHeader(strings[2], "<" + sanitizeName(fds.getName()) + ">");
                }//end if
                mp.addBodyPart(mbp);
            }//end for

            // Set the complete message parts
            msg.setContent(mp);

            //
            // Send
            //
            Transport.send(msg);
        }
    }

    /**
     * Embed attachments.
     *
     * @param text Original text.
     * @param list Attachments list.
     * @return Text with the attachment names replaced by references.
     */
    protected static String embedAttachments(String text, List list) {
        // Patch embedded attachments
        StringBuffer sb = new StringBuffer();
        sb.append(text);
        for (int j = 0; list != null && j < list.size(); j++) {
            // Find position of attachment
            String name = ((DataSource) list.get(j)).getName();

            int index = sb.indexOf(name, 0);
            while (index != -1) {
                String sanitized = sanitizeName(name);

                // Replace inside HTML
                sb.replace(index, index + name.length(), cidPrefix + sanitized);

                // Find next..
                index = sb.indexOf(name, index + sanitized.length() + cidPrefix.length());
            }//end while
        }//end for

        return sb.toString();
    }

    /**
     * Sanitize name.
     *
     * @param name Original name.
     * @return Name without slashes and backslashes.
     */
    protected static String sanitizeName(String name) {
        StringBuffer sb = new StringBuffer(name);
        for (int k = 0; k < sb.length(); k++) {
            char ch = sb.charAt(k);
            switch (ch) {
                case '/':
                case '\\': {
                    // Remove and check the character that moved into this position
                    sb.replace(k, k + 1, "");
                    k--;
                }
            }//end switch
        }//end for
        return sb.toString();
    }

    /**
     * Create session.
     *
     * @return Created session.
     */
    protected Session createSession() {
        final String password = settings.getPassword();

        // Create properties
        Properties properties = new Properties();
        properties.put(hostProperty, settings.getHost());
        properties.put(userProperty, settings.getUser());
        properties.put(authProperty, settings.getAuth());
        properties.put(tlsProperty, settings.isStartTls() ? strings[13] : strings[14]);
        properties.put(portProperty, String.valueOf(settings.getPort()));

        // Create session
        return Session.getInstance(properties, new SessionAuthenticator(this, password));
    }

    /**
     * Prompt settings dialog and send data.
     *
     * @param owner Owner component.
     * @param node  Preferences node for mail.
     * @param msg   Source message.
     * @throws MessagingException when mail can't be sent.
     * @return OK option.
     */
    public static boolean promptAndSend(Component owner, Preferences node, MailMessage msg) throws MessagingException {
        boolean ok = true;

        // Load configuration
        MailSettings mailSettings = new MailSettings();
        if (node != null) {
            mailSettings.load(node);
        }

        // Request settings
        if (!mailSettings.isConfigured()) {
            ok = SettingsDialog.edit(owner, mailSettings);
            if (ok && node != null) {
                // Save preferences
                mailSettings.save(node);
            }
        }

        // Proceed
        if (ok) {
            // Complete message
            MailMessage message = (msg != null) ? msg : new MailMessage();

            // Pre-set defaults
            message.setCc(mailSettings.getCc());
            message.setBcc(mailSettings.getBcc());
            message.setPriority(mailSettings.getPriority());

            // Compose message
            ok = ComposeDialog.compose(owner, message);
            if (ok) {
                // Create manager
                WaitCursorManager manager = new WaitCursorManager((owner instanceof Container) ? ((Container) owner) : owner.getParent());
                MailSender mailer = new MailSender(mailSettings);

                // Transport
                manager.setWaiting(true);
                try {
                    mailer.sendMessage(message);
                }
                finally {
                    manager.setWaiting(false);
                }
            }//end if
        }//end if
        return ok;
    }

    /**
     * String splitting by addressSeparator.
     *
     * @param value       Source string.
     * @param removeEmpty Remove entry if empty.
     * @return Resulting entries.
     */
    public static String[] splitNonEmpty(String value, boolean removeEmpty) {
        String[] strings = value.split(addressSeparator);

        // Check emptiness
        List list = new ArrayList();
        for (int i = 0; i < strings.length; i++) {
            if (!(removeEmpty && StringUtil.isBlank(strings[i]))) {
                list.add(strings[i]);
            }//end if
        }//end for

        // Create array
        strings = (String[]) list.toArray(new String[list.size()]);

        return strings;
    }

    /**
     * Validate e-mail address.
     *
     * @param target Address to validate.
     * @return Error description.
     */
    public static String validateAddress(String target) {
        String ret = null;
        try {
            InternetAddress dst = new InternetAddress(target);
            ret = UrlUtils.validateDomain(dst.getAddress());
        }
        catch (Exception xparse) {
            ret = xparse.getMessage();
        }
        return ret;
    }

    /**
     * Describe mail failure.
     *
     * @param x Exception being thrown.
     * @return Description.
     */
    public static String describeFailure(SendFailedException x) {
        String description = x.getMessage();
        if (x.getNextException() instanceof AuthenticationFailedException) {
            description = strings[15];
            return description;
        }

        // Find the innermost cause
        Exception last = x;
        while (last instanceof MessagingException) {
            last = ((MessagingException) last).getNextException();
        }
        //
        // Check specific failures.
        //
        if (last instanceof UnknownHostException) {
            description = strings[16] + last.getMessage();
        }//end if
        return description;
    }

    /**
     * Send mail given a full frame model.
     *
     * @param model Frame model.
     * @throws Exception if exception occurs.
     */
    public void sendFromFrame(dev.kit.appshell.mail.frame.MailFrameData model) throws Exception {
        sendMail(model.getTo(), model.getCc(), model.getBcc(), model.getReplyTo(), model.getSubject(), model.getBody(), model.getAttachments(), model.getPriority());
    }

    /**
     * Send mail given a full options set.
     *
     * @param msg        Source message.
     * @param individual Send a separate message to each recipient.
     * @param archive    Send attachments in archive format.
     * @param appendCc   Append the Cc of the settings.
     * @param images     Build an HTML body.
     * @param markup     Optional body markup (might be null).
     * @throws Exception if exception occurs.
     */
    public void sendWithOptions(final MailMessage msg, final boolean individual, final boolean archive, final boolean appendCc, final boolean images, final String markup) throws Exception {
        sendWithOptionsFull(msg, individual, archive, appendCc, images, markup, defaultArchiveName, Deflater.BEST_COMPRESSION);
    }

    /**
     * Send mail given a full options set.
     *
     * @param msg         Source message.
     * @param individual  Send a separate message to each recipient.
     * @param archive     Send attachments in archive format.
     * @param appendCc    Append the Cc of the settings.
     * @param images      Build an HTML body.
     * @param markup      Optional body markup (might be null).
     * @param archiveName Archive name, when archive is selected.
     * @param compression Archive compression level.
     * @throws Exception if exception occurs.
     */
    public void sendWithOptionsFull(final MailMessage msg, final boolean individual, final boolean archive, final boolean appendCc, final boolean images, final String markup, final String archiveName, final int compression) throws Exception {
        boolean success = true;

        // Notify start
        notifyStart(settings, msg, individual, archive, appendCc);
        try {
            // Select attachments
            List attachments = new ArrayList();
            if (msg.getAttachments().size() > 0) {
                if (archive) {
                    try {
                        // Create archive attachment
                        attachments.add(archiveAttachments(msg.getAttachments(), archiveName, compression));
                    } catch (Exception xwrite) {
                        // Exception writing archive
                        throw new Exception(strings[11] + xwrite.getMessage(), xwrite);
                    }
                } else {
                    // All attachments
                    attachments.addAll(msg.getAttachments());
                }//end if
            }//end if

            // Determine Cc
            String actualCc = msg.getCc();
            if (appendCc && !StringUtil.isBlank(settings.getCc())) {
                if (StringUtil.isBlank(actualCc)) {
                    actualCc = settings.getCc();
                } else {
                    actualCc += "," + settings.getCc();
                }
            }//end if

            // Determine markup
            String vmarkup = markup;
            if (markup != null) {
                vmarkup = stripMarkup(markup).replaceAll(strings[12], "\n");
            }//end if
            String hmarkup = markup;
            if (markup != null) {
                hmarkup = markup.replaceAll(strings[12], "\n");
            }//end if

            // Build bodies
            String body = msg.getBody();
            String textBody = (vmarkup == null) ? body : (body == null) ? vmarkup : body + "\n" + vmarkup;
            String htmlBody = null;
            if (images) {
                // Build mixed body
                htmlBody = buildBody(body, hmarkup);
            }

            // To
            if (individual) {
                String[] vect = msg.getTo().split(addressSeparator);
                final int count = vect.length;
                String to;
                for (int i = 0; i < count; i++) {
                    // Send individual
                    to = vect[i];
                    notifyProgress(count, i + 1);
                    sendMailWithBody(to, actualCc, msg.getBcc(), msg.getReplyTo(), msg.getSubject(), textBody, htmlBody, attachments, msg.getPriority());
                    notifyIndex(i + 1);
                }
            } else {
                // Notify progress
                notifyProgress(1, 1);
                sendMailWithBody(msg.getTo(), actualCc, msg.getBcc(), msg.getReplyTo(), msg.getSubject(), textBody, htmlBody, attachments, msg.getPriority());
                notifyIndex(1);
            }//end if
        } catch (Exception xany) {
            success = false;
            throw xany;
        } finally {
            // Notify done
            notifyDone(success);
        }
    }

    /**
     * Strip HTML markup.
     */
    protected String stripMarkup(final String value) {
        return ignorePattern.matcher(value).replaceAll(blankText);
    }

    /**
     * Build a valid body.
     */
    protected String buildBody(final String vPart, String hPart) {
        StringBuffer buffer = new StringBuffer(strings[8]);
        if (vPart != null) {
            buffer.append(strings[6]);
            buffer.append(vPart);
            buffer.append(strings[9]);
        }//end if

        if (hPart != null) {
            if (vPart != null) {
                buffer.append(strings[10]);
            }//end if
            buffer.append(hPart);
        }//end if
        buffer.append(strings[7]);
        return buffer.toString();
    }

    /**
     * Archive data source attachments
     * into a single data source.
     */
    protected DataSource archiveAttachments(final List attachments, final String archiveName, final int compression) throws Exception {
        // Create file attachment
        String actualArchiveName = archiveName;
        if (attachments.size() == 1) {
            String name = ((DataSource) attachments.get(0)).getName();

            // Remove extension
            int index = name.lastIndexOf(blankNote);
            if (index == -1) {
                actualArchiveName += strings[17];
            } else {
                actualArchiveName = name.substring(0, index) + strings[17];
            }//end if
        }//end if
        final File file = new File(System.getProperty(strings[18]), actualArchiveName);
        file.deleteOnExit();

        // Create ZIP streams
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
        zos.setLevel(compression);

        DataSource current;
        try {
            // Add entries
            for (int i = 0; i < attachments.size(); i++) {
                current = (DataSource) attachments.get(i);
                zos.putNextEntry(new ZipEntry(current.getName()));
                zos.write(StreamUtil.readBytes(current.getInputStream()));
                zos.closeEntry();
            }//end for
        } finally {
            try {
                zos.close();
            } catch (Exception xignore) {
                // Ignore
            }
        }//end try

        return new FileDataSource(file);
    }

    /**
     * Add a listener.
     *
     * @param listener Listener.
     */
    public synchronized void addListener(final dev.kit.appshell.mail.frame.MailListener listener) {
        Vector listeners = (this.listeners == null) ? new Vector(2) : (Vector) this.listeners.clone();
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
            this.listeners = listeners;
        }//end if
    }

    /**
     * Remove a listener.
     *
     * @param listener Listener.
     */
    public synchronized void removeListener(final dev.kit.appshell.mail.frame.MailListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            final Vector listeners = (Vector) this.listeners.clone();
            listeners.removeElement(listener);
            this.listeners = listeners;
        }//end if
    }

    /**
     * Start notification.
     */
    protected void notifyStart(final MailSettings settings, final MailMessage msg, final boolean individually, final boolean archive, final boolean appendCc) {
        if (listeners != null) {
            Vector listeners = this.listeners;
            for (int i = 0, size = listeners.size(); i < size; i++) {
                ((dev.kit.appshell.mail.frame.MailListener) listeners.elementAt(i)).sendStarted(settings, msg, individually, archive, appendCc);
            }
        }
    }

    /**
     * Progress notification.
     */
    protected void notifyProgress(final int total, final int current) {
        if (listeners != null) {
            Vector listeners = this.listeners;
            for (int i = 0, size = listeners.size(); i < size; i++) {
                ((dev.kit.appshell.mail.frame.MailListener) listeners.elementAt(i)).sendProgress(total, current);
            }
        }
    }

    /**
     * Index notification.
     */
    protected void notifyIndex(final int index) {
        if (listeners != null) {
            Vector listeners = this.listeners;
            for (int i = 0, size = listeners.size(); i < size; i++) {
                ((dev.kit.appshell.mail.frame.MailListener) listeners.elementAt(i)).messageSent(index);
            }
        }
    }

    /**
     * Complete notification.
     */
    protected void notifyDone(final boolean success) {
        if (listeners != null) {
            Vector listeners = this.listeners;
            for (int i = 0, size = listeners.size(); i < size; i++) {
                ((dev.kit.appshell.mail.frame.MailListener) listeners.elementAt(i)).sendFinished(success);
            }
        }
    }

    /**
     * First step of decoding a masked string constant.
     */
    private static char[] unmask(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xb;
        }
        return chars;
    }

    /**
     * Second step of decoding a masked string constant.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}

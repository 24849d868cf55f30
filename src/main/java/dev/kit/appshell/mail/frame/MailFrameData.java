package dev.kit.appshell.mail.frame;

import dev.kit.appshell.mail.MailMessage;

/**
 * Contents of a mail frame: the message as edited there.
 */
public class MailFrameData extends MailMessage
{
}

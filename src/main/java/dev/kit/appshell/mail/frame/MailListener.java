package dev.kit.appshell.mail.frame;

import dev.kit.appshell.mail.MailMessage;
import dev.kit.appshell.mail.MailSettings;

import java.util.EventListener;

/**
 * Follows the sending of a message by MailSender.sendWithOptions.
 */
public interface MailListener extends EventListener
{

  /**
   * Sending starts.
   *
   * @param settings     Mail settings.
   * @param msg          Message being sent.
   * @param individually A separate message goes to each recipient.
   * @param archive      The attachments are sent in one archive.
   * @param appendCc     The Cc of the settings is appended.
   */
  void sendStarted(MailSettings settings, MailMessage msg, boolean individually, boolean archive, boolean appendCc);

  /**
   * The message with the given number (from 1) of all is being sent.
   */
  void sendProgress(int total, int current);

  /**
   * The message with the given number (from 1) has been sent.
   */
  void messageSent(int index);

  /**
   * Sending has ended.
   *
   * @param success false when a message could not be sent.
   */
  void sendFinished(boolean success);
}

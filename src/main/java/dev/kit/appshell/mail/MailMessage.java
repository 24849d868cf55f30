/*
 * Plain holder for one outgoing mail's headers, body, attachments and priority, with no parsing or
 * checks.
 */
package dev.kit.appshell.mail;

import java.util.ArrayList;
import java.util.List;

public class MailMessage
{

  protected String subject;
  protected String body;
  protected String from;
  protected String to;
  protected String cc;
  protected String bcc;
  protected String replyTo;
  /**
   * Raw list that starts empty; getAttachments returns the live list, so callers add to it
   * directly, and setAttachments may replace it with null.
   */
  protected List attachments;
  /**
   * Ranges from PRIORITY_HIGHEST (1) to PRIORITY_LOWEST (5) and defaults to 3, PRIORITY_NORMAL.
   */
  protected int priority;
  public static final int PRIORITY_HIGHEST = 1;
  public static final int PRIORITY_HIGH = 2;
  public static final int PRIORITY_NORMAL = 3;
  public static final int PRIORITY_LOW = 4;
  public static final int PRIORITY_LOWEST = 5;

  public MailMessage()
  {
    attachments = new ArrayList();
    priority = 3;
  }

  public int getPriority()
  {
    return priority;
  }

  public void setPriority(int i)
  {
    // Accepts any int; nothing keeps the value within 1 to 5.
    priority = i;
  }

  public List getAttachments()
  {
    return attachments;
  }

  public void setAttachments(List list)
  {
    attachments = list;
  }

  public String getTo()
  {
    return to;
  }

  public void setTo(String s)
  {
    to = s;
  }

  public String getFrom()
  {
    return from;
  }

  public void setFrom(String s)
  {
    from = s;
  }

  public String getCc()
  {
    return cc;
  }

  public void setCc(String s)
  {
    cc = s;
  }

  public String getBcc()
  {
    return bcc;
  }

  public void setBcc(String s)
  {
    bcc = s;
  }

  public String getReplyTo()
  {
    return replyTo;
  }

  public void setReplyTo(String s)
  {
    replyTo = s;
  }

  public String getSubject()
  {
    return subject;
  }

  public void setSubject(String s)
  {
    subject = s;
  }

  public String getBody()
  {
    return body;
  }

  public void setBody(String s)
  {
    body = s;
  }
}

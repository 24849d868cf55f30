package dev.kit.appshell.mail;

import dev.util.StringUtil;

import java.util.prefs.Preferences;

/**
 * SMTP settings of the mail sender: server, login, sender address and the
 * defaults (Cc, Bcc, priority) of new messages. Loaded from and saved to a
 * preferences node.
 */
public class MailSettings
{

  public static final int DEFAULT_PORT = 25;

  protected String host = "";
  protected int port = DEFAULT_PORT;
  protected boolean startTls;
  protected String user = "";
  protected String password = "";
  protected String sender = "";
  protected String cc = "";
  protected String bcc = "";
  protected int priority = MailMessage.PRIORITY_NORMAL;

  public MailSettings()
  {
  }

  /**
   * Reads the settings from a preferences node.
   *
   * @param node Preferences node.
   */
  public void load(Preferences node)
  {
    host = node.get("host", host);
    port = node.getInt("port", port);
    startTls = node.getBoolean("starttls", startTls);
    user = node.get("user", user);
    password = node.get("password", password);
    sender = node.get("sender", sender);
    cc = node.get("cc", cc);
    bcc = node.get("bcc", bcc);
    priority = node.getInt("priority", priority);
  }

  /**
   * Writes the settings to a preferences node.
   *
   * @param node Preferences node.
   */
  public void save(Preferences node)
  {
    node.put("host", host);
    node.putInt("port", port);
    node.putBoolean("starttls", startTls);
    node.put("user", user);
    node.put("password", password);
    node.put("sender", sender);
    node.put("cc", cc);
    node.put("bcc", bcc);
    node.putInt("priority", priority);
  }

  /**
   * A mail can be sent once the server and the sender are known.
   *
   * @return true when host and sender are set.
   */
  public boolean isConfigured()
  {
    return !StringUtil.isBlank(host) && !StringUtil.isBlank(sender);
  }

  /**
   * Value of the mail.smtp.auth property: the server is logged in to when a
   * user name is set.
   *
   * @return "true" or "false".
   */
  public String getAuth()
  {
    return String.valueOf(!StringUtil.isBlank(user));
  }

  public String getHost()
  {
    return host;
  }

  public void setHost(String s)
  {
    host = s;
  }

  public int getPort()
  {
    return port;
  }

  public void setPort(int i)
  {
    port = i;
  }

  public boolean isStartTls()
  {
    return startTls;
  }

  public void setStartTls(boolean flag)
  {
    startTls = flag;
  }

  public String getUser()
  {
    return user;
  }

  public void setUser(String s)
  {
    user = s;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String s)
  {
    password = s;
  }

  public String getSender()
  {
    return sender;
  }

  public void setSender(String s)
  {
    sender = s;
  }

  /**
   * Address list copied into each new message.
   *
   * @return Addresses, or null when none are set.
   */
  public String getCc()
  {
    return !StringUtil.isBlank(cc) ? cc : null;
  }

  public void setCc(String s)
  {
    cc = s;
  }

  /**
   * Address list copied into each new message.
   *
   * @return Addresses, or null when none are set.
   */
  public String getBcc()
  {
    return !StringUtil.isBlank(bcc) ? bcc : null;
  }

  public void setBcc(String s)
  {
    bcc = s;
  }

  public int getPriority()
  {
    return priority;
  }

  public void setPriority(int i)
  {
    priority = i;
  }
}

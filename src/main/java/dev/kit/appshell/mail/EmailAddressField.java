package dev.kit.appshell.mail;

import dev.gui.JCDialog;
import dev.gui.JTextFieldEx;
import dev.util.StringUtil;

import javax.swing.text.Document;

public class EmailAddressField extends JTextFieldEx
{

  protected int fSelectionStart = -1;
  protected int fSelectionEnd = -1;
  static final long serialVersionUID = -7090448843048947035L;
  private static final String separator;

  public EmailAddressField()
  {
    setSelectAllOnFocus(false);
  }

  public EmailAddressField(String s)
  {
    super(s);
    setSelectAllOnFocus(false);
  }

  public EmailAddressField(int i)
  {
    super(i);
    setSelectAllOnFocus(false);
  }

  public EmailAddressField(String s, int i)
  {
    super(s, i);
    setSelectAllOnFocus(false);
  }

  public EmailAddressField(Document document, String s, int i)
  {
    super(document, s, i);
    setSelectAllOnFocus(false);
  }

  public String[] getAddresses()
  {
    String s = getText();
    return !StringUtil.isBlank(s) ? MailSender.splitNonEmpty(s, true) : null;
  }

  @Override
  protected void restoreSelection()
  {
    if(fSelectionStart != -1 && fSelectionEnd != -1)
    {
      setSelectionStart(fSelectionStart);
      setSelectionEnd(fSelectionEnd);
      fSelectionStart = -1;
      fSelectionEnd = -1;
      if(!AddressListView.enabled)
        return;
    }
    selectAll();
  }

  public boolean validateAddresses()
  {
    boolean flag = AddressListView.enabled;
    boolean valid = true;
    String s = getText();
    if(!StringUtil.isBlank(s))
    {
      String as[] = MailSender.splitNonEmpty(s, false);
      int i = 0;
      do
      {
        if(i >= as.length)
          return valid;
        String s1 = as[i];
        if(!StringUtil.isBlank(s1) || flag)
        {
          String s2 = MailSender.validateAddress(s1);
          if(s2 != null)
          {
            valid = false;
            requestFocus();
            JCDialog.showMessage(this, s2 + separator + s1);
            int j = 0;
            fSelectionStart = 0;
            // move the selection start past the separator in front of the i-th address
            while(j++ < i)
            {
              int k = s.indexOf(";", fSelectionStart) + 1;
              int l = s.indexOf(",", fSelectionStart) + 1;
label0:
              {
                if(k != 0 && l != 0)
                {
                  fSelectionStart = Math.min(k, l);
                  if(!flag)
                    break label0;
                }
                if(k != 0)
                {
                  fSelectionStart = k;
                  if(!flag)
                    break label0;
                }
                if(l != 0)
                  fSelectionStart = l;
              }
              if(flag)
                break;
            }

            fSelectionEnd = fSelectionStart + s1.length();
            if(isSelectionPending())
              return valid;
            setSelectionStart(fSelectionStart);
            setSelectionEnd(fSelectionEnd);
            if(!flag)
              return valid;
          }
        }
        i++;
      } while(!flag);
    }
    return valid;
  }

  // strings are stored XOR-scrambled with a five-value cycle
  private static String unscramble(String s)
  {
    char[] chars = s.toCharArray();
    for(int i = 0; i < chars.length; i++)
    {
      int mask;
      switch(i % 5)
      {
      case 0:
        mask = 50;
        break;
      case 1:
        mask = 77;
        break;
      case 2:
        mask = 64;
        break;
      case 3:
        mask = 118;
        break;
      default:
        mask = 84;
        break;
      }
      chars[i] = (char)(chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  static
  {
    separator = ": ";
  }

}

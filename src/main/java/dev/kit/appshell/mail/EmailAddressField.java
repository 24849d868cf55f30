/*
 * Text field holding one or more e-mail addresses, which it splits through MailSender and checks
 * one at a time. When validateAddresses meets a bad address it shows the error, focuses the field
 * and records that address's character range in fSelectionStart and fSelectionEnd.
 * restoreSelection later applies the recorded range once and resets it to -1, and selects all text
 * when no range is recorded.
 */
package dev.kit.appshell.mail;

import dev.gui.JCDialog;
import dev.gui.JTextFieldEx;
import dev.util.StringUtil;

import javax.swing.text.Document;

public class EmailAddressField extends JTextFieldEx
{

  /**
   * A value of -1 in either field means no saved range; restoreSelection only uses a range when
   * both are set.
   */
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
    // Blank text yields null rather than an empty array.
    return !StringUtil.isBlank(s) ? MailSender.splitNonEmpty(s, true) : null;
  }

  @Override
  protected void restoreSelection()
  {
    if(fSelectionStart != -1 && fSelectionEnd != -1)
    {
      setSelectionStart(fSelectionStart);
      setSelectionEnd(fSelectionEnd);
      // Cleared so that the saved range is applied only once.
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
    String text = getText();
    if(!StringUtil.isBlank(text))
    {
      String addresses[] = MailSender.splitNonEmpty(text, false);
      int i = 0;
      do
      {
        if(i >= addresses.length)
          return valid;
        String address = addresses[i];
        // Blank entries are skipped unless AddressListView.enabled is set.
        if(!StringUtil.isBlank(address) || flag)
        {
          // A null result means the address passed; any other value is the error text shown to the
          // user.
          String error = MailSender.validateAddress(address);
          if(error != null)
          {
            valid = false;
            requestFocus();
            // The separator joins error and address, e.g. "Invalid" and "bob" give "Invalid: bob".
            JCDialog.showMessage(this, error + separator + address);
            int j = 0;
            fSelectionStart = 0;
            // move the selection start past the separator in front of the i-th address
            while(j++ < i)
            {
              int afterSemicolon = text.indexOf(";", fSelectionStart) + 1;
              int afterComma = text.indexOf(",", fSelectionStart) + 1;
label0:
              {
                if(afterSemicolon != 0 && afterComma != 0)
                {
                  // When both separators follow, the nearer one wins, so lists mixing ; and ,
                  // still land on the right entry.
                  fSelectionStart = Math.min(afterSemicolon, afterComma);
                  if(!flag)
                    break label0;
                }
                if(afterSemicolon != 0)
                {
                  fSelectionStart = afterSemicolon;
                  if(!flag)
                    break label0;
                }
                if(afterComma != 0)
                  fSelectionStart = afterComma;
              }
              if(flag)
                break;
            }

            fSelectionEnd = fSelectionStart + address.length();
            // While a selection is pending, the range stays in the fields for restoreSelection to
            // apply later.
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

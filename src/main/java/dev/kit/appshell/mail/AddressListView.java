package dev.kit.appshell.mail;

import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

/**
 * List of e-mail addresses. A double click runs the open action on the
 * selected address; on an empty list it runs the empty-list action (to add
 * an address) first. The first address is selected when the list gains the
 * focus without a selection.
 */
public class AddressListView extends JList
{

  public static boolean enabled;
  static final long serialVersionUID = 1L;

  protected List entries;
  /** Action run by a double click on the empty list. */
  public ActionListener emptyListAction;

  /**
   * @param openAction      Action run by a double click.
   * @param emptyListAction Action run by a double click on the empty list.
   */
  public AddressListView(ActionListener openAction, ActionListener emptyListAction)
  {
    this.emptyListAction = emptyListAction;
    setEntries(new ArrayList());
    addMouseListener(new DoubleClickHandler(this, openAction));
    addFocusListener(new FocusRelay(this));
  }

  /**
   * @return The addresses shown (Strings).
   */
  public List getEntries()
  {
    return entries;
  }

  /**
   * Shows the given addresses.
   *
   * @param list Addresses (Strings).
   */
  public void setEntries(List list)
  {
    entries = list;
    setListData(list.toArray());
  }

  protected void handleFocusGained(FocusEvent focusevent)
  {
    if(getSelectedIndex() == -1 && entries.size() > 0)
      setSelectedIndex(0);
  }

  protected void handleFocusLost(FocusEvent focusevent)
  {
    // the selection is drawn in the colours of an unfocused list
    repaint();
  }
}

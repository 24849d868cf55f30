/*
 * Forwards each focus gain and loss event unchanged to the owning address list view's handlers.
 */
package dev.kit.appshell.mail;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusRelay extends FocusAdapter
{
  final AddressListView owner;

  FocusRelay(AddressListView owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public void focusGained(FocusEvent focusevent)
  {
    owner.handleFocusGained(focusevent);
  }

  @Override
  public void focusLost(FocusEvent focusevent)
  {
    owner.handleFocusLost(focusevent);
  }
}

/*
 * Turns a double click on an address list into an action event for the given listener, first
 * firing the list's empty-list action when the list has no entries.
 */
package dev.kit.appshell.mail;

import dev.gui.ActionMouseAdapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

class DoubleClickHandler extends ActionMouseAdapter
{
  final AddressListView owner;

  public DoubleClickHandler(AddressListView addresslistview, ActionListener actionlistener)
  {
    super(actionlistener);
    owner = addresslistview;
  }

  @Override
  public void mouseClicked(MouseEvent mouseevent)
  {
    // A triple click has a count of 3 and is ignored, as are popup-trigger clicks.
    if(mouseevent.getClickCount() == 2 && !mouseevent.isPopupTrigger() && listener != null)
    {
      if(owner.getEntries().size() == 0)
      {
        owner.emptyListAction.actionPerformed(new ActionEvent(mouseevent.getSource(), ActionEvent.ACTION_PERFORMED, ""));
        // If AddressListView.enabled is false, the empty-list action replaces the listener call.
        if(!AddressListView.enabled)
          return;
      }
      listener.actionPerformed(new ActionEvent(mouseevent.getSource(), ActionEvent.ACTION_PERFORMED, ""));
    }
  }
}

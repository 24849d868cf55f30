package com.talrito;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
  private final AcceptRejectDialog owner;

  CancelActionListener(AcceptRejectDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    owner.btnCancel_actionPerformed(e);
  }
}

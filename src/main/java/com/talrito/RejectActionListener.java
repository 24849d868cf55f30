package com.talrito;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RejectActionListener implements ActionListener
{
  private final AcceptRejectDialog owner;

  RejectActionListener(AcceptRejectDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    owner.rbtnReject_actionPerformed(e);
  }
}

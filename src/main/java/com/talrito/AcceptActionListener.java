package com.talrito;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptActionListener implements ActionListener
{
  private final AcceptRejectDialog owner;

  AcceptActionListener(AcceptRejectDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    owner.rbtnAccept_actionPerformed(e);
  }
}

package com.talrito;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener
{
  private final AcceptRejectDialog owner;

  OkActionListener(AcceptRejectDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    owner.btnOK_actionPerformed(e);
  }
}

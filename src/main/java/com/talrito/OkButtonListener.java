package com.talrito;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener
{
  private final OkCancelDialog owner;

  OkButtonListener(OkCancelDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    owner.btnOk_actionPerformed(e);
  }
}

package com.talrito;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickAdapter extends MouseAdapter
{
  private final AboutPanel owner;

  ClickAdapter(AboutPanel owner)
  {
    this.owner = owner;
  }

  public void mouseClicked(MouseEvent e)
  {
    owner.handleActionClick(e);
  }
}

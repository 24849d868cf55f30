package com.talrito;

import java.awt.Font;

import javax.swing.JLabel;

class BoldLabel extends JLabel
{
  private final AboutPanel panel;

  BoldLabel(AboutPanel owner)
  {
    this.panel = owner;
  }

  public void setFont(Font font) {
    super.setFont(font.deriveFont(1, font.getSize() + 1));
  }
}

package com.talrito;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

/**
 * The about / licence information dialog for subclasses that fill it from
 * their own data; {@link #infoPanel} is the panel that shows it.
 */
public class BasicInfoDialog extends OkCancelDialog
{
  protected AboutPanel infoPanel = this.contentPanel;

  public BasicInfoDialog(Component parent) {
    super(parent);
  }

  public BasicInfoDialog(Frame frame) {
    super(frame);
  }

  public BasicInfoDialog(Dialog dialog) {
    super(dialog);
  }
}

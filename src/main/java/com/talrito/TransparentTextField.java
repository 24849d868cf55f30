/*
 * Text field that drops its opaque flag and border on every look-and-feel update, so it blends
 * into its parent.
 */
package com.talrito;

import javax.swing.JTextField;

class TransparentTextField extends JTextField {

  private final AboutPanel owner;

  TransparentTextField(AboutPanel parent) {
    owner = parent;
  }

  public void updateUI() {
    super.updateUI();
    setOpaque(false);
    setBorder(null);
  }
}

/*
 * Text area that clears its opaque flag on every look-and-feel update, so the parent's background
 * shows through.
 */
package com.talrito;

import javax.swing.JTextArea;

class TransparentTextArea extends JTextArea {

  private final AboutPanel owner;

  TransparentTextArea(AboutPanel parent) {
    owner = parent;
  }

  public void updateUI() {
    super.updateUI();
    setOpaque(false);
  }
}

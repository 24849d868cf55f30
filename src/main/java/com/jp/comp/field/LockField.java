/*
 * Wraps a field with a button that turns editing on and off, starting unlocked. Each button action
 * goes through LockToggleListener to setLocked. setLocked records the state and swaps the button's
 * icon and tooltip through updateIcon. When the wrapped field is a text component, it also makes
 * that field read-only or editable and focuses it. The two icons are loaded once, when the class
 * is initialised.
 */
package com.jp.comp.field;

import dev.gui.ResourceIconLoader;
import dev.gui.field.ButtonField;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * A field with a lock/unlock button for enabling and disabling editing. By default, editing is
 * enabled.
 */
public class LockField extends ButtonField {

 public static final ImageIcon lockedIcon;
 public static final ImageIcon unlockedIcon;
 protected boolean fLocked = false;
 static Class iconClass;
 static final long serialVersionUID = -9135571681755173446L;
 public static int callCount;
 private static final String[] encodedStrings = new String[] {"Click to unlock", "Click to lock"};

 static {
  // iconClass caches this class's Class object, so the second icon reuses the value loaded for the
  // first.
  lockedIcon = ResourceIconLoader.loadIcon(iconClass != null ? iconClass : (iconClass = loadClass("com.jp.comp.field.LockField")), "lock.png");
  unlockedIcon = ResourceIconLoader.loadIcon(iconClass != null ? iconClass : (iconClass = loadClass("com.jp.comp.field.LockField")), "unlock.png");
 }

 public LockField() {
  this((JComponent)null);
 }
 public LockField(JComponent mainPanelToFind) {
  super(mainPanelToFind);
  updateIcon(fLocked);
  addActionListener(new LockToggleListener(this));
 }

 protected void updateIcon(boolean isLocked) {
  fButton.setText(null);
  // The tooltip names the action a click would perform, which is the opposite of the current
  // state.
  fButton.setToolTipText(isLocked ? encodedStrings[0] : encodedStrings[1]);
  fButton.setIcon(isLocked ? lockedIcon : unlockedIcon);
 }

 public boolean isLocked() {
  return fLocked;
 }

 public void setLocked(boolean isLocked) {
  // Setting the state it already has does nothing, so the icon, editability and focus stay as they
  // are.
  if (fLocked != isLocked) {
   fLocked = isLocked;
   updateIcon(fLocked);
   if (fField instanceof JTextComponent) {
    ((JTextComponent) fField).setEditable(!fLocked);
    fField.requestFocus();
   }
  }
 }

 static Class loadClass(String className) {
  try {
   return Class.forName(className);
  } catch (ClassNotFoundException ex) {
   // A missing class is rethrown as NoClassDefFoundError with the same message; that error is
   // unchecked, so it can be thrown from the static initialiser.
   throw new NoClassDefFoundError(ex.getMessage());
  }
 }

 // First step of decoding an obfuscated string constant.
 private static char[] decodeChars(String str) {
  char[] chars = str.toCharArray();
  while (chars.length < 2) {
   if (chars.length == 0) return chars;
   chars[0] ^= (char) 0x2c;
   return chars;
  }
  return chars;
 }

 // Second step: XORs every char with a repeating five-value key.
 private static String decodeString(char[] chars) {
  for (int i = 0; i < chars.length; i++) {
   chars[i] ^= (char) ((i % 5 == 0 ? 100 : (i % 5 == 1 ? 1 : (i % 5 == 2 ? 16 : (i % 5 == 3 ? 90 : 44)))));
  }
  return new String(chars).intern();
 }
}

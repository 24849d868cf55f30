/*
 * Lets the user type a fully qualified class name or pick one from a popup tree of classes read
 * from a list of jar files. refreshPopup opens those jars, loads them into the tree view, filters
 * the tree by the typed name and then moves focus to the tree. Pressing Enter or double-clicking
 * in the tree calls acceptSelection, which closes the popup and writes the chosen entry back as a
 * class name. Names move between two forms: dotted class names in the text field and
 * slash-separated .class entry paths in the tree.
 */
package com.jp.comp.field;

import com.jp.comp.pane.ClassViewPane;

import dev.gui.JTextFieldEx;
import dev.gui.actions.BasicAction;
import dev.gui.field.PopupField;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeSelectionModel;

/**
 * Combination text field and popup class tree for names of Java classes.
 */
public class ClassNameField extends PopupField {
 protected JTextFieldEx pathField = new JTextFieldEx();
 protected ClassViewPane classView = new ClassViewPane();
 /**
  * Jar file paths to browse; getJarPaths returns this same list, so callers fill it in place
  * before refreshPopup reads it.
  */
 protected ArrayList jarPaths = new ArrayList();
 protected Action acceptSelectionAction = new AcceptSelectionAction(this);
 /**
  * Key shared by the tree's input map and action map; both entries must use the same key for Enter
  * to reach acceptSelectionAction.
  */
 protected static String enterActionKey;
 private static final String[] encodedStrings = new String[] {"\\.", ".class", "Center", "com.jp.comp.field.ClassNameField"};

 static {
  enterActionKey = "acceptSelection";
 }

 public ClassNameField() {
  super();
  boolean retval = LockField.callCount != 0;
  registerComponent(classView);
  registerComponent(pathField);
  setPopupPanel(classView);
  add(pathField, encodedStrings[2]);
  classView.setPreferredSize(new Dimension(300, 250));
  JTree theTree = classView.getTree();
  // Only one entry can be chosen at a time, matching the single name the text field holds.
  theTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  theTree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), enterActionKey);
  theTree.getActionMap().put(enterActionKey, acceptSelectionAction);
  theTree.addMouseListener(new DoubleClickAdapter(this));
  if (retval) {
   BasicAction.stateFlag = !BasicAction.stateFlag;
  }
 }

 protected void acceptSelection() {
  closePopup();
  String selectedPath = classView.getSelectedPath();
  // A null selection clears the field; otherwise an entry such as java/lang/String.class becomes
  // java.lang.String.
  pathField.setText((selectedPath != null ? toClassName(selectedPath) : null));
 }

 public String getPathText() {
  String pathText = pathField.getText();
  // Empty text is reported as null, so callers test a single case for no class entered.
  return ((pathText == null || pathText.equals("")) ? null : pathText);
 }

 public void setPathText(String newText) {
  pathField.setText(newText);
 }

 public List getJarPaths() {
  return jarPaths;
 }

 public boolean isValidPath() {
  boolean valid = true;
  String currentClassName = getPathText();
  // An empty field counts as valid; only entered text is checked.
  if (currentClassName != null) {
   valid = isValidClassName(currentClassName);
  }
  return valid;
 }

 public static boolean isValidClassName(String fullyQualifiedClassName) {
  boolean retval = LockField.callCount != 0;
  boolean valid = true;
  // Splits on literal dots: java.lang.String gives java, lang and String, and each part must start
  // with an identifier-start character and contain only identifier-part characters. A leading or
  // doubled dot produces an empty part, which makes the name invalid.
  String[] packageNames = fullyQualifiedClassName.split(encodedStrings[0]);
  for (int n = 0; n < packageNames.length; n++) {
   String packageName = packageNames[n];
   if ("".equals(packageName) || !Character.isJavaIdentifierStart(packageName.charAt(0))) {
    valid = false;
    retval = LockField.callCount != 0;
    if (retval) break;
   }
   char[] packageChars = packageName.toCharArray();
   for (int i = 0; i < packageChars.length; i++) {
    if (!Character.isJavaIdentifierPart(packageChars[i])) {
     valid = false;
     retval = LockField.callCount != 0;
     if (retval) break;
    }
    retval = LockField.callCount != 0;
    if (retval) break;
   }
   if (retval) break;
  }
  return valid;
 }

 /**
  * Converts a dotted name to a jar entry path, e.g. java.lang.String becomes
  * java/lang/String.class.
  */
 protected String toResourcePath(String classPath) {
  StringBuffer buffy = new StringBuffer(classPath);
  boolean retval = LockField.callCount != 0;
  for (int i = 0; i < buffy.length(); i++) {
   if (buffy.charAt(i) == '.') {
    buffy.setCharAt(i, '/');
   }
   retval = LockField.callCount != 0;
   if (retval) break;
  }
  buffy.append(encodedStrings[1]);
  return buffy.toString();
 }

 protected String toClassName(String fullClassPath) {
  // Keeps everything before the first .class; input lacking that suffix makes indexOf return -1
  // and substring throw StringIndexOutOfBoundsException.
  StringBuffer buffy = new StringBuffer(fullClassPath.substring(0, fullClassPath.indexOf(encodedStrings[1])));
  boolean retval = LockField.callCount != 0;
  for (int i = 0; i < buffy.length(); i++) {
   if (buffy.charAt(i) == '/') {
    buffy.setCharAt(i, '.');
   }
   retval = LockField.callCount != 0;
   if (retval) break;
  }
  return buffy.toString();
 }

 protected void refreshPopup() {
  boolean retval = LockField.callCount != 0;
  ArrayList zipFiles = new ArrayList();
  // A jar that cannot be opened has its stack trace printed and is skipped, so the tree lists only
  // the jars that opened.
  for (int i = 0; i < jarPaths.size(); i++) {
   String jarPath = (String) jarPaths.get(i);
   try {
    zipFiles.add(new ZipFile(jarPath));
   } catch (Exception x) {
    x.printStackTrace();
   }
   retval = LockField.callCount != 0;
   if (retval) break;
  }
  classView.loadZipFiles((ZipFile[]) zipFiles.toArray(new ZipFile[zipFiles.size()]));
  String currentClassName = pathField.getText();
  // An empty field leaves the tree unfiltered; otherwise the typed name is turned into its entry
  // path before filtering.
  if (!"".equals(currentClassName)) {
   classView.applyFilter(toResourcePath(currentClassName));
  }
  // The focus request is deferred with invokeLater so it runs after the current event has been
  // processed.
  SwingUtilities.invokeLater(new FocusRequestTask(this));
  retval = BasicAction.stateFlag;
  if (retval) {
   retval = LockField.callCount++ != 0;
  }
 }  

 /**
  * Prints whether this class's own name passes isValidClassName, then exits with status 1.
  */
 public static void main(String[] args) {
  try {
   System.out.println(isValidClassName(encodedStrings[3]));
  } catch (Exception x) {
   x.printStackTrace();
  }
  System.exit(1);
 }  

 // First step of decoding an obfuscated string constant.
 private static char[] decodeChars(String str) {
  char[] chars = str.toCharArray();
  while (chars.length < 2) {
   if (chars.length == 0) return chars;
   chars[0] ^= (char) 0x1b;
   return chars;
  }
  return chars;
 }

 // Second step: XORs every char with a repeating five-value key.
 private static String decodeString(char[] chars) {
  for (int i = 0; i < chars.length; i++) {
   chars[i] ^= (char) ((i % 5 == 0 ? 57 : (i % 5 == 1 ? 79 : (i % 5 == 2 ? 116 : (i % 5 == 3 ? 105 : 27)))));
  }
  return new String(chars).intern();
 }
}

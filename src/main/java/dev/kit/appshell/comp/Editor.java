package dev.kit.appshell.comp;

import javax.swing.JComponent;
import javax.swing.text.Document;

/**
 * Common interface supported by all editor templates.
 */
public interface Editor {

  //  ---------------------------------------
  //  methods

  /**
   * Clears the editor of any data.
   */
  public void reset();

  /**
   * Makes the whole content of the current editor selected.
   */
  public void selectAll();

  /**
   * Copies the current selection to the system clipboard.
   */
  public void copy();

  /**
   * Inserts the content of the system clipboard into the
   * editor based on the current caret position.
   */
  public void paste();

  /**
   * Determines if an undo operation is possible.
   *
   * @return true if undo can be invoked
   */
  public boolean canUndo();

  /**
   * Determines if a redo operation is possible.
   *
   * @return true if redo can be invoked
   */
  public boolean canRedo();

  /**
   * Returns the document being used to edit data.
   *
   * @return a Swing Document
   */
  public Document getDocument();

  /**
   * Returns the current location of the editor caret
   * within the editor.
   *
   * @return the character position being edited
   */
  public int getCaretPosition();

  /**
   * Sets the caret position.
   *
   * @param pos the character position
   */
  public void setCaretPosition(int pos);

  /**
   * Appends the given text to the end of the currently
   * rendered document.
   *
   * @param text the text
   */
  public void append(String text);

  /**
   * Returns the current text selection.
   *
   * @return the selected text
   */
  public String getSelectedText();

  /**
   * Returns the current text value of the document.
   */
  public String getTextValue();

  /**
   * Returns a Viewing component that is mapped to the
   * editor and can be used to show the document in the editor
   * to the user.
   *
   * @return a JComponent used for viewing
   */
  public JComponent getView();

  /**
   * Returns the actual Swing component that can be used
   * to alter the document by the user.
   *
   * @return a JComponent used for editing
   */
  public JComponent getEditorComponent();

  /**
   * Forces the underlying document to be redisplayed.
   */
  public void refresh();

  /**
   * Attaches the common editor form and its action
   * handlers to the current editor.
   *
   * @param form the Swing form
   */
  public void bind(EditorHost form);
}

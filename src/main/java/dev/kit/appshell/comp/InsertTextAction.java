package dev.kit.appshell.comp;

import dev.gui.actions.BasicAction;

import java.awt.event.ActionEvent;

/**
 * BasicEditor actions that are used to insert one or
 * more, possibly preselected, items of text into the text
 * editor.
 *
 */
public class InsertTextAction extends BasicAction {
  //  ---------------------------------------
  //  globals

  public static final String TEXT_KEY = "InsertText";
  protected EditorHost   editor;

	public final static String PLACEHOLDER = "|";

  //  ---------------------------------------
  //  constructor

  /**
   * Creates a new InsertTextAction object
   *
   * @param editor the editor window
   * @param menu the menu id to which this action belongs
   * @param description the popup description of the action
   * @param text the text to be inserted
   */
  public InsertTextAction(EditorHost editor, String menu,
      String description, String text) {
    super();
    this.editor = editor;
    setMenu(menu);
    setDescription(description);
    setActionText(text);
  }

  //  ---------------------------------------
  //  method

  public void actionPerformed(ActionEvent e) {
    insertAtCaret();
  }

  /**
   * Inserts the action text at the current caret location
   */
  protected void insertAtCaret() {
    try {
			int placeholder = -1;
			String actionText = getActionText();
			int index = actionText.indexOf(PLACEHOLDER);
			if (index != -1) {
				placeholder = editor.getInsertPosition()+index;
				actionText = actionText.substring(0, index)
				+ actionText.substring(index + 1, actionText.length());
			}
      editor.getEditorDocument()
          .insertString(editor.getInsertPosition(), actionText, null);
			if (placeholder != -1) {
				editor.setInsertPosition(placeholder);
			}
      editor.requestFocus();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Returns the current text of the action.
   *
   * @return the text to be inserted
   */
  public String getActionText() {
    return (String) getValue(TEXT_KEY);
  }

  /**
   * Sets the current text to be inserted by the action.
   *
   * @param text the text to be inserted
   */
  public void setActionText(String text) {
    putValue(TEXT_KEY, text);
  }

	private static String decode(String str) {
    char[] buf = str.toCharArray();
    for (int index = 0; index < buf.length; index++) {
      int key;
      switch (index % 5) {
      case 0:
        key = 51;
        break;
      case 1:
        key = 44;
        break;
      case 2:
        key = 120;
        break;
      case 3:
        key = 82;
        break;
      default:
        key = 60;
        break;
      }
      buf[index] = (char) (buf[index] ^ key);
    }
    return new String(buf).intern();
	}
}

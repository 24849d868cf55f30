package dev.kit.appshell.comp;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ActionGroup;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.Document;

/**
 * The common editor form: shows the view of an {@link Editor}, its caret
 * position and a preview button, and offers the editor a popup menu built
 * from its action group.
 */
public class EditorHost extends JPanel {
  protected Editor editor;

  protected ActionGroup actionGroup = new ActionGroup("Insert");

  protected JPopupMenu popupMenu = new JPopupMenu();

  protected JPanel pnlStatus = new JPanel(new BorderLayout());

  protected JLabel lblPosition = new JLabel();

  protected JButton btnPreview = new JButton();

  static final long serialVersionUID = 2870915313471236205L;

  /**
   * Creates a new EditorHost object without an editor
   */
  public EditorHost() {
    jbInit();
  }

  private void jbInit() {
    setLayout(new BorderLayout());
    btnPreview.setText("Preview");
    btnPreview.addActionListener(new PreviewActionListener(this));
    pnlStatus.add(lblPosition, BorderLayout.CENTER);
    pnlStatus.add(btnPreview, BorderLayout.EAST);
    add(pnlStatus, BorderLayout.SOUTH);
    popupMenu.addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        popupMenu.removeAll();
        addItems(popupMenu, actionGroup);
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      }

      public void popupMenuCanceled(PopupMenuEvent e) {
      }
    });
  }

  public Editor getEditor() {
    return editor;
  }

  /**
   * Shows the given editor and binds it to this form; the previous editor is
   * unbound.
   *
   * @param editor the editor, or null for none
   */
  public void setEditor(Editor editor) {
    if (this.editor != null) {
      remove(this.editor.getView());
      this.editor.bind(null);
    }
    this.editor = editor;
    if (editor != null) {
      editor.bind(this);
      add(editor.getView(), BorderLayout.CENTER);
      updateCaret(editor.getDocument(), editor.getCaretPosition());
    }
    revalidate();
    repaint();
  }

  /**
   * Returns the group whose actions make up the popup menu.
   */
  public ActionGroup getActionGroup() {
    return actionGroup;
  }

  /**
   * Returns the popup menu of the editor; its items are built from the
   * action group each time it is shown.
   */
  public JPopupMenu getPopupMenu() {
    return popupMenu;
  }

  /**
   * Returns the position at which text is inserted: the caret position.
   */
  public int getInsertPosition() {
    return editor.getCaretPosition();
  }

  public void setInsertPosition(int pos) {
    editor.setCaretPosition(pos);
  }

  public Document getEditorDocument() {
    return editor.getDocument();
  }

  /**
   * Moves the focus to the editor.
   */
  public void requestFocus() {
    editor.getView().requestFocus();
  }

  /**
   * Shows the caret position of the document.
   *
   * @param doc the edited document
   * @param pos the caret position
   */
  public void updateCaret(Document doc, int pos) {
    lblPosition.setText("Line " + getLine(pos) + ", Column " + getColumn(pos));
  }

  /**
   * Returns the line (from 1) of a position in the edited document.
   */
  public int getLine(int pos) {
    return getEditorDocument().getDefaultRootElement().getElementIndex(pos) + 1;
  }

  /**
   * Returns the column (from 1) of a position in the edited document.
   */
  public int getColumn(int pos) {
    return pos - getEditorDocument().getDefaultRootElement().getElement(getLine(pos) - 1).getStartOffset() + 1;
  }

  /**
   * Shows the rendered document in a dialog.
   */
  void btnPreview_actionPerformed(ActionEvent e) {
    editor.refresh();
    JOptionPane.showMessageDialog(this, editor.getEditorComponent(),
        btnPreview.getText(), JOptionPane.PLAIN_MESSAGE);
  }

  /**
   * Adds the actions of a group to a menu; popup groups become submenus.
   */
  protected void addItems(Container menu, ActionGroup group) {
    for (Iterator i = group.getItems().iterator(); i.hasNext();) {
      Object item = i.next();
      if (item instanceof ActionGroup) {
        ActionGroup sub = (ActionGroup) item;
        if (sub.isPopup()) {
          JMenu subMenu = new JMenu(sub.getName());
          addItems(subMenu, sub);
          menu.add(subMenu);
        } else {
          addItems(menu, sub);
        }
      } else {
        Action action = (Action) item;
        JMenuItem menuItem = new JMenuItem(action);
        if (action.getValue(Action.NAME) == null) {
          menuItem.setText((String) action.getValue(BasicAction.MENU_KEY));
        }
        menu.add(menuItem);
      }
    }
  }
}

package dev.kit.appshell.comp;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows a selected object as text, with a button that clears the
 * selection.
 */
public class SelectionField extends JPanel {
  protected Object selection;

  protected JTextField edtSelection = new JTextField();

  protected JButton btnClear = new JButton();

  static final long serialVersionUID = -4311690402553124181L;

  /**
   * Creates a new, empty SelectionField object
   */
  public SelectionField() {
    super(new BorderLayout());
    edtSelection.setEditable(false);
    btnClear.setText("Clear");
    btnClear.addActionListener(new ClearActionListener(this));
    add(edtSelection, BorderLayout.CENTER);
    add(btnClear, BorderLayout.EAST);
    setSelection(null);
  }

  /**
   * Sets the selected object and fires a "selection" property change.
   *
   * @param selection the object, or null for none
   */
  public void setSelection(Object selection) {
    Object old = this.selection;
    this.selection = selection;
    edtSelection.setText(selection != null ? selection.toString() : "");
    btnClear.setEnabled(selection != null);
    firePropertyChange("selection", old, selection);
  }
}

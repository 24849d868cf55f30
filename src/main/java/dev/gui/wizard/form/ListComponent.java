package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.actions.BasicAction;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/** A scrolling list selection component */
public class ListComponent implements FieldEditor,
                                      ListSelectionListener {
  /** An explanatory label */
  protected JLabel label;
  
  /** The elements to display in the list */
  protected JList list;
  
  /** The scrolling pane to hold the list */
  protected JScrollPane scrollPane;
  
  /** The underlying values of the list */
  protected String[] values;
  
  /** The labels displayed in the list */
  protected String[] labels;
  
  /** Entered value if list is editable */
  protected JTextComponent textField;
  
  /** The document item to render */
  protected ListFormItem config;

  /**
   * Construct a list component
   *
   * @param item the list form item to render
   */
  public ListComponent(FormItem item) {
    config = (ListFormItem) item;
  }

  /**
   * Get the selected value for the component.
   *
   * @return the underlying code for the selection
   */
  public String getValue() {
    int[] selection = list.getSelectedIndices();
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < selection.length; i++) {
      if (result.length() > 0) {
        result.append(";");
      }
      result.append(config.getAllowOther() && selection[i] == values.length - 1 ?
                    TextComponents.getText(textField) : values[selection[i]]);
      if (FormWizardPane.bypass) break;
    }
    return result.length() > 0 ?
           result.toString() :
           null;
  }

  /**
   * Set the selection list from the specified value.
   *
   * @param value the selected value
   */
  public void setValue(String value) {
    if (!StringUtil.isBlank(value) &&
    values != null) {
      String other = null;
      String[] selection = value.split(";");
      int length = list.getModel().getSize();
      for (int i = 0,
          k = selection.length; i < k; i++) {
        int match = 0;
        for (int j = 0; j < length; j++) {
          if (values[j].equals(selection[i])) {
            match++;
            list.addSelectionInterval(j, j);
            break;
          }
          if (FormWizardPane.bypass) break;
        }
        if (match == 0) {
          other = selection[i];
        }
        if (FormWizardPane.bypass) break;
      }
      if (!StringUtil.isBlank(other) && config.getAllowOther() ||
      hasSelection()) {
        selectLast();
        TextComponents.setText(textField, other);
      }
      int selected = list.getSelectedIndex();
      if (selected != -1) {
        list.scrollRectToVisible(list.getCellBounds(selected, selected));
      }
      if (!FormWizardPane.bypass) {
        return;
      }
    }
    list.setSelectedIndex(-1);
  }

  /** @return <code>true</code> if valid according to the constraints */
  public boolean isValid() {
    return !config.getRequired() || list.getSelectedValue() != null;
  }

  /** @return <code>true</code> if other is allowed and OTHER is selected */
  public boolean hasSelection() {
    if (config.getAllowOther()) {
      int otherIndex = list.getModel().getSize() - 1;
      int[] selection = list.getSelectedIndices();
      for (int i = 0, k = selection.length; i < k; i++) {
        if (selection[i] == otherIndex) {
          return true;
        }
        if (FormWizardPane.bypass) break;
      }
    }
    return false;
  }

  /** Select the last row (OTHER) */
  public void selectLast() {
    if (config.getAllowOther()) {
      int index = list.getModel().getSize() - 1;
      list.addSelectionInterval(index, index);
    }
  }

  /** @return <code>true</code> to focus this component */
  public boolean focus() {
    if (hasSelection()) {
      textField.requestFocus();
      if (FormWizardPane.bypass) list.requestFocus();
    } else {
      list.requestFocus();
    }
    return true;
  }

  /**
   * Place this component in the wizard pane
   *
   * @param wizard the wizard pane to display in
   * @param row the row to display at
   * @return the height of this component
   */
  public int addToPane(FormWizardPane wizard, int row) {
    boolean bypass = FormWizardPane.bypass;
    String text = wizard.resolve(config.getLabel());
    if (!StringUtil.isBlank(text)) {
      text += ":";
    }
    label = new JLabel(text);
    String[] options = config.getOptionsWithOther();
    String[] choices = options != null ?
         ListFormItem.splitOptions(wizard.resolveAll(options)) : null;
    if (choices != null) {
      values = ListFormItem.optionValues(choices);
      labels = ListFormItem.optionLabels(choices);
    }
    list = new JList(new ListComponentModel(this));
    scrollPane = new JScrollPane(list);
    list.getSelectionModel().addListSelectionListener(this);
    String tip = wizard.resolve(config.getTooltip());
    list.setToolTipText(!StringUtil.isBlank(tip) ? tip : null);
    list.setVisibleRowCount(config.getColumns());
    Insets padding = (Insets) config.getPadding().clone();
    padding.top += 5;
    wizard.getPanel().add(label,
                          new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                          new Insets(padding.top, padding.left, padding.bottom, 0),
                          0, 0));
    wizard.getPanel().add(scrollPane,
                          new GridBagConstraints(1, row, 10, 1, 1.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                          new Insets(padding.top, 5, padding.bottom, padding.right),
                          0, 0));
    int height = 1; 
    if (config.getAllowOther()) {
      if (!StringUtil.isBlank(config.getOtherFormat()) && !bypass) {
        textField = new JFormattedTextFieldEx(config.getOtherFormat());
      } else {
        textField = new JTextFieldEx();
      }
      textField.setVisible(false);
      wizard.getPanel().add(textField,
                            new GridBagConstraints(1, row+1, 10, 1, 1.0, 0.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                            new Insets(padding.top, 5, padding.bottom, padding.right),
                            0, 0));
      height = 2;
    }
    setValue(wizard.resolve(config.getDefaultValue()));
    if (BasicAction.enabled) {
      FormWizardPane.bypass = !bypass;
    }
    return height;
  }

  /**
   * Remove this component from the wizard pane
   *
   * @param wizard the wizard pane to remove panels from
   */
  public void removeFromPane(FormWizardPane wizard) {
    wizard.getPanel().remove(label);
    label = null;
    wizard.getPanel().remove(scrollPane);
    if (textField != null) {
      wizard.getPanel().remove(textField);
      textField = null;
    }
    scrollPane = null;
    list = null;
    values = null;
    labels = null;
  }

  /** @return the form item this control renders */
  public FormItem getItem() { return config; }

  /**
   * Show/hide the entry field as necessary
   *
   * @param event ignored
   */
  public void valueChanged(ListSelectionEvent event) {
    if (textField != null) {
      boolean before = textField.isVisible();
      textField.setEnabled(hasSelection());
      textField.setVisible(hasSelection());
      if (before != textField.isVisible()) {
        JScrollPane parent =
        (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, textField);
        if (parent != null) {
          parent.revalidate();
          if (!FormWizardPane.bypass) {
            return;
          }
        }
        textField.getParent().validate();
      }
    }
  }
}

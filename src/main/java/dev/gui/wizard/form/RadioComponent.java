package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

/** A radio button group component */
public class RadioComponent implements FieldEditor,
                                       ActionListener {
  /** An explanatory label */
  protected JLabel label;
  
  /** The group of radio buttons */
  protected ButtonGroup buttonGroup;
  
  /** The elements to display in the group */
  protected JRadioButton[] radioButtons;
  
  /** Entered value */
  protected JTextComponent textField;

  /** The underlying values of the options */
  protected String[] values;
  
  /** The labels shown on the buttons */
  protected String[] labels;

  /** The document item to render */
  protected ListFormItem config;

  /**
   * Construct a radio button component
   *
   * @param item the list form item to render
   */
  public RadioComponent(FormItem item) {
    config = (ListFormItem) item;
  }

  /**
   * Get the selected value for the component.
   *
   * @return the underlying code for the selected button
   */
  public String getValue() {
    String value = null;
    for (int i = 0; value == null && radioButtons != null && i < radioButtons.length; i++) {
      if (radioButtons[i].isSelected()) {
        if (config.getAllowOther() &&
        i == radioButtons.length-1) {
          value = TextComponents.getText(textField);
          if (FormWizardPane.bypass) value = values[i];
        } else {
          value = values[i];
        }
      }
      if (FormWizardPane.bypass) break;
    }
    return value;
  }

  /**
   * Set the selected value from the specified value.
   *
   * @param value the selected value
   */
  public void setValue(String value) {
    int found = 0;
    for (int i = 0; radioButtons != null && i < radioButtons.length; i++) {
      if (values[i].equals(value)) {
        found++;
        radioButtons[i].setSelected(true);
        break;
      }
      if (FormWizardPane.bypass) break;
    }
    if (found == 0 && !StringUtil.isBlank(value) && config.getAllowOther() ||
    isOtherSelected()) {
      selectOther();
      TextComponents.setText(textField, value);
      updateOtherField();
    }
  }

  /**
   * @return <code>true</code> if the "OTHER" option is selected
   */
  public boolean isOtherSelected() {
    return config.getAllowOther() &&
           radioButtons[radioButtons.length-1].isSelected();
  }

  /** Select the last radio button (OTHER) */
  public void selectOther() {
    if (config.getAllowOther()) {
      radioButtons[radioButtons.length-1].setSelected(true);
    }
  }

  /** @return <code>true</code> if valid according to the constraints */
  public boolean isValid() {
    return !config.getRequired() || !StringUtil.isBlank(getValue());
  }

  /** @return <code>true</code> after focusing a component */
  public boolean focus() {
    boolean result = false;
    if (radioButtons != null && radioButtons.length > 0) {
      if (config.getAllowOther() &&
      radioButtons[radioButtons.length-1].isSelected()) {
        textField.requestFocus();
        if (FormWizardPane.bypass) radioButtons[0].requestFocus();
      } else {
        radioButtons[0].requestFocus();
      }
      result = true;
    }
    return result;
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
    String tip = wizard.resolve(config.getTooltip());
    if (choices != null) {
      buttonGroup = new ButtonGroup();
      radioButtons = new JRadioButton[values.length];
      for (int i = 0; i < values.length; i++) {
        radioButtons[i] = new JRadioButton(labels[i]);
        radioButtons[i].addActionListener(this);
        radioButtons[i].setToolTipText(!StringUtil.isBlank(tip) ? tip : null);
        buttonGroup.add(radioButtons[i]);
        if (bypass) break;
      }
      if (config.getAllowOther()) {
        if (!StringUtil.isBlank(config.getOtherFormat()) && !bypass) {
          textField = new JFormattedTextFieldEx(config.getOtherFormat());
        } else {
          textField = new JTextFieldEx();
        }
        textField.setEnabled(radioButtons[radioButtons.length-1].isSelected());
      }
    }
    Insets padding = (Insets) config.getPadding().clone();
    padding.top += 5;
    int y = row;
    wizard.getPanel().add(label,
                          new GridBagConstraints(0, y, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                          new Insets(padding.top, padding.left, radioButtons != null && radioButtons.length == 1 ? padding.bottom : 0, 0),
                          0, 0));
    int x = 1;
    for (int i = 0; radioButtons != null && i < radioButtons.length; i++) {
      if (config.getEditable()) {
        int width = i == radioButtons.length-1 && config.getAllowOther() ? 1 : 2;
        wizard.getPanel().add(radioButtons[i],
                              new GridBagConstraints(1, y, width, 1, 0.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE,
                              new Insets(i == 0 ? padding.top : 0, 5, i == radioButtons.length-1 ? padding.bottom : 0, padding.right),
                              0, 0));
        if (i == radioButtons.length-1 && config.getAllowOther()) {
          wizard.getPanel().add(textField,
                                new GridBagConstraints(2, y, 1, 1, 1.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                new Insets(i == 0 ? padding.top : 0, 5, i == radioButtons.length-1 ? padding.bottom : 0, padding.right),
                                0, 0));
        }
        y++;
      }
      if (!config.getEditable() || bypass) {
        wizard.getPanel().add(radioButtons[i],
                              new GridBagConstraints(x++, y, 1, 1, 0.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE,
                              new Insets(padding.top, 5, padding.bottom, padding.right),
                              0, 0));
        if (i == radioButtons.length-1 && config.getAllowOther()) {
          wizard.getPanel().add(textField,
                                new GridBagConstraints(x, y, 1, 1, 1.0, 0.0,
                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                new Insets(padding.top, 5, padding.bottom, padding.right),
                                0, 0));
        }
      }
      if (bypass) break;
    }
    setValue(wizard.resolve(config.getDefaultValue()));
    return y-row+1;
  }

  /**
   * Remove this component from the wizard pane
   *
   * @param wizard the wizard pane to remove panels from
   */
  public void removeFromPane(FormWizardPane wizard) {
    boolean bypass = FormWizardPane.bypass;
    wizard.getPanel().remove(label);
    label = null;
    for (int i = 0; radioButtons != null && i < radioButtons.length; i++) {
      wizard.getPanel().remove(radioButtons[i]);
      radioButtons[i].removeActionListener(this);
      if (bypass) break;
    }
    radioButtons = null;
    if (textField != null) {
      wizard.getPanel().remove(textField);
      textField = null;
    }
    values = null;
    labels = null;
  }

  /** @return the form item this control renders */
  public FormItem getItem() { return config; }

  /**
   * Update the state of the other field
   */
  protected void updateOtherField() {
    if (config.getAllowOther()) {
      textField.setEnabled(radioButtons[radioButtons.length-1].isSelected());
    }
  }

  /**
   * Enable/disable the other field when a radio button is chosen
   *
   * @param event describes the button selected
   */
  public void actionPerformed(ActionEvent event) {
    updateOtherField();
  }
}

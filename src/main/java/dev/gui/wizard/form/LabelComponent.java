package dev.gui.wizard.form;

import dev.gui.DividerLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/** An explanatory label, optionally drawn as a divider */
public class LabelComponent implements FieldEditor {
  /** An explanatory label */
  protected JLabel label;
  
  /** The document item to render */
  protected CheckFormItem config;

  /**
   * Construct an explanatory label
   *
   * @param item the document item to render
   */
  public LabelComponent(FormItem item) {
    config = (CheckFormItem) item;
  }

  /** @return <code>null</code>. No value is collected from this component. */
  public String getValue() { return null; }

  /**
   * Ignore request to set a value
   *
   * @param value unused
   */
  public void setValue(String value) { }

  /** @return <code>true</code> as the component has no value to validate */
  public boolean isValid() { return true; }

  /** @return <code>false</code> regardless as there is no field to focus */
  public boolean focus() { return false; }

  /**
   * Place this component in the wizard pane
   *
   * @param wizard the wizard pane to display in
   * @param row the row to display at
   * @return the height of this component
   */
  public int addToPane(FormWizardPane wizard, int row) {
    label = config.getChecked() ?
            new DividerLabel(wizard.resolve(config.getLabel())) : 
            new JLabel(wizard.resolve(config.getLabel()));
    Insets padding = (Insets) config.getPadding().clone();
    padding.top += 5;
    wizard.getPanel().add(label,
                          new GridBagConstraints(0, row, 11, 1, 1.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                          padding, 0, 0));
    return 1;
  }

  /**
   * Remove this component from the wizard pane
   *
   * @param wizard the wizard pane to remove panels from
   */
  public void removeFromPane(FormWizardPane wizard) {
    wizard.getPanel().remove(label);
    label = null;
  }

  /** @return the form item this control renders */
  public FormItem getItem() { return config; }
}

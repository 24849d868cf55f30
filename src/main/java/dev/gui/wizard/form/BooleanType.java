package dev.gui.wizard.form;

import javax.swing.Icon;

/**
 * The registered factory for the editors of boolean form items.
 *
 * @see dev.gui.wizard.form.FormFactory
 */
public class BooleanType implements FieldFactory {

  public FieldEditor createEditor(FormItem item) {
    return new BooleanComponent(item);
  }

  public String getTypeName(FormItem item) {
    return "Check box";
  }

  public Icon getIcon(FormItem item) {
    return FormIcons.CHECK;
  }
}

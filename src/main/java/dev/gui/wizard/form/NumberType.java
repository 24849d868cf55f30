package dev.gui.wizard.form;

import javax.swing.Icon;

/**
 * The registered factory for the editors of number form items.
 *
 * @see dev.gui.wizard.form.FormFactory
 */
public class NumberType implements FieldFactory {

  public FieldEditor createEditor(FormItem item) {
    return new NumberComponent(item);
  }

  public String getTypeName(FormItem item) {
    return "Number";
  }

  public Icon getIcon(FormItem item) {
    return FormIcons.TEXT;
  }
}

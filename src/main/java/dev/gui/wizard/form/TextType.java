package dev.gui.wizard.form;

import javax.swing.Icon;

/**
 * The registered factory for the editors of text form items.
 *
 * @see dev.gui.wizard.form.FormFactory
 */
public class TextType implements FieldFactory {

  public FieldEditor createEditor(FormItem item) {
    return new TextComponent(item);
  }

  public String getTypeName(FormItem item) {
    return "Text field";
  }

  public Icon getIcon(FormItem item) {
    return FormIcons.TEXT;
  }
}

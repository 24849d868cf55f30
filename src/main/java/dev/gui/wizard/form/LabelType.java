package dev.gui.wizard.form;

import javax.swing.Icon;

/**
 * The registered factory for producing
 * <code>LabelComponent</code>s
 *
 * @see dev.gui.wizard.form.FormFactory
 */
public class LabelType implements FieldFactory {
  /**
   * The name of this item type
   */
  private static final String typeName = "Label";

  /**
   * Unmask a string embedded in this class.
   *
   * @param masked the masked characters
   * @return the plain string
   */
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 78;
          break;
        case 1:
          key = 102;
          break;
        case 2:
          key = 125;
          break;
        case 3:
          key = 75;
          break;
        default:
          key = 55;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Create a component for the specified item
   *
   * @param item a <code>CheckFormItem</code> describing the content
   * @return a <code>LabelComponent</code>
   */
  public FieldEditor createEditor(FormItem item) {
    return new LabelComponent(item);
  }

  /**
   * @return the icon for the label type
   */
  public Icon getIcon(FormItem item) {
    return FormIcons.label;
  }

  /**
   * @return the title for the label type
   */
  public String getTypeName(FormItem item) {
    return typeName;
  }
}

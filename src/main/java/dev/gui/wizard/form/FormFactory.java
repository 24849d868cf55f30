package dev.gui.wizard.form;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * A factory to create components to represent form items.
 *
 * @see dev.gui.wizard.form.FormWizardPane
 * @see dev.gui.wizard.form.FieldEditor
 */
public class FormFactory {
    /**
     * The registry that holds the registered <code>FieldFactory</code>s.
     */
    protected static final Map registry = new HashMap();

    static {
        register(BooleanFormItem.class, new BooleanType());
        register(ListFormItem.class, new DefaultFieldFactory());
        register(CheckFormItem.class, new LabelType());
        register(NumberFormItem.class, new NumberType());
        register(TextFormItem.class, new TextType());
    }

    /**
     * Create a component to represent the specified item.
     *
     * @param item the document item
     * @return a field editor to be displayed in the wizard pane
     */
    public static FieldEditor createComponent(FormItem item) {
        return getType(item.getClass()).createEditor(item);
    }

    /**
     * Get the title for the specified item.
     *
     * @param item the item to produce a title for
     * @return the title for the specified item
     */
    public static String getTitle(FormItem item) {
        return getType(item.getClass()).getTypeName(item);
    }

    /**
     * Get the icon for the specified item.
     *
     * @param item the item to be rendered
     * @return the icon for the specified item
     */
    public static Icon getIcon(FormItem item) {
        return getType(item.getClass()).getIcon(item);
    }

    /**
     * Get the component type for the given item.
     *
     * @param itemClass the class of the form item to locate the type for
     * @return the component type for the given item
     */
    public static FieldFactory getType(Class itemClass) {
        FieldFactory type = (FieldFactory) registry.get(itemClass);
        if (type == null) {
            throw new IllegalArgumentException(unknownTypeMessage + itemClass);
        }
        return type;
    }

    /**
     * Register a <code>FieldFactory</code> for a specific form item
     * class.
     * @param changeClass the form item class that will be created
     * @param type the factory to create the component and icons for
     *        the wizard pane
     */
    public static synchronized void register(Class changeClass,
                                             FieldFactory type) {
        registry.put(changeClass, type);
    }

    private static final String unknownTypeMessage = "No field factory for form item class ";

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
                    key = 79;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}

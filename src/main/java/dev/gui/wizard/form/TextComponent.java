package dev.gui.wizard.form;

import dev.gui.JTextFieldEx;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * A text field for a form item. The options of a list item are offered as
 * completions (Ctrl+Space); the hint of a text item is shown below the
 * field.
 */
public class TextComponent implements FieldEditor {
    /** An explanatory label */
    protected JLabel label;

    /** The entry field */
    protected JTextFieldEx textField;

    /** The hint below the field, if any */
    protected JLabel hintLabel;

    /** The document item to render */
    protected ValueFormItem config;

    public TextComponent(FormItem item) {
        config = (ValueFormItem) item;
    }

    /** @return the entered text, or null if there is none */
    public String getValue() {
        return TextComponents.getText(textField);
    }

    public void setValue(String value) {
        TextComponents.setText(textField, value);
    }

    /** @return <code>true</code> if the field is not required or holds a text */
    public boolean isValid() {
        return !config.getRequired() || !StringUtil.isBlank(getValue());
    }

    public boolean focus() {
        textField.requestFocus();
        return true;
    }

    public int addToPane(FormWizardPane wizard, int row) {
        String text = wizard.resolve(config.getLabel());
        if (!StringUtil.isBlank(text)) {
            text += ":";
        }
        label = new JLabel(text);
        textField = new JTextFieldEx();
        label.setLabelFor(textField);
        String tip = wizard.resolve(config.getTooltip());
        textField.setToolTipText(!StringUtil.isBlank(tip) ? tip : null);
        if (config instanceof ListFormItem && ((ListFormItem) config).getOptions() != null) {
            textField.setCompletions(wizard.resolveAll(((ListFormItem) config).getOptions()));
        }
        Insets padding = (Insets) config.getPadding().clone();
        padding.top += 5;
        wizard.getPanel().add(label,
                              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE,
                              new Insets(padding.top, padding.left, padding.bottom, 0), 0, 0));
        wizard.getPanel().add(textField,
                              new GridBagConstraints(1, row, 10, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                              new Insets(padding.top, 5, padding.bottom, padding.right), 0, 0));
        int height = 1;
        String hint = config instanceof TextFormItem ? wizard.resolve(((TextFormItem) config).getHint()) : null;
        if (!StringUtil.isBlank(hint)) {
            hintLabel = new JLabel(hint);
            hintLabel.setEnabled(false);
            wizard.getPanel().add(hintLabel,
                                  new GridBagConstraints(1, row + 1, 10, 1, 1.0, 0.0,
                                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                  new Insets(0, 5, padding.bottom, padding.right), 0, 0));
            height = 2;
        }
        setValue(wizard.resolve(config.getDefaultValue()));
        return height;
    }

    public void removeFromPane(FormWizardPane wizard) {
        wizard.getPanel().remove(label);
        label = null;
        wizard.getPanel().remove(textField);
        textField = null;
        if (hintLabel != null) {
            wizard.getPanel().remove(hintLabel);
            hintLabel = null;
        }
    }

    /** @return the form item this control renders */
    public FormItem getItem() { return config; }
}

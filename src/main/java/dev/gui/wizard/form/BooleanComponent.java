package dev.gui.wizard.form;

import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

/**
 * A check box for a boolean form item; its value is "true" or "false". A
 * required check box must be ticked.
 */
public class BooleanComponent implements FieldEditor {
    /** The check box, labelled with the item label */
    protected JCheckBox checkBox;

    /** The document item to render */
    protected BooleanFormItem config;

    public BooleanComponent(FormItem item) {
        config = (BooleanFormItem) item;
    }

    public String getValue() {
        return Boolean.toString(checkBox.isSelected());
    }

    public void setValue(String value) {
        checkBox.setSelected(Boolean.TRUE.toString().equals(value));
    }

    public boolean isValid() {
        return !config.getRequired() || checkBox.isSelected();
    }

    public boolean focus() {
        checkBox.requestFocus();
        return true;
    }

    public int addToPane(FormWizardPane wizard, int row) {
        checkBox = new JCheckBox(wizard.resolve(config.getLabel()));
        String tip = wizard.resolve(config.getTooltip());
        checkBox.setToolTipText(!StringUtil.isBlank(tip) ? tip : null);
        Insets padding = (Insets) config.getPadding().clone();
        padding.top += 5;
        wizard.getPanel().add(checkBox,
                              new GridBagConstraints(0, row, 11, 1, 1.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE,
                              padding, 0, 0));
        setValue(config.getDefaultValue());
        return 1;
    }

    public void removeFromPane(FormWizardPane wizard) {
        wizard.getPanel().remove(checkBox);
        checkBox = null;
    }

    public FormItem getItem() { return config; }
}

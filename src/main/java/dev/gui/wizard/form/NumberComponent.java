package dev.gui.wizard.form;

import dev.gui.JSpinnerEx;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SpinnerNumberModel;

/**
 * A spinner for a number form item: whole numbers from the item's minimum
 * up.
 */
public class NumberComponent implements FieldEditor {
    /** An explanatory label */
    protected JLabel label;

    /** The number field */
    protected JSpinnerEx spinner;

    /** The document item to render */
    protected NumberFormItem config;

    public NumberComponent(FormItem item) {
        config = (NumberFormItem) item;
    }

    public String getValue() {
        return spinner.getValue().toString();
    }

    /** Sets the number; a text that is not a number sets the minimum. */
    public void setValue(String value) {
        int number = config.getMinimum();
        try {
            if (!StringUtil.isBlank(value)) {
                number = Math.max(Integer.parseInt(value.trim()), config.getMinimum());
            }
        } catch (NumberFormatException e) {
            // the minimum stays
        }
        spinner.setValue(new Integer(number));
    }

    /** @return <code>true</code>, the spinner only holds valid numbers */
    public boolean isValid() {
        return true;
    }

    public boolean focus() {
        spinner.requestFocus();
        return true;
    }

    public int addToPane(FormWizardPane wizard, int row) {
        String text = wizard.resolve(config.getLabel());
        if (!StringUtil.isBlank(text)) {
            text += ":";
        }
        label = new JLabel(text);
        spinner = new JSpinnerEx(new SpinnerNumberModel(config.getMinimum(), config.getMinimum(),
                                                       Integer.MAX_VALUE, 1));
        String tip = wizard.resolve(config.getTooltip());
        spinner.setToolTipText(!StringUtil.isBlank(tip) ? tip : null);
        Insets padding = (Insets) config.getPadding().clone();
        padding.top += 5;
        wizard.getPanel().add(label,
                              new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE,
                              new Insets(padding.top, padding.left, padding.bottom, 0), 0, 0));
        wizard.getPanel().add(spinner,
                              new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                              GridBagConstraints.WEST, GridBagConstraints.NONE,
                              new Insets(padding.top, 5, padding.bottom, padding.right), 0, 0));
        setValue(wizard.resolve(config.getDefaultValue()));
        return 1;
    }

    public void removeFromPane(FormWizardPane wizard) {
        wizard.getPanel().remove(label);
        label = null;
        wizard.getPanel().remove(spinner);
        spinner = null;
    }

    public FormItem getItem() { return config; }
}

package dev.gui.wizard.form;

import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.util.StringUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A wizard pane that shows a form: one field editor for each form item,
 * made by the {@link FormFactory}, in a scrolling panel of 11 grid columns
 * (the label in the first, the field in the other ten). Next and Finish
 * check that every required field has a value; {@link #getValues()} returns
 * the values by item name.
 */
public class FormWizardPane extends WizardPane {
    static final long serialVersionUID = 1L;

    public static boolean legacyMode;
    public static boolean bypass;

    protected static final MessageFormat requiredFormat =
        new MessageFormat("Please enter a value for \"{0}\".");

    protected WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
    protected JPanel pnlFields = new JPanel(new GridBagLayout());
    protected JScrollPane scrollPane = new JScrollPane(pnlFields);
    protected JPanel pnlFill = new JPanel();

    /** The field editors of the form, in the order of the items. */
    protected Collection fFormComponents = new ArrayList();

    public FormWizardPane() {
        setLayout(new GridBagLayout());
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        pnlFill.setMinimumSize(new Dimension(0, 0));
        pnlFill.setPreferredSize(new Dimension(0, 0));
        add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    }

    /** Replaces the fields of the form by editors for the given items. */
    public void setItems(FormItem[] items) {
        for (Iterator i = fFormComponents.iterator(); i.hasNext();) {
            ((FieldEditor) i.next()).removeFromPane(this);
        }
        fFormComponents.clear();
        pnlFields.remove(pnlFill);
        int row = 0;
        for (int i = 0; i < items.length; i++) {
            FieldEditor editor = FormFactory.createComponent(items[i]);
            row += editor.addToPane(this, row);
            fFormComponents.add(editor);
        }
        pnlFields.add(pnlFill, new GridBagConstraints(0, row, 11, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        pnlFields.revalidate();
        pnlFields.repaint();
    }

    /** Returns the values of the named fields, by item name. */
    public Map getValues() {
        Map values = new HashMap();
        for (Iterator i = fFormComponents.iterator(); i.hasNext();) {
            FieldEditor editor = (FieldEditor) i.next();
            String name = editor.getItem().getName();
            if (!StringUtil.isBlank(name)) {
                values.put(name, editor.getValue());
            }
        }
        return values;
    }

    /**
     * Checks the fields; tells the user about the first one that lacks its
     * value and puts the focus on it.
     * @return true if every field is valid
     */
    public boolean validateFields() {
        for (Iterator i = fFormComponents.iterator(); i.hasNext();) {
            FieldEditor editor = (FieldEditor) i.next();
            if (!editor.isValid()) {
                String label = resolve(editor.getItem().getLabel());
                showMessage(requiredFormat.format(new Object[] {
                    label != null ? label : editor.getItem().getPlaceholder()}));
                editor.focus();
                return false;
            }
        }
        return true;
    }

    /** Returns the text of an item as the form shows it. */
    public String resolve(String text) {
        return text;
    }

    public String[] resolveAll(String[] texts) {
        String[] result = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            result[i] = resolve(texts[i]);
        }
        return result;
    }

    /** Same as resolve. */
    public String translate(String text) {
        return resolve(text);
    }

    /** Same as resolveAll. */
    public String[] translateAll(String[] texts) {
        return resolveAll(texts);
    }

    /** The panel the field editors add their components to. */
    public JPanel getPanel() {
        return pnlFields;
    }

    /** Same as getPanel. */
    public JPanel getFieldPanel() {
        return getPanel();
    }

    /** Focuses the first field when the pane is shown. */
    @Override
    public void setBackPaneNameIfNotNull(String name) {
        super.setBackPaneNameIfNotNull(name);
        SwingUtilities.invokeLater(new ComponentScanner(this));
    }

    @Override
    public String getTargetPaneName() {
        return validateFields() ? fNextPaneName : WizardDialog.endPaneName;
    }

    @Override
    public boolean isFinishable() {
        return true;
    }

    @Override
    public int getResultCode() {
        return validateFields() ? WizardDialog.RESULT_OK : WizardDialog.RESULT_NONE;
    }
}

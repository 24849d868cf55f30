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
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A wizard pane that shows a form: one field editor for each form item,
 * made by the {@link FormFactory}, in a scrolling panel of 11 grid columns
 * (the label in the first, the field in the other ten). Next and Finish
 * check that every required field has a value; {@link #getValues()} returns
 * the values by item name. Texts of the items that start with "%" are keys
 * of the resource bundle set with {@link #setResources(ResourceBundle)}.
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
    protected ResourceBundle fResources;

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

    public WizardPaneHeader getHeader() {
        return pnlWizardHeader;
    }

    public ResourceBundle getResources() {
        return fResources;
    }

    public void setResources(ResourceBundle resources) {
        fResources = resources;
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

    public FormItem[] getItems() {
        FormItem[] items = new FormItem[fFormComponents.size()];
        int index = 0;
        for (Iterator i = fFormComponents.iterator(); i.hasNext();) {
            items[index++] = ((FieldEditor) i.next()).getItem();
        }
        return items;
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

    /** Sets the fields from the values, by item name. */
    public void setValues(Map values) {
        for (Iterator i = fFormComponents.iterator(); i.hasNext();) {
            FieldEditor editor = (FieldEditor) i.next();
            String name = editor.getItem().getName();
            if (name != null && values.containsKey(name)) {
                editor.setValue((String) values.get(name));
            }
        }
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

    /** Returns the text, or the text of the resource bundle for a "%key". */
    public String resolve(String text) {
        if (text != null && text.startsWith("%") && fResources != null) {
            try {
                return fResources.getString(text.substring(1));
            } catch (MissingResourceException e) {
                // the text stays as it is
            }
        }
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
        return validateFields() ? 1 : 0;
    }
}

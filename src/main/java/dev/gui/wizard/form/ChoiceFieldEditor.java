/*
 * Edits a ListFormItem as a labelled combo box with an optional free-text field below it, shown
 * only while the last, appended other entry is selected. addToPane must run first: it builds the
 * components and the values and labels arrays that ChoiceComboModel reads, then applies the
 * default value. The other methods use the combo it creates, and removeFromPane releases all of
 * it.
 */
package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class ChoiceFieldEditor implements FieldEditor, ActionListener {

	protected JLabel label;
	protected JComboBox combo;
	protected JTextComponent otherField;

	/**
	 * Parallel arrays built from the translated options: values[i] is returned for combo index i
	 * and labels[i] is its text. Both stay null when the item has no options.
	 */
	protected String values[];
	protected String labels[];

	protected ListFormItem item;

	public ChoiceFieldEditor(FormItem item) {
		this.item = (ListFormItem) item;
	}

	/**
	 * With legacy mode off, the typed text is the value while the other entry is selected;
	 * otherwise the selected index picks from values, and no selection gives null.
	 */
	public String getValue() {
		String value;
		if (isOtherSelected()) {
			value = TextComponents.getText(otherField);
			if (!FormWizardPane.legacyMode)
				return value;
		}
		int index = combo.getSelectedIndex();
		value = index != -1 ? values[index] : null;
		return value;
	}

	public void setValue(String value) {
		String sel = "".equals(value) ? null : value;
		combo.setSelectedItem(sel);
		// An empty value is first turned into null. A non-editable JComboBox ignores an item that
		// is not in its list, so a mismatch here marks an unknown value, which goes into the text
		// field when other input is allowed. Example: options a,b with value zzz select index 2
		// and show zzz.
		if (!StringUtil.equalsNullSafe(sel, (String) combo.getSelectedItem()) && item.getAllowOther()
				&& !StringUtil.isBlank(sel)) {
			selectOther();
			TextComponents.setText(otherField, value);
			if (!FormWizardPane.legacyMode)
				return;
		}
		if (isOtherSelected())
			TextComponents.setText(otherField, value);
	}

	public boolean isValid() {
		return !item.getRequired() || !StringUtil.isBlank(getValue());
	}

	public boolean focus() {
		if (isOtherSelected()) {
			otherField.requestFocus();
			if (!FormWizardPane.legacyMode)
				return true;
		}
		combo.requestFocus();
		return true;
	}

	/**
	 * Returns the number of grid rows used: 1 for the label and combo, or 2 when the other field
	 * is placed on row + 1.
	 */
	public int addToPane(FormWizardPane pane, int row) {
		String labelText = pane.translate(item.getLabel());
		if (!StringUtil.isBlank(labelText))
			labelText += ":";
		label = new JLabel(labelText);
		String[] options = item.getOptionsWithOther();
		String[] choices = options != null ? ListFormItem
				.splitOptions(pane.translateAll(options)) : null;
		if (choices != null) {
			values = ListFormItem.optionValues(choices);
			labels = ListFormItem.optionLabels(choices);
		}
		combo = new JComboBox(new ChoiceComboModel(this));
		combo.setRenderer(new ChoiceLabelRenderer(this));
		combo.addActionListener(this);
		combo.setEditable(false);
		String tooltip = pane.translate(item.getTooltip());
		combo.setToolTipText(!StringUtil.isBlank(tooltip) ? tooltip : null);

		// Cloned so adding 5 to the top inset leaves the item's own padding unchanged.
		Insets fieldInsets = (Insets) item.getPadding().clone();
		fieldInsets.top += 5;
		pane.getFieldPanel().add(label,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(fieldInsets.top, fieldInsets.left,
								fieldInsets.bottom, 0), 0, 0));
		pane.getFieldPanel().add(combo,
				new GridBagConstraints(1, row, 10, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(fieldInsets.top, 5, fieldInsets.bottom,
								fieldInsets.right), 0, 0));
		int rows = 1;
		if (item.getAllowOther()) {
			rows = 2;
			if (!StringUtil.isBlank(item.getOtherFormat())) {
				otherField = new JFormattedTextFieldEx(item.getOtherFormat());
				if (FormWizardPane.legacyMode)
					otherField = new JTextFieldEx();
			}
			else
				otherField = new JTextFieldEx();
			otherField.setVisible(false);
			pane.getFieldPanel().add(otherField,
					new GridBagConstraints(1, row + 1, 10, 1, 1.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(fieldInsets.top, 5, fieldInsets.bottom,
									fieldInsets.right), 0, 0));
		}
		// Runs after the other field exists, so a default outside the options can fill that field
		// and actionPerformed can show it.
		setValue(pane.translate(item.getDefaultValue()));
		return rows;
	}

	public boolean isOtherSelected() {
		// getOptionsWithOther puts the other label last; with options a,b and other allowed the
		// combo holds 3 entries, so only index 2 counts.
		return item.getAllowOther() && combo.getSelectedIndex() == combo.getItemCount() - 1;
	}

	public void selectOther() {
		if (item.getAllowOther())
			combo.setSelectedIndex(combo.getItemCount() - 1);
	}

	public void removeFromPane(FormWizardPane pane) {
		pane.getFieldPanel().remove(label);
		label = null;
		pane.getFieldPanel().remove(combo);
		combo.removeActionListener(this);
		combo = null;
		if (otherField != null) {
			pane.getFieldPanel().remove(otherField);
			otherField = null;
		}
		values = null;
		labels = null;
	}

	public FormItem getItem() {
		return item;
	}

	public void actionPerformed(ActionEvent e) {
		if (otherField != null) {
			boolean wasVisible = otherField.isVisible();
			otherField.setEnabled(isOtherSelected());
			otherField.setVisible(isOtherSelected());
			// Layout is redone only when visibility actually changed, since showing or hiding the
			// field shifts the rows beneath it.
			if (wasVisible != otherField.isVisible()) {
				JScrollPane pane = (JScrollPane) SwingUtilities
						.getAncestorOfClass(JScrollPane.class, otherField);
				if (pane != null) {
					pane.revalidate();
					if (!FormWizardPane.legacyMode)
						return;
				}
				otherField.getParent().validate();
			}
		}
	}

}

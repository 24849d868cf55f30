/*
 * Holds a numeric form field's name, label, tooltip, default value and required flag, plus a lower
 * bound that stays at 1 or more.
 */
package dev.gui.wizard.form;

/**
 * Models a numeric field on a {@link FormWizardPane form}.
 * 
 */
public class NumberFormItem extends ValueFormItem {

	protected int minimum = 1;

	public NumberFormItem() {

		super();
	}

	public NumberFormItem(String name, String label) {

		super(name, label);
	}

	public NumberFormItem(String name, String label, String tooltip) {

		super(name, label, tooltip);
	}

	public NumberFormItem(String name, String label, String tooltip,
			String defaultValue) {

		super(name, label, tooltip, defaultValue);
	}

	public NumberFormItem(String name, String label, String tooltip,
			String defaultValue, boolean required) {

		super(name, label, tooltip, defaultValue, required);
	}

	public int getMinimum() {

		return minimum;
	}

	public void setMinimum(int minimum) {

		// Values below 1 are ignored, so setMinimum(0) keeps the previous minimum.
		if (minimum >= 1)
			this.minimum = minimum;
	}

}

package dev.gui.wizard.form;

/**
 * Abstract representation for a generic form item.
 * 
 * 
 */
abstract public class ValueFormItem extends FormItem {

	private static final long serialVersionUID = 1L;

	protected String defaultValue;
	protected boolean required = false;

	public ValueFormItem(String name, String label) {

		super(name, label);
	}

	public ValueFormItem(String name, String label, String tooltip) {

		super(name, label, tooltip);
	}

	public ValueFormItem(String name, String label, String tooltip,
			String defaultValue) {

		super(name, label, tooltip);
		this.defaultValue = defaultValue;
	}

	public ValueFormItem(String name, String label, String tooltip,
			String defaultValue, boolean required) {

		this(name, label, tooltip, defaultValue);
		this.required = required;
	}

	/**
	 * @return Returns the defaultValue.
	 */
	public String getDefaultValue() {

		return defaultValue;
	}

	/**
	 * @param defaultValue
	 *            The defaultValue to set.
	 */
	public void setDefaultValue(String defaultValue) {

		this.defaultValue = defaultValue;
	}

	/**
	 * @return Returns the required.
	 */
	public boolean getRequired() {

		return required;
	}

	/**
	 * @param required
	 *            The required to set.
	 */
	public void setRequired(boolean required) {

		this.required = required;
	}

	public ValueFormItem() {
	}
}

/*
 * Holds a text form field's settings as a ValueFormItem plus a hint string. Only the six-argument
 * constructor and setHint set the hint, which is otherwise null.
 */
package dev.gui.wizard.form;

/**
 * Models a text-style element on a {@link FormWizardPane form}.
 * 
 */
public class TextFormItem extends ValueFormItem {

	/**
	 * Stored as given, blank or null included; nothing in this class checks it.
	 */
	protected String hint;

	public TextFormItem() {

		super();
	}

	public TextFormItem(String name, String label) {

		super(name, label);
	}

	public TextFormItem(String name, String label, String tooltip) {

		super(name, label, tooltip);
	}

	public TextFormItem(String name, String label, String tooltip,
			String defaultValue) {

		super(name, label, tooltip, defaultValue);
	}

	public TextFormItem(String name, String label, String tooltip,
			String defaultValue, boolean required) {

		super(name, label, tooltip, defaultValue, required);
	}

	public TextFormItem(String name, String label, String tooltip,
			String defaultValue, boolean required, String hint) {

		super(name, label, tooltip, defaultValue, required);
		this.hint = hint;
	}

	/**
	 * @return Returns the hint.
	 */
	public String getHint() {

		return hint;
	}

	/**
	 * @param hint
	 *            The hint to set.
	 */
	public void setHint(String hint) {

		this.hint = hint;
	}

}

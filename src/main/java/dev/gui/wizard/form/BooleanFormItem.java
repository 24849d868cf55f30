package dev.gui.wizard.form;

/**
 * Models a single check box (that toggles its state) as a
 * <code>FormItem.</code>
 * 
 * @see ListFormItem
 */
public class BooleanFormItem extends ValueFormItem {

	public BooleanFormItem() {

		this(null, null);
	}

	public BooleanFormItem(String name, String label) {

		this(name, label, null, false);
	}

	public BooleanFormItem(String name, String label, String tooltip) {

		this(name, label, tooltip, false);
	}

	public BooleanFormItem(String name, String label, String tooltip,
			boolean value) {

		super(name, label, tooltip, value ? Boolean.TRUE.toString() : Boolean.FALSE
				.toString());
	}

}

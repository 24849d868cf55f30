package dev.gui.wizard.form;

/**
 * Models a single check box (that toggles its state) as a
 * <code>FormItem.</code>
 * 
 * @see ListFormItem
 */
public class CheckFormItem extends FormItem {

	protected boolean checked = false;

	public CheckFormItem() {
	}

	public CheckFormItem(String label) {

		super(null, label);
	}

	/**
	 * @return Returns the checked.
	 */
	public boolean getChecked() {

		return checked;
	}

	/**
	 * @param checked
	 *            The checked to set.
	 */
	public void setChecked(boolean checked) {

		this.checked = checked;
	}

}

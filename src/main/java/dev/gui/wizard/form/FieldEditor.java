package dev.gui.wizard.form;

/**
 * Interface providing basic operations for handling the editor
 * component for a {@link FormItem}.
 */
public interface FieldEditor {

	public String getValue();

	public void setValue(String value);

	public boolean isValid();

	public boolean focus();

	public int addToPane(FormWizardPane pane, int row);

	public void removeFromPane(FormWizardPane pane);

	public FormItem getItem();
}

package dev.gui.wizard.form;

import javax.swing.Icon;

/**
 * Interface for managing some of the drawing characteristics
 * of form elements.
 */
public interface FieldFactory {

	public FieldEditor createEditor(FormItem item);

	public String getTypeName(FormItem item);

	public Icon getIcon(FormItem item);

}

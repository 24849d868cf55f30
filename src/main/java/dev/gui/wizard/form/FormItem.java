package dev.gui.wizard.form;

import dev.util.StringUtil;

import java.awt.Insets;
import java.io.Serializable;

/**
 * Models an item on a {@link FormWizardPane form}.
 * 
 */
public abstract class FormItem implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	protected String name, label, tooltip;

	protected Insets padding = new Insets(0, 0, 0, 0);

	public static boolean toggled = false;

	public FormItem() {
	}

	public FormItem(String name, String label) {

		this.name = name;
		this.label = label;
	}

	public FormItem(String name, String label, String tooltip) {

		this.name = name;
		this.label = label;
		this.tooltip = tooltip;
	}

	/**
	 * Clones the <code>FormItem</code>.
	 */
	public Object clone() {

		try {
			return super.clone();
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return Returns the tooltip.
	 */
	public String getTooltip() {

		return tooltip;
	}

	/**
	 * @param tooltip
	 *            The tooltip to set.
	 */
	public void setTooltip(String tooltip) {

		this.tooltip = tooltip;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {

		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {

		this.name = name;
	}

	/**
	 * @return Returns the label.
	 */
	public String getLabel() {

		return label;
	}

	/**
	 * @param label
	 *            The label to set.
	 */
	public void setLabel(String label) {

		this.label = label;
	}

	/**
	 * @return Returns the padding.
	 */
	public Insets getPadding() {

		return padding;
	}

	/**
	 * @param padding
	 *            The padding to set.
	 */
	public void setPadding(Insets padding) {

		this.padding = padding;
	}

	private static final String placeholderText;

	public String getPlaceholder() {

		String placeholder = null;
		if (StringUtil.isBlank(getName()))
			placeholder = placeholderText;
		return placeholder;
	}

	static {
		placeholderText = "<unnamed>";
	}
}

/*
 * Maps a ListFormItem's type constant to the editor that edits it, the icon shown for it and a
 * display name. Each method casts its argument to ListFormItem, so any other FormItem subclass
 * fails with ClassCastException, and a type outside the four constants throws
 * UnsupportedOperationException.
 */
package dev.gui.wizard.form;

import javax.swing.Icon;

/**
 * Default implementation of {@link FieldFactory} for
 * instantiating the editor components for various types of
 * form elements.
 */
public class DefaultFieldFactory implements FieldFactory {

	/** 
	 * @see FieldFactory#createEditor(FormItem)
	 */
	public FieldEditor createEditor(FormItem item) {
		FieldEditor editor = null;

		switch (((ListFormItem) item).getType()) {
			case ListFormItem.TYPE_CHOICE:
				editor = new ChoiceFieldEditor(item);
				break;
			case ListFormItem.TYPE_TEXT:
				editor = new TextComponent(item);
				break;
			// TYPE_CHECK is edited by a RadioComponent and is named "Radio" by typeName.
			case ListFormItem.TYPE_CHECK:
				editor = new RadioComponent(item);
				break;
			case ListFormItem.TYPE_LIST:
				editor = new ListComponent(item);
				break;
			default:
				throw new UnsupportedOperationException();
		}

		return editor;
	}

	/** 
	 * @see FieldFactory#getIcon(FormItem)
	 */
	public Icon getIcon(FormItem item) {
		Icon icon = null;

		switch (((ListFormItem) item).getType()) {
			case ListFormItem.TYPE_CHOICE:
				icon = FormIcons.CHOICE;
				break;
			case ListFormItem.TYPE_TEXT:
				icon = FormIcons.TEXT;
				break;
			case ListFormItem.TYPE_CHECK:
				icon = FormIcons.CHECK;
				break;
			case ListFormItem.TYPE_LIST:
				icon = FormIcons.LIST;
				break;
			default:
				throw new UnsupportedOperationException();
		}

		return icon;
	}

	/** 
	 * @see FieldFactory#getTypeName(FormItem)
	 */
	public String getTypeName(FormItem item) {

		return typeName(((ListFormItem) item).getType());
	}

	/**
	 * Static so a name can be had from a bare type constant with no item; for example
	 * typeName(ListFormItem.TYPE_TEXT) returns "Text".
	 */
	public static String typeName(int type) {
		String name = null;

		switch (type) {
			case ListFormItem.TYPE_CHOICE:
				name = decodedStrings[2];
				break;
			case ListFormItem.TYPE_TEXT:
				name = decodedStrings[1];
				break;
			case ListFormItem.TYPE_CHECK:
				name = decodedStrings[3];
				break;
			case ListFormItem.TYPE_LIST:
				name = decodedStrings[0];
				break;
			default:
				throw new UnsupportedOperationException();
		}

		return name;
	}

	/**
	 * Indexed by the order filled below, not by type constant: index 0 holds the name for
	 * TYPE_LIST, whose constant is 4.
	 */
	private static final String[] decodedStrings;
	static {
		decodedStrings = new String[4];
		decodedStrings[0] = "List";
		decodedStrings[1] = "Text";
		decodedStrings[2] = "Choice";
		decodedStrings[3] = "Radio";
	}
}

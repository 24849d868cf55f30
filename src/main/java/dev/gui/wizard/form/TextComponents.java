package dev.gui.wizard.form;

import javax.swing.text.JTextComponent;

/**
 * Reads and writes the text of the "other" fields of the form editors,
 * which may be absent.
 */
class TextComponents {

    /** @return the text of the field, or null for no field or no text */
    static String getText(JTextComponent field) {
        String text = field != null ? field.getText() : null;
        return text != null && text.length() > 0 ? text : null;
    }

    static void setText(JTextComponent field, String text) {
        if (field != null) {
            field.setText(text != null ? text : "");
        }
    }
}

package com.jp.protection.gui.app.dialogs;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text of the alias field of a licence alias dialog: an alias is one word,
 * so white space is not taken.
 */
class AliasDocument extends PlainDocument {

	static final long serialVersionUID = 5513046541378240125L;

	AliasDocument(LicenseAliasDialog dialog) {
	}

	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		StringBuffer accepted = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (!Character.isWhitespace(c)) {
				accepted.append(c);
			}
		}
		super.insertString(offset, accepted.toString(), a);
	}
}

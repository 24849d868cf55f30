/*
 * Swing action whose button text comes from storing strings[0] under the Action.NAME key
 * strings[1]. Each click is passed to DebugFlagsPage.handleAction with the page given to the
 * constructor.
 */
package com.jp.protection.gui.app.dialogs.product;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearAllAction extends AbstractAction {
	final DebugFlagsPage owner;
	private static final String[] strings = { "Clear All", "Name" };

	ClearAllAction(DebugFlagsPage page) {
		owner = page;
		putValue(strings[1], strings[0]);
	}

	public void actionPerformed(ActionEvent e) {
		DebugFlagsPage.handleAction(owner);
	}

	// Restores an encoded string by masking every character with a repeating five-value key
	private static String decodeString(char[] data) {
		int[] keys = { 69, 67, 79, 119, 78 };
		int index = 0;
		do {
			// The key index wraps every five characters, so character 5 is masked with keys[0]
			// again.
			data[index] = (char) (data[index] ^ keys[index % 5]);
			index++;
		} while (index < data.length);
		return new String(data).intern();
	}

}

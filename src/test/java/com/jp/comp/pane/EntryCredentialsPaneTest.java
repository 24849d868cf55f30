package com.jp.comp.pane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.talrito.DefaultTextEntry;

public class EntryCredentialsPaneTest {

	private String validate(final EntryCredentialsPane pane) throws Exception {
		MessageBoxes.Check check = new MessageBoxes.Check() {
			boolean check() {
				return pane.validateInput();
			}
		};
		String message = MessageBoxes.messageOf(check);
		assertEquals(message == null, check.result);
		return message;
	}

	@Test
	public void refusesEmptyNameValueOrHintAndStoresTheEntry() throws Exception {
		EntryCredentialsPane pane = new EntryCredentialsPane();
		pane.loadEntry();
		assertEquals("http://", pane.valueField.getText());
		assertEquals("Please enter a description.", validate(pane));

		// a preset name fills in its value
		pane.nameCombo.setSelectedItem("FTP server");
		assertEquals("ftp://", pane.valueField.getText());
		pane.valueField.setText(" ");
		assertEquals("Please enter the URL.", validate(pane));
		pane.valueField.setText("ftp://files.example.org");
		assertEquals("Please enter the login name.", validate(pane));

		pane.hintField.setText("ada");
		pane.passwordField.setText("s3cret");
		assertNull(validate(pane));
		pane.storeEntry();
		DefaultTextEntry entry = pane.getEntry();
		assertEquals("FTP server", entry.getTitle());
		assertEquals("ftp://files.example.org", entry.getValue());
		assertEquals("ada", entry.getHint());
		assertEquals("s3cret", entry.getSecret());

		// the stored value comes back for the entry's own name
		EntryCredentialsPane other = new EntryCredentialsPane();
		other.setEntry(entry);
		other.loadEntry();
		assertEquals("ftp://files.example.org", other.valueField.getText());
		assertEquals("s3cret", new String(other.passwordField.getPassword()));
	}
}

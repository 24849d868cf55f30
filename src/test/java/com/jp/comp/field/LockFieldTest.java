package com.jp.comp.field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

import dev.gui.wizard.DialogDriver;

public class LockFieldTest {

	@Test
	public void staysReadOnlyUntilUnlockedWithItsButton() {
		JTextField text = new JTextField("ABC-123");
		LockField field = new LockField(text);
		AbstractButton button = (AbstractButton) DialogDriver.find(field, AbstractButton.class, null);
		field.setLocked(true);
		assertFalse(text.isEditable());
		assertTrue(button.getIcon() == LockField.lockedIcon);

		button.doClick();
		assertFalse(field.isLocked());
		assertTrue(text.isEditable());
		assertTrue(button.getIcon() == LockField.unlockedIcon);

		button.doClick();
		assertTrue(field.isLocked());
		assertFalse(text.isEditable());
	}
}

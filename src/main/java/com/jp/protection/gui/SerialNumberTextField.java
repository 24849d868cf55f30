package com.jp.protection.gui;

import dev.util.StringUtil;

import javax.swing.JTextField;

/**
 * A text field for entering a serial number.
 */
public class SerialNumberTextField extends JTextField {

	static final long serialVersionUID = 1L;

	public SerialNumberTextField() {
		super(20);
	}

	/**
	 * @return the serial number entered, without surrounding blanks, or null if none was entered
	 */
	public String getSerialNumber() {
		String text = getText();
		return StringUtil.isBlank(text) ? null : text.trim();
	}

	public void setSerialNumber(String serialNumber) {
		setText(serialNumber);
	}
}

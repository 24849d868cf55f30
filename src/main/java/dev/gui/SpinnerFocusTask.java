package dev.gui;

import javax.swing.JSpinner;

/**
 * Selects the text of a spinner's editor.
 */
class SpinnerFocusTask implements Runnable {
	final SpinnerFocusListener listener;

	SpinnerFocusTask(SpinnerFocusListener listener) {
		this.listener = listener;
	}

	public void run() {
		if (listener.spinner.getEditor() instanceof JSpinner.DefaultEditor)
			((JSpinner.DefaultEditor)listener.spinner.getEditor()).getTextField().selectAll();
	}
}

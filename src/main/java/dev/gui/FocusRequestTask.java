package dev.gui;

/**
 * Requests the focus for the component of a FocusOnShowListener.
 */
class FocusRequestTask implements Runnable {
	final FocusOnShowListener listener;

	FocusRequestTask(FocusOnShowListener listener) {
		this.listener = listener;
	}

	public void run() {
		FocusOnShowListener.requestComponentFocus(listener);
	}
}

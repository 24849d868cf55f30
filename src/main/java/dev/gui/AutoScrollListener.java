package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonModel;

/**
 * Scrolls a FlatScrollPane while one of its scroll buttons is held down,
 * repeating every REPEAT_DELAY milliseconds.
 */
class AutoScrollListener implements ActionListener {

	final FlatScrollPane pane;

	AutoScrollListener(FlatScrollPane pane) {
		this.pane = pane;
	}

	public void actionPerformed(ActionEvent e) {
		ButtonModel model = (ButtonModel)pane.fAutoScrollInvoker.getParameter();
		if (model != null && model.isArmed() && model.isPressed()) {
			pane.scroll(model == pane.btnScrollUp.getModel());
			pane.fAutoScrollInvoker.setParameterAndDelay(model, FlatScrollPane.REPEAT_DELAY);
		}
	}
}

/*
 * Reacts to tab changes on a GridPanel by queuing focus tasks with invokeLater, so focus moves
 * only after the tab switch has been processed. Tabs past index 3 do nothing. Outside test mode
 * each of the first four tabs queues one task. In test mode every case falls through, so tab 0
 * queues all four tasks in order and tab 2 queues the last two.
 */
package com.jp.comp.grid.panel;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabSelectionListener implements ChangeListener {
	private final GridPanel panel;

	TabSelectionListener(GridPanel panel) {
		this.panel = panel;
	}

	@Override
	public void stateChanged(ChangeEvent changeevent) {
		boolean test = AbstractGridPanel.testMode;
	    switch (panel.tabs.getSelectedIndex()) {
	        case 0:
	            SwingUtilities.invokeLater(new FocusRequestRunnable(this));
	            if (!test) return;
	            // falls through
	        case 1:
	            SwingUtilities.invokeLater(new FocusFirstFieldTask(this));
	            if (!test) return;
	            // falls through
	        case 2:
	            SwingUtilities.invokeLater(new FocusSecondFieldTask(this));
	            if (!test) return;
	            // falls through
	        case 3:
	            SwingUtilities.invokeLater(new FocusFirstFieldLaterTask(this));
	            break;
	        default:
	            return;
	    }
	}

	/**
	 * Lets the focus tasks in this package reach the panel without a getter on the listener
	 * instance.
	 */
	static GridPanel getPanel(TabSelectionListener listener) {
		return listener.panel;
	}
}

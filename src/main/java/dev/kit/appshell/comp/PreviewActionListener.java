package dev.kit.appshell.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the preview button handler of its owner.
 */
class PreviewActionListener implements ActionListener {
	final EditorHost owner;

	PreviewActionListener(EditorHost owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.btnPreview_actionPerformed(e);
	}
}

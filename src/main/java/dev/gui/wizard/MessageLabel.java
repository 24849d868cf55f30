package dev.gui.wizard;

import javax.swing.JLabel;

/**
 * The label that shows the (HTML) message of a MessageWizardPane, aligned
 * to the top.
 */
class MessageLabel extends JLabel {
    static final long serialVersionUID = 1L;
    final MessageWizardPane pane;

    MessageLabel(MessageWizardPane pane) {
        this.pane = pane;
        setVerticalAlignment(TOP);
    }
}

package dev.gui.wizard;

import dev.gui.BrowserLauncher;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens the links clicked in the message of a MessageWizardPane in the
 * browser (or mail program).
 */
class MessageLinkListener implements HyperlinkListener {
    final MessageWizardPane pane;

    MessageLinkListener(MessageWizardPane pane) {
        this.pane = pane;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            if (e.getURL() != null) {
                BrowserLauncher.open(e.getURL(), pane);
            } else {
                BrowserLauncher.open(e.getDescription(), pane);
            }
        }
    }
}

/*
 * Exposes HeaderPane's header title under the names getTitle and setTitle, each forwarding to
 * getHeaderTitle or setHeaderTitle.
 */
package dev.gui.wizard;

import dev.gui.pane.HeaderPane;

/**
 * ウィザードダイアログのヘッダを扱うクラス
 */
public class WizardPaneHeader extends HeaderPane {
static final long serialVersionUID = 6419554010760010006L;

    /** The header title (same as getHeaderTitle). */
    public String getTitle() {
        return getHeaderTitle();
    }

    public void setTitle(String title) {
        setHeaderTitle(title);
    }
}

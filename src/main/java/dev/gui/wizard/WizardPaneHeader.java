package dev.gui.wizard;

import dev.gui.pane.HeaderPane;

/**
 * ウィザードダイアログのヘッダを扱うクラス
 */
public class WizardPaneHeader extends HeaderPane {
static final long serialVersionUID = 6419554010760010006L;
}

package com.jp.protection.gui.app;

import dev.gui.JCDialog;

import java.awt.Component;

/**
 * Message boxes of the vendor application.
 */
public class MessageBox {

    /** Shows an error message with the title of the window the component is in. */
    public static void showError(Component parent, String message) {
        JCDialog.showErrorMessage(parent, message);
    }
}

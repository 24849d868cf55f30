package com.jp.protection.gui.app.dialogs;

/**
 * Holds the flags the build config and digest entry dialogs read.
 */
public class SelectProductDialog {

    public static boolean branchFlag;

    public static boolean alternateFlow;
}

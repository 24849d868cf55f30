package com.jp.protection.gui.app;

import dev.gui.ResourceIconLoader;

import javax.swing.Icon;

/**
 * The icons of the vendor application.
 */
public class AppIcons {

    /** Icon of the password prompt. */
    public static final Icon PASSWORD_ICON = ResourceIconLoader.loadIcon(AppIcons.class, "password.png");
}

package com.jp.comp.grid;

import dev.gui.ResourceIconLoader;

import javax.swing.Icon;

/**
 * Icons of the grid view pane's filter toggle: off and on.
 */
public class IconHolder {
    public static final Icon filterOffIcon = ResourceIconLoader.loadIcon(IconHolder.class, "tertiary.png");
    public static final Icon filterOnIcon = ResourceIconLoader.loadIcon(IconHolder.class, "quaternary.png");
}

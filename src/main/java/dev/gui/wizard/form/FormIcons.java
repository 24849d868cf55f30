package dev.gui.wizard.form;

import dev.gui.ResourceIconLoader;

import javax.swing.Icon;

/**
 * Icons of the form item types.
 */
public class FormIcons {
    public static final Icon CHOICE = ResourceIconLoader.loadIcon(FormIcons.class, "choice.png");
    public static final Icon TEXT = ResourceIconLoader.loadIcon(FormIcons.class, "text.png");
    public static final Icon CHECK = ResourceIconLoader.loadIcon(FormIcons.class, "check.png");
    public static final Icon LIST = ResourceIconLoader.loadIcon(FormIcons.class, "list.png");
    public static final Icon label = ResourceIconLoader.loadIcon(FormIcons.class, "label.png");
}

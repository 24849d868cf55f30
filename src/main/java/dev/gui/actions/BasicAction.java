package dev.gui.actions;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Base class of the toolkit's actions: an action with a name, a
 * description shown as its tool tip, an icon, a shortcut and the id of
 * the menu it belongs to.
 */
public abstract class BasicAction extends AbstractAction {

    /** Key of the menu id to which the action belongs. */
    public static final String MENU_KEY = "Menu";

    public static boolean stateFlag;
    public static boolean toggleFlag;
    public static boolean flag;
    public static boolean toggleState;
    public static boolean switchFlag;
    public static boolean o;
    public static boolean traceMode;
    public static boolean loopGuard;
    public static boolean guardToggle;
    public static boolean active;
    public static boolean debug;
    public static boolean trackCalls;
    public static boolean interruptLoops;
    public static boolean flowFlag;
    public static boolean enabled;
    public static boolean countingEnabled;
    public static boolean branchFlag;
    public static boolean advanceMode;

    public BasicAction() {
        super();
    }

    public void setName(String name) {
        putValue(Action.NAME, name);
    }

    public void setDescription(String description) {
        putValue(Action.SHORT_DESCRIPTION, description);
    }

    public void setMenu(String menu) {
        putValue(MENU_KEY, menu);
    }

    public void setShortcut(KeyStroke shortcut) {
        putValue(Action.ACCELERATOR_KEY, shortcut);
    }

    /**
     * Returns the shortcut the action gets when none is set; none by default.
     */
    public KeyStroke getDefaultShortcut() {
        return null;
    }

    public void setIcon(Icon icon) {
        putValue(Action.SMALL_ICON, icon);
    }

    public Icon getIcon() {
        return (Icon) getValue(Action.SMALL_ICON);
    }

    public String getToolTip() {
        return (String) getValue(Action.SHORT_DESCRIPTION);
    }

    /**
     * Tells whether the action is shown; actions that can be hidden override it.
     */
    public boolean isActive() {
        return true;
    }

    /**
     * Returns the key of the action: its name.
     */
    public Object getKey() {
        return getValue(Action.NAME);
    }
}

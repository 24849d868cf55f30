package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 * Sets the name, description and shortcut of an action from the resource
 * bundle named after its class: <code>&lt;package&gt;.resources.&lt;ClassName&gt;</code>,
 * keys <code>name</code>, <code>description</code> and <code>shortcut</code>
 * (a KeyStroke string).
 */
public class ActionConfigurator {

	public static void configure(BasicAction action) {
		String className = action.getClass().getName();
		int dot = className.lastIndexOf('.');
		ResourceBundle bundle = ResourceBundle.getBundle(className.substring(0, dot + 1) + "resources."
			+ className.substring(dot + 1));
		if (bundle.containsKey("name"))
			action.setName(bundle.getString("name"));
		if (bundle.containsKey("description"))
			action.setDescription(bundle.getString("description"));
		KeyStroke shortcut = bundle.containsKey("shortcut") ? KeyStroke.getKeyStroke(bundle.getString("shortcut"))
			: action.getDefaultShortcut();
		if (shortcut != null)
			action.setShortcut(shortcut);
	}
}

package com.jp.protection.gui.app.panes.license;

import dev.kit.appshell.actions.UpdatableBasicAction;

import javax.swing.SwingUtilities;

/**
 * Adds a property to the table of the custom properties and starts editing
 * its name: an empty one, or a named one with its value.
 */
public class PropertyAddAction extends UpdatableBasicAction
{
	public PropertyAddAction(LicensePane_Properties properties, String name)
	{
		this(properties, name, null);
	}

	public PropertyAddAction(LicensePane_Properties properties, String name, String value)
	{
		super();
		this.properties = properties;
		this.propertyName = name;
		this.propertyValue = value;
		setName(name);
	}

	@Override
	public void performAction(Object context, String actionCommand)
	{
		SwingUtilities.invokeLater(new PropertyEditRunnable(this));
	}

	public void refreshEnabled(Object context)
	{
		setEnabled(properties.isEnabled());
	}

	final LicensePane_Properties properties;
	final String propertyName;
	final String propertyValue;
}

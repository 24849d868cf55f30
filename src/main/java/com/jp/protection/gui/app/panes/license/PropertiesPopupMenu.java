/*
 * Context menu for the properties table that rebuilds the new-property action group just before
 * each popup shows, then lets the base class display it.
 */
package com.jp.protection.gui.app.panes.license;

import dev.gui.ContextMenuHandler;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class PropertiesPopupMenu extends ContextMenuHandler
{

	PropertiesPopupMenu(LicensePane_Properties properties, Component parent,
		JPopupMenu popupMenu, JMenuItem parentMenuItemToManage,
		boolean handleInvisibleComponents)
	{
		super(parent, popupMenu, parentMenuItemToManage,
				handleInvisibleComponents);
		this.properties = properties;
	}

	@Override
	protected boolean preparePopup(Component component, Point point)
	{
		// Clearing first stops entries from piling up across repeated popups.
		properties.fNewActionGroup.getItems().clear();
		
		properties.fNewActionGroup.addAction(properties.fNewPropertyAction);
		// Order of entries: the fixed new-property action, one for the default name, then one per
		// known name with its default value.
		properties.fNewActionGroup.addAction(new PropertyAddAction(
			properties, defaultName));
		
		java.util.List usedNames = properties.getKnownPropertyNames();
		for(int n = 0; n < usedNames.size(); n++)
		{
			String name = (String)usedNames.get(n);
			String defaultValue = properties.getDefaultValue(name);
			properties.fNewActionGroup.addAction(
					new PropertyAddAction(properties, name, defaultValue));
		}

		return super.preparePopup(component, point);
	}

final LicensePane_Properties properties;
private static final String defaultName = "comment";

}

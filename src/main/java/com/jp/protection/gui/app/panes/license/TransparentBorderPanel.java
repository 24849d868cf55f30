/*
 * Non-opaque panel with a ColorBorder built from LicensePane2.borderColor and a background scaled
 * from the look-and-feel color.
 */
package com.jp.protection.gui.app.panes.license;

import dev.gui.ColorUtils;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.plaf.ColorUIResource;

import unnamed.ColorBorder;

public class TransparentBorderPanel extends JPanel
{
	public TransparentBorderPanel()
	{
		super();
		setBorder(new ColorBorder(LicensePane2.borderColor,5,Color.LIGHT_GRAY));
	}

	public boolean isOpaque()
	{
		return false;
	}

	public void updateUI()
	{
		super.updateUI();
		// Super.updateUI only replaces a UIResource background, so wrapping it lets each update
		// rescale the fresh look-and-feel color instead of compounding.
		setBackground(new ColorUIResource(ColorUtils.scale(
			getBackground(),
			0.975)));
	}
}

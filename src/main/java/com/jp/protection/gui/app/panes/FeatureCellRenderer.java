package com.jp.protection.gui.app.panes;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows whether a feature is enabled as a check box.
 */
@SuppressWarnings("serial")
public class FeatureCellRenderer extends JCheckBox implements TableCellRenderer
{
	public FeatureCellRenderer()
	{
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column)
	{
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setSelected(Boolean.TRUE.equals(value));
		return this;
	}
}

package com.jp.protection.gui.app.dialogs;

import dev.gui.OkCancelHelpDialog;
import dev.gui.pane.BeanListTableEditPane;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.help.HelpHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A modal dialog around the table of a list of a product or of the products
 * storage: the table pane adds, edits and removes, and its changes go straight
 * into the list. Close (and Help) are its buttons; subclasses give the table,
 * the list, the title and help id, and add their own buttons.
 */
public class BeanListDialog extends OkCancelHelpDialog {

	static final long serialVersionUID = 4518073961502887643L;

	JPanel pnlContent = new JPanel();

	public BeanListDialog(Component parent) {
		super(JOptionPane.getFrameForComponent(parent), true);
	}

	/**
	 * Shows the beans of the list in the table of the pane, a column each of
	 * the columns given.
	 */
	protected void installColumns(BeanListTableEditPane pnlList, TableColumnEx[] columns, Class beanClass, List list) {
		BeanTableModel model = new BeanTableModel(columns, beanClass);
		model.installColumns(pnlList.getTable());
		model.setBeanList(list);
	}

	/**
	 * Lays the dialog out around the table pane, which edits the list, and
	 * turns OK into Close.
	 */
	protected void initList(String title, String helpID, BeanListTableEditPane pnlList, Dimension size, List list) {
		setTitle(title);
		((JPanel) getContentPane()).putClientProperty(HelpHandler.HELP_ID_PROPERTY, helpID);
		setHelpHandler(new HelpHandler(this));
		btnOk.setText("Close");
		btnCancel.setVisible(false);
		pnlList.setPreferredSize(size);
		pnlList.setCellEditable(false);
		pnlList.setBeanList(list);
		pnlContent.setLayout(new BorderLayout());
		pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 5));
		pnlContent.add(pnlList, BorderLayout.CENTER);
		getContentPane().add(pnlContent, BorderLayout.CENTER);
	}

	/** Shows the dialog over the list until it is closed. */
	public void showList() {
		pack();
		prepareShow();
		setVisible(true);
	}
}

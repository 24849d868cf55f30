package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.comp.pane.CustomerPane;

import dev.Customer;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A wizard pane on which the user enters the customer data sent with a
 * request. Next and Finish check the fields first.
 */
public class CustomerWizardPane extends WizardPane {

	// switches read by the panes of this package; they stay false
	public static boolean fallThrough;
	public static boolean preferOffline;
	public static boolean switchFlag;
	public static boolean controlFlag;

	WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	CustomerPane pnlCustomer = new CustomerPane();
	JPanel pnlFill = new JPanel();

	static final long serialVersionUID = 5120994391187205262L;

	public CustomerWizardPane() {
		try {
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLayout() throws Exception {
		setLayout(new GridBagLayout());
		pnlFill.setMinimumSize(new Dimension(0, 0));
		pnlFill.setPreferredSize(new Dimension(0, 0));
		add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(pnlCustomer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		add(pnlFill, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	public void setHeaderName(String name) {
		pnlWizardHeader.setTitle(name);
	}

	/**
	 * Sets the message shown under the header name.
	 */
	public void setMessage(String message) {
		pnlWizardHeader.setDescription(message);
	}

	/**
	 * @return a new customer holding the data entered
	 */
	public Customer getCustomer() {
		Customer customer = new Customer();
		pnlCustomer.storeCustomer(customer);
		return customer;
	}

	@Override
	public void setBackPaneNameIfNotNull(String name) {
		super.setBackPaneNameIfNotNull(name);
		SwingUtilities.invokeLater(new CustomerPaneFocusTask(this));
	}

	@Override
	public String getTargetPaneName() {
		return pnlCustomer.validateFields() ? fNextPaneName : WizardDialog.endPaneName;
	}

	@Override
	public boolean isFinishable() {
		return true;
	}

	@Override
	public int getResultCode() {
		return pnlCustomer.validateFields() ? 1 : 0;
	}
}

package com.jp.protection.gui.app.panes.license;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The licence agreement a licence carries: its text, shown to the user by
 * the licensing wizards, or none.
 */
public class LicensePane_LicenseAgreement extends JPanel
{
	static final long serialVersionUID = 6402759815823416213L;

	protected LicensePane2 fLicensePane;

	JCheckBox chkInclude = new JCheckBox();
	JScrollPane scrLicenseText = new JScrollPane();
	JTextArea txtLicenseText = new JTextArea();

	public LicensePane_LicenseAgreement(LicensePane2 licensePane)
	{
		fLicensePane = licensePane;
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		chkInclude.setText("The licence carries this licence agreement:");
		chkInclude.setMnemonic('G');
		chkInclude.addActionListener(new IncludeCheckListener(this));
		txtLicenseText.setLineWrap(true);
		txtLicenseText.setWrapStyleWord(true);
		txtLicenseText.getDocument().addDocumentListener(new DocumentChangeListener(fLicensePane));
		scrLicenseText.setPreferredSize(new Dimension(400, 200));
		scrLicenseText.getViewport().add(txtLicenseText);
		this.setLayout(new BorderLayout(0, 5));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.add(chkInclude, BorderLayout.NORTH);
		this.add(scrLicenseText, BorderLayout.CENTER);
	}

	public void loadLicense(License license)
	{
		chkInclude.setSelected(license.getLicenseText() != null);
		txtLicenseText.setText(license.getLicenseText());
		txtLicenseText.setCaretPosition(0);
		updateControls();
	}

	public void saveLicense(LicenseImpl license)
	{
		license.assignLicenseText(chkInclude.isSelected() ? txtLicenseText.getText() : null);
	}

	protected void updateControls()
	{
		txtLicenseText.setEnabled(chkInclude.isSelected());
	}

	void chkInclude_actionPerformed(ActionEvent e)
	{
		updateControls();
		fLicensePane.setModified(true);
	}
}

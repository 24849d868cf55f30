/*
 * Modal Swing dialog that edits one ProtectionLauncherBuildConfig: ID, name, default mark, a
 * target that is a jar archive (with a resource name inside it) or a plain file, product edition,
 * GUI or headless mode, and verbose and encrypt options. editConfig drives it: it stores the
 * product and the list of sibling configs, calls loadConfig to copy the config into the controls,
 * shows the dialog, and on OK calls saveConfig to copy the controls back. validateInput checks the
 * controls before OK is accepted, including that no other config in the list holds the same ID.
 * Toggling between jar and file targets resets the target path, its file filters and the resource
 * name field. Shown texts are taken by index from stringTable.
 */
package com.jp.protection.gui.app.dialogs;

import com.jp.comp.field.LockField;
import com.jp.protection.gui.app.MessageBox;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;

import dev.gui.DividerLabel;
import dev.gui.FocusOnShowListener;
import dev.gui.JComboBoxEx;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.actions.BasicAction;
import dev.gui.field.FileChooserField;
import dev.kit.appshell.help.HelpHandler;
import dev.util.collections.HashedBoundList;
import dev.util.StringUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Listens only to its own jar and file radio buttons; actionPerformed still forwards every event
 * to the superclass first.
 */
public class EditProtectionLauncherBuildConfigDialog extends OkCancelHelpDialog implements ActionListener
{
	//texts are stored masked and decoded when the class is loaded
	private static final String[] stringTable =
	{
		"Choose the file the launcher config is written to.",
		"A launcher build config with this ID already exists.",
		"The resource name must not be empty.",
		"The name must not be empty.",
		"The ID must not be empty.",
		"Choose the archive the launcher config is written into.", "HelpID",
		"dialog.editLauncherBuildConfig",
		"Jar archive", "Target", "Encrypt", "Verbose",
		"Options", "GUI", "Headless", "Product edition:",
		"File", "ID:", "Name:", "Resource name:", "Center",
		"Default", "Edit Launcher Build Config",
		"New Launcher Build Config"
	};

	/**
	 * loadConfig sets this; saveConfig writes the edition, GUI, encrypt and verbose settings here
	 * and the other values to its argument, so the two must be the same object, as editConfig
	 * ensures.
	 */
	protected ProtectionLauncherBuildConfig fConfig;

	/**
	 * Each entry pairs a filter description with the extension it accepts; updateTargetFilter
	 * hands one of these arrays to edtTarget.
	 */
	public static final String[][] jarFilters = {new String[]{"Java archives (*.jar)","jar"}};
	public static final String[][] fileFilters = {new String[]{"Launcher configs (*.cfg)","cfg"},new String[]{"Serialized files (*.ser)","ser"}};

	/**
	 * Supplies the editions offered in cbxEdition; must be set before loadConfig, which
	 * dereferences it.
	 */
	protected Product fProduct;
	protected int fRuntimeConfigType = -1;

	JPanel pnlContent = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel lblName = new JLabel();
	JTextFieldEx edtName = new JTextFieldEx();
	JCheckBox chkDefault = new JCheckBox();
	DividerLabel lblTarget = new DividerLabel();
	JRadioButton rbtnJar = new JRadioButton();
	JRadioButton rbtnFile = new JRadioButton();
	FileChooserField edtTarget = new FileChooserField();
	ButtonGroup grpTarget = new ButtonGroup();
	JLabel lblID = new JLabel();
	JTextFieldEx edtID = new JTextFieldEx();
	/**
	 * Wraps edtID so that loadConfig can lock the ID of a config that already has one.
	 */
	LockField fldID = new LockField(edtID);
	DividerLabel lblOptions = new DividerLabel();

	/**
	 * Sibling configs, looked up by ID in validateInput and walked in saveConfig to clear other
	 * defaults; must be set before either runs.
	 */
	protected HashedBoundList fProtectionLauncherBuildConfigs;
	JRadioButton rbtnGUI = new JRadioButton();
	JCheckBox chkEncrypt = new JCheckBox();
	JLabel lblEdition = new JLabel();
	JComboBoxEx cbxEdition = new JComboBoxEx();
	JPanel pnlFill = new JPanel();
	JLabel lblEntryName = new JLabel();
	JTextFieldEx edtEntryName = new JTextFieldEx();
	JCheckBox chkVerbose = new JCheckBox();
	JRadioButton rbtnHeadless = new JRadioButton();
	ButtonGroup grpConfiguration = new ButtonGroup();

	static final long serialVersionUID = 3787453825143667119L;

	public EditProtectionLauncherBuildConfigDialog ()
	{

		this (null);
	}

	/**
	 * Puts the pair at table indexes 6 and 7 as a client property on the content pane, then
	 * attaches a HelpHandler to the dialog.
	 */
	protected void initDialogSettings ()
	{

		((JPanel)getContentPane ()).putClientProperty(stringTable[6],stringTable[7]);

		setHelpHandler(new HelpHandler (this));
	}

	/**
	 * Builds the dialog as modal, owned by the frame containing parent. Any exception while
	 * building the controls is printed and swallowed, so a half-built dialog can still be
	 * returned.
	 */
	public EditProtectionLauncherBuildConfigDialog (Component parent)
	{

		super (JOptionPane.getFrameForComponent(parent), true);
		try
		{

			initComponents ();
			initDialogSettings ();

			addComponentListener(new FocusOnShowListener (this, true));
		}
		catch(Exception e)
		{

			e.printStackTrace ();
		}
	}

	private void initComponents () throws Exception
	{

		pnlContent.setLayout (gridBagLayout1);

		// Only lblEdition and lblEntryName are tied to a field with setLabelFor, so in Swing only
		// their mnemonics move focus to a field.
		lblName.setDisplayedMnemonic ('N');
		lblName.setText (stringTable[18]);

		chkDefault.setMnemonic ('D');
		chkDefault.setText (stringTable[21]);
		lblTarget.setText (stringTable[9]);
		lblTarget.setStyle (4);
		rbtnJar.setMnemonic('J');
		rbtnJar.setText(stringTable[8]);
		rbtnJar.addActionListener (this);
		rbtnFile.setMnemonic('F');
		rbtnFile.setText(stringTable[16]);
		rbtnFile.addActionListener (this);
		lblID.setDisplayedMnemonic ('I');
		lblID.setText(stringTable[17]);
		lblOptions.setText(stringTable[12]);
		lblOptions.setStyle(4);
		rbtnGUI.setMnemonic('G');
		rbtnGUI.setText(stringTable[13]);
		chkEncrypt.setMnemonic('E');
		chkEncrypt.setText(stringTable[10]);
		lblEdition.setDisplayedMnemonic('P');
		lblEdition.setLabelFor(cbxEdition);
		lblEdition.setText(stringTable[15]);
		cbxEdition.setMinimumWidth(150);
		cbxEdition.setPreferredWidth(150);
		pnlFill.setMinimumSize(new Dimension(0, 0));
		pnlFill.setPreferredSize(new Dimension(10, 10));
		lblEntryName.setRequestFocusEnabled(true);
		lblEntryName.setDisplayedMnemonic('R');
		lblEntryName.setLabelFor(edtEntryName);
		lblEntryName.setText(stringTable[19]);
		edtEntryName.setText("");
		chkVerbose.setMnemonic('V');
		chkVerbose.setText(stringTable[11]);
		rbtnHeadless.setMnemonic('H');
		rbtnHeadless.setText(stringTable[14]);

		// The content panel fills the center of the content pane's BorderLayout.
		getContentPane ().add (pnlContent, stringTable[20]);

		grpTarget.add(rbtnJar);
		grpTarget.add(rbtnFile);

		// Constraints read gridx, gridy, gridwidth, gridheight, weightx, weighty; labels and radio
		// buttons sit in columns 0 to 2 and fields start at column 3.
		pnlContent.add(lblID,new GridBagConstraints(0,0,3,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(10,5,0,0),0,0));
		pnlContent.add(lblName,new GridBagConstraints(0,1,3,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(5,5,0,0),0,0));
		pnlContent.add(rbtnFile,new GridBagConstraints(1,4,2,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(5,0,0,0),0,0));
		pnlContent.add(chkDefault,new GridBagConstraints(0,2,3,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(5,5,0,5),0,0));
		pnlContent.add(edtTarget,   new GridBagConstraints(3,4,2,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,new Insets(5,5,0,5),0,0));
		// edtName is the only control with horizontal weight, so column 3 takes the extra width
		// and every field filled horizontally there widens with it.
		pnlContent.add(edtName,    new GridBagConstraints(3,1,2,1,1,0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,new Insets(5,5,0,5),0,0));
		pnlContent.add (fldID,    new GridBagConstraints(3,0,2,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,new Insets(10,5,0,5),0,0));
		pnlContent.add(cbxEdition, new GridBagConstraints(3,7,2,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,new Insets(5,5,0,5),0,0));

		// pnlFill in row 11 holds the only vertical weight, so extra height collects below the
		// last option instead of spreading the rows apart.
		pnlContent.add(pnlFill,     new GridBagConstraints(0,11,1,1,0,1
				,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL
				,new Insets(0,0,0,0),0,0));
		pnlContent.add(edtEntryName,      new GridBagConstraints(3,5,2,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,new Insets(5,5,0,5),0,0));
		pnlContent.add(rbtnHeadless,   new GridBagConstraints(1,8,3,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(5,2,0,0),0,0));

		// GUI and headless form one exclusive group, so storing rbtnGUI.isSelected() alone is
		// enough to tell them apart.
		grpConfiguration.add(rbtnGUI);
		grpConfiguration.add(rbtnHeadless);

		pnlContent.add(rbtnJar,    new GridBagConstraints(0,4,1,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(5,5,0,0),0,0));
		pnlContent.add(lblEntryName,    new GridBagConstraints(0,5,3,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(5,5,0,0),0,0));
		pnlContent.add(lblEdition,   new GridBagConstraints(0,7,3,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(5,5,0,0),0,0));
		pnlContent.add(rbtnGUI,    new GridBagConstraints(0,8,1,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(5,5,0,0),0,0));
		pnlContent.add(chkVerbose,    new GridBagConstraints(0,9,4,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(0,5,0,0),0,0));
		pnlContent.add(chkEncrypt,    new GridBagConstraints(0,10,4,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.NONE
				,new Insets(0,5,0,0),0,0));
		// The divider labels span several columns so they run across the form above the target and
		// options sections.
		pnlContent.add(lblTarget,   new GridBagConstraints(0,3,6,1,0,0
				,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL
				,new Insets(10,5,0,5),0,0));
		pnlContent.add(lblOptions, new GridBagConstraints(0,6,5,1,0,0
				,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL
				,new Insets(10,5,0,5),0,0));

	}

	@Override
	public boolean validateInput()
	{

		// With SelectProductDialog.branchFlag set, each failed check reports and carries on, so
		// several errors can appear in one pass and focus ends on the last failed field; otherwise
		// the first failure returns false.
		boolean flag = SelectProductDialog.branchFlag;
		boolean valid = true;
		String id = edtID.getText();
		if(StringUtil.isBlank(id))
		{

			edtID.requestFocus ();
			MessageBox.showError(this, stringTable[4]);
			valid = false;
			if(!flag)
				return valid;
		}

		if(StringUtil.isBlank (edtName.getText ()))
		{

			edtName.requestFocus ();
			MessageBox.showError(this, stringTable[3]);
			valid = false;
			if(!flag)
				return valid;
		}

		// A target path is required for both target types; the two checks differ only in the
		// message shown.
		if(rbtnFile.isSelected() &&
				StringUtil.isBlank(edtTarget.getText2()))
		{

			edtTarget.requestFocus();
			MessageBox.showError(this, stringTable[0]);
			valid = false;
			if(!flag)
				return valid;
		}

		if(rbtnJar.isSelected() &&
				StringUtil.isBlank(edtTarget.getText2()))
		{

			edtTarget.requestFocus ();
			MessageBox.showError(this, stringTable[5]);
			valid = false;
			if(!flag)
				return valid;
		}

		// Jar targets also need the name of the resource inside the archive.
		if(rbtnJar.isSelected() &&
				StringUtil.isBlank (edtEntryName.getText()))
		{
			edtEntryName.requestFocus ();
			MessageBox.showError(this, stringTable[2]);
			valid = false;
			if(!flag)
				return valid;
		}

		//check for a duplicate ID
		ProtectionLauncherBuildConfig config =
				(ProtectionLauncherBuildConfig)fProtectionLauncherBuildConfigs.get(id);
		// A hit that is the config under edit is no duplicate, so an existing config can be saved
		// under its own ID; a blank ID, reached only when the flag is set, is looked up as well.
		if(config != null && config != fConfig)
		{

			edtID.requestFocus();
			MessageBox.showError(this, stringTable[1]);
			valid = false;
		}

		return valid;
	}

	/**
	 * Fixes the width at 450 pixels but keeps the height the layout asks for, so pack in
	 * editConfig yields that width.
	 */
	public Dimension getPreferredSize()
	{

		Dimension d = super.getPreferredSize ();
		d.width = 450;
		return d;
	}

	/**
	 * An ID already present is locked so it cannot be changed, while a new config with a blank ID
	 * stays editable. A target type matching neither constant leaves the radio buttons as they
	 * were.
	 */
	public void loadConfig(ProtectionLauncherBuildConfig _config)
	{

		boolean flag = SelectProductDialog.branchFlag;
		fConfig = _config;
		edtID.setText (fConfig.getID());
		fldID.setLocked(!StringUtil.isBlank (_config.getID()));
		edtName.setText (fConfig.getName());
		chkDefault.setSelected(fConfig.isDefault());

		if(fConfig.getTargetType() == ProtectionLauncherBuildConfig.TARGET_TYPE_JAR)
		{

			rbtnJar.setSelected(true);
			edtEntryName.setText(_config.getJarEntryName());
		}
		else if(fConfig.getTargetType () == ProtectionLauncherBuildConfig.TARGET_TYPE_FILE)
		{

			rbtnFile.setSelected(true);
			edtEntryName.setText(null);
		}

		edtTarget.setText(fConfig.getTargetName());
		// Runs after the radio selection, since the filter choice reads the radio state.
		updateTargetFilter();

		cbxEdition.removeAllItems();
		ProductEdition e;
		if(fProduct.getProductEditionsSize() > 0)
		{

			lblEdition.setEnabled(true);
			cbxEdition.setEnabled(true);
			// Adds every edition and selects the one whose ID equals the config's stored edition;
			// when the flag is set only the first edition is added and the combo is then disabled.
			for(Iterator it = fProduct.getProductEditions().iterator(); it.hasNext();)
			{

				e = (ProductEdition)it.next ();
				cbxEdition.addItem(e);

				if(e.getID().equals(fConfig.getProductEdition()))
					cbxEdition.setSelectedItem(e);
				if(flag)
					break;
			}
			if(flag)
			{

				lblEdition.setEnabled(false);
				cbxEdition.setEnabled(false);
			}
		}
		else
		{

			lblEdition.setEnabled(false);
			cbxEdition.setEnabled(false);
		}


		rbtnGUI.setSelected(fConfig.isGUI());
		chkVerbose.setSelected(fConfig.isVerbose());
		chkEncrypt.setSelected(fConfig.isEncrypt());

		// Must follow the radio selection, since it enables the resource name field only for jar
		// targets and clears it otherwise.
		updateEntryNameState ();
		// When BasicAction.branchFlag is set, SelectProductDialog.branchFlag ends as the opposite
		// of the value read at the start.
		if(BasicAction.branchFlag)
			SelectProductDialog.branchFlag = !flag;
	}

	/**
	 * Focuses the ID field when it is empty, as for a new config, and the name field otherwise;
	 * with the flag set it moves on to the name field in both cases.
	 */
	public void requestFocus() {

		if(StringUtil.isBlank (edtID.getText()))
		{

			edtID.requestFocus();
			if(!SelectProductDialog.branchFlag)
				return;
		}

		edtName.requestFocus();
	}

	public void saveConfig(ProtectionLauncherBuildConfig _config)
	{

		boolean flag = SelectProductDialog.branchFlag;
		_config.setID(edtID.getText());
		_config.setName(edtName.getText ());
		_config.setDefault(chkDefault.isSelected());
		// Marking this config default clears the mark on the others in the list, so one save
		// leaves only this one marked unless the flag stops the walk after the first entry.
		if(_config.isDefault())
		{

			for(Iterator it = fProtectionLauncherBuildConfigs.iterator (); it.hasNext ();)
			{

				ProtectionLauncherBuildConfig config =
						(ProtectionLauncherBuildConfig)it.next ();
				if(config != _config && config.isDefault ())
					config.setDefault(false);
				if(flag)
					break;
			}
		}

		if(rbtnJar.isSelected ())
		{

			_config.setTargetType(ProtectionLauncherBuildConfig.TARGET_TYPE_JAR);
			// The resource name is kept only for jar targets and set to null for file targets.
			_config.setJarEntryName(edtEntryName.getText());
		}
		else if(rbtnFile.isSelected ())
		{

			_config.setTargetType(ProtectionLauncherBuildConfig.TARGET_TYPE_FILE);
			_config.setJarEntryName(null);
		}
		// A blank target path is stored as null rather than as blanks or an empty text.
		_config.setTargetName(!StringUtil.isBlank(edtTarget.getText2()) ?
				edtTarget.getText2() : null);

		// With no edition selected, the stored edition is left unchanged.
		if(cbxEdition.getSelectedItem() != null)
		{

			ProductEdition e = (ProductEdition)cbxEdition.getSelectedItem();
			fConfig.setProductEdition(e.getID());
		}
		fConfig.setGUI(rbtnGUI.isSelected ());
		fConfig.setEncrypt(chkEncrypt.isSelected());
		fConfig.setVerbose (chkVerbose.isSelected ());
	}

	/**
	 * With the flag set both checks run; the button group lets at most one of them match.
	 */
	protected void updateTargetFilter()
	{

		if(rbtnFile.isSelected())
		{

			edtTarget.setFileFilters(fileFilters);
			if(!SelectProductDialog.branchFlag)
				return;
		}

		if(rbtnJar.isSelected ())
			edtTarget.setFileFilters (jarFilters);
	}

	public Product getProduct() {

		return fProduct;
	}

	public void setProduct(Product product) {

		fProduct = product;
	}

	/**
	 * Switching target type clears the path, since it was chosen under the other type's filters.
	 */
	public void actionPerformed(ActionEvent e) {

		super.actionPerformed (e);
		if(e.getSource() == rbtnFile || e.getSource() == rbtnJar)
		{

			updateTargetFilter();
			updateEntryNameState ();

			edtTarget.setText(null);
		}
	}

	/**
	 * When the target is not a jar, the field is disabled and emptied so that no stale resource
	 * name stays visible.
	 */
	protected void updateEntryNameState() {

		boolean jarTarget = rbtnJar.isSelected();
		lblEntryName.setEnabled(jarTarget);
		edtEntryName.setEnabled(jarTarget);
		if(!jarTarget)
		{
			edtEntryName.setText (null);
		}
	}

	public HashedBoundList getProtectionLauncherBuildConfigs()
	{

		return fProtectionLauncherBuildConfigs;
	}

	public void setProtectionLauncherBuildConfigs(
			HashedBoundList configurations)
	{

		fProtectionLauncherBuildConfigs = configurations;
	}

	/**
	 * Blocks in setVisible until the modal dialog closes and returns true only when it closed with
	 * OK, after saving into config. The title uses index 23 for a config with a blank ID and 22
	 * otherwise. loadConfig makes config the edited one, so saveConfig writes every value into
	 * that same object.
	 */
	public boolean editConfig(
			ProtectionLauncherBuildConfig config, Product product, HashedBoundList configs)
	{

		boolean saved = false;

		setProduct(product);
		setProtectionLauncherBuildConfigs(configs);
		setTitle(StringUtil.isBlank(config.getID()) ?
				stringTable[23] : stringTable[22]);
		loadConfig(config);
		pack();
		centerOnParent();
		setVisible(true);
		if(getResult() == RESULT_OK)
		{

			saveConfig(config);
			saved = true;
		}
		return saved;
	}

	//a single-character text carries an extra mask on its only character
	private static char[] unmask(String s)
	{

		char[] chars = s.toCharArray();
		if(chars.length < 2)
		{

			//an empty text never leaves this loop
			while(chars.length == 0)
			{
			}
			// Only a one-character text gets here, so the extra XOR touches index 0 alone; texts
			// of two or more characters come back unchanged.
			chars[0] ^= 0x54;
		}
		return chars;
	}

	//undoes the position-dependent XOR mask
	private static String decode(char[] chars)
	{

		// Changes the array in place; the key is picked by position mod 5 and repeats every five
		// characters, so index 7 gives 7 % 5 = 2 and key 27. XOR is its own inverse, so applying
		// the same keys again restores the input.
		for(int i = 0; i < chars.length; i++)
		{

			int key;
			switch(i % 5)
			{
				case 0:
					key = 15;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 84;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		// Interning returns the shared canonical instance, so equal decoded texts are identical
		// under ==.
		return new String(chars).intern();
	}
}

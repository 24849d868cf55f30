/*
 * Swing dialog that lets the user pick an archive file and choose entries inside it from a tree
 * view. Every edit of the file field's text reloads the archive into the tree through a document
 * listener. Tree selection and mouse events go to helper listener classes that are given this
 * dialog. showForEntry sets the dialog up either to edit one existing entry or to add entries,
 * shows it modally, then closes the open ZipFile. On OK it stores the chooser's default folder in
 * the Preferences node given to setPreferences.
 */
package com.jp.protection.gui.app.dialogs;

import com.jp.comp.pane.ZipViewPane;
import com.jp.protection.priv.products.DigestEntryBase;

import dev.gui.OkCancelHelpDialog;
import dev.gui.field.FileChooserField;
import dev.kit.appshell.help.HelpHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.tree.TreeSelectionModel;

public class EditJarDigestEntryDialog extends OkCancelHelpDialog
{
	protected JPanel pnlContent = new JPanel();
	protected JLabel lblArchive = new JLabel();
	protected JLabel lblResources = new JLabel();
	protected FileChooserField edtArchive = new FileChooserField();
	protected Document fDocument;

	protected ZipFile fZipFile;
	protected ZipViewPane pnlZipView = new ZipViewPane();
	/**
	 * Preferences key for the saved default folder, assigned in the static block below.
	 */
	public static final String archivePathKey;
	protected Preferences fPreferences;
	/**
	 * Label and extension pairs handed to the file chooser; isArchiveFile uses the separate suffix
	 * list below, which also accepts ".rar".
	 */
	protected static final String[][] fileFilters = {
	   {"Java archives (*.jar)", "jar"},
	   {"Zip archives (*.zip)", "zip"},
	   {"Web archives (*.war)", "war"},
	   {"Enterprise archives (*.ear)", "ear"}
	};
	protected static final String[] archiveExtensions = {
		".jar", ".zip", ".war",
		".ear", ".rar"
		};

	/**
	 * Reused one-element list holding the entry name that showForEntry preselects; it is cleared
	 * before each use.
	 */
	protected ArrayList fSelectedEntriesParam = new ArrayList();

	static final long serialVersionUID = 5560933428476015010L;

	/**
	 * Creates EditJarDigestEntryDialog.
	 */
	public EditJarDigestEntryDialog(Component owner)
	{
		// getFrameForComponent finds the owner's enclosing Frame, so the dialog gets a frame owner
		// even when a nested component is passed.
		super(JOptionPane.getFrameForComponent(owner));
		try
		{
			initComponents();
		}
		catch(Exception exc)
		{
			// Errors during construction are only printed, so the dialog may exist only partly
			// built.
			exc.printStackTrace();
		}
	}

	/**
	 * Creates EditJarDigestEntryDialog.
	 */
	public EditJarDigestEntryDialog()
	{
		super();
		try
		{
			initComponents();
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}

	/**
	 * Load zip archive into tree view.
	 */
	protected void loadZipArchive(String archive)
	{
		// Cleared first so a failed or non-archive path leaves no stale ZipFile for
		// setSelectedEntries or the close in showForEntry.
		fZipFile = null;

		File zipFileFile = new File(archive);
		String archive_lowercase = archive.toLowerCase();
		// The path is lowercased so that, for example, "APP.JAR" still matches ".jar"; unreadable
		// or non-archive paths fall through and empty the tree.
		if(zipFileFile.canRead() && isArchiveFile(archive_lowercase))
		{
			try
			{
				fZipFile = new ZipFile(zipFileFile);

				pnlZipView.setZipFiles(new ZipFile[]{fZipFile}, false);
        		// Returning here skips the tree-clearing call at the end.
        		return;
        	}
			catch(Exception exc)
			{
				exc.printStackTrace();
				if(!SelectProductDialog.alternateFlow)
				{
					return;
				}
			}
        }

		pnlZipView.setZipFiles((ZipFile[])null, false);
	}

	protected void setupContentPane()
	{
		JComponent contentPane = (JComponent)getContentPane();
		// Attaches the help ID "dialog.editJarDigestEntry" under the "HelpID" client property of
		// the content pane.
		contentPane.putClientProperty(strings[8], strings[9]);
	}

	/**
	 * Init all components.
	 */
	private void initComponents() throws Exception
	{
		setHelpHandler(new HelpHandler(this));

		setupContentPane();

		setMinimumContentSize(new Dimension(100, 200));

		// Listening on the editor's Document (added below) makes typed text and chooser picks
		// alike reload the archive.
		fDocument = ((JTextField)edtArchive.getEditor()).getDocument();

        pnlContent.setLayout(new GridBagLayout());

		lblArchive.setRequestFocusEnabled(true);
		lblArchive.setDisplayedMnemonic('A');
        lblArchive.setLabelFor(edtArchive);
		lblArchive.setText(strings[4]);

		lblResources.setDisplayedMnemonic('R');
        lblResources.setLabelFor(pnlZipView.getTree());
		lblResources.setText(strings[7]);

		edtArchive.setTitle(strings[6]);
		edtArchive.setFileFilters(fileFilters);
		// Clearing the field happens before the document listener is attached, so it triggers no
		// archive load.
		edtArchive.setText(null);

		pnlZipView.setPreferredSize(new Dimension(300, 250));

        setModal(true);
		fDocument.addDocumentListener(new ArchiveDocumentListener(this));

		getContentPane().add(pnlContent, strings[5]);
        // Label at column 0 and field at column 2 share row 0; the tree on row 2 spans three
        // columns and gets all extra space through its weights of 100.
        pnlContent.add(lblArchive, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlContent.add(lblResources, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlContent.add(pnlZipView, new GridBagConstraints(0, 2, 3, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        pnlContent.add(edtArchive, new GridBagConstraints(2, 0, 1, 1, 100.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		pnlZipView.getTree().getSelectionModel().addTreeSelectionListener(new ZipViewSelectionListener(this));

        // OK starts disabled; the static getOkButton methods let other classes in this package
        // reach the button.
        btnOk.setEnabled(false);

		pnlZipView.getTree().addMouseListener(new com.jp.protection.gui.app.DelegatingMouseListener(new ZipViewMouseHandler(this)));
	}

	public void updateComponentTreeUI()
	{
		SwingUtilities.updateComponentTreeUI(getContentPane());
	}

	/**
	 * @return Archive file path.
	 */
	public String getArchivePath()
	{
		return edtArchive.getText2();
	}

	/**
	 * Set new archive file path.
	 */
	public void setArchivePath(String file)
	{
		edtArchive.setText(file);
	}

	/**
	 * Set/unset multi selection mode.
	 */
	public void setMultiSelect(boolean multiSelect)
	{
		// Multi-select uses discontiguous selection, which is the only mode isMultiSelect reports
		// as true.
		if (multiSelect)
        {
	        pnlZipView.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        }
        else
        {
	        pnlZipView.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}
	}

	/**
	 * @return true if component supports multiselection mode, false otherwise.
	 */
	public boolean isMultiSelect()
	{
	    return (pnlZipView.getTree().getSelectionModel().getSelectionMode() == TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
	}

	/**
	 * Set selection.
	 */
	public void setSelectedEntries(List selection)
	{
		// Selects within the currently loaded archive, so the path must be set first so that
		// fZipFile is already open.
		pnlZipView.selectEntries(fZipFile, selection);
	}

	/**
	 * @return Selection as list of entry names.
	 */
	public List getSelectedEntries()
	{
        return pnlZipView.getSelectedEntryNames();
	}

	/**
	 * Archive inserted into edit field
	 */
	void onArchiveInserted(DocumentEvent documentEvent)
	{
		// Insert and remove both reload from the field's whole current text, so a replacement that
		// fires both events loads the archive twice.
		loadZipArchive(getArchivePath());
	}

	/**
	 * Archive removed from edit field
	 */
	void onArchiveRemoved(DocumentEvent documentEvent)
	{
		loadZipArchive(getArchivePath());
	}

	/**
	 * @return saved default path.
	 */
	public String getSavedArchivePath()
	{
		// Yields null when no preferences node is set or no value has been saved.
		return fPreferences != null ? fPreferences.get(archivePathKey, null) : null;
	}

	/**
	 * Save default path.
	 */
	public void saveArchivePath(String path)
	{
        // A null path removes the saved key; a non-null path is stored.
        if (fPreferences != null)
        {
	        if (path != null)
	        {
				fPreferences.put(archivePathKey, path);
				if (!SelectProductDialog.alternateFlow)
				{
					return;
				}
			}
            fPreferences.remove(archivePathKey);
		}
	}

	/**
	 * Set prefrence node.
	 */
	public void setPreferences(Preferences prefsNode)
	{
		fPreferences = prefsNode;
	}

	/**
	 * @return actual preferences node.
	 */
	public Preferences getPreferences()
	{
		return fPreferences;
	}

	/**
	 * @return true when specified path will be recognized as archive.
	 */
	protected boolean isArchiveFile(String pathInLowercase)
	{
		// With alternateFlow false, the loop returns on the first matching suffix; for example,
		// "lib/app.war" matches the third entry and yields true.
		boolean alternate = SelectProductDialog.alternateFlow;
		boolean found = false;
		for(int t = 0; t < archiveExtensions.length; ++t)
		{
			if(pathInLowercase.endsWith(archiveExtensions[t]))
			{
				found = true;
				if(!alternate)
				{
					return found;
				}
			}
			if(alternate)
			{
				break;
			}
		}

		return found;
	}

	public int showForEntry(DigestEntryBase entry)
	{
		// A missing or unreadable archive shows an error made of a message prefix plus the path,
		// and returns 2 without opening the dialog.
		if(entry != null)
		{
			String archive = entry.getArchiveName();
			if (!new File(archive).exists())
			{
				showErrorMessage(this, strings[3] + archive);
				return 2;
			}
			else if (!new File(archive).canRead())
			{
				showErrorMessage(this, strings[2] + archive);
				return 2;
			}

			// Document listeners run synchronously, so setting the path loads fZipFile before the
			// single entry name is selected in it.
			setMultiSelect(false);
			setArchivePath(archive);
			fSelectedEntriesParam.clear();
			fSelectedEntriesParam.add(entry.getEntryName());
			setSelectedEntries(fSelectedEntriesParam);

			setTitle(strings[1]);
			if(SelectProductDialog.alternateFlow)
			{
				setArchivePath(null);
				setMultiSelect(true);

				setTitle(strings[0]);
			}
		}
		else
		{
			// With no entry, the dialog opens in add mode with an empty field and multi-select
			// enabled.
			setArchivePath(null);
			setMultiSelect(true);

			setTitle(strings[0]);
		}

        // The file chooser starts in the folder saved by an earlier OK.
        edtArchive.setDefaultFolder(getSavedArchivePath());
		updateComponentTreeUI();

		pack();
		centerOnParent();
		// Because the dialog is modal, this call blocks until it closes, and the cleanup below
		// runs afterwards.
		setVisible(true);

		try
		{
			// Closes the archive left open by the last load so that the file handle is released.
			if(fZipFile != null)
			{
				fZipFile.close();
				fZipFile = null;
			}
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}

		// Only OK saves the chooser's folder, so a cancel keeps the previous default.
		int retVal = getResult();
		if(retVal == RESULT_OK)
		{
			saveArchivePath(edtArchive.getDefaultFolder());
		}

		return retVal;
	}

	static JButton getOkButton(EditJarDigestEntryDialog _instance)
	{
		return _instance.btnOk;
	}

	static JButton getOkButtonFor(EditJarDigestEntryDialog _instance)
	{
		return _instance.btnOk;
	}

	/**
	 * UI texts by index: 0 and 1 are titles, 2 and 3 error prefixes, 4 and 7 labels, 5 the layout
	 * position, 6 the chooser title, and 8 and 9 the help property.
	 */
	private final static String[] strings;
	static
	{
		strings = new String[10];
		archivePathKey = "archivePath";
		strings[0] = "Add Archive Entries";
		strings[1] = "Edit Archive Entry";
		strings[2] = "Cannot read the archive: ";
		strings[3] = "The archive does not exist: ";
		strings[4] = "Archive:";
		strings[5] = "Center";
		strings[6] = "Choose Archive";
		strings[7] = "Resources:";
		strings[8] = "HelpID";
		strings[9] = "dialog.editJarDigestEntry";
	}

/**
 * Single character strings get their first character masked once more.
 */
private static char[] decodeChars(String s)
{
	char[] data = s.toCharArray();
	int length;

	do
	{
		length = data.length;
		if (length >= 2)
			return data;
	}
	while (length == 0);
	data[0] ^= 0x75;

	return data;
}

private static String decodeString(char[] data)
{
	int length = data.length;
    int decoIdx = 0;

	do
	{
		int key;
		switch (decoIdx % 5)
		{
			case 0:
				key = 29;
				break;
			case 1:
				key = 67;
				break;
			case 2:
				key = 46;
				break;
			case 3:
				key = 96;
				break;
			default:
				key = 117;
				break;
		}
		data[decoIdx] ^= key;
		decoIdx++;
	}
	while (decoIdx < length);

	return new String(data).intern();
}

}

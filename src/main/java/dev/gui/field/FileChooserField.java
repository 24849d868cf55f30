package dev.gui.field;

import dev.gui.ExtensionFileFilter;
import dev.gui.JTextFieldEx;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
 * A field with a button that opens a file chooser. The chooser can be a Swing
 * JFileChooser or a native AWT FileDialog.
 */
public class FileChooserField extends ButtonField implements DocumentListener
{
	/** Property that indicates that the text property (path) of this text field has changed */
	public static final String TEXT_PROPERTY = "text";

	/** Property that indicates that the default folder property of this field has changed */
    public static final String DEFAULT_FOLDER_PROPERTY = "defaultFolder";

	/** Action command sent by the button to open the chooser. */
	private static final String BROWSE_COMMAND = "browse";
    
	/*
	 * The Swing style file chooser. Not instantiated until needed.
	 */
    protected JFileChooser fFileChooser;
	
	/*
	 * The filters. We remember our own in case we want to bring up a native chooser.
	 */
	protected FileFilter[] fChoosableFileFilters;
	protected FileFilter fDefaultChoosableFileFilter;

	/*
	 * Whether to use native style dialogs.
	 */
	public boolean fUseNativeFileChooser = false;
	
	/*
	 * The native style file chooser. 
	 */
	protected FileDialog fFileDialog;
	
	/*
	 * The file selection mode for the Swing dialog.
	 */
    protected int fFileSelectionMode = JFileChooser.FILES_ONLY;

	/*
	 * The folder that was most recently searched in for a file when user chose to display a JFileChooser. 
	 */
    protected String fDefaultFolder;
    
    /*
     * the title if a custom title is desired
     */
    protected String fTitle;

    /*
     * the text of the approve button of the Swing dialog, if a custom one is desired
     */
    protected String fApproveButtonText;
    
	/** 
	 * Delay timer that fires the TEXT_PROPERTY change once the document
	 * has stopped being edited.
	 */ 
	protected Timer fUpdateTimer = new Timer(1000, this);

	/*
	 * Reverses the XOR masking of the string constants.
	 */
	private static String unmask(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 22;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 125;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 53;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	    
	public FileChooserField() {
		this(new JTextFieldEx());
	}

	public FileChooserField(JComponent c) {
		super(c);
		addActionListener(this);
		fUpdateTimer.setRepeats(false);
	}

	@Override
	public void requestFocus()
	{
		if (fField != null) {
			fField.requestFocus();
		} else {
			super.requestFocus();
		}
	}

	@Override
	public boolean requestFocusInWindow()
	{
		if (fField != null) {
			return fField.requestFocusInWindow();
		}
		return super.requestFocusInWindow();
	}
	
	/**
	 * This event handler opens a file browser or file chooser 
	 * dependent on the file browser type.
	 */
	public void browse() 
	{
		String pathName = showChooser(getText2());
		if (pathName != null) {
			setText (pathName);
		}
	}

	@Override
	public void setField(JComponent c)
	{
		if (fField != null && fField instanceof JTextComponent) {
			((JTextComponent) fField).getDocument().removeDocumentListener(this);
		}
		super.setField(c);
		if (fField != null && fField instanceof JTextComponent) {
			((JTextComponent) fField).getDocument().addDocumentListener(this);
		}
	}
	
	/**
	 * Returns the selected File or null if no file is set.
	 */
	public File getFile() 
	{ 
		String temp = getText2(); 
		return (temp != null) ? new File(temp) : null;
	}

	/** 
	 * Returns the content of this FileName component as string.
	 */
	public String getText2() 
	{ 
		return ((JTextField) fField).getText(); 
	}
	
	/**
	 * Sets the content of this FileName component.
	 */
	public void setText(String txt) {
		JTextField field = (JTextField) fField;
		String oldText = field.getText();
		field.setText(txt);
		firePropertyChange(TEXT_PROPERTY, oldText, txt);
	}

	/**
	 * Returns the folder most recently referenced.
	 */
	public String getDefaultFolder() {
		return fDefaultFolder;
	}

	/**
	 * Sets the folder to search in for files when selecting a file. The
	 * path dialog that pop-ups will start in this folder.
	 */
	public void setDefaultFolder(String aDefaultFolder) {
		String oldFolder = fDefaultFolder;
		fDefaultFolder = aDefaultFolder;
		firePropertyChange(DEFAULT_FOLDER_PROPERTY, oldFolder, fDefaultFolder);
	}

	/**
	 * Sets a path to the file pointed to by the specified file.
	 */
	public void setFile(File file) { setText((file != null) ? file.getPath() : null); }

	/**
	 * Gets the file filter selected by default in the Swing chooser.
	 */	
	public FileFilter getDefaultChoosableFileFilter() { return fDefaultChoosableFileFilter; }
	/**
	 * Sets the file filter selected by default in the Swing chooser.
	 */	
	public void setDefaultChoosableFileFilter(FileFilter fileFilter) {
		fDefaultChoosableFileFilter = fileFilter;
	}

	/**
	 * Gets the file filters that the FileChooser dialog should use
	 * for filtering the files being displayed.
	 */
	public FileFilter[] getChoosableFileFilters() { return fChoosableFileFilters; }

	/**
	 * Sets the file filters that the FileChooser dialog should use
	 * for filtering the files being displayed.
	 */
	public void setFileFilters(String[][] filterSpecs) 
	{	
		FileFilter[] allFilters = new FileFilter[filterSpecs.length];
		for (int i = 0; i < filterSpecs.length; i++) {
			allFilters[i] = new ExtensionFileFilter(filterSpecs[i][0], filterSpecs[i][1]);
		}
		setChoosableFileFilters(allFilters);
	}
	
	/**
	 * Sets the file filters that the Swing FileChooser dialog should use
	 * for filtering the files being displayed.
	 */
	public void setChoosableFileFilters(FileFilter[] filters) 
	{ 
		fChoosableFileFilters = filters; 
		if (fFileChooser != null) {
			fFileChooser.resetChoosableFileFilters();
			for (int i = 0; fChoosableFileFilters != null && i < fChoosableFileFilters.length; i++) {
				fFileChooser.addChoosableFileFilter(fChoosableFileFilters[i]);
			}
		}
	}

	/**
	 * Retrieves the chooser used to locate a file.
	 */
	public JFileChooser getFileChooser() 
	{
		if (fFileChooser == null) { 
			fFileChooser = new JFileChooser(); 
			for (int i = 0; fChoosableFileFilters != null && i < fChoosableFileFilters.length; i++) {
				fFileChooser.addChoosableFileFilter(fChoosableFileFilters[i]);
			}
		}
		return fFileChooser;
	}

	/**
	 * Whether to use native style file chooser dialogs or Swing style ones
	 * upon clicking the browse button.
	 * 
	 * @return <code>true</code> if FileDialog is used
	 */
	public boolean isUseNativeFileChooser() { return fUseNativeFileChooser; }

	/**
	 * Whether to use native style file chooser dialogs or Swing style ones
	 * upon clicking the browse button.
	 * @param useNativeFileChooser <code>true</code> if FileDialog is to be used
	 */
	public void setUseNativeFileChooser(boolean useNativeFileChooser) {
		if (fUseNativeFileChooser != useNativeFileChooser) {
			fUseNativeFileChooser = useNativeFileChooser;
			fFileChooser = null;
			if (fFileDialog != null) {
				fFileDialog.dispose();
				fFileDialog = null;
			}
		}
	}

	/**
	 *  Returns the shared native file dialog, rebuilt whenever the window
	 *  ancestor of this field changes.
	 */
	public FileDialog getFileDialog() 
	{
		Window w = SwingUtilities.getWindowAncestor(this); 
		// If window ancestor has changed, rebuild the underlying AWT dialog.
		if (fFileDialog == null || fFileDialog.getOwner() != w) {
			if (fFileDialog != null) { 
				fFileDialog.dispose(); 
				fFileDialog = null; 
			}
			fFileDialog = w instanceof Frame ? 
					new FileDialog((Frame) w, getTitle(), FileDialog.LOAD) : 
					new FileDialog((Dialog) w, getTitle(), FileDialog.LOAD);
		}
		return fFileDialog;
	}

	/*
	 * Whether the file filter is not in the list of available filters.
	 */
	protected boolean isMissingFilter(FileFilter f) {
		boolean isMissing = true;
		for (int i = 0; fChoosableFileFilters != null && i < fChoosableFileFilters.length; i++)
			if (fChoosableFileFilters[i].equals(f))
				isMissing = false;
		return isMissing;
	}

	/**
	 * Opens a file chooser for this file path text field.
	 * 
	 * @return the name of the file selected or null
	 */
	public String showChooser(final String fileName)
	{
		if (isUseNativeFileChooser()) {
			return showNativeDialog(fileName);
		} else {
			return showSwingDialog(fileName);
		}
	}
	
	/** 
	 * Opens a native-style FileDialog.
	 * @return the name of the file selected or null
	 */
	protected String showNativeDialog(final String fileName)
    {
		String result = null;
		FileDialog chooser = getFileDialog();
		// Allow match of the component's orientation.
		chooser.applyComponentOrientation(getComponentOrientation());
		// If the file filter is a FilenameFilter, then set it.
		if (getChoosableFileFilters() != null && 
			getChoosableFileFilters().length > 0 &&	
			getChoosableFileFilters()[0] instanceof FilenameFilter) {
			chooser.setFilenameFilter((FilenameFilter) getChoosableFileFilters()[0]);
		}
		// Set the working directory of FileDialog to the same one we are using.
        if (fileName == null || "".equals(fileName)) {
            chooser.setFile(null);
            if (getDefaultFolder() != null) { 
            	chooser.setDirectory(getDefaultFolder()); 
            }
        } else {
            chooser.setFile((new File(fileName)).getName());
            chooser.setDirectory((new File(fileName)).getParent());  					
        }
        if ( getTitle() != null ) {
           	chooser.setTitle(getTitle());
        }
		// Bring up the dialog and wait for a choice in the modal dialog. 
		chooser.setVisible(true);
		// If a file was selected get the name and remember the directory chosen.
		if (chooser.getFile() != null) {
            result = (new File(chooser.getDirectory(), 
            	chooser.getFile())).getAbsolutePath();
            setDefaultFolder(chooser.getDirectory());
		}
		return result;
	}
    
    /*
     * return the fileSelectionMode
     */
    public int getFileSelectionMode()
    {
    	return fFileSelectionMode;
    }
    
    /*
     * Set the file type for the Swing file chooser.
     */
    public void setFileSelectionMode(int mode)
    {
    	fFileSelectionMode = mode;
    }
    
	/**
	 * Opens a swing style file chooser.
	 * @return the name of the file selected or null
	 */
	protected String showSwingDialog(final String fileName) throws HeadlessException
	{
		String result = null;
		JFileChooser chooser = getFileChooser();
		chooser.updateUI();
		// Allow the file chooser to match the component's orientation.
		chooser.applyComponentOrientation(getComponentOrientation());
		// Put in the type of files chooser.
		chooser.setFileSelectionMode(getFileSelectionMode());
		// Set the default file filter...
		if ( getDefaultChoosableFileFilter() != null ) {
			chooser.setFileFilter(getDefaultChoosableFileFilter());
		} else if (getChoosableFileFilters() != null &&	getChoosableFileFilters().length > 0) {	
			chooser.setFileFilter(getChoosableFileFilters()[0]);
		}
		// Set the working directory of JFileChooser to the same one we are using.
		if (fileName == null || "".equals(fileName)) {
			chooser.setSelectedFile(null);
			if (getDefaultFolder() != null) { 
				chooser.setCurrentDirectory(new File(getDefaultFolder())); 
			}
		} else {
			chooser.setSelectedFile(new File(fileName).getAbsoluteFile());
		}
		if ( getTitle() != null ) {
			chooser.setDialogTitle(getTitle());
		}
		// Bring up the dialog and wait for a choice in the modal dialog. 
		int option = (fApproveButtonText != null) ? chooser.showDialog(this, fApproveButtonText)
				: chooser.showOpenDialog(this);
		if (option == JFileChooser.APPROVE_OPTION) {
			result = appendExtension(chooser.getSelectedFile(), 
							chooser.getFileFilter()).getAbsolutePath();
			setDefaultFolder(chooser.getSelectedFile().getParent());
		}
		return result;
	}
	/**
	 * Retrieves the dialog box title.
	 * @see #setTitle
	 */
	public String getTitle() { return fTitle; }
	/**
	 * Sets the dialog box title.
	 * @see #getTitle
	 */
	public void setTitle(String title) { fTitle = title; }
	/**
	 * Sets the text of the approve button of the Swing file chooser.
	 */
	public void setApproveButtonText(String text) { fApproveButtonText = text; }

	/**
	 * Checks the selected file for an extension and adds one if needed.
	 */
	protected File appendExtension(File f, FileFilter ff)
	{
		File answer = f;
		if (!answer.isDirectory() && 
			ff instanceof ExtensionFileFilter) {
			if (answer.getName().indexOf(".") == -1) {
				if (!isMissingFilter(ff)) {
					answer = new File(answer.getAbsolutePath() + "." +
							((ExtensionFileFilter) ff).getExtensions()[0]);
				}
			}				
		}
		return answer;
	}
    
    /** 
	 * This event handler responds to an ActionEvent being generated by 
	 * the browse button for a path name text field. 
	 * It opens a native or Swing file chooser, dependent on the setting.
	 * @param event - the event being processed
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == this && event.getActionCommand().equals(BROWSE_COMMAND)) {
			browse();
		} else if (event.getSource() == fUpdateTimer) {
			firePropertyChange(TEXT_PROPERTY, null, getText2());
		} else {			
			super.actionPerformed(event);
		}
	}
	
	/** Stops the update timer when this component is removed.
	 */
	@Override
	public void removeNotify()
	{
		fUpdateTimer.stop();
		super.removeNotify();
	}
	/** 
	 * Sent after the document has changed.
	 */	
	public void insertUpdate(DocumentEvent event)
	{
		fUpdateTimer.restart();
	}
	/** 
	 * Sent after the document has changed.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		fUpdateTimer.restart();
	}
	/** 
	 * Sent after the document changes. 
	 */
	public void changedUpdate(DocumentEvent event)
	{
		fUpdateTimer.restart();
	}
 
	//* The field interface
	/** Get the text contained in the field. */
	public String getFieldText() { return ((JTextFieldEx) fField).getFieldText(); }
	/** Set the text contained in the field. */
	public void setFieldText(String text) { ((JTextFieldEx) fField).setFieldText(text); }
	/** Insert text at a position in field text. */
	public void insertText(String text, int position) 
	{ ((JTextFieldEx) fField).insertText(text, position); }
    
    static final long serialVersionUID = -7471381357221462576L;
}

/*
 * Shows a modal dialog for editing a digest entry's classes folder and resource path. editEntry
 * titles the dialog, loads the entry into the two fields, shows it modally and writes the fields
 * back only when the result is OK. When the resource field's "text" property changes,
 * propertyChange hands the new path to splitArchivePath, which cuts it after the first
 * case-insensitive "classes" into a folder prefix and a slash-separated resource path.
 * fSkipValueChange stops that split while loadDigestEntry fills the field itself.
 */
package com.jp.protection.gui.app.dialogs;

import com.jp.protection.gui.app.MessageBox;
import com.jp.protection.priv.products.DigestEntryBase;

import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.field.FileChooserField;
import dev.kit.appshell.help.HelpHandler;
import dev.util.StringUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EditClassesDigestEntryDialog extends OkCancelHelpDialog implements PropertyChangeListener {


    JPanel pnlContent = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblClassesRoot = new JLabel();
    JTextFieldEx edtClassesRoot = new JTextFieldEx();
    JLabel lblResource = new JLabel();
    FileChooserField edtResource = new FileChooserField();

    /**
     * Each row pairs a filter description with its file extension, in the form handed to the
     * resource field's file chooser.
     */
    protected static final String[][] fileFilters = {
            {"Class files (*.class)",
                    "class"},
            {"Properties files (*.properties)",
                    "properties"},
            {"XML files (*.xml)",
                    "xml"}
    };

    /**
     * Set only while loadDigestEntry sets the resource text, so that propertyChange ignores the
     * change it causes.
     */
    protected boolean fSkipValueChange = false;

    static final long serialVersionUID = -5863328525133002934L;
    private static final String[] messages = {
            "classes",
            "text",
            "dialog.editClassesDigestEntry",
            "HelpID",
            "Choose the class or resource file of the entry.",
            "Classes folder:",
            "Resource:",
            "Center",
            "Add Classes Folder Entry",
            "Edit Classes Folder Entry"
    };

    public EditClassesDigestEntryDialog() {
        this(null);
    }

    public EditClassesDigestEntryDialog(Component parent) {
        // When parent is null, getFrameForComponent returns Swing's shared owner frame, so the
        // no-argument constructor still gets a modal dialog with an owner.
        super(JOptionPane.getFrameForComponent(parent), true);
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void configureContentPane() {
        JComponent pane = (JComponent) getContentPane();
        // Stores messages[2] on the content pane as a client property under the key messages[3].
        pane.putClientProperty(messages[3], messages[2]);
    }

    private void initComponents() throws Exception {
        setHelpHandler(new HelpHandler(this));
        configureContentPane();
        edtResource.setFileFilters(fileFilters);
        edtResource.addPropertyChangeListener(this);
        pnlContent.setLayout(gridBagLayout1);
        lblClassesRoot.setDisplayedMnemonic('C');
        lblClassesRoot.setLabelFor(edtClassesRoot);
        lblClassesRoot.setText(messages[5]);
        lblResource.setDisplayedMnemonic('R');
        lblResource.setLabelFor(edtResource);
        lblResource.setText(messages[6]);
        edtResource.setFieldColumns(300);
        edtResource.setFieldSize(300);
        getContentPane().add(pnlContent, messages[7]);

        // The resource row comes first; only its field has a horizontal weight of 1.0, so it takes
        // any extra width.
        pnlContent.add(lblResource,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(10, 5, 0, 0), 0, 0));
        pnlContent.add(edtResource,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 5, 0, 5), 0, 0));
        pnlContent.add(lblClassesRoot,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(10, 5, 5, 0), 0, 0));
        pnlContent.add(edtClassesRoot,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 5, 5, 5), 0, 0));

    }

    public void loadDigestEntry(DigestEntryBase entry) {
        edtClassesRoot.setText(entry.getArchiveName());
        fSkipValueChange = true;
        // Without the flag, loading a name that contains "classes" would fire propertyChange and
        // overwrite the folder text set just above.
        edtResource.setText(entry.getEntryName());
        fSkipValueChange = false;
    }

    public void saveDigestEntry(DigestEntryBase entry) {
        entry.setArchiveName(edtClassesRoot.getText());
        // Backslashes become forward slashes; the folder text is saved exactly as typed.
        entry.setEntryName(edtResource.getText2().replace('\\', '/'));
    }

    @Override
    public boolean validateInput() {
        boolean bResult = true;

        final String RESOURCE_EMPTY_ERR =
                messages[4];

        if (StringUtil.isBlank(edtResource.getText2())) {
            // Focus moves to the empty field before the error is shown, so the user lands there
            // after closing the message.
            edtResource.requestFocus();
            MessageBox.showError(this, RESOURCE_EMPTY_ERR);
            bResult = false;
        }

        return bResult;
    }

    protected void splitArchivePath(String path) {
        if (path == null) {
            return;
        }

        String lowerPath = path.toLowerCase();
        // Matching runs on the lowercased copy, but the substrings come from the original path, so
        // the folder keeps its case. Example: "C:\work\Classes\com\a\B.class" matches at 8, start
        // becomes 15, the folder is "C:\work\Classes" and the resource is "/com/a/B.class".
        int start = lowerPath.indexOf(messages[0]);
        if (start == -1) {
            // A null path or one without "classes" leaves both fields unchanged.
            return;
        } else {
            start += messages[0].length();
        }
        edtClassesRoot.setText(path.substring(0, start));
        path = path.substring(start, path.length()).replace('\\', '/');
        edtResource.setText(path);
    }

    public
    boolean editEntry(DigestEntryBase entry) {
        boolean result = false;

        // A blank entry name picks the "Add" title; any other name picks "Edit".
        if (StringUtil.isBlank(entry.getEntryName()))
            setTitle(messages[8]);
        else
            setTitle(messages[9]);

        loadDigestEntry(entry);
        pack();
        centerOnParent();
        // Blocks until the modal dialog is closed, so getResult is read after the user has chosen.
        setVisible(true);

        if (getResult() == RESULT_OK) {
            saveDigestEntry(entry);
            result = true;
        }

        return result;
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Only text changes of the resource field count, and only when loadDigestEntry is not
        // setting that text.
        if (e.getSource() == edtResource && e.getPropertyName().equals(messages[1]) &&
                !fSkipValueChange) {
            String path = (String) e.getNewValue();
            splitArchivePath(path);
        }
    }

    // First decoding step for the string constants: single-character strings get their char flipped
    private static char[] toXorChars(String str){
        char[] chars = str.toCharArray();
        // Only a one-character string has its single char XORed with 72; longer strings come back
        // unchanged.
        if (chars.length < 2) {
            chars[0] ^= 72;
        }
        return chars;
    }

    // Second decoding step: XOR with a repeating five-value key
    private static String fromXorChars(char[] chars)
    {
        for(int i = 0; i < chars.length; i++)
        {
            char c = chars[i];
            // The XOR value depends on the position modulo 5, so the same char gives different
            // results at different positions; the result is interned.
            switch(i % 5)
            {
            case 0: // '\0'
                c ^= 41;
                break;

            case 1: // '\001'
                c ^= 79;
                break;

            case 2: // '\002'
                c ^= 83;
                break;

            case 3: // '\003'
                c ^= 14;
                break;

            default:
                c ^= 72;
                break;
            }
            chars[i] = c;
        }
        return (new String(chars)).intern();
    }


}

/*
 * A Swing form for editing a DefaultTextEntry's title, value, hint and secret, laid out as two
 * divided sections in a two-column grid. setEntry stores the entry, loadEntry copies it into the
 * components, validateInput checks the required fields, and storeEntry copies the components back,
 * creating an entry if none was set. The name combo offers preset names, and refreshValueField
 * fills the value field with either the entry's own value or the preset for the selected name.
 */
package com.jp.comp.pane;

import com.talrito.DefaultTextEntry;

import dev.gui.DividerLabel;
import dev.gui.JComboBoxEx;
import dev.gui.JPasswordFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.Validatable;
import dev.kit.appshell.AppFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Editor for an entry's name, value, hint and password.
 * 
 */
public class EntryCredentialsPane extends JPanel implements Validatable {

    /**
     * Preset values for the name combo, keyed by name.
     */
    public final static HashMap presets = new HashMap();
    static {
        presets.put("Web site", "http://");
        presets.put("Secure web site", "https://");
        presets.put("FTP server", "ftp://");
        presets.put("SFTP server", "sftp://");
        presets.put("E-mail (POP3)", "pop3://");
        presets.put("E-mail (IMAP)", "imap://");
        presets.put("E-mail (SMTP)", "smtp://");
        presets.put("Telnet", "telnet://");
        
        presets.put("SSH", "ssh://");
        presets.put("Network share", "smb://");
        presets.put("LDAP directory", "ldap://");
    }
    
    /**
     * Null until setEntry or storeEntry assigns it; loadEntry, refreshValueField and storeEntry
     * all treat null as "no entry".
     */
    protected DefaultTextEntry entry;
    
    /**
     * The static messages array is initialised when the class loads, so it is ready before these
     * instance fields are built even though it is declared further down.
     */
    DividerLabel firstDivider = new DividerLabel(messages[5]);
    DividerLabel secondDivider = new DividerLabel(messages[4]);
    JLabel nameLabel = new JLabel();
    JLabel hintLabel = new JLabel();
    JLabel valueLabel = new JLabel();
    JLabel passwordLabel  = new JLabel();
    /**
     * The combo is editable, so the selected item can also be free text typed by the user, not
     * only a preset key.
     */
    JComboBoxEx nameCombo = new JComboBoxEx(presets.keySet().toArray());
    JTextFieldEx hintField = new JTextFieldEx();
    JTextFieldEx valueField = new JTextFieldEx();
    JPasswordFieldEx passwordField = new JPasswordFieldEx();
    GridBagLayout layout = new GridBagLayout();
    
    
    /**
     * Creates a new instance of EntryCredentialsPane
     */
    public EntryCredentialsPane() {
        // Any failure while building is only printed, so the pane can still be constructed with
        // part of its layout missing.
        try {
            buildLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    private void buildLayout() throws Exception {
        this.setLayout(layout);
        
        valueLabel.setDisplayedMnemonic('U');
        valueLabel.setLabelFor(valueField);
        valueLabel.setText(messages[10]);
        nameLabel.setDisplayedMnemonic('D');
        nameLabel.setLabelFor(nameCombo);
        nameLabel.setText(messages[8]);
        nameCombo.setEditable(true);
        // The listener gets this pane so that a change of name selection can act on the pane.
        nameCombo.addItemListener(new ComboItemListener(this));
        hintLabel.setDisplayedMnemonic('L');
        hintLabel.setLabelFor(hintField);
        hintLabel.setText(messages[7]);
        passwordLabel.setDisplayedMnemonic('P');
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText(messages[9]);

        hintField.setPreferredWidth(150);
        hintField.setMinimumWidth(150);
        passwordField.setPreferredWidth(150);
        passwordField.setMinimumWidth(150);
        
        firstDivider.setStyle(2);
        secondDivider.setStyle(2);

        // Grid rows 1 to 6 run: site divider, name, value, login divider, hint, password; labels
        // sit in column 0 and fields in column 1.
        add(firstDivider, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Only the dividers and the value field have horizontal weight 1.0, so extra width goes to
        // column 1 and the value field stretches with it.
        add(valueField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(secondDivider, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        // NONE fill keeps the password and hint fields at the 150-pixel width set above instead of
        // stretching.
        add(passwordField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(valueLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(passwordLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(nameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(nameCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(hintLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        add(hintField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    }
    
    
    
    /**
     * Replaces the value field with the stored value of the entry when
     * its name is selected, or else with the preset for the selected name.
     */
    protected void refreshValueField() {
        // If the selected name matches the entry's title, the entry's own value wins over any
        // preset; when ZipViewPane.flag is false the method stops here.
        if ( (this.entry != null) && (nameCombo.getSelectedItem().equals(this.entry.getTitle())) ) {
            valueField.setText(this.entry.getValue());
            if ( ZipViewPane.flag == false ) {
                this.valueField.setCaretPosition(0);
                return;
            } 
        }
        // A typed name with no preset returns null here, so the value field keeps whatever text it
        // already had.
        if (presets.get(nameCombo.getSelectedItem()) != null) {
            valueField.setText((String)presets.get(nameCombo.getSelectedItem()));
        }
        // Moving the caret to 0 shows the start of a long value rather than its end.
        valueField.setCaretPosition(0);
    }
    
    
    /**
     * Updates the components from the entry.
     * 
     */
    public void loadEntry() {
        // An entry with no title, or only blanks, is shown as a blank name with messages[6] as the
        // starting value; when ZipViewPane.flag is false nothing else is loaded.
        if( (this.entry == null) || (this.entry.getTitle() == null) || 
            (this.entry.getTitle().trim().length() == 0) ) {
            nameCombo.setSelectedItem("");
            valueField.setText(messages[6]);
            if ( ZipViewPane.flag == false ) {
                return;
            } 
        }
        
        // Selecting the title first lets the combo show it; the value field is then set directly
        // to the entry's value.
        nameCombo.setSelectedItem(this.entry.getTitle());
        valueField.setText(this.entry.getValue());
        this.valueField.setCaretPosition(0);
        hintField.setText(this.entry.getHint());
        passwordField.setText(this.entry.getSecret());
    }
    
    
    /**
     * Validates UI components.
     * 
     * @return True if ui values will be accepted
     */
    public boolean validateInput() {
        // Checks run in the order name, value, hint, and only the first failure is reported and
        // given focus; the password may be empty.
        String errMsg = null;
        boolean valid = true;
        
        if ( (nameCombo.getSelectedItem() == null) || 
            (((String)nameCombo.getSelectedItem()).trim().equals("")) ) {
            errMsg = messages[2];
            nameCombo.requestFocus();
            valid = false;
        } else if (valueField.getText().trim().length() == 0) {
            errMsg = messages[1];
            valueField.requestFocus();
            valid = false;
        } else if (hintField.getText().trim().length() == 0) {
            errMsg = messages[0];
            hintField.requestFocus();
            valid = false;
        } 
        
        if (valid == false) {
            // The dialog is titled with the application title when an AppFrame instance exists,
            // otherwise with messages[3].
            JOptionPane.showMessageDialog(this, errMsg,
                (AppFrame.getInstance() == null) ? messages[3] : AppFrame.getInstance().getAppTitle(), JOptionPane.ERROR_MESSAGE);
        }
        
        return valid;
    }
    
    
    /**
     * Transfers values from the editor components to the properties
     * of our entry.
     */
    public void storeEntry() {
        // Creating an entry here means getEntry returns non-null after any call to storeEntry.
        if (this.entry == null) {
            this.entry = new DefaultTextEntry();
        }
        this.entry.setTitle((String)nameCombo.getSelectedItem());
        this.entry.setValue(valueField.getText());
        this.entry.setHint(hintField.getText());
        // An empty password is stored as an empty string; when ZipViewPane.flag is false the
        // method returns without the conversion below.
        if ( passwordField.getPassword().length == 0 ) {
            this.entry.setSecret("");
            if ( ZipViewPane.flag == false ) {
                return;
            } 
        }
        // The password arrives as a char array and is turned into a String for the entry.
        this.entry.setSecret(String.valueOf(passwordField.getPassword()));
    }
    
    
    /**
     * Sets the entry to edit.<br>
     * NOTE: a call to loadEntry() is also required.
     */
    public void setEntry(DefaultTextEntry entry) {
        // Only stores the reference; the components keep their old contents until loadEntry is
        // called.
        this.entry = entry;
    }
    
    
    /**
     * Gets the entry that was set or edited.
     */
    public DefaultTextEntry getEntry() {
        return this.entry;
    }
    
    
    /**
     * Propogates enablement state
     */
    public void setEnabled(boolean newEnable) {
        boolean boolrise = ZipViewPane.flag;
        // Acting only on a real change avoids walking the child components when the state is
        // already as requested.
        if (this.isEnabled() != newEnable) {
            super.setEnabled(newEnable);
            for (int i = 0; i < this.getComponentCount(); i++) {
                this.getComponent(i).setEnabled(newEnable);
                if ( boolrise == false ) {
                } else {
                    break;
                } 
            } 
        }
    }

    
    /**
     * Focus goes to the name combo, the first field that validateInput checks.
     */
    public void requestFocus() {
        this.nameCombo.requestFocus();
    }
    
    
    private final static String[] messages = { 
        "Please enter the login name.",
        "Please enter the URL.",
        "Please enter a description.",
        "Credentials",
        "Login",
        "Site",
        "http://",
        "Login:",
        "Description:",
        "Password:",
        "URL:"
    };
    
    
    
    /**
     * Masks the first char of strings shorter than two chars.
     */
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if ( length >= 2 ) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x2c;
        return chars;
    }

    /**
     * Decodes an XOR-masked string constant with a five-char key.
     */
    private static String decodeString(char[] values) {
        int n = values.length;
        int pos = 0;
        do {
            int pos0;
            int mod = pos % 5;
            switch(mod) {
                case 0: pos0 = 110; break;
                case 1: pos0 = 105; break;
                case 2: pos0 = 10; break;
                case 3: pos0 = 91; break;
                default: pos0 = 44; break;
            }
            values[pos] ^= (char) pos0;
            pos++;
        } while (pos < n);
        return new String(values).intern();
    }
}

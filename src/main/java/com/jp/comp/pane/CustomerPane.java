/*
 * Swing panel for editing one customer's name, title, company, phone, e-mail and postal address.
 * initComponents builds labelled fields on a four-column GridBagLayout and registers the pane as
 * listener on every text field and both combo boxes, so any edit sets the "modified" flag and
 * fires a property change. loadCustomer and storeCustomer copy values between a Customer and the
 * fields. validateFields checks the fields one at a time, shows an error dialog and focuses the
 * first one that fails. Text, mnemonics and messages come from the resource bundle through keys
 * held by position in a static string table.
 */
package com.jp.comp.pane;

import dev.Customer;
import dev.gui.JTextFieldEx;
import dev.gui.combo.CountryCombobox;
import dev.gui.combo.StateCombobox;
import dev.gui.RequiredField;
import dev.util.StringUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CustomerPane extends JPanel implements DocumentListener, ActionListener
{
	static final long serialVersionUID = 7282732231461658260L;

	protected boolean fConfirmEmail;
	protected boolean fModified;
	protected boolean fRequired;
	/**
	 * Loaded once when the class initialises; if the bundle is missing, ResourceBundle.getBundle
	 * throws and the class cannot be used.
	 */
	static ResourceBundle bundle;

	static
	{
		bundle = ResourceBundle.getBundle("com.jp.comp.pane.resources.CustomerPane"); //$NON-NLS-1$
	}

	GridBagLayout gridBagLayout1;

	JLabel lblFirstName;
	JTextFieldEx edtFirstName;
	JLabel lblLastName;
	JTextFieldEx edtLastName;
	JLabel lblTitle;
	JTextFieldEx edtTitle;
	JLabel lblCompany;
	JTextFieldEx edtCompany;
	JLabel lblPhone;
	JTextFieldEx edtPhone;
	JLabel lblEmail;
	JTextFieldEx edtEmail;
	JLabel lblState;
	JLabel lblCountry;
	CountryCombobox cbxCountry;
	JLabel lblAddress;
	JTextFieldEx edtAddress;
	JLabel lblZip;
	JTextFieldEx edtZip;
	JLabel lblCity;
	JTextFieldEx edtCity;
	StateCombobox cbxState;
	
	/**
	 * Last component that failed validation, kept so focusInvalidComponent can return focus to it
	 * later.
	 */
	protected JComponent fInvalidComponent;
	
    /**
     * Created at declaration and hidden in initComponents; only setConfirmEmail makes it visible.
     */
    JLabel lblConfirmEmail = new JLabel();
    JTextFieldEx edtConfirmEmail = new JTextFieldEx();

	/**
	 * Positional table: each use elsewhere reads a fixed index, so inserting or reordering entries
	 * changes which key or text every lookup gets. For example, index 34 must stay
	 * "firstName.required".
	 */
	private static final String[] strings;
	static
	{
		// The array size must equal the number of entries. One more line would throw
		// ArrayIndexOutOfBoundsException while the class initialises.
		String[] strs = new String[43];
		int thCh = 0;
		
		strs[thCh++] = "email.noAt";
		// A regex that matches a literal dot. validateEmail uses it to split the domain part.
		strs[thCh++] = "\\.";
		strs[thCh++] = "email.noUser";
		strs[thCh++] = "email.noDomain";
		strs[thCh++] = "email.noDot";
		strs[thCh++] = "email.blank";
		strs[thCh++] = "lastName.label";
		strs[thCh++] = "city.label";
		strs[thCh++] = "zip.label";
		strs[thCh++] = "state.mnemonic";
		strs[thCh++] = "email.mnemonic";
		strs[thCh++] = "phone.label";
		strs[thCh++] = "address.mnemonic";
		strs[thCh++] = "title.mnemonic";
		strs[thCh++] = "phone.mnemonic";
		strs[thCh++] = "country.mnemonic";
		strs[thCh++] = "firstName.label";
		strs[thCh++] = "title.label";
		strs[thCh++] = "company.label";
		strs[thCh++] = "city.mnemonic";
		strs[thCh++] = "lastName.mnemonic";
		strs[thCh++] = "zip.mnemonic";
		strs[thCh++] = "company.mnemonic";
		strs[thCh++] = "country.label";
		strs[thCh++] = "firstName.mnemonic";
		// Entries 25 and 38 are used as displayed text directly, not as bundle keys.
		strs[thCh++] = "Confirm e-mail:";
		strs[thCh++] = "address.label";
		strs[thCh++] = "state.label";
		strs[thCh++] = "email.label";
		// Entries 29 and 30 are compared with the selected country to decide whether the state
		// combo is enabled.
		strs[thCh++] = "United States";
		strs[thCh++] = "Canada";
		strs[thCh++] = "phone.required";
		strs[thCh++] = "lastName.required";
		strs[thCh++] = "company.required";
		strs[thCh++] = "firstName.required";
		strs[thCh++] = "city.required";
		strs[thCh++] = "state.required";
		strs[thCh++] = "zip.required";
		strs[thCh++] = "The e-mail addresses do not match.";
		strs[thCh++] = "country.required";
		strs[thCh++] = "address.required";
		strs[thCh++] = "title";
		strs[thCh++] = "modified";

		strings = strs;
	}
	   
	/**
	 * Every component is created before initComponents runs, because that method registers
	 * listeners on them and adds them to the layout.
	 */
	public CustomerPane()
  {
		super();
		fRequired = true;
		fModified = false;
		gridBagLayout1 = new GridBagLayout();
		lblFirstName = new JLabel();
		edtFirstName = new JTextFieldEx();
		lblLastName = new JLabel();
		edtLastName = new JTextFieldEx();
		lblTitle = new JLabel();
		edtTitle = new JTextFieldEx();
		lblCompany = new JLabel();
		edtCompany = new JTextFieldEx();
		lblPhone = new JLabel();
		edtPhone = new JTextFieldEx();
		lblEmail = new JLabel();
		edtEmail = new JTextFieldEx();
		lblState = new JLabel();
		lblCountry = new JLabel();
		cbxCountry = new CountryCombobox();
		lblAddress = new JLabel();
		edtAddress = new JTextFieldEx();
		lblZip = new JLabel();
		edtZip = new JTextFieldEx();
		lblCity = new JLabel();
		edtCity = new JTextFieldEx();
		cbxState = new StateCombobox();
		
		fConfirmEmail = false;
		try
    {
			this.initComponents();
			// Runs after initComponents so the loop in setRequired finds the components already
			// added. Any exception is only printed, which leaves a partly built pane.
			this.setRequired(true);
		}
    catch(Exception e)
    {
			e.printStackTrace();
		}

	}

	private void initComponents() throws Exception
	{
		// Each text field's document reports to insertUpdate and removeUpdate, so typing, deleting
		// or setText all mark the pane modified.
		edtAddress.getDocument().addDocumentListener(this);
		edtCity.getDocument().addDocumentListener(this);
		edtCompany.getDocument().addDocumentListener(this);
		edtEmail.getDocument().addDocumentListener(this);
		edtFirstName.getDocument().addDocumentListener(this);
		edtLastName.getDocument().addDocumentListener(this);
		edtPhone.getDocument().addDocumentListener(this);
		edtTitle.getDocument().addDocumentListener(this);
		edtZip.getDocument().addDocumentListener(this);
		cbxCountry.addActionListener(this);
		cbxState.addActionListener(this);

		// Each mnemonic is the first character of its bundle value. An empty value throws
		// StringIndexOutOfBoundsException, which the constructor catches and prints.
		lblCountry.setDisplayedMnemonic(bundle.getString(strings[15]).charAt(0));
		lblCountry.setLabelFor(cbxCountry);
		lblState.setDisplayedMnemonic(bundle.getString(strings[9]).charAt(0));
		lblState.setLabelFor(cbxState);
		cbxState.setPreferredWidth(70);
		cbxState.setMinimumWidth(70);
		lblCity.setDisplayedMnemonic(bundle.getString(strings[19]).charAt(0));
		lblCity.setLabelFor(edtCity);
		lblZip.setDisplayedMnemonic(bundle.getString(strings[21]).charAt(0));
		lblZip.setLabelFor(edtZip);
		lblAddress.setDisplayedMnemonic(bundle.getString(strings[12]).charAt(0));
		lblAddress.setLabelFor(edtAddress);
		lblEmail.setDisplayedMnemonic(bundle.getString(strings[10]).charAt(0));
		lblEmail.setLabelFor(edtEmail);
		lblPhone.setDisplayedMnemonic(bundle.getString(strings[14]).charAt(0));
		lblPhone.setLabelFor(edtPhone);
		lblCompany.setDisplayedMnemonic(bundle.getString(strings[22]).charAt(0));
		lblCompany.setLabelFor(edtCompany);
		lblTitle.setDisplayedMnemonic(bundle.getString(strings[13]).charAt(0));
		lblTitle.setLabelFor(edtTitle);
		lblLastName.setDisplayedMnemonic(bundle.getString(strings[20]).charAt(0));
		lblLastName.setLabelFor(edtLastName);
		lblFirstName.setDisplayedMnemonic(bundle.getString(strings[24]).charAt(0));
		lblFirstName.setLabelFor(edtFirstName);
		lblFirstName.setText(bundle.getString(strings[16]));
		setLayout(gridBagLayout1);
		lblLastName.setText(bundle.getString(strings[6]));
		edtFirstName.setText(""); //$NON-NLS-1$
		edtFirstName.setPreferredWidth(100);
		edtFirstName.setMinimumWidth(100);
		edtLastName.setText(""); //$NON-NLS-1$
		lblTitle.setText(bundle.getString(strings[17]));
		edtTitle.setMinimumWidth(100);
		edtTitle.setPreferredWidth(100);
		edtTitle.setText(""); //$NON-NLS-1$
		lblCompany.setText(bundle.getString(strings[18]));
		edtCompany.setText(""); //$NON-NLS-1$
		lblPhone.setText(bundle.getString(strings[11]));
		lblEmail.setText(bundle.getString(strings[28]));
		edtPhone.setText(""); //$NON-NLS-1$
		edtEmail.setText(""); //$NON-NLS-1$
		lblState.setText(bundle.getString(strings[27]));
		lblCountry.setText(bundle.getString(strings[23]));
		lblAddress.setText(bundle.getString(strings[26]));
		edtAddress.setText(""); //$NON-NLS-1$
		lblZip.setText(bundle.getString(strings[8]));
		edtZip.setText(""); //$NON-NLS-1$
		edtZip.setPreferredWidth(70);
		edtZip.setMinimumWidth(70);
		lblCity.setText(bundle.getString(strings[7]));
		edtCity.setText(""); //$NON-NLS-1$
		edtCity.setPreferredWidth(100);
		edtCity.setMinimumWidth(100);
		cbxCountry.setMinimumWidth(150);
		lblConfirmEmail.setVisible(false);
		
        // The confirm label uses a literal mnemonic and literal text rather than the bundle.
        lblConfirmEmail.setDisplayedMnemonic('C');
        lblConfirmEmail.setLabelFor(edtConfirmEmail);
        lblConfirmEmail.setText(strings[25]);
        edtConfirmEmail.setVisible(false);
		
		
		// Grid of four columns: first labels in column 0, fields in 1, second labels in 2, fields
		// in 3, rows 0 to 7. Anchor 21 is GridBagConstraints.LINE_START, 10 is CENTER, and fill 2
		// is HORIZONTAL.
		add(lblFirstName, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		add(lblTitle, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		add(lblPhone, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		add(lblEmail, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		add(lblZip, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		add(lblCity, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		add(lblConfirmEmail, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		add(lblAddress, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		
		add(edtFirstName, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		add(edtTitle, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		add(edtZip, new GridBagConstraints(1, 7, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		// Last name, company, phone and country have weightx 1.0, so they take the extra width
		// when the pane grows.
		add(edtLastName, new GridBagConstraints(3, 0, 1, 1, 1.0D, 0.0D, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
		add(edtCompany, new GridBagConstraints(3, 1, 1, 1, 1.0D, 0.0D, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
		add(cbxState, new GridBagConstraints(3, 6, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 5), 0, 0));
		// Phone, e-mail, confirm e-mail and address span columns 1 to 3, the full width right of
		// the labels.
		add(edtPhone, new GridBagConstraints(1, 2, 3, 1, 1.0D, 0.0D, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
		add(edtEmail, new GridBagConstraints(1, 3, 3, 1, 0.0D, 0.0D, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
		add(edtConfirmEmail, new GridBagConstraints(1, 4, 3, 1, 0.0D, 0.0D, 21, 2, new Insets(5, 5, 0, 5), 0, 0));
		add(edtAddress, new GridBagConstraints(1, 5, 3, 1, 0.0D, 0.0D, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
		add(cbxCountry, new GridBagConstraints(3, 7, 1, 1, 1.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 5), 0, 0));
		add(edtCity, new GridBagConstraints(1, 6, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
		
		add(lblLastName, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 10, 0, 0), 0, 0));
		add(lblCompany, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 10, 0, 0), 0, 0));
		add(lblState, new GridBagConstraints(2, 6, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 10, 0, 0), 0, 0));
		add(lblCountry, new GridBagConstraints(2, 7, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 10, 0, 0), 0, 0));

	}
	
	/**
	 * setText here goes through the document listeners, so loading non-empty values marks the pane
	 * modified. Callers that want an unmodified state reset the flag afterwards.
	 */
	public void loadCustomer(final Customer customer)
  {
		edtFirstName.setText(customer.getFirstName());
		edtLastName.setText(customer.getLastName());
		edtTitle.setText(customer.getTitle());
		edtCompany.setText(customer.getCompany());
		edtPhone.setText(customer.getPhone());
		edtEmail.setText(customer.getEmail());
		edtAddress.setText(customer.getAddress());
		edtCity.setText(customer.getCity());
		edtZip.setText(customer.getZip());
		cbxState.setSelectedItem(customer.getState());
		cbxCountry.setSelectedCountry(customer.getCountry());

		// Run explicitly after both combos are set. If the country is neither of the two table
		// entries, the state is disabled and its loaded value is cleared to null.
		updateStateEnabled();
  }
	
	/**
	 * Both combo selections are cast to String, so their items must be strings. The state is
	 * stored as null whenever updateStateEnabled disabled the combo.
	 */
	public void storeCustomer(final Customer customer)
  {
		customer.setFirstName(edtFirstName.getText());
		customer.setLastName(edtLastName.getText());
		customer.setTitle(edtTitle.getText());
		customer.setCompany(edtCompany.getText());
		customer.setPhone(edtPhone.getText());
		customer.setEmail(edtEmail.getText());
		customer.setAddress(edtAddress.getText());
		customer.setCity(edtCity.getText());
		customer.setZip(edtZip.getText());
		customer.setState((String)cbxState.getSelectedItem());
		customer.setCountry((String) cbxCountry.getSelectedItem());
  }
	
  // Title of the nearest enclosing dialog, or the default title
  protected String getDialogTitle()
  {
    // The bundle "title" text is used only when no Dialog is found among the ancestors. Otherwise
    // the nearest Dialog's title wins.
    String title = bundle.getString(strings[41]);
    Component c = this.getParent();
    while(c != null)
    {
      if( c instanceof Dialog ) 
      {
        title =((Dialog)c).getTitle();
        return title;
      }
      c = c.getParent();
    }
    return title;
  }
  
  /**
   * The dialog is modal, so validation stops here until the user dismisses it.
   */
  protected void showError( String message)
  {
    JOptionPane.showMessageDialog( 
        JOptionPane.getFrameForComponent(this),
        message,
        getDialogTitle(),
        JOptionPane.ERROR_MESSAGE );
  }
  
  protected boolean hasValue( String value )
  {
  	// Trimming first means input made only of spaces counts as having no value.
  	if( value != null )
  		value = value.trim();
    return ! StringUtil.isBlank( value );
  }
  
  public void focusInvalidComponent()
  {
    if( fInvalidComponent != null )
      fInvalidComponent.requestFocus();
  }
  
  /**
   * Passing null clears the remembered component without moving focus.
   */
  public void setInvalidComponent( final JComponent component )
  {
    fInvalidComponent = component;
    if( fInvalidComponent != null )
      fInvalidComponent.requestFocus();
  }
  
  // Stops at the first invalid field
  public boolean validateFields()
  {
    // The order is first name, last name, company, phone, e-mail, optional confirmation, address,
    // city, zip, state, country. Title is never checked, and fRequired is not consulted.
    boolean res = true;
    
    if( !hasValue( edtFirstName.getText()) )
    {
      showError( bundle.getString(strings[34]) );
      res = false;
      setInvalidComponent(edtFirstName);
      return res;
    }
    if( !hasValue( edtLastName.getText()) )
    {
      showError( bundle.getString(strings[32]) );
      res = false;
      setInvalidComponent(edtLastName);
      return res;
    }
    if( !hasValue( edtCompany.getText()) )
    {
      showError( bundle.getString(strings[33]) );
      res = false;
      setInvalidComponent(edtCompany);
      return res;
    }

    if( !hasValue( edtPhone.getText()) )
    {
      showError( bundle.getString(strings[31]) );
      res = false;
      setInvalidComponent(edtPhone);
      return res;
    }//if
    
    // validateEmail shows its own message, so no showError call is needed here.
    if( ! validateEmail( edtEmail.getText() ) )
    {
    	res = false;
      setInvalidComponent(edtEmail);
      return res;
    }
    
    if( getConfirmEmail() )
    {
      if( ! validateEmail( edtConfirmEmail.getText() ) )
      {
        res = false;
        setInvalidComponent( edtConfirmEmail );
        return res;
      }//if
      
      if( getConfirmEmail() && !edtEmail.getText().equalsIgnoreCase( edtConfirmEmail.getText() ) )
      {
        showError(strings[38]);
        res = false;
        setInvalidComponent(edtConfirmEmail);
        return res;
      }
    }//if
    
    if( !hasValue( edtAddress.getText() ) )
    {
      showError( bundle.getString(strings[40]) );
      res = false;
      setInvalidComponent(edtAddress);
      return res;
    }
    
    if( !hasValue( edtCity.getText() ) )
    {
      showError( bundle.getString(strings[35]) );
      res = false;
      setInvalidComponent(edtCity);
      return res;
    }
    
    if( !hasValue( edtZip.getText() ) )
    {
      showError( bundle.getString(strings[37]) );
      res = false;
      setInvalidComponent(edtZip);
      return res;
    }

    // The state is required only while the combo is enabled, which updateStateEnabled allows for
    // just the two countries in the table.
    if( cbxState.isEnabled() && cbxState.getSelectedItem() == null )
    {
      showError( bundle.getString(strings[36]) );
      res = false;
      setInvalidComponent(cbxState);
      return res;
    }

    if( cbxCountry.getSelectedItem() == null )
    {
      showError( bundle.getString(strings[39]) );
      res = false;
      setInvalidComponent(cbxCountry);
    }
    
    return res;
  }
  
  /**
   * Overrides the inherited request so focus on the pane lands in the first-name field.
   */
  public void requestFocus()
  {
    edtFirstName.requestFocus();
  }

  void cbxCountry_actionPerformed(ActionEvent e)
  {
		updateStateEnabled();
  }
	
	/** Updates the state field for the selected country and lays the pane out again. */
	public void refresh()
	{
		updateStateEnabled();
		revalidate();
		repaint();
	}

	/**
	 * Clearing the selection keeps a disabled combo from holding a state that storeCustomer would
	 * save.
	 */
	protected void updateStateEnabled()
	{
		Object country = cbxCountry.getSelectedItem();
		cbxState.setEnabled( strings[29].equals(country) || strings[30].equals(country) );
		if( !cbxState.isEnabled() )
			cbxState.setSelectedItem( null );
	}
	
  protected boolean validateEmail( final String email )
  {
    boolean res = true;
    
    if( StringUtil.isBlank( email ) )
    {
      showError( bundle.getString(strings[5]) );
      res = false;
      return res;
    }
      
    String[] comp1 = email.split("@");
    if( comp1.length != 2 )
    {
      showError( bundle.getString(strings[0]));
      res = false;
      return res;
    }
    if( StringUtil.isBlank( comp1[0] ) )
    {
      showError( bundle.getString(strings[2]));
      res = false;
      return res;
    }
    if( StringUtil.isBlank( comp1[1] ) )
    {
      showError( bundle.getString(strings[3]));
      res = false;
      return res;
    }
    String[] comp2 = comp1[1].split( strings[1] );
    if( comp2.length < 2 )
    {
      showError( bundle.getString(strings[4]));
      res = false;
    }
    
    return res;
  }
	
  public boolean getRequired()
  {
	  return fRequired;
  }

  /**
   * Only direct children implementing RequiredField get the "*" marker or null. Title is skipped
   * to match validateFields, which never checks it.
   */
  public void setRequired(boolean required)
  {
	  fRequired = required;
		for(int i = 0; i < getComponentCount(); i++)
		{
			Component c = getComponent(i);
			if( c instanceof RequiredField && c != edtTitle)
				((RequiredField)c).setRequiredMarker(fRequired ? ("*"): null ); //$NON-NLS-1$
		}
  }
  
  public boolean getConfirmEmail()
  {
    return fConfirmEmail;
  }

  /**
   * Only visibility changes; validateFields reads the flag to decide whether to check and compare
   * the second address.
   */
  public void setConfirmEmail(boolean confirmEmail)
  {
    if( fConfirmEmail != confirmEmail )
    {
      fConfirmEmail = confirmEmail;
      lblConfirmEmail.setVisible(fConfirmEmail);
      edtConfirmEmail.setVisible(fConfirmEmail);
    }
  }
  
  public boolean getModified()
  {
    return fModified;
  }

  /**
   * Fires only when the value actually changes, with old value !fModified and new value fModified.
   * Nothing in the pane sets it back to false, so callers reset it after saving or loading.
   */
  public void setModified(boolean modified)
  {
    if( fModified != modified )
    {
      fModified = modified;
      this.firePropertyChange(strings[42], !fModified, this.fModified );
    }
  }

	public void insertUpdate(javax.swing.event.DocumentEvent e)
  {
		setModified(true);
	}

	public void removeUpdate(javax.swing.event.DocumentEvent e)
  {
		setModified(true);
	}

	/**
	 * Attribute-only document changes do not count as edits.
	 */
	public void changedUpdate(javax.swing.event.DocumentEvent e){}

	/**
	 * A country change first updates the state combo, which may clear it, and then any combo
	 * action marks the pane modified.
	 */
	public void actionPerformed(ActionEvent e)
  {
		if( e.getSource() == cbxCountry )
		{
			cbxCountry_actionPerformed(e);
		}
		setModified(true);
	}
	
	// Single-character strings get their first character pre-masked
	private static char[] prepareChars( String str )
	{
		char[] chrs = str.toCharArray();
		if( chrs.length < 2 )
			chrs[0] ^= 0x3a;
		return chrs;
	}
	
  // XOR-decodes a string of the table with a five-value rolling key
  private static String decodeString( char[] chrs )
  {
    int i = 0;
    do
    {
    	int key = 0;
    	switch( i % 5 )
    	{
        case 0:
        	key = 0x10;
	        break;
        case 4:
        	key = 0x3a;
	        break;
        case 3:
        	key = 0x7e;
	        break;
        case 2:
        	key = 0xf;
	        break;
        case 1:
        	key = 0x3e;
	        break;
        default:
	        break;
    	}
    	chrs[i] = (char)(chrs[i] ^ key);
    	i++;
    }
    while( i < chrs.length );
	  return new String(chrs).intern();
  }

}

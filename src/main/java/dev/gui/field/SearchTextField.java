package dev.gui.field;

import dev.gui.JTextFieldEx;

/** The text field used in SearchField that functions like a JTextField ordinarily, 
 * but which never displays a border.
 */
class SearchTextField extends JTextFieldEx
{
	final SearchField searchField;
    
	SearchTextField(SearchField field) { super(); searchField = field; }
	@Override
	public void updateUI() { super.updateUI(); setBorder(null); }
	static final long serialVersionUID = 4022263308500169126L;
}

package dev.gui.field;

import java.awt.BorderLayout;
import java.awt.Container;

/** Border layout that places the search button, text field and button of a SearchField.
 */
class SearchLayout extends BorderLayout 
{
	final SearchField searchField;
    
    private static final String[] LABELS = 
    	new String[] { 
			"West",
			"Center",
			"East" };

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
					key = 84;
					break;
				case 1:
					key = 31;
					break;
				case 2:
					key = 16;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 4;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
    SearchLayout(SearchField field) 
	{ 
    	super();
		searchField = field;
		addLayoutComponent(searchField.btnSearch, LABELS[0]); 
		addLayoutComponent(searchField.fTextField, LABELS[1]); 
		addLayoutComponent(searchField.fButton, LABELS[2]);
	}
    
	/** When the button is hidden and its space is reserved, the text field
	 *  is narrowed to leave that space free.
	 */
	@Override
	public void layoutContainer(Container target)
	{
		super.layoutContainer(target);
		
		if (!searchField.fButton.isVisible() && searchField.isButtonSpaceReserved()) {
			int border = searchField.getButtonSpace() > -1 ? searchField.getButtonSpace() : searchField.getHeight() / 2;
			searchField.fTextField.setSize(
				searchField.fTextField.getWidth() - border, searchField.fTextField.getHeight());
		}
	}
}

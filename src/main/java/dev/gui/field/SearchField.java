package dev.gui.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A search text field: a text field between a search button and a button
 * that clears the text, in one text field border. Enter, the search button
 * and the clear button fire an action event with the search text as command.
 * The clear button shows only while there is text.
 */
public class SearchField extends JPanel implements ActionListener, DocumentListener
{
	/** The button at the left that runs the search. */
	JButton btnSearch = new JButton(new SearchIcon(false));

	/** The text field, without a border of its own. */
	JTextField fTextField = new SearchTextField(this);

	/** The button at the right that clears the text. */
	JButton fButton = new JButton(new SearchIcon(true));

	/** Whether the text keeps clear of the place of the hidden clear button. */
	protected boolean fButtonSpaceReserved = true;

	/** Width of that place; -1 for half the height of the field. */
	protected int fButtonSpace = -1;

	static final long serialVersionUID = -4410386950412316082L;

	public SearchField()
	{
		super();
		initButton(btnSearch);
		initButton(fButton);
		fButton.setVisible(false);
		fTextField.addActionListener(this);
		fTextField.getDocument().addDocumentListener(this);
		add(btnSearch);
		add(fTextField);
		add(fButton);
		setLayout(new SearchLayout(this));
	}

	private void initButton(JButton button)
	{
		button.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		button.addActionListener(this);
	}

	@Override
	public void updateUI()
	{
		super.updateUI();
		setBorder(UIManager.getBorder("TextField.border"));
		setBackground(UIManager.getColor("TextField.background"));
	}

	public String getText() { return fTextField.getText(); }

	public boolean isButtonSpaceReserved() { return fButtonSpaceReserved; }

	public int getButtonSpace() { return fButtonSpace; }

	public void addActionListener(ActionListener l) { listenerList.add(ActionListener.class, l); }

	/** Handles Enter in the text field and the clicks on the buttons. */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == fButton) {
			fTextField.setText("");
			fTextField.requestFocus();
		}
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText());
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(event);
			}
		}
	}

	/** Shows the clear button while there is text. */
	protected void updateClearButton()
	{
		boolean visible = fTextField.getDocument().getLength() > 0;
		if (fButton.isVisible() != visible) {
			fButton.setVisible(visible);
			revalidate();
			repaint();
		}
	}

	public void insertUpdate(DocumentEvent e) { updateClearButton(); }

	public void removeUpdate(DocumentEvent e) { updateClearButton(); }

	public void changedUpdate(DocumentEvent e) { }
}

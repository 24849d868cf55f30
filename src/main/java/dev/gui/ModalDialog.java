package dev.gui;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Type-ahead search box of a component: typing a letter or digit into the
 * component starts a search and shows a small box with a label and the typed
 * text over the component; every change of the text runs the search, Escape
 * or a focus loss ends it. The search itself is done by SearchListeners.
 */
public class ModalDialog implements DocumentListener, FocusListener {

	/** The searched component. */
	protected JComponent component;
	/** The searched component (same as component). */
	protected JComponent owner;

	protected SearchTextField searchField = new SearchTextField();
	protected JLabel label = new JLabel();
	protected JPanel panel = new JPanel(new BorderLayout(4, 0));
	protected Popup popup;
	protected boolean searchActive = false;
	protected Vector listeners = new Vector();

	public ModalDialog(JComponent component) {
		this.component = component;
		this.owner = component;
		searchField.setColumns(12);
		searchField.setFocusable(false);
		searchField.getDocument().addDocumentListener(this);
		panel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(UIManager.getColor("controlDkShadow")),
			BorderFactory.createEmptyBorder(2, 4, 2, 4)));
		panel.add(label, BorderLayout.WEST);
		panel.add(searchField, BorderLayout.CENTER);
		component.addKeyListener(new TypeAheadKeyAdapter(this));
		component.addFocusListener(this);
	}

	public void addSearchListener(SearchListener l) {
		listeners.addElement(l);
	}

	/** Whether a key event of the component may start or feed the search. */
	public boolean acceptsKeyEvent(KeyEvent e) {
		return !e.isConsumed() && !shouldIgnoreKey(e);
	}

	/** Subclasses return true for keys the search must leave alone. */
	protected boolean shouldIgnoreKey(KeyEvent e) {
		return false;
	}

	public boolean isSearchActive() {
		return searchActive;
	}

	/** Starts the search and shows the box, or hides it and ends the search. */
	public void setSearchActive(boolean active) {
		if (searchActive == active)
			return;
		searchActive = active;
		if (active) {
			searchField.setText("");
			Point location = new Point(0, 0);
			for (int i = 0; i < listeners.size(); i++)
				((SearchListener)listeners.elementAt(i)).startSearch(this, location);
			Point origin = component.getLocationOnScreen();
			popup = PopupFactory.getSharedInstance().getPopup(component, panel,
				origin.x + location.x, origin.y + location.y);
			popup.show();
		} else {
			if (popup != null) {
				popup.hide();
				popup = null;
			}
			for (int i = 0; i < listeners.size(); i++)
				((SearchListener)listeners.elementAt(i)).stopSearch(this);
		}
	}

	public String getSearchText() {
		return searchField.getText();
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	protected void runSearch() {
		if (searchActive) {
			for (int i = 0; i < listeners.size(); i++)
				((SearchListener)listeners.elementAt(i)).runSearch(this);
		}
	}

	public void insertUpdate(DocumentEvent e) {
		runSearch();
	}

	public void removeUpdate(DocumentEvent e) {
		runSearch();
	}

	public void changedUpdate(DocumentEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		setSearchActive(false);
	}

	/**
	 * Text field of the search box; it edits its text with the key events
	 * of the searched component.
	 */
	protected static class SearchTextField extends JTextField {
		static final long serialVersionUID = 6350958413281604371L;

		public void processKey(KeyEvent e) {
			processKeyEvent(new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(),
				e.getKeyCode(), e.getKeyChar(), e.getKeyLocation()));
			e.consume();
		}
	}
}

package dev.gui.field;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.JTextComponent;

/**
 * A field with an editor and an arrow button that opens a popup panel below
 * the field, for example a calendar for a date field. The popup also opens
 * with a key stroke typed in the editor.
 */
public class PopupField extends JPanel
{
	/** The popup that shows the popup panel. */
	JPopupMenu popupMenu = new JPopupMenu();

	/** The button that opens and closes the popup. */
	AbstractButton btnPopup = new BasicArrowButton(SwingConstants.SOUTH);

	protected JComponent fEditor;
	protected JPanel fPopupPanel;
	protected KeyStroke fKeyStroke;

	/* Set when a press on the popup button closed the popup, so that the
	 * action of the same click does not open it again. */
	private boolean fClosedByButton;

	static final long serialVersionUID = -1290571377209364127L;

	public PopupField()
	{
		super(new BorderLayout());
		btnPopup.setFocusable(false);
		btnPopup.addActionListener(new PopupActionListener(this));
		btnPopup.getModel().addChangeListener(new PopupChangeListener(this));
		popupMenu.addPopupMenuListener(new PopupMenuHandler(this));
		popupMenu.addPropertyChangeListener(new PopupPropertyListener(this));
		add(btnPopup, BorderLayout.EAST);
	}

	/** Sets the panel shown in the popup. */
	public void setPopupPanel(JPanel panel)
	{
		popupMenu.removeAll();
		fPopupPanel = panel;
		if (fPopupPanel != null) {
			popupMenu.add(fPopupPanel);
		}
	}

	/** Returns the editor component of the field. */
	public JComponent getEditor()
	{
		return fEditor;
	}

	/** Sets the editor component shown at the left of the popup button. */
	public void setEditor(JComponent editor)
	{
		if (fEditor != null) {
			remove(fEditor);
		}
		fEditor = editor;
		if (fEditor != null) {
			add(fEditor, BorderLayout.CENTER);
			registerComponent(fEditor);
		}
		revalidate();
	}

	/** Returns the editor if it is a text component, otherwise null. */
	public JTextComponent getTextComponent()
	{
		return (fEditor instanceof JTextComponent) ? (JTextComponent) fEditor : null;
	}

	public KeyStroke getKeyStroke()
	{
		return fKeyStroke;
	}

	/** Sets the key stroke that opens and closes the popup while the field has the focus. */
	public void setKeyStroke(KeyStroke keyStroke)
	{
		if (fKeyStroke != null) {
			unregisterKeyboardAction(fKeyStroke);
		}
		fKeyStroke = keyStroke;
		if (fKeyStroke != null) {
			registerKeyboardAction(new PopupActionListener(this), fKeyStroke, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		}
	}

	/** Sets the tool tip of the popup button. */
	public void setPopupText(String text)
	{
		btnPopup.setToolTipText(text);
	}

	/**
	 * Registers a component that belongs to this field: when it gains the
	 * focus while the popup is open and the focus is outside the popup, the
	 * popup closes.
	 */
	public void registerComponent(Component c)
	{
		c.addFocusListener(new PopupFocusAdapter(this));
	}

	/** Opens the popup below the field. */
	public void showPopup()
	{
		popupMenu.show(this, 0, getHeight());
	}

	/** Closes the popup. */
	public void closePopup()
	{
		popupMenu.setVisible(false);
	}

	/** Opens the popup, or closes it when it is open. */
	void btnPopup_actionPerformed(ActionEvent e)
	{
		if (fClosedByButton) {
			fClosedByButton = false;
		} else if (popupMenu.isVisible()) {
			closePopup();
		} else if (isEnabled()) {
			showPopup();
		}
	}

	/** Closes the popup when the focus came back to the field from outside the popup. */
	void fieldFocusGained()
	{
		if (popupMenu.isVisible()) {
			Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			if (owner != null && !SwingUtilities.isDescendingFrom(owner, popupMenu)) {
				closePopup();
			}
		}
	}

	/** Makes the popup at least as wide as the field. */
	void popupWillBecomeVisible(PopupMenuEvent e)
	{
		fClosedByButton = false;
		popupMenu.setPreferredSize(null);
		Dimension size = popupMenu.getPreferredSize();
		if (size.width < getWidth()) {
			size.width = getWidth();
			popupMenu.setPreferredSize(size);
		}
	}

	/** Gives the focus back to the editor. */
	void popupWillBecomeInvisible(PopupMenuEvent e)
	{
		AWTEvent event = EventQueue.getCurrentEvent();
		fClosedByButton = event instanceof MouseEvent && event.getID() == MouseEvent.MOUSE_PRESSED
				&& ((MouseEvent) event).getSource() == btnPopup;
		if (fEditor != null) {
			fEditor.requestFocus();
		}
	}

	/** Called when the popup was closed without a choice (Escape or a click outside). */
	void popupCanceled(PopupMenuEvent e)
	{
	}

	/** Called once the popup is visible: refreshes its content. */
	void propertyActivated()
	{
		refreshPopup();
	}

	/**
	 * Brings the content of the popup up to date with the field; called each
	 * time the popup opens. Does nothing here.
	 */
	protected void refreshPopup()
	{
	}
}

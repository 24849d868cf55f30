package dev.gui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Completes the text of a text component: Ctrl+Space offers, in a popup, the
 * completions that start with the text before the caret; the chosen one
 * replaces that text.
 */
public class TextCompletionHandler extends KeyAdapter implements ActionListener {

	protected JTextComponent fTextComponent;
	protected String[] fCompletions = new String[0];

	public TextCompletionHandler(JTextComponent textComponent) {
		fTextComponent = textComponent;
		textComponent.addKeyListener(this);
	}

	public void setCompletions(String[] completions) {
		fCompletions = (completions != null) ? completions : new String[0];
	}

	/** The texts to offer. */
	protected String[] fetchCompletions() {
		return fCompletions;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SPACE && e.isControlDown()) {
			e.consume();
			showCompletions();
		}
	}

	protected void showCompletions() {
		String prefix = getPrefix();
		String[] completions = fetchCompletions();
		JPopupMenu popup = new JPopupMenu();
		for (int i = 0; i < completions.length; i++) {
			if (completions[i].startsWith(prefix)) {
				JMenuItem item = new JMenuItem(completions[i]);
				item.addActionListener(this);
				popup.add(item);
			}
		}
		if (popup.getComponentCount() > 0) {
			try {
				Rectangle r = fTextComponent.modelToView(fTextComponent.getCaretPosition());
				popup.show(fTextComponent, r.x, r.y + r.height);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}

	/** Replaces the text before the caret by the chosen completion. */
	public void actionPerformed(ActionEvent e) {
		fTextComponent.select(0, fTextComponent.getCaretPosition());
		fTextComponent.replaceSelection(e.getActionCommand());
		fTextComponent.requestFocus();
	}

	protected String getPrefix() {
		try {
			return fTextComponent.getText(0, fTextComponent.getCaretPosition());
		} catch (BadLocationException e) {
			return "";
		}
	}
}

/*
 * Adapts a jEdit text area to the app shell's Editor interface. bind with a host creates the
 * editor and a read-only preview area, installs default key bindings plus a popup key and the
 * host's right-click menu, and listens for caret moves, which it forwards to the host. Nearly
 * every method uses editor, so bind must first run with a non-null host. refresh copies
 * getTextValue into the preview and shows an exception's message there instead if building the
 * text fails.
 */
package com.jp.protection.gui.app.panes;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

import dev.kit.appshell.comp.Editor;
import dev.kit.appshell.comp.EditorHost;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.SyntaxDocument;

public class TextEditorPane implements Editor, CaretListener
{
	protected JEditTextArea editor;
	protected JEditTextArea preview;
	/**
	 * Set by bind and used for caret updates and for line and column lookups.
	 */
	protected EditorHost host;

	public void reset()
	{
		editor.setText("");
	}

	public void copy()
	{
		editor.copy();
	}

	public String getTextValue()
	{
		return editor.getText();
	}
	
	public int getCaretPosition()
	{
		return editor.getCaretPosition();
	}

	public final void setCaretPosition(int pos)
	{
		editor.setCaretPosition(pos);
	}	
	
	public Document getDocument()
	{
		return editor.getDocument();
	}

	public JComponent getView()
	{
		return editor;
	}

	public JComponent getEditorComponent()
	{
		return preview;
	}

	public boolean canUndo()
	{
		return editor.getSelectionStart() != editor.getSelectionEnd();
	}
	
	public boolean canRedo()
	{
		return editor.isEditable();
	}

	public void selectAll()
	{
		editor.selectAll();
	}
	
	public void paste()
	{
		editor.paste();
	}

	/**
	 * The preview size is fixed at 640 by 480. Since subclasses may override getTextValue, a
	 * failure there is shown as text instead of being thrown. The caret goes back to the top.
	 */
	public void refresh()
	{
		preview.setPreferredSize(new Dimension(640, 480));
		try 
		{
			preview.setText(getTextValue());
		} 
		catch (Exception e) 
		{
			preview.setText(e.getMessage());
		}
		preview.setCaretPosition(0);
	}	

	public void caretUpdate(CaretEvent e)
	{
		host.updateCaret(getDocument(), getCaretPosition());
	}
	
	/**
	 * The host's line and column are treated as 1-based and converted to jEdit's 0-based form. For
	 * row 3, column 5, y is lineToY(2), x is offsetToX(2, 4), and the height is the gap to the
	 * next line's top.
	 */
	public Rectangle getCaretBounds()
	{
		int pos = getCaretPosition();
		int row = host.getLine(pos);
		int col = host.getColumn(pos);
		int y = editor.lineToY(row-1);
		int x = editor.offsetToX(row-1,col-1);
		Rectangle r = new Rectangle(x, y, 0, editor.lineToY(row)-y);
		return r;
	}
	
	public String getSelectedText()
	{
		return editor.getSelectedText();
	}
	
	protected JEditTextArea createEditor()
	{
		JEditTextArea area = new JEditTextArea();
		area.setDocument(new SyntaxDocument());
		return area;
	}

	/**
	 * With null it undoes a prior bind. Calling it with null before any bind throws
	 * NullPointerException, because editor is still null.
	 */
	public void bind(EditorHost host)
	{
		this.host = host;
		if (host != null)
		{
			editor = createEditor();
			org.syntax.jedit.DefaultInputHandler im = new org.syntax.jedit.DefaultInputHandler();
			im.addDefaultKeyBindings();
			// In jEdit's key-string format S means Shift, so Shift+F10 runs ShowPopupAction.
			im.addKeyBinding(popupKeyStroke, new ShowPopupAction());			
			editor.setInputHandler(im);
			editor.addCaretListener(this);
			preview = createPreviewEditor();
			editor.setRightClickPopup(host.getPopupMenu());
		}
		else
		{
			editor.setRightClickPopup((JPopupMenu)null);
			editor.removeCaretListener(this);
			editor = null;
			preview = null;
		}
	}

	protected JEditTextArea createPreviewEditor()
	{
		JEditTextArea area = new JEditTextArea();
		area.setDocument(new SyntaxDocument());
		area.setEditable(false);
		return area;
	}
	
	
	/**
	 * Replaces the whole text rather than adding to it, then moves the caret to the start.
	 */
	public void append(String value)
	{
		editor.setText(value);
		editor.setCaretPosition(0);
	}

	private static final String popupKeyStroke = "S+F10";
}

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

import jedit.JEditTextArea;
import jedit.SyntaxDocument;

public class TextEditorPane implements Editor, CaretListener
{
	protected JEditTextArea editor;
	protected JEditTextArea preview;
	protected EditorHost host;

	public void reset()
	{
		editor.K();
	}

	public void copy()
	{
		editor.J();
	}

	public String getTextValue()
	{
		return editor.q();
	}
	
	public int getCaretPosition()
	{
		return editor.v();
	}

	public final void setCaretPosition(int pos)
	{
		editor.p(pos);
	}	
	
	public Document getDocument()
	{
		return editor.m();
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
		return editor.r() != editor.t();
	}
	
	public boolean canRedo()
	{
		return editor.C();
	}

	public void selectAll()
	{
		editor.L();
	}
	
	public void paste()
	{
		editor.z();
	}

	public void refresh()
	{
		preview.setPreferredSize(new Dimension(640, 480));
		try 
		{
			preview.a(getTextValue());
		} 
		catch (Exception e) 
		{
			preview.a(e.getMessage());
		}
		preview.p(0);
	}	

	public void caretUpdate(CaretEvent e)
	{
		host.updateCaret(getDocument(), getCaretPosition());
	}
	
	public Rectangle getCaretBounds()
	{
		int pos = getCaretPosition();
		int row = host.getLine(pos);
		int col = host.getColumn(pos);
		int y = editor.e(row-1);
		int x = editor.c(row-1,col-1);
		Rectangle r = new Rectangle(x, y, 0, editor.e(row)-y);
		return r;
	}
	
	public String getSelectedText()
	{
		return editor.q();
	}
	
	protected JEditTextArea createEditor()
	{
		JEditTextArea area = new JEditTextArea();
		area.a(new SyntaxDocument());
		return area;
	}

	public void bind(EditorHost host)
	{
		this.host = host;
		if (host != null)
		{
			editor = createEditor();
			jedit.c im = new jedit.c();
			im.b();
			im.a(strings, new KeyAction());			
			editor.a(im);
			editor.a(this);
			preview = createPreviewEditor();
			editor.a(host.getPopupMenu());
		}
		else
		{
			editor.a((JPopupMenu)null);
			editor.b(this);
			editor = null;
			preview = null;
		}
	}

	protected JEditTextArea createPreviewEditor()
	{
		JEditTextArea area = new JEditTextArea();
		area.a(new SyntaxDocument());
		area.c(false);
		return area;
	}
	
	
	public void append(String value)
	{
		editor.a(value);
		editor.p(0);
	}

	private static final String strings;
	static 
	{
		// decodes the obfuscated string constant
		char[] chars = "".toCharArray();
		int count = chars.length;
		int i = 0;
		boolean check = count > 1;
		while (true)
		{
			if (check && count <= i)
				break;
			int key;
			switch (i % 5)
			{
				case 0: key = 44; break;
				case 1: key = 68; break;
				case 2: key = 119; break;
				case 3: key = 88; break;
				default: key = 37; break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
			check = true;
		}
		strings = new String(chars).intern();
	}
}

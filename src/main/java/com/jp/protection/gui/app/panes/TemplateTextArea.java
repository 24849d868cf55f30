package com.jp.protection.gui.app.panes;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.SyntaxDocument;

/**
 * The text area of a multi-line template editor: it has a document of its
 * own and places a popup shown from the keyboard under the caret of its pane.
 */
class TemplateTextArea extends JEditTextArea
{
	final TemplateEditorPane pane;

	TemplateTextArea(TemplateEditorPane pane)
	{
		super();
		this.pane = pane;
		setDocument(new SyntaxDocument());
	}

	public Point getPopupLocation(MouseEvent event)
	{
		if (event != null)
			return super.getPopupLocation(event);
		Rectangle r = pane.getCaretBounds();
		return new Point(r.x, r.y + r.height);
	}
}

package jedit;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.SyntaxDocument;

/**
 * A text area of one line: it has a document of its own, is one line high
 * and ignores the Enter key.
 */
public class JEditTextField extends JEditTextArea
{
	public JEditTextField()
	{
		setDocument(new SyntaxDocument());
	}

	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		size.height = getPainter().getFontMetrics().getHeight() + horizontal.getPreferredSize().height;
		return size;
	}

	public void processKeyEvent(KeyEvent evt)
	{
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			evt.consume();
			return;
		}
		super.processKeyEvent(evt);
	}
}

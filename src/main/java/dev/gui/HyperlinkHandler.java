package dev.gui;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Makes the links (&lt;a href&gt;) of a label with HTML text work: the mouse
 * cursor turns into a hand over a link, and a click on a link is reported to
 * the listener as an activated HyperlinkEvent.
 */
public class HyperlinkHandler extends MouseAdapter {

	protected JLabel fLabel;
	protected HyperlinkListener fListener;

	public HyperlinkHandler(JLabel label, HyperlinkListener listener) {
		fLabel = label;
		fListener = listener;
		label.addMouseListener(this);
		label.addMouseMotionListener(this);
	}

	public void mouseClicked(MouseEvent e) {
		String href = getLinkAt(e.getPoint());
		if (href != null && fListener != null) {
			URL url = null;
			try {
				url = new URL(href);
			} catch (MalformedURLException ex) {
				// reported by its description only
			}
			fListener.hyperlinkUpdate(new HyperlinkEvent(fLabel, HyperlinkEvent.EventType.ACTIVATED, url, href));
		}
	}

	public void mouseMoved(MouseEvent e) {
		fLabel.setCursor(getLinkAt(e.getPoint()) != null
			? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : null);
	}

	/** Returns the href of the link at the point of the label, or null. */
	public String getLinkAt(Point point) {
		View view = (View) fLabel.getClientProperty(BasicHTML.propertyKey);
		if (view == null)
			return null;
		Rectangle viewR = new Rectangle();
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		Insets insets = fLabel.getInsets();
		viewR.x = insets.left;
		viewR.y = insets.top;
		viewR.width = fLabel.getWidth() - insets.left - insets.right;
		viewR.height = fLabel.getHeight() - insets.top - insets.bottom;
		SwingUtilities.layoutCompoundLabel(fLabel, fLabel.getFontMetrics(fLabel.getFont()), fLabel.getText(),
			fLabel.getIcon(), fLabel.getVerticalAlignment(), fLabel.getHorizontalAlignment(),
			fLabel.getVerticalTextPosition(), fLabel.getHorizontalTextPosition(), viewR, iconR, textR,
			fLabel.getIconTextGap());
		if (!textR.contains(point))
			return null;
		int pos = view.viewToModel(point.x, point.y, textR, new Position.Bias[1]);
		Document document = view.getDocument();
		if (pos < 0 || !(document instanceof HTMLDocument))
			return null;
		AttributeSet attributes = ((HTMLDocument) document).getCharacterElement(pos).getAttributes();
		AttributeSet anchor = (AttributeSet) attributes.getAttribute(HTML.Tag.A);
		return anchor != null ? (String) anchor.getAttribute(HTML.Attribute.HREF) : null;
	}
}

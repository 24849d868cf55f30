package dev.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

/**
 * Label that shows a link: underlined, in the rollover colour while the
 * mouse is over it, and opening its URL in the browser when clicked.
 */
public class HyperlinkLabel extends JLabel implements MouseListener {

	private static HyperlinkLabelUI labelUI = new HyperlinkLabelUI();

	protected String fUrl;
	protected Color fRolloverColor;
	protected Color fNormalColor;
	protected boolean fRollover = false;

	public HyperlinkLabel() {
		super();
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(this);
	}

	@Override
	public void updateUI() {
		setUI(labelUI);
	}

	public String getUrl() {
		return fUrl;
	}

	public void setUrl(String url) {
		fUrl = url;
	}

	public void setRolloverColor(Color rolloverColor) {
		fRolloverColor = rolloverColor;
	}

	/**
	 * Tells whether the underline is painted: for an enabled link.
	 */
	public boolean isUnderlined() {
		return isEnabled();
	}

	public Color getUnderlineColor() {
		return getForeground();
	}

	public void mouseClicked(MouseEvent e) {
		if (isEnabled() && fUrl != null) BrowserLauncher.open(fUrl, this);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		if (isEnabled() && fRolloverColor != null && !fRollover) {
			fRollover = true;
			fNormalColor = getForeground();
			setForeground(fRolloverColor);
		}
	}

	public void mouseExited(MouseEvent e) {
		if (fRollover) {
			fRollover = false;
			setForeground(fNormalColor);
		}
	}
}

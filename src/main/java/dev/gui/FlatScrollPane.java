/*
 * Provides a borderless, non-opaque vertical scroller without scrollbars: two small arrow buttons
 * move the view by fScrollIncrement pixels. The pane listens to its viewport and shows each button
 * only when content lies beyond that edge. It also listens to both button models; arming a button
 * schedules a DelayedInvoker that carries the armed model and calls an AutoScrollListener after
 * INITIAL_DELAY. Disarming or removing the pane stops that timer.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonModel;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FlatScrollPane extends JScrollPaneEx implements
	ChangeListener, ActionListener {
	static final long serialVersionUID = -2825115441269622795L;

	protected int fScrollIncrement = 8;
	/**
	 * These field initializers run before the constructor body, so the buttons exist when the
	 * constructor configures and adds them.
	 */
	protected FlatButton btnScrollUp = new FlatButton(new ArrowIcon(true));
	protected FlatButton btnScrollDown = new FlatButton(new ArrowIcon(false));

	public FlatScrollPane() {
		super();
		// Goes through the setViewport override, so the listener moves from the old viewport to
		// the new one.
		setViewport(new ScrollViewport(this));
		setLayout(new FlatScrollPaneLayout(this));
		setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
		setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
		configureButton(btnScrollUp);
		btnScrollUp.setToolTipText(toolTipTexts[0]);
		add(btnScrollUp, 0);
		configureButton(btnScrollDown);
		btnScrollDown.setToolTipText(toolTipTexts[1]);
		add(btnScrollDown, 1);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		setBorder(null);
	}

	@Override
	public boolean isOpaque() {
		return false;
	}

	@Override
	public void setViewport(JViewport viewport) {
		// Listen to the current viewport so the scroll buttons follow its changes
		if (getViewport() != null) getViewport().removeChangeListener(this);
		super.setViewport(viewport);
		if (getViewport() != null) getViewport().addChangeListener(this);
	}

	public int getScrollIncrement() {
		return fScrollIncrement;
	}

	public void setScrollIncrement(int scrollIncrement) {
		fScrollIncrement = scrollIncrement;
	}

	/**
	 * Despite the name, the value goes to each button's setStyle, so it takes FlatButton STYLE_
	 * constants.
	 */
	public void setButtonDelay(int i) {
		btnScrollUp.setStyle(i);
		btnScrollDown.setStyle(i);
	}

	protected void configureButton(FlatButton button) {
		button.setFixedHeight(15);
		button.setFixedWidth(15);
		button.addActionListener(this);
		// Listening to the model as well as to actions lets the pane see arm and disarm changes
		// for auto-scrolling.
		button.getModel().addChangeListener(this);
	}

	protected void updateButtonVisibility() {
		Component view = getViewport().getView();
		// A negative view y means content is hidden above. For example, a viewport of height 100
		// and a view at y -20 with height 150 show both buttons, since 100 < 130.
		btnScrollUp.setVisible(view != null && view.getY() < 0);
		btnScrollDown.setVisible(view != null && getViewport().getHeight() < view.getY() +
			view.getHeight());
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		// Stopping here keeps a pending auto-scroll from firing after the pane leaves the
		// hierarchy.
		fAutoScrollInvoker.stop();
	}

	public static final int REPEAT_DELAY = 100;
	public static final int INITIAL_DELAY = 750;
	
	protected DelayedInvoker fAutoScrollInvoker =
		new DelayedInvoker(INITIAL_DELAY, new AutoScrollListener(this));

	public void stateChanged(ChangeEvent e) {
		if (e.getSource() == getViewport()) {
			updateButtonVisibility();
		}
		else if ((e.getSource() == btnScrollUp.getModel()) ||
			(e.getSource() == btnScrollDown.getModel())) {
			ButtonModel model = (ButtonModel)e.getSource();
			if (model.isArmed()) {
				// Any change event while the model is armed restarts the 750 ms countdown, which
				// is passed as both the initial and the repeat delay.
				fAutoScrollInvoker.setParameterAndDelay(model, INITIAL_DELAY);
			}
			else fAutoScrollInvoker.stop();
		}
	}

	protected void scroll(boolean up) {
		Point p = getViewport().getViewPosition();
		if (up) {
			p.y -= fScrollIncrement;
			// Clamped so scrolling up never moves past the top.
			if (p.y < 0) p.y = 0;
			getViewport().setViewPosition(p);
		}
		else {
			p.y += fScrollIncrement;
			// For example, with a view height of 300, a viewport of 100, a position of 195 and an
			// increment of 8, the new position 203 is clamped to 200.
			int max = getViewport().getViewSize().height -
				getViewport().getHeight();
			if (p.y > getViewport().getViewSize().height -
				getViewport().getHeight()) p.y = max;
			getViewport().setViewPosition(p);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Point p = getViewport().getViewPosition();
		// Each click scrolls one increment; held presses are repeated through the auto-scroll
		// timer instead.
		if (e.getSource() == btnScrollUp) {
			scroll(true);
		}
		if (e.getSource() == btnScrollDown) {
			scroll(false);
		}
	}

	private static final String[] toolTipTexts = new String[] {
	    "Scroll up",
	    "Scroll down"
	};
}

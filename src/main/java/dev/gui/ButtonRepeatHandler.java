/*
 * Turns holding a button down into repeated action events. Registering on a button makes the
 * handler follow its model, and it switches listeners when the button's "model" property changes.
 * Arming the model starts fRepeatTimer with a 300 ms delay, and disarming stops it. Each timer
 * callback calls the model's action listeners and reschedules itself: 200 ms apart at first, and
 * 25 ms apart once eight repeats have fired.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ButtonRepeatHandler implements ChangeListener, PropertyChangeListener, ActionListener {
	protected JButton button;
	protected ButtonModel model;
	public static final int INITIAL_DELAY = 300;
	public static final int REPEAT_DELAY = 200;
	public static final int FAST_DELAY = 25;
	public static final int ACCELERATE_AFTER = 8;
	protected DelayedInvoker fRepeatTimer = new DelayedInvoker(INITIAL_DELAY, this);
	protected int clickCount = 0;

	private static final String propertyKey = "model";

	public ButtonRepeatHandler(JButton aButton) {
		this.setButton(aButton);
	}

	public ButtonRepeatHandler() {
	}

	/*
	 * The button to operate on.
	 */
	public JButton getButton() {
		return button;
	}

	/*
	 * The button to operate on.
	 */
	public void setButton(JButton aButton) {
		// Detach from the old button and its model first, so a replaced button no longer drives
		// this handler.
		if (button != null) {
			button.removePropertyChangeListener(this);
			setModel(null);
		}
		button = aButton;
		if (button != null) {
			button.addPropertyChangeListener(this);
			setModel(button.getModel());
		}
	}

	public void setModel(ButtonModel buttonmodel) {
		if (model != null)
			model.removeChangeListener(this);
		model = buttonmodel;
		if (model != null)
			model.addChangeListener(this);
	}

	public void stateChanged(ChangeEvent e) {
		// Each arm resets the count, so acceleration starts over on every press.
		if (model.isArmed()) {
			clickCount = 0;
			fRepeatTimer.scheduleWithDelay(INITIAL_DELAY);
		} else {
			fRepeatTimer.stop();
		}
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (e.getSource() == button) {
			if (e.getPropertyName().equals(propertyKey))
				setModel((ButtonModel) e.getNewValue());
		}
	}

	public void actionPerformed(ActionEvent e) {
		// a repeat queued before the button was released
		if (model == null || !model.isArmed())
			return;
		fireActionListeners();
		// Now we handle the timer clearing and looping, too.
		clickCount++;
		// clickCount reaches 8 on the eighth repeat, so repeats two to eight come 200 ms apart and
		// every later one comes 25 ms after the previous.
		if (clickCount >= ACCELERATE_AFTER)
			fRepeatTimer.scheduleWithDelay(FAST_DELAY);
		else
			fRepeatTimer.scheduleWithDelay(REPEAT_DELAY);
	}

	protected void fireActionListeners() {
		// Notify the model's action listeners directly so that every repeat fires an action event.
		if (model instanceof DefaultButtonModel) {
			DefaultButtonModel pModel = (DefaultButtonModel) model;
			ActionListener listeners[] = pModel.getActionListeners();
			ActionEvent actionEvent = new ActionEvent(pModel, ActionEvent.ACTION_PERFORMED, pModel.getActionCommand());
			for (int i = 0; i < listeners.length; i++)
				listeners[i].actionPerformed(actionEvent);
		}
	}
}

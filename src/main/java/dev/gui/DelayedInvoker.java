/*
 * Provides a one-shot Swing timer that carries an arbitrary parameter object for its listener and
 * can be restarted or rescheduled with a new delay before it fires. Firing never calls listeners
 * directly; every event, timed or forced through fireAndStop, is posted to the event queue through
 * invokeLater.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class DelayedInvoker extends Timer {
	static final long serialVersionUID = -5526239829543984456L;

	protected Object fParameter = null;

	public DelayedInvoker(int delay) {
		this(delay, new NoOpActionListener());
	}

	public DelayedInvoker(int delay, ActionListener listener) {
		super(delay, listener);
		// With repeats off, each start fires once, and a restart before firing pushes that single
		// firing back.
		setRepeats(false);
	}

	public Object getParameter() {
		return fParameter;
	}

	public void setParameter(Object parameter) {
		fParameter = parameter;
	}

	public void setParameterAndStart(Object parameter) {
		setParameter(parameter);
		startOrRestart();
	}

	/**
	 * Restarting a running timer resets its countdown, so repeated calls keep postponing the one
	 * firing until the calls pause.
	 */
	public void startOrRestart() {
		if (isRunning()) restart();
		else start();
	}

	public void setParameterAndDelay(Object parameter, int delay) {
		setParameter(parameter);
		scheduleWithDelay(delay);
	}

	public void scheduleWithDelay(int newDelay) {
		setDelay(newDelay);
		// The initial delay governs the first firing; setting both keeps them equal for any later
		// start.
		setInitialDelay(newDelay);
		if (isRunning()) restart();
		else start();
	}

	// Fires an action event and stops the timer
	public void fireAndStop() {
		// The event goes through the overridden fireActionPerformed, so listeners run later rather
		// than inside this call.
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		if (isRunning()) stop();
	}

	@Override
	protected void fireActionPerformed(ActionEvent e) {
		// Notifies the listeners later on the event dispatch thread
		SwingUtilities.invokeLater(new FireActionEventTask(this, e));
	}
}

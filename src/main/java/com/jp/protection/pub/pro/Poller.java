package com.jp.protection.pub.pro;

/**
 * Calls poll() at an interval on a thread of its own while polling is on.
 */
public abstract class Poller {

	protected volatile boolean polling;

	protected Thread pollingThread;

	/**
	 * Called once when polling starts, then after each interval.
	 */
	public abstract void poll();

	/**
	 * @return the milliseconds between two polls
	 */
	public abstract long getPollInterval();

	public synchronized void startPolling() {
		polling = true;
		if (pollingThread == null) {
			pollingThread = new PollingThread(this);
			pollingThread.setDaemon(true);
			pollingThread.start();
		}
	}

	public synchronized void stopPolling() {
		polling = false;
		Thread thread = pollingThread;
		if (thread != null && thread != Thread.currentThread()) {
			thread.interrupt();
		}
	}
}

/*
 * Polls once, then again after each poll-interval sleep while the owner's polling flag stays true.
 */
package com.jp.protection.pub.pro;

class PollingThread extends Thread {
	final Poller owner;

	PollingThread(Poller poller) {
		this.owner = poller;
	}

	@Override
	public void run() {
		int nn = LicenseProtector.iterationGuard;
		this.owner.poll();
		while (this.owner.polling) {
			try {
				sleep(this.owner.getPollInterval());
				// Polling may be switched off during the sleep.
				if (this.owner.polling) {
					this.owner.poll();
				}
			} catch (Exception e) {
				// An exception continues the loop only if the guard read at start was zero.
				if (nn == 0) {
					continue;
				}
				break;
			}
		}
		this.owner.pollingThread = null;
	}
}

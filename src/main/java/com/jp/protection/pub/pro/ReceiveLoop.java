package com.jp.protection.pub.pro;

import java.net.DatagramPacket;

/**
 * A thread that receives packets and determines course of action
 * based on the packet's contents.
 * 
 */
class ReceiveLoop implements Runnable {
	final MulticastBroadcaster owner;

	ReceiveLoop(MulticastBroadcaster broadcaster) {
		this.owner = broadcaster;
	}

	public void run() {
		int guard = MulticastBroadcaster.gate;
		try {
			int bufferSize = this.owner.socket.getReceiveBufferSize();
			DatagramPacket packet = new DatagramPacket(new byte[bufferSize], bufferSize);
			this.owner.running = true;
			try {
				do {
					if (!this.owner.running) {
						break;
					}
					this.owner.socket.receive(packet);
					this.owner.handlePacket(packet);
				} while (guard == 0);
			} catch (Exception e) {
				// any receive failure ends the loop
			}
			this.owner.stop();
		} catch (Exception e) {
			MulticastBroadcaster.logErrorFor(this.owner, e);
		}
	}
}

package com.jp.protection.pub.pro;

import java.util.EventListener;

/**
 * Callback notifies a Listener that a BroadcastMessage was received.
 * 
 */
public interface BroadcastListener extends EventListener {
	void reportReceived(MulticastBroadcaster mb, int count);
}

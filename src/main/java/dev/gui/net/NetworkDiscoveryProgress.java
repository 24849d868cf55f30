package dev.gui.net;

import dev.DiscoveryListener;
import dev.DiscoveryMessage;
import dev.MulticastDiscovery;

import java.net.InetAddress;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Label that follows a network discovery: while it runs it shows the
 * progress format, and when it stopped without any response the failure
 * format; otherwise nothing. Both formats get {0} = the number of responses
 * and {1} = the service name.
 */
public class NetworkDiscoveryProgress extends JLabel implements DiscoveryListener, Runnable {

	protected MessageFormat fProgressFormat;
	protected MessageFormat fFailureFormat;

	protected boolean fRunning = false;
	protected int fResponseCount = 0;
	protected String fServiceName;

	public NetworkDiscoveryProgress() {
		super();
	}

	public void setProgressFormat(MessageFormat progressFormat) {
		fProgressFormat = progressFormat;
	}

	public void setFailureFormat(MessageFormat failureFormat) {
		fFailureFormat = failureFormat;
	}

	public synchronized void onStart(MulticastDiscovery source) {
		fRunning = true;
		fResponseCount = 0;
		fServiceName = source.getServiceName();
		SwingUtilities.invokeLater(this);
	}

	public synchronized void onStop(MulticastDiscovery source) {
		fRunning = false;
		SwingUtilities.invokeLater(this);
	}

	public synchronized void onResponse(MulticastDiscovery source, InetAddress address, DiscoveryMessage msg) {
		fResponseCount++;
		SwingUtilities.invokeLater(this);
	}

	/**
	 * Shows the text for the current state.
	 */
	public void run() {
		MessageFormat format;
		Object[] arguments;
		synchronized (this) {
			format = fRunning ? fProgressFormat : (fResponseCount == 0 ? fFailureFormat : null);
			arguments = new Object[] {Integer.valueOf(fResponseCount), fServiceName};
		}
		setText(format != null ? format.format(arguments) : null);
	}
}

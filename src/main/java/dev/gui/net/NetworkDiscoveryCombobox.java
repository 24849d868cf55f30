package dev.gui.net;

import dev.DiscoveryListener;
import dev.DiscoveryMessage;
import dev.MulticastDiscovery;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Combo box of host names that adds the hosts found by a network discovery.
 * Each call of updateItems() runs the discovery for DISCOVERY_TIME
 * milliseconds, when discovery is enabled.
 */
public class NetworkDiscoveryCombobox extends JComboBox implements DiscoveryListener, Runnable {

	/** Time in milliseconds after which a discovery is stopped. */
	public static final int DISCOVERY_TIME = 5000;

	protected MulticastDiscovery fDiscovery;
	protected boolean fDiscoveryEnabled = false;
	protected volatile boolean fSearching = false;
	/** Hosts found by the discovery thread, not yet added to the items. */
	protected List fFoundHosts = new ArrayList();
	protected Timer fStopTimer = new Timer(DISCOVERY_TIME, this);

	public NetworkDiscoveryCombobox() {
		super();
		fStopTimer.setRepeats(false);
	}

	public void setDiscovery(MulticastDiscovery discovery) {
		if (fDiscovery != null) {
			fDiscovery.removeListener(this);
			stopDiscovery();
			fSearching = false;
		}
		fDiscovery = discovery;
		if (fDiscovery != null) fDiscovery.addListener(this);
	}

	public void setDiscoveryEnabled(boolean discoveryEnabled) {
		fDiscoveryEnabled = discoveryEnabled;
		if (!discoveryEnabled) stopDiscovery();
	}

	/**
	 * Starts a discovery, unless one is running; the hosts that respond are
	 * added to the items.
	 */
	public void updateItems() {
		if (fDiscoveryEnabled && fDiscovery != null && !fSearching) {
			fDiscovery.start();
			fStopTimer.restart();
		}
	}

	public void stopDiscovery() {
		fStopTimer.stop();
		if (fDiscovery != null) fDiscovery.stop();
	}

	/**
	 * Selects the text in the editor, so that typing replaces it.
	 */
	public void selectEditorText() {
		getEditor().selectAll();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == fStopTimer) stopDiscovery();
		else super.actionPerformed(e);
	}

	public void onStart(MulticastDiscovery source) {
		fSearching = true;
	}

	public void onStop(MulticastDiscovery source) {
		fSearching = false;
	}

	public void onResponse(MulticastDiscovery source, InetAddress address, DiscoveryMessage msg) {
		synchronized (fFoundHosts) {
			fFoundHosts.add(address.getHostName());
		}
		SwingUtilities.invokeLater(this);
	}

	/**
	 * Adds the hosts found so far that are not yet among the items.
	 */
	public void run() {
		Object[] hosts;
		synchronized (fFoundHosts) {
			hosts = fFoundHosts.toArray();
			fFoundHosts.clear();
		}
		for (int i = 0; i < hosts.length; i++) {
			boolean present = false;
			for (int j = 0; j < getItemCount() && !present; j++)
				present = hosts[i].equals(getItemAt(j));
			if (!present) addItem(hosts[i]);
		}
	}
}

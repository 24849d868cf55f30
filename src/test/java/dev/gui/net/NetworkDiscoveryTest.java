package dev.gui.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dev.MulticastDiscovery;

import java.net.InetAddress;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class NetworkDiscoveryTest {

    private static void flush() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void comboAddsEachHostOnceAndProgressShowsFailureOnlyWithoutResponses() throws Exception {
        MulticastDiscovery discovery = new MulticastDiscovery(MulticastDiscovery.FLAG_QUERY);
        discovery.setServiceName("licensing");
        InetAddress host = InetAddress.getByName("127.0.0.1");

        NetworkDiscoveryCombobox combo = new NetworkDiscoveryCombobox();
        combo.addItem("server1");
        combo.onResponse(discovery, host, null);
        combo.onResponse(discovery, host, null);
        flush();
        assertEquals(2, combo.getItemCount());
        assertEquals(host.getHostName(), combo.getItemAt(1));

        NetworkDiscoveryProgress progress = new NetworkDiscoveryProgress();
        progress.setProgressFormat(new MessageFormat("{0} found"));
        progress.setFailureFormat(new MessageFormat("No {1} server"));
        progress.onStart(discovery);
        flush();
        assertEquals("0 found", progress.getText());
        progress.onStop(discovery);
        flush();
        assertEquals("No licensing server", progress.getText());
        progress.onStart(discovery);
        progress.onResponse(discovery, host, null);
        progress.onStop(discovery);
        flush();
        assertNull(progress.getText());
    }

    @Test
    public void comboSearchesAgainAfterItsSourceIsReplacedWhileSearching() throws Exception {
        MulticastDiscovery first = new MulticastDiscovery(MulticastDiscovery.FLAG_QUERY);
        MulticastDiscovery second = new MulticastDiscovery(MulticastDiscovery.FLAG_QUERY);
        first.setNetworkInterface("lo");
        second.setNetworkInterface("lo");
        NetworkDiscoveryProgress progress = new NetworkDiscoveryProgress();
        progress.setProgressFormat(new MessageFormat("{0} found"));
        second.addListener(progress);

        NetworkDiscoveryCombobox combo = new NetworkDiscoveryCombobox();
        combo.setDiscovery(first);
        combo.setDiscoveryEnabled(true);
        combo.updateItems();
        combo.setDiscovery(second);
        combo.updateItems();
        flush();
        assertEquals("0 found", progress.getText());
        combo.stopDiscovery();
    }
}

package dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

import org.junit.Assume;
import org.junit.Test;

/**
 * A responder and a querier on this machine find each other over the
 * loopback interface; nothing is sent on any other interface.
 */
public class MulticastDiscoveryTest {

    private static final String GROUP = "239.255.77.1";
    private static final int PORT = 19731;

    /** Tells whether a multicast packet sent on the loopback interface comes back. */
    private static boolean loopbackMulticastWorks(NetworkInterface lo) {
        try {
            InetAddress group = InetAddress.getByName(GROUP);
            MulticastSocket socket = new MulticastSocket(PORT + 1);
            try {
                socket.setNetworkInterface(lo);
                socket.setSoTimeout(2000);
                socket.joinGroup(group);
                byte[] data = new byte[] {1};
                socket.send(new DatagramPacket(data, 1, group, PORT + 1));
                socket.receive(new DatagramPacket(new byte[1], 1));
                return true;
            } finally {
                socket.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static MulticastDiscovery configure(MulticastDiscovery d, String loName) {
        d.setGroup(GROUP);
        d.setPort(PORT);
        d.setNetworkInterface(loName);
        d.setServiceName("test-service");
        return d;
    }

    @Test
    public void querierFindsResponderOverLoopback() throws Exception {
        NetworkInterface lo = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
        Assume.assumeTrue(lo != null && loopbackMulticastWorks(lo));

        MulticastDiscovery responder = configure(new MulticastDiscovery(MulticastDiscovery.FLAG_RESPOND), lo.getName());
        responder.instanceId = 1;
        responder.start();
        try {
            MulticastDiscovery querier = configure(new QueryDiscovery(MulticastDiscovery.FLAG_QUERY), lo.getName());
            querier.instanceId = 2;
            InetAddress found = querier.discover(5000);
            assertTrue(String.valueOf(found), found != null && found.isLoopbackAddress());
            assertEquals(1, querier.getSeenAddresses().size());

            // a querier for another service gets no answer
            MulticastDiscovery other = configure(new QueryDiscovery(MulticastDiscovery.FLAG_QUERY), lo.getName());
            other.setServiceName("other-service");
            assertEquals(null, other.discover(1500));
        } finally {
            responder.stop();
        }

        // a stop at once after a start ends the receiver too
        responder.start();
        responder.stop();
        responder.receiveThread.join(3000);
        assertFalse(responder.receiveThread.isAlive());
    }
}

/*
 * Runs on the client's receive thread. It sizes one reusable packet from the socket's receive
 * buffer. Then, while the client is running, it sends a query if querying, waits for a packet,
 * passes it to handlePacket, and pauses between rounds. When the loop ends it stops the client and
 * then tells listeners it has stopped, which wakes a blocked discover().
 */
package dev;

import java.net.DatagramPacket;

class ReceiveLoop implements Runnable
{
    /**
     * The client instance.
     */
    final MulticastDiscovery owner;

    ReceiveLoop(MulticastDiscovery n)
    {
        owner = n;
    }

    public void run()
    {
        boolean breakNow = MulticastDiscovery.loopGuard;
        
        try
        {
            // ---------------------------------------------------------------
            // setup packets:
            // ---------------------------------------------------------------
            int size = owner.socket.getReceiveBufferSize();

            DatagramPacket packet = new DatagramPacket(new byte[size], size);

            // ---------------------------------------------------------------
            // start the operation loop:
            // ---------------------------------------------------------------
            try
            {
                // stop() clears running, interrupts this thread and closes the socket, so a
                // pending receive or sleep fails and the loop then sees running is false.
                while (owner.running)
                {
                    try
                    {
                        // A query is resent each round, so a receive timeout (soTimeout) is caught
                        // and simply leads to another query.
                        if (owner.isQuerying())
                        {
                            owner.sendMessage(owner.buildQuery());
                        }
                        // blocks until a packet arrives or the socket times out
                        owner.socket.receive(packet);

                        owner.handlePacket(packet);

                        if (owner.running && owner.isQuerying())
                        {
                            // Only querying clients pause here, which spaces repeated queries by
                            // DEFAULT_TIMEOUT (1000 ms).
                            Thread.sleep(MulticastDiscovery.DEFAULT_TIMEOUT);
                        }
                    }
                    catch (Throwable t)
                    {
                        if (breakNow)
                        {
                            break;
                        }
                    }
                }
            }
            catch (Throwable e)
            {
            }
            finally
            {
                owner.stop();
            }
        }
        catch (Exception t)
        {
            MulticastDiscovery.reportError(owner, t);
        }
        owner.notifyStopped();
    }
}

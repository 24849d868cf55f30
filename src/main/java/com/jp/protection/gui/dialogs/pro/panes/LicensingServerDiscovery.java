/*
 * Multicast discovery bound to the LicensingServerWizardPane that created it. It supplies the
 * query message sent on the network, built from the inherited service name, host name and instance
 * id plus one request property.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import dev.DiscoveryMessage;
import dev.MulticastDiscovery;

import java.net.UnknownHostException;

class LicensingServerDiscovery extends MulticastDiscovery {
  final LicensingServerWizardPane owner;
  
  /**
   * The flags go unchanged to MulticastDiscovery, and an UnknownHostException from that
   * constructor propagates to the caller.
   */
  LicensingServerDiscovery(final LicensingServerWizardPane pane,
      final int flags) throws UnknownHostException {
    super(flags);
    this.owner = pane;
  }
  
  @Override
  protected DiscoveryMessage buildQuery() {
    // The byte argument is passed straight to DiscoveryMessage, which decides what it means.
    final DiscoveryMessage qry = new DiscoveryMessage(
        this.serviceName, this.hostName, this.instanceId, (byte)0);
    // The single property maps key requestHeaders[0], "request", to value requestHeaders[1],
    // "address".
    qry.getProperties().put(requestHeaders[0],
        requestHeaders[1]);
    return qry;
  }
  
  /**
   * Masks each character with a five-value key.
   */
  private static String decode(final String text) {
    // toCharArray returns a new array, so masking in place leaves the argument untouched. The key
    // cycles with the index modulo 5; for example, index 6 gives 6 % 5 = 1, so that character uses
    // key 28.
    final char[] chars = text.toCharArray();
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 57;
          break;
        case 1:
          key = 28;
          break;
        case 2:
          key = 92;
          break;
        case 3:
          key = 39;
          break;
        default:
          key = 35;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
  
  /**
   * Set once in the static block below: index 0 holds the property key and index 1 holds its
   * value.
   */
  private static final String[] requestHeaders;
  
  static {
    final String[] values = new String[2];
    values[0] = "request";
    values[1] = "address";
    requestHeaders = values;
  }
}

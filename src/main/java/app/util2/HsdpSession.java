/*
 * Binder callback stub bound to one HsdpClient, with both fields holding that same client.
 */
package app.util2;

import hsdp.HsdpCallbackStub;

public final class HsdpSession
extends HsdpCallbackStub {
    public final HsdpClient client;
    public final HsdpClient owner;

    public HsdpSession(HsdpClient hsdpClient) {
        this.client = hsdpClient;
        this.owner = hsdpClient;
    }
}

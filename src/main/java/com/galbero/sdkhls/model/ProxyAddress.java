package com.galbero.sdkhls.model;

/**
 * A proxy host and port as BradburyPlayer.getSystemProxy reads them; host may be null and port -1
 * when none is set.
 */
public class ProxyAddress {
    public final String address;
    public final int port;

    public ProxyAddress(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public String toString() {
        return address + ":" + port;
    }
}

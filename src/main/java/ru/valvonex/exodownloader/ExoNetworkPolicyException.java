package ru.valvonex.exodownloader;

import java.io.IOException;

/**
 * A download stopped because the network in use is not allowed for downloads (e.g. wifi only).
 */
public class ExoNetworkPolicyException extends IOException {
    public ExoNetworkPolicyException() {
        super("network not allowed for downloads");
    }
}

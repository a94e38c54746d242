/*
 * IOException for a local connection attempt that could not be set up for a device; the message
 * names the device and the cause is optional.
 */
package com.galbero.tv.base.smarttv.connection;

import java.io.IOException;

public class TryToConnectException extends IOException {

    public TryToConnectException(String device) {
        this(device, null);
    }

    public TryToConnectException(String device, Throwable cause) {
        super("Unable to connect device=" + device, cause);
    }

}

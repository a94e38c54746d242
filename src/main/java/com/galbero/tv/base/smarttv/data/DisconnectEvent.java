/*
 * Builds a disconnect event named "stv:disconnect" with an empty header and an empty body.
 */
package com.galbero.tv.base.smarttv.data;

public class DisconnectEvent extends Event<DisconnectEvent.DisconnectEventBody> {

    public DisconnectEvent() {
        super("stv:disconnect", new Header(), new DisconnectEventBody());
    }

    static class DisconnectEventBody {

    }
}

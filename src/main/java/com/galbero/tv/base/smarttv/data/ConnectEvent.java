/*
 * Models the "connect" event. The public no-arg constructor is for Gson, which fills the fields
 * from JSON. Code that builds the event goes through ConnectEventBuilder, which sets the name
 * "connect" and requires a header.
 */
package com.galbero.tv.base.smarttv.data;

public class ConnectEvent extends Event<Void> {

    public ConnectEvent() {
    }

    private ConnectEvent(Header header) {
        super("connect", header, null);
    }

    public static class ConnectEventBuilder {

        private Header header;

        /**
         * @throws IllegalArgumentException if params is invalid.
         */
        public ConnectEvent build() {
            final Header header = this.header;
            // A missing header is rejected here, before the event is created.
            if (header == null) {
                throw new IllegalArgumentException("Header should not be null");
            }
            return new ConnectEvent(header);
        }

        public ConnectEventBuilder setHeader(Header header) {
            this.header = header;
            return this;
        }
    }
}

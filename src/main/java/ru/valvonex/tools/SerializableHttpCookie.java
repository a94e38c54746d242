package ru.valvonex.tools;

import java.io.Serializable;
import java.net.HttpCookie;

public class SerializableHttpCookie implements Serializable {
    /**
     * Both cookie fields are transient, so default serialization writes neither.
     */
    private final transient HttpCookie cookie;
    private transient HttpCookie deserializedCookie;

    public SerializableHttpCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public HttpCookie getCookie() {
        // Prefers the deserialized cookie when present, else the constructor's one.
        HttpCookie bestCookie = cookie;
        if (deserializedCookie != null) {
            bestCookie = deserializedCookie;
        }
        return bestCookie;
    }
}

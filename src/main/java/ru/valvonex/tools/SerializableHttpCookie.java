/*
 * Wraps a java.net.HttpCookie so it can pass through Java serialization by writing its attributes
 * by hand and building a new cookie from them when read back. A wrapper made by the constructor
 * answers getCookie with the cookie it was given. A deserialized wrapper answers with the rebuilt
 * one, because its constructor never runs and the final field stays null.
 */
package ru.valvonex.tools;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

public class SerializableHttpCookie implements Serializable {
    /**
     * Both cookie fields are transient, so default serialization writes neither; writeObject
     * writes the cookie's attributes and readObject rebuilds it into deserializedCookie.
     */
    private final transient HttpCookie cookie;
    private transient HttpCookie deserializedCookie;

    public SerializableHttpCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Prefers the rebuilt cookie when one exists, so callers get a cookie from either a
     * constructed or a deserialized wrapper.
     */
    public HttpCookie getCookie() {
        HttpCookie bestCookie = cookie;
        if (deserializedCookie != null) {
            bestCookie = deserializedCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        final HttpCookie httpCookie = getCookie();
        // The fields go out in a fixed order, and readObject must read back the same sequence and
        // types. Changing one side without the other corrupts every later field.
        out.writeObject(httpCookie.getName());
        out.writeObject(httpCookie.getValue());
        out.writeObject(httpCookie.getComment());
        out.writeObject(httpCookie.getCommentURL());
        out.writeObject(httpCookie.getDomain());
        out.writeLong(httpCookie.getMaxAge());
        out.writeObject(httpCookie.getPath());
        out.writeObject(httpCookie.getPortlist());
        out.writeInt(httpCookie.getVersion());
        out.writeBoolean(httpCookie.getSecure());
        out.writeBoolean(httpCookie.getDiscard());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Java evaluates arguments left to right, so the first read is the name and the second the
        // value. The HttpCookie constructor rejects an invalid name with IllegalArgumentException.
        deserializedCookie = new HttpCookie((String) in.readObject(), (String) in.readObject());
        deserializedCookie.setComment((String) in.readObject());
        deserializedCookie.setCommentURL((String) in.readObject());
        deserializedCookie.setDomain((String) in.readObject());
        deserializedCookie.setMaxAge(in.readLong());
        deserializedCookie.setPath((String) in.readObject());
        deserializedCookie.setPortlist((String) in.readObject());
        deserializedCookie.setVersion(in.readInt());
        deserializedCookie.setSecure(in.readBoolean());
        deserializedCookie.setDiscard(in.readBoolean());
    }
}

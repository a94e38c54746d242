/*
 * Common envelope for event messages. Gson maps the "event", "header" and "body" JSON keys onto
 * the three fields. Subclasses fix the body type B and pass their event name through the protected
 * constructor.
 */
package com.galbero.tv.base.smarttv.data;

import com.google.gson.annotations.SerializedName;

public abstract class Event<B> {

    @SerializedName("event")
    private String event;
    @SerializedName("header")
    private Header header;
    @SerializedName("body")
    private B body;

    /**
     * Gson uses this when it creates an event from JSON and then sets the fields reflectively.
     */
    public Event() {
    }

    protected Event(String event, Header header, B body) {
        this.event = event;
        this.header = header;
        this.body = body;
    }

    public B getBody() {
        return body;
    }

    public String getEvent() {
        return event;
    }

    public Header getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return "Event{" +
                "mEvent='" + event + '\'' +
                ", mHeader=" + header +
                ", mBody=" + body +
                '}';
    }
}

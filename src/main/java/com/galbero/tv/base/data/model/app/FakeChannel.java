/*
 * A ChannelItem subtype that adds no state or behavior of its own.
 */
package com.galbero.tv.base.data.model.app;

public class FakeChannel extends ChannelItem {

    public FakeChannel() {
    }
}

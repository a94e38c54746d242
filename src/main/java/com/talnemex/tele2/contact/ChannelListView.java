/*
 * View contract for a list of channel items that can be added, removed, read back and checked for
 * emptiness, and that can also show a loading state or a message.
 */
package com.talnemex.tele2.contact;

import com.galbero.tv.base.data.model.app.ChannelItem;

import app.presenter.PresenterView;

import java.util.List;

public interface ChannelListView extends PresenterView {

    void addChannel(ChannelItem channel);

    List<ChannelItem> getChannels();

    void removeChannel(ChannelItem channel);

    boolean isEmpty();

    void showLoading();

    void showChannelsMessage(String message, boolean addToAdapter, boolean isDownloaded);
}

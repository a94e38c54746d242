/*
 * Contract for a playlist screen that keeps one selected wrapped channel and shows channel
 * details, a title and a single EPG item. It extends Presenter rather than PresenterView.
 */
package com.talnemex.tele2.contact;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.talnemex.tele2.models.app.ChannelWrapper;

import app.presenter.Presenter;

public interface ChannelPlaylistView extends Presenter {

    void showSelectedChannel(ChannelWrapper channel);

    ChannelWrapper getSelectedChannel();

    void showChannelDetails(String from, ChannelItem channelItem);

    void showEpgItem(EpgItem epgItem);

    void showChannelTitle(String title);
}

/*
 * Player presenter contract combining Presenter and PlayerCallbacks: playback control, position,
 * reload and reset, showing channels, smart TV items and indents, and running behavior commands.
 * isPlaying returns a boxed Boolean, so callers must allow for null before unboxing.
 */
package com.galbero.tv.base.ui.activity.player;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;

import app.presenter.Presenter;
import app.vod.control.PlayerCallbacks;

public interface PlayerView extends Presenter, PlayerCallbacks {
    void executeCommand(PlayerBehaviorCommand command);

    Boolean isPlaying();

    void close();

    void showLoading();

    void reset();

    void onFavoriteClicked();

    void setPosition(int position);

    int getCurrentPosition();


    void showIndent(Indent indent);

    void reload();


    void start();

    void stop();

    void togglePause();


    void showInfo();

    void showChannel(ChannelItem channelItem);


    void showSmartTvItem(SmartTvItemInfo
                                 smartTvItemInfo);
}

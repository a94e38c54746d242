/*
 * Declares what a video-on-demand detail screen asks of its presenter: playing the current item, a
 * chosen episode or the trailer, sharing, toggling the favorite, downloading and purchasing. It
 * extends Presenter, so implementers also follow that lifecycle, and getVodItem exposes the loaded
 * item.
 */
package com.galbero.tv.starttv.activity.videodetail;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartVodItem;

import app.start.command.OpenPlayerCommand;
import app.presenter.Presenter;

import java.util.List;

public interface VodDetailContract extends Presenter {

    void onCommandWithIndent(OpenPlayerCommand paramOpenPlayerCommand, Indent paramIndent);

    void playTrailer();

    void shareVod();

    boolean canDownload();

    void purchase(Command paramCommand);

    void showServiceChoice(List<ServiceItem> paramList, Command paramCommand);

    StartVodItem getVodItem();

    void playEpisode(StartEpisode paramStartEpisode, int paramInt);

    boolean isFavorite();

    void toggleFavorite();

    void playCurrent();

    void download();
}

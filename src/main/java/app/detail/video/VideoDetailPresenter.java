/*
 * Declares what the detail fragment asks of its presenter beyond the base Presenter lifecycle:
 * purchase and command handling, episode playback, the favorite state read by the options menu,
 * sharing and downloading. Results come back through the fragment's VodView methods.
 */
package app.detail.video;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.command.Command;

import app.obverix.command.OpenPlayerCommand;
import app.presenter.Presenter;

public interface VideoDetailPresenter extends Presenter {

    void requestPurchase(OpenPlayerCommand openPlayerCommand);

    void purchaseInfo(ObverixVodItemInfo vodItemInfo, Indent indent);

    void sendCommand(Command command);

    void purchaseWithIndent(OpenPlayerCommand openPlayerCommand, Indent indent);

    void playEpisode(ObverixEpisode episode);

    boolean isFavorite();

    ObverixVodItem getVodItem();

    void share();

    void download();

    void toggleFavorite();
}

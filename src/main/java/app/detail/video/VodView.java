/*
 * The screen contract that VodPresenter drives: it receives the loaded item and its metadata,
 * seasons, service and indent states, dialogs, player and download commands, recommended channels
 * and share text.
 */
package app.detail.video;

import com.galbero.tv.obverix.data.model.ObverixSerialSeason;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.command.Command;

import app.obverix.command.OpenPlayerCommand;
import app.presenter.PresenterView;
import app.ui.fragments.ScreenView;

import java.util.List;

public interface VodView extends PresenterView, ScreenView {
    void showSeason(ObverixSerialSeason season, ApiImage overlay);

    void updateCountries(ObverixVodItem vodItem);

    void updateAgeCategories(ObverixVodItem vodItem);

    void updateGenres(ObverixVodItem vodItem);

    void showVodItem(ObverixVodItem vodItem);

    /**
     * Called for free episodes, or when the indent status is on or pending off.
     */
    void playCommand(OpenPlayerCommand command);

    void showNoService();

    void showServiceOff();

    void showProcessingDialog(String errorMessage, String connectButtonTitle, int id);

    void showServiceStatus();

    void showAlertStatus(String alertStatusDialogTitle, int id);

    void showSuspended(Command command, Indent indent);

    /**
     * VodPresenter always passes false, together with the play or download command that was
     * blocked, or EmptyCommand from toggleFavorite.
     */
    void showAuthorization(boolean authorized, Command command);

    void showDownloadDialog(final DownloadItemInfo info);

    void showOfflineError();

    void showLoading();

    void hideProgress();

    /**
     * Used when the indent is off or absent and a service list exists; the presenter's current
     * vodItem is passed along.
     */
    void sendToServices(Command command, List<ServiceItem> serviceItems, ObverixVodItem vodItem);

    void loadVod();

    void showSoonDate(String dateSoon);

    void showRecommendedChannels(List<ChannelItem> channels);

    /**
     * The presenter passes the full share text (description, space, URL) as the first argument and
     * the bare description as the second.
     */
    void shareVod(String title, String description);
}

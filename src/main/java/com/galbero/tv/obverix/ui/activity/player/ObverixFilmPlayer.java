/*
 * Supplies the film-specific parts of the playback behaviour that ObverixPlayerSelector builds for
 * "obverix_film" items: the play URL, a resume-position record, the hint layout and a load of
 * recommended films. Most getters read the current ObverixVodItem through getVodItem() and return
 * null while it is absent, so nothing can be played or saved until the item is known. When
 * onPrepared fires, a film fetch runs through the view. RecommendedSubscriber then pushes the
 * result, or a null list on failure, into serviceView and clears its loading state either way.
 */
package com.galbero.tv.obverix.ui.activity.player;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.NextChannelDimens;

import f.d.a.m.player.LivePlayerPresenter;
import app.tv.modules.obverix.ObverixDimens;
import app.obverix.provider.ObverixDataSource;
import app.obverix.helpers.ObverixAnalytics;
import app.di.AppContainer;
import io.reactivex.Observable;

import java.util.List;

/**
 * Playback behaviour for Obverix films. It builds the play URL, the resume-position record and
 * the hint layout, and it loads recommended films once playback is prepared.
 */
public class ObverixFilmPlayer extends ObverixVodPlayerPresenter {

    private static final String logTag = BradburyLogger.makeLogTag(ObverixFilmPlayer.class);
    /**
     * Looked up once per instance from the app registry; loadRecommendedItems is its only user
     * here.
     */
    private final ObverixDataSource vodService = AppContainer.getRegistry().get(ObverixDataSource.class);

    ObverixFilmPlayer(LivePlayerPresenter presenter, LivePlayerContract.Item item) {
        super(presenter, item);

        AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    @Override
    protected String getContentId() {
        ObverixVodItem vodItem = getVodItem();
        // The numeric id becomes the content id, e.g. id 42 gives "42"; the result is null until
        // the item is known.
        return vodItem == null ? null : String.valueOf(vodItem.getId());
    }

    @Override
    public void showControls() {
        // Showing controls closes the service view rather than opening anything.
        serviceView.close();
    }

    @Override
    public SavedVodPositionHolder getSavedPosition() {
        ObverixVodItemInfo itemInfo = getItemInfo();
        ObverixVodItem vodItem = getVodItem();
        Indent indent = getIndent();

        // Both the item and the indent are needed, because the indent supplies the indent and
        // service ids of the record.
        if (vodItem == null || indent == null) {
            return null;
        }

        String image = vodItem.getFrame();
        // A film without a frame image yields null instead of a record with no picture.
        if (TextUtils.isEmpty(image)) {
            return null;
        }

        // The fixed size query from SavedVodPositionHolder is appended directly to the frame URL
        // string.
        image += SavedVodPositionHolder.IMAGE_SIZE_QUERY_STRING;

        // The content id comes from the item info's vodId, not from the loaded item, and the type
        // and provider are fixed to "film" and "obverix".
        return new SavedVodPositionHolder.Builder()
                .setContentId(String.valueOf(itemInfo.vodId))
                .setType("film")
                .setProvider("obverix")
                .setContentTitle(vodItem.getTitle())
                .setImageUrl(image)
                .setIndentId(indent.getId())
                .setServiceId(indent.getServiceId())
                .build();
    }

    @Override
    public String getUrl() {
        ObverixVodItem item = getVodItem();
        if (item != null) {
            return item.getPlayUrl() + "?id=" + item.getId();
        } else {
            return null;
        }
    }

    @Override
    public void bindContext(Context context) {
        ObverixAnalytics.trackPlayerActiveTime(context);
    }

    @Override
    public void showLoading() {
        // The loading state is shown as a hint built from the current playback parameters.
        serviceView.showHintInfo(getPlaybackParams());
    }

    @Override
    public LiveHintInfo getPlaybackParams() {
        LiveHintInfo.Builder builder = new LiveHintInfo.Builder();
        builder.setDismissed(true);
        builder.setRecommendedType(LiveCommonHintView.RecommendedType.FILM);

        // The next-channel panel is sized to zero_margin in width, height and margin, with offset
        // 8 as given.
        NextChannelDimens.Builder nextChannelBuilder = new NextChannelDimens.Builder();
        nextChannelBuilder.width(ObverixDimens.zero_margin);
        nextChannelBuilder.height(ObverixDimens.zero_margin);
        nextChannelBuilder.margin(ObverixDimens.zero_margin);
        nextChannelBuilder.offset(8);
        builder.setNextChannelSize(nextChannelBuilder.build());

        // Hint visibility follows buffering, so each call reflects the state at that moment.
        builder.setHintShown(isBuffering());
        builder.setFullscreen(isHintFullscreen());
        return builder.build();
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected boolean isPlaybackSaved() {
        // Films report false here while tracking stays enabled.
        return false;
    }

    @Override
    public void onPrepared() {
        // Recommendations are requested from onPrepared, once playback is ready, and the result is
        // delivered to RecommendedSubscriber.
        view.executeObservable(loadRecommendedItems(), new RecommendedSubscriber());
    }

    private Observable<List<ObverixVodItem>> loadRecommendedItems() {
        // defer postpones the getVodItems call until subscription, whereas Observable.just alone
        // would run it while the observable is being built. The arguments 1, 5 and null are passed
        // as they stand.
        return Observable.defer(
                () -> Observable.just(vodService.getVodItems(1, 5, null)));
    }

    private final class RecommendedSubscriber extends LoggingObserver<List<ObverixVodItem>> {

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the panel gets a null list, which showRecommendedFilms treats like an
            // empty one, and loading is cleared so the indicator does not stay on.
            serviceView.showRecommendedFilms(null);
            serviceView.setLoading(false);
            BradburyLogger.logError(logTag, "Error loading recommended live channels" + e.toString());
        }

        @Override
        public void onNext(List<ObverixVodItem> items) {
            // Loading is cleared before the list is shown, matching the error path.
            serviceView.setLoading(false);
            serviceView.showRecommendedFilms(items);
        }
    }
}

/*
 * Adapts the shared playback flow to the SDK player. It builds the request context from a session
 * given at construction. Each time the video descriptor changes, it rebuilds the localization,
 * quality and subtitle lists kept in four fields, which findCurrentLocalization,
 * findCurrentQuality and trySelectQuality read against contentSettings. Advertising contexts and
 * databases come from the default SQLite storage, no IMA controller is created, isOnline reports
 * false, and session updates are ignored.
 */
package ru.valvonex.sdk.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.auth.UserControllerImpl;
import ru.valvonex.mapi.light.RpcContextFactory;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Lang;
import ru.valvonex.models.content.LocalizationType;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.models.user.User;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.flow.BasePlaybackFlowController;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.OnAdvErrorListener;
import ru.valvonex.sdk.player.tools.IviPlayerQualityConverter;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;

class IviPlayerPlaybackFlowController extends BasePlaybackFlowController<VideoOutputData> {
    /**
     * Descriptor localizations keyed by localization id, with -1 for one that has no localization
     * type. The field is null when no localization has a usable quality.
     */
    private Map<Integer, DescriptorLocalization> descriptorLocalizations;

    /**
     * Player localizations in descriptor order, one per descriptor localization with at least one
     * converted quality. The field is null instead of empty.
     */
    private IviPlayerLocalization[] localizations;
    /**
     * Subtitles of the current localization keyed by their localization id, with timedTexts
     * holding the matching player objects in array order. Both are null when there are none.
     */
    private Map<Integer, Subtitle> subtitles;
    private IviPlayerTimedText[] timedTexts;
    private final String userSession;

    IviPlayerPlaybackFlowController(boolean isTrailerMode, final String userSession, Context context,
                                    RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                    RemoteDeviceController remoteDeviceController,
                                    int defaultLocalizationId, VideoCacheProvider videoCacheProvider) {
        // The user provider handed to the parent returns user id 0.
        super(isTrailerMode, context, remotePlayerAdapterProvider, remoteDeviceController, new ICurrentUserProvider() {
            @Override
            public int getCurrentUserId() {
                return 0;
            }
        }, defaultLocalizationId, videoCacheProvider,null);
        this.userSession = userSession;
        // These assignments run after the super constructor, so they clear anything set during it.
        descriptorLocalizations = null;
        localizations = null;
        subtitles = null;
        timedTexts = null;
        Assert.assertFalseWithMessage("user session must be not empty", TextUtils.isEmpty(userSession));
    }

    /**
     * Uses the constructor session, falling back to the user's active session (or "" with no
     * user). The context is built from the inherited ids, the user id (0 without a user) and the
     * current video id, or additionalDataId when no video is set.
     */
    private RpcContext buildRpcContext() {
        User user = UserControllerImpl.getInstance().getUser();
        final String session;
        if (TextUtils.isEmpty(userSession)) {
            session = user == null ? "" : user.getActiveSession();
        } else {
            session = userSession;
        }
        Assert.assertFalseWithMessage("user session must be not empty", TextUtils.isEmpty(session));
        return RpcContextFactory.createContext(
                primaryId, tertiaryId, quaternaryId, user == null ? 0 : user.userId, session,
                currentVideo != null ? currentVideo.getId() : additionalDataId
        );
    }

    private void updateLocalizations(VideoDescriptor videoDescriptor) {
        if (videoDescriptor == null) {
            descriptorLocalizations = null;
            localizations = null;
            subtitles = null;
            timedTexts = null;
            return;
        }
        // Subtitles come only from the localization selected in contentSettings, while the list
        // below covers all descriptor localizations.
        final DescriptorLocalization subtitleLoc = videoDescriptor.getLocalization(contentSettings.getLocalizationId());
        if (subtitleLoc == null || ArrayUtils.isEmptyArray(subtitleLoc.subtitles)) {
            subtitles = null;
            timedTexts = null;
        } else {
            subtitles = new HashMap<>();
            timedTexts = new IviPlayerTimedText[subtitleLoc.subtitles.length];
            final SparseArray<IviPlayerTimedText> subtitleMap = new SparseArray<>(timedTexts.length);
            // The name is the language name when a language is set, otherwise the type title. If
            // two subtitles share a localization id, the map keeps the later one while timedTexts
            // keeps both.
            for (int i = 0; i < timedTexts.length; i++) {
                final LocalizationType subtitleType = subtitleLoc.subtitles[i].subtitleType;
                final Lang subtitleLang = subtitleType.lang;
                subtitles.put(subtitleType.localizationId, subtitleLoc.subtitles[i]);
                timedTexts[i] = new IviPlayerTimedText(subtitleType.localizationId, subtitleLang != null ? subtitleLang.name : subtitleType.title, subtitleType.title, subtitleType.description);
                subtitleMap.put(subtitleLoc.subtitles[i].id, timedTexts[i]);
            }
        }

        final Collection<IviPlayerLocalization> iviPlayerLocalizations = new ArrayList<>();

        descriptorLocalizations = null;
        if (!ArrayUtils.isEmptyArray(videoDescriptor.localizations)) {
            for (DescriptorLocalization locale : videoDescriptor.localizations) {
                final List<IviPlayerQuality> qualities = IviPlayerQualityConverter.getPlayerQualities(locale.qualities);

                // Localizations whose qualities convert to no player quality are skipped, so they
                // are neither listed nor selectable.
                if (CollectionUtils.isEmpty(qualities)) continue;

                if (descriptorLocalizations == null) descriptorLocalizations = new HashMap<>();

                IviPlayerLocalization plocale;

                if (locale.localizationType != null) {
                    LocalizationType localeType = locale.localizationType;
                    descriptorLocalizations.put(localeType.localizationId, locale);
                    plocale = new IviPlayerLocalization(localeType.localizationId, localeType.lang != null ? localeType.lang.name : null, localeType.lang != null ? localeType.lang.title : null, qualities.toArray(new IviPlayerQuality[qualities.size()]), null);
                } else {
                    descriptorLocalizations.put(-1, locale);
                    plocale = new IviPlayerLocalization(-1, null, locale.qualities[0].title, qualities.toArray(new IviPlayerQuality[qualities.size()]), null);
                }
                iviPlayerLocalizations.add(plocale);
            }
        }
        // An empty result is stored as null rather than as a zero-length array.
        if (!iviPlayerLocalizations.isEmpty()) {
            localizations = iviPlayerLocalizations.toArray(new IviPlayerLocalization[iviPlayerLocalizations.size()]);
        } else {
            localizations = null;
        }
    }

    public void setAdvErrorListener(OnAdvErrorListener l) {

    }

    @Override
    protected void onDescriptorChanged(VideoDescriptor descriptor) {
        // The parent handles the descriptor first, then the localization data is rebuilt from it.
        // A null descriptor clears all four fields.
        super.onDescriptorChanged(descriptor);
        updateLocalizations(descriptor);
    }

    @Override
    protected RpcAdvContextFactory createAdvContextFactory() {
        return new IviPlayerRpcAdvContextFactory();
    }

    @Override
    protected IAdvDatabase.Factory createAdvFactory() {
        return new IviPlayerDatabaseFactory();
    }

    @Override
    protected RpcContext createRpcContext(boolean isTrailerMode) {
        return buildRpcContext();
    }

    @Override
    protected boolean isOnline() {
        return false;
    }

    @Override
    protected void onSessionUpdated(RpcContext context) {

    }

    @Override
    protected ImaController createImaController(Context context) {
        return null;
    }

    /**
     * Returns the localization whose id matches contentSettings, the first one when none matches,
     * or null when there are none. Example: ids [-1, 5] with setting 7 give the -1 entry.
     */
    IviPlayerLocalization findCurrentLocalization() {
        if (!ArrayUtils.isEmptyArray(localizations)) {
            final int currLocaleId = contentSettings.getLocalizationId();
            for (IviPlayerLocalization localization : localizations) {
                if (currLocaleId == localization.id) return localization;
            }
            return localizations[0];
        } else {
            return null;
        }
    }

    /**
     * In offline playback, the first quality of the current localization is returned when there is
     * one. Otherwise, including every online case, the quality is looked up by the name saved in
     * contentSettings.
     */
    IviPlayerQuality findCurrentQuality() {
        if (isOfflinePlayback()) {
            final IviPlayerLocalization localization = findCurrentLocalization();
            if (localization != null && !ArrayUtils.isEmptyArray(localization.qualities)) {
                return localization.qualities[0];
            }
        }
        return IviPlayerQualityConverter.findPlayerQualityByName(contentSettings.getSelectedQualityName());
    }

    /**
     * Searches only the current localization for a quality whose qualityKey equals the converted
     * ContentQuality's suffix, ignoring case, and switches to it. Returns false without changing
     * anything when the localization, its qualities or the conversion is missing, or when no key
     * matches.
     */
    boolean trySelectQuality(IviPlayerQuality quality) {
        final int currLocaleId = contentSettings.getLocalizationId();
        final DescriptorLocalization locale = descriptorLocalizations != null ? descriptorLocalizations.get(currLocaleId) : null;

        if (locale == null) {
            return false;
        }

        final Quality[] qualities = locale.qualities;
        if (ArrayUtils.isEmptyArray(qualities)) {
            return false;
        }
        final ContentQuality contentQuality = IviPlayerQualityConverter.convertToContentQuality(quality);

        if (contentQuality == null) {
            return false;
        }

        for (Quality q : qualities) {
            // Null entries and entries without a key are skipped; the first match wins.
            final String qQualityKey = q != null ? q.qualityKey : null;
            if (qQualityKey != null && qQualityKey.equalsIgnoreCase(contentQuality.getSuffix())) {
                changeQuality(q);
                return true;
            }
        }
        return false;
    }

    /**
     * Advertising contexts use the default SQLite database and an empty string as the last
     * argument.
     */
    private static class IviPlayerRpcAdvContextFactory implements RpcAdvContextFactory {
        @Override
        public RpcAdvContext create(RpcContext rpcContext, int adsVersion) {
            return RpcContextFactory.createAdvContext(rpcContext, adsVersion, DatabaseStorageSqliteImpl.getDefaultInstance(), "");
        }
    }

    private static class IviPlayerDatabaseFactory implements IAdvDatabase.Factory {
        @Override
        public IAdvDatabase create() {
            return DatabaseStorageSqliteImpl.getDefaultInstance();
        }
    }
}

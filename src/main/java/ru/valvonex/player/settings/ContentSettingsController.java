/*
 * Tracks the viewer's current localization, subtitle and quality choices, restores them from
 * preferences at construction, and uses them to pick one playable media file from a video
 * descriptor. Every selection runs through selectContentSource. It resolves a localization and
 * subtitle, narrows the qualities with a cached MediaFilter and the forced player format, settles
 * on a quality key or a grouped ContentQuality, and wraps the first file of that quality in a
 * ContentSource. Quality choices arrive through applyQuality, which writes the ordinal index at
 * once but defers the key string until commitQuality. Registered listeners hear about quality
 * changes and about localization or subtitle changes.
 */
package ru.valvonex.player.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.valvonex.logging.L;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.R;
import ru.valvonex.player.adapter.MediaAdapterProvider;
import ru.valvonex.player.adapter.MediaAdapterRegistry;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.adapter.factory.PlayerCapabilitiesChecker;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.NetworkUtils;

public class ContentSettingsController {

    /**
     * getDefaultQuality picks one of these two: the high one on Wi-Fi or Ethernet, the low one on
     * any other network.
     */
    private static final ContentQuality highQualityDefault = ContentQuality.SUPER_HIGH;
    private static final ContentQuality lowQualityDefault = ContentQuality.LOW;

    /**
     * Holds a ContentQuality ordinal written by setQuality and read by getSavedQuality.
     * PREF_CURRENT_QUALITY holds the quality key string instead, and only commitQuality writes it.
     */
    private static final String PREF_CURRENT_QUALITY_INDEX = "preference_current_quality_index";
    private static final String PREF_CURRENT_QUALITY = "preference_current_quality";
    private static final String PREF_CURRENT_LOCALIZATION = "preference_current_localization";
    private static final String PREF_CURRENT_SUBTITLES = "preference_current_subtitles";

    static {
        new SparseIntArray() {
            {
                put(ContentQuality.AUTO.ordinal(), R.string.quality_auto);
                put(ContentQuality.ULTRA_HD_4K.ordinal(), R.string.quality_ultra_hd_4k);
                put(ContentQuality.ULTRA_HD_4K_HDR.ordinal(), R.string.quality_ultra_hd_4k_hdr);
                put(ContentQuality.ULTRA_HD_4K_10_PLUS.ordinal(), R.string.quality_ultra_hd_4k_hdr10);
                put(ContentQuality.ULTRA_HD_4K_DV.ordinal(), R.string.quality_ultra_hd_4k_dv);
                put(ContentQuality.HD_1080.ordinal(), R.string.quality_hd_1080);
                put(ContentQuality.HD_720.ordinal(), R.string.quality_hd_720);
                put(ContentQuality.SUPER_HIGH.ordinal(), R.string.quality_super_high);
                put(ContentQuality.HIGH.ordinal(), R.string.quality_high);
                put(ContentQuality.LOW.ordinal(), R.string.quality_low);
            }
        };
    }

    // current quality id, restored from preferences
    private String qualityId;
    // true if the current quality has to be saved to preferences on commit
    private boolean qualityPendingSave = false;
    // current localization id, restored from preferences
    private int localizationId;
    /**
     * Set to true only when a forced subtitle is applied. While it is true, a localization change
     * re-applies the saved subtitle id and resets this flag to false.
     */
    private boolean subtitlesSelected;
    // current subtitles id, restored from preferences
    private int subtitlesId;

    /**
     * Cleared by applyQuality and set again by commitQuality. Between those calls,
     * selectSavedContentSource requests committedQuality instead of an automatic pick.
     */
    private boolean autoQuality = true;
    private String committedQuality;

    /**
     * Keyed by the settings together with the forced player class name, so changing
     * MediaAdapterRegistry.forcedPlayerClass builds a new filter rather than reusing an old one.
     * Reads and writes happen while holding the lock on mediaAdapterProvider.
     */
    private final Map<Pair<PlayerSettings, String>, MediaFilter> filterCache = new HashMap<>();
    private final MediaAdapterProvider mediaAdapterProvider;
    private final Context context;
    private final PlayerCapabilitiesChecker capabilitiesChecker;
    private final RemotePlayerAdapterProvider remoteAdapterProvider;
    private final RemoteDeviceController remoteDeviceController;

    private final Set<OnSettingsChangeListener> listeners = Collections.synchronizedSet(new HashSet<OnSettingsChangeListener>());
    /**
     * Holds the quality key of the last selection when a file was found, or an empty string when
     * applyQuality could not map any file to a ContentQuality.
     */
    private String selectedQualityName;

    /**
     * Each restored id is -1 (or null for the quality key) when the preference is absent or cannot
     * be read.
     */
    public ContentSettingsController(MediaAdapterProvider mediaAdapterProvider,
                                     PlayerCapabilitiesChecker capabilitiesChecker,
                                     RemotePlayerAdapterProvider remoteAdapterProvider,
                                     RemoteDeviceController remoteDeviceController,
                                     Context context) {
        new HashMap<>();
        Assert.assertNotNullWithMessage("mediaAdapterProvider == null : 4028818A54528A4B0154528CDF0C0008", mediaAdapterProvider);
        this.mediaAdapterProvider = mediaAdapterProvider;
        this.capabilitiesChecker = capabilitiesChecker;
        this.remoteAdapterProvider = remoteAdapterProvider;
        this.remoteDeviceController = remoteDeviceController;
        localizationId = getIntPreference(PREF_CURRENT_LOCALIZATION);
        subtitlesId = getIntPreference(PREF_CURRENT_SUBTITLES);
        qualityId = getStringPreference(PREF_CURRENT_QUALITY);
        this.context = context;
    }

    /**
     * When this is true and cachedQuality is non-null, chooseQuality returns cachedQuality instead
     * of the saved or network-based default.
     */
    private boolean useCachedQuality = true;

    /**
     * These static fields are shared by every instance. When the flag is on and both strings are
     * non-empty, selectContentSource returns a file built from them, with no subtitle or
     * localization, and leaves all selection state untouched.
     */
    public static boolean overrideEnabled = false;
    public static String overrideUrl = null;
    public static String overrideId = null;

    private ContentQuality cachedQuality = null;

    /**
     * The outcome of a selection. The file must be non-null; subtitle and localization are null on
     * the override path.
     */
    public static final class ContentSource {
        public final MediaFile file;
        public final Subtitle subtitle;
        public final DescriptorLocalization localization;

        private ContentSource(MediaFile file, Subtitle subtitle, DescriptorLocalization localization) {
            Assert.assertNotNullWithMessage("mediaFile == null : 4028818A54528A4B0154528CBF3D0007", file);
            this.file = file;
            this.subtitle = subtitle;
            this.localization = localization;
        }
    }

    /**
     * onLocalizationChanged also fires when only the subtitle id changes.
     */
    public interface OnSettingsChangeListener {
        void onQualityChanged();

        void onLocalizationChanged();
    }

    /**
     * Does nothing when the id is unchanged. Subtitles are re-applied before listeners are
     * notified, so listeners see a consistent subtitle id.
     */
    private void setLocalizationId(final int localizationId, final boolean saveToPrefs) {
        if (this.localizationId != localizationId) {
            this.localizationId = localizationId;
            L.logDebug("Current localization id: ", this.localizationId);
            if (subtitlesSelected) {
                applySubtitles(getIntPreference(PREF_CURRENT_SUBTITLES), false);
            }
            if (saveToPrefs) {
                PreferencesManager preferencesManager = PreferencesManager.getInstance();
                preferencesManager.putInt(PREF_CURRENT_LOCALIZATION, this.localizationId);
            }
            notifyLocalizationChanged();
        }
    }

    /**
     * A null current id always counts as a change, even when the new id is also null. The ordinal
     * index is saved immediately, unless it is -1, while the key string is only flagged for
     * commitQuality.
     */
    private void setQuality(final String qualityId, final int qualityIndex, final boolean saveToPrefs) {
        if (this.qualityId == null || !this.qualityId.equals(qualityId)) {
            setQualityId(qualityId);
            L.logDebug("Current quality id: ", this.qualityId);
            if (saveToPrefs) {
                PreferencesManager preferencesManager = PreferencesManager.getInstance();
                if (preferencesManager != null) {
                    if (this.qualityId != null) {
                        qualityPendingSave = true;
                    }
                    if (qualityIndex != -1) {
                        preferencesManager.putInt(PREF_CURRENT_QUALITY_INDEX, qualityIndex);
                    }
                }
            }
            notifyQualityChanged();
        }
    }

    /**
     * Applies a subtitle id that was not chosen as forced, so subtitlesSelected becomes false.
     */
    private void applySubtitles(final int subtitlesId, final boolean saveToPrefs) {
        setSubtitles(subtitlesId, false, saveToPrefs);
    }

    /**
     * When the id equals the current one, nothing changes, including the subtitlesSelected flag,
     * and no notification is sent.
     */
    private void setSubtitles(final int subtitlesId, final boolean subtitlesSelected, final boolean saveToPrefs) {
        if (this.subtitlesId != subtitlesId) {
            this.subtitlesId = subtitlesId;
            this.subtitlesSelected = subtitlesSelected;
            L.logDebug("Current subtitles id: ", this.subtitlesId);
            if (saveToPrefs) {
                PreferencesManager preferencesManager = PreferencesManager.getInstance();
                preferencesManager.putInt(PREF_CURRENT_SUBTITLES, this.subtitlesId);
            }
            notifyLocalizationChanged();
        }
    }

    private void setQualityId(String qualityId) {
        this.qualityId = qualityId;
    }

    /**
     * Returns null both when no PreferencesManager exists and when the read throws.
     */
    private static String getStringPreference(String name) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        if (preferencesManager != null) {
            try {
                return preferencesManager.getString(name, null);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns -1 when the value is missing or unreadable. Callers treat a negative id as "no
     * choice", and selectContentSource then falls back to the current value or matches any
     * localization.
     */
    private static int getIntPreference(String name) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        if (preferencesManager != null) {
            try {
                return preferencesManager.getInt(name, -1);
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Sorts the array in place by enum ordinal, because chooseQuality and binarySearch both need
     * sorted input. An exact match for the target is returned directly. Otherwise a neighbour is
     * picked: on Wi-Fi or Ethernet the element just before the insertion point is preferred,
     * otherwise the element at it.
     */
    private ContentQuality pickQuality(ContentQuality[] qualities) {
        Assert.assertFalse(ArrayUtils.isEmptyArray(qualities));
        ContentQuality quality = null;
        if (!ArrayUtils.isEmptyArray(qualities)) {
            Arrays.sort(qualities);
            ContentQuality neededQuality = chooseQuality(qualities);
            int index = Arrays.binarySearch(qualities, neededQuality);
            if (index >= 0) {
                return neededQuality;
            } else {
                // Converts binarySearch's negative result into the insertion point. For example, a
                // return of -3 on a three-element array gives index 2 and posLower 1.
                index = -index - 1;
                final int posLower = index - 1;

                final EventBus eventBus = EventBus.getInstance();
                final boolean isWiFiOrEthernet = NetworkUtils.isWifiOrEthernet(eventBus != null ? eventBus.getContext() : null);

                quality = findQualityNear(qualities, posLower, index, isWiFiOrEthernet);
                if (quality != null) {
                    return quality;
                } else {
                    // The other side is tried when the preferred one falls off the end. For a
                    // non-empty array the insertion point lies between 0 and length, so at least
                    // one neighbour is always in range and this second call returns a value.
                    quality = findQualityNear(qualities, posLower, index, !isWiFiOrEthernet);
                }
            }
            Assert.assertNotNullWithMessage("quality == null : 4028818A54528A4B0154528D6465000C", quality);
        }
        return quality;
    }

    /**
     * Returns null when the requested side is out of bounds, for example posLower -1 when the
     * target sorts before every element.
     */
    private static ContentQuality findQualityNear(ContentQuality[] qualities,
                                                  int posLower,
                                                  int posUpper,
                                                  boolean preferLower) {
        ContentQuality quality = null;
        Assert.assertFalse(ArrayUtils.isEmptyArray(qualities));

        if (preferLower) {
            if (posLower >= 0) {
                quality = qualities[posLower];
            }
        } else {
            if (posUpper < qualities.length) {
                quality = qualities[posUpper];
            }
        }
        return quality;
    }

    private void notifyLocalizationChanged() {
        for (final OnSettingsChangeListener listener : listeners) {
            listener.onLocalizationChanged();
        }
    }

    private void notifyQualityChanged() {
        for (final OnSettingsChangeListener listener : listeners) {
            listener.onQualityChanged();
        }
    }

    /**
     * The input must already be sorted, because binarySearch here finds AUTO. AUTO wins whenever
     * it is offered; otherwise the cached quality is used, or else the saved quality, or else the
     * network-based default.
     */
    private ContentQuality chooseQuality(ContentQuality[] qualities) {
        Assert.assertFalse(ArrayUtils.isEmptyArray(qualities));
        boolean autoQualityPresent = Arrays.binarySearch(qualities, ContentQuality.AUTO) >= 0;
        if (autoQualityPresent) {
            return ContentQuality.AUTO;
        } else {
            ContentQuality quality = null;
            if (useCachedQuality && cachedQuality != null) {
                quality = cachedQuality;
            } else {
                quality = getQualityOrDefault();
            }
            return quality;
        }
    }

    public static ContentQuality getDefaultQuality() {
        EventBus eventBus = EventBus.getInstance();
        Context context = eventBus != null ? eventBus.getContext() : null;
        boolean wifiOrEthernet = NetworkUtils.isWifiOrEthernet(context);
        return wifiOrEthernet ? highQualityDefault : lowQualityDefault;
    }

    /**
     * A null localization yields null without calling the filter.
     */
    @SafeVarargs
    private final DescriptorLocalization filterLocalization(final PlayerSettings versionInfo,
                                                            PlayerCapabilitiesChecker capabilitiesChecker,
                                                            MediaFilter mediaFilter,
                                                            DescriptorLocalization loc,
                                                            Class<? extends MediaFormat>... possibleFormats) {
        DescriptorLocalization result = null;
        if (loc != null) {
            result = mediaFilter.filterLocalization(versionInfo, capabilitiesChecker, loc, possibleFormats);
        }
        return result;
    }

    /**
     * The factory and filter are built at most once per settings and forced-player pair. The lock
     * makes concurrent callers share one filter for a key.
     */
    private MediaFilter getMediaFilter(final PlayerSettings versionInfo) {
        Assert.assertNotNullWithMessage("versionInfo == null : 4028818A542F5FA301543358FC4D0007", versionInfo);
        synchronized (mediaAdapterProvider) {
            final Pair<PlayerSettings, String> key = new Pair<>(versionInfo, MediaAdapterRegistry.forcedPlayerClass);
            MediaFilter mediaFilter = filterCache.get(key);
            if (mediaFilter == null) {
                final MediaAdapterFactory factory = mediaAdapterProvider.createFactory(versionInfo,
                        remoteAdapterProvider, remoteDeviceController);
                mediaFilter = mediaAdapterProvider.getMediaFilter(factory, MediaFile.class);
                filterCache.put(key, mediaFilter);
            }
            return mediaFilter;
        }
    }

    private static ContentQuality getQualityOrDefault() {
        ContentQuality quality = getSavedQuality();
        if (quality == null) {
            quality = getDefaultQuality();
        }
        return quality;
    }

    /**
     * Maps the stored ordinal back to an enum constant. The missing value -1, or an index past the
     * end, yields null. For example, a stored 2 gives ContentQuality.values()[2].
     */
    private static ContentQuality getSavedQuality() {
        ContentQuality savedQuality = null;
        int index = getIntPreference(PREF_CURRENT_QUALITY_INDEX);
        if (index >= 0 && index < ContentQuality.values().length) {
            savedQuality = ContentQuality.values()[index];
        }
        return savedQuality;
    }

    /**
     * Marks the choice as manual by clearing autoQuality. The ContentQuality comes from the first
     * file whose content format maps to one, and its ordinal is what gets saved as the index. With
     * no files, selectedQualityName is left unchanged and the index stays -1, so no index is
     * written.
     */
    public void applyQuality(Quality quality, boolean saveToPrefs) {
        Assert.assertNotNullWithMessage("quality == null : 4028818A54528A4B0154528D1CE5000A", quality);
        autoQuality = false;
        ContentQuality contentQuality = null;
        String newQualityId = null;
        int qualityIndex = -1;
        if (quality != null) {
            newQualityId = quality.qualityKey;
            final MediaFile[] files = quality.files;
            if (ArrayUtils.isNotEmpty(files)) {
                for (MediaFile file : files) {
                    contentQuality = ContentQuality.fromSuffix(file.getContentFormat());
                    if (contentQuality != null) {
                        break;
                    }
                }
                if (contentQuality != null) {
                    selectedQualityName = quality.qualityKey;
                    qualityIndex = contentQuality.ordinal();
                } else {
                    selectedQualityName = "";
                }
            }
        }
        setQuality(newQualityId, qualityIndex, saveToPrefs);
    }

    /**
     * Snapshots the current key for later saved selections and returns to auto mode. The key
     * string is persisted once per pending change; later commits without a new applyQuality write
     * nothing.
     */
    public void commitQuality() {
        committedQuality = qualityId;
        autoQuality = true;
        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        if (qualityPendingSave && qualityId != null && preferencesManager != null) {
            qualityPendingSave = false;
            preferencesManager.putString(PREF_CURRENT_QUALITY, qualityId);
        }
    }

    public String getSelectedQualityName() {
        return selectedQualityName;
    }

    public int getLocalizationId() {
        return localizationId;
    }

    public String getQualityId() {
        return qualityId;
    }

    public int getSubtitlesId() {
        return subtitlesId;
    }

    public boolean getUseCachedQuality() {
        return useCachedQuality;
    }

    /**
     * Steps run in this order: localization, subtitles, capability filtering, narrowing to the
     * forced player format, picking a quality key (or falling back to a grouped pick), then taking
     * the first file. Any empty or unfilterable step leaves the result null.
     */
    @SafeVarargs
    public final ContentSource selectContentSource(final PlayerSettings versionInfo,
                                                   final VideoDescriptor descriptor,
                                                   final int localizationId,
                                                   final int subtitlesId,
                                                   final String qualityId,
                                                   final boolean saveToPrefs,
                                                   final ContentQuality defaults,
                                                   final Class<? extends MediaFormat>... possibleFormats) {
        if (overrideEnabled && !TextUtils.isEmpty(overrideUrl) && !TextUtils.isEmpty(overrideId)) {
            return new ContentSource(new MediaFile(overrideUrl, overrideId), null, null);
        }
        if (descriptor == null) {
            Assert.fail("Video descriptor is null!");
            return null;
        }

        ContentSource result = null;

        L.logDebug("Current localization id: ", this.localizationId, ", localization id from parameters: ", localizationId);
        L.logDebug("Current subtitles id: ", this.subtitlesId, ", subtitles id from parameters: ", subtitlesId);
        L.logDebug("Current quality id: ", this.qualityId, ", quality id from parameters: ", qualityId);

        // A negative argument means keep the controller's current id.
        final int newLocalizationId = localizationId >= 0 ? localizationId : this.localizationId;
        final int newSubtitlesId = subtitlesId >= 0 ? subtitlesId : this.subtitlesId;

        // A null argument switches to automatic selection. newQualityId still starts from the
        // current key, and that key is used if no quality reports itself playable and it matches
        // an available quality.
        final boolean selectAnyContentQuality = qualityId == null;
        String newQualityId = qualityId != null ? qualityId : this.qualityId;

        if (ArrayUtils.isNotEmpty(descriptor.localizations)) {
            // A negative id accepts any available localization that has a type. If nothing
            // matches, the first entry is used even if it is unavailable.
            DescriptorLocalization localization = ArrayUtils.findFirst(descriptor.localizations, loc -> loc.available && loc.localizationType != null &&
                    (loc.localizationType.localizationId == newLocalizationId || newLocalizationId < 0));
            if (localization == null) {
                localization = descriptor.localizations[0];
            }

            Subtitle subtitle = null;
            if (ArrayUtils.isNotEmpty(localization.subtitles)) {
                // A forced subtitle overrides the viewer's choice and is recorded as selected
                // without being saved. Only when there is no forced subtitle is the requested
                // subtitle id matched.
                subtitle = ArrayUtils.findFirst(localization.subtitles, sub -> sub.force);
                if (subtitle == null) {
                    subtitle = ArrayUtils.findFirst(localization.subtitles, sub -> sub.subtitleType != null && sub.subtitleType.localizationId == newSubtitlesId);
                } else if (subtitle.subtitleType != null) {
                    setSubtitles(subtitle.subtitleType.localizationId, true, false);
                }
            }

            if (subtitle == null) {
                // With no subtitle, the id resets to -1 without saving. Listeners are notified
                // only if the id actually changed.
                applySubtitles(-1, false);
            }

            final DescriptorLocalization filteredLocalization = filterLocalization(versionInfo, capabilitiesChecker, getMediaFilter(versionInfo), localization, possibleFormats);
            if (filteredLocalization != null) {
                Quality[] playableQualities = null;

                final Set<Quality> playableQualitiesSet = new HashSet<>();
                for (Quality quality : filteredLocalization.qualities) {
                    L.logDebugWithTag("Content format", "Files of quality " + quality.quality + " : ");

                    String forcedPlayerClass = null;
                    // An active remote device always forces the Mp4 format class, whatever the
                    // registry says.
                    if (remoteDeviceController != null && remoteDeviceController.isActive()) {
                        forcedPlayerClass = Mp4.class.getName();
                    } else {
                        forcedPlayerClass = MediaAdapterRegistry.forcedPlayerClass;
                    }
                    // keep only qualities with files playable by the forced player
                    if (quality.files != null && forcedPlayerClass != null) {
                        for (ContentFile file : quality.files) {
                            L.logDebugWithTag("Content format", file.contentFormat, " - ", file.url);
                            final ContentFormat format = ContentFormat.find(file.contentFormat);
                            // Compares the class of the ContentFormat for each file's format
                            // string with the forced class name. One matching file is enough to
                            // keep the quality.
                            final String className = format.getClass().getName();
                            if (forcedPlayerClass.equals(className)) {
                                playableQualitiesSet.add(quality);
                            }
                        }
                    }
                }
                // When no file matched, or no player class was forced, all filtered qualities are
                // kept. A non-empty set is converted from a HashSet, whose iteration order is
                // unspecified, so the array order can differ from the descriptor's.
                if (playableQualitiesSet.isEmpty()) {
                    playableQualities = filteredLocalization.qualities;
                } else {
                    playableQualities = ArrayUtils.setToArray(playableQualitiesSet);
                }

                boolean selectedQualityAvailable = false;
                // In automatic mode, the first quality reporting isPlayable is taken, and
                // selectedQualityAvailable then skips the availability check below.
                if (selectAnyContentQuality) {
                    // trying to find first playable quality
                    for (Quality quality : playableQualities) {
                        if (quality.isPlayable()) {
                            newQualityId = quality.qualityKey;
                            selectedQualityAvailable = true;
                            break;
                        }
                    }
                }

                // fall back to the localization's default quality if the requested one is not available
                final String requestedQualityId = newQualityId;
                // Falls back when there is no key, or when a key that was not auto-found does not
                // match an available quality with files. The localization's default key is tried
                // next; if that is also absent, the key becomes null and the grouped pick below
                // runs.
                if (newQualityId == null  || !selectedQualityAvailable && !ArrayUtils.hasMatch(playableQualities,
                        q -> q.qualityKey != null && q.qualityKey.equals(requestedQualityId) && q.available && ArrayUtils.isNotEmpty(q.files))) {
                    final Quality foundQuality =
                            ArrayUtils.findFirst(playableQualities, quality -> quality.qualityKey != null &&
                                    quality.qualityKey.equals(filteredLocalization.getDefaultQualityKey(context)));
                    if (foundQuality != null) {
                        newQualityId = foundQuality.qualityKey;
                    } else {
                        newQualityId = null;
                    }
                }

                List<MediaFile> qualityFiles = null;
                if (newQualityId != null) {
                    for (Quality quality : playableQualities) {
                        if (quality.qualityKey != null && quality.qualityKey.equals(newQualityId)) {
                            qualityFiles = ArrayUtils.toList(quality.files);
                            break;
                        }
                    }
                } else {
                    // initial quality pick
                    final Map<ContentQuality, Pair<List<MediaFile>, String>> filesGroupByQuality = Quality.groupFilesByQuality(playableQualities);
                    if (filesGroupByQuality != null) {
                        Pair<List<MediaFile>, String> media = filesGroupByQuality.get(defaults != null ? defaults
                                : pickQuality(ArrayUtils.setToArray(filesGroupByQuality.keySet())));
                        if (media != null) {
                            newQualityId = media.second;
                            qualityFiles = media.first;
                        }
                    }
                }

                // Only the first file of the chosen quality is used. With saveToPrefs, the quality
                // key and localization id are updated in memory and quality listeners are
                // notified, but no preference is written and no localization notification is sent.
                if (!CollectionUtils.isEmpty(qualityFiles)) {
                    final MediaFile mediaFile = qualityFiles.get(0);
                    if (saveToPrefs) {
                        if (mediaFile != null) {
                            selectedQualityName = newQualityId;
                        } else {
                            selectedQualityName = "";
                        }
                        setQualityId(newQualityId);
                        if (filteredLocalization.localizationType != null) {
                            this.localizationId = filteredLocalization.localizationType.localizationId;
                        }
                        notifyQualityChanged();
                    }
                    // Carries the localization chosen before filtering, not filteredLocalization.
                    result = new ContentSource(mediaFile, subtitle, localization);
                }
            } else {
                Assert.fail("Filtered localization is null!");
            }
        } else {
            Assert.fail("Empty localizations in descriptor");
        }
        return result;
    }

    @SafeVarargs
    public final ContentSource selectSavedContentSource(final PlayerSettings versionInfo,
                                                        final VideoDescriptor descriptor,
                                                        final boolean saveToPrefs,
                                                        final boolean useSavedQualityId,
                                                        final Class<? extends MediaFormat>... possibleFormats) {
        // Example: with useSavedQualityId false and autoQuality true, null is passed and a fresh
        // automatic pick follows. After applyQuality without a commit, committedQuality is passed
        // instead.
        final String qualityId = useSavedQualityId ? this.qualityId : autoQuality ? null : committedQuality;
        return selectContentSource(versionInfo, descriptor, getLocalizationId(),
                getSubtitlesId(), qualityId, saveToPrefs, null, possibleFormats);
    }

    /**
     * Builds a descriptor straight from raw files and selects without saving or using the saved
     * key. It returns null when no descriptor can be built.
     */
    public final ContentSource selectContentSourceFromFiles(final PlayerSettings versionInfo,
                                                            final MediaFile[] files) {
        final VideoDescriptor descriptor = VideoDescriptor.createFromFiles(files, null);
        if (descriptor != null) {
            return selectSavedContentSource(versionInfo, descriptor, false, false);
        }
        return null;
    }

    /**
     * Passes no quality key, so quality is used only if no quality reports itself playable, the
     * current key matches no available quality, and the localization's default key is not found.
     */
    @SafeVarargs
    public final ContentSource selectContentSourceForQuality(final PlayerSettings versionInfo,
                                                             final VideoDescriptor descriptor,
                                                             final ContentQuality quality,
                                                             final Class<? extends MediaFormat>... possibleFormats) {
        return selectContentSource(versionInfo, descriptor, getLocalizationId(),
                getSubtitlesId(), null, false, quality, possibleFormats);
    }

    /**
     * A null localization, or one without a type, stores -1, which selectContentSource later
     * treats as matching any available localization.
     */
    public void setLocalization(final DescriptorLocalization localization, final boolean saveToPrefs) {
        int localizationId = -1;
        if (localization != null && localization.localizationType != null)
            localizationId = localization.localizationType.localizationId;
        setLocalizationId(localizationId, saveToPrefs);
    }
}

/*
 * Builds media adapter factories from player settings and hands out media filters, through a
 * lazily created shared instance from getInstance(). Each factory is an
 * AdvancedMediaAdapterFactory around a SimpleMediaAdapterFactory and gets a merged snapshot of the
 * priority maps. Filters are cached per factory and content class, and each new filter gets a
 * fresh priority from createPriority(). setForceMediaPlayer() writes the forcing flag to two
 * places: a stored preference that createFactory() reads, and a static class name that
 * createPriority() adds ahead of the fallback priorities.
 */
package ru.valvonex.player.adapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.logging.L;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Widevine;
import ru.valvonex.models.player.BaseContentFormatPriority;
import ru.valvonex.models.player.ContentFormatPriority;
import ru.valvonex.models.player.downloads.PlayerMediaFormatPriorities;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.factory.AdvancedMediaAdapterFactory;
import ru.valvonex.player.adapter.factory.BaseMediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFileFilter;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.adapter.factory.MediaFormatFilter;
import ru.valvonex.player.adapter.factory.PreferredPlayerProvider;
import ru.valvonex.player.adapter.factory.SimpleMediaAdapterFactory;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;

public class MediaAdapterRegistry implements MediaAdapterProvider {
    /**
     * Volatile so the double-checked locking in getInstance() publishes a fully constructed
     * registry to other threads.
     */
    private static volatile MediaAdapterProvider instance;
    private static final Object LOCK = new Object();

    //shared priorities, global per class
    private static final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> sharedPriorities = Collections.synchronizedMap(new HashMap<Class<? extends MediaFormat>, PreferredPlayerProvider>());

    //filters per factory, created lazily
    private final Map<MediaAdapterFactory, Map<Class<? extends ContentFormatBased>, MediaFilter>> factoryFilters = new HashMap<>();
    /**
     * Per-registry entries; in getPriorities() they override shared entries with the same format
     * class.
     */
    private final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> playerPriorities = Collections.synchronizedMap(new HashMap<Class<? extends MediaFormat>, PreferredPlayerProvider>());

    public static String forcedPlayerClass;

    public static MediaAdapterProvider getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // The second null check inside LOCK stops two threads that both saw null from
                // creating two registries.
                if (instance == null) {
                    instance = new MediaAdapterRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * Returns a new HashMap of the shared entries overlaid with this registry's own, e.g. shared
     * {A: p1, B: p2} and own {B: p3} give {A: p1, B: p3}. The copy is a snapshot, so later changes
     * to either map do not reach factories already built.
     */
    private Map<Class<? extends MediaFormat>, PreferredPlayerProvider> getPriorities() {
        Map<Class<? extends MediaFormat>, PreferredPlayerProvider> result;
        if (playerPriorities == null) {
            result = sharedPriorities;
        } else if (sharedPriorities == null) {
            result = playerPriorities;
        } else {
            Assert.assertNotNull(sharedPriorities);
            Assert.assertNotNull(playerPriorities);
            result = new HashMap<>(sharedPriorities);
            result.putAll(playerPriorities);
        }
        return result;
    }

    private boolean isForceMediaPlayer() {
        return PreferencesManager.getInstance().getBoolean("pref_force_use_media_player", false);
    }

    /**
     * Writes both forcing inputs. true stores Widevine's class name for createPriority() and a
     * true preference for createFactory(); false clears the name and stores false.
     */
    public static void setForceMediaPlayer(boolean use) {
        forcedPlayerClass = use ? Widevine.class.getName() : null;
        PreferencesManager.getInstance().putBoolean("pref_force_use_media_player", use);
    }

    @Override
    public <T extends ContentFormatBased> MediaFilter getMediaFilter(final MediaAdapterFactory factory, final Class<T> mediaClass) {
        if (factory == null) {
            return null;
        }
        if (mediaClass == null) {
            return null;
        }
        MediaFilter result = null;
        synchronized (factoryFilters) {
            Map<Class<? extends ContentFormatBased>, MediaFilter> stringMediaFilterMap = factoryFilters.get(factory);
            if (stringMediaFilterMap != null) {
                result = stringMediaFilterMap.get(mediaClass);
            }

            if (result == null) {
                // Created on first request and stored, so a second call with the same factory and
                // class returns the same filter object.
                if (mediaClass == MediaFormat.class) {
                    result = new MediaFormatFilter(createPriority(), factory);
                } else if (mediaClass == MediaFile.class) {
                    result = new MediaFileFilter(createPriority(), factory);
                }
                if (result != null) {
                    if (stringMediaFilterMap == null) {
                        stringMediaFilterMap = new HashMap<>();
                        factoryFilters.put(factory, stringMediaFilterMap);
                    }
                    stringMediaFilterMap.put(mediaClass, result);
                }
            }
        }
        return result;
    }

    @Override
    public MediaAdapterFactory createFactory(final PlayerSettings playerSettings,
                                             final RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                             final RemoteDeviceController remoteDeviceController) {
        // Either the stored preference or the settings flag is enough to force the media player.
        final boolean forceMediaPlayer = isForceMediaPlayer()
                || playerSettings.isDefaultMediaplayer
                ;
        // Two flags are inverted on the way in: preferHevc false gives needAvc true, and
        // isUhdEnabled false gives needLow true.
        return createAdvancedFactory(playerSettings.devicesToWorkaround,
                playerSettings.allowDash,
                playerSettings.allowHls,
                playerSettings.allowWidevine,
                forceMediaPlayer,
                !playerSettings.preferHevc,
                !playerSettings.isUhdEnabled,
                remotePlayerAdapterProvider,
                remoteDeviceController);
    }

    private BaseMediaAdapterFactory createAdvancedFactory(final String[] emulatorsPlayerUuids,
                                                          final boolean allowVideoDash,
                                                          final boolean allowVideoHls,
                                                          final boolean allowDrm,
                                                          final boolean forceMediaPlayer,
                                                          final boolean needAvc,
                                                          final boolean needLow,
                                                          final RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                                          final RemoteDeviceController remoteDeviceController) {
        // allowDrm and the remote helpers reach only the inner SimpleMediaAdapterFactory; the
        // priority map is the snapshot taken at this call.
        return new AdvancedMediaAdapterFactory(emulatorsPlayerUuids, allowVideoDash, allowVideoHls, forceMediaPlayer, needAvc, needLow, getPriorities(),
                new SimpleMediaAdapterFactory(allowDrm, remotePlayerAdapterProvider, remoteDeviceController));
    }

    /**
     * Each call builds a new priority object. Its initializer adds the forced player class, when
     * one is set and can be loaded, before the fallback format priorities. A class name that fails
     * to load is logged and skipped, which leaves only the fallback list.
     */
    public ContentFormatPriority createPriority() {
        return new BaseContentFormatPriority() {
            {
                // Read once into a local, so the null check and Class.forName() see the same value
                // even if setForceMediaPlayer() runs meanwhile.
                String playerClass = forcedPlayerClass;
                if (playerClass != null) {
                    try {
                        add(Class.forName(playerClass));
                    } catch (ClassNotFoundException e) {
                        L.logWarningThrowable(e);
                    }
                }
                addAll(PlayerMediaFormatPriorities.fallbackFormatPriority);
            }
        };
    }
}

/*
 * Narrows a descriptor's media files, in place, to those this player can play. For each available
 * quality not restricted by subscription, a file is kept only if its format is a MediaFormat whose
 * exact class is in the priority list and among the requested classes, the adapter factory
 * supports it, the optional capabilities checker accepts it, and the player settings allow its
 * name. Kept files are sorted by the priority comparator, and a quality left with none is marked
 * unavailable.
 */
package ru.valvonex.player.adapter.factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.ContentFormatPriority;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;

public class BaseMediaFilter<F extends ContentFormatBased> implements MediaFilter {

    private final ContentFormatPriority formatPriority;
    private final MediaAdapterFactory adapterFactory;

    protected BaseMediaFilter(ContentFormatPriority formatPriority,
                              MediaAdapterFactory adapterFactory) {
        Assert.assertNotNull(formatPriority);
        Assert.assertNotNull(adapterFactory);
        this.formatPriority = formatPriority;
        this.adapterFactory = adapterFactory;
    }

    /**
     * Null entries are dropped; an empty array gives an empty set, which filterLocalization treats
     * as no restriction.
     */
    private static Collection<Class<? extends MediaFormat>> collectClasses(Class<? extends MediaFormat>[] possibleFormats) {
        final Collection<Class<? extends MediaFormat>> possibleFormatsSet = new HashSet<>();
        if (!ArrayUtils.isEmptyArray(possibleFormats)) {
            for (Class<? extends MediaFormat> cls : possibleFormats) {
                if (cls != null) {
                    possibleFormatsSet.add(cls);
                }
            }
        }
        return possibleFormatsSet;
    }

    @Override
    public DescriptorLocalization filterLocalization(PlayerSettings playerSettings, PlayerCapabilitiesChecker checker,
                                                     DescriptorLocalization descriptor, Class<? extends MediaFormat>... possibleFormats) {
        DescriptorLocalization result = null;
        // The descriptor itself is modified and returned; a null descriptor gives null.
        if (descriptor != null) {
            result = descriptor;
            final Collection<Class<? extends MediaFormat>> formats = collectClasses(possibleFormats);

            for (Quality q : result.qualities) {
                // Unavailable and subscription-restricted qualities keep their files untouched.
                if (q.available && !q.isSubscriptionRestricted()) {
                    final List<MediaFile> filterFiles = new ArrayList<MediaFile>();
                    for (final MediaFile mf : q.files) {
                        final ContentFormat format = mf.getFormat();
                        if (format != null) {
                            final Class<? extends ContentFormat> formatClass = format.getClass();
                            // Class matching is exact: a subclass of a listed format is not matched.
                            if (format instanceof MediaFormat && formatPriority.contains(formatClass) && (formats.isEmpty() || formats.contains(formatClass))) {
                                // The checks stop at the first failure, so the checker and player
                                // settings are consulted only for files the factory supports; a
                                // null checker skips its check.
                                if (adapterFactory.supportsFormat((MediaFormat) format) && (checker == null || checker.isFormatSupported((MediaFormat)format)) && playerSettings.isAllowed(format.getName2())) {
                                    filterFiles.add(mf);
                                }
                            }
                        }
                    }

                    if (CollectionUtils.isNotEmpty(filterFiles)) {
                        Collections.sort(filterFiles, formatPriority.getComparator());
                        q.files = ArrayUtils.collectionToArray(filterFiles);
                    } else {
                        q.files = ArrayUtils.newEmptyArray(MediaFile.class);
                    }
                    // Recomputed from the new array, so a quality whose files were all filtered
                    // out becomes unavailable even if it started available.
                    q.available = ArrayUtils.isNotEmpty(q.files);
                }
            }
        }
        return result;
    }
}

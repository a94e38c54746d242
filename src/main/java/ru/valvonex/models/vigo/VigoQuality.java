/*
 * Lists video quality levels with pixel heights, where UNKNOWN and _3D carry height 0, and
 * converts ContentQuality values to them. Two tables keyed by ordinal are filled once during class
 * initialization, after the constants exist. fromIndex and toString both use the ordinal, so
 * inserting or reordering constants changes what stored indexes mean.
 */
package ru.valvonex.models.vigo;

import android.util.SparseArray;

import java.util.Collection;
import java.util.HashSet;

import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.utils.ArrayUtils;

public enum VigoQuality {
    UNKNOWN,
    _144(144),
    _240(240),
    _360(360),
    _480(480),
    _720p(720),
    _1080p(1080),
    _2160p(2160),
    _4320p(4320),
    _3D;

    // Maps each content quality ordinal to the highest Vigo quality not above its height
    private static final SparseArray<VigoQuality> contentQualityMap = new SparseArray<VigoQuality>() {
        {
            final VigoQuality[] vigoValues = VigoQuality.values();
            final ContentQuality[] contentValues = ContentQuality.values();
            for (ContentQuality contentQuality : contentValues) {
                // Walks from the last constant down, so the first hit is the tallest nonzero
                // height not above the content height. A content height of 1000 picks _720p, and
                // one below 144 gets no entry.
                for (int i = vigoValues.length - 1; i >= 0; --i) {
                    if ((vigoValues[i].height > 0) && (vigoValues[i].height <= contentQuality.height)) {
                        put(contentQuality.ordinal(), vigoValues[i]);
                        break;
                    }
                }
            }
        }
    };

    public final int height;

    private VigoQuality() {
        this(0);
    }

    private VigoQuality(int height) {
        this.height = height;
    }

    /**
     * Negative or too-large indexes give UNKNOWN instead of throwing.
     */
    public static VigoQuality fromIndex(int index) {
        final VigoQuality[] qualities = VigoQuality.values();
        return (index >= 0) && (index < qualities.length) ? qualities[index] : UNKNOWN;
    }

    /**
     * Converts content qualities to the distinct matching Vigo qualities
     */
    public static VigoQuality[] fromContentQualities(ContentQuality... contentQualities) {
        if (!ArrayUtils.isEmptyArray(contentQualities)) {
            // The set drops duplicates, so the result has no repeats and no fixed order, and
            // entries without a mapping add UNKNOWN.
            final Collection<VigoQuality> qualities = new HashSet<VigoQuality>(contentQualities.length);
            for (ContentQuality contentQuality : contentQualities) {
                final VigoQuality q = fromContentQuality(contentQuality);
                if (q != null) qualities.add(q);
            }
            return qualities.toArray(new VigoQuality[qualities.size()]);
        } else {
            return new VigoQuality[0];
        }
    }

    public static VigoQuality fromContentQuality(ContentQuality contentQuality) {
        if (contentQuality == null) return UNKNOWN;
        // A null input, or one with no table entry, yields UNKNOWN and never null.
        final VigoQuality vigoQuality = contentQualityMap.get(contentQuality.ordinal());
        return vigoQuality != null ? vigoQuality : UNKNOWN;
    }

    @Override
    public String toString() {
        // Returns the ordinal, not the name
        return Integer.toString(this.ordinal());
    }

    private static final SparseArray<ContentQuality> vigoQualityMap = new SparseArray<ContentQuality>() {
        {
            final ContentQuality[] contentValues = ContentQuality.values();
            final VigoQuality[] vigoValues = VigoQuality.values();

            for (VigoQuality vigoQuality : vigoValues) {
                if (vigoQuality.height > 0) {
                    // For each nonzero level, takes the last-declared ContentQuality whose height
                    // is at least the level's. Zero-height levels and levels taller than every
                    // content quality get no entry.
                    for (int i = contentValues.length - 1; i >= 0; i--) {
                        if (contentValues[i].height >= vigoQuality.height) {
                            put(vigoQuality.ordinal(), contentValues[i]);
                            break;
                        }
                    }
                }
            }
        }
    };
}

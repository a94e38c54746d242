/*
 * Static helpers over MediaFile objects. They give numeric figures per Mp4 and DashWidevine
 * quality level, map a file to its quality, order files by quality, and filter files by format
 * class. The transform and the comparator cast a file's format to MediaFormat, so they need files
 * that carry one.
 */
package ru.valvonex.download;

import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.player.downloads.PlayerMediaFormatPriorities;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Checker;
import ru.valvonex.utils.Transform;

public class VideoLayerGet {

    private static final ConcurrentHashMap<Integer, String> CACHED_FILMS_CHECK_FREQ = new ConcurrentHashMap<>();

    /**
     * Keyed by format constant, with five quality levels for each of the two format families. get
     * returns null for any other format.
     */
    private static final HashMap<MediaFormat, Long> FORMAT_SPACE = new HashMap<MediaFormat, Long>() {
        {
            put(Mp4.HD_1080, 671538L);
            put(Mp4.HD_720, 352301L);
            put(Mp4.SUPER_HIGH, 215970L);
            put(Mp4.HIGH, 126206L);
            put(Mp4.LOW, 64476L);

            put(DashWidevine.HD_1080, 672276L);
            put(DashWidevine.HD_720, 353159L);
            put(DashWidevine.SUPER_HIGH, 241218L);
            put(DashWidevine.HIGH, 155015L);
            put(DashWidevine.LOW, 78453L);
        }
    };

    /**
     * A format that is not a MediaFormat throws ClassCastException, and a null format throws
     * NullPointerException when quality is read.
     */
    private static final Transform<MediaFile, ContentQuality> TRANSFORM_TO_QUALITY = new Transform<MediaFile, ContentQuality>() {
        @Override
        public ContentQuality transform(MediaFile file) {
            return ((MediaFormat) file.getFormat()).quality;
        }
    };

    /**
     * Sorts ascending by ContentQuality ordinal, which follows the enum's declaration order.
     * Subtracting ordinals cannot overflow because they are small non-negative ints.
     */
    private static final Comparator<MediaFile> COMPARATOR_PLAYABLE_FILE_BY_QUALITY = new Comparator<MediaFile>() {
        @Override
        public int compare(MediaFile l, MediaFile r) {
            return ((MediaFormat) l.getFormat()).quality.ordinal() - ((MediaFormat) r.getFormat()).quality.ordinal();
        }
    };

    /**
     * Rejects a null format first. It accepts a file only when ArrayUtils.containsRef reports that
     * the format's class is not in PlayerMediaFormatPriorities.defaultFormatOrder.
     */
    private static final Checker<MediaFile> ACCEPTABLE_FORMATS = new Checker<MediaFile>() {
        @Override
        public boolean accept(MediaFile file) {
            final ContentFormat format = file.getFormat();
            if (format == null) return false;
            return !ArrayUtils.containsRef(PlayerMediaFormatPriorities.defaultFormatOrder,
                    format.getClass());
        }
    };
}

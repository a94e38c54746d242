/*
 * Translates between the player's quality enum and the content model's quality enum in both
 * directions, and from the quality suffix strings found on content files. Three static lookup
 * tables are built once at class load and hold the same seven pairings. The enum conversions look
 * up by ordinal, while list building and name lookup look up by suffix. The names shift one step
 * in the middle: player NORMAL pairs with content HIGH, and player HIGH with content SUPER_HIGH.
 */
package ru.valvonex.sdk.player.tools;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.valvonex.models.content.Quality;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.sdk.player.IviPlayerQuality;
import ru.valvonex.utils.ArrayUtils;

public final class IviPlayerQualityConverter {
    /**
     * <p>Мэп из качества IviPlayerQuality в качество ContentQuality</p>
     */
    private static final SparseArray<ContentQuality> contentQualityMap = new SparseArray<ContentQuality>() {
        {
            put(IviPlayerQuality.AUTO.ordinal(), ContentQuality.AUTO);
            put(IviPlayerQuality.LOW.ordinal(), ContentQuality.LOW);
            put(IviPlayerQuality.NORMAL.ordinal(), ContentQuality.HIGH);
            put(IviPlayerQuality.HIGH.ordinal(), ContentQuality.SUPER_HIGH);
            put(IviPlayerQuality.HD720.ordinal(), ContentQuality.HD_720);
            put(IviPlayerQuality.HD1080.ordinal(), ContentQuality.HD_1080);
            put(IviPlayerQuality.UHD4K.ordinal(), ContentQuality.ULTRA_HD_4K);
        }
    };

    /**
     * <p>Мэп из качества ContentQuality в качество IviPlayerQuality</p>
     */
    private static final SparseArray<IviPlayerQuality> playerQualityMap = new SparseArray<IviPlayerQuality>() {
        {
            put(ContentQuality.AUTO.ordinal(), IviPlayerQuality.AUTO);
            put(ContentQuality.LOW.ordinal(), IviPlayerQuality.LOW);
            put(ContentQuality.HIGH.ordinal(), IviPlayerQuality.NORMAL);
            put(ContentQuality.SUPER_HIGH.ordinal(), IviPlayerQuality.HIGH);
            put(ContentQuality.HD_720.ordinal(), IviPlayerQuality.HD720);
            put(ContentQuality.HD_1080.ordinal(), IviPlayerQuality.HD1080);
            put(ContentQuality.ULTRA_HD_4K.ordinal(), IviPlayerQuality.UHD4K);
        }
    };

    /**
     * <p>Мэп из качества в виде name в качество IviPlayerQuality</p>
     */
    private static final Map<String, IviPlayerQuality> qualityByNameMap = new HashMap<String, IviPlayerQuality>() {
        {
            put(ContentQuality.AUTO.getSuffix(), IviPlayerQuality.AUTO);
            put(ContentQuality.LOW.getSuffix(), IviPlayerQuality.LOW);
            put(ContentQuality.HIGH.getSuffix(), IviPlayerQuality.NORMAL);
            put(ContentQuality.SUPER_HIGH.getSuffix(), IviPlayerQuality.HIGH);
            put(ContentQuality.HD_720.getSuffix(), IviPlayerQuality.HD720);
            put(ContentQuality.HD_1080.getSuffix(), IviPlayerQuality.HD1080);
            put(ContentQuality.ULTRA_HD_4K.getSuffix(), IviPlayerQuality.UHD4K);

        }
    };

    /**
     * Returns null for null input and also for a content quality whose ordinal has no entry, since
     * SparseArray.get yields null for a missing key.
     */
    public static IviPlayerQuality convertToPlayerQuality(final ContentQuality quality) {
        return quality != null ? playerQualityMap.get(quality.ordinal()) : null;
    }

    /**
     * Same null rules as the method above, using the opposite table.
     */
    public static ContentQuality convertToContentQuality(final IviPlayerQuality quality) {
        return quality != null ? contentQualityMap.get(quality.ordinal()) : null;
    }

    /**
     * <p>Получение списка возможных качеств для контента по первому contentfile каждого варианта качества.</p>
     *
     *
     * @param contentQuality    массив вариантов качества
     * @return  список качеств или null, если массив пуст
     */
    public static List<IviPlayerQuality> getPlayerQualities(final Quality[] contentQuality) {
        // An empty input gives null rather than an empty list, so callers must handle both
        // results.
        if (ArrayUtils.isEmptyArray(contentQuality)) {
            return null;
        }

        final List<IviPlayerQuality> qualities = new ArrayList<>();
        for (final Quality quality : contentQuality) {
            // Entries that are null or carry no files are skipped. Only the first file of each
            // quality decides which player quality it adds.
            if (quality != null && !ArrayUtils.isEmptyArray(quality.files)) {

                final ContentFile contentFile = quality.files[0];
                // Any adaptive format maps to AUTO. The list is not de-duplicated, so two adaptive
                // entries add AUTO twice.
                if (MediaFormat.isAdaptiveName(contentFile.contentFormat)) {
                    qualities.add(qualityByNameMap.get(ContentQuality.AUTO.getSuffix()));
                } else {

                    // The file format is normalised through fromSuffix and back to a suffix so it
                    // matches the table's keys. A suffix with no entry is dropped silently.
                    final String suffix = ContentQuality.fromSuffix(contentFile.contentFormat).getSuffix();
                    final IviPlayerQuality playerQuality = qualityByNameMap.get(suffix);
                    if (playerQuality != null) {
                        qualities.add(playerQuality);
                    }
                }
            }
        }

        // Can be an empty list when every entry was skipped.
        return qualities;
    }

    /**
     * <p>Находим качество для воспроизведения по имени</p>
     *
     * @param name  имя качества
     * @return  качество в ключе IviPlayerQuality
     */
    public static IviPlayerQuality findPlayerQualityByName(final String name) {
        // The name is lowercased first, so it matches only when its lowercase form equals one of
        // the stored suffixes.
        return name != null ? qualityByNameMap.get(name.toLowerCase()) : null;
    }

}

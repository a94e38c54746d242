/*
 * Describes one playback quality option with its files, and can group the files of many qualities
 * by ContentQuality. groupFilesByQuality walks the qualities and their files in order and maps
 * each file's content format to a ContentQuality through fromSuffix. It collects the files per
 * ContentQuality together with a quality key. isPlayable combines the inherited availability flag
 * with a check for an adaptive file format.
 */
package ru.valvonex.models.content;

import androidx.core.util.Pair;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class Quality extends Restrictable {
    @Value(jsonKey = "title") public String title;
    @Value(jsonKey = "quality") public String quality;
    @Value(jsonKey = "modification_title") public String modificationTitle;
    @Value(jsonKey = "resolution_title") public String resolutionTitle;
    @Value(jsonKey = "resolution_group") public String resolutionGroup;
    @Value(jsonKey = "dynamic_range_type") public String dynamicRangeType;
    @Value(jsonKey = "is_3d") public boolean is3d;
    @Value(jsonKey = "files") public MediaFile[] files;
    @Value(jsonKey = "quality_key") public String qualityKey;
    @Value(jsonKey = "size_in_bytes") public long sizeInBytes;

    public static Map<ContentQuality, Pair<List<MediaFile>, String>> groupFilesByQuality(Quality[] qualities) {
        // Returns null, not an empty map, when ArrayUtils.isNotEmpty rejects qualities, so callers
        // have to check for null.
        if (!ArrayUtils.isNotEmpty(qualities)) {
            return null;
        }
        // LinkedHashMap keeps the entries in the order in which each ContentQuality was first met.
        Map<ContentQuality, Pair<List<MediaFile>, String>> cachedForOffline = new LinkedHashMap<>();
        for (Quality quality : qualities) {
            if (ArrayUtils.isNotEmpty(quality.files)) {
                for (ContentFile file : quality.files) {
                    // Files whose format gives no ContentQuality are skipped.
                    ContentQuality q = ContentQuality.fromSuffix(file.getContentFormat());
                    if (q != null) {
                        Pair<List<MediaFile>, String> pair = cachedForOffline.get(q);
                        if (pair != null) {
                            List<MediaFile> files = pair.first;
                            if (files != null) {
                                files.add((MediaFile)file);
                            }
                        } else {
                            List<MediaFile> files = new LinkedList<>();
                            files.add((MediaFile) file);
                            // The stored key comes from the first Quality that produced this
                            // ContentQuality; later ones only append files. Example: two qualities
                            // with keys "a" and "b" whose files map to the same ContentQuality
                            // give one entry that holds both files and the key "a".
                            cachedForOffline.put(q, new Pair<List<MediaFile>, String>(files, quality.qualityKey));
                        }
                    }
                }
            }
        }
        return cachedForOffline;
    }

    public boolean isPlayable() {
        // True only when the quality is available and at least one file's format is an adaptive
        // name according to MediaFormat.
        return available && (ArrayUtils.anyMatch(files, (file) -> MediaFormat.isAdaptiveName(file.getContentFormat())));
    }
}

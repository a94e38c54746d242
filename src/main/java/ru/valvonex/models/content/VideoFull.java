/*
 * Full playback data for a video, mapped from JSON by @Value keys, with custom hooks for the one
 * field the annotations don't cover. contentFormats holds the media formats that need a
 * subscription. Both JSON and serializable form read and write it as an array of format names
 * under content_formats_require_subscription. readJson pulls the qualities array before the
 * formats, and the OfflineFile constructor fills title, duration, language, files and subtitles
 * from a stored download.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.ValueReader;
import ru.valvonex.mapping.ValueWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class VideoFull extends BaseValue implements CustomJsonable, CustomSerializable {
    @Value(jsonKey = "watchid")
    public String watchId = null;
    @Value(jsonKey = "title")
    public String title = null;
    @Value(jsonKey = "compilation")
    public String compilation = null;
    @Value(jsonKey = "sharing_disabled")
    public boolean sharingDisabled = false;
    @Value(jsonKey = "allow_download")
    public boolean allowDownload;
    @Value(jsonKey = "genry_ids")
    public int[] genreIds = null;
    @Value(jsonKey = "category_ids")
    public int[] categoryIds = null;
    @Value(jsonKey = "midroll")
    public int[] midrolls = null;
    @Value(jsonKey = "tns_id")
    public String tnsId = null;
    @Value(jsonKey = "copyright_overlay")
    public String copyrightOverlay = null;
    @Value(jsonKey = "percent_to_mark")
    public float percentToMark = 0f;
    @Value(jsonKey = "credits_begin_time")
    public int creditsBeginTime = 0;
    @Value(jsonKey = "max_pauserolls")
    public int maxPauserolls = -1;
    @Value(jsonKey = "duration")
    public int duration = 0;
    @Value(jsonKey = "files")
    public MediaFile[] files = null;
    @Value(jsonKey = "watermark")
    public Watermark[] watermarks = null;
    public MediaFormat[] contentFormats = null;
    @Value(jsonKey = "storyboard")
    public Storyboard storyboard;
    @Value(jsonKey = "localizations")
    public Localization[] localizations;
    @Value(jsonKey = "subtitles")
    public SubtitlesFile[] subtitles;
    @Value(jsonKey = "lang")
    public String lang;
    @Value(jsonKey = "lang_short_name")
    public String langShortName;
    @Value(jsonKey = "localization_title")
    public String localizationTitle;
    @Value(jsonKey = "compilation_id")
    public int compilationId;
    @Value(jsonKey = "pixelaudit")
    public PixelAudit[] pixelAudits;
    @Value(jsonKey = "localizations_require_subscription")
    public ContentFormatsRequireSubscription[] localizationsRequireSubscription;
    @Value(jsonKey = "subtitles_require_subscription")
    public ContentFormatsRequireSubscription[] subtitlesRequireSubscription;

    public VideoFull() {
    }

    public VideoFull(OfflineFile offlineFile) {
        title = offlineFile.contentName;
        // Duration comes from contentKind, as in VideoDescriptor.createFromOfflineFile.
        duration = offlineFile.contentKind;
        // The arrays are shared with the offline file, not copied.
        localizations = offlineFile.localizations;
        subtitles = offlineFile.subtitles;
        files = offlineFile.mediaFiles;
        lang = offlineFile.localizedTitle;
        langShortName = offlineFile.localeCode;
        localizationTitle = offlineFile.localizedDescription;
    }

    private void readContentFormats(ValueReader reader) throws IOException {
        // Cleared first, so a read without the key, or with no usable names, leaves null rather
        // than an earlier value.
        contentFormats = null;
        final String[] stringContentFormats = reader.getStringArray("content_formats_require_subscription");
        if (!ArrayUtils.isEmptyArray(stringContentFormats)) {
            // A set drops duplicate formats, and the resulting array need not follow the input
            // order.
            final Set<MediaFormat> enumFormats = new HashSet<>();
            ContentFormat format;
            for (String s : stringContentFormats) {
                // Empty names are skipped, and only names that ContentFormat.find resolves to a
                // MediaFormat are kept.
                if (!TextUtils.isEmpty(s)) {
                    format = ContentFormat.find(s);
                    if (format instanceof MediaFormat) {
                        enumFormats.add((MediaFormat) format);
                    }
                }
            }
            if (!enumFormats.isEmpty()) {
                // Stays null when nothing matched; e.g. two entries naming the same MediaFormat
                // plus one empty string give a one-element array.
                contentFormats = enumFormats.toArray(new MediaFormat[enumFormats.size()]);
            }
        }
    }

    private void writeContentFormats(ValueWriter writer) throws Exception {
        // Nothing is written for null or empty formats, which a later read turns back into null.
        if (!ArrayUtils.isEmptyArray(contentFormats)) {
            final String[] stringContentFormats = new String[contentFormats.length];
            for (int i = 0; i < contentFormats.length; i++) {
                // Each format is stored by its name field.
                stringContentFormats[i] = contentFormats[i].name;
            }
            writer.writeStringArray("content_formats_require_subscription", stringContentFormats);
        }
    }

    @Override
    public void writeSerializable(SerializableWriter writer) {
        // Any failure while writing is printed and swallowed, so serialization goes on without the
        // formats.
        try {
            writeContentFormats(writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        // Qualities are read before content formats, both from the same reader.
        readQualities(reader);
        readContentFormats(reader);
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
        try {
            writeContentFormats(writer);
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readSerializable(SerializableReader reader) throws IOException {
        // In serializable form this method restores only contentFormats.
        readContentFormats(reader);
    }

    private void readQualities(final JsonableReader reader) throws IOException {
        // The qualities are read but not kept
        ContentFormatsWithAvailability[] contentFormatsWithAvailabilities = reader.getObjectArray("qualities", ContentFormatsWithAvailability.class);
    }

    public static class ContentFormatsWithAvailability {
        /**
         * Boxed Boolean and null defaults let a missing key stay null rather than false.
         */
        @Value(jsonKey = "quality")
        public String quality = null;
        @Value(jsonKey = "available")
        public Boolean available = null;
        @Value(jsonKey = "restricted")
        public String restricted = null;
    }
}

/*
 * Holds player settings in @Value fields and turns a list of format strings into the set of
 * ContentFormat values the player accepts. allowedFormats starts as every format from
 * ContentFormat.getAll(), and applyStrings replaces it with the formats named in formatStrings.
 * Both readJson and onAfterRead rerun that step once the fields are filled. isAllowed then answers
 * for each string, and ignoreFormatFilter, fixed at construction, skips the check entirely.
 */
package ru.valvonex.models.player.settings;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONException;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class PlayerSettings implements Serializable, CustomJsonable, CustomAfterRead {
    @Value(jsonKey = "DevicesToWorkaround") public String[] devicesToWorkaround;
    @Value(jsonKey = "DisableFakeBufsFilter") public boolean disableFakeBufsFilter;
    @Value(jsonKey = "mEnabledFormats") public String[] enabledFormats;
    @Value(jsonKey = "IsDefaultMediaplayer") public boolean isDefaultMediaplayer;
    @Value(jsonKey = "IsExoplayerEnabled") public boolean isExoplayerEnabled;
    @Value(jsonKey = "IsUhdEnabled") public boolean isUhdEnabled;
    @Value(jsonKey = "IsWidevineSupported") public boolean isWidevineSupported;

    /**
     * This is final and set only by the constructors; when true, isAllowed returns true for every
     * string.
     */
    private final boolean ignoreFormatFilter;
    @Value
    public String[] formatStrings;
    @Value
    public boolean allowDash = true;
    @Value
    public boolean allowHls = true;
    @Value
    public boolean allowWidevine = true;
    @Value
    public boolean allowDebug = false;
    @Value
    public boolean allowPlayready = false;

    public boolean preferHevc = false;
    public boolean preferAdaptive = false;

    /**
     * setAllowedFormats replaces this array as a whole and never edits it in place.
     */
    private ContentFormat[] allowedFormats;

    @Value
    public String[] extraStrings;

    public PlayerSettings() {
        ignoreFormatFilter = false;
        allowedFormats = ArrayUtils.toTypedArray(ContentFormat.getAll(), ContentFormat.class);
        // Calling a static method makes the JVM initialize the ContentQuality enum now, and the
        // returned array is discarded; only this constructor does this.
        ContentQuality.values();
    }

    private boolean isFormatAllowed(ContentFormat format) {
        // ignoreFormatFilter short-circuits the check before allowedFormats is consulted.
        return ignoreFormatFilter || ArrayUtils.containsRef(allowedFormats, format);
    }

    private void reapplyStrings() {
        // A null formatStrings keeps the current allowedFormats, which after construction is the
        // full list from ContentFormat.getAll().
        if (formatStrings != null) {
            applyStrings(formatStrings);
        }
    }

    private void setAllowedFormats(Collection<ContentFormat> formats) {
        allowedFormats = ArrayUtils.toTypedArray(formats, ContentFormat.class);
    }

    private void setAllowedQualities(Collection<ContentQuality> qualities) {
        final ContentQuality[] allowedQualities = ArrayUtils.toTypedArray(qualities, ContentQuality.class);
    }

    private void applyStrings(String[] formatStrings) {
        this.formatStrings = formatStrings;
        // HashSets drop duplicates, so two strings that name the same format add it only once.
        Collection<ContentFormat> allowedFormats = new HashSet<>();
        Collection<ContentQuality> allowedQualities = new HashSet<>();
        for (String formatString : formatStrings) {
            ContentQuality quality = ContentQuality.fromSuffix(formatString);
            ContentFormat format = ContentFormat.find(formatString);
            // A string counts only if both a quality suffix and a format are recognized in it, and
            // any other string is skipped silently. If no string passes, allowedFormats is built
            // from an empty set.
            if (quality == null || format == null) continue;
            allowedQualities.add(quality);
            allowedFormats.add(format);
        }
        setAllowedQualities(allowedQualities);
        setAllowedFormats(allowedFormats);
    }

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        reapplyStrings();
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
    }

    public boolean isAllowed(String formatString) {
        // The string is resolved with ContentFormat.find, the same lookup that applyStrings uses
        // to fill allowedFormats.
        return ignoreFormatFilter || isFormatAllowed(ContentFormat.find(formatString));
    }

    @Override
    public void onAfterRead() {
        reapplyStrings();
    }

    public PlayerSettings(boolean ignoreFormatFilter) {
        this.ignoreFormatFilter = ignoreFormatFilter;
        allowedFormats = ArrayUtils.toTypedArray(ContentFormat.getAll(), ContentFormat.class);
    }

    public PlayerSettings(boolean ignoreFormatFilter, String[] extraStrings) {
        allowedFormats = ArrayUtils.toTypedArray(ContentFormat.getAll(), ContentFormat.class);
        this.ignoreFormatFilter = ignoreFormatFilter;
        // extraStrings is only stored here, and nothing in this class reads it.
        this.extraStrings = extraStrings;
    }
}

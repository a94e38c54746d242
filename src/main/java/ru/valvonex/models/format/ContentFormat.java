/*
 * Keeps a process-wide catalogue of named content formats. Each subclass constructs its instances
 * during its own static initialization. The constructor here names each instance as the type
 * prefix plus a suffix, then records it in a global set, a name map and the type's own collection.
 * Loading is eager: initializing either this class or ContentType runs loadFormatClasses, so find
 * and getAll see the formats of every listed class.
 */
package ru.valvonex.models.format;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.valvonex.utils.Assert;

public abstract class ContentFormat implements ContentFormatBased, Serializable {
    private static final Set<ContentFormat> allFormats = new HashSet<ContentFormat>();
    /**
     * Both registries are declared above the static block, so they already exist when that block
     * constructs subclass instances.
     */
    private static final Map<String, ContentFormat> formatsByName = new HashMap<String, ContentFormat>();

    /**
     * Each constant holds the text prepended to format names, e.g. SINGLE_BITRATE plus HD1080
     * gives VODDASH-HD1080.
     */
    public enum ContentType {
        SINGLE_BITRATE("VODDASH-"),
        SINGLE_BITRATE_WIDEVINE("VODDASH-MDRM-"),
        SINGLE_BITRATE_PLAYREADY("VODDASH-PR-"),

        ADAPTIVE("VODDASH-ABR"),
        ADAPTIVE_WIDEVINE("VODDASH-MDRM-ABR"),
        ADAPTIVE_PLAYREADY("VODDASH-PR-ABR"),

        MP4("MP4-"),

        HLS_NODRM("HLS-NODRM-"),
        HLS_AES("HLS-AES-"),
        HLS_VCAS("HLS-VCAS-"),

        WIDEVINE("WIDEVINE-"),

        DASH("DASH-"),
        DASH_HEVC("DASH-HEVC-"),
        DASH_HEVC_DD("DASH-HEVC-DD-"),
        DASH_WIDEVINE("DASH-MDRM-"),
        DASH_PLAYREADY("DASH-PR-"),

        SRT("SRT"),
        WEBVTT("WEBVTT"),

        UNKNOWN;

        public final Collection<ContentFormat> formats = new HashSet<ContentFormat>();
        public final String prefix;

        static {
            // Runs after every constant exists, so subclass constructors reached from here get
            // non-null types. If ContentFormat is already initializing in this thread,
            // Class.forName returns at once for classes already initialized or initializing here,
            // and initializes the rest.
            ContentFormat.ensureLoaded();
        }

        ContentType(String prefix) {
            this.prefix = prefix;
        }

        ContentType() {
            this(null);
        }
    }

    static {
        loadFormatClasses();
    }

    static void ensureLoaded() {
        // внешний метод для триггера загрузки классов
        loadFormatClasses();
    }

    /**
     * Exact, case-sensitive match on the full name; null when absent.
     */
    public static ContentFormat find(String name) {
        return formatsByName.get(name);
    }

    public static final Collection<ContentFormat> all = Collections.unmodifiableSet(allFormats);

    public static Collection<ContentFormat> getAll() {
        return all;
    }

    /** Загрузить всё, что где-то объявлено */
    private static void loadFormatClasses() {
        // One-argument Class.forName initializes the class, running the static code that
        // constructs and registers its formats; the X.class literal alone would not, and the
        // returned names are discarded.
        try {
            Class.forName(DashSingle.class.getName()).getName();
            Class.forName(DashWidevineSingle.class.getName()).getName();
            Class.forName(DashPlayreadySingle.class.getName()).getName();
            Class.forName(DashAdaptive.class.getName()).getName();
            Class.forName(DashWidevineAdaptive.class.getName()).getName();
            Class.forName(DashPlayreadyAdaptive.class.getName()).getName();
            Class.forName(Mp4.class.getName()).getName();
            Class.forName(Hls.class.getName()).getName();
            Class.forName(HlsAes.class.getName()).getName();
            Class.forName(HlsVcas.class.getName()).getName();
            Class.forName(Widevine.class.getName()).getName();
            Class.forName(WidevineAdaptive.class.getName()).getName();

            Class.forName(Dash.class.getName()).getName();
            Class.forName(DashHevc.class.getName()).getName();
            Class.forName(DashHevcDd.class.getName()).getName();
            Class.forName(DashWidevine.class.getName()).getName();
            Class.forName(DashPlayready.class.getName()).getName();


            Class.forName(Subtitles.class.getName()).getName();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public final String name;

    protected ContentFormat(ContentType type, String suffix) {
        Assert.assertNotNull(type);
        // A null suffix counts as empty, so Subtitles of type SRT is named just SRT.
        name = type.prefix + (suffix == null ? "" : suffix);
        // In formatsByName a later format with an equal name replaces the earlier entry.
        allFormats.add(this);
        formatsByName.put(name, this);
        type.formats.add(this);
    }

    public String getName2() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public ContentFormat getFormat() {
        return this;
    }
}

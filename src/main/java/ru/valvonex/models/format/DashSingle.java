/*
 * Builds five SINGLE_BITRATE formats with the flag false, from HD1080 down to lo, named like
 * VODDASH-HD1080, and records them in per-class collections.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashSingle extends BaseDash {
    private static final Set<DashSingle> allFormats = new HashSet<DashSingle>();
    private static final Map<String, DashSingle> formatsByName = new HashMap<String, DashSingle>();

    static {
        Collections.unmodifiableSet(allFormats);
        // Unlike the single-bitrate Widevine and PlayReady classes, no 4K suffixes are created
        // here.
        new DashSingle("HD1080");
        new DashSingle("HD720");
        new DashSingle("SHQ");
        new DashSingle("hi");
        new DashSingle("lo");
    }

    private DashSingle(String suffix) {
        super(ContentFormat.ContentType.SINGLE_BITRATE, suffix, false);
        allFormats.add(this);
        formatsByName.put(name, this);
    }
}

/*
 * Registers a single DASH_HEVC format, named DASH-HEVC-UHD, with the flag false, recording it in
 * per-class collections.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashHevc extends BaseDash {
    private static final Set<DashHevc> allFormats = new HashSet<DashHevc>();
    private static final Map<String, DashHevc> formatsByName = new HashMap<String, DashHevc>();

    static {
        Collections.unmodifiableSet(allFormats);
        // UHD is the suffix ContentQuality maps to ULTRA_HD_4K.
        new DashHevc("UHD");
    }


    private DashHevc(String suffix) {
        super(ContentFormat.ContentType.DASH_HEVC, suffix, false);
        allFormats.add(this);
        formatsByName.put(name, this);
    }
}

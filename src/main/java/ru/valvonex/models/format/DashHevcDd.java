/*
 * Registers one format of type DASH_HEVC_DD, named DASH-HEVC-DD-UHD, with the flag false, in
 * per-class collections.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashHevcDd extends BaseDash {
    private static final Set<DashHevcDd> allFormats = new HashSet<DashHevcDd>();
    private static final Map<String, DashHevcDd> formatsByName = new HashMap<String, DashHevcDd>();

    static {
        Collections.unmodifiableSet(allFormats);
        new DashHevcDd("UHD");
    }


    private DashHevcDd(String suffix) {
        // Shares the UHD suffix with DashHevc; the distinct type prefix keeps the two names apart.
        super(ContentFormat.ContentType.DASH_HEVC_DD, suffix, false);
        allFormats.add(this);
        formatsByName.put(name, this);
    }
}

/*
 * Builds seven SINGLE_BITRATE_PLAYREADY formats with the flag true, named VODDASH-PR- plus a
 * suffix from 4KHDR to lo, e.g. VODDASH-PR-hi, and keeps them in a per-class name map.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashPlayreadySingle extends BaseDash {
    private static final Set<DashPlayreadySingle> allFormats = new HashSet<DashPlayreadySingle>();
    private static final Map<String, DashPlayreadySingle> formatsByName = new HashMap<String, DashPlayreadySingle>();

    static {
        Collections.unmodifiableSet(allFormats);
        new DashPlayreadySingle("4KHDR");
        new DashPlayreadySingle("UHD");
        new DashPlayreadySingle("HD1080");
        new DashPlayreadySingle("HD720");
        new DashPlayreadySingle("SHQ");
        // The lowercase suffixes hi and lo match ContentQuality's lowercase suffixes exactly,
        // which matters because fromSuffix compares case-sensitively.
        new DashPlayreadySingle("hi");
        new DashPlayreadySingle("lo");
    }


    private DashPlayreadySingle(String suffix) {
        super(ContentFormat.ContentType.SINGLE_BITRATE_PLAYREADY, suffix, true);
        allFormats.add(this);
        formatsByName.put(name, this);
    }

    /**
     * Consulted by MediaFormat.isPlayreadyName; gives null for any name outside this class.
     */
    public static DashPlayreadySingle findByName(String name) {
        return formatsByName.get(name);
    }
}

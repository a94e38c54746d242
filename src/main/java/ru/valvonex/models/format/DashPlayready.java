/*
 * Builds seven DASH_PLAYREADY formats with the flag true, named DASH-PR- plus each suffix from
 * 4KHDR down to lo, and indexes them by full name.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashPlayready extends BaseDash {
    private static final Set<DashPlayready> allFormats = new HashSet<DashPlayready>();
    private static final Map<String, DashPlayready> formatsByName = new HashMap<String, DashPlayready>();

    static {
        Collections.unmodifiableSet(allFormats);
        new DashPlayready("4KHDR");
        new DashPlayready("UHD");
        new DashPlayready("HD1080");
        new DashPlayready("HD720");
        new DashPlayready("SHQ");
        new DashPlayready("hi");
        new DashPlayready("lo");
    }


    private DashPlayready(String suffix) {
        super(ContentFormat.ContentType.DASH_PLAYREADY, suffix, true);
        allFormats.add(this);
        formatsByName.put(name, this);
    }

    /**
     * Returns null for names of other types, e.g. VODDASH-PR-HD720 belongs to DashPlayreadySingle.
     * MediaFormat.isPlayreadyName queries this map.
     */
    public static DashPlayready findByName(String name) {
        return formatsByName.get(name);
    }
}

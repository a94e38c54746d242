/*
 * Builds five ADAPTIVE_PLAYREADY formats with the flag true, from 4KHDR down to SHQ. Their names
 * join prefix and suffix directly, e.g. VODDASH-PR-ABR4KHDR.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashPlayreadyAdaptive extends BaseDash {
    private static final Set<DashPlayreadyAdaptive> allFormats = new HashSet<DashPlayreadyAdaptive>();
    private static final Map<String, DashPlayreadyAdaptive> formatsByName = new HashMap<String, DashPlayreadyAdaptive>();

    static {
        Collections.unmodifiableSet(allFormats);
        new DashPlayreadyAdaptive("4KHDR");
        new DashPlayreadyAdaptive("UHD");
        new DashPlayreadyAdaptive("HD1080");
        new DashPlayreadyAdaptive("HD720");
        new DashPlayreadyAdaptive("SHQ");
    }


    private DashPlayreadyAdaptive(String suffix) {
        super(ContentFormat.ContentType.ADAPTIVE_PLAYREADY, suffix, true);
        allFormats.add(this);
        formatsByName.put(name, this);
    }

    /**
     * Exact full-name lookup used by MediaFormat.isPlayreadyName. A bare suffix such as UHD, or a
     * single-bitrate name like VODDASH-PR-UHD, gives null.
     */
    public static DashPlayreadyAdaptive findByName(String name) {
        return formatsByName.get(name);
    }
}

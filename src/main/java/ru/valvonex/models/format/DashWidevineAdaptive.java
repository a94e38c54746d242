/*
 * Builds five ADAPTIVE_WIDEVINE formats with the flag true, from 4KHDR to SHQ, named like
 * VODDASH-MDRM-ABRUHD, and indexes them by full name.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashWidevineAdaptive extends BaseDash {
    private static final Set<DashWidevineAdaptive> allFormats = new HashSet<DashWidevineAdaptive>();
    private static final Map<String, DashWidevineAdaptive> formatsByName = new HashMap<String, DashWidevineAdaptive>();

    static {
        Collections.unmodifiableSet(allFormats);
        new DashWidevineAdaptive("4KHDR");
        new DashWidevineAdaptive("UHD");
        new DashWidevineAdaptive("HD1080");
        new DashWidevineAdaptive("HD720");
        new DashWidevineAdaptive("SHQ");
    }

    private DashWidevineAdaptive(String suffix) {
        super(ContentFormat.ContentType.ADAPTIVE_WIDEVINE, suffix, true);
        allFormats.add(this);
        formatsByName.put(name, this);
    }

    /**
     * Queried by both MediaFormat.isAdaptiveName and isWidevineName, so a name found here counts
     * for both; unknown names give null.
     */
    public static DashWidevineAdaptive findByName(String name) {
        return formatsByName.get(name);
    }
}

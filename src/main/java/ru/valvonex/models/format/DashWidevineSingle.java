/*
 * Builds seven SINGLE_BITRATE_WIDEVINE formats with the flag true, from 4KHDR to lo, named like
 * VODDASH-MDRM-HD720, and indexes them by full name.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashWidevineSingle extends BaseDash {
    private static final Set<DashWidevineSingle> allFormats = new HashSet<DashWidevineSingle>();
    private static final Map<String, DashWidevineSingle> formatsByName = new HashMap<String, DashWidevineSingle>();

    static {
        Collections.unmodifiableSet(allFormats);
        // 4KHDR is the suffix ContentQuality maps to ULTRA_HD_4K_HDR, the only tier whose isHdr is
        // true.
        new DashWidevineSingle("4KHDR");
        new DashWidevineSingle("UHD");
        new DashWidevineSingle("HD1080");
        new DashWidevineSingle("HD720");
        new DashWidevineSingle("SHQ");
        new DashWidevineSingle("hi");
        new DashWidevineSingle("lo");
    }


    private DashWidevineSingle(String suffix) {
        super(ContentFormat.ContentType.SINGLE_BITRATE_WIDEVINE, suffix, true);
        allFormats.add(this);
        formatsByName.put(name, this);
    }

    /**
     * Consulted by MediaFormat.isWidevineName; gives null for names outside this class.
     */
    public static DashWidevineSingle findByName(String name) {
        return formatsByName.get(name);
    }
}

/*
 * Exposes five DASH_WIDEVINE formats with the flag true as public constants, from HD_1080
 * (DASH-MDRM-HD1080) down to LOW (DASH-MDRM-lo), and indexes them by full name.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashWidevine extends BaseDash {
    private static final Set<DashWidevine> allFormats = new HashSet<DashWidevine>();
    private static final Map<String, DashWidevine> formatsByName = new HashMap<String, DashWidevine>();

    static {
        Collections.unmodifiableSet(allFormats);
    }

    /**
     * Static parts run in textual order, so the set and map above already exist when these
     * constructors add to them.
     */
    public static final DashWidevine HD_1080 = new DashWidevine("HD1080");
    public static final DashWidevine HD_720 = new DashWidevine("HD720");
    public static final DashWidevine SUPER_HIGH = new DashWidevine("SHQ");
    public static final DashWidevine HIGH = new DashWidevine("hi");
    public static final DashWidevine LOW = new DashWidevine("lo");


    private DashWidevine(String suffix) {
        super(ContentFormat.ContentType.DASH_WIDEVINE, suffix, true);
        allFormats.add(this);
        formatsByName.put(name, this);
    }

    /**
     * Used by MediaFormat.isWidevineName; e.g. DASH-MDRM-hi returns HIGH.
     */
    public static DashWidevine findByName(String name) {
        return formatsByName.get(name);
    }
}

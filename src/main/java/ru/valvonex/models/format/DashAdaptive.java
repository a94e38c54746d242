/*
 * Defines three ADAPTIVE formats, VODDASH-ABRHD1080, VODDASH-ABRHD720 and VODDASH-ABRSHQ, with the
 * flag false, and indexes them by full name.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashAdaptive extends BaseDash {
    private static final Set<DashAdaptive> allFormats = new HashSet<DashAdaptive>();
    private static final Map<String, DashAdaptive> formatsByName = new HashMap<String, DashAdaptive>();

    static {
        Collections.unmodifiableSet(allFormats);
        new DashAdaptive("HD1080");
        new DashAdaptive("HD720");
        new DashAdaptive("SHQ");
    }

    private DashAdaptive(String suffix) {
        super(ContentFormat.ContentType.ADAPTIVE, suffix, false);
        allFormats.add(this);
        formatsByName.put(name, this);
    }

    /**
     * Takes the full name, not the suffix: VODDASH-ABRSHQ finds an instance, SHQ gives null.
     * MediaFormat.isAdaptiveName relies on this lookup.
     */
    public static DashAdaptive findByName(String name) {
        return formatsByName.get(name);
    }
}

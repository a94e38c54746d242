/*
 * Builds two WIDEVINE-type formats with the suffixes HD and SD, named WIDEVINE-HD and WIDEVINE-SD,
 * and records them in per-class collections.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class WidevineAdaptive extends BaseWidevine {
    private static final Set<WidevineAdaptive> allFormats = new HashSet<WidevineAdaptive>();
    private static final Map<String, WidevineAdaptive> formatsByName = new HashMap<String, WidevineAdaptive>();

    static {
        Collections.unmodifiableSet(allFormats);
        // ContentQuality.fromSuffix maps HD to HD_720 and SD to SUPER_HIGH; these are the second
        // suffixes of those tiers.
        new WidevineAdaptive("HD");
        new WidevineAdaptive("SD");
    }

    private WidevineAdaptive(String suffix) {
        super(ContentFormat.ContentType.WIDEVINE, suffix);
        allFormats.add(this);
        formatsByName.put(name, this);
    }
}

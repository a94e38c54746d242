/*
 * Builds five WIDEVINE formats from HD1080 to lo, named like WIDEVINE-HD1080, through
 * BaseWidevine, and records them in per-class collections.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Widevine extends BaseWidevine {
    private static final Set<Widevine> allFormats = new HashSet<Widevine>();
    private static final Map<String, Widevine> formatsByName = new HashMap<String, Widevine>();

    static {
        Collections.unmodifiableSet(allFormats);
        new Widevine("HD1080");
        new Widevine("HD720");
        new Widevine("SHQ");
        new Widevine("hi");
        new Widevine("lo");
    }


    private Widevine(String suffix) {
        // WidevineAdaptive passes this same WIDEVINE type, so only the suffix separates their
        // names, e.g. WIDEVINE-HD versus WIDEVINE-HD720.
        super(ContentFormat.ContentType.WIDEVINE, suffix);
        allFormats.add(this);
        formatsByName.put(name, this);
    }
}

/*
 * Builds five HLS_AES formats, from HD1080 to lo, named like HLS-AES-HD720, passing true as the
 * flag to BaseHls, and records them in per-class collections.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HlsAes extends BaseHls {
    private static final Set<HlsAes> allFormats = new HashSet<HlsAes>();
    private static final Map<String, HlsAes> formatsByName = new HashMap<String, HlsAes>();

    static {
        Collections.unmodifiableSet(allFormats);
        // Uses the same suffix list as Hls and HlsVcas; only the type prefix tells the names
        // apart.
        new HlsAes("HD1080");
        new HlsAes("HD720");
        new HlsAes("SHQ");
        new HlsAes("hi");
        new HlsAes("lo");
    }

    private HlsAes(String suffix) {
        super(ContentFormat.ContentType.HLS_AES, suffix, true);
        allFormats.add(this);
        formatsByName.put(name, this);
    }
}

/*
 * Builds five HLS_NODRM formats with the flag false, from HD1080 to lo, named like HLS-NODRM-SHQ,
 * and records them in per-class collections.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Hls extends BaseHls {
    private static final Set<Hls> allFormats = new HashSet<Hls>();
    private static final Map<String, Hls> formatsByName = new HashMap<String, Hls>();

    static {
        Collections.unmodifiableSet(allFormats);
        new Hls("HD1080");
        new Hls("HD720");
        new Hls("SHQ");
        new Hls("hi");
        new Hls("lo");
    }

    private Hls(String suffix) {
        // Passes false where HlsAes and HlsVcas pass true.
        super(ContentFormat.ContentType.HLS_NODRM, suffix, false);
        allFormats.add(this);
        formatsByName.put(name, this);
    }
}

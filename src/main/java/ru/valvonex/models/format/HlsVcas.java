/*
 * Builds five HLS_VCAS formats, from HD1080 to lo, named like HLS-VCAS-lo, passing true as the
 * flag to BaseHls, and records them in per-class collections.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HlsVcas extends BaseHls {
    private static final Set<HlsVcas> allFormats = new HashSet<HlsVcas>();
    private static final Map<String, HlsVcas> formatsByName = new HashMap<String, HlsVcas>();

    static {
        Collections.unmodifiableSet(allFormats);
        new HlsVcas("HD1080");
        new HlsVcas("HD720");
        new HlsVcas("SHQ");
        new HlsVcas("hi");
        new HlsVcas("lo");
    }

    private HlsVcas(String suffix) {
        // The type prefix HLS-VCAS- is all that separates these names from the Hls and HlsAes
        // formats with the same suffixes.
        super(ContentFormat.ContentType.HLS_VCAS, suffix, true);
        allFormats.add(this);
        formatsByName.put(name, this);
    }
}

/*
 * Defines five MP4 formats with the flag false as public constants, from HD_1080 (MP4-HD1080) to
 * LOW (MP4-lo), plus a read-only view and a full-name lookup.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Mp4 extends MediaFormat {
    private static final Set<Mp4> allFormats = new HashSet<Mp4>();
    private static final Map<String, Mp4> formatsByName = new HashMap<String, Mp4>();

    /**
     * Declared above the constants so the set and map exist when the constructors run; all is a
     * live view of that set.
     */
    public static final Collection<Mp4> all = Collections.unmodifiableSet(allFormats);

    public static final Mp4 HD_1080 = new Mp4("HD1080");
    public static final Mp4 HD_720 = new Mp4("HD720");
    public static final Mp4 SUPER_HIGH = new Mp4("SHQ");
    public static final Mp4 HIGH = new Mp4("hi");
    public static final Mp4 LOW = new Mp4("lo");

    private Mp4(String suffix) {
        super(ContentType.MP4, suffix, false);
        allFormats.add(this);
        formatsByName.put(name, this);
    }

    public static Mp4 findByName(String name) {
        return formatsByName.get(name);
    }
}

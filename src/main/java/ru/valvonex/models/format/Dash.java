/*
 * Registers one DASH format, named DASH-4KHDR, in a per-class set and name map with the flag
 * false.
 */
package ru.valvonex.models.format;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Dash extends BaseDash {
    private static final Set<Dash> allFormats = new HashSet<Dash>();
    private static final Map<String, Dash> formatsByName = new HashMap<String, Dash>();

    static {
        Collections.unmodifiableSet(allFormats);
        new Dash("4KHDR");
    }

    protected Dash(String suffix) {
        super(ContentFormat.ContentType.DASH, suffix, false);
        // These per-class collections are written only here.
        allFormats.add(this);
        formatsByName.put(name, this);
    }
}

/*
 * Final MapContainer used for the additional_info and options map fields.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.MapContainer;

public final class CustomParams extends MapContainer {
    static {
        new CustomParams();
    }
}

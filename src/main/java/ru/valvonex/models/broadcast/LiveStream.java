/*
 * Extends Stream with a list of stream URLs and a license URL.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.models.Stream;
import ru.valvonex.processor.Value;

public class LiveStream extends Stream {

    @Value(jsonKey = "urls")
    public String[] urls;

    @Value(jsonKey = "license_url")
    public String licenseUrl;
}

/*
 * Adds a playback url and a license server url to the base Stream and widens equality so both urls
 * must match, on top of whatever Stream itself compares.
 */
package ru.valvonex.models.tv;

import java.util.Objects;

import ru.valvonex.models.Stream;
import ru.valvonex.processor.Value;

public class TvStream extends Stream {

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "license_server_url")
    public String licenseServerUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TvStream.class != o.getClass()) return false;
        // Delegating to super first keeps the base-class fields in the comparison, and
        // Objects.equals lets either url be null.
        if (!super.equals(o)) return false;
        TvStream tvStream = (TvStream) o;
        return Objects.equals(url, tvStream.url) &&
                Objects.equals(licenseServerUrl, tvStream.licenseServerUrl);
    }

    @Override
    public int hashCode() {
        // Mixes the base hash with both urls so that equal streams hash alike.
        return Objects.hash(super.hashCode(), url, licenseServerUrl);
    }
}

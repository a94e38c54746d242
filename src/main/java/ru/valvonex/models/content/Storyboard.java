/*
 * Describes one storyboard image set mapped from JSON. Two storyboards are equal exactly when
 * their urls match, with a null url equal only to another null url, whatever their size or format.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Storyboard extends BaseValue {
    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "url")
    public String url;
    @Value(jsonKey = "width")
    public int width;
    @Value(jsonKey = "height")
    public int height;
    @Value(jsonKey = "content_format")
    public String contentFormat;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Storyboard that = (Storyboard) o;
        return (url != null) ? url.equals(that.url) : (that.url == null);
    }

    @Override
    public int hashCode() {
        // Hashes the url alone, matching equals; a null url hashes to 0.
        return url != null ? url.hashCode() : 0;
    }

}

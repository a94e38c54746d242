/*
 * Stream descriptor with an id, content format, container and DRM type, whose equality and hash
 * depend only on the id.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class Stream extends BaseValue {

    @Value(jsonKey = "id")
    public int streamId;
    @Value(jsonKey = "content_format")
    public String contentFormat;
    @Value(jsonKey = "container")
    public String container;
    @Value(jsonKey = "drm_type")
    public String drmType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass keeps a subclass instance from equaling a Stream that has the same
        // id.
        if (o == null || getClass() != o.getClass()) return false;
        Stream stream = (Stream) o;
        return streamId == stream.streamId;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals, which also compares only
        // streamId.
        return streamId;
    }
}

/*
 * Holds an array of TvStream objects and an array of PixelAudit objects read from JSON; equality
 * and hashing look only at the streams.
 */
package ru.valvonex.models.tv;

import java.util.Arrays;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.processor.Value;

public class TvStreams extends BaseValue<TvStreams> {

    @Value(jsonKey = "streams")
    public TvStream[] streams;

    @Value(jsonKey = "pixelaudit")
    public PixelAudit[] pixelAudits;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        else if (o == null) {
            return false;
        } else if (TvStreams.class != o.getClass()) {
            return false;
        } else {
            TvStreams streams = (TvStreams) o;
            // Arrays.equals compares element by element with TvStream.equals, and two null arrays
            // count as equal; pixelAudits plays no part.
            return Arrays.equals(this.streams, streams.streams);
        }
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode matches the element-wise equals above and gives 0 for a null array.
        return Arrays.hashCode(streams);
    }
}

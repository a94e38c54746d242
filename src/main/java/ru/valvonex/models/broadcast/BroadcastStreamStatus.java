/*
 * Carries only a broadcast's stream flag and status, read from the same two keys that
 * BroadcastInfo uses, with equality and hashing based on exactly those two fields.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class BroadcastStreamStatus extends BaseValue<BroadcastStreamStatus> {
    @Value(jsonKey = "videostream_status")
    public boolean videostreamStatus;
    @Value(jsonKey = "status")
    public BroadcastStatus status;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BroadcastStreamStatus that = (BroadcastStreamStatus) o;

        if (videostreamStatus != that.videostreamStatus) return false;
        // Enum constants compare by identity, and two null statuses also match.
        return status == that.status;
    }

    @Override
    public int hashCode() {
        // With videostreamStatus true and status null, this gives 1 and then 31 * 1 + 0 = 31.
        int result = (videostreamStatus ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }
}

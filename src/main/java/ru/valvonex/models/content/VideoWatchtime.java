/*
 * Watch progress for one video id from JSON: the time watched and whether viewing finished.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VideoWatchtime extends BaseValue {
    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "watch_time")
    public int watchTime;
    @Value(jsonKey = "finished")
    public boolean finished;
}

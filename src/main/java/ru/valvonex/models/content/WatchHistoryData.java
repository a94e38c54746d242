/*
 * Holds one watch-history entry: a content id and watch time mapped by annotated keys, plus a
 * watch date in epoch millis that the custom read and write hooks convert from and to an ISO
 * date-time string under "watch_date".
 */
package ru.valvonex.models.content;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

public class WatchHistoryData implements WatchHistoryProvider, CustomJsonable {
    @Value(jsonKey = "id")
    public int contentId;

    @Value(serverField = true)
    public long watchDate;

    @Value(jsonKey = "watch_time")
    public int watchTime;

    @Override
    public void readJson(JsonableReader r) throws IOException {
        watchDate = JacksonJsoner.parseDateTimeMillis(r.getString("watch_date"));
    }

    @Override
    public void writeJson(JsonableWriter w) throws JSONException {
        // Skipped in compact output and when the date is 0 (unset), so an unset date is not
        // written out as the epoch.
        if (!w.compact && watchDate != 0) {
            w.putString("watch_date", DateUtils.formatIsoDateTime(watchDate));
        }
    }
}

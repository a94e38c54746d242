/*
 * A discount program mapped from JSON. Its CustomJsonable methods read and write the finish time
 * as an ISO date-time string.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

public final class Discount extends BaseValue implements CustomJsonable {
    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "percent")
    public int percent;

    @Value
    public long finishTime;

    @Value(jsonKey = "usage_limit")
    public int usageLimit;

    @Value(jsonKey = "additional_info")
    public CustomParams additionalInfo;

    /**
     * Converts the finish_time string to milliseconds with JacksonJsoner.parseDateTimeMillis.
     */
    @Override
    public void readJson(JsonableReader reader) throws IOException {
        finishTime = JacksonJsoner.parseDateTimeMillis(reader.getString("finish_time"));
    }

    /**
     * Writes finish_time only for non-compact output and a nonzero time, so 0 is never emitted as
     * a date.
     */
    @Override
    public void writeJson(JsonableWriter jsonObject) throws JSONException {
        if (!jsonObject.compact) {
            if (finishTime != 0) {
                jsonObject.putString("finish_time", DateUtils.formatIsoDateTime(finishTime));
            }
        }
    }
}

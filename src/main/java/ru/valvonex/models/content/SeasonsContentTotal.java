/*
 * Keeps a table from season id to count, parsed from a JSON object whose keys are season ids
 * written as decimal text. JSON reading iterates the keys offered by the reader. Serializable
 * storage packs the whole table as one JSON string under a single key and unpacks it through
 * readJsonObject. writeJsonObject serves both the serializable path and the JSON writer path. On
 * every read path, keys that don't parse as integers are dropped.
 */
package ru.valvonex.models.content;

import android.util.SparseIntArray;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.utils.ParseUtils;

public class SeasonsContentTotal extends BaseValue<SeasonsContentTotal> implements CustomJsonable, CustomSerializable {
    /**
     * Single key under which the whole table is stored as JSON text in serializable form.
     */
    private static final String KEY = "seasons_content_total";
    /**
     * Maps season id to count; SparseIntArray keeps its keys sorted, so writes emit seasons in
     * ascending id order.
     */
    private final SparseIntArray seasonCounts = new SparseIntArray();

    @Override
    public void writeSerializable(SerializableWriter writer) {
        final JSONObject seasonsObject = new JSONObject();
        writeJsonObject(seasonsObject);
        writer.writeString(KEY, seasonsObject.toString());
    }

    @Override
    public void readSerializable(SerializableReader reader) {
        // A malformed stored string leaves the table as it was instead of failing the read.
        try {
            readJsonObject(new JSONObject(reader.getString(KEY)));
        } catch (JSONException ignore) {
        }
    }

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        for (String key : reader) {
            // Keys for which tryParseInt gives null are skipped; e.g. {"12": 3, "all": 9} stores
            // only 12 → 3.
            Integer seasonId = ParseUtils.tryParseInt(key);
            if (seasonId != null) {
                final int count = reader.getInt(key);
                seasonCounts.put(seasonId, count);
            }
        }
    }

    @Override
    public boolean isEmptyValue() {
        // An empty table counts as an empty value, including one whose every key was non-numeric.
        return seasonCounts.size() == 0;
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
        writeJsonObject(writer.getData());
    }

    @Override
    public void copyFrom(SeasonsContentTotal src) {
        super.copyFrom(src);
        // Entries are put one by one, not replaced wholesale: keys already here but absent from
        // src keep their counts, and shared keys take src's count.
        final SparseIntArray srcSeasonCounts = src.seasonCounts;
        for (int i = 0; i < srcSeasonCounts.size(); i++) {
            seasonCounts.put(srcSeasonCounts.keyAt(i), srcSeasonCounts.valueAt(i));
        }
    }

    protected void readJsonObject(JSONObject data) throws JSONException {
        if (data != null) {
            final Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Integer seasonId = ParseUtils.tryParseInt(key);
                if (seasonId != null) {
                    // getInt throws JSONException for a value that isn't a number; the exception
                    // propagates and can leave the table partly filled.
                    final int count = data.getInt(key);
                    seasonCounts.put(seasonId, count);
                }
            }
        }
    }

    protected JSONObject writeJsonObject(JSONObject data) {
        if (data != null) {
            for (int i = 0; i < seasonCounts.size(); i++) {
                final String key = String.valueOf(seasonCounts.keyAt(i));
                final int value = seasonCounts.valueAt(i);
                try {
                    data.put(key, value);
                } catch (JSONException ignored) {
                    //ignore
                }
            }
        }
        // Returns the same object it was given, or null when given null.
        return data;
    }
}

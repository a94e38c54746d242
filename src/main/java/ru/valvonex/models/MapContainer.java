/*
 * Holds a thread-safe string-to-string map and copies it to and from both JSON and the
 * serializable format by hand, one entry per key. Both read methods clear the map before filling
 * it, so a read replaces the earlier contents. copyFrom instead adds the other map's entries on
 * top of the existing ones. When reading JSON, array values are stored as their JSON text instead
 * of being read as a single string.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.utils.Assert;

public class MapContainer extends BaseValue<MapContainer> implements CustomJsonable, CustomSerializable {

    /**
     * ConcurrentHashMap rejects null keys and values, so put throws if either reader returns null
     * for a value.
     */
    public final Map<String, String> entries = new ConcurrentHashMap<>();

    @Override
    public void writeSerializable(SerializableWriter out) {
        for(Map.Entry<String, String> entry : entries.entrySet()) {
            out.writeString(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void readJson(JsonableReader in) throws IOException {
        entries.clear();
        for (String key : in) {
            JsonNode jsonNode = in.getData().get(key);
            // Example: for input {"a":[1,2],"b":"x"} the map ends with a mapped to "[1,2]" and b
            // mapped to whatever the reader returns for "b".
            if (jsonNode.isArray()) {
                entries.put(key, jsonNode.toString());
            } else {
                entries.put(key, in.getString(key));
            }
        }
    }

    @Override
    public void writeJson(JsonableWriter out) throws JSONException {
        for(Map.Entry<String, String> entry : entries.entrySet()) {
            out.putString(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void copyFrom(MapContainer other) {
        super.copyFrom(other);
        // Keys already in this map that other also has are overwritten; keys found only in this
        // map are kept.
        for(Map.Entry<String, String> entry : other.entries.entrySet()) {
            entries.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void readSerializable(SerializableReader in) {
        entries.clear();
        for (String key : in) {
            // A key that fails to read is reported and skipped, so the keys after it still load.
            try {
                entries.put(key, in.getString(key));
            } catch (Exception e) {
                Assert.report(e);
            }
        }
    }
}

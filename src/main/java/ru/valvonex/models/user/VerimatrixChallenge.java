/*
 * Holds a challenge read from JSON, with size, count, seed, signature, an expiry value and an id,
 * plus an xored flag that the custom read and write hooks handle. readJson sets xored as a
 * boolean, while writeJson emits it as 1 or 0 and only outside compact mode.
 */
package ru.valvonex.models.user;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixChallenge extends BaseValue implements CustomJsonable {
    @Value(jsonKey = "size")
    public int size;
    @Value(jsonKey = "count")
    public int count;
    @Value(jsonKey = "seed")
    public String seed;
    @Value(jsonKey = "sign")
    public String sign;
    @Value
    public boolean xored;
    @Value(jsonKey = "valid_thru")
    public long validThru;
    @Value(jsonKey = "verimatrix_id")
    public String verimatrixId;


    @Override
    public void readJson(JsonableReader read) throws IOException {
        xored = read.getBoolean("xored");
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
        if (!writer.compact) {
            writer.putInt("xored", xored ? 1 : 0);
        }

    }

    @Override
    public String toString() {
        // Prints one name:value pair per line, using the JSON key names.
        return "size:" + size + "\n" +
                "count:" + count + "\n" +
                "seed:" + seed + "\n" +
                "sign:" + sign + "\n" +
                "xored:" + xored + "\n" +
                "valid_thru:" + validThru + "\n" +
                "verimatrix_id:" + verimatrixId;
    }
}

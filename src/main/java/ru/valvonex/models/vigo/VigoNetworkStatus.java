/*
 * Carries a network status report with a validity time, a quality, a bitrate and a support flag.
 * Quality and bitrate are also read and written by hand under a nested load_info object, with
 * quality stored as its ordinal so that fromIndex can restore it.
 */
package ru.valvonex.models.vigo;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class VigoNetworkStatus extends BaseValue implements CustomJsonable {
    @Value(jsonKey = "validity_time")
    public long validityTime = 0L;
    @Value
    public VigoQuality quality = VigoQuality.UNKNOWN;
    @Value
    public int bitrate = 0;
    /**
     * Support of Vigo or not.
     */
    @Value(jsonKey = "supported")
    public boolean supported;

    /**
     * Leaves validityTime and bitrate at 0.
     */
    public VigoNetworkStatus(boolean supported, VigoQuality quality) {
        this.supported = supported;
        this.quality = quality;
    }

    public VigoNetworkStatus() {
    }

    /**
     * A missing load_info, quality or bitrate resets that value to UNKNOWN or 0. A quality that
     * cannot convert to an int keeps the current one. An index outside the enum becomes UNKNOWN,
     * while 4 gives _480.
     */
    @Override
    public void readJson(JsonableReader jsonableReader) throws IOException {
        final JsonNode loadInfo = jsonableReader.getData().get("load_info");
        if (loadInfo != null) {
            final JsonNode qualityNode = loadInfo.get("quality");
            if (qualityNode != null) {
                quality = VigoQuality.fromIndex(qualityNode.asInt(quality.ordinal()));
            } else {
                quality = VigoQuality.UNKNOWN;
            }

            final JsonNode bitrateNode = loadInfo.get("bitrate");
            if (bitrateNode != null) {
                bitrate = bitrateNode.asInt(0);
            } else {
                bitrate = 0;
            }
        } else {
            quality = VigoQuality.UNKNOWN;
            bitrate = 0;
        }
    }

    @Override
    public void writeJson(JsonableWriter jsonableWriter) throws JSONException {
        // Compact output omits load_info entirely, so readJson on that output yields UNKNOWN and a
        // bitrate of 0.
        if (!jsonableWriter.compact) {
            final JSONObject loadInfo = new JSONObject();
            loadInfo.put("quality", quality.ordinal());
            loadInfo.put("bitrate", bitrate);
            jsonableWriter.getData().put("load_info", loadInfo);
        }
    }
}

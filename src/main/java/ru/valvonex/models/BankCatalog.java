/*
 * Parses a catalog of banks and payment system types from a JSON object whose banks and types
 * members are objects keyed by id. Each member value is turned back into JSON text and read into a
 * BankInfo or PaymentSystemType under the same key. A missing member leaves its map empty.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.Jsoner;

public class BankCatalog extends BaseValue implements CustomJsonable {

    private final Map<String, BankInfo> banks = new HashMap<>();
    private final Map<String, PaymentSystemType> paymentSystemTypes = new HashMap<>();

    @Override
    public void readJson(JsonableReader nodeReader) throws IOException {
        if (nodeReader.contains("banks")) {
            Iterator<Map.Entry<String, JsonNode>> fieldIterator = nodeReader.getData().get("banks").fields();
            while(fieldIterator.hasNext()) {
                Map.Entry<String, JsonNode> field = fieldIterator.next();
                String key = field.getKey();
                // toString on a JsonNode gives its JSON text, which Jsoner.readObject then parses
                // again into the model class.
                String value = field.getValue().toString();
                // The key is kept exactly as it appears in the JSON, so an entry "12": {...} is
                // stored under "12".
                banks.put(key, Jsoner.readObject(value, BankInfo.class));
            }
        }

        if (nodeReader.contains("types")) {
            Iterator<Map.Entry<String, JsonNode>> fieldIterator = nodeReader.getData().get("types").fields();
            while(fieldIterator.hasNext()) {
                Map.Entry<String, JsonNode> field = fieldIterator.next();
                String key = field.getKey();
                String value = field.getValue().toString();
                paymentSystemTypes.put(key, Jsoner.readObject(value, PaymentSystemType.class));
            }
        }
    }

    @Override
    public void writeJson(JsonableWriter nodeWriter) throws JSONException {

    }
}

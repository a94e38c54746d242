/*
 * Reads a JSON object in which every value is a phone code object and collects them all into a
 * list, whatever the key names are.
 */
package ru.valvonex.models;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;

public final class PhoneCodeResponse extends BaseValue implements CustomJsonable {
    private Collection<PhoneCode> codes;

    @Override
    public void readJson(JsonableReader in) throws IOException {
        // Each read starts a new list, so entries from an earlier read are dropped. Entries are
        // added in the order the reader yields the keys.
        codes = new ArrayList<>();
        for (String key : in) {
            codes.add(in.getObject(key, PhoneCode.class));
        }
    }

    @Override
    public void writeJson(JsonableWriter out) throws JSONException {

    }
}

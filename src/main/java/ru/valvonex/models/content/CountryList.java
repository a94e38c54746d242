/*
 * Holds countries read from a JSON object whose keys are the country ids and whose values are the
 * country objects. The list can be copied from another CountryList and written and read back
 * through the serializable writer and reader under one key. Callers get the data from
 * getCountries, which builds an array from the list.
 */
package ru.valvonex.models.content;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ParseUtils;

public final class CountryList extends BaseValue<CountryList> implements CustomJsonable, CustomSerializable {

    /**
     * Evaluates to "CountryList.items" and is used by both writeSerializable and readSerializable.
     */
    private static final String ITEMS_KEY = CountryList.class.getSimpleName() + ".items";

    private List<Country> countries;

    // JSON keys are the country ids
    @Override
    public void readJson(JsonableReader reader) throws IOException {
        // A fresh list is made on each call, so reading twice does not mix old and new entries.
        countries = new ArrayList<>();
        for (final String key : reader) {
            // The id comes from the key and replaces any id the nested object carried, since it is
            // assigned after getObject.
            int id = ParseUtils.tryParseInt(key);
            final Country country = reader.getObject(key, Country.class);
            country.id = id;
            countries.add(country);
        }
    }

    @Override
    public void writeJson(JsonableWriter writer) throws JSONException {
    }

    @Override
    public void copyFrom(CountryList src) {
        super.copyFrom(src);
        // The source's countries are copied through Copier as an array and turned back into a
        // list.
        countries = ArrayUtils.toList(Copier.copyArray(src.getCountries(), Country.class));
    }

    @Override
    public void readSerializable(SerializableReader reader) throws IOException {
        Country[] array = reader.readObjectArray(ITEMS_KEY, Country.class);
        // Reading needs the array to have been written; writeSerializable skips the key when
        // countries is null.
        Assert.assertNotNull(array);
        countries = ArrayUtils.toList(array);
    }

    @Override
    public void writeSerializable(SerializableWriter writer) {
        if (countries != null) {
            writer.writeObjectArray(ITEMS_KEY, ArrayUtils.collectionToArray(countries));
        }
    }

    public Country[] getCountries() {
        return ArrayUtils.collectionToArray(countries);
    }
}

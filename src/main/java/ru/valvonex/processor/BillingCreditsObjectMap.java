package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.billing.BillingCredits;

/**
 * @see BillingCredits
 */
public final class BillingCreditsObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores type and always builds a new BillingCredits. The cast is unchecked, so it only works
     * when T is BillingCredits or a supertype.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        return (T) new BillingCredits();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BillingCredits[size];
    }

    /** @see ObjectMap#fill(Map) */
    @Override
    public void fill(Map map) {
        // The key is the JSON field name. The entry handles copying, JSON parsing and the Parcel
        // round trip for that one field.
        map.put("credits", new JacksonJsoner.FieldInfoBoolean<BillingCredits>() {

            @Override
            public void copyField(BillingCredits to, BillingCredits from) {
                to.hasCredits = from.hasCredits;
            }

            @Override
            public void parseJsonField(BillingCredits to, JsonParser jp, JsonNode root) throws IOException {
                to.hasCredits = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BillingCredits from, Parcel to) {
                // This reads one byte from the Parcel into from. Only the value
                // 1 gives true; 0 or any other byte gives false.
                from.hasCredits = to.readByte() == 1;
            }

            @Override
            public void writeToParcel(BillingCredits to, Parcel from) {
                // Writes true as 1 and false as 0, always one byte, which matches the read in
                // readFromParcel.
                from.writeByte(to.hasCredits ? (byte) 1 : (byte) 0);
            }
        });
    }

    /** @see ObjectMap#getBaseCount() */
    @Override
    public int getBaseCount() {
        return 64711720;
    }
}

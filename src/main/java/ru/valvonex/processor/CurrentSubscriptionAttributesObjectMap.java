/*
 * Describes CurrentSubscriptionAttributes to the mapping layer: how to create one, how to copy it,
 * and how to read and write its two boolean flags and its title from JSON or a Parcel. The flags
 * are parsed by JacksonJsoner.readBoolean and stored in a Parcel as one byte each, 1 for true and
 * 0 for false. The title is interned after reading, like the string fields of the other maps in
 * this package.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes;

public final class CurrentSubscriptionAttributesObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * restInterface is not consulted; each call returns a new instance, cast unchecked to T.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(Class<T> restInterface) {
        return (T) (new CurrentSubscriptionAttributes());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) (new CurrentSubscriptionAttributes[size]);
    }

    @Override
    public void fill(Map<String, IFieldInfo> v) {
        // The JSON key "affiliate_subscription" maps to affiliateSubscription. Primitive booleans
        // copy by value, so copyField leaves no link between the two objects.
        v.put("affiliate_subscription", new JacksonJsoner.FieldInfoBoolean<CurrentSubscriptionAttributes>() {
            @Override
            public void copyField(CurrentSubscriptionAttributes object, CurrentSubscriptionAttributes objectFrom) {
                object.affiliateSubscription = objectFrom.affiliateSubscription;
            }

            @Override
            public void parseJsonField(CurrentSubscriptionAttributes object, JsonParser jp, JsonNode node) throws IOException {
                object.affiliateSubscription = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CurrentSubscriptionAttributes object, Parcel parcel) {
                // Only a byte equal to 1 becomes true; any other byte, such as 0, becomes false.
                object.affiliateSubscription = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(CurrentSubscriptionAttributes object, Parcel parcel) {
                parcel.writeByte(object.affiliateSubscription ? (byte) 1 : (byte) 0);
            }
        });
        // bundle_subscription mirrors the affiliate flag exactly, including the 1/0 byte encoding,
        // so both flags survive a Parcel round trip the same way.
        v.put("bundle_subscription", new JacksonJsoner.FieldInfoBoolean<CurrentSubscriptionAttributes>() {
            @Override
            public void copyField(CurrentSubscriptionAttributes object, CurrentSubscriptionAttributes objectFrom) {
                object.bundleSubscription = objectFrom.bundleSubscription;
            }

            @Override
            public void parseJsonField(CurrentSubscriptionAttributes object, JsonParser jp, JsonNode node) throws IOException {
                object.bundleSubscription = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CurrentSubscriptionAttributes object, Parcel parcel) {
                object.bundleSubscription = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(CurrentSubscriptionAttributes object, Parcel parcel) {
                parcel.writeByte(object.bundleSubscription ? (byte) 1 : (byte) 0);
            }
        });
        v.put("title", new JacksonJsoner.FieldInfo<CurrentSubscriptionAttributes, String>() {
            @Override
            public void copyField(CurrentSubscriptionAttributes object, CurrentSubscriptionAttributes objectFrom) {
                object.title = objectFrom.title;
            }

            @Override
            public void parseJsonField(CurrentSubscriptionAttributes object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null gives null here, which skips intern. A non-null title is replaced by
                // its pooled instance.
                String value = jp.getValueAsString();
                if (value != null) value = value.intern();
                object.title = value;
            }

            @Override
            public void readFromParcel(CurrentSubscriptionAttributes object, Parcel parcel) {
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.title = value;
            }

            @Override
            public void writeToParcel(CurrentSubscriptionAttributes object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

    /**
     * Returns a fixed constant that is not derived from the registered fields.
     */
    @Override
    public int getBaseCount() {
        return 1469430117;
    }

}

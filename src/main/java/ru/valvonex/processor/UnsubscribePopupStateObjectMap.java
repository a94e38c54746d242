/*
 * Maps the fields of UnsubscribePopupState for three kinds of transfer: parsing from JSON through
 * Jackson, reading and writing through the project's Parcel, and copying one instance onto
 * another. fill registers one handler per field under its JSON key, and getObject and newArray
 * supply the instances and arrays those handlers work on. The string fields are all parsed and
 * read the same way and are interned when non-null. The four flags travel through the parcel as
 * single bytes. The feature list is an array of UnsubscribePopupSubscriptionFeatureState that is
 * passed, with its element class, to the Copier, JacksonJsoner and Serializer helpers.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.UnsubscribePopupState;
import ru.valvonex.models.screen.state.UnsubscribePopupSubscriptionFeatureState;

/**
 * Declared final, so getObject, newArray and fill cannot be overridden; to change which fields are
 * mapped, edit fill here.
 */
public final class UnsubscribePopupStateObjectMap extends ObjectMap<java.lang.String, IFieldInfo>{

    /**
     * Ignores objectClass and always builds a fresh UnsubscribePopupState. The cast is unchecked,
     * so a caller that asks for an unrelated type gets a ClassCastException only where it uses the
     * result.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new UnsubscribePopupState();
    }

    /**
     * Creates an UnsubscribePopupState array with every slot null. A size of 0 gives an empty
     * array, and a negative size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new UnsubscribePopupState[size];
    }

    /**
     * Returns the same fixed constant on every call; nothing in this class computes it or changes
     * it.
     */
    @Override
    public int getBaseCount() {
        return 1793778452;
    }

    /**
     * Registers one handler per field, keyed by the JSON name, which here matches the Java field
     * name exactly. Map.put replaces an earlier entry with the same key, so calling fill twice on
     * one map still leaves one handler per key. The raw Map type means the value types are not
     * checked at compile time.
     */
    @Override
    public void fill(Map map_fields) {
        // String handler: copyField shares the reference, which is enough because String is
        // immutable. writeToParcel passes the field to writeString as it is, even when it is null.
        map_fields.put("cashbackDescription", new JacksonJsoner.FieldInfo<UnsubscribePopupState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.cashbackDescription = from.cashbackDescription;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString returns the text of a string or other scalar (a number such as
                // 12.5 comes back as "12.5"), and null for JSON null, objects and arrays. The null
                // check keeps intern() from throwing, so in those cases the field simply stays
                // null.
                java.lang.String intern = parser.getValueAsString();
                object.cashbackDescription = intern;
                // intern() swaps in the pooled instance, so equal texts parsed into many states
                // share one String object.
                if (object.cashbackDescription != null) object.cashbackDescription = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                // The parcel path follows the JSON path: whatever readString yields is stored, and
                // only a non-null value is interned.
                java.lang.String str = parcel.readString();
                object.cashbackDescription = str;
                if (object.cashbackDescription != null) object.cashbackDescription = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeString(object.cashbackDescription);
            }
        });
        // All four methods of each handler must name the same field; a handler that reads one
        // field and writes another would swap values without any error.
        map_fields.put("cashbackPercentAfter", new JacksonJsoner.FieldInfo<UnsubscribePopupState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.cashbackPercentAfter = from.cashbackPercentAfter;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.cashbackPercentAfter = intern;
                if (object.cashbackPercentAfter != null) object.cashbackPercentAfter = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.cashbackPercentAfter = str;
                if (object.cashbackPercentAfter != null) object.cashbackPercentAfter = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeString(object.cashbackPercentAfter);
            }
        });
        map_fields.put("cashbackPercentBefore", new JacksonJsoner.FieldInfo<UnsubscribePopupState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.cashbackPercentBefore = from.cashbackPercentBefore;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.cashbackPercentBefore = intern;
                if (object.cashbackPercentBefore != null) object.cashbackPercentBefore = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.cashbackPercentBefore = str;
                if (object.cashbackPercentBefore != null) object.cashbackPercentBefore = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeString(object.cashbackPercentBefore);
            }
        });
        map_fields.put("cashbackPercentTextAfter", new JacksonJsoner.FieldInfo<UnsubscribePopupState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.cashbackPercentTextAfter = from.cashbackPercentTextAfter;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.cashbackPercentTextAfter = intern;
                if (object.cashbackPercentTextAfter != null) object.cashbackPercentTextAfter = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.cashbackPercentTextAfter = str;
                if (object.cashbackPercentTextAfter != null) object.cashbackPercentTextAfter = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeString(object.cashbackPercentTextAfter);
            }
        });
        map_fields.put("cashbackPercentTextBefore", new JacksonJsoner.FieldInfo<UnsubscribePopupState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.cashbackPercentTextBefore = from.cashbackPercentTextBefore;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.cashbackPercentTextBefore = intern;
                if (object.cashbackPercentTextBefore != null) object.cashbackPercentTextBefore = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.cashbackPercentTextBefore = str;
                if (object.cashbackPercentTextBefore != null) object.cashbackPercentTextBefore = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeString(object.cashbackPercentTextBefore);
            }
        });
        // date is held as a String and is not parsed into a date type, so whatever text the JSON
        // carries is stored and interned unchanged.
        map_fields.put("date", new JacksonJsoner.FieldInfo<UnsubscribePopupState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.date = from.date;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.date = intern;
                if (object.date != null) object.date = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.date = str;
                if (object.date != null) object.date = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeString(object.date);
            }
        });
        // Boolean handler: the flag travels through the parcel as one byte, 1 for true and 0 for
        // false.
        map_fields.put("hasCashback", new JacksonJsoner.FieldInfoBoolean<UnsubscribePopupState>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.hasCashback = from.hasCashback;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                // JacksonJsoner.readBoolean turns the current token into the primitive flag, so
                // the field can never hold null.
                object.hasCashback = JacksonJsoner.readBoolean(parser);
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                // Only a byte equal to 1 reads as true; 0, or any other value such as 2, reads as
                // false. The writer and the reader must therefore keep this encoding.
                object.hasCashback = parcel.readByte() == 1;
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeByte((byte) (object.hasCashback ? 1 : 0));
            }
        });
        // hasDate uses the same one-byte encoding as hasCashback.
        map_fields.put("hasDate", new JacksonJsoner.FieldInfoBoolean<UnsubscribePopupState>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.hasDate = from.hasDate;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                object.hasDate = JacksonJsoner.readBoolean(parser);
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                object.hasDate = parcel.readByte() == 1;
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeByte((byte) (object.hasDate ? 1 : 0));
            }
        });
        // hasSubscriptionFeatures is a separate flag from the array field; neither handler reads
        // or sets the other.
        map_fields.put("hasSubscriptionFeatures", new JacksonJsoner.FieldInfoBoolean<UnsubscribePopupState>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.hasSubscriptionFeatures = from.hasSubscriptionFeatures;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                object.hasSubscriptionFeatures = JacksonJsoner.readBoolean(parser);
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                object.hasSubscriptionFeatures = parcel.readByte() == 1;
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeByte((byte) (object.hasSubscriptionFeatures ? 1 : 0));
            }
        });
        map_fields.put("hasTitle", new JacksonJsoner.FieldInfoBoolean<UnsubscribePopupState>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.hasTitle = from.hasTitle;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                object.hasTitle = JacksonJsoner.readBoolean(parser);
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                object.hasTitle = parcel.readByte() == 1;
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeByte((byte) (object.hasTitle ? 1 : 0));
            }
        });
        // Array handler for the feature list. Each of its methods names
        // UnsubscribePopupSubscriptionFeatureState.class so the helpers know the element type.
        map_fields.put("subscriptionFeatures", new JacksonJsoner.FieldInfo<UnsubscribePopupState, UnsubscribePopupSubscriptionFeatureState[]>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                // Goes through Copier.copyArray instead of the direct assignment used for the
                // string and flag fields.
                to.subscriptionFeatures = Copier.copyArray(from.subscriptionFeatures, UnsubscribePopupSubscriptionFeatureState.class);
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                // readCollection receives the parser, the node and the element class. Its result
                // must not be null, because calling toArray on null throws NullPointerException.
                java.util.Collection<UnsubscribePopupSubscriptionFeatureState> values = JacksonJsoner.readCollection(parser, node, UnsubscribePopupSubscriptionFeatureState.class);
                // toArray with a zero-length array allocates a new array sized to the collection.
                // Three parsed items give length 3, and an empty collection gives an empty array
                // rather than null.
                object.subscriptionFeatures = values.toArray(new UnsubscribePopupSubscriptionFeatureState[0]);
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                // Serializer.readArray gets the same element class that writeToParcel passes to
                // writeArray, so the two calls must stay paired.
                object.subscriptionFeatures = Serializer.readArray(parcel, UnsubscribePopupSubscriptionFeatureState.class);
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                Serializer.writeArray(parcel, object.subscriptionFeatures, UnsubscribePopupSubscriptionFeatureState.class);
            }
        });
        // title is the last field registered and follows the same parse, parcel and copy rules as
        // the other string fields.
        map_fields.put("title", new JacksonJsoner.FieldInfo<UnsubscribePopupState, java.lang.String>() {
            @Override
            public void copyField(UnsubscribePopupState to, UnsubscribePopupState from) {
                to.title = from.title;
            }
            @Override
            public void parseJsonField(UnsubscribePopupState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.title = intern;
                if (object.title != null) object.title = intern.intern();
            }
            @Override
            public void readFromParcel(UnsubscribePopupState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.title = str;
                if (object.title != null) object.title = str.intern();
            }
            @Override
            public void writeToParcel(UnsubscribePopupState object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

}

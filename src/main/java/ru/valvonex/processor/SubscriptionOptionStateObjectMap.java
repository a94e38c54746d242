/*
 * Maps each field of SubscriptionOptionState, keyed by the field's name, to a handler that does
 * four jobs for that one field: copy it from one instance to another, set it from the current
 * token of a Jackson JsonParser, and read it from or write it to a Parcel. fill puts the thirteen
 * handlers into the map it is given, while getObject and newArray supply the empty instances and
 * arrays they act on. String values are interned after parsing or parcel reading, and booleans
 * cross the parcel as a single byte of 1 or 0. The nested purchaseOption is handed to Copier,
 * JacksonJsoner and Serializer together with PurchaseOption.class. In each handler, readFromParcel
 * must take the same kind of value that writeToParcel puts, or the two sides disagree about the
 * parcel's contents.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.models.screen.state.SubscriptionOptionState;

/**
 * The class keeps no fields, and each anonymous handler works only on the objects and parser or
 * parcel passed into its methods, so one filled map can serve any number of
 * SubscriptionOptionState instances.
 */
public final class SubscriptionOptionStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // A literal, so every call and every instance of this map returns the same value; nothing
        // about the registered fields feeds into it.
        return 1893195935;
    }

    @Override
    public <T> T getObject(final Class<T> classOfT) {
        // classOfT is ignored and a fresh SubscriptionOptionState comes back on every call;
        // because the cast to T is unchecked, a caller that asks for an unrelated type sees a
        // ClassCastException only where it uses the result. The new object holds whatever its
        // no-argument constructor sets until the handlers overwrite its fields.
        return (T)new SubscriptionOptionState();
    }

    @Override
    public <T> T[] newArray(final int size) {
        // The array's runtime element type is always SubscriptionOptionState and every slot starts
        // null, so storing any other type in it throws ArrayStoreException, and a negative size
        // throws NegativeArraySizeException.
        return (T[])new SubscriptionOptionState[size];
    }

    @Override
    public void fill(final Map builder) {
        // builder is a raw Map, and put replaces an earlier value under the same key, so calling
        // fill twice on one map still leaves one handler per field name rather than duplicates.
        // Each key is the name of the field its handler reads and writes.
        builder.put("bonus", new JacksonJsoner.FieldInfo<SubscriptionOptionState, String>() {

            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                // A reference assignment is enough for a String: strings cannot change, so out and
                // in sharing one instance cannot let an edit to one show up in the other.
                out.bonus = in.bonus;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                // getValueAsString returns null for a JSON null and for tokens with no scalar
                // text, such as an object start, which leaves bonus null; a number token gives its
                // text, so 5 is stored as "5".
                final String valueAsString = jp.getValueAsString();
                object.bonus = valueAsString;
                // intern runs only on a non-null value, since calling it on null would throw
                // NullPointerException; afterwards two options whose bonus is "abc" hold the same
                // String instance, so a repeated text is kept in memory once.
                if (valueAsString != null) object.bonus = valueAsString.intern();
            }

            // This method reads the value out of the parcel into the object. The writing side is
            // writeToParcel below, so the two stay a matched pair even though the names suggest
            // the opposite.
            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                // Must stay paired with writeString in writeToParcel so that reading and writing
                // consume the same data for this field.
                final String value = out.readString();
                object.bonus = value;
                // A null coming out of the parcel is kept as null rather than interned, the same
                // guard that parseJsonField uses.
                if (value != null) object.bonus = value.intern();
            }

            // This method writes the field into the parcel. It mirrors readFromParcel above.
            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                // The field is passed to writeString as it is, null included, with no default
                // substituted.
                out.writeString(object.bonus);
            }
        });
        builder.put("discount", new JacksonJsoner.FieldInfoInt<SubscriptionOptionState>() {
            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.discount = in.discount;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                // Conversion of the token is left to JacksonJsoner.readInt, so every int field in
                // this map follows one shared rule instead of calling the parser directly.
                object.discount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                // readInt here must stay matched with writeInt in writeToParcel; switching either
                // side alone to another width or type would make the two disagree about what this
                // field occupies in the parcel.
                object.discount = out.readInt();
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                out.writeInt(object.discount);
            }
        });
        builder.put("discountStr", new JacksonJsoner.FieldInfo<SubscriptionOptionState, String>() {

            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.discountStr = in.discountStr;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                final String valueAsString = jp.getValueAsString();
                object.discountStr = valueAsString;
                // Same null guard and interning as bonus: a null token leaves discountStr null,
                // and equal texts end up sharing one instance.
                if (valueAsString != null) object.discountStr = valueAsString.intern();
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                final String value = out.readString();
                object.discountStr = value;
                if (value != null) object.discountStr = value.intern();
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                out.writeString(object.discountStr);
            }
        });
        builder.put("hasDiscount", new JacksonJsoner.FieldInfoBoolean<SubscriptionOptionState>() {
            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.hasDiscount = in.hasDiscount;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                // The boolean token is converted by JacksonJsoner.readBoolean, the shared rule for
                // every boolean handler in this map.
                object.hasDiscount = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                // Only a stored byte equal to 1 reads back as true; 0 and any other value, for
                // example 2, read as false, which fits writeToParcel writing nothing but 1 or 0.
                object.hasDiscount = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                // The conditional mixes (byte)1 with the int literal 0; Java gives it type byte
                // because 0 fits in a byte, so writeByte receives a byte without a second cast.
                out.writeByte(object.hasDiscount ? (byte)1 : 0);
            }
        });
        builder.put("id", new JacksonJsoner.FieldInfoInt<SubscriptionOptionState>() {
            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.id = in.id;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                // id is parsed, copied and parcelled in the same way as discount, through
                // JacksonJsoner.readInt and the readInt and writeInt pair.
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                object.id = out.readInt();
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                out.writeInt(object.id);
            }
        });
        builder.put("isCurrent", new JacksonJsoner.FieldInfoBoolean<SubscriptionOptionState>() {
            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.isCurrent = in.isCurrent;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                object.isCurrent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                // Same 1-or-0 byte rule as hasDiscount; a parcel byte other than 1 leaves
                // isCurrent false.
                object.isCurrent = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                out.writeByte(object.isCurrent ? (byte)1 : 0);
            }
        });
        builder.put("needUseSmallPriceFont", new JacksonJsoner.FieldInfoBoolean<SubscriptionOptionState>() {
            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.needUseSmallPriceFont = in.needUseSmallPriceFont;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                object.needUseSmallPriceFont = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                // Read with the same byte rule as the other booleans, so only 1 means true.
                object.needUseSmallPriceFont = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                out.writeByte(object.needUseSmallPriceFont ? (byte)1 : 0);
            }
        });
        builder.put("note", new JacksonJsoner.FieldInfo<SubscriptionOptionState, String>() {

            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.note = in.note;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                final String valueAsString = jp.getValueAsString();
                object.note = valueAsString;
                // note follows the same null guard and interning as the other String fields.
                if (valueAsString != null) object.note = valueAsString.intern();
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                final String value = out.readString();
                object.note = value;
                if (value != null) object.note = value.intern();
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                out.writeString(object.note);
            }
        });
        builder.put("price", new JacksonJsoner.FieldInfo<SubscriptionOptionState, String>() {

            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.price = in.price;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                final String valueAsString = jp.getValueAsString();
                object.price = valueAsString;
                if (valueAsString != null) object.price = valueAsString.intern();
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                final String value = out.readString();
                object.price = value;
                // price read from the parcel is interned in the same way when it is not null.
                if (value != null) object.price = value.intern();
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                out.writeString(object.price);
            }
        });
        builder.put("purchaseOption", new JacksonJsoner.FieldInfo<SubscriptionOptionState, PurchaseOption>() {

            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                // Unlike the String fields, the nested PurchaseOption is not assigned directly but
                // handed to Copier.copyObject together with its class, and out receives whatever
                // that call returns.
                out.purchaseOption = Copier.copyObject(in.purchaseOption, PurchaseOption.class);
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                // The nested value is read by JacksonJsoner.readObject, which, unlike the scalar
                // handlers that use only the parser, is also given dataNode and the target class
                // PurchaseOption.class.
                object.purchaseOption = JacksonJsoner.readObject(jp, dataNode, PurchaseOption.class);
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                // Whatever Serializer.readObject returns replaces the purchaseOption the instance
                // held before.
                object.purchaseOption = Serializer.readObject(out, PurchaseOption.class);
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                // The class named here and in Serializer.readObject in readFromParcel must be the
                // same, so the nested value is decoded as the type it was written as.
                Serializer.writeObject(out, object.purchaseOption, PurchaseOption.class);
            }
        });
        builder.put("strikeOut", new JacksonJsoner.FieldInfo<SubscriptionOptionState, String>() {

            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.strikeOut = in.strikeOut;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                final String valueAsString = jp.getValueAsString();
                object.strikeOut = valueAsString;
                // strikeOut gets the same null guard and interning as the other String fields.
                if (valueAsString != null) object.strikeOut = valueAsString.intern();
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                final String value = out.readString();
                object.strikeOut = value;
                if (value != null) object.strikeOut = value.intern();
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                out.writeString(object.strikeOut);
            }
        });
        builder.put("subtitle", new JacksonJsoner.FieldInfo<SubscriptionOptionState, String>() {

            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.subtitle = in.subtitle;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                final String valueAsString = jp.getValueAsString();
                object.subtitle = valueAsString;
                if (valueAsString != null) object.subtitle = valueAsString.intern();
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                final String value = out.readString();
                object.subtitle = value;
                // A non-null subtitle read from the parcel is interned; a null one stays null.
                if (value != null) object.subtitle = value.intern();
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                out.writeString(object.subtitle);
            }
        });
        builder.put("title", new JacksonJsoner.FieldInfo<SubscriptionOptionState, String>() {

            @Override
            public void copyField(final SubscriptionOptionState out, final SubscriptionOptionState in) {
                out.title = in.title;
            }

            @Override
            public void parseJsonField(final SubscriptionOptionState object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                final String valueAsString = jp.getValueAsString();
                object.title = valueAsString;
                if (valueAsString != null) object.title = valueAsString.intern();
            }

            @Override
            public void readFromParcel(final SubscriptionOptionState object, final Parcel out) {
                final String value = out.readString();
                object.title = value;
                if (value != null) object.title = value.intern();
            }

            @Override
            public void writeToParcel(final SubscriptionOptionState object, final Parcel out) {
                // title is the last registration; a field added to SubscriptionOptionState needs
                // its own entry in fill, since none of the four operations in this map touches a
                // field that has no handler.
                out.writeString(object.title);
            }
        });
    }
}

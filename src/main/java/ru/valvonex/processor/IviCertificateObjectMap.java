/*
 * Registers, for each JSON property of an IviCertificate, a handler that copies that one field
 * between two instances, parses it from a Jackson token stream, and reads or writes it through a
 * Parcel. fill puts sixteen anonymous FieldInfo objects into a caller-supplied map keyed by JSON
 * property name, so generic code can look up the handler for a name it meets and let it set the
 * matching field. getObject and newArray supply the blank instances and arrays that such code
 * fills. The handlers share no state; each touches only its own field of the object passed to it.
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
import ru.valvonex.models.Controls;
import ru.valvonex.models.billing.CertificateType;
import ru.valvonex.models.billing.Discount;
import ru.valvonex.models.billing.IviCertificate;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.OwnershipType;

/**
 * Binds the IviCertificate model to the generic ObjectMap machinery; the class holds no fields, so
 * one instance can serve any number of certificates.
 */
public final class IviCertificateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored and a fresh IviCertificate is always returned; because T
        // is erased, a caller that asks for an unrelated type gets no error here but a
        // ClassCastException where it uses the result.
        return (T) new IviCertificate();
    }

    @Override
    public <T> T[] newArray(int length) {
        // Builds a real IviCertificate[] and casts it to T[]; a length of zero yields an empty
        // array and a negative length throws NegativeArraySizeException, as for any Java array
        // creation.
        return (T[])new IviCertificate[length];
    }

    @Override
    public void fill(Map jsonFieldInfoMap) {
        // Each entry's two parcel methods must stay mirrored. The method named readFromParcel reads
        // the field from the parcel, and writeToParcel writes it. Changing the call on one side
        // alone puts what is read out of step with what was written.
        jsonFieldInfoMap.put("certificate_type", new JacksonJsoner.FieldInfo<IviCertificate, CertificateType>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                // Enum constants are single shared instances, so plain assignment is a complete
                // copy; the same holds for the String fields below, which are immutable.
                to.certificateType = from.certificateType;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString yields the token's text for scalar values and null for JSON
                // null, and that text is handed to lookupEnumToken to be matched against the
                // CertificateType constants.
                object.certificateType = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), CertificateType.class);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                // Mirrors writeEnum below with the same CertificateType class, so the parcel
                // reader reconstructs the constant that was written.
                object.certificateType = Serializer.readEnum(out, CertificateType.class);
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                Serializer.writeEnum(in, object.certificateType);
            }
        });
        jsonFieldInfoMap.put("controls", new JacksonJsoner.FieldInfo<IviCertificate, Controls>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                // Unlike the enum and string fields, this nested object goes through
                // Copier.copyObject with its class rather than plain assignment, so the copy does
                // not simply take over the source's reference.
                to.controls = Copier.copyObject(from.controls, Controls.class);
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // Nested objects are parsed by passing both the parser and the node on to
                // readObject; the scalar handlers in this map use only the parser and ignore node.
                object.controls = JacksonJsoner.readObject(parser, node, Controls.class);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.controls = Serializer.readObject(out, Controls.class);
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                Serializer.writeObject(in, object.controls, Controls.class);
            }
        });
        // Primitive fields use the typed FieldInfoFloat, FieldInfoInt and FieldInfoLong bases,
        // while reference fields use FieldInfo with the value type as its second parameter.
        jsonFieldInfoMap.put("credit_cash", new JacksonJsoner.FieldInfoFloat<IviCertificate>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.creditCash = from.creditCash;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // Stored as a float, so decimal amounts are approximate; 199.99, for instance, is
                // held as about 199.990005.
                object.creditCash = JacksonJsoner.readFloat(parser);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                // A raw float is read with no presence marker, so this field always occupies its
                // slot in the parcel, and a value never set travels as 0.0.
                object.creditCash = out.readFloat();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeFloat(object.creditCash);
            }
        });
        jsonFieldInfoMap.put("currency", new JacksonJsoner.FieldInfo<IviCertificate, String>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.currency = from.currency;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                object.currency = parser.getValueAsString();
                // JSON null gives a null string, so the guard keeps intern from throwing;
                // interning makes repeated values such as the same currency code across many
                // certificates share one String instance.
                if (object.currency != null) object.currency = object.currency.intern();
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.currency = out.readString();
                // The same null guard and interning are applied after the parcel read, so strings
                // arriving by either route end up as interned instances.
                if (object.currency != null) object.currency = object.currency.intern();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeString(object.currency);
            }
        });
        jsonFieldInfoMap.put("currency_symbol", new JacksonJsoner.FieldInfo<IviCertificate, String>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.currencySymbol = from.currencySymbol;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                object.currencySymbol = parser.getValueAsString();
                // Same pattern as currency: null passes through unchanged, any other value is
                // replaced by its interned copy.
                if (object.currencySymbol != null) object.currencySymbol = object.currencySymbol.intern();
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.currencySymbol = out.readString();
                if (object.currencySymbol != null) object.currencySymbol = object.currencySymbol.intern();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeString(object.currencySymbol);
            }
        });
        jsonFieldInfoMap.put("discount_program", new JacksonJsoner.FieldInfo<IviCertificate, Discount>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                // Copied through Copier.copyObject with Discount.class, the same way controls is
                // handled above.
                to.discountProgram = Copier.copyObject(from.discountProgram, Discount.class);
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                object.discountProgram = JacksonJsoner.readObject(parser, node, Discount.class);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.discountProgram = Serializer.readObject(out, Discount.class);
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                // Passes Discount.class explicitly, matching the class given to readObject in the
                // read handler so both sides agree on the type.
                Serializer.writeObject(in, object.discountProgram, Discount.class);
            }
        });
        jsonFieldInfoMap.put("duration_days", new JacksonJsoner.FieldInfoInt<IviCertificate>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.durationDays = from.durationDays;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // Read as a plain int through the typed helper, and copied, parcelled and parsed
                // like the other int fields with no range check here.
                object.durationDays = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.durationDays = out.readInt();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeInt(object.durationDays);
            }
        });
        jsonFieldInfoMap.put("finish_time", new JacksonJsoner.FieldInfoLong<IviCertificate>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.finishTime = from.finishTime;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // Parsed as a long; no unit or conversion is applied in this map, so the value is
                // stored exactly as the JSON gives it.
                object.finishTime = JacksonJsoner.readLong(parser);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                // Read and written with readLong and writeLong, keeping the parcel slot as wide as
                // the field.
                object.finishTime = out.readLong();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeLong(object.finishTime);
            }
        });
        jsonFieldInfoMap.put("key", new JacksonJsoner.FieldInfo<IviCertificate, String>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.key = from.key;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                object.key = parser.getValueAsString();
                // The key string is interned on both the JSON and parcel paths, like the other
                // String fields.
                if (object.key != null) object.key = object.key.intern();
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.key = out.readString();
                if (object.key != null) object.key = object.key.intern();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeString(object.key);
            }
        });
        jsonFieldInfoMap.put("object_id", new JacksonJsoner.FieldInfoInt<IviCertificate>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.objectId = from.objectId;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // Parsed through readInt like duration_days and tech_pool_type.
                object.objectId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.objectId = out.readInt();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeInt(object.objectId);
            }
        });
        jsonFieldInfoMap.put("object_type", new JacksonJsoner.FieldInfo<IviCertificate, ObjectType>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.objectType = from.objectType;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // Resolved through lookupEnumToken against ObjectType, in the same way
                // certificate_type is resolved against CertificateType.
                object.objectType = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), ObjectType.class);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.objectType = Serializer.readEnum(out, ObjectType.class);
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                Serializer.writeEnum(in, object.objectType);
            }
        });
        jsonFieldInfoMap.put("ownership_type", new JacksonJsoner.FieldInfo<IviCertificate, OwnershipType>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.ownershipType = from.ownershipType;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                object.ownershipType = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), OwnershipType.class);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                // Parcelled with readEnum and writeEnum using OwnershipType, mirroring the enum
                // handling of the other two enum fields.
                object.ownershipType = Serializer.readEnum(out, OwnershipType.class);
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                Serializer.writeEnum(in, object.ownershipType);
            }
        });
        jsonFieldInfoMap.put("price", new JacksonJsoner.FieldInfoFloat<IviCertificate>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.price = from.price;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // Same float handling as credit_cash, with the same rounding behaviour for decimal
                // prices.
                object.price = JacksonJsoner.readFloat(parser);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.price = out.readFloat();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeFloat(object.price);
            }
        });
        jsonFieldInfoMap.put("subtitle", new JacksonJsoner.FieldInfo<IviCertificate, String>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // A subtitle that is absent from the JSON is never visited, so the field keeps
                // whatever value the instance already had.
                object.subtitle = parser.getValueAsString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.subtitle = out.readString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeString(object.subtitle);
            }
        });
        jsonFieldInfoMap.put("tech_pool_type", new JacksonJsoner.FieldInfoInt<IviCertificate>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                to.techPoolType = from.techPoolType;
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // Held as a raw int rather than mapped to an enum, so any integer value the JSON
                // carries is stored unchanged.
                object.techPoolType = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                object.techPoolType = out.readInt();
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                in.writeInt(object.techPoolType);
            }
        });
        jsonFieldInfoMap.put("text", new JacksonJsoner.FieldInfo<IviCertificate, String[]>() {
            @Override
            public void copyField(IviCertificate to, IviCertificate from) {
                // The array is copied through copyArray with String.class instead of sharing the
                // source's array, so later changes to one array's slots do not show up in the
                // other.
                to.texts = Copier.copyArray(from.texts, String.class);
            }

            @Override
            public void parseJsonField(IviCertificate object, JsonParser parser, JsonNode node) throws IOException {
                // readCollection returns a collection that toArray turns into a String[] sized to
                // its contents; passing new String[0] only fixes the element type, and an empty
                // JSON array gives a zero-length array.
                object.texts = JacksonJsoner.readCollection(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(IviCertificate object, Parcel out) {
                // Uses the dedicated string-array helpers on both sides, so the parcel layout for
                // texts is whatever readStringArray and writeStringArray agree on.
                object.texts = Serializer.readStringArray(out);
            }

            @Override
            public void writeToParcel(IviCertificate object, Parcel in) {
                Serializer.writeStringArray(in, object.texts);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant; nothing in this class computes or changes it, so it stays the
        // same whatever entries fill registers.
        return 242466053;
    }
}

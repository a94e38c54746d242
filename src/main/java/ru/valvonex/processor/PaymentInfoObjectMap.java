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
import ru.valvonex.models.billing.PaymentInfo;
import ru.valvonex.models.billing.PsIcons;
import ru.valvonex.models.billing.PsKey;
import ru.valvonex.models.billing.PsMethod;

/**
 * Field table for PaymentInfo. Each key is the JSON field name, and its entry copies, parses and
 * parcels one field. In every entry, writeToParcel and readFromParcel must mirror each other: a
 * value written with writeLong has to be read back with readLong, and so on for each type.
 */
public final class PaymentInfoObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(Map arrMap) {

        arrMap.put("account_id", new JacksonJsoner.FieldInfoLong<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.j = source.j;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.j = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.j = parcel.readLong();
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeLong(object.j);
            }
        });

        arrMap.put("bank_key", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.l = source.l;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // getValueAsString returns null for a JSON null, and calling intern on null would
                // throw, so null is kept as is. Interning makes repeated values, such as the same
                // bank key across many records, share one String instance.
                String json = jp.getValueAsString();
                object.l = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                // The parcel path applies the same null guard and interning as the JSON path, so
                // both sources give the same canonical instance.
                String s = parcel.readString();
                object.l = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.l);
            }
        });

        arrMap.put("currency", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.g = source.g;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // Currency codes repeat across records, so interning keeps one instance per
                // distinct code.
                String json = jp.getValueAsString();
                object.g = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.g = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.g);
            }
        });

        arrMap.put("currency_symbol", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.q = source.q;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                String json = jp.getValueAsString();
                object.q = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.q = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.q);
            }
        });

        arrMap.put("expires", new JacksonJsoner.FieldInfoLong<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.h = source.h;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // The value is kept as a raw long. Its unit is set by the sender, and nothing here
                // converts it.
                object.h = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.h = parcel.readLong();
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeLong(object.h);
            }
        });

        arrMap.put("expiring", new JacksonJsoner.FieldInfoBoolean<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.i = source.i;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.i = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                // Only a byte of exactly 1 reads as true; any other byte reads as false.
                // writeToParcel only ever emits 1 or 0.
                object.i = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeByte((byte) ((object.i) ? 1 : 0));
            }
        });

        // Price is held as a float, so large or finely fractional values are rounded. For example,
        // 16777217 reads back as 16777216, because a float holds integers exactly only up to 2^24.
        arrMap.put("price", new JacksonJsoner.FieldInfoFloat<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.f = source.f;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.f = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.f = parcel.readFloat();
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeFloat(object.f);
            }
        });

        arrMap.put("ps_display_name", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.d = source.d;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                String json = jp.getValueAsString();
                object.d = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.d = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.d);
            }
        });

        arrMap.put("ps_icons", new JacksonJsoner.FieldInfo<PaymentInfo, PsIcons>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                // Unlike the string and enum fields, which are assigned by reference, the nested
                // icons object goes through Copier.copyObject.
                dest.p = Copier.copyObject(source.p, PsIcons.class);
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // The parser and node are both handed on, so the nested object is read from the
                // current position.
                object.p = JacksonJsoner.readObject(jp, node_, PsIcons.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.p = Serializer.readObject(parcel, PsIcons.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                // Passing PsIcons.class keeps the write symmetric with Serializer.readObject in
                // readFromParcel.
                Serializer.writeObject(parcel, object.p, PsIcons.class);
            }
        });

        arrMap.put("ps_key", new JacksonJsoner.FieldInfo<PaymentInfo, PsKey>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                // Enum constants are single instances, so assigning the reference is enough here.
                dest.b = source.b;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // The token text is matched against PsKey. It is not interned, because the result
                // is an enum constant rather than a String.
                object.b = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsKey.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                // readEnum must stay paired with writeEnum below, or the parcel reads out of step.
                object.b = Serializer.readEnum(parcel, PsKey.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.b);
            }
        });

        arrMap.put("ps_method", new JacksonJsoner.FieldInfo<PaymentInfo, PsMethod>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.c = source.c;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.c = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsMethod.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.c = Serializer.readEnum(parcel, PsMethod.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.c);
            }
        });

        arrMap.put("ps_type", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.m = source.m;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                String json = jp.getValueAsString();
                object.m = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.m = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.m);
            }
        });

        // This field has the same enum type as ps_key but is stored in its own field, so the two
        // may differ.
        arrMap.put("renewal_ps_key", new JacksonJsoner.FieldInfo<PaymentInfo, PsKey>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.n = source.n;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // The lookup is the same as for ps_key, written into the renewal field.
                object.n = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsKey.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.n = Serializer.readEnum(parcel, PsKey.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.n);
            }
        });

        arrMap.put("renewal_ps_method", new JacksonJsoner.FieldInfo<PaymentInfo, PsMethod>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.o = source.o;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.o = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsMethod.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.o = Serializer.readEnum(parcel, PsMethod.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.o);
            }
        });

        arrMap.put("title", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.k = source.k;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                String json = jp.getValueAsString();
                object.k = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.k = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.k);
            }
        });

        // user_price is a float like price, so the same rounding applies, for example 16777217
        // becomes 16777216.
        arrMap.put("user_price", new JacksonJsoner.FieldInfoFloat<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.e = source.e;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.e = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.e = parcel.readFloat();
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeFloat(object.e);
            }
        });

    }

    @Override
    public int getBaseCount() {
        return -570569921;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored and a new PaymentInfo is always returned. Because the cast is
        // unchecked, a mismatched clazz only fails with ClassCastException where the caller uses
        // the result.
        return (T) new PaymentInfo();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int length) {
        // At runtime the array is always a PaymentInfo[]. A negative length throws
        // NegativeArraySizeException.
        return (T[]) new PaymentInfo[length];
    }
}

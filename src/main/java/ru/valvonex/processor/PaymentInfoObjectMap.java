/*
 * Maps each JSON property name of a PaymentInfo to a handler that moves that one field in four
 * ways: copying it between two instances, setting it from a Jackson parser, and reading or writing
 * it on a Parcel. fill registers one anonymous handler per property, so that handler is the only
 * place its field is touched, and a new PaymentInfo field needs its own entry with all four
 * methods. getObject and newArray supply fresh PaymentInfo instances and arrays for whatever
 * drives these handlers. Strings are interned and the nested PsIcons object is deep-copied, while
 * enums and primitives are assigned directly.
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
import ru.valvonex.models.billing.PaymentInfo;
import ru.valvonex.models.billing.PsIcons;
import ru.valvonex.models.billing.PsKey;
import ru.valvonex.models.billing.PsMethod;

/**
 * Holds no state of its own; all per-field behaviour lives in the handlers that fill puts into the
 * caller's map.
 */
public final class PaymentInfoObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Adds sixteen entries, one per PaymentInfo field, keyed by the snake_case name used in JSON.
     * The map is raw, so key and value types are not checked here, and putting a key that is
     * already present replaces its earlier handler, per Map.put.
     */
    @Override
    public void fill(Map arrMap) {

        // The FieldInfoLong base fixes the value type, so these four methods only move the
        // primitive accountId, and plain assignment is a full copy.
        arrMap.put("account_id", new JacksonJsoner.FieldInfoLong<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.accountId = source.accountId;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // How a non-numeric or null token becomes a long is decided inside
                // JacksonJsoner.readLong, not here.
                object.accountId = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.accountId = parcel.readLong();
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeLong(object.accountId);
            }
        });

        // Pattern for every String field in this map: the reference is shared on copy, interned
        // after parsing and after reading from a Parcel, and written back with writeString.
        arrMap.put("bank_key", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                // String is immutable, so sharing the reference is enough; reassigning
                // source.bankKey later leaves dest unchanged.
                dest.bankKey = source.bankKey;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // getValueAsString gives text for any scalar token, so a JSON number 42 becomes
                // "42", and gives null for a JSON null, an object or an array.
                String json = jp.getValueAsString();
                // Interning makes equal strings share one pooled instance, e.g. many payments
                // parsed with bank key "abc" hold a single object; the null check is needed
                // because intern cannot be called on null.
                object.bankKey = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                // The Parcel path repeats the null check, so a null written by writeString comes
                // back as null rather than failing in intern.
                String s = parcel.readString();
                object.bankKey = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.bankKey);
            }
        });

        // JSON "currency" fills the currency field with the same interned-string handling as
        // bank_key.
        arrMap.put("currency", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.currency = source.currency;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                String json = jp.getValueAsString();
                object.currency = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.currency = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.currency);
            }
        });

        // The JSON key "currency_symbol" and the field currencySymbol differ only in naming style;
        // a rename on either side must update this entry.
        arrMap.put("currency_symbol", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.currencySymbol = source.currencySymbol;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                String json = jp.getValueAsString();
                object.currencySymbol = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.currencySymbol = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.currencySymbol);
            }
        });

        // expires is a long like account_id, parsed with readLong and carried with
        // readLong/writeLong, which must keep the same width on both sides.
        arrMap.put("expires", new JacksonJsoner.FieldInfoLong<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.expires = source.expires;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.expires = JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.expires = parcel.readLong();
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeLong(object.expires);
            }
        });

        // Booleans travel on the Parcel as a single byte rather than through a boolean-specific
        // call.
        arrMap.put("expiring", new JacksonJsoner.FieldInfoBoolean<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.expiring = source.expiring;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // How true, false, null or other tokens become a boolean is decided by
                // JacksonJsoner.readBoolean.
                object.expiring = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                // Only a byte equal to 1 reads back as true; 0 or any other value such as 2 gives
                // false, matching writeToParcel, which writes only 1 or 0.
                object.expiring = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeByte((byte) ((object.expiring) ? 1 : 0));
            }
        });

        // price is a primitive float; changing its type means changing readFloat on parse and both
        // Parcel calls together.
        arrMap.put("price", new JacksonJsoner.FieldInfoFloat<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.price = source.price;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.price = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.price = parcel.readFloat();
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeFloat(object.price);
            }
        });

        // "ps_display_name" fills psDisplayName with the interned-string handling used for
        // bank_key.
        arrMap.put("ps_display_name", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.psDisplayName = source.psDisplayName;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                String json = jp.getValueAsString();
                object.psDisplayName = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.psDisplayName = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.psDisplayName);
            }
        });

        // The only nested object in this map: copying, parsing and Parcel transfer all go through
        // helpers given PsIcons.class instead of direct assignment.
        arrMap.put("ps_icons", new JacksonJsoner.FieldInfo<PaymentInfo, PsIcons>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                // Unlike the String and enum fields, this goes through Copier.copyObject with the
                // class rather than assigning source's reference to dest.
                dest.psIcons = Copier.copyObject(source.psIcons, PsIcons.class);
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // Unlike every other handler here, this one passes node_ on to readObject together
                // with the parser and the target class.
                object.psIcons = JacksonJsoner.readObject(jp, node_, PsIcons.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                // Reading and writing both name PsIcons.class, so a change to the field's type
                // must be made in both calls.
                object.psIcons = Serializer.readObject(parcel, PsIcons.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.psIcons, PsIcons.class);
            }
        });

        // PsKey constants are enum singletons, so copyField assigns the reference and no copy is
        // needed.
        arrMap.put("ps_key", new JacksonJsoner.FieldInfo<PaymentInfo, PsKey>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.psKey = source.psKey;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                // The token text, which may be null, is handed to lookupEnumToken to find the
                // matching PsKey constant; what unknown text yields is decided there.
                object.psKey = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsKey.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                // readEnum needs PsKey.class while writeEnum takes only the value, so changing the
                // field's enum type means editing the read call.
                object.psKey = Serializer.readEnum(parcel, PsKey.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.psKey);
            }
        });

        // Handled like ps_key, but with the PsMethod enum.
        arrMap.put("ps_method", new JacksonJsoner.FieldInfo<PaymentInfo, PsMethod>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.psMethod = source.psMethod;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.psMethod = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsMethod.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.psMethod = Serializer.readEnum(parcel, PsMethod.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.psMethod);
            }
        });

        // ps_type is a String, not an enum, so any text is accepted and stored interned.
        arrMap.put("ps_type", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.psType = source.psType;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                String json = jp.getValueAsString();
                object.psType = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.psType = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.psType);
            }
        });

        // Reuses PsKey for a separate field; nothing here derives renewalPsKey from psKey or the
        // other way round.
        arrMap.put("renewal_ps_key", new JacksonJsoner.FieldInfo<PaymentInfo, PsKey>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.renewalPsKey = source.renewalPsKey;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.renewalPsKey = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsKey.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.renewalPsKey = Serializer.readEnum(parcel, PsKey.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.renewalPsKey);
            }
        });

        // Mirrors ps_method, writing to renewalPsMethod.
        arrMap.put("renewal_ps_method", new JacksonJsoner.FieldInfo<PaymentInfo, PsMethod>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.renewalPsMethod = source.renewalPsMethod;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.renewalPsMethod = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), PsMethod.class);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.renewalPsMethod = Serializer.readEnum(parcel, PsMethod.class);
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.renewalPsMethod);
            }
        });

        arrMap.put("title", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.title = source.title;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                String json = jp.getValueAsString();
                object.title = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                String s = parcel.readString();
                object.title = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });

        // A second float handled like price but stored in userPrice.
        arrMap.put("user_price", new JacksonJsoner.FieldInfoFloat<PaymentInfo>() {

            @Override
            public void copyField(PaymentInfo dest, PaymentInfo source) {
                dest.userPrice = source.userPrice;
            }

            @Override
            public void parseJsonField(PaymentInfo object, JsonParser jp, JsonNode node_) throws IOException {
                object.userPrice = JacksonJsoner.readFloat(jp);
            }

            @Override
            public void readFromParcel(PaymentInfo object, Parcel parcel) {
                object.userPrice = parcel.readFloat();
            }

            @Override
            public void writeToParcel(PaymentInfo object, Parcel parcel) {
                parcel.writeFloat(object.userPrice);
            }
        });

    }

    /**
     * Returns a fixed constant for this map; it does not depend on how many entries fill
     * registers.
     */
    @Override
    public int getBaseCount() {
        return -570569921;
    }

    /**
     * clazz is ignored and every call returns a new PaymentInfo, so the unchecked cast fails at
     * the caller unless T is PaymentInfo or a supertype.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        return (T) new PaymentInfo();
    }

    /**
     * Builds a PaymentInfo array of the given length with every slot null; a negative length
     * throws NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int length) {
        return (T[]) new PaymentInfo[length];
    }
}

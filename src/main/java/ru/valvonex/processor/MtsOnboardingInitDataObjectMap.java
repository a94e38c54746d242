/*
 * Provides the mapping framework with a factory and per-field handlers for MtsOnboardingInitData,
 * covering copying, JSON parsing and Parcel transfer. Five fields are registered: a nested
 * ExternalToken, two nested enums, an interned phone string and an int subscription id. Enum
 * fields are parsed from their JSON string through JacksonJsoner.lookupEnumToken and moved through
 * Parcels with Serializer.readEnum and writeEnum. The nested token is delegated to Copier and
 * Serializer with its class passed in. Each field's Parcel read must mirror its write for the data
 * to round-trip.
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
import ru.valvonex.models.auth.ExternalToken;
import ru.valvonex.models.screen.initdata.MtsOnboardingInitData;

public final class MtsOnboardingInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores clazz; every call creates a new MtsOnboardingInitData and casts it unchecked to T.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new MtsOnboardingInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        // A negative size throws NegativeArraySizeException; otherwise every slot starts null.
        return (T[]) new MtsOnboardingInitData[size];
    }

    @Override
    public int getBaseCount() {
        // Fixed value returned unchanged on every call.
        return -1397268022;
    }

    /**
     * Adds five handlers keyed by the model's field names, overwriting any existing entry with the
     * same key.
     */
    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("externalToken", new JacksonJsoner.FieldInfo<MtsOnboardingInitData, ExternalToken>() {

            @Override
            public void copyField(MtsOnboardingInitData dst, MtsOnboardingInitData src) {
                // The token goes through Copier with ExternalToken.class rather than by plain
                // reference assignment.
                dst.externalToken = Copier.copyObject(src.externalToken, ExternalToken.class);
            }

            @Override
            public void parseJsonField(MtsOnboardingInitData object, JsonParser jp, JsonNode node) throws IOException {
                // Both the parser and the tree node are passed so readObject can build the
                // ExternalToken from whichever source it uses.
                object.externalToken = JacksonJsoner.readObject(jp, node, ExternalToken.class);
            }

            @Override
            public void readFromParcel(MtsOnboardingInitData object, Parcel source) {
                object.externalToken = Serializer.readObject(source, ExternalToken.class);
            }

            @Override
            public void writeToParcel(MtsOnboardingInitData object, Parcel dest) {
                Serializer.writeObject(dest, object.externalToken, ExternalToken.class);
            }
        });
        // Enum constants are shared singletons, so copyField assigns the reference directly.
        map.put("mtsTarifType", new JacksonJsoner.FieldInfo<MtsOnboardingInitData, MtsOnboardingInitData.MtsTarifType>() {

            @Override
            public void copyField(MtsOnboardingInitData dst, MtsOnboardingInitData src) {
                dst.mtsTarifType = src.mtsTarifType;
            }

            @Override
            public void parseJsonField(MtsOnboardingInitData object, JsonParser jp, JsonNode node) throws IOException {
                // The JSON value is first reduced to text and then resolved against MtsTarifType.
                // For a JSON null, the text passed on is null.
                object.mtsTarifType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), MtsOnboardingInitData.MtsTarifType.class);
            }

            @Override
            public void readFromParcel(MtsOnboardingInitData object, Parcel source) {
                // readEnum needs the enum class to turn the Parcel data back into a constant, so
                // it must stay paired with writeEnum below.
                object.mtsTarifType = Serializer.readEnum(source, MtsOnboardingInitData.MtsTarifType.class);
            }

            @Override
            public void writeToParcel(MtsOnboardingInitData object, Parcel dest) {
                Serializer.writeEnum(dest, object.mtsTarifType);
            }
        });
        // Same enum handling as mtsTarifType, resolved against OnboardingType instead.
        map.put("onboardingType", new JacksonJsoner.FieldInfo<MtsOnboardingInitData, MtsOnboardingInitData.OnboardingType>() {

            @Override
            public void copyField(MtsOnboardingInitData dst, MtsOnboardingInitData src) {
                dst.onboardingType = src.onboardingType;
            }

            @Override
            public void parseJsonField(MtsOnboardingInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.onboardingType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), MtsOnboardingInitData.OnboardingType.class);
            }

            @Override
            public void readFromParcel(MtsOnboardingInitData object, Parcel source) {
                object.onboardingType = Serializer.readEnum(source, MtsOnboardingInitData.OnboardingType.class);
            }

            @Override
            public void writeToParcel(MtsOnboardingInitData object, Parcel dest) {
                Serializer.writeEnum(dest, object.onboardingType);
            }
        });
        map.put("phone", new JacksonJsoner.FieldInfo<MtsOnboardingInitData, String>() {

            @Override
            public void copyField(MtsOnboardingInitData dst, MtsOnboardingInitData src) {
                dst.phone = src.phone;
            }

            @Override
            public void parseJsonField(MtsOnboardingInitData object, JsonParser jp, JsonNode node) throws IOException {
                // Non-string scalars arrive as text, so a numeric JSON phone such as 79001234567
                // is stored as the string "79001234567".
                object.phone = jp.getValueAsString();
                // Guarded because intern() cannot be called on null; equal phone strings then
                // share one instance.
                if (object.phone != null) object.phone = object.phone.intern();
            }

            @Override
            public void readFromParcel(MtsOnboardingInitData object, Parcel source) {
                object.phone = source.readString();
                if (object.phone != null) object.phone = object.phone.intern();
            }

            @Override
            public void writeToParcel(MtsOnboardingInitData object, Parcel dest) {
                dest.writeString(object.phone);
            }
        });
        // Plain int field: readInt and writeInt form a fixed pair, and a copy assigns the value.
        map.put("subscriptionId", new JacksonJsoner.FieldInfoInt<MtsOnboardingInitData>() {

            @Override
            public void copyField(MtsOnboardingInitData dst, MtsOnboardingInitData src) {
                dst.subscriptionId = src.subscriptionId;
            }

            @Override
            public void parseJsonField(MtsOnboardingInitData object, JsonParser jp, JsonNode node) throws IOException {
                // JSON decoding is delegated to JacksonJsoner.readInt; the node argument goes
                // unused for this field.
                object.subscriptionId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(MtsOnboardingInitData object, Parcel source) {
                object.subscriptionId = source.readInt();
            }

            @Override
            public void writeToParcel(MtsOnboardingInitData object, Parcel dest) {
                dest.writeInt(object.subscriptionId);
            }
        });
    }
}

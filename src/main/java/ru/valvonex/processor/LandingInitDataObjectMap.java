/*
 * Binds LandingInitData's nine fields to the mapping framework. fill puts one field handler per
 * JSON key into the caller's map. Each handler can copy its field between two instances, set it
 * from the current Jackson token, or move it into or out of a Parcel. getObject and newArray give
 * the framework fresh LandingInitData instances and arrays for those handlers to fill. Each
 * handler names its field directly in its body, so a map key, the model's field and the handler's
 * value type must stay in step.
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
import ru.valvonex.models.screen.initdata.ChatInitData;
import ru.valvonex.models.screen.initdata.LandingInitData;
import ru.valvonex.models.screen.initdata.SubscriptionPaymentData;

/**
 * Holds no fields of its own, so every method works only on the arguments it is given, and one
 * instance can serve any number of LandingInitData objects.
 */
public final class LandingInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns a hard-coded constant. Nothing in this class derives it from the registered
        // handlers, so adding or removing a field leaves it unchanged.
        return 372619982;
    }

    /**
     * Adds to the caller's map instead of building a new one. Map.put replaces any handler already
     * stored under the same key, so the last put for a key wins.
     */
    @Override
    public void fill(Map<String, IFieldInfo> model) {
        // Each key is the JSON property name its handler answers to. Here the key matches the Java
        // field name exactly, and renaming either side breaks the link, because the handler body
        // refers to the field directly.
        model.put("contentId", new JacksonJsoner.FieldInfoInt<LandingInitData>() {

            // Copies from in to out. A caller that swaps the two arguments overwrites the source
            // instead.
            @Override public void copyField(LandingInitData out, LandingInitData in) {
                out.contentId = in.contentId;
            }

            @Override public void parseJsonField(LandingInitData out, JsonParser jp, JsonNode node) throws IOException {
                // readInt takes the current token as an int, unlike the String handlers, which go
                // through getValueAsString, so no null check or interning applies to this field.
                out.contentId = JacksonJsoner.readInt(jp);
            }

            // In this table, readFromParcel takes the value out of the parcel and writeToParcel
            // puts it in. Both halves of a pair must use the same type (int here), or every field
            // read after it is shifted.
            @Override public void readFromParcel(LandingInitData object, Parcel out) {
                object.contentId = out.readInt();
            }

            @Override public void writeToParcel(LandingInitData object, Parcel in) {
                in.writeInt(object.contentId);
            }
        });
        model.put("contentType", new JacksonJsoner.FieldInfo<LandingInitData, String>() {

            @Override public void copyField(LandingInitData out, LandingInitData in) {
                out.contentType = in.contentType;
            }

            @Override public void parseJsonField(LandingInitData out, JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString gives null for a JSON null and for objects or arrays,
                // and gives the text form for numbers and booleans, so a numeric contentType such
                // as 7 arrives as the text "7".
                out.contentType = jp.getValueAsString();
                // intern makes equal strings share one pooled instance. The null check is needed
                // because calling intern on null throws NullPointerException.
                if (out.contentType != null) out.contentType = out.contentType.intern();
            }

            @Override public void readFromParcel(LandingInitData object, Parcel out) {
                object.contentType = out.readString();
                // The parcel path applies the same null guard and interning, so a value read back
                // behaves like one parsed from JSON.
                if (object.contentType != null) object.contentType = object.contentType.intern();
            }

            @Override public void writeToParcel(LandingInitData object, Parcel in) {
                in.writeString(object.contentType);
            }
        });
        model.put("from", new JacksonJsoner.FieldInfo<LandingInitData, ChatInitData.From>() {

            @Override public void copyField(LandingInitData out, LandingInitData in) {
                out.from = in.from;
            }

            @Override public void parseJsonField(LandingInitData out, JsonParser jp, JsonNode node) throws IOException {
                // The enum constant is looked up from the token's text, so the JSON string has to
                // be one that lookupEnumToken can resolve in ChatInitData.From.
                out.from = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ChatInitData.From.class);
            }

            @Override public void readFromParcel(LandingInitData object, Parcel out) {
                // Serializer.readEnum and writeEnum form a pair and must name the same enum class
                // so the stream stays aligned.
                object.from = Serializer.readEnum(out, ChatInitData.From.class);
            }

            @Override public void writeToParcel(LandingInitData object, Parcel in) {
                Serializer.writeEnum(in, object.from);
            }
        });
        model.put("isForSubscribers", new JacksonJsoner.FieldInfoBoolean<LandingInitData>() {

            @Override public void copyField(LandingInitData out, LandingInitData in) {
                out.isForSubscribers = in.isForSubscribers;
            }

            @Override public void parseJsonField(LandingInitData out, JsonParser jp, JsonNode node) throws IOException {
                out.isForSubscribers = JacksonJsoner.readBoolean(jp);
            }

            @Override public void readFromParcel(LandingInitData object, Parcel out) {
                // Only the byte 1 reads back as true, and any other byte gives false.
                // writeToParcel emits 1 for true and 0 for false, so both values round-trip.
                object.isForSubscribers = out.readByte() == 1;
            }

            @Override public void writeToParcel(LandingInitData object, Parcel in) {
                in.writeByte((byte)(object.isForSubscribers ? 1 : 0));
            }
        });
        model.put("isStartPopup", new JacksonJsoner.FieldInfoBoolean<LandingInitData>() {

            @Override public void copyField(LandingInitData out, LandingInitData in) {
                out.isStartPopup = in.isStartPopup;
            }

            @Override public void parseJsonField(LandingInitData out, JsonParser jp, JsonNode node) throws IOException {
                out.isStartPopup = JacksonJsoner.readBoolean(jp);
            }

            @Override public void readFromParcel(LandingInitData object, Parcel out) {
                object.isStartPopup = out.readByte() == 1;
            }

            @Override public void writeToParcel(LandingInitData object, Parcel in) {
                in.writeByte((byte)(object.isStartPopup ? 1 : 0));
            }
        });
        model.put("parentUiId", new JacksonJsoner.FieldInfo<LandingInitData, String>() {

            @Override public void copyField(LandingInitData out, LandingInitData in) {
                out.parentUiId = in.parentUiId;
            }

            @Override public void parseJsonField(LandingInitData out, JsonParser jp, JsonNode node) throws IOException {
                out.parentUiId = jp.getValueAsString();
                if (out.parentUiId != null) out.parentUiId = out.parentUiId.intern();
            }

            @Override public void readFromParcel(LandingInitData object, Parcel out) {
                object.parentUiId = out.readString();
                if (object.parentUiId != null) object.parentUiId = object.parentUiId.intern();
            }

            @Override public void writeToParcel(LandingInitData object, Parcel in) {
                in.writeString(object.parentUiId);
            }
        });
        model.put("parentUiTitle", new JacksonJsoner.FieldInfo<LandingInitData, String>() {

            @Override public void copyField(LandingInitData out, LandingInitData in) {
                out.parentUiTitle = in.parentUiTitle;
            }

            @Override public void parseJsonField(LandingInitData out, JsonParser jp, JsonNode node) throws IOException {
                out.parentUiTitle = jp.getValueAsString();
                if (out.parentUiTitle != null) out.parentUiTitle = out.parentUiTitle.intern();
            }

            @Override public void readFromParcel(LandingInitData object, Parcel out) {
                object.parentUiTitle = out.readString();
                if (object.parentUiTitle != null) object.parentUiTitle = object.parentUiTitle.intern();
            }

            @Override public void writeToParcel(LandingInitData object, Parcel in) {
                in.writeString(object.parentUiTitle);
            }
        });
        model.put("siteSection", new JacksonJsoner.FieldInfoInt<LandingInitData>() {

            @Override public void copyField(LandingInitData out, LandingInitData in) {
                out.siteSection = in.siteSection;
            }

            @Override public void parseJsonField(LandingInitData out, JsonParser jp, JsonNode node) throws IOException {
                // Parsed and parcelled the same way as contentId, so the two int handlers change
                // together if the int encoding changes.
                out.siteSection = JacksonJsoner.readInt(jp);
            }

            @Override public void readFromParcel(LandingInitData object, Parcel out) {
                object.siteSection = out.readInt();
            }

            @Override public void writeToParcel(LandingInitData object, Parcel in) {
                in.writeInt(object.siteSection);
            }
        });
        model.put("subscriptionPaymentData", new JacksonJsoner.FieldInfo<LandingInitData, SubscriptionPaymentData>() {

            @Override public void copyField(LandingInitData out, LandingInitData in) {
                // Goes through Copier.copyObject with the class given explicitly instead of
                // assigning in.subscriptionPaymentData. Every other field here is assigned
                // directly.
                out.subscriptionPaymentData = Copier.copyObject(in.subscriptionPaymentData, SubscriptionPaymentData.class);
            }

            @Override public void parseJsonField(LandingInitData out, JsonParser jp, JsonNode node) throws IOException {
                // readObject receives both the parser and the current node, and the class argument
                // tells it what to build from the nested JSON object.
                out.subscriptionPaymentData = JacksonJsoner.readObject(jp, node, SubscriptionPaymentData.class);
            }

            @Override public void readFromParcel(LandingInitData object, Parcel out) {
                object.subscriptionPaymentData = Serializer.readObject(out, SubscriptionPaymentData.class);
            }

            @Override public void writeToParcel(LandingInitData object, Parcel in) {
                // The class given to writeObject has to be the same one readFromParcel passes to
                // readObject.
                Serializer.writeObject(in, object.subscriptionPaymentData, SubscriptionPaymentData.class);
            }
        });
    }

    @Override
    public <T> T getObject(Class<T> typeInfo) {
        // typeInfo is ignored, and a new LandingInitData comes back whatever class is asked for.
        // The cast to T is unchecked, so a caller expecting another type gets ClassCastException
        // where it uses the result.
        return (T) new LandingInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Gives an array of size nulls whose runtime type is LandingInitData[]. A size of 0 gives
        // an empty array, and a negative size throws NegativeArraySizeException.
        return (T[]) new LandingInitData[size];
    }
}

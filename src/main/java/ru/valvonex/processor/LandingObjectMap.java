/*
 * Maps Landing's three fields, a LandingBlock array, an identifier and a title, to handlers that
 * fill registers under their JSON keys. Each handler copies its field between instances, reads it
 * from JSON, or moves it through a Parcel. getObject and newArray supply the empty Landing
 * instances and arrays that the framework fills through those handlers.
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
import ru.valvonex.models.landing.Landing;
import ru.valvonex.models.landing.LandingBlock;

public final class LandingObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Another hard-coded constant, not computed from the three handlers below.
        return -304573504;
    }

    @Override
    public void fill(Map<String, IFieldInfo> model) {
        // blocks is an array, so all four operations go through array helpers that are given
        // LandingBlock.class explicitly, rather than assigning the reference.
        model.put("blocks", new JacksonJsoner.FieldInfo<Landing, LandingBlock[]>() {

            @Override public void copyField(Landing out, Landing in) {
                out.blocks = Copier.copyArray(in.blocks, LandingBlock.class);
            }

            @Override public void parseJsonField(Landing out, JsonParser jp, JsonNode node) throws IOException {
                // readCollection yields a collection, and toArray(new LandingBlock[0]) allocates a
                // LandingBlock array of that size. For example, a collection of three blocks
                // becomes a LandingBlock[3] in the collection's order.
                out.blocks = JacksonJsoner.readCollection(jp, node, LandingBlock.class).toArray(new LandingBlock[0]);
            }

            @Override public void readFromParcel(Landing object, Parcel out) {
                object.blocks = Serializer.readArray(out, LandingBlock.class);
            }

            @Override public void writeToParcel(Landing object, Parcel in) {
                Serializer.writeArray(in, object.blocks, LandingBlock.class);
            }
        });
        // The JSON key groot_identifier differs from the field name grootIdentifier. The key
        // decides which JSON property feeds the field, so renaming the Java field leaves the key
        // as it is.
        model.put("groot_identifier", new JacksonJsoner.FieldInfo<Landing, String>() {

            @Override public void copyField(Landing out, Landing in) {
                out.grootIdentifier = in.grootIdentifier;
            }

            @Override public void parseJsonField(Landing out, JsonParser jp, JsonNode node) throws IOException {
                out.grootIdentifier = jp.getValueAsString();
                if (out.grootIdentifier != null) out.grootIdentifier = out.grootIdentifier.intern();
            }

            @Override public void readFromParcel(Landing object, Parcel out) {
                object.grootIdentifier = out.readString();
                if (object.grootIdentifier != null) object.grootIdentifier = object.grootIdentifier.intern();
            }

            @Override public void writeToParcel(Landing object, Parcel in) {
                in.writeString(object.grootIdentifier);
            }
        });
        model.put("title", new JacksonJsoner.FieldInfo<Landing, String>() {

            @Override public void copyField(Landing out, Landing in) {
                out.title = in.title;
            }

            @Override public void parseJsonField(Landing out, JsonParser jp, JsonNode node) throws IOException {
                out.title = jp.getValueAsString();
                if (out.title != null) out.title = out.title.intern();
            }

            @Override public void readFromParcel(Landing object, Parcel out) {
                object.title = out.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override public void writeToParcel(Landing object, Parcel in) {
                in.writeString(object.title);
            }
        });
    }

    @Override
    public <T> T getObject(Class<T> typeInfo) {
        // Ignores typeInfo and returns a new Landing on every call. The unchecked cast means a
        // request for another class fails with ClassCastException at the caller.
        return (T) new Landing();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Returns an array of size nulls typed as Landing[].
        return (T[]) new Landing[size];
    }
}

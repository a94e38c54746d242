/*
 * Gives the mapping code what it needs to create, copy, parse and parcel a FaqDetailState, which
 * holds a nested FaqInfoDetail and an int uniqueId. The detail handler hands each operation to
 * Copier, JacksonJsoner.readObject and Serializer, with FaqInfoDetail.class as the type. uniqueId
 * is copied and parcelled as a plain int. FaqDetailsStateObjectMap uses this type as the element
 * of its details array.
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
import ru.valvonex.models.faq.FaqInfoDetail;
import ru.valvonex.models.screen.state.FaqDetailState;

public final class FaqDetailStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return 199685305;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // A new FaqDetailState on each call; the class argument is not used.
        return (T) new FaqDetailState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new FaqDetailState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fields) {
        // copyField goes through Copier.copyObject with the class token instead of assigning the
        // reference. parseJsonField passes both the parser and the ast node to readObject, and it
        // is the only handler here that uses ast.
        fields.put("detail", new JacksonJsoner.FieldInfo<FaqDetailState, FaqInfoDetail>() {
                    @Override
                    public void copyField(FaqDetailState to, FaqDetailState from) {
                        to.detail = Copier.copyObject(from.detail, FaqInfoDetail.class);
                    }

                    @Override
                    public void parseJsonField(FaqDetailState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.detail = JacksonJsoner.readObject(jp, ast, FaqInfoDetail.class);
                    }

                    // This reads detail from the parcel. It must use the same
                    // FaqInfoDetail.class token as the write in writeToParcel below.
                    @Override
                    public void readFromParcel(FaqDetailState object, Parcel parcel) {
                        object.detail = Serializer.readObject(parcel, FaqInfoDetail.class);
                    }

                    @Override
                    public void writeToParcel(FaqDetailState object, Parcel parcel) {
                        Serializer.writeObject(parcel, object.detail, FaqInfoDetail.class);
                    }
                }
        );
        // An int has no null case, so copyField copies the value, and the parcel carries it with
        // writeInt and readInt, which must stay paired; JSON conversion is left to
        // JacksonJsoner.readInt. For example, a uniqueId of 42 is written as the int 42 and read
        // back unchanged.
        fields.put("uniqueId", new JacksonJsoner.FieldInfoInt<FaqDetailState>() {
                    @Override
                    public void copyField(FaqDetailState to, FaqDetailState from) {
                        to.uniqueId = from.uniqueId;
                    }

                    @Override
                    public void parseJsonField(FaqDetailState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.uniqueId = JacksonJsoner.readInt(jp);
                    }

                    @Override
                    public void readFromParcel(FaqDetailState object, Parcel parcel) {
                        object.uniqueId = parcel.readInt();
                    }

                    @Override
                    public void writeToParcel(FaqDetailState object, Parcel parcel) {
                        parcel.writeInt(object.uniqueId);
                    }
                }
        );
    }
}

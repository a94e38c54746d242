/*
 * Gives the mapping layer what it needs for BroadcastScreenState: a fresh instance, a typed array
 * and a table of three field handlers. Each handler covers one nested state object (info, updating
 * or loading) and forwards it with its class to Copier for copies, JacksonJsoner for JSON, and
 * Serializer for Parcel reads and writes. The handlers share no state, so each field is processed
 * on its own.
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
import ru.valvonex.models.screen.state.BroadcastInfoState;
import ru.valvonex.models.screen.state.BroadcastScreenState;
import ru.valvonex.models.screen.state.BroadcastUpdatingScreenState;
import ru.valvonex.models.screen.state.LoadingState;

public final class BroadcastScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores _class and returns a new BroadcastScreenState each time, so the unchecked cast to T
     * only holds when T is BroadcastScreenState or a supertype.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public <T> T getObject(Class<T> _class){
        Object result = new BroadcastScreenState();
        return (T) result;
    }

    /**
     * Creates a BroadcastScreenState array of the given length and casts it to T[]. With T as
     * Object, for example, storing a non-BroadcastScreenState element still throws
     * ArrayStoreException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int _size ){
        return (T[]) new BroadcastScreenState[_size ];
    }

    @Override
    public int getBaseCount() {
        return -269757551;
    }

    /**
     * Registers three keys. The table names, such as "loadingState", are longer than the Java
     * fields they fill, such as loading.
     */
    @Override
    public void fill(Map<String, IFieldInfo> _table){

        // Links "broadcastInfoState" to the info field, typed BroadcastInfoState in all four
        // hooks.
        _table.put("broadcastInfoState", new JacksonJsoner.FieldInfo<BroadcastScreenState,BroadcastInfoState>(){
            @Override
            public void copyField(BroadcastScreenState _new, BroadcastScreenState _old) {
                _new.info = Copier.copyObject(_old.info, BroadcastInfoState.class);
            }

            @Override
            public void parseJsonField(BroadcastScreenState _object, JsonParser _jp, JsonNode _node) throws IOException {
                // The parser and current node both go to JacksonJsoner, and its result replaces
                // info outright rather than being merged with any earlier value.
                _object.info = JacksonJsoner.readObject(_jp, _node, BroadcastInfoState.class);
            }

            @Override
            public void readFromParcel(BroadcastScreenState _object, Parcel _output) {
                _object.info = Serializer.readObject(_output, BroadcastInfoState.class);
            }

            @Override
            public void writeToParcel(BroadcastScreenState _object, Parcel _input) {
                Serializer.writeObject(_input, _object.info, BroadcastInfoState.class);
            }
        });
        // Links "broadcastUpdatingScreenState" to updating. The copy, parse and Parcel hooks all
        // use BroadcastUpdatingScreenState.class.
        _table.put("broadcastUpdatingScreenState", new JacksonJsoner.FieldInfo<BroadcastScreenState,BroadcastUpdatingScreenState>(){
            @Override
            public void copyField(BroadcastScreenState _new, BroadcastScreenState _old) {
                _new.updating = Copier.copyObject(_old.updating, BroadcastUpdatingScreenState.class);
            }

            @Override
            public void parseJsonField(BroadcastScreenState _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.updating = JacksonJsoner.readObject(_jp, _node, BroadcastUpdatingScreenState.class);
            }

            @Override
            public void readFromParcel(BroadcastScreenState _object, Parcel _output) {
                _object.updating = Serializer.readObject(_output, BroadcastUpdatingScreenState.class);
            }

            @Override
            public void writeToParcel(BroadcastScreenState _object, Parcel _input) {
                Serializer.writeObject(_input, _object.updating, BroadcastUpdatingScreenState.class);
            }
        });
        _table.put("loadingState", new JacksonJsoner.FieldInfo<BroadcastScreenState,LoadingState>(){
            @Override
            public void copyField(BroadcastScreenState _new, BroadcastScreenState _old) {
                _new.loading = Copier.copyObject(_old.loading, LoadingState.class);
            }

            @Override
            public void parseJsonField(BroadcastScreenState _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.loading = JacksonJsoner.readObject(_jp, _node, LoadingState.class);
            }

            @Override
            public void readFromParcel(BroadcastScreenState _object, Parcel _output) {
                _object.loading = Serializer.readObject(_output, LoadingState.class);
            }

            // Writes loading through Serializer with LoadingState.class, the same class
            // readFromParcel uses above, so the value is read back as that type.
            @Override
            public void writeToParcel(BroadcastScreenState _object, Parcel _input) {
                Serializer.writeObject(_input, _object.loading, LoadingState.class);
            }
        });

    }
}

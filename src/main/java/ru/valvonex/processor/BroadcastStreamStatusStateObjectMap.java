/*
 * Maps BroadcastStreamStatusState's boolean flag and its TextBadge for copy, JSON and Parcel
 * transfer. The flag crosses a Parcel as one byte, and the badge is handed with its class to
 * Copier, JacksonJsoner and Serializer.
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
import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.models.screen.state.BroadcastStreamStatusState;

public final class BroadcastStreamStatusStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Builds a new BroadcastStreamStatusState on every call, regardless of _class.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public <T> T getObject(Class<T> _class){
        Object result = new BroadcastStreamStatusState();
        return (T) result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int _size ){
        return (T[]) new BroadcastStreamStatusState[_size ];
    }

    @Override
    public int getBaseCount() {
        return -1997543357;
    }

    @Override
    public void fill(Map<String, IFieldInfo> _table){

        // The key "isVisible" fills isOnline, so a JSON "isVisible": true sets isOnline to true.
        _table.put("isVisible", new JacksonJsoner.FieldInfoBoolean<BroadcastStreamStatusState>(){
            @Override
            public void copyField(BroadcastStreamStatusState _new, BroadcastStreamStatusState _old) {
                _new.isOnline = _old.isOnline;
            }

            @Override
            public void parseJsonField(BroadcastStreamStatusState _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.isOnline = JacksonJsoner.readBoolean(_jp);
            }

            @Override
            public void readFromParcel(BroadcastStreamStatusState _object, Parcel _output) {
                // A byte of 1 gives true and any other byte gives false, matching the 1 or 0
                // written in writeToParcel.
                _object.isOnline = _output.readByte() == 1;
            }

            @Override
            public void writeToParcel(BroadcastStreamStatusState _object, Parcel _input) {
                _input.writeByte((byte) (_object.isOnline ? 1 : 0));
            }
        });
        // The key "textBadge" fills the badge field.
        _table.put("textBadge", new JacksonJsoner.FieldInfo<BroadcastStreamStatusState,TextBadge>(){
            @Override
            public void copyField(BroadcastStreamStatusState _new, BroadcastStreamStatusState _old) {
                // The new object's badge is replaced by the result of Copier.copyObject for the
                // old badge, typed by TextBadge.class.
                _new.badge = Copier.copyObject(_old.badge, TextBadge.class);
            }

            @Override
            public void parseJsonField(BroadcastStreamStatusState _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.badge = JacksonJsoner.readObject(_jp, _node, TextBadge.class);
            }

            @Override
            public void readFromParcel(BroadcastStreamStatusState _object, Parcel _output) {
                // Reads badge back with TextBadge.class, the same class that writeToParcel passes
                // to Serializer.
                _object.badge = Serializer.readObject(_output, TextBadge.class);
            }

            @Override
            public void writeToParcel(BroadcastStreamStatusState _object, Parcel _input) {
                Serializer.writeObject(_input, _object.badge, TextBadge.class);
            }
        });

    }
}

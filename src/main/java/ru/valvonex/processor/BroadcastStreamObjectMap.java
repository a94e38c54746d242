/*
 * Maps BroadcastStream's four fields: an int id, arrays of PixelAudit and LiveStream, and a string
 * watch id. JacksonJsoner returns JSON arrays as collections, which are turned into typed arrays
 * here. Copies and Parcel transfer use the Copier and Serializer array helpers with the element
 * class. The id crosses a Parcel as a raw int, and the watch id as an interned string.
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
import ru.valvonex.models.broadcast.BroadcastStream;
import ru.valvonex.models.broadcast.LiveStream;
import ru.valvonex.models.content.PixelAudit;

public final class BroadcastStreamObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Every call yields a new BroadcastStream, whatever class is asked for, and the cast to T is
     * unchecked.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public <T> T getObject(Class<T> _class){
        Object result = new BroadcastStream();
        return (T) result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int _size ){
        return (T[]) new BroadcastStream[_size ];
    }

    @Override
    public int getBaseCount() {
        return -1871745783;
    }

    @Override
    public void fill(Map<String, IFieldInfo> _table){

        // Uses the int-specific FieldInfoInt, so id is a primitive with no null state, and copying
        // is a plain value assignment.
        _table.put("id", new JacksonJsoner.FieldInfoInt<BroadcastStream>(){
            @Override
            public void copyField(BroadcastStream _new, BroadcastStream _old) {
                _new.id = _old.id;
            }

            @Override
            public void parseJsonField(BroadcastStream _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.id = JacksonJsoner.readInt(_jp);
            }

            @Override
            public void readFromParcel(BroadcastStream _object, Parcel _output) {
                // Reads one int, mirroring the single writeInt in writeToParcel.
                _object.id = _output.readInt();
            }

            @Override
            public void writeToParcel(BroadcastStream _object, Parcel _input) {
                _input.writeInt(_object.id);
            }
        });
        // The key is the lowercase "pixelaudit", while the field is pixelAudits.
        _table.put("pixelaudit", new JacksonJsoner.FieldInfo<BroadcastStream,PixelAudit[]>(){
            @Override
            public void copyField(BroadcastStream _new, BroadcastStream _old) {
                // Copier.copyArray receives the element class, PixelAudit.class, rather than the
                // array class.
                _new.pixelAudits = Copier.copyArray(_old.pixelAudits, PixelAudit.class);
            }

            @Override
            public void parseJsonField(BroadcastStream _object, JsonParser _jp, JsonNode _node) throws IOException {
                // The JSON array is first read as a collection of PixelAudit, because the field
                // itself is an array.
                final java.util.Collection<PixelAudit> tmp = JacksonJsoner.readCollection(_jp, _node, PixelAudit.class);
                // The target array is sized from the collection, so a JSON array of three entries
                // yields PixelAudit[3] and an empty one yields a zero-length array.
                _object.pixelAudits = tmp.toArray(new PixelAudit[tmp.size()]);
            }

            @Override
            public void readFromParcel(BroadcastStream _object, Parcel _output) {
                // Serializer.readArray rebuilds the array using the element class, matching
                // writeArray in writeToParcel.
                _object.pixelAudits = Serializer.readArray(_output, PixelAudit.class);
            }

            @Override
            public void writeToParcel(BroadcastStream _object, Parcel _input) {
                Serializer.writeArray(_input, _object.pixelAudits, PixelAudit.class);
            }
        });
        // Uses the same collection-then-array pattern as pixelaudit, here for the LiveStream
        // entries in streams.
        _table.put("streams", new JacksonJsoner.FieldInfo<BroadcastStream,LiveStream[]>(){
            @Override
            public void copyField(BroadcastStream _new, BroadcastStream _old) {
                _new.streams = Copier.copyArray(_old.streams, LiveStream.class);
            }

            @Override
            public void parseJsonField(BroadcastStream _object, JsonParser _jp, JsonNode _node) throws IOException {
                final java.util.Collection<LiveStream> tmp = JacksonJsoner.readCollection(_jp, _node, LiveStream.class);
                _object.streams = tmp.toArray(new LiveStream[tmp.size()]);
            }

            @Override
            public void readFromParcel(BroadcastStream _object, Parcel _output) {
                _object.streams = Serializer.readArray(_output, LiveStream.class);
            }

            @Override
            public void writeToParcel(BroadcastStream _object, Parcel _input) {
                Serializer.writeArray(_input, _object.streams, LiveStream.class);
            }
        });
        // The key "watchid" fills watchId, which differs only in case.
        _table.put("watchid", new JacksonJsoner.FieldInfo<BroadcastStream,String>(){
            @Override
            public void copyField(BroadcastStream _new, BroadcastStream _old) {
                _new.watchId = _old.watchId;
            }

            @Override
            public void parseJsonField(BroadcastStream _object, JsonParser _jp, JsonNode _node) throws IOException {
                // A JSON null makes getValueAsString return null. The next line skips interning in
                // that case to avoid a NullPointerException.
                _object.watchId = _jp.getValueAsString();
                if(_object.watchId != null)_object.watchId = _object.watchId.intern();
            }

            @Override
            public void readFromParcel(BroadcastStream _object, Parcel _output) {
                _object.watchId = _output.readString();
                if(_object.watchId != null)_object.watchId = _object.watchId.intern();
            }

            @Override
            public void writeToParcel(BroadcastStream _object, Parcel _input) {
                _input.writeString(_object.watchId);
            }
        });

    }
}

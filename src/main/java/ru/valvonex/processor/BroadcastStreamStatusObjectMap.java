/*
 * Maps BroadcastStreamStatus's enum status and boolean videostreamStatus for copy, JSON and Parcel
 * transfer. The enum goes through the JacksonJsoner and Serializer enum helpers, and the boolean
 * crosses a Parcel as a single byte.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.broadcast.BroadcastStatus;
import ru.valvonex.models.broadcast.BroadcastStreamStatus;

public final class BroadcastStreamStatusObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public <T> T getObject(Class<T> _class){
        Object result = new BroadcastStreamStatus();
        return (T) result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int _size ){
        return (T[]) new BroadcastStreamStatus[_size ];
    }

    @Override
    public int getBaseCount() {
        return 1080820073;
    }

    @Override
    public void fill(Map<String, IFieldInfo> _table){

        _table.put("status", new JacksonJsoner.FieldInfo<BroadcastStreamStatus,BroadcastStatus>(){
            @Override
            public void copyField(BroadcastStreamStatus _new, BroadcastStreamStatus _old) {
                // Enum constants are single instances, so copying the reference is enough.
                _new.status = _old.status;
            }

            @Override
            public void parseJsonField(BroadcastStreamStatus _object, JsonParser _jp, JsonNode _node) throws IOException {
                // The JSON value is taken as text and matched to a BroadcastStatus constant by
                // JacksonJsoner.lookupEnumToken.
                _object.status = JacksonJsoner.lookupEnumToken(_jp.getValueAsString(), BroadcastStatus.class);
            }

            @Override
            public void readFromParcel(BroadcastStreamStatus _object, Parcel _output) {
                _object.status = Serializer.readEnum(_output, BroadcastStatus.class);
            }

            @Override
            public void writeToParcel(BroadcastStreamStatus _object, Parcel _input) {
                // writeEnum is given only the value, while readEnum above also needs
                // BroadcastStatus.class to rebuild it.
                Serializer.writeEnum(_input, _object.status);
            }
        });
        // The key "videostream_status" uses an underscore while the field is videostreamStatus.
        // FieldInfoBoolean handles it as a primitive boolean.
        _table.put("videostream_status", new JacksonJsoner.FieldInfoBoolean<BroadcastStreamStatus>(){
            @Override
            public void copyField(BroadcastStreamStatus _new, BroadcastStreamStatus _old) {
                _new.videostreamStatus = _old.videostreamStatus;
            }

            @Override
            public void parseJsonField(BroadcastStreamStatus _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.videostreamStatus = JacksonJsoner.readBoolean(_jp);
            }

            @Override
            public void readFromParcel(BroadcastStreamStatus _object, Parcel _output) {
                // Only the byte 1 reads as true. A 0 gives false, and so would any other value,
                // such as 2.
                _object.videostreamStatus = _output.readByte() == 1;
            }

            @Override
            public void writeToParcel(BroadcastStreamStatus _object, Parcel _input) {
                // Writes true as 1 and false as 0, the two values the read above tells apart.
                _input.writeByte((byte) (_object.videostreamStatus ? 1 : 0));
            }
        });

    }
}

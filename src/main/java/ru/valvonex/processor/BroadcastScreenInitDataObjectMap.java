/*
 * Describes, for BroadcastScreenInitData, how each of its three nested model fields is copied,
 * parsed from JSON, and read from or written to a Parcel. The mapping layer gets fresh instances
 * from getObject, typed arrays from newArray, and a table of per-field handlers from fill, keyed
 * by name. Each handler passes the nested value to Copier, JacksonJsoner or Serializer together
 * with the value's class, so this map never touches the nested objects' own fields.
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
import ru.valvonex.models.broadcast.BroadcastInfo;
import ru.valvonex.models.broadcast.BroadcastStreamStatus;
import ru.valvonex.models.screen.LandingInformerModel;
import ru.valvonex.models.screen.initdata.BroadcastScreenInitData;

public final class BroadcastScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The requested class is ignored: each call builds a new, empty BroadcastScreenInitData and
     * casts it to T, so the cast only holds when T is BroadcastScreenInitData or a supertype of
     * it.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public <T> T getObject(Class<T> _class){
        Object result = new BroadcastScreenInitData();
        return (T) result;
    }

    /**
     * The array's runtime element type is BroadcastScreenInitData whatever T is. A size of 0 gives
     * an empty array, and a negative size throws NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int _size ){
        return (T[]) new BroadcastScreenInitData[_size ];
    }

    @Override
    public int getBaseCount() {
        return -1972807661;
    }

    /**
     * Puts one handler per key into the caller's table. Map.put replaces a handler already stored
     * under the same key, so a second call still leaves these three keys with one handler each.
     */
    @Override
    public void fill(Map<String, IFieldInfo> _table){

        // The key "broadcastInfo" matches the field name. All four hooks pass BroadcastInfo.class,
        // so copy, JSON and Parcel all work on the same nested type.
        _table.put("broadcastInfo", new JacksonJsoner.FieldInfo<BroadcastScreenInitData,BroadcastInfo>(){
            @Override
            public void copyField(BroadcastScreenInitData _new, BroadcastScreenInitData _old) {
                _new.broadcastInfo = Copier.copyObject(_old.broadcastInfo, BroadcastInfo.class);
            }

            @Override
            public void parseJsonField(BroadcastScreenInitData _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.broadcastInfo = JacksonJsoner.readObject(_jp, _node, BroadcastInfo.class);
            }

            // Reading mirrors writeToParcel below, since both use Serializer with
            // BroadcastInfo.class. Changing the class or helper on one side alone would leave
            // reads out of step with what was written.
            @Override
            public void readFromParcel(BroadcastScreenInitData _object, Parcel _output) {
                _object.broadcastInfo = Serializer.readObject(_output, BroadcastInfo.class);
            }

            @Override
            public void writeToParcel(BroadcastScreenInitData _object, Parcel _input) {
                Serializer.writeObject(_input, _object.broadcastInfo, BroadcastInfo.class);
            }
        });
        // The key "broadcastStreamStatus" differs from the field it fills, streamStatus. Renaming
        // the key changes which table entry reaches this field, while renaming the field needs
        // edits in all four hooks.
        _table.put("broadcastStreamStatus", new JacksonJsoner.FieldInfo<BroadcastScreenInitData,BroadcastStreamStatus>(){
            @Override
            public void copyField(BroadcastScreenInitData _new, BroadcastScreenInitData _old) {
                _new.streamStatus = Copier.copyObject(_old.streamStatus, BroadcastStreamStatus.class);
            }

            @Override
            public void parseJsonField(BroadcastScreenInitData _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.streamStatus = JacksonJsoner.readObject(_jp, _node, BroadcastStreamStatus.class);
            }

            @Override
            public void readFromParcel(BroadcastScreenInitData _object, Parcel _output) {
                _object.streamStatus = Serializer.readObject(_output, BroadcastStreamStatus.class);
            }

            @Override
            public void writeToParcel(BroadcastScreenInitData _object, Parcel _input) {
                Serializer.writeObject(_input, _object.streamStatus, BroadcastStreamStatus.class);
            }
        });
        // Here too the key, "informerModel", is not the field name: the handler fills informer,
        // which is typed LandingInformerModel.
        _table.put("informerModel", new JacksonJsoner.FieldInfo<BroadcastScreenInitData,LandingInformerModel>(){
            @Override
            public void copyField(BroadcastScreenInitData _new, BroadcastScreenInitData _old) {
                _new.informer = Copier.copyObject(_old.informer, LandingInformerModel.class);
            }

            @Override
            public void parseJsonField(BroadcastScreenInitData _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.informer = JacksonJsoner.readObject(_jp, _node, LandingInformerModel.class);
            }

            @Override
            public void readFromParcel(BroadcastScreenInitData _object, Parcel _output) {
                _object.informer = Serializer.readObject(_output, LandingInformerModel.class);
            }

            @Override
            public void writeToParcel(BroadcastScreenInitData _object, Parcel _input) {
                Serializer.writeObject(_input, _object.informer, LandingInformerModel.class);
            }
        });

    }
}

/*
 * Maps the three string fields of BroadcastStartTimeState for copying, JSON parsing and Parcel
 * transfer, with no nested objects involved. Table keys do not match the fields they fill: "date"
 * sets dayLabel, "dayOfWeek" sets time, and "time" sets date, so a JSON "time" value lands in
 * date. Every non-null string read from JSON or a Parcel is interned, so equal values share one
 * String instance.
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
import ru.valvonex.models.screen.state.BroadcastStartTimeState;

public final class BroadcastStartTimeStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new BroadcastStartTimeState on each call without looking at _class.
     */
    @Override
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public <T> T getObject(Class<T> _class){
        Object result = new BroadcastStartTimeState();
        return (T) result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int _size ){
        return (T[]) new BroadcastStartTimeState[_size ];
    }

    @Override
    public int getBaseCount() {
        return -245865169;
    }

    @Override
    public void fill(Map<String, IFieldInfo> _table){

        // The key "date" fills dayLabel, not date, and the hooks below read and write only
        // dayLabel.
        _table.put("date", new JacksonJsoner.FieldInfo<BroadcastStartTimeState,String>(){
            @Override
            public void copyField(BroadcastStartTimeState _new, BroadcastStartTimeState _old) {
                // Copying shares the String reference. Strings are immutable, so the two objects
                // cannot affect each other through it.
                _new.dayLabel = _old.dayLabel;
            }

            @Override
            public void parseJsonField(BroadcastStartTimeState _object, JsonParser _jp, JsonNode _node) throws IOException {
                // getValueAsString gives null for a JSON null or a non-scalar token, which is why
                // the next line checks for null before interning.
                _object.dayLabel = _jp.getValueAsString();
                // Calling intern on null would throw NullPointerException, so a null is stored as
                // it is. If "Monday" is read twice, both objects end up holding the same interned
                // instance.
                if(_object.dayLabel != null)_object.dayLabel = _object.dayLabel.intern();
            }

            @Override
            public void readFromParcel(BroadcastStartTimeState _object, Parcel _output) {
                // The Parcel read goes through the same null check and interning as JSON parsing,
                // so values restored from a Parcel are shared the same way.
                _object.dayLabel = _output.readString();
                if(_object.dayLabel != null)_object.dayLabel = _object.dayLabel.intern();
            }

            @Override
            public void writeToParcel(BroadcastStartTimeState _object, Parcel _input) {
                _input.writeString(_object.dayLabel);
            }
        });
        // The key "dayOfWeek" fills time, and the key "time" below fills date. Both follow the
        // same copy, parse, intern and Parcel pattern as dayLabel.
        _table.put("dayOfWeek", new JacksonJsoner.FieldInfo<BroadcastStartTimeState,String>(){
            @Override
            public void copyField(BroadcastStartTimeState _new, BroadcastStartTimeState _old) {
                _new.time = _old.time;
            }

            @Override
            public void parseJsonField(BroadcastStartTimeState _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.time = _jp.getValueAsString();
                if(_object.time != null)_object.time = _object.time.intern();
            }

            @Override
            public void readFromParcel(BroadcastStartTimeState _object, Parcel _output) {
                _object.time = _output.readString();
                if(_object.time != null)_object.time = _object.time.intern();
            }

            @Override
            public void writeToParcel(BroadcastStartTimeState _object, Parcel _input) {
                _input.writeString(_object.time);
            }
        });
        _table.put("time", new JacksonJsoner.FieldInfo<BroadcastStartTimeState,String>(){
            @Override
            public void copyField(BroadcastStartTimeState _new, BroadcastStartTimeState _old) {
                _new.date = _old.date;
            }

            @Override
            public void parseJsonField(BroadcastStartTimeState _object, JsonParser _jp, JsonNode _node) throws IOException {
                _object.date = _jp.getValueAsString();
                if(_object.date != null)_object.date = _object.date.intern();
            }

            @Override
            public void readFromParcel(BroadcastStartTimeState _object, Parcel _output) {
                _object.date = _output.readString();
                if(_object.date != null)_object.date = _object.date.intern();
            }

            @Override
            public void writeToParcel(BroadcastStartTimeState _object, Parcel _input) {
                _input.writeString(_object.date);
            }
        });

    }
}

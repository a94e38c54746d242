/*
 * Binds two boolean JSON keys of a ScreenInitData to its fields: hideNavigation sets
 * dismissOnTouch and isPopup sets cancelable. Each has a handler that copies the value, parses it,
 * and reads or writes it in a Parcel as one byte.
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
import ru.valvonex.models.screen.initdata.ScreenInitData;

public final class ScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(final Map map) {
        map.put(
                "hideNavigation",
                new JacksonJsoner.FieldInfoBoolean<ScreenInitData>() {
                    @Override
                    public void copyField(ScreenInitData to, ScreenInitData from) {
                        to.dismissOnTouch = from.dismissOnTouch;
                    }

                    @Override
                    public void parseJsonField(ScreenInitData object, JsonParser jp, JsonNode jn) throws IOException {
                        // JacksonJsoner.readBoolean turns the current token into the field value;
                        // the JsonNode is not used.
                        object.dismissOnTouch = JacksonJsoner.readBoolean(jp);
                    }

                    @Override
                    public void readFromParcel(ScreenInitData object, Parcel out) {
                        // Only a byte of exactly 1 reads as true; 0 and any other value, such as
                        // 2, read as false.
                        object.dismissOnTouch = out.readByte() == 1;
                    }

                    @Override
                    public void writeToParcel(ScreenInitData object, Parcel in) {
                        // Writes 1 for true and 0 for false, which the read above maps back
                        // exactly.
                        in.writeByte((byte)(object.dismissOnTouch ? 1 : 0));
                    }
                }
        );

        map.put(
                "isPopup",
                new JacksonJsoner.FieldInfoBoolean<ScreenInitData>() {
                    @Override
                    public void copyField(ScreenInitData to, ScreenInitData from) {
                        to.cancelable = from.cancelable;
                    }

                    @Override
                    public void parseJsonField(ScreenInitData object, JsonParser jp, JsonNode jn) throws IOException {
                        object.cancelable = JacksonJsoner.readBoolean(jp);
                    }

                    @Override
                    public void readFromParcel(ScreenInitData object, Parcel out) {
                        // Follows the same byte rule as dismissOnTouch: a value written by
                        // writeToParcel returns unchanged, while any byte other than 1 becomes
                        // false.
                        object.cancelable = out.readByte() == 1;
                    }

                    @Override
                    public void writeToParcel(ScreenInitData object, Parcel in) {
                        in.writeByte((byte)(object.cancelable ? 1 : 0));
                    }
                }
        );
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and always builds a new ScreenInitData; the unchecked cast fails only
        // where a caller uses the result as another type.
        return (T)new ScreenInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new ScreenInitData[size];
    }

    @Override
    public int getBaseCount() {
        return 1035830016;
    }
}

/*
 * Creates empty ShowAdultContentPlankState objects and arrays, and registers two boolean field
 * handlers in a caller-supplied map. Under "isChecked" the handler drives isEnabled, and under
 * "isVisible" it drives isVisible. Each handler copies its flag, parses it with
 * JacksonJsoner.readBoolean, and keeps it in a Parcel as one byte. Writing stores 1 or 0, and
 * reading treats only 1 as true, so a round trip returns the original value.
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
import ru.valvonex.models.screen.state.ShowAdultContentPlankState;

public final class ShowAdultContentPlankStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and always returns a new ShowAdultContentPlankState cast to T.
        return (T)new ShowAdultContentPlankState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Returns a typed array of nulls of the given length.
        return (T[])new ShowAdultContentPlankState[size];
    }

    @Override
    public void fill(Map map) {
             // The key "isChecked" maps to isEnabled; JSON must use "isChecked" to set it.
             map.put("isChecked", new JacksonJsoner.FieldInfoBoolean<ShowAdultContentPlankState>() {

                                @Override
                                public void copyField(ShowAdultContentPlankState to, ShowAdultContentPlankState from) {
                                    to.isEnabled = from.isEnabled;
                                }

                                @Override
                                public void parseJsonField(final ShowAdultContentPlankState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    object.isEnabled = JacksonJsoner.readBoolean(jp);
                                }

                                @Override
                                public void readFromParcel(ShowAdultContentPlankState object, Parcel out) {
                                    // A byte of 1 gives true; every other byte value gives false.
                                    object.isEnabled = out.readByte() == 1;
                                }

                                @Override
                                public void writeToParcel(ShowAdultContentPlankState object, Parcel in) {
                                    in.writeByte((byte) (object.isEnabled ? 1 : 0));
                                }
                            });
             // Unlike the entry above, this key and the field share the name isVisible.
             map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<ShowAdultContentPlankState>() {

                                @Override
                                public void copyField(ShowAdultContentPlankState to, ShowAdultContentPlankState from) {
                                    to.isVisible = from.isVisible;
                                }

                                @Override
                                public void parseJsonField(final ShowAdultContentPlankState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    object.isVisible = JacksonJsoner.readBoolean(jp);
                                }

                                @Override
                                public void readFromParcel(ShowAdultContentPlankState object, Parcel out) {
                                    object.isVisible = out.readByte() == 1;
                                }

                                @Override
                                public void writeToParcel(ShowAdultContentPlankState object, Parcel in) {
                                    // Encodes the flag as one byte, 1 for true and 0 for false,
                                    // mirroring readFromParcel.
                                    in.writeByte((byte) (object.isVisible ? 1 : 0));
                                }
                            });
    }

    @Override
    public int getBaseCount() {
        // Fixed constant returned on every call; not computed from the handlers.
        return 1035830016;
    }
}

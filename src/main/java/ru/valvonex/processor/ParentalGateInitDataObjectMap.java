/*
 * Describes how the single nextScreenInitData entry of ParentalGateInitData, stored in the field
 * nextScreen, is copied, parsed from JSON and moved through a Parcel. The field is typed as the
 * base ScreenInitData but can hold a subclass, so the copy and parcel handlers work from the
 * value's runtime class. The parcel form carries that class name ahead of the object, which lets
 * readFromParcel rebuild the same type.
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
import ru.valvonex.models.screen.initdata.ParentalGateInitData;
import ru.valvonex.models.screen.initdata.ScreenInitData;

public final class ParentalGateInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return -646184897;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T)new ParentalGateInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ParentalGateInitData[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("nextScreenInitData", new JacksonJsoner.FieldInfo<ParentalGateInitData, ScreenInitData>() {

            @Override
            public void copyField(ParentalGateInitData to, ParentalGateInitData from) {
                // Defaults to the base class for a null value; otherwise the runtime class is
                // used, so a subclass instance is copied as that subclass.
                Class cls = ScreenInitData.class;
                if (from.nextScreen != null) {
                    cls = from.nextScreen.getClass();
                }
                to.nextScreen = ru.valvonex.mapping.Copier.copyObject(from.nextScreen, cls);
            }

            @Override
            public void parseJsonField(ParentalGateInitData parentalGateInitData, JsonParser jp, JsonNode node) throws IOException {
                // JSON parsing is given only the base ScreenInitData class, and no class name is
                // read on this path.
                parentalGateInitData.nextScreen = JacksonJsoner.readObject(jp, node, ru.valvonex.models.screen.initdata.ScreenInitData.class);
            }

            @Override
            public void readFromParcel(ParentalGateInitData parentalGateInitData, Parcel dest) {
                Class cls = ScreenInitData.class;
                // The class name comes first because writeToParcel writes it before the object.
                String clsName = dest.readString();
                // fall back to the base type when the stored class can't be loaded
                try {
                    // A null name makes Class.forName throw NullPointerException, which the catch
                    // also takes, leaving cls at ScreenInitData; Errors raised while loading a
                    // class are not caught.
                    cls = Class.forName(clsName);
                } catch (Exception ignored) {
                }
                // The cast holds for any name written by writeToParcel, since that is always
                // ScreenInitData or the runtime class of a ScreenInitData value.
                parentalGateInitData.nextScreen = (ScreenInitData) ru.valvonex.mapping.Serializer.readObject(dest, cls);
            }

            @Override
            public void writeToParcel(ParentalGateInitData parentalGateInitData, Parcel source) {
                Class cls = ScreenInitData.class;
                if (parentalGateInitData.nextScreen != null) {
                    cls = parentalGateInitData.nextScreen.getClass();
                }
                // Example: a null nextScreen writes the name of ScreenInitData itself, then passes
                // null to writeObject together with that class.
                source.writeString(cls.getName());
                ru.valvonex.mapping.Serializer.writeObject(source, parentalGateInitData.nextScreen, cls);
            }
        });
    }
}

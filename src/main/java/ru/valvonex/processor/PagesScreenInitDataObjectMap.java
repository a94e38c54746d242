/*
 * Maps the single int field pageId of a PagesScreenInitData to copy, JSON and Parcel handlers, and
 * supplies the instance and array factories used alongside them.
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
import ru.valvonex.models.screen.initdata.PagesScreenInitData;

public final class PagesScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and always returns a new PagesScreenInitData.
        return (T) new PagesScreenInitData();
    }

    @Override
    public <T> T[] newArray(int count) {
        return (T[]) new PagesScreenInitData[count];
    }

    @Override
    public void fill(Map map) {
        map.put("pageId", new JacksonJsoner.FieldInfoInt<PagesScreenInitData>(){

            @Override
            public void copyField(PagesScreenInitData base, PagesScreenInitData result) {
                 base.pageId = result.pageId;
            }

            @Override
            public void parseJsonField(PagesScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                 // Takes the int at the parser's current position; node is not used.
                 object.pageId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagesScreenInitData object, Parcel out) {
                 object.pageId = out.readInt();
            }

            @Override
            public void writeToParcel(PagesScreenInitData object, Parcel in) {
                 in.writeInt(object.pageId);
            }
        });

    }

    @Override
    public int getBaseCount() {
        // Returns a fixed literal rather than a count of the one field registered in fill.
        return 104431;
    }
}

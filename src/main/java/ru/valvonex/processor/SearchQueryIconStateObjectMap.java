/*
 * Maps SearchQueryIconState, which has one int field, iconResId, under the JSON key "iconRes".
 * getObject and newArray supply instances and typed arrays, and fill registers the handler that
 * copies, parses and parcels that int.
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
import ru.valvonex.models.screen.state.SearchQueryIconState;

public final class SearchQueryIconStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Returns a fresh SearchQueryIconState whatever clazz is passed.
        return (T) new SearchQueryIconState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Elements of the returned array are null until filled. The cast to T[] is unchecked, so
        // the caller's T must accept a SearchQueryIconState array.
        return (T[]) new SearchQueryIconState[size];
    }

    @Override
    public int getBaseCount() {
        return 104431;
    }

    @Override
    public void fill(Map map) {
        map.put("iconRes", new JacksonJsoner.FieldInfoInt<SearchQueryIconState>() {
            @Override public void copyField(SearchQueryIconState context, SearchQueryIconState from) {context.iconResId = from.iconResId;}
            @Override public void parseJsonField(SearchQueryIconState context, JsonParser jp, JsonNode node) throws IOException { context.iconResId = JacksonJsoner.readInt(jp);}
            // The parcel form is one int, read here and written by writeToParcel below. Both must
            // keep the same width.
            @Override public void readFromParcel(SearchQueryIconState context, Parcel out) {context.iconResId = out.readInt();}
            @Override public void writeToParcel(SearchQueryIconState context, Parcel out) {out.writeInt(context.iconResId);}
        });
    }
}

/*
 * Builds a FilterItemId and registers two int handlers, "count" and "id", into the map. Each
 * copies its value directly, parses it with JacksonJsoner.readInt, and moves it through a Parcel
 * with writeInt and readInt, so every read matches the write before it.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.filter.item.FilterItemId;

public final class FilterItemIdObjectMap extends ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

  @Override
  public <T> T getObject(Class<T> objectClass) {
    // Ignores objectClass and always returns a new FilterItemId.
    return (T) new FilterItemId();
  }

  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new FilterItemId[size];
  }

  @Override
  public void fill(Map map) {
    JacksonJsoner.FieldInfoInt<FilterItemId> count = new JacksonJsoner.FieldInfoInt<FilterItemId>() {

      @Override
      public void copyField(FilterItemId target, FilterItemId src) {
        // A primitive copy, so target and source stay independent after this call.
        target.count = src.count;
      }

      @Override
      public void parseJsonField(FilterItemId obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // Conversion of the current JSON value to an int is left entirely to
        // JacksonJsoner.readInt.
        obj.count = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(FilterItemId obj, Parcel dest) {
        // This loads the int that writeToParcel stores with writeInt, so both sides must keep the
        // int encoding.
        obj.count = dest.readInt();
      }

      @Override
      public void writeToParcel(FilterItemId obj, Parcel dest) {
        dest.writeInt(obj.count);
      }
    };
    map.put("count", count);
    JacksonJsoner.FieldInfoInt<FilterItemId> id = new JacksonJsoner.FieldInfoInt<FilterItemId>() {

      @Override
      public void copyField(FilterItemId target, FilterItemId src) {
        target.id = src.id;
      }

      @Override
      public void parseJsonField(FilterItemId obj, JsonParser jp, JsonNode objectNode) throws IOException {
        obj.id = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(FilterItemId obj, Parcel dest) {
        // Reads back the int that writeToParcel below stores for id.
        obj.id = dest.readInt();
      }

      @Override
      public void writeToParcel(FilterItemId obj, Parcel dest) {
        dest.writeInt(obj.id);
      }
    };
    map.put("id", id);
  }

  @Override
  public int getBaseCount() {
    // Returns a fixed constant that is not computed from the fields.
    return -1183758944;
  }
}

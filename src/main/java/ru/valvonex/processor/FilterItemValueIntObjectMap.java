/*
 * Builds a FilterItemValueInt and registers two int handlers, "count" and "value", into the map.
 * Each copies its primitive directly, parses it with JacksonJsoner.readInt, and moves it through a
 * Parcel with writeInt and a matching readInt.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.filter.item.FilterItemValueInt;

public final class FilterItemValueIntObjectMap extends ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

  @Override
  public <T> T getObject(Class<T> objectClass) {
    // Ignores objectClass and always returns a new FilterItemValueInt.
    return (T) new FilterItemValueInt();
  }

  @Override
  public <T> T[] newArray(int size) {
    // Every slot of the new array starts as null; a negative size throws
    // NegativeArraySizeException.
    return (T[]) new FilterItemValueInt[size];
  }

  @Override
  public void fill(Map map) {
    JacksonJsoner.FieldInfoInt<FilterItemValueInt> count = new JacksonJsoner.FieldInfoInt<FilterItemValueInt>() {

      @Override
      public void copyField(FilterItemValueInt target, FilterItemValueInt src) {
        // An int copy, so changing either object's count later does not affect the other.
        target.count = src.count;
      }

      @Override
      public void parseJsonField(FilterItemValueInt obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // JacksonJsoner.readInt decides how the current JSON value becomes an int.
        obj.count = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(FilterItemValueInt obj, Parcel dest) {
        // This loads the int that writeToParcel stores with writeInt; the two calls must stay
        // paired.
        obj.count = dest.readInt();
      }

      @Override
      public void writeToParcel(FilterItemValueInt obj, Parcel dest) {
        dest.writeInt(obj.count);
      }
    };
    map.put("count", count);
    JacksonJsoner.FieldInfoInt<FilterItemValueInt> value = new JacksonJsoner.FieldInfoInt<FilterItemValueInt>() {

      @Override
      public void copyField(FilterItemValueInt target, FilterItemValueInt src) {
        // A primitive copy, the same as for count.
        target.value = src.value;
      }

      @Override
      public void parseJsonField(FilterItemValueInt obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // Parsed with the same readInt helper as count, so both ints follow one conversion rule.
        obj.value = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(FilterItemValueInt obj, Parcel dest) {
        // Reads back the int that writeToParcel below writes for value.
        obj.value = dest.readInt();
      }

      @Override
      public void writeToParcel(FilterItemValueInt obj, Parcel dest) {
        dest.writeInt(obj.value);
      }
    };
    // The key matches the field name value.
    map.put("value", value);
  }

  @Override
  public int getBaseCount() {
    // Returns a fixed constant that is not derived from the two registered fields.
    return -1183758944;
  }
}

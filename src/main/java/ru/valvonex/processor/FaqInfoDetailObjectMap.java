/*
 * Builds a FaqInfoDetail and registers two string-field handlers, keyed "description" and
 * "header", into the map passed to fill. Each handler covers one field on four paths: copying from
 * another instance, parsing the current JSON value, writing to a Parcel and reading it back.
 * Non-null strings are interned after JSON parsing and after Parcel reading, so repeated text
 * shares one instance.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.faq.FaqInfoDetail;

/**
 * Field table for FaqInfoDetail. Each entry copies one field, fills it from JSON and moves it
 * through a Parcel. writeToParcel stores the value and readFromParcel loads it back, so each pair
 * must use the same encoding.
 */
public final class FaqInfoDetailObjectMap extends ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

  /**
   * Ignores objectClass and always returns a new FaqInfoDetail. Because the cast is unchecked, a
   * caller that asked for another type fails only when it uses the result.
   */
  @Override
  public <T> T getObject(Class<T> objectClass) {
    return (T) new FaqInfoDetail();
  }

  @Override
  public <T> T[] newArray(int size) {
    // Allocates a typed array of the requested length with every slot null; a negative size throws
    // NegativeArraySizeException.
    return (T[]) new FaqInfoDetail[size];
  }

  @Override
  public void fill(Map map) {
    JacksonJsoner.FieldInfo<FaqInfoDetail, String> description = new JacksonJsoner.FieldInfo<FaqInfoDetail, String>() {

      @Override
      public void copyField(FaqInfoDetail target, FaqInfoDetail src) {
        // Plain assignment is enough because Java strings are immutable, so both objects can share
        // one instance.
        target.description = src.description;
      }

      @Override
      public void parseJsonField(FaqInfoDetail obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // getValueAsString returns null for a JSON null, object or array and turns numbers and
        // booleans into text, which is why the null check follows.
        obj.description = jp.getValueAsString();
        if (obj.description != null) {
          obj.description = obj.description.intern();
        }
      }

      @Override
      public void readFromParcel(FaqInfoDetail obj, Parcel dest) {
        // This method loads rather than stores: it takes back the string that writeToParcel wrote
        // with writeString.
        obj.description = dest.readString();
        if (obj.description != null) {
          obj.description = obj.description.intern();
        }
      }

      @Override
      public void writeToParcel(FaqInfoDetail obj, Parcel dest) {
        dest.writeString(obj.description);
      }
    };
    map.put("description", description);
    JacksonJsoner.FieldInfo<FaqInfoDetail, String> header = new JacksonJsoner.FieldInfo<FaqInfoDetail, String>() {

      @Override
      public void copyField(FaqInfoDetail target, FaqInfoDetail src) {
        target.header = src.header;
      }

      @Override
      public void parseJsonField(FaqInfoDetail obj, JsonParser jp, JsonNode objectNode) throws IOException {
        obj.header = jp.getValueAsString();
        if (obj.header != null) {
          obj.header = obj.header.intern();
        }
      }

      @Override
      public void readFromParcel(FaqInfoDetail obj, Parcel dest) {
        obj.header = dest.readString();
        if (obj.header != null) {
          obj.header = obj.header.intern();
        }
      }

      @Override
      public void writeToParcel(FaqInfoDetail obj, Parcel dest) {
        dest.writeString(obj.header);
      }
    };
    map.put("header", header);
  }

  @Override
  public int getBaseCount() {
    // Returns a fixed constant; nothing in this class derives it from the fields.
    return -95092022;
  }
}

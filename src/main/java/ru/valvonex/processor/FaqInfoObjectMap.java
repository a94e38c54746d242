/*
 * Builds a FaqInfo and registers two field handlers into the map: one fills the details array of
 * FaqInfoDetail elements and the other fills a status string. The array handler passes
 * FaqInfoDetail.class to Copier, JacksonJsoner and Serializer, so those helpers handle each
 * element as that class. The string handler interns non-null values on both of its input paths.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.faq.FaqInfo;
import ru.valvonex.models.faq.FaqInfoDetail;

public final class FaqInfoObjectMap extends ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

  @Override
  public <T> T getObject(Class<T> objectClass) {
    // objectClass is never read; the result is always a new FaqInfo cast to T.
    return (T) new FaqInfo();
  }

  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new FaqInfo[size];
  }

  @Override
  public void fill(Map map) {
    JacksonJsoner.FieldInfo<FaqInfo, ru.valvonex.models.faq.FaqInfoDetail[]> data = new JacksonJsoner.FieldInfo<FaqInfo, ru.valvonex.models.faq.FaqInfoDetail[]>() {

      @Override
      public void copyField(FaqInfo target, FaqInfo src) {
        // The array goes through Copier instead of assigning src.details to the target.
        target.details = Copier.copyArray(src.details, FaqInfoDetail.class);
      }

      @Override
      public void parseJsonField(FaqInfo obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // Passing a zero-length FaqInfoDetail array lets toArray allocate a correctly typed array
        // sized to the collection, so an empty collection gives an empty array and not null.
        obj.details = JacksonJsoner.readCollection(jp, objectNode, FaqInfoDetail.class).toArray(new FaqInfoDetail[0]);
      }

      @Override
      public void readFromParcel(FaqInfo obj, Parcel dest) {
        // This loads the array that writeToParcel stored with Serializer.writeArray; both sides
        // must name FaqInfoDetail as the element class.
        obj.details = Serializer.readArray(dest, FaqInfoDetail.class);
      }

      @Override
      public void writeToParcel(FaqInfo obj, Parcel dest) {
        Serializer.writeArray(dest, obj.details, FaqInfoDetail.class);
      }
    };
    // The key "data" differs from the field it fills, details; only this key ties the handler to
    // its entry, so renaming the field does not change it.
    map.put("data", data);
    JacksonJsoner.FieldInfo<FaqInfo, String> status = new JacksonJsoner.FieldInfo<FaqInfo, String>() {

      @Override
      public void copyField(FaqInfo target, FaqInfo src) {
        target.status = src.status;
      }

      @Override
      public void parseJsonField(FaqInfo obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // Non-string scalars come back in text form, and null, objects and arrays come back as
        // null, which the next check guards against.
        obj.status = jp.getValueAsString();
        if (obj.status != null) {
          obj.status = obj.status.intern();
        }
      }

      @Override
      public void readFromParcel(FaqInfo obj, Parcel dest) {
        // This loads the string stored by writeToParcel below, so the two must stay
        // writeString/readString.
        obj.status = dest.readString();
        if (obj.status != null) {
          obj.status = obj.status.intern();
        }
      }

      @Override
      public void writeToParcel(FaqInfo obj, Parcel dest) {
        dest.writeString(obj.status);
      }
    };
    map.put("status", status);
  }

  @Override
  public int getBaseCount() {
    // Returns a fixed constant that does not depend on the registered fields.
    return -350260291;
  }
}

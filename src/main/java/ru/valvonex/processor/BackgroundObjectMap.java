/*
 * Registers handlers for two string fields of Background, "path" and "type", each keyed by the
 * field's own name. getObject supplies fresh instances for the handlers to fill, and strings read
 * from JSON or a Parcel are interned after a null check.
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
import ru.valvonex.models.content.Background;

public final class BackgroundObjectMap extends ObjectMap<String, IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    // clazz is not consulted; the result is always a new Background cast unchecked to T.
    return (T) new Background();
  }

  @Override
  public void fill(final Map map) {
    map.put("path", new JacksonJsoner.FieldInfo<Background, String>() {
      @Override
      public void copyField(final Background to, final Background from) {
        to.path = from.path;
      }

      @Override
      public void parseJsonField(final Background object, final JsonParser jp,
          final JsonNode node) throws IOException {
        // getValueAsString returns null for a JSON null, which is why the next step checks before
        // calling intern.
        object.path = jp.getValueAsString();
        if(object.path != null){
          // Interning lets repeated path values share one String instance.
          object.path = object.path.intern();
        }
      }

      @Override
      public void readFromParcel(final Background object, final Parcel out) {
        // Restores path from the parcel. It must read a string because writeToParcel writes one.
        object.path = out.readString();
        if(object.path != null){
          object.path = object.path.intern();
        }
      }

      @Override
      public void writeToParcel(final Background object, final Parcel in) {
        in.writeString(object.path);
      }
    });
    // "type" repeats the "path" steps; its parcel value is a single string, read back in the same
    // slot it was written.
    map.put("type", new JacksonJsoner.FieldInfo<Background, String>() {
      @Override
      public void copyField(final Background to, final Background from) {
        to.type = from.type;
      }

      @Override
      public void parseJsonField(final Background object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.type = jp.getValueAsString();
        if(object.type != null){
          object.type = object.type.intern();
        }
      }

      @Override
      public void readFromParcel(final Background object, final Parcel out) {
        object.type = out.readString();
        if(object.type != null){
          object.type = object.type.intern();
        }
      }

      @Override
      public void writeToParcel(final Background object, final Parcel in) {
        in.writeString(object.type);
      }
    });
  }

  /**
   * The array's runtime type is Background[], so storing any other type in it throws
   * ArrayStoreException.
   */
  @Override
  public <T> T[] newArray(final int size) {
    return (T[]) new Background[size];
  }

  /**
   * Same fixed int on every call.
   */
  @Override
  public int getBaseCount() {
    return -95092022;
  }
}

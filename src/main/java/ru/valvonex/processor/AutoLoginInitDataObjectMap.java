/*
 * Binds four JSON and parcel keys to the string fields of AutoLoginInitData, so instances can be
 * created, copied, parsed from Jackson and moved through a Parcel. Each handler registered by fill
 * touches exactly one field and interns every non-null string it reads. Keys and fields differ:
 * "email" drives password, "masterSession" drives token, "phone" drives login and "userName"
 * drives phone.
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
import ru.valvonex.models.screen.initdata.AutoLoginInitData;

public final class AutoLoginInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * clazz is never consulted; each call returns a new AutoLoginInitData cast unchecked to T.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new AutoLoginInitData();
  }

  /**
   * Map.put replaces an existing entry, so calling fill twice on one map still leaves four keys.
   */
  @Override
  public void fill(final Map map) {
    map.put("email", new JacksonJsoner.FieldInfo<AutoLoginInitData, String>() {
      @Override
      public void copyField(final AutoLoginInitData to, final AutoLoginInitData from) {
        to.password = from.password;
      }

      @Override
      public void parseJsonField(final AutoLoginInitData object, final JsonParser jp,
          final JsonNode node) throws IOException {
        // getValueAsString gives null for a JSON null and the text of other scalars, so a JSON
        // number 42 is stored as "42".
        object.password = jp.getValueAsString();
        // The check keeps intern, an instance call, from throwing NullPointerException on a null
        // value.
        if(object.password != null){
          object.password = object.password.intern();
        }
      }

      @Override
      public void readFromParcel(final AutoLoginInitData object, final Parcel out) {
        // Consumes exactly one string, the one writeToParcel writes for this key; changing the
        // type on only one side would shift every later parcel read.
        object.password = out.readString();
        if(object.password != null){
          object.password = object.password.intern();
        }
      }

      @Override
      public void writeToParcel(final AutoLoginInitData object, final Parcel in) {
        in.writeString(object.password);
      }
    });
    map.put("masterSession", new JacksonJsoner.FieldInfo<AutoLoginInitData, String>() {
      @Override
      public void copyField(final AutoLoginInitData to, final AutoLoginInitData from) {
        to.token = from.token;
      }

      @Override
      public void parseJsonField(final AutoLoginInitData object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.token = jp.getValueAsString();
        if(object.token != null){
          object.token = object.token.intern();
        }
      }

      @Override
      public void readFromParcel(final AutoLoginInitData object, final Parcel out) {
        object.token = out.readString();
        if(object.token != null){
          object.token = object.token.intern();
        }
      }

      @Override
      public void writeToParcel(final AutoLoginInitData object, final Parcel in) {
        in.writeString(object.token);
      }
    });
    // "phone" fills login, while the "userName" key below fills phone, so the two handlers must
    // not be swapped.
    map.put("phone", new JacksonJsoner.FieldInfo<AutoLoginInitData, String>() {
      @Override
      public void copyField(final AutoLoginInitData to, final AutoLoginInitData from) {
        to.login = from.login;
      }

      @Override
      public void parseJsonField(final AutoLoginInitData object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.login = jp.getValueAsString();
        if(object.login != null){
          object.login = object.login.intern();
        }
      }

      @Override
      public void readFromParcel(final AutoLoginInitData object, final Parcel out) {
        object.login = out.readString();
        if(object.login != null){
          object.login = object.login.intern();
        }
      }

      @Override
      public void writeToParcel(final AutoLoginInitData object, final Parcel in) {
        in.writeString(object.login);
      }
    });
    map.put("userName", new JacksonJsoner.FieldInfo<AutoLoginInitData, String>() {
      @Override
      public void copyField(final AutoLoginInitData to, final AutoLoginInitData from) {
        to.phone = from.phone;
      }

      @Override
      public void parseJsonField(final AutoLoginInitData object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.phone = jp.getValueAsString();
        if(object.phone != null){
          object.phone = object.phone.intern();
        }
      }

      @Override
      public void readFromParcel(final AutoLoginInitData object, final Parcel out) {
        object.phone = out.readString();
        if(object.phone != null){
          object.phone = object.phone.intern();
        }
      }

      @Override
      public void writeToParcel(final AutoLoginInitData object, final Parcel in) {
        in.writeString(object.phone);
      }
    });
  }

  @Override
  public <T> T[] newArray(final int size) {
    // The array's runtime type is AutoLoginInitData[]; size 0 gives an empty array and a negative
    // size throws NegativeArraySizeException.
    return (T[]) new AutoLoginInitData[size];
  }

  /**
   * Returns the same fixed int on every call.
   */
  @Override
  public int getBaseCount() {
    return 1549557140;
  }
}

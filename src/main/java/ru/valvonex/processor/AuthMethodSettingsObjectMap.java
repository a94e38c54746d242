/*
 * Defines the field handlers for AuthMethodSettings, which has two string fields. fill registers
 * each under its key. Each handler copies the string by reference, parses it with
 * getValueAsString, and moves it through a Parcel as a string. A non-null result is interned on
 * both the JSON and Parcel paths. getObject and newArray give blank instances and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.auth.AuthMethodSettings;

public final class AuthMethodSettingsObjectMap extends ObjectMap<String, IFieldInfo> {
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T getObject(Class<T> clazz) { return (T)new AuthMethodSettings(); }
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T[] newArray(int size) { return (T[])new AuthMethodSettings[size]; }

  @Override public int getBaseCount() { return -95092022; }

  @Override
  public void fill(Map<String, IFieldInfo> publisher) {
    // A null string stays null through parse and read, because intern runs only on a non-null
    // value.
    publisher.put("confirm", new JacksonJsoner.FieldInfo<AuthMethodSettings, String>() {
      @Override public void copyField(AuthMethodSettings in1, AuthMethodSettings in2) { in1.confirm = in2.confirm; }
      @Override public void parseJsonField(AuthMethodSettings object, JsonParser jp, JsonNode node) throws java.io.IOException { object.confirm = jp.getValueAsString(); if (object.confirm != null) object.confirm = object.confirm.intern(); }
      @Override public void readFromParcel(AuthMethodSettings object, Parcel parcel) { object.confirm = parcel.readString(); if (object.confirm != null) object.confirm = object.confirm.intern(); }
      @Override public void writeToParcel(AuthMethodSettings object, Parcel parcel) { parcel.writeString(object.confirm); }
    });

    // The key token_type differs from the Java field tokenType. A lookup must use the underscored
    // key to reach this handler.
    publisher.put("token_type", new JacksonJsoner.FieldInfo<AuthMethodSettings, String>() {
      @Override public void copyField(AuthMethodSettings in1, AuthMethodSettings in2) { in1.tokenType = in2.tokenType; }
      // Interning means equal token types read from JSON share one String instance.
      @Override public void parseJsonField(AuthMethodSettings object, JsonParser jp, JsonNode node) throws java.io.IOException { object.tokenType = jp.getValueAsString(); if (object.tokenType != null) object.tokenType = object.tokenType.intern(); }
      @Override public void readFromParcel(AuthMethodSettings object, Parcel parcel) { object.tokenType = parcel.readString(); if (object.tokenType != null) object.tokenType = object.tokenType.intern(); }
      @Override public void writeToParcel(AuthMethodSettings object, Parcel parcel) { parcel.writeString(object.tokenType); }
    });
  }
}

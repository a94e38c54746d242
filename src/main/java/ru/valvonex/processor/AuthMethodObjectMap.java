/*
 * Holds the field handlers for AuthMethod: four string fields and one nested AuthMethodSettings.
 * fill registers each handler under its key. Strings are copied by reference, parsed with
 * getValueAsString, and parcelled with readString and writeString, then interned when not null.
 * The settings object goes through Copier, JacksonJsoner and Serializer with its class. getObject
 * and newArray provide blank AuthMethod instances and arrays for the handlers to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.auth.AuthMethod;
import ru.valvonex.models.auth.AuthMethodSettings;

public final class AuthMethodObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * Ignores clazz and returns a new AuthMethod. The unchecked cast leaves any type mismatch to the
   * caller.
   */
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T getObject(Class<T> clazz) { return (T)new AuthMethod(); }
  /**
   * Returns an AuthMethod array of the given length with null slots. A negative size throws
   * NegativeArraySizeException.
   */
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T[] newArray(int size) { return (T[])new AuthMethod[size]; }

  @Override public int getBaseCount() { return 873520043; }

  @Override
  public void fill(Map<String, IFieldInfo> publisher) {
    // Strings are immutable, so copyField shares the reference instead of copying the text.
    publisher.put("description", new JacksonJsoner.FieldInfo<AuthMethod, String>() {
      @Override public void copyField(AuthMethod in1, AuthMethod in2) { in1.description = in2.description; }
      // A JSON null, or a token that is not a scalar, yields null. The null check keeps intern
      // from throwing NullPointerException, and the field stays null.
      @Override public void parseJsonField(AuthMethod object, JsonParser jp, JsonNode node) throws java.io.IOException { object.description = jp.getValueAsString(); if (object.description != null) object.description = object.description.intern(); }
      // Interning after readString makes equal descriptions read from parcels share one instance.
      // A null written by writeToParcel stays null.
      @Override public void readFromParcel(AuthMethod object, Parcel parcel) { object.description = parcel.readString(); if (object.description != null) object.description = object.description.intern(); }
      @Override public void writeToParcel(AuthMethod object, Parcel parcel) { parcel.writeString(object.description); }
    });

    // name follows the same intern-after-read rule as description, on both the JSON path and the
    // Parcel path.
    publisher.put("name", new JacksonJsoner.FieldInfo<AuthMethod, String>() {
      @Override public void copyField(AuthMethod in1, AuthMethod in2) { in1.name = in2.name; }
      @Override public void parseJsonField(AuthMethod object, JsonParser jp, JsonNode node) throws java.io.IOException { object.name = jp.getValueAsString(); if (object.name != null) object.name = object.name.intern(); }
      @Override public void readFromParcel(AuthMethod object, Parcel parcel) { object.name = parcel.readString(); if (object.name != null) object.name = object.name.intern(); }
      @Override public void writeToParcel(AuthMethod object, Parcel parcel) { parcel.writeString(object.name); }
    });

    // settings is the only non-string field here, so it is the one handler that uses Copier and
    // Serializer.
    publisher.put("settings", new JacksonJsoner.FieldInfo<AuthMethod, AuthMethodSettings>() {
      // Copier.copyObject receives the class, unlike the string fields, which are assigned
      // directly.
      @Override public void copyField(AuthMethod in1, AuthMethod in2) { in1.settings = Copier.copyObject(in2.settings, AuthMethodSettings.class); }
      @Override public void parseJsonField(AuthMethod object, JsonParser jp, JsonNode node) throws java.io.IOException { object.settings = JacksonJsoner.readObject(jp, node, AuthMethodSettings.class); }
      @Override public void readFromParcel(AuthMethod object, Parcel parcel) { object.settings = Serializer.readObject(parcel, AuthMethodSettings.class); }
      @Override public void writeToParcel(AuthMethod object, Parcel parcel) { Serializer.writeObject(parcel, object.settings, AuthMethodSettings.class); }
    });

    publisher.put("title", new JacksonJsoner.FieldInfo<AuthMethod, String>() {
      @Override public void copyField(AuthMethod in1, AuthMethod in2) { in1.title = in2.title; }
      @Override public void parseJsonField(AuthMethod object, JsonParser jp, JsonNode node) throws java.io.IOException { object.title = jp.getValueAsString(); if (object.title != null) object.title = object.title.intern(); }
      @Override public void readFromParcel(AuthMethod object, Parcel parcel) { object.title = parcel.readString(); if (object.title != null) object.title = object.title.intern(); }
      @Override public void writeToParcel(AuthMethod object, Parcel parcel) { parcel.writeString(object.title); }
    });

    // type is handled as a free-form string. No value is checked or limited when it is parsed or
    // read.
    publisher.put("type", new JacksonJsoner.FieldInfo<AuthMethod, String>() {
      @Override public void copyField(AuthMethod in1, AuthMethod in2) { in1.type = in2.type; }
      @Override public void parseJsonField(AuthMethod object, JsonParser jp, JsonNode node) throws java.io.IOException { object.type = jp.getValueAsString(); if (object.type != null) object.type = object.type.intern(); }
      @Override public void readFromParcel(AuthMethod object, Parcel parcel) { object.type = parcel.readString(); if (object.type != null) object.type = object.type.intern(); }
      @Override public void writeToParcel(AuthMethod object, Parcel parcel) { parcel.writeString(object.type); }
    });
  }
}

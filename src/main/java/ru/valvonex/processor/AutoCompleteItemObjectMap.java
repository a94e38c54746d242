/*
 * Provides the field handlers for AutoCompleteItem: two int fields and one string. fill registers
 * each handler under its key. The ints are copied, parsed with readInt and parcelled with readInt
 * and writeInt directly. The title is parsed or read as a string and interned when not null.
 * getObject and newArray create the blank items and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.AutoCompleteItem;

public final class AutoCompleteItemObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * Ignores clazz and returns a new AutoCompleteItem. The unchecked cast defers any type mismatch
   * to the caller.
   */
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T getObject(Class<T> clazz) { return (T)new AutoCompleteItem(); }
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T[] newArray(int size) { return (T[])new AutoCompleteItem[size]; }

  @Override public int getBaseCount() { return 833633285; }

  @Override
  public void fill(Map<String, IFieldInfo> publisher) {
    // id is a primitive int, so an item never holds a null id. An unset id is 0.
    publisher.put("id", new JacksonJsoner.FieldInfoInt<AutoCompleteItem>() {
      @Override public void copyField(AutoCompleteItem in1, AutoCompleteItem in2) { in1.id = in2.id; }
      @Override public void parseJsonField(AutoCompleteItem object, JsonParser jp, JsonNode node) throws java.io.IOException { object.id = JacksonJsoner.readInt(jp); }
      // readInt here matches writeInt in writeToParcel. Changing one without the other shifts the
      // data of every later read from the parcel.
      @Override public void readFromParcel(AutoCompleteItem object, Parcel parcel) { object.id = parcel.readInt(); }
      @Override public void writeToParcel(AutoCompleteItem object, Parcel parcel) { parcel.writeInt(object.id); }
    });

    // kind is stored as a plain int. No range or set of allowed values is enforced here.
    publisher.put("kind", new JacksonJsoner.FieldInfoInt<AutoCompleteItem>() {
      @Override public void copyField(AutoCompleteItem in1, AutoCompleteItem in2) { in1.kind = in2.kind; }
      @Override public void parseJsonField(AutoCompleteItem object, JsonParser jp, JsonNode node) throws java.io.IOException { object.kind = JacksonJsoner.readInt(jp); }
      @Override public void readFromParcel(AutoCompleteItem object, Parcel parcel) { object.kind = parcel.readInt(); }
      @Override public void writeToParcel(AutoCompleteItem object, Parcel parcel) { parcel.writeInt(object.kind); }
    });

    publisher.put("title", new JacksonJsoner.FieldInfo<AutoCompleteItem, String>() {
      @Override public void copyField(AutoCompleteItem in1, AutoCompleteItem in2) { in1.title = in2.title; }
      // A null title stays null. Any other title is interned so that equal titles share one
      // instance.
      @Override public void parseJsonField(AutoCompleteItem object, JsonParser jp, JsonNode node) throws java.io.IOException { object.title = jp.getValueAsString(); if (object.title != null) object.title = object.title.intern(); }
      @Override public void readFromParcel(AutoCompleteItem object, Parcel parcel) { object.title = parcel.readString(); if (object.title != null) object.title = object.title.intern(); }
      @Override public void writeToParcel(AutoCompleteItem object, Parcel parcel) { parcel.writeString(object.title); }
    });
  }
}

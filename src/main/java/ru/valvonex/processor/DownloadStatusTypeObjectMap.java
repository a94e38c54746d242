/*
 * Registers per-field handlers for DownloadStatusType, keyed by JSON name, so an instance can be
 * filled from JSON, copied field by field and moved through a Parcel. fill adds five entries. Two
 * are int fields, icon and style, which use JacksonJsoner.readInt and writeInt/readInt. The other
 * three are flags written as one byte each. All five copy by plain assignment, since none of them
 * holds a reference.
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
import ru.valvonex.models.screen.DownloadStatusType;

public final class DownloadStatusTypeObjectMap
    extends ObjectMap<String, IFieldInfo> {

  @Override
  public int getBaseCount() {
    // Returns a fixed literal; nothing in this class computes it.
    return 199956662;
  }

  @Override
  public <T> T getObject(Class<T> cls) {
    // cls is not consulted, and each call returns a new DownloadStatusType. The cast to T is
    // unchecked.
    return (T) new DownloadStatusType();
  }

  @Override
  public <T> T[] newArray(int size) {
    // Gives size null slots typed as DownloadStatusType[]. A negative size throws
    // NegativeArraySizeException.
    return (T[]) new DownloadStatusType[size];
  }

  @Override
  public void fill(Map map) {
    // icon is an int taken from the current token by JacksonJsoner.readInt and passed on as is.
    // Nothing here interprets its value.
    map.put("icon", new JacksonJsoner.FieldInfoInt<DownloadStatusType>() {
      @Override
      public void parseJsonField(DownloadStatusType root, JsonParser jp, JsonNode node) throws IOException {
        root.icon = JacksonJsoner.readInt(jp);
      }

      @Override
      public void copyField(DownloadStatusType to, DownloadStatusType from) {
        to.icon = from.icon;
      }

      @Override
      public void writeToParcel(DownloadStatusType root, Parcel out) {
        // This writes icon into out. The paired method must read it back with
        // readInt.
        out.writeInt(root.icon);
      }

      @Override
      public void readFromParcel(DownloadStatusType root, Parcel in) {
        // This reads from in. readInt must match the writeInt used above.
        root.icon = in.readInt();
      }
    });
    map.put("isPending", new JacksonJsoner.FieldInfoBoolean<DownloadStatusType>() {
      @Override
      public void parseJsonField(DownloadStatusType root, JsonParser jp, JsonNode node) throws IOException {
        // JacksonJsoner.readBoolean turns the current token into the flag.
        root.isPending = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStatusType to, DownloadStatusType from) {
        to.isPending = from.isPending;
      }

      @Override
      public void writeToParcel(DownloadStatusType root, Parcel out) {
        // This writes the flag as one byte: 1 for true, 0 for false.
        out.writeByte(root.isPending ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStatusType root, Parcel in) {
        // This reads from in. Only byte 1 gives true.
        root.isPending = in.readByte() == 1;
      }
    });
    // isProgress is a flag with the same parse, copy and byte encoding as isPending.
    map.put("isProgress", new JacksonJsoner.FieldInfoBoolean<DownloadStatusType>() {
      @Override
      public void parseJsonField(DownloadStatusType root, JsonParser jp, JsonNode node) throws IOException {
        root.isProgress = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStatusType to, DownloadStatusType from) {
        to.isProgress = from.isProgress;
      }

      @Override
      public void writeToParcel(DownloadStatusType root, Parcel out) {
        // Writes 1 for true and 0 for false, and the read below maps only 1 back to true.
        out.writeByte(root.isProgress ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStatusType root, Parcel in) {
        root.isProgress = in.readByte() == 1;
      }
    });
    // shouldUpdate uses the same boolean handling as the other two flags.
    map.put("shouldUpdate", new JacksonJsoner.FieldInfoBoolean<DownloadStatusType>() {
      @Override
      public void parseJsonField(DownloadStatusType root, JsonParser jp, JsonNode node) throws IOException {
        root.shouldUpdate = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStatusType to, DownloadStatusType from) {
        to.shouldUpdate = from.shouldUpdate;
      }

      @Override
      public void writeToParcel(DownloadStatusType root, Parcel out) {
        out.writeByte(root.shouldUpdate ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStatusType root, Parcel in) {
        root.shouldUpdate = in.readByte() == 1;
      }
    });
    // style is handled like icon: readInt from JSON, a plain copy, and an int in the Parcel.
    map.put("style", new JacksonJsoner.FieldInfoInt<DownloadStatusType>() {
      @Override
      public void parseJsonField(DownloadStatusType root, JsonParser jp, JsonNode node) throws IOException {
        // The value is taken as given, with no range check, so any int that readInt yields is
        // stored.
        root.style = JacksonJsoner.readInt(jp);
      }

      @Override
      public void copyField(DownloadStatusType to, DownloadStatusType from) {
        to.style = from.style;
      }

      @Override
      public void writeToParcel(DownloadStatusType root, Parcel out) {
        // This writes style into out. It pairs with readInt below.
        out.writeInt(root.style);
      }

      @Override
      public void readFromParcel(DownloadStatusType root, Parcel in) {
        root.style = in.readInt();
      }
    });
  }
}

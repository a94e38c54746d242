/*
 * Registers eleven handlers, each under a string key, one for each field of DownloadProgressState.
 * Each handler copies its field between two instances, parses it from a Jackson token stream, and
 * reads or writes it on a Parcel. getObject and newArray supply fresh instances and arrays, and
 * fill puts the handlers into the caller's map. Keys often name something other than the field
 * they drive: "progress" sets downloadedSize while "tabPos" sets progress, so find a handler by
 * the field it assigns, not by its key. Booleans go to the Parcel as one 1/0 byte, ints and
 * Strings through the Parcel's own calls, and status through Serializer.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.DownloadStatusType;
import ru.valvonex.models.screen.state.DownloadProgressState;

/**
 * Maps string keys to handlers for the fields of DownloadProgressState. In each handler,
 * readFromParcel is the method that reads from the Parcel and writeToParcel the one that writes to
 * it. A change to one encoding has to be mirrored in its partner.
 */
public final class DownloadProgressStateObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * The cls argument is never read, so every call returns a new DownloadProgressState. Because the
   * cast to T is unchecked, a caller that asks for an unrelated type only gets a
   * ClassCastException where it uses the result.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new DownloadProgressState();
  }

  /**
   * Allocates a DownloadProgressState array of the requested length with every slot null; a
   * negative size throws NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new DownloadProgressState[size];
  }

  @Override
  public int getBaseCount() {
    return 915479579;
  }

  /**
   * Adds one handler per key to the given raw map. A put on a key the map already holds replaces
   * the earlier handler, so keys must stay distinct within this method.
   */
  @Override
  public void fill(Map map) {
    // Key "changeFooterStyle" drives the visible field.
    map.put("changeFooterStyle", new JacksonJsoner.FieldInfoBoolean<DownloadProgressState>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.visible = src.visible;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.visible = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        // Only a stored byte of 1 reads back as true; 0, or any other value such as 2, gives
        // false, which matches the 1/0 written below.
        object.visible = out.readByte() == 1;
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeByte(object.visible ? (byte) 1 : 0);
      }
    });
    // Key "changeFooterText" fills hasError, with the same one-byte 1/0 encoding as the handler
    // above.
    map.put("changeFooterText", new JacksonJsoner.FieldInfoBoolean<DownloadProgressState>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.hasError = src.hasError;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.hasError = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        object.hasError = out.readByte() == 1;
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeByte(object.hasError ? (byte) 1 : 0);
      }
    });
    // Key "changeSubtitle" fills cancellable.
    map.put("changeSubtitle", new JacksonJsoner.FieldInfoBoolean<DownloadProgressState>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.cancellable = src.cancellable;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.cancellable = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        object.cancellable = out.readByte() == 1;
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeByte(object.cancellable ? (byte) 1 : 0);
      }
    });
    // Key "footerText" fills subtitle, while the later key "subtitle" fills statusText, so keep
    // the two apart when editing either.
    map.put("footerText", new JacksonJsoner.FieldInfo<DownloadProgressState, String>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.subtitle = src.subtitle;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        // A null from getValueAsString, as for a JSON null, is stored as null. Only a non-null
        // value is replaced by its interned copy, so equal strings share one instance.
        String tmp = jp.getValueAsString();
        object.subtitle = tmp;
        if (tmp!= null) object.subtitle = tmp.intern();
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        // A null String read from the Parcel stays null; any other string is interned, the same as
        // on the JSON path.
        String tmp = out.readString();
        object.subtitle = tmp;
        if (tmp!= null) object.subtitle = tmp.intern();
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeString(object.subtitle);
      }
    });
    // Key "isError" fills paused, not hasError.
    map.put("isError", new JacksonJsoner.FieldInfoBoolean<DownloadProgressState>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.paused = src.paused;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.paused = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        object.paused = out.readByte() == 1;
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeByte(object.paused ? (byte) 1 : 0);
      }
    });
    // Key "itemPos" fills totalSize as an int, and copying it is a plain value assignment.
    map.put("itemPos", new JacksonJsoner.FieldInfoInt<DownloadProgressState>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.totalSize = src.totalSize;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.totalSize = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        object.totalSize = out.readInt();
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeInt(object.totalSize);
      }
    });
    // Key "progress" fills downloadedSize; the progress field itself is driven by the "tabPos" key
    // further down.
    map.put("progress", new JacksonJsoner.FieldInfoInt<DownloadProgressState>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.downloadedSize = src.downloadedSize;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.downloadedSize = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        object.downloadedSize = out.readInt();
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeInt(object.downloadedSize);
      }
    });
    map.put("statusType", new JacksonJsoner.FieldInfo<DownloadProgressState, DownloadStatusType>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        // Unlike the primitive and String fields, status goes through Copier.copyObject rather
        // than plain reference assignment.
        dst.status = Copier.copyObject(src.status, DownloadStatusType.class);
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.status = JacksonJsoner.readObject(jp, parentNode, DownloadStatusType.class);
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        // This must name the same DownloadStatusType class as the writeObject call in
        // writeToParcel, so both sides agree on the layout.
        object.status = Serializer.readObject(out, DownloadStatusType.class);
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        Serializer.writeObject(in, object.status, DownloadStatusType.class);
      }
    });
    // Key "subtitle" fills statusText, with the same null check and interning as the other String
    // fields.
    map.put("subtitle", new JacksonJsoner.FieldInfo<DownloadProgressState, String>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.statusText = src.statusText;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        String tmp = jp.getValueAsString();
        object.statusText = tmp;
        if (tmp!= null) object.statusText = tmp.intern();
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        String tmp = out.readString();
        object.statusText = tmp;
        if (tmp!= null) object.statusText = tmp.intern();
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeString(object.statusText);
      }
    });
    // Key "tabPos" fills the progress field as an int, through readInt and writeInt on the Parcel.
    map.put("tabPos", new JacksonJsoner.FieldInfoInt<DownloadProgressState>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.progress = src.progress;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.progress = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        object.progress = out.readInt();
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeInt(object.progress);
      }
    });
    // Key "uniqId" fills title. A null title is written and read back as null, and a non-null one
    // comes back interned.
    map.put("uniqId", new JacksonJsoner.FieldInfo<DownloadProgressState, String>() {
      @Override
      public void copyField(DownloadProgressState dst, DownloadProgressState src) {
        dst.title = src.title;
      }

      @Override
      public void parseJsonField(DownloadProgressState object, JsonParser jp, JsonNode parentNode) throws IOException {
        String tmp = jp.getValueAsString();
        object.title = tmp;
        if (tmp!= null) object.title = tmp.intern();
      }

      @Override
      public void readFromParcel(DownloadProgressState object, Parcel out) {
        String tmp = out.readString();
        object.title = tmp;
        if (tmp!= null) object.title = tmp.intern();
      }

      @Override
      public void writeToParcel(DownloadProgressState object, Parcel in) {
        in.writeString(object.title);
      }
    });
  }
}

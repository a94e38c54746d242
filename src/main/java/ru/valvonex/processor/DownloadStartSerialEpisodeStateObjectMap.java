/*
 * Registers eight handlers, each under a string key, for the fields of
 * DownloadStartSerialEpisodeState. Each handler copies its field between instances, parses it from
 * a Jackson token stream, and reads or writes it on a Parcel. Several keys name something other
 * than the field they drive: "url" fills date and "footer" fills size, so edit by the field
 * assigned, not by the key. Booleans travel as a 1/0 byte, the episode id as a long and progress
 * as an int. Strings use readString and writeString and are interned when non-null, and the badge
 * goes through Serializer with TextBadge.class.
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
import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.models.screen.state.DownloadStartSerialEpisodeState;

/**
 * Handlers for DownloadStartSerialEpisodeState. readFromParcel reads from the Parcel and
 * writeToParcel writes to it. Each pair must use the same encoding.
 */
public final class DownloadStartSerialEpisodeStateObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * The cls argument is not consulted; each call builds a new DownloadStartSerialEpisodeState. A
   * caller asking for another type only fails with a ClassCastException where it uses the result.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new DownloadStartSerialEpisodeState();
  }

  /**
   * Returns a DownloadStartSerialEpisodeState array of the given length with null slots; a
   * negative size throws NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new DownloadStartSerialEpisodeState[size];
  }

  @Override
  public int getBaseCount() {
    return 2071953724;
  }

  /**
   * Puts all eight handlers into the raw map. Adding a key that is already present would replace
   * its earlier handler.
   */
  @Override
  public void fill(Map map) {
    // Key "enabled" drives selected. Only a stored byte of 1 reads back as true, and any other
    // byte reads as false.
    map.put("enabled", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialEpisodeState>() {
      @Override
      public void copyField(DownloadStartSerialEpisodeState dst, DownloadStartSerialEpisodeState src) {
        dst.selected = src.selected;
      }

      @Override
      public void parseJsonField(DownloadStartSerialEpisodeState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.selected = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(DownloadStartSerialEpisodeState object, Parcel out) {
        object.selected = out.readByte() == 1;
      }

      @Override
      public void writeToParcel(DownloadStartSerialEpisodeState object, Parcel in) {
        in.writeByte(object.selected ? (byte) 1 : 0);
      }
    });
    // Key "footer" fills size, which is held as a String here, not as a number.
    map.put("footer", new JacksonJsoner.FieldInfo<DownloadStartSerialEpisodeState, String>() {
      @Override
      public void copyField(DownloadStartSerialEpisodeState dst, DownloadStartSerialEpisodeState src) {
        dst.size = src.size;
      }

      @Override
      public void parseJsonField(DownloadStartSerialEpisodeState object, JsonParser jp, JsonNode parentNode) throws IOException {
        // A JSON null yields null from getValueAsString and is kept as null; a non-null value is
        // interned.
        String tmp = jp.getValueAsString();
        object.size = tmp;
        if (tmp!= null) object.size = tmp.intern();
      }

      @Override
      public void readFromParcel(DownloadStartSerialEpisodeState object, Parcel out) {
        // A null from readString stays null, and other strings are interned, the same as on the
        // JSON path.
        String tmp = out.readString();
        object.size = tmp;
        if (tmp!= null) object.size = tmp.intern();
      }

      @Override
      public void writeToParcel(DownloadStartSerialEpisodeState object, Parcel in) {
        in.writeString(object.size);
      }
    });
    // Key and field agree here: "subtitle" fills subtitle.
    map.put("subtitle", new JacksonJsoner.FieldInfo<DownloadStartSerialEpisodeState, String>() {
      @Override
      public void copyField(DownloadStartSerialEpisodeState dst, DownloadStartSerialEpisodeState src) {
        dst.subtitle = src.subtitle;
      }

      @Override
      public void parseJsonField(DownloadStartSerialEpisodeState object, JsonParser jp, JsonNode parentNode) throws IOException {
        String tmp = jp.getValueAsString();
        object.subtitle = tmp;
        if (tmp!= null) object.subtitle = tmp.intern();
      }

      @Override
      public void readFromParcel(DownloadStartSerialEpisodeState object, Parcel out) {
        String tmp = out.readString();
        object.subtitle = tmp;
        if (tmp!= null) object.subtitle = tmp.intern();
      }

      @Override
      public void writeToParcel(DownloadStartSerialEpisodeState object, Parcel in) {
        in.writeString(object.subtitle);
      }
    });
    // The key "textBadge" fills badge. Copying goes through Copier.copyObject instead of
    // assigning the reference directly.
    map.put("textBadge", new JacksonJsoner.FieldInfo<DownloadStartSerialEpisodeState, TextBadge>() {
      @Override
      public void copyField(DownloadStartSerialEpisodeState dst, DownloadStartSerialEpisodeState src) {
        dst.badge = Copier.copyObject(src.badge, TextBadge.class);
      }

      @Override
      public void parseJsonField(DownloadStartSerialEpisodeState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.badge = JacksonJsoner.readObject(jp, parentNode, TextBadge.class);
      }

      @Override
      public void readFromParcel(DownloadStartSerialEpisodeState object, Parcel out) {
        // The class given here must match the TextBadge.class passed to writeObject below, or the
        // read and the write disagree on the layout.
        object.badge = Serializer.readObject(out, TextBadge.class);
      }

      @Override
      public void writeToParcel(DownloadStartSerialEpisodeState object, Parcel in) {
        Serializer.writeObject(in, object.badge, TextBadge.class);
      }
    });
    // Key "title" fills title, with the same null and intern handling as the other String fields.
    map.put("title", new JacksonJsoner.FieldInfo<DownloadStartSerialEpisodeState, String>() {
      @Override
      public void copyField(DownloadStartSerialEpisodeState dst, DownloadStartSerialEpisodeState src) {
        dst.title = src.title;
      }

      @Override
      public void parseJsonField(DownloadStartSerialEpisodeState object, JsonParser jp, JsonNode parentNode) throws IOException {
        String tmp = jp.getValueAsString();
        object.title = tmp;
        if (tmp!= null) object.title = tmp.intern();
      }

      @Override
      public void readFromParcel(DownloadStartSerialEpisodeState object, Parcel out) {
        String tmp = out.readString();
        object.title = tmp;
        if (tmp!= null) object.title = tmp.intern();
      }

      @Override
      public void writeToParcel(DownloadStartSerialEpisodeState object, Parcel in) {
        in.writeString(object.title);
      }
    });
    // Key "uniqueId" fills episodeId as a long. readLong and writeLong must stay paired, so both
    // sides agree on the width of the value.
    map.put("uniqueId", new JacksonJsoner.FieldInfoLong<DownloadStartSerialEpisodeState>() {
      @Override
      public void copyField(DownloadStartSerialEpisodeState dst, DownloadStartSerialEpisodeState src) {
        dst.episodeId = src.episodeId;
      }

      @Override
      public void parseJsonField(DownloadStartSerialEpisodeState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.episodeId = JacksonJsoner.readLong(jp);
      }

      @Override
      public void readFromParcel(DownloadStartSerialEpisodeState object, Parcel out) {
        object.episodeId = out.readLong();
      }

      @Override
      public void writeToParcel(DownloadStartSerialEpisodeState object, Parcel in) {
        in.writeLong(object.episodeId);
      }
    });
    // Key "url" fills the date field.
    map.put("url", new JacksonJsoner.FieldInfo<DownloadStartSerialEpisodeState, String>() {
      @Override
      public void copyField(DownloadStartSerialEpisodeState dst, DownloadStartSerialEpisodeState src) {
        dst.date = src.date;
      }

      @Override
      public void parseJsonField(DownloadStartSerialEpisodeState object, JsonParser jp, JsonNode parentNode) throws IOException {
        String tmp = jp.getValueAsString();
        object.date = tmp;
        if (tmp!= null) object.date = tmp.intern();
      }

      @Override
      public void readFromParcel(DownloadStartSerialEpisodeState object, Parcel out) {
        String tmp = out.readString();
        object.date = tmp;
        if (tmp!= null) object.date = tmp.intern();
      }

      @Override
      public void writeToParcel(DownloadStartSerialEpisodeState object, Parcel in) {
        in.writeString(object.date);
      }
    });
    // Key "watchProgress" fills progress as an int, copied by plain value assignment.
    map.put("watchProgress", new JacksonJsoner.FieldInfoInt<DownloadStartSerialEpisodeState>() {
      @Override
      public void copyField(DownloadStartSerialEpisodeState dst, DownloadStartSerialEpisodeState src) {
        dst.progress = src.progress;
      }

      @Override
      public void parseJsonField(DownloadStartSerialEpisodeState object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.progress = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(DownloadStartSerialEpisodeState object, Parcel out) {
        object.progress = out.readInt();
      }

      @Override
      public void writeToParcel(DownloadStartSerialEpisodeState object, Parcel in) {
        in.writeInt(object.progress);
      }
    });
  }
}

/*
 * Registers three handlers for DownloadStartSerialScreenInitData: the IContent field under
 * "content", the Season array under "contents", and the season number under "selectedSeason". The
 * content handler writes the value's runtime class name before its body. It reads that name back
 * with Class.forName and falls back to IContent.class if loading fails. The seasons go through
 * Copier.copyArray and Serializer's array calls with Season.class, and the season number travels
 * as a plain int.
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
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Season;
import ru.valvonex.models.screen.initdata.DownloadStartSerialScreenInitData;

public final class DownloadStartSerialScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * Ignores cls and always returns a new DownloadStartSerialScreenInitData, cast to T without a
   * check.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new DownloadStartSerialScreenInitData();
  }

  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new DownloadStartSerialScreenInitData[size];
  }

  @Override
  public int getBaseCount() {
    return -581959934;
  }

  @Override
  public void fill(Map map) {
    map.put("content", new JacksonJsoner.FieldInfo<DownloadStartSerialScreenInitData, IContent>() {
      @Override
      public void copyField(DownloadStartSerialScreenInitData dst, DownloadStartSerialScreenInitData src) {
        IContent content = src.content;
        // Uses the runtime class for a non-null value, so Copier sees the concrete type, and
        // IContent.class when the value is null.
        Class cls = content == null ? IContent.class : content.getClass();
        dst.content = Copier.copyObject(src.content, cls);
      }

      @Override
      public void parseJsonField(DownloadStartSerialScreenInitData object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.content = JacksonJsoner.readObject(jp, parentNode, IContent.class);
      }

      @Override
      public void readFromParcel(DownloadStartSerialScreenInitData object, Parcel out) {
        String className = out.readString();
        Class cls;
        try {
          // This reads the name that writeToParcel writes first. Any failure, including an
          // unknown or null name, falls back to IContent.class.
          cls = Class.forName(className);
        } catch (Exception ignored) {
          cls = IContent.class;
        }

        object.content = (IContent) Serializer.readObject(out, cls);
      }

      @Override
      public void writeToParcel(DownloadStartSerialScreenInitData object, Parcel in) {
        IContent content = object.content;
        Class cls = content == null ? IContent.class : content.getClass();
        // readFromParcel passes this name to Class.forName, so the name must be written before the
        // body.
        in.writeString(cls.getName());
        Serializer.writeObject(in, object.content, cls);
      }
    });
    map.put("contents", new JacksonJsoner.FieldInfo<DownloadStartSerialScreenInitData, Season[]>() {
      @Override
      public void copyField(DownloadStartSerialScreenInitData dst, DownloadStartSerialScreenInitData src) {
        // Hands the array to Copier.copyArray with Season.class as the element class, instead of
        // sharing the source reference.
        dst.seasons = Copier.copyArray(src.seasons, Season.class);
      }

      @Override
      public void parseJsonField(DownloadStartSerialScreenInitData object, JsonParser jp, JsonNode parentNode) throws IOException {
        // toArray(new Season[0]) allocates a Season[] of exactly the collection's size, so the
        // field gets the right array type.
        object.seasons = JacksonJsoner.readCollection(jp, parentNode, Season.class).toArray(new Season[0]);
      }

      @Override
      public void readFromParcel(DownloadStartSerialScreenInitData object, Parcel out) {
        // Must name the same element class, Season.class, as writeArray below, so that both sides
        // read and write the same layout.
        object.seasons = Serializer.readArray(out, Season.class);
      }

      @Override
      public void writeToParcel(DownloadStartSerialScreenInitData object, Parcel in) {
        Serializer.writeArray(in, object.seasons, Season.class);
      }
    });
    // Key "selectedSeason" fills seasonNumber as an int, through readInt and writeInt on the
    // Parcel.
    map.put("selectedSeason", new JacksonJsoner.FieldInfoInt<DownloadStartSerialScreenInitData>() {
      @Override
      public void copyField(DownloadStartSerialScreenInitData dst, DownloadStartSerialScreenInitData src) {
        dst.seasonNumber = src.seasonNumber;
      }

      @Override
      public void parseJsonField(DownloadStartSerialScreenInitData object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.seasonNumber = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(DownloadStartSerialScreenInitData object, Parcel out) {
        object.seasonNumber = out.readInt();
      }

      @Override
      public void writeToParcel(DownloadStartSerialScreenInitData object, Parcel in) {
        in.writeInt(object.seasonNumber);
      }
    });
  }
}

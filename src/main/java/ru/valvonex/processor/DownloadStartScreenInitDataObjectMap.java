/*
 * Registers one handler, under key "content", that copies, parses and parcels the IContent field
 * of DownloadStartScreenInitData. Copying and Parcel writing both use the value's runtime class,
 * or IContent.class when the value is null. The Parcel form stores that class name ahead of the
 * serialized body, so the reader can rebuild the same concrete type.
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
import ru.valvonex.models.screen.initdata.DownloadStartScreenInitData;

public final class DownloadStartScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * Ignores cls and returns a new DownloadStartScreenInitData, cast to T.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new DownloadStartScreenInitData();
  }

  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new DownloadStartScreenInitData[size];
  }

  @Override
  public int getBaseCount() {
    return 6899852;
  }

  @Override
  public void fill(Map map) {
    map.put("content", new JacksonJsoner.FieldInfo<DownloadStartScreenInitData, IContent>() {
      @Override
      public void copyField(DownloadStartScreenInitData dst, DownloadStartScreenInitData src) {
        IContent content = src.content;
        // Passing the runtime class lets Copier work with the concrete IContent type; a null value
        // falls back to the interface class.
        Class cls = content == null ? IContent.class : content.getClass();
        dst.content = Copier.copyObject(src.content, cls);
      }

      @Override
      public void parseJsonField(DownloadStartScreenInitData object, JsonParser jp, JsonNode parentNode) throws IOException {
        object.content = JacksonJsoner.readObject(jp, parentNode, IContent.class);
      }

      @Override
      public void readFromParcel(DownloadStartScreenInitData object, Parcel out) {
        // This reads the class name that writeToParcel writes first; the two must stay in that
        // order.
        String className = out.readString();
        Class cls;
        try {
          cls = Class.forName(className);
        } catch (Exception ignored) {
          // Any exception from Class.forName, including one caused by a null name, lands here, and
          // the body is then read with IContent.class. The cast below needs Serializer to return
          // an IContent.
          cls = IContent.class;
        }

        object.content = (IContent) Serializer.readObject(out, cls);
      }

      @Override
      public void writeToParcel(DownloadStartScreenInitData object, Parcel in) {
        IContent content = object.content;
        Class cls = content == null ? IContent.class : content.getClass();
        // For example, content of class C writes C's full name and then its body with C. Null
        // content writes IContent's name, so a name always comes first.
        in.writeString(cls.getName());
        Serializer.writeObject(in, object.content, cls);
      }
    });
  }
}

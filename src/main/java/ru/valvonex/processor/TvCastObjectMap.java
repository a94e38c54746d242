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
import ru.valvonex.models.tv.TvCast;
import ru.valvonex.models.tv.TvImage;

/**
 * Field map for TvCast: seven string fields, an int id, a boolean live flag and a TvImage array,
 * each keyed by its JSON name.
 */
public final class TvCastObjectMap extends ObjectMap<String,IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new TvCast();
  }
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new TvCast[size];
  }
  @Override
  public int getBaseCount() {
    // A fixed value for this type, returned unchanged.
    return 1269022130;
  }
  @Override
  public void fill(final Map localMap) {
    localMap.put("category", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // A null from getValueAsString (JSON null, object or array) is stored as null and not
        // interned.
        obj.c = jp.getValueAsString();
        if (obj.c != null) obj.c = obj.c.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.c = source.c;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          obj.c = parcel.readString();
          if (obj.c != null) {
              obj.c = obj.c.intern();
          }
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.c);
      }
    });
    localMap.put("description", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.f = jp.getValueAsString();
        if (obj.f != null) obj.f = obj.f.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.f = source.f;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          obj.f = parcel.readString();
          if (obj.f != null) {
              obj.f = obj.f.intern();
          }
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.f);
      }
    });
    localMap.put("end", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // The start and end values are kept as the received text; nothing here parses them as
        // times.
        obj.e = jp.getValueAsString();
        if (obj.e != null) obj.e = obj.e.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.e = source.e;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          obj.e = parcel.readString();
          if (obj.e != null) {
              obj.e = obj.e.intern();
          }
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.e);
      }
    });
    localMap.put("id", new JacksonJsoner.FieldInfoInt<TvCast>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // id is read as an int, while tvchannel_id is held as a string. The two differ in both
        // parsing and parcel layout.
        obj.b = JacksonJsoner.readInt(jp);
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.b = source.b;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          // Despite its name, this reads obj.b from the parcel. The matching write is readInt's
          // partner, writeInt, in readFromParcel.
          obj.b = parcel.readInt();
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
        parcel.writeInt(obj.b);
      }
    });
    localMap.put("live", new JacksonJsoner.FieldInfoBoolean<TvCast>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.k = JacksonJsoner.readBoolean(jp);
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.k = source.k;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          // Only the byte 1 reads as true. readFromParcel writes 1 or 0.
          obj.k = parcel.readByte() == 1;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
        parcel.writeByte((byte) (obj.k ? 1 : 0));
      }
    });
    localMap.put("restrict", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.i = jp.getValueAsString();
        if (obj.i != null) obj.i = obj.i.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.i = source.i;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          obj.i = parcel.readString();
          if (obj.i != null) {
              obj.i = obj.i.intern();
          }
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.i);
      }
    });
    localMap.put("start", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.d = jp.getValueAsString();
        if (obj.d != null) obj.d = obj.d.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.d = source.d;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          obj.d = parcel.readString();
          if (obj.d != null) {
              obj.d = obj.d.intern();
          }
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.d);
      }
    });
    localMap.put("thumbs", new JacksonJsoner.FieldInfo<TvCast, TvImage[]>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
          // A zero-length array lets toArray allocate a TvImage[] sized to the collection.
          obj.j = JacksonJsoner.readCollection(jp, jsonField, TvImage.class).toArray(new TvImage[0]);
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        // Thumbs are passed through Copier.copyArray, while the string fields share the source
        // reference. Strings are immutable, so sharing them is enough.
        obj.j = Copier.copyArray(source.j, TvImage.class);
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          // The element class must match writeArray in readFromParcel, or the parcel is read back
          // as a different type.
          obj.j = Serializer.readArray(parcel, TvImage.class);
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          Serializer.writeArray(parcel, obj.j, TvImage.class);
      }
    });
    localMap.put("title", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.g = jp.getValueAsString();
        if (obj.g != null) obj.g = obj.g.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.g = source.g;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          obj.g = parcel.readString();
          if (obj.g != null) {
              obj.g = obj.g.intern();
          }
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.g);
      }
    });
    localMap.put("tvchannel_id", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // getValueAsString returns the text of a numeric JSON value as well, so a number sent for
        // tvchannel_id still arrives as a string.
        obj.h = jp.getValueAsString();
        if (obj.h != null) obj.h = obj.h.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.h = source.h;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          obj.h = parcel.readString();
          if (obj.h != null) {
              obj.h = obj.h.intern();
          }
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.h);
      }
    });
  }
}

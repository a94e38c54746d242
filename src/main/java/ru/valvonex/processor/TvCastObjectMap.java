/*
 * Maps the JSON keys of a TvCast to handlers that parse, copy and parcel its fields. Several keys
 * differ from the Java fields they fill: "end" and "start" set endTime and startTime, "id" sets
 * castId and "tvchannel_id" sets tvChannelId. Renaming a key therefore changes which JSON is
 * accepted without touching the model. Seven string fields are interned after reading, live
 * travels as one byte, castId as an int, and thumbs as an array handled through the element class
 * TvImage. fill registers all ten entries into the caller's map, and each one touches only its own
 * field.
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
import ru.valvonex.models.tv.TvCast;
import ru.valvonex.models.tv.TvImage;

public final class TvCastObjectMap extends ObjectMap<String,IFieldInfo> {
  /**
   * clazz is ignored; each call returns a new TvCast.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new TvCast();
  }
  /**
   * The array's runtime type is TvCast[], with every slot null.
   */
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new TvCast[size];
  }
  @Override
  public int getBaseCount() {
    return 1269022130;
  }
  /**
   * The map key is the JSON name, and the handler stored under it decides which Java field gets
   * the value.
   */
  @Override
  public void fill(final Map localMap) {
    localMap.put("category", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // getValueAsString returns null for a JSON null, and the guard keeps intern from throwing.
        obj.category = jp.getValueAsString();
        if (obj.category != null) obj.category = obj.category.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        // Strings are immutable, so the copy shares source's reference.
        obj.category = source.category;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          obj.category = parcel.readString();
          if (obj.category != null) {
              obj.category = obj.category.intern();
          }
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.category);
      }
    });
    localMap.put("description", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.description = jp.getValueAsString();
        // Interning lets casts with the same description share one String instance.
        if (obj.description != null) obj.description = obj.description.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.description = source.description;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          obj.description = parcel.readString();
          if (obj.description != null) {
              obj.description = obj.description.intern();
          }
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.description);
      }
    });
    // The key is "end" but the field set is endTime, and the time is kept as the raw JSON text
    // rather than parsed into a time type.
    localMap.put("end", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.endTime = jp.getValueAsString();
        if (obj.endTime != null) obj.endTime = obj.endTime.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.endTime = source.endTime;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          obj.endTime = parcel.readString();
          if (obj.endTime != null) {
              obj.endTime = obj.endTime.intern();
          }
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.endTime);
      }
    });
    // The key "id" fills castId through readInt, so the id is held as an int, unlike tvChannelId,
    // which is held as a string.
    localMap.put("id", new JacksonJsoner.FieldInfoInt<TvCast>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.castId = JacksonJsoner.readInt(jp);
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.castId = source.castId;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          // This reads obj.castId from the parcel. The matching write is readInt's
          // partner, writeInt, in writeToParcel.
          obj.castId = parcel.readInt();
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
        parcel.writeInt(obj.castId);
      }
    });
    localMap.put("live", new JacksonJsoner.FieldInfoBoolean<TvCast>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // readBoolean converts the current token into the primitive live flag.
        obj.live = JacksonJsoner.readBoolean(jp);
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.live = source.live;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          // Only the byte 1 reads as true. writeToParcel writes 1 or 0.
          obj.live = parcel.readByte() == 1;
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
        // Writes one byte: 1 for true and 0 for false.
        parcel.writeByte((byte) (obj.live ? 1 : 0));
      }
    });
    // restrict is stored as text exactly as the JSON gives it, with no parsing into a number.
    localMap.put("restrict", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.restrict = jp.getValueAsString();
        if (obj.restrict != null) obj.restrict = obj.restrict.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.restrict = source.restrict;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          obj.restrict = parcel.readString();
          if (obj.restrict != null) {
              obj.restrict = obj.restrict.intern();
          }
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.restrict);
      }
    });
    // The key "start" fills startTime, which mirrors the "end" entry above.
    localMap.put("start", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.startTime = jp.getValueAsString();
        if (obj.startTime != null) obj.startTime = obj.startTime.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.startTime = source.startTime;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          obj.startTime = parcel.readString();
          if (obj.startTime != null) {
              obj.startTime = obj.startTime.intern();
          }
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.startTime);
      }
    });
    localMap.put("thumbs", new JacksonJsoner.FieldInfo<TvCast, TvImage[]>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
          // readCollection returns TvImage objects; toArray with a zero-length typed array sizes
          // the result to the collection, so an empty JSON array gives an empty array.
          obj.thumbs = JacksonJsoner.readCollection(jp, jsonField, TvImage.class).toArray(new TvImage[0]);
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        // thumbs goes through Copier.copyArray with TvImage as the element class rather than by
        // plain assignment.
        obj.thumbs = Copier.copyArray(source.thumbs, TvImage.class);
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          // The element class must match writeArray in writeToParcel, or the parcel is read back
          // as a different type.
          obj.thumbs = Serializer.readArray(parcel, TvImage.class);
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
          // The array and its element class go to Serializer together; readFromParcel passes
          // TvImage back when reading.
          Serializer.writeArray(parcel, obj.thumbs, TvImage.class);
      }
    });
    localMap.put("title", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.title = jp.getValueAsString();
        // The title is interned after parsing, as the other string fields are.
        if (obj.title != null) obj.title = obj.title.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.title = source.title;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          obj.title = parcel.readString();
          if (obj.title != null) {
              obj.title = obj.title.intern();
          }
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.title);
      }
    });
    // The key "tvchannel_id" fills tvChannelId, which is kept as a string even though castId under
    // "id" is an int.
    localMap.put("tvchannel_id", new JacksonJsoner.FieldInfo<TvCast, String>() {
      @Override
      public void parseJsonField(TvCast obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.tvChannelId = jp.getValueAsString();
        if (obj.tvChannelId != null) obj.tvChannelId = obj.tvChannelId.intern();
      }
      @Override
      public void copyField(TvCast obj, TvCast source) {
        obj.tvChannelId = source.tvChannelId;
      }
      @Override
      public void readFromParcel(TvCast obj, Parcel parcel) {
          // Reads a string and interns it only when it is not null.
          obj.tvChannelId = parcel.readString();
          if (obj.tvChannelId != null) {
              obj.tvChannelId = obj.tvChannelId.intern();
          }
      }
      @Override
      public void writeToParcel(TvCast obj, Parcel parcel) {
        parcel.writeString(obj.tvChannelId);
      }
    });
  }
}

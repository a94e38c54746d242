package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.TvCategoryItemState;

/**
 * Field map for TvCategoryItemState: an int under id and a string under title.
 */
public final class TvCategoryItemStateObjectMap extends ObjectMap<String,IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new TvCategoryItemState();
  }
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new TvCategoryItemState[size];
  }
  @Override
  public int getBaseCount() {
    // A fixed value for this type, returned unchanged.
    return -1513615276;
  }
  @Override
  public void fill(final Map localMap) {
    localMap.put("id", new JacksonJsoner.FieldInfoInt<TvCategoryItemState>() {
      @Override
      public void parseJsonField(TvCategoryItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // The int is read through JacksonJsoner.readInt rather than from the JsonNode argument.
        obj.a = JacksonJsoner.readInt(jp);
      }
      @Override
      public void copyField(TvCategoryItemState obj, TvCategoryItemState source) {
        obj.a = source.a;
      }
      @Override
      public void writeToParcel(TvCategoryItemState obj, Parcel parcel) {
          // Despite its name, this reads from the parcel. readFromParcel writes the matching int.
          obj.a = parcel.readInt();
      }
      @Override
      public void readFromParcel(TvCategoryItemState obj, Parcel parcel) {
        parcel.writeInt(obj.a);
      }
    });
    localMap.put("title", new JacksonJsoner.FieldInfo<TvCategoryItemState, String>() {
      @Override
      public void parseJsonField(TvCategoryItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.b = jp.getValueAsString();
        // Interning is skipped for null, which getValueAsString returns for a JSON null, object or
        // array.
        if (obj.b != null) obj.b = obj.b.intern();
      }
      @Override
      public void copyField(TvCategoryItemState obj, TvCategoryItemState source) {
        obj.b = source.b;
      }
      @Override
      public void writeToParcel(TvCategoryItemState obj, Parcel parcel) {
          obj.b = parcel.readString();
          if (obj.b != null) {
              obj.b = obj.b.intern();
          }
      }
      @Override
      public void readFromParcel(TvCategoryItemState obj, Parcel parcel) {
        parcel.writeString(obj.b);
      }
    });
  }
}

/*
 * Maps the JSON keys of a TvCategoryItemState, an int id and a title string, to handlers that
 * parse, copy and parcel each field. getObject and newArray supply instances and arrays to the
 * caller, and fill registers the two entries. title is interned after parsing or unparcelling so
 * that equal titles share one instance.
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
import ru.valvonex.models.screen.state.TvCategoryItemState;

public final class TvCategoryItemStateObjectMap extends ObjectMap<String,IFieldInfo> {
  /**
   * clazz is ignored; each call returns a new TvCategoryItemState.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new TvCategoryItemState();
  }
  /**
   * The array's runtime type is TvCategoryItemState[], with every slot null.
   */
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new TvCategoryItemState[size];
  }
  @Override
  public int getBaseCount() {
    return -1513615276;
  }
  @Override
  public void fill(final Map localMap) {
    localMap.put("id", new JacksonJsoner.FieldInfoInt<TvCategoryItemState>() {
      @Override
      public void parseJsonField(TvCategoryItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // id is a primitive int, so no null guard is needed before storing it.
        obj.id = JacksonJsoner.readInt(jp);
      }
      @Override
      public void copyField(TvCategoryItemState obj, TvCategoryItemState source) {
        obj.id = source.id;
      }
      @Override
      public void readFromParcel(TvCategoryItemState obj, Parcel parcel) {
          // This reads from the parcel. writeToParcel writes the matching int.
          obj.id = parcel.readInt();
      }
      @Override
      public void writeToParcel(TvCategoryItemState obj, Parcel parcel) {
        parcel.writeInt(obj.id);
      }
    });
    localMap.put("title", new JacksonJsoner.FieldInfo<TvCategoryItemState, String>() {
      @Override
      public void parseJsonField(TvCategoryItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // getValueAsString returns null for a JSON null, and the check below keeps intern from
        // throwing.
        obj.title = jp.getValueAsString();
        if (obj.title != null) obj.title = obj.title.intern();
      }
      @Override
      public void copyField(TvCategoryItemState obj, TvCategoryItemState source) {
        // A plain reference copy is enough because strings are immutable.
        obj.title = source.title;
      }
      @Override
      public void readFromParcel(TvCategoryItemState obj, Parcel parcel) {
          obj.title = parcel.readString();
          if (obj.title != null) {
              obj.title = obj.title.intern();
          }
      }
      @Override
      public void writeToParcel(TvCategoryItemState obj, Parcel parcel) {
        // title is passed as is, null included, and readFromParcel guards null before interning.
        parcel.writeString(obj.title);
      }
    });
  }
}

/*
 * Maps the JSON keys of a TvCategoriesState to handlers for its two fields: an array of
 * TvCategoryItemState and an int currentCategory. The array is parsed, copied and parcelled
 * through the element class TvCategoryItemState, while currentCategory travels as a plain int.
 * fill registers both entries into the caller's map.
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
import ru.valvonex.models.screen.state.TvCategoriesState;
import ru.valvonex.models.screen.state.TvCategoryItemState;

public final class TvCategoriesStateObjectMap extends ObjectMap<String,IFieldInfo> {
  /**
   * clazz is ignored; each call returns a new TvCategoriesState.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new TvCategoriesState();
  }
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new TvCategoriesState[size];
  }
  @Override
  public int getBaseCount() {
    return 333370567;
  }
  @Override
  public void fill(final Map localMap) {
    localMap.put("categories", new JacksonJsoner.FieldInfo<TvCategoriesState, TvCategoryItemState[]>() {
      @Override
      public void parseJsonField(TvCategoriesState obj, JsonParser jp, JsonNode jsonField) throws IOException {
          // toArray with a zero-length typed array yields an array sized to the parsed collection,
          // so an empty JSON array gives an empty array, not null.
          obj.categories = JacksonJsoner.readCollection(jp, jsonField, TvCategoryItemState.class).toArray(new TvCategoryItemState[0]);
      }
      @Override
      public void copyField(TvCategoriesState obj, TvCategoriesState source) {
        // Copied through Copier.copyArray with the element class rather than by sharing source's
        // array reference through assignment.
        obj.categories = Copier.copyArray(source.categories, TvCategoryItemState.class);
      }
      @Override
      public void readFromParcel(TvCategoriesState obj, Parcel parcel) {
          // This reads from the parcel. The element class must match the one
          // passed to writeArray below.
          obj.categories = Serializer.readArray(parcel, TvCategoryItemState.class);
      }
      @Override
      public void writeToParcel(TvCategoriesState obj, Parcel parcel) {
          Serializer.writeArray(parcel, obj.categories, TvCategoryItemState.class);
      }
    });
    // currentCategory is stored as read, with no range check against the length of categories.
    localMap.put("currentCategory", new JacksonJsoner.FieldInfoInt<TvCategoriesState>() {
      @Override
      public void parseJsonField(TvCategoriesState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.currentCategory = JacksonJsoner.readInt(jp);
      }
      @Override
      public void copyField(TvCategoriesState obj, TvCategoriesState source) {
        obj.currentCategory = source.currentCategory;
      }
      @Override
      public void readFromParcel(TvCategoriesState obj, Parcel parcel) {
          obj.currentCategory = parcel.readInt();
      }
      @Override
      public void writeToParcel(TvCategoriesState obj, Parcel parcel) {
        // Written as one int, matching the readInt in readFromParcel above.
        parcel.writeInt(obj.currentCategory);
      }
    });
  }
}

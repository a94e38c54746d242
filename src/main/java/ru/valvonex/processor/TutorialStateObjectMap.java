/*
 * Maps the JSON keys of a TutorialState to field handlers for parsing, copying and parcelling.
 * Besides an int slider position, a title string and an updated flag, it carries an items array
 * whose elements are TutorialItemState. That array is parsed, copied and parcelled through the
 * element class handed to JacksonJsoner, Copier and Serializer. Each entry's readFromParcel must
 * take back exactly what its writeToParcel emits.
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
import ru.valvonex.models.screen.state.TutorialItemState;
import ru.valvonex.models.screen.state.TutorialState;

public final class TutorialStateObjectMap extends ObjectMap<String,IFieldInfo> {
  /**
   * clazz is ignored; each call builds a new TutorialState.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new TutorialState();
  }
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new TutorialState[size];
  }
  @Override
  public int getBaseCount() {
    return 1193862314;
  }
  @Override
  public void fill(final Map localMap) {
    localMap.put("currentSliderPos", new JacksonJsoner.FieldInfoInt<TutorialState>() {
      @Override
      public void parseJsonField(TutorialState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // currentSliderPos is stored as read, with no range check against the length of items.
        obj.currentSliderPos = JacksonJsoner.readInt(jp);
      }
      @Override
      public void copyField(TutorialState obj, TutorialState source) {
        obj.currentSliderPos = source.currentSliderPos;
      }
      @Override
      public void readFromParcel(TutorialState obj, Parcel parcel) {
        obj.currentSliderPos = parcel.readInt();
      }
      @Override
      public void writeToParcel(TutorialState obj, Parcel parcel) {
        parcel.writeInt(obj.currentSliderPos);
      }
    });
    localMap.put("items", new JacksonJsoner.FieldInfo<TutorialState, TutorialItemState[]>() {
      @Override
      public void parseJsonField(TutorialState obj, JsonParser jp, JsonNode jsonField) throws IOException {
          // readCollection gathers the elements as TutorialItemState; toArray with a zero-length
          // typed array returns an array of the collection's size, so an empty JSON array yields
          // an empty array, not null.
          obj.items = JacksonJsoner.readCollection(jp, jsonField, TutorialItemState.class).toArray(new TutorialItemState[0]);
      }
      @Override
      public void copyField(TutorialState obj, TutorialState source) {
        // The array goes through Copier.copyArray with its element class rather than being
        // assigned directly, as the int and string fields are.
        obj.items = Copier.copyArray(source.items, TutorialItemState.class);
      }
      @Override
      public void readFromParcel(TutorialState obj, Parcel parcel) {
          // The element class here must match the one passed to writeArray in writeToParcel.
          // Otherwise the parcel is read back as a different type.
          obj.items = Serializer.readArray(parcel, TutorialItemState.class);
      }
      @Override
      public void writeToParcel(TutorialState obj, Parcel parcel) {
          Serializer.writeArray(parcel, obj.items, TutorialItemState.class);
      }
    });
    localMap.put("title", new JacksonJsoner.FieldInfo<TutorialState, String>() {
      @Override
      public void parseJsonField(TutorialState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.title = jp.getValueAsString();
        // The null check keeps intern from throwing when title is JSON null.
        if (obj.title != null) obj.title = obj.title.intern();
      }
      @Override
      public void copyField(TutorialState obj, TutorialState source) {
        obj.title = source.title;
      }
      @Override
      public void readFromParcel(TutorialState obj, Parcel parcel) {
          obj.title = parcel.readString();
          if (obj.title != null) {
              obj.title = obj.title.intern();
          }
      }
      @Override
      public void writeToParcel(TutorialState obj, Parcel parcel) {
        parcel.writeString(obj.title);
      }
    });
    localMap.put("updated", new JacksonJsoner.FieldInfoBoolean<TutorialState>() {
      @Override
      public void parseJsonField(TutorialState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // readBoolean turns the current token into the primitive flag.
        obj.updated = JacksonJsoner.readBoolean(jp);
      }
      @Override
      public void copyField(TutorialState obj, TutorialState source) {
        obj.updated = source.updated;
      }
      @Override
      public void readFromParcel(TutorialState obj, Parcel parcel) {
          // Any byte other than 1, including 0, reads back as false.
          obj.updated = parcel.readByte() == 1;
      }
      @Override
      public void writeToParcel(TutorialState obj, Parcel parcel) {
        // true is written as byte 1 and false as 0, which matches the == 1 test in readFromParcel.
        parcel.writeByte((byte) (obj.updated ? 1 : 0));
      }
    });
  }
}

/*
 * Maps the JSON keys of a TutorialItemState to handlers that parse, copy and parcel each field.
 * getObject and newArray supply fresh instances and typed arrays to the caller. fill registers
 * five entries, one per key, into the caller's map, and each entry touches only its own field of
 * the object passed in, so the map class keeps no state of its own. String fields are interned
 * after parsing or unparcelling so that equal texts share one instance. Each entry's
 * readFromParcel consumes the same kind of value its writeToParcel emits.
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
import ru.valvonex.models.screen.state.TutorialItemState;

public final class TutorialItemStateObjectMap extends ObjectMap<String,IFieldInfo> {
  /**
   * The clazz argument is not consulted: every call returns a new, empty TutorialItemState cast to
   * T.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new TutorialItemState();
  }
  /**
   * Returns an array whose runtime type is TutorialItemState[] with every slot null; a negative
   * size throws NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new TutorialItemState[size];
  }
  /**
   * Returns a fixed constant for this map, the same on every call.
   */
  @Override
  public int getBaseCount() {
    return 679565231;
  }
  /**
   * Entries are keyed by JSON name in a raw Map; put replaces an existing key, so calling fill
   * twice still leaves five entries, not ten.
   */
  @Override
  public void fill(final Map localMap) {
    localMap.put("description", new JacksonJsoner.FieldInfo<TutorialItemState, String>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // getValueAsString gives the text of the current token, or null for a JSON null, and the
        // check that follows keeps intern from throwing on that null.
        obj.description = jp.getValueAsString();
        if (obj.description != null) obj.description = obj.description.intern();
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        // Strings are immutable, so sharing source's reference is enough here.
        obj.description = source.description;
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
          // This reads: it fills obj.description from the parcel. writeToParcel does the
          // writing.
          obj.description = parcel.readString();
          if (obj.description != null) {
              obj.description = obj.description.intern();
          }
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
        // This writes obj.description to the parcel. It must use the same type, a string,
        // as the read in readFromParcel.
        parcel.writeString(obj.description);
      }
    });
    localMap.put("grootIdentifier", new JacksonJsoner.FieldInfo<TutorialItemState, String>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // A JSON null leaves grootIdentifier null, and interning is skipped for it.
        obj.grootIdentifier = jp.getValueAsString();
        if (obj.grootIdentifier != null) obj.grootIdentifier = obj.grootIdentifier.intern();
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        obj.grootIdentifier = source.grootIdentifier;
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
          obj.grootIdentifier = parcel.readString();
          if (obj.grootIdentifier != null) {
              obj.grootIdentifier = obj.grootIdentifier.intern();
          }
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
        parcel.writeString(obj.grootIdentifier);
      }
    });
    localMap.put("id", new JacksonJsoner.FieldInfoInt<TutorialItemState>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // The field is a primitive int, so unlike the string fields there is no null case to guard
        // before storing.
        obj.id = JacksonJsoner.readInt(jp);
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        obj.id = source.id;
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
          // Must stay paired with writeInt below so that both sides move through the parcel by one
          // int.
          obj.id = parcel.readInt();
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
        parcel.writeInt(obj.id);
      }
    });
    localMap.put("image", new JacksonJsoner.FieldInfo<TutorialItemState, String>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.image = jp.getValueAsString();
        // intern lets many items with the same image text share one String instance.
        if (obj.image != null) obj.image = obj.image.intern();
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        obj.image = source.image;
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
          obj.image = parcel.readString();
          if (obj.image != null) {
              obj.image = obj.image.intern();
          }
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
        // obj.image is passed as is, null included; readFromParcel checks for null before
        // interning what comes back.
        parcel.writeString(obj.image);
      }
    });
    localMap.put("title", new JacksonJsoner.FieldInfo<TutorialItemState, String>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.title = jp.getValueAsString();
        if (obj.title != null) obj.title = obj.title.intern();
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        // Plain reference copy, as for the other string fields of this class.
        obj.title = source.title;
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
          obj.title = parcel.readString();
          if (obj.title != null) {
              obj.title = obj.title.intern();
          }
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
        parcel.writeString(obj.title);
      }
    });
  }
}

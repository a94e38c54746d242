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

/**
 * Maps each JSON key of TutorialItemState to a handler that parses, copies and parcels one field.
 * The key is the JSON name, not the Java field it fills.
 */
public final class TutorialItemStateObjectMap extends ObjectMap<String,IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    // The clazz argument is ignored, so every call returns a new TutorialItemState.
    return (T) new TutorialItemState();
  }
  @Override
  public <T> T[] newArray(int size) {
    // Unchecked cast: T must be TutorialItemState or a supertype, or assigning the result fails at
    // the call site.
    return (T[]) new TutorialItemState[size];
  }
  @Override
  public int getBaseCount() {
    // A fixed value for this type, returned unchanged.
    return 679565231;
  }
  @Override
  public void fill(final Map localMap) {
    localMap.put("description", new JacksonJsoner.FieldInfo<TutorialItemState, String>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // getValueAsString gives null for a JSON null, an object or an array. The null check below
        // skips interning in that case, since calling intern on null would throw.
        obj.c = jp.getValueAsString();
        // Interning lets equal strings across many parsed items share one instance.
        if (obj.c != null) obj.c = obj.c.intern();
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        obj.c = source.c;
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
          // Despite its name, this reads: it fills obj.c from the parcel. readFromParcel does the
          // writing.
          obj.c = parcel.readString();
          if (obj.c != null) {
              obj.c = obj.c.intern();
          }
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
        // Despite its name, this writes obj.c to the parcel. It must use the same type, a string,
        // as the read in writeToParcel.
        parcel.writeString(obj.c);
      }
    });
    localMap.put("grootIdentifier", new JacksonJsoner.FieldInfo<TutorialItemState, String>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.e = jp.getValueAsString();
        if (obj.e != null) obj.e = obj.e.intern();
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        obj.e = source.e;
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
          obj.e = parcel.readString();
          if (obj.e != null) {
              obj.e = obj.e.intern();
          }
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
        parcel.writeString(obj.e);
      }
    });
    localMap.put("id", new JacksonJsoner.FieldInfoInt<TutorialItemState>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        // An int field, so the parcel methods below must stay paired as readInt/writeInt.
        obj.a = JacksonJsoner.readInt(jp);
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        obj.a = source.a;
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
          obj.a = parcel.readInt();
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
        parcel.writeInt(obj.a);
      }
    });
    localMap.put("image", new JacksonJsoner.FieldInfo<TutorialItemState, String>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.d = jp.getValueAsString();
        if (obj.d != null) obj.d = obj.d.intern();
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        obj.d = source.d;
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
          obj.d = parcel.readString();
          if (obj.d != null) {
              obj.d = obj.d.intern();
          }
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
        parcel.writeString(obj.d);
      }
    });
    localMap.put("title", new JacksonJsoner.FieldInfo<TutorialItemState, String>() {
      @Override
      public void parseJsonField(TutorialItemState obj, JsonParser jp, JsonNode jsonField) throws IOException {
        obj.b = jp.getValueAsString();
        if (obj.b != null) obj.b = obj.b.intern();
      }
      @Override
      public void copyField(TutorialItemState obj, TutorialItemState source) {
        obj.b = source.b;
      }
      @Override
      public void writeToParcel(TutorialItemState obj, Parcel parcel) {
          obj.b = parcel.readString();
          if (obj.b != null) {
              obj.b = obj.b.intern();
          }
      }
      @Override
      public void readFromParcel(TutorialItemState obj, Parcel parcel) {
        parcel.writeString(obj.b);
      }
    });
  }
}

/*
 * Registers how each field of DownloadStartSerialState moves between JSON, a second instance and a
 * Parcel, with one handler per JSON key. fill puts seven entries into the given map, and each
 * entry carries four callbacks on a single field of a root instance: parse from a JsonParser, copy
 * from one instance to another, write to a Parcel and read from a Parcel. getObject and newArray
 * supply the blank instance and the typed arrays that these callbacks fill. Within each entry the
 * read callback has to take back exactly what the write callback put: one byte, one string or one
 * array.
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
import ru.valvonex.models.screen.state.DownloadStartSerialState;
import ru.valvonex.models.screen.state.DownloadStartSerialTabState;

public final class DownloadStartSerialStateObjectMap
    extends ObjectMap<String, IFieldInfo> {

  /**
   * Returns a fixed literal for this class; nothing in this class computes it from the registered
   * fields.
   */
  @Override
  public int getBaseCount() {
    return -868965772;
  }

  /**
   * cls is never consulted, so each call builds a new DownloadStartSerialState. The cast to T is
   * unchecked, so a caller that expects another type fails at its own assignment, not here.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new DownloadStartSerialState();
  }

  /**
   * Gives a DownloadStartSerialState array with size null slots. A negative size throws
   * NegativeArraySizeException before the cast.
   */
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new DownloadStartSerialState[size];
  }

  /**
   * map is raw, so any key type would compile. Under Map.put rules, adding a key that is already
   * present replaces its entry.
   */
  @Override
  public void fill(Map map) {
    // A boolean flag. JacksonJsoner.readBoolean turns the current token into the value, and
    // copying is a plain assignment.
    map.put("isChooseButtonEnabled", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialState>() {
      @Override
      public void parseJsonField(DownloadStartSerialState root, JsonParser jp, JsonNode node) throws IOException {
        root.isChooseButtonEnabled = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartSerialState to, DownloadStartSerialState from) {
        to.isChooseButtonEnabled = from.isChooseButtonEnabled;
      }

      @Override
      public void writeToParcel(DownloadStartSerialState root, Parcel out) {
        // This writes the flag into out, as byte 1 for true and 0 for false. The
        // paired method must read back exactly one byte.
        out.writeByte(root.isChooseButtonEnabled ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartSerialState root, Parcel in) {
        // This reads from in. Any byte other than 1 becomes false.
        root.isChooseButtonEnabled = in.readByte() == 1;
      }
    });
    map.put("isChooseQualityReady", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialState>() {
      @Override
      public void parseJsonField(DownloadStartSerialState root, JsonParser jp, JsonNode node) throws IOException {
        root.isChooseQualityReady = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartSerialState to, DownloadStartSerialState from) {
        to.isChooseQualityReady = from.isChooseQualityReady;
      }

      @Override
      public void writeToParcel(DownloadStartSerialState root, Parcel out) {
        out.writeByte(root.isChooseQualityReady ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartSerialState root, Parcel in) {
        root.isChooseQualityReady = in.readByte() == 1;
      }
    });
    map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialState>() {
      @Override
      public void parseJsonField(DownloadStartSerialState root, JsonParser jp, JsonNode node) throws IOException {
        root.isLoading = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartSerialState to, DownloadStartSerialState from) {
        to.isLoading = from.isLoading;
      }

      @Override
      public void writeToParcel(DownloadStartSerialState root, Parcel out) {
        out.writeByte(root.isLoading ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartSerialState root, Parcel in) {
        root.isLoading = in.readByte() == 1;
      }
    });
    // getValueAsString gives null for a JSON null, and the check skips intern in that case. Other
    // text is interned, so equal values from many parses share one String instance.
    map.put("qualityText", new JacksonJsoner.FieldInfo<DownloadStartSerialState, String>() {
      @Override
      public void parseJsonField(DownloadStartSerialState root, JsonParser jp, JsonNode node) throws IOException {
        root.qualityText = jp.getValueAsString();
        if (root.qualityText != null) root.qualityText = root.qualityText.intern();
      }

      @Override
      public void copyField(DownloadStartSerialState to, DownloadStartSerialState from) {
        // Copying shares the same String reference, because a String cannot be changed once built.
        to.qualityText = from.qualityText;
      }

      @Override
      public void writeToParcel(DownloadStartSerialState root, Parcel out) {
        out.writeString(root.qualityText);
      }

      @Override
      public void readFromParcel(DownloadStartSerialState root, Parcel in) {
        // Interning again after readString keeps text read from a Parcel in line with text parsed
        // from JSON.
        root.qualityText = in.readString();
        if (root.qualityText != null) root.qualityText = root.qualityText.intern();
      }
    });
    map.put("showBuyButton", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialState>() {
      @Override
      public void parseJsonField(DownloadStartSerialState root, JsonParser jp, JsonNode node) throws IOException {
        root.showBuyButton = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartSerialState to, DownloadStartSerialState from) {
        to.showBuyButton = from.showBuyButton;
      }

      @Override
      public void writeToParcel(DownloadStartSerialState root, Parcel out) {
        out.writeByte(root.showBuyButton ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartSerialState root, Parcel in) {
        root.showBuyButton = in.readByte() == 1;
      }
    });
    // The tabs array names DownloadStartSerialTabState.class in all four callbacks, so a change of
    // element type has to be made in each of them.
    map.put("tabs", new JacksonJsoner.FieldInfo<DownloadStartSerialState, DownloadStartSerialTabState[]>() {
      @Override
      public void parseJsonField(DownloadStartSerialState root, JsonParser jp, JsonNode node) throws IOException {
        // toArray with an empty DownloadStartSerialTabState array only sets the runtime element
        // type. The result is sized to the collection, so three parsed tabs give an array of
        // length 3.
        root.tabs = JacksonJsoner.readCollection(jp, node, DownloadStartSerialTabState.class).toArray(new DownloadStartSerialTabState[0]);
      }

      @Override
      public void copyField(DownloadStartSerialState to, DownloadStartSerialState from) {
        // Unlike the flag and string fields, tabs is not assigned directly; it is passed through
        // Copier.copyArray.
        to.tabs = Copier.copyArray(from.tabs, DownloadStartSerialTabState.class);
      }

      @Override
      public void writeToParcel(DownloadStartSerialState root, Parcel out) {
        // Pairs with Serializer.readArray below, and both name the same element class.
        Serializer.writeArray(out, root.tabs, DownloadStartSerialTabState.class);
      }

      @Override
      public void readFromParcel(DownloadStartSerialState root, Parcel in) {
        root.tabs = Serializer.readArray(in, DownloadStartSerialTabState.class);
      }
    });
    // title follows the same rule as qualityText: parse and intern when non-null, write with
    // writeString, and read with readString and intern again.
    map.put("title", new JacksonJsoner.FieldInfo<DownloadStartSerialState, String>() {
      @Override
      public void parseJsonField(DownloadStartSerialState root, JsonParser jp, JsonNode node) throws IOException {
        root.title = jp.getValueAsString();
        if (root.title != null) root.title = root.title.intern();
      }

      @Override
      public void copyField(DownloadStartSerialState to, DownloadStartSerialState from) {
        to.title = from.title;
      }

      @Override
      public void writeToParcel(DownloadStartSerialState root, Parcel out) {
        out.writeString(root.title);
      }

      @Override
      public void readFromParcel(DownloadStartSerialState root, Parcel in) {
        root.title = in.readString();
        if (root.title != null) root.title = root.title.intern();
      }
    });
  }
}

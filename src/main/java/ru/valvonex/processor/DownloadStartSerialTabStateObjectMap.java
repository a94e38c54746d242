/*
 * Registers per-field handlers for DownloadStartSerialTabState, one per JSON key, so one instance
 * can be parsed from JSON, copied, and written to or read from a Parcel. fill adds nine entries,
 * and each has four callbacks that act on one field of a root instance: parse, copy, write and
 * read. String fields are interned on both the JSON path and the Parcel path. Flags travel as one
 * byte each, and the episodes array goes to the helpers together with
 * DownloadStartSerialEpisodeState.class. getObject and newArray give the blank instance and typed
 * arrays for those callbacks to fill.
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
import ru.valvonex.models.screen.state.DownloadStartSerialEpisodeState;
import ru.valvonex.models.screen.state.DownloadStartSerialTabState;

/**
 * Handles DownloadStartSerialTabState, which is the element type of the tabs array registered for
 * DownloadStartSerialState.
 */
public final class DownloadStartSerialTabStateObjectMap
    extends ObjectMap<String, IFieldInfo> {

  /**
   * Returns a fixed literal; nothing in this class computes it.
   */
  @Override
  public int getBaseCount() {
    return -1842293675;
  }

  /**
   * cls is ignored. Each call returns a new DownloadStartSerialTabState whose fields keep their
   * declared defaults until the callbacks set them.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new DownloadStartSerialTabState();
  }

  /**
   * Returns size null slots typed as DownloadStartSerialTabState[]. The cast to T[] is unchecked,
   * so a caller that expects another element type fails at its own assignment.
   */
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new DownloadStartSerialTabState[size];
  }

  /**
   * The string keys are the names each field is looked up by, so renaming a key changes which
   * input field feeds that member.
   */
  @Override
  public void fill(Map map) {
    // getValueAsString gives null for a JSON null, and the check then skips intern. Any other text
    // is interned, so repeated button descriptions share one instance.
    map.put("buttonDesc", new JacksonJsoner.FieldInfo<DownloadStartSerialTabState, String>() {
      @Override
      public void parseJsonField(DownloadStartSerialTabState root, JsonParser jp, JsonNode node) throws IOException {
        root.buttonDesc = jp.getValueAsString();
        if (root.buttonDesc != null) root.buttonDesc = root.buttonDesc.intern();
      }

      @Override
      public void copyField(DownloadStartSerialTabState to, DownloadStartSerialTabState from) {
        // A plain reference assignment: both objects then point to the same String, and a String
        // cannot be changed once built.
        to.buttonDesc = from.buttonDesc;
      }

      @Override
      public void writeToParcel(DownloadStartSerialTabState root, Parcel out) {
        // This writes buttonDesc into out. A null value is handed to writeString
        // as is.
        out.writeString(root.buttonDesc);
      }

      @Override
      public void readFromParcel(DownloadStartSerialTabState root, Parcel in) {
        // This reads from in. A null string stays null, and anything else is
        // interned the same way as parsed JSON.
        root.buttonDesc = in.readString();
        if (root.buttonDesc != null) root.buttonDesc = root.buttonDesc.intern();
      }
    });
    map.put("buttonEnabled", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialTabState>() {
      @Override
      public void parseJsonField(DownloadStartSerialTabState root, JsonParser jp, JsonNode node) throws IOException {
        // JacksonJsoner.readBoolean turns the current token into the flag.
        root.buttonEnabled = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartSerialTabState to, DownloadStartSerialTabState from) {
        to.buttonEnabled = from.buttonEnabled;
      }

      @Override
      public void writeToParcel(DownloadStartSerialTabState root, Parcel out) {
        // This writes one byte into out: 1 for true, 0 for false.
        out.writeByte(root.buttonEnabled ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartSerialTabState root, Parcel in) {
        // This reads that byte back. Only 1 gives true.
        root.buttonEnabled = in.readByte() == 1;
      }
    });
    // buttonTitle uses the same string handling as buttonDesc in all four callbacks.
    map.put("buttonTitle", new JacksonJsoner.FieldInfo<DownloadStartSerialTabState, String>() {
      @Override
      public void parseJsonField(DownloadStartSerialTabState root, JsonParser jp, JsonNode node) throws IOException {
        root.buttonTitle = jp.getValueAsString();
        if (root.buttonTitle != null) root.buttonTitle = root.buttonTitle.intern();
      }

      @Override
      public void copyField(DownloadStartSerialTabState to, DownloadStartSerialTabState from) {
        to.buttonTitle = from.buttonTitle;
      }

      @Override
      public void writeToParcel(DownloadStartSerialTabState root, Parcel out) {
        out.writeString(root.buttonTitle);
      }

      @Override
      public void readFromParcel(DownloadStartSerialTabState root, Parcel in) {
        root.buttonTitle = in.readString();
        // Interning after readString means a title read from a Parcel matches a JSON-parsed one by
        // reference as well as by value.
        if (root.buttonTitle != null) root.buttonTitle = root.buttonTitle.intern();
      }
    });
    // buttonVisible is a flag with the same one-byte Parcel form as buttonEnabled.
    map.put("buttonVisible", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialTabState>() {
      @Override
      public void parseJsonField(DownloadStartSerialTabState root, JsonParser jp, JsonNode node) throws IOException {
        root.buttonVisible = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartSerialTabState to, DownloadStartSerialTabState from) {
        to.buttonVisible = from.buttonVisible;
      }

      @Override
      public void writeToParcel(DownloadStartSerialTabState root, Parcel out) {
        // A true written here comes back as byte 1, and the read side turns that into true.
        out.writeByte(root.buttonVisible ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartSerialTabState root, Parcel in) {
        root.buttonVisible = in.readByte() == 1;
      }
    });
    // episodes holds nested DownloadStartSerialEpisodeState items, and all four callbacks pass
    // that class along.
    map.put("episodes", new JacksonJsoner.FieldInfo<DownloadStartSerialTabState, DownloadStartSerialEpisodeState[]>() {
      @Override
      public void parseJsonField(DownloadStartSerialTabState root, JsonParser jp, JsonNode node) throws IOException {
        // toArray with an empty DownloadStartSerialEpisodeState array only supplies the element
        // type. The result is sized to the collection, so five parsed episodes give a five-slot
        // array.
        root.episodes = JacksonJsoner.readCollection(jp, node, DownloadStartSerialEpisodeState.class).toArray(new DownloadStartSerialEpisodeState[0]);
      }

      @Override
      public void copyField(DownloadStartSerialTabState to, DownloadStartSerialTabState from) {
        // Goes through Copier.copyArray rather than assigning from.episodes, unlike the scalar
        // fields here.
        to.episodes = Copier.copyArray(from.episodes, DownloadStartSerialEpisodeState.class);
      }

      @Override
      public void writeToParcel(DownloadStartSerialTabState root, Parcel out) {
        // Pairs with Serializer.readArray below, and both must name
        // DownloadStartSerialEpisodeState.class.
        Serializer.writeArray(out, root.episodes, DownloadStartSerialEpisodeState.class);
      }

      @Override
      public void readFromParcel(DownloadStartSerialTabState root, Parcel in) {
        root.episodes = Serializer.readArray(in, DownloadStartSerialEpisodeState.class);
      }
    });
    // A per-tab flag under the same key name as isLoading on DownloadStartSerialState, with the
    // same byte encoding.
    map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialTabState>() {
      @Override
      public void parseJsonField(DownloadStartSerialTabState root, JsonParser jp, JsonNode node) throws IOException {
        root.isLoading = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartSerialTabState to, DownloadStartSerialTabState from) {
        to.isLoading = from.isLoading;
      }

      @Override
      public void writeToParcel(DownloadStartSerialTabState root, Parcel out) {
        out.writeByte(root.isLoading ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartSerialTabState root, Parcel in) {
        root.isLoading = in.readByte() == 1;
      }
    });
    // showBuyButton is also held per tab, with the same key and encoding as the field on the
    // parent state.
    map.put("showBuyButton", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialTabState>() {
      @Override
      public void parseJsonField(DownloadStartSerialTabState root, JsonParser jp, JsonNode node) throws IOException {
        root.showBuyButton = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartSerialTabState to, DownloadStartSerialTabState from) {
        to.showBuyButton = from.showBuyButton;
      }

      @Override
      public void writeToParcel(DownloadStartSerialTabState root, Parcel out) {
        out.writeByte(root.showBuyButton ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartSerialTabState root, Parcel in) {
        root.showBuyButton = in.readByte() == 1;
      }
    });
    // text follows the string rule: parse, intern if non-null, write with writeString, read with
    // readString and intern again.
    map.put("text", new JacksonJsoner.FieldInfo<DownloadStartSerialTabState, String>() {
      @Override
      public void parseJsonField(DownloadStartSerialTabState root, JsonParser jp, JsonNode node) throws IOException {
        root.text = jp.getValueAsString();
        if (root.text != null) root.text = root.text.intern();
      }

      @Override
      public void copyField(DownloadStartSerialTabState to, DownloadStartSerialTabState from) {
        to.text = from.text;
      }

      @Override
      public void writeToParcel(DownloadStartSerialTabState root, Parcel out) {
        out.writeString(root.text);
      }

      @Override
      public void readFromParcel(DownloadStartSerialTabState root, Parcel in) {
        root.text = in.readString();
        if (root.text != null) root.text = root.text.intern();
      }
    });
    // textVisible is the last entry. A field added after it needs all four callbacks, and its
    // write and read must use matching Parcel calls.
    map.put("textVisible", new JacksonJsoner.FieldInfoBoolean<DownloadStartSerialTabState>() {
      @Override
      public void parseJsonField(DownloadStartSerialTabState root, JsonParser jp, JsonNode node) throws IOException {
        root.textVisible = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartSerialTabState to, DownloadStartSerialTabState from) {
        to.textVisible = from.textVisible;
      }

      @Override
      public void writeToParcel(DownloadStartSerialTabState root, Parcel out) {
        out.writeByte(root.textVisible ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartSerialTabState root, Parcel in) {
        root.textVisible = in.readByte() == 1;
      }
    });
  }
}

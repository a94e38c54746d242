/*
 * Registers per-field handlers for DownloadStartState, keyed by JSON name, and each handler can
 * parse its field from JSON, copy it between two instances, and write or read it through a Parcel.
 * fill adds six entries: four String fields and two boolean flags. The strings are interned when
 * non-null, both after JSON parsing and after Parcel reading, and each flag is written as a single
 * byte. No array fields appear here, so neither Copier nor Serializer is used. getObject and
 * newArray supply the blank instance and typed arrays for the callbacks to fill.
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
import ru.valvonex.models.screen.state.DownloadStartState;

public final class DownloadStartStateObjectMap
    extends ObjectMap<String, IFieldInfo> {

  /**
   * Returns a fixed literal; nothing in this class computes it.
   */
  @Override
  public int getBaseCount() {
    return 1032468244;
  }

  /**
   * cls is ignored, and each call gives a new DownloadStartState. The unchecked cast means a
   * mismatched T fails at the caller.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new DownloadStartState();
  }

  /**
   * Gives size null slots typed as DownloadStartState[]. A negative size throws
   * NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new DownloadStartState[size];
  }

  @Override
  public void fill(Map map) {
    // getValueAsString gives null for a JSON null, and the check then skips intern. Other text is
    // interned so that equal subtitles share one instance.
    map.put("buttonSubtitle", new JacksonJsoner.FieldInfo<DownloadStartState, String>() {
      @Override
      public void parseJsonField(DownloadStartState root, JsonParser jp, JsonNode node) throws IOException {
        root.buttonSubtitle = jp.getValueAsString();
        if (root.buttonSubtitle != null) root.buttonSubtitle = root.buttonSubtitle.intern();
      }

      @Override
      public void copyField(DownloadStartState to, DownloadStartState from) {
        // Copying shares the String reference, since a String cannot be changed once built.
        to.buttonSubtitle = from.buttonSubtitle;
      }

      @Override
      public void writeToParcel(DownloadStartState root, Parcel out) {
        // This writes buttonSubtitle into out. The paired method reads it back
        // with readString.
        out.writeString(root.buttonSubtitle);
      }

      @Override
      public void readFromParcel(DownloadStartState root, Parcel in) {
        // This reads from in. A null string stays null, and other text is
        // interned as on the JSON path.
        root.buttonSubtitle = in.readString();
        if (root.buttonSubtitle != null) root.buttonSubtitle = root.buttonSubtitle.intern();
      }
    });
    map.put("buttonTitle", new JacksonJsoner.FieldInfo<DownloadStartState, String>() {
      @Override
      public void parseJsonField(DownloadStartState root, JsonParser jp, JsonNode node) throws IOException {
        // buttonTitle follows the same parse-then-intern rule as buttonSubtitle.
        root.buttonTitle = jp.getValueAsString();
        if (root.buttonTitle != null) root.buttonTitle = root.buttonTitle.intern();
      }

      @Override
      public void copyField(DownloadStartState to, DownloadStartState from) {
        to.buttonTitle = from.buttonTitle;
      }

      @Override
      public void writeToParcel(DownloadStartState root, Parcel out) {
        out.writeString(root.buttonTitle);
      }

      @Override
      public void readFromParcel(DownloadStartState root, Parcel in) {
        root.buttonTitle = in.readString();
        if (root.buttonTitle != null) root.buttonTitle = root.buttonTitle.intern();
      }
    });
    // JacksonJsoner.readBoolean turns the current token into the flag, and copying is a plain
    // assignment.
    map.put("isChooseQualityEnable", new JacksonJsoner.FieldInfoBoolean<DownloadStartState>() {
      @Override
      public void parseJsonField(DownloadStartState root, JsonParser jp, JsonNode node) throws IOException {
        root.isChooseQualityEnable = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartState to, DownloadStartState from) {
        to.isChooseQualityEnable = from.isChooseQualityEnable;
      }

      @Override
      public void writeToParcel(DownloadStartState root, Parcel out) {
        // This writes the flag into out as a single byte: 1 for true, 0 for
        // false.
        out.writeByte(root.isChooseQualityEnable ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartState root, Parcel in) {
        // This reads from in. Only byte 1 gives true, and any other value gives
        // false.
        root.isChooseQualityEnable = in.readByte() == 1;
      }
    });
    map.put("isDownloadEnabled", new JacksonJsoner.FieldInfoBoolean<DownloadStartState>() {
      @Override
      public void parseJsonField(DownloadStartState root, JsonParser jp, JsonNode node) throws IOException {
        // isDownloadEnabled is a flag handled the same way as isChooseQualityEnable.
        root.isDownloadEnabled = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void copyField(DownloadStartState to, DownloadStartState from) {
        to.isDownloadEnabled = from.isDownloadEnabled;
      }

      @Override
      public void writeToParcel(DownloadStartState root, Parcel out) {
        // One byte, 1 or 0. The read below treats only 1 as true.
        out.writeByte(root.isDownloadEnabled ? (byte) 1 : 0);
      }

      @Override
      public void readFromParcel(DownloadStartState root, Parcel in) {
        root.isDownloadEnabled = in.readByte() == 1;
      }
    });
    // qualityText is interned when non-null, both here and after readString below.
    map.put("qualityText", new JacksonJsoner.FieldInfo<DownloadStartState, String>() {
      @Override
      public void parseJsonField(DownloadStartState root, JsonParser jp, JsonNode node) throws IOException {
        root.qualityText = jp.getValueAsString();
        if (root.qualityText != null) root.qualityText = root.qualityText.intern();
      }

      @Override
      public void copyField(DownloadStartState to, DownloadStartState from) {
        to.qualityText = from.qualityText;
      }

      @Override
      public void writeToParcel(DownloadStartState root, Parcel out) {
        out.writeString(root.qualityText);
      }

      @Override
      public void readFromParcel(DownloadStartState root, Parcel in) {
        root.qualityText = in.readString();
        if (root.qualityText != null) root.qualityText = root.qualityText.intern();
      }
    });
    // title is the last entry and uses the same string handling as the other three text fields.
    map.put("title", new JacksonJsoner.FieldInfo<DownloadStartState, String>() {
      @Override
      public void parseJsonField(DownloadStartState root, JsonParser jp, JsonNode node) throws IOException {
        root.title = jp.getValueAsString();
        if (root.title != null) root.title = root.title.intern();
      }

      @Override
      public void copyField(DownloadStartState to, DownloadStartState from) {
        to.title = from.title;
      }

      @Override
      public void writeToParcel(DownloadStartState root, Parcel out) {
        out.writeString(root.title);
      }

      @Override
      public void readFromParcel(DownloadStartState root, Parcel in) {
        // A null written by writeString is expected back as null, and the check keeps intern from
        // running on it.
        root.title = in.readString();
        if (root.title != null) root.title = root.title.intern();
      }
    });
  }
}

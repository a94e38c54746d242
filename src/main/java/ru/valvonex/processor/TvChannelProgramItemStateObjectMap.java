/*
 * Connects the JSON keys of a single schedule entry to TvChannelProgramItemState fields, and gives
 * the ObjectMap mapper one handler per key for copying, JSON parsing and Parcel writing and
 * reading. Fields are bound by the entries themselves: id fills id, isOnAir fills onAir,
 * programCategory fills startTime, programProgress fills durationMinutes, programStartTime fills
 * endTime, and programTitle fills title. Ints travel as parcel ints, the boolean as a single 1/0
 * byte, and strings as parcel strings that are interned whenever they are not null.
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
import ru.valvonex.models.screen.state.TvChannelProgramItemState;

public final class TvChannelProgramItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

  /**
   * Ignores cls and always returns a new, empty TvChannelProgramItemState.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new TvChannelProgramItemState();
  }

  /**
   * Allocates a null-filled TvChannelProgramItemState[] of length count, which the items arrays of
   * day states are built into.
   */
  @Override
  public <T> T[] newArray(int count) {
    return (T[]) new TvChannelProgramItemState[count];
  }

  /**
   * Adds six handlers, and none of them nests another mapped type, so item states sit at the
   * bottom of the programme, day and item chain.
   */
  @Override
  public void fill(Map holder) {
    holder.put("id", new JacksonJsoner.FieldInfoInt<TvChannelProgramItemState>() {
      @Override
      public void copyField(TvChannelProgramItemState target, TvChannelProgramItemState src) {
        target.id = src.id;
      }

      @Override
      public void parseJsonField(TvChannelProgramItemState target, JsonParser jp, JsonNode top) throws IOException {
        // JacksonJsoner.readInt turns the id value into an int.
        target.id = JacksonJsoner.readInt(jp);
      }

      // This reads id from dest, and the readInt must mirror the writeInt
      // in writeToParcel.
      @Override
      public void readFromParcel(TvChannelProgramItemState obj, Parcel dest) {
        obj.id = dest.readInt();
      }

      @Override
      public void writeToParcel(TvChannelProgramItemState src, Parcel dest) {
        dest.writeInt(src.id);
      }
    });
    holder.put("isOnAir", new JacksonJsoner.FieldInfoBoolean<TvChannelProgramItemState>() {
      @Override
      public void copyField(TvChannelProgramItemState target, TvChannelProgramItemState src) {
        target.onAir = src.onAir;
      }

      @Override
      public void parseJsonField(TvChannelProgramItemState target, JsonParser jp, JsonNode top) throws IOException {
        // The isOnAir value becomes onAir through JacksonJsoner.readBoolean.
        target.onAir = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(TvChannelProgramItemState obj, Parcel dest) {
        // A byte of 1 decodes to true; 0 or any other value decodes to false.
        obj.onAir = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(TvChannelProgramItemState src, Parcel dest) {
        // Writes one byte, 1 or 0, which is all that readFromParcel consumes for this field.
        dest.writeByte(src.onAir ? (byte) 1 : (byte) 0);
      }
    });
    holder.put("programCategory", new JacksonJsoner.FieldInfo<TvChannelProgramItemState, String>() {
      @Override
      public void copyField(TvChannelProgramItemState target, TvChannelProgramItemState src) {
        target.startTime = src.startTime;
      }

      @Override
      public void parseJsonField(TvChannelProgramItemState target, JsonParser jp, JsonNode top) throws IOException {
        // startTime is taken as text from the programCategory value; a non-scalar JSON value
        // yields null and is left uninterned.
        target.startTime = jp.getValueAsString();
        if (target.startTime != null) {
          target.startTime = target.startTime.intern();
        }
      }

      @Override
      public void readFromParcel(TvChannelProgramItemState obj, Parcel dest) {
        obj.startTime = dest.readString();
        if (obj.startTime != null) {
          // Interning only non-null values keeps a null startTime written by writeString null
          // after the read.
          obj.startTime = obj.startTime.intern();
        }
      }

      @Override
      public void writeToParcel(TvChannelProgramItemState src, Parcel dest) {
        dest.writeString(src.startTime);
      }
    });
    holder.put("programProgress", new JacksonJsoner.FieldInfoInt<TvChannelProgramItemState>() {
      @Override
      public void copyField(TvChannelProgramItemState target, TvChannelProgramItemState src) {
        target.durationMinutes = src.durationMinutes;
      }

      @Override
      public void parseJsonField(TvChannelProgramItemState target, JsonParser jp, JsonNode top) throws IOException {
        // durationMinutes comes from the programProgress value through readInt and is stored as a
        // plain int.
        target.durationMinutes = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(TvChannelProgramItemState obj, Parcel dest) {
        obj.durationMinutes = dest.readInt();
      }

      @Override
      public void writeToParcel(TvChannelProgramItemState src, Parcel dest) {
        dest.writeInt(src.durationMinutes);
      }
    });
    holder.put("programStartTime", new JacksonJsoner.FieldInfo<TvChannelProgramItemState, String>() {
      @Override
      public void copyField(TvChannelProgramItemState target, TvChannelProgramItemState src) {
        target.endTime = src.endTime;
      }

      @Override
      public void parseJsonField(TvChannelProgramItemState target, JsonParser jp, JsonNode top) throws IOException {
        // endTime is filled from the programStartTime value, with the same null check before
        // interning.
        target.endTime = jp.getValueAsString();
        if (target.endTime != null) {
          target.endTime = target.endTime.intern();
        }
      }

      @Override
      public void readFromParcel(TvChannelProgramItemState obj, Parcel dest) {
        obj.endTime = dest.readString();
        if (obj.endTime != null) {
          obj.endTime = obj.endTime.intern();
        }
      }

      @Override
      public void writeToParcel(TvChannelProgramItemState src, Parcel dest) {
        dest.writeString(src.endTime);
      }
    });
    holder.put("programTitle", new JacksonJsoner.FieldInfo<TvChannelProgramItemState, String>() {
      @Override
      public void copyField(TvChannelProgramItemState target, TvChannelProgramItemState src) {
        target.title = src.title;
      }

      @Override
      public void parseJsonField(TvChannelProgramItemState target, JsonParser jp, JsonNode top) throws IOException {
        // The programTitle value becomes title; intern is skipped when getValueAsString returns
        // null.
        target.title = jp.getValueAsString();
        if (target.title != null) {
          target.title = target.title.intern();
        }
      }

      @Override
      public void readFromParcel(TvChannelProgramItemState obj, Parcel dest) {
        obj.title = dest.readString();
        if (obj.title != null) {
          obj.title = obj.title.intern();
        }
      }

      @Override
      public void writeToParcel(TvChannelProgramItemState src, Parcel dest) {
        dest.writeString(src.title);
      }
    });
  }


  /**
   * Returns a fixed constant; nothing in this class derives or reads it.
   */
  @Override
  public int getBaseCount() {
    return -17262533;
  }
}

/*
 * Maps a channel programme, TvChannelProgramState, made up of a title, a hasArchive flag and an
 * array of day states, onto its JSON keys and its Parcel form. fill adds three handlers:
 * channelName fills title, isActive fills hasArchive, and programStates fills days. The days
 * handler passes TvChannelProgramDayState.class to Copier, JacksonJsoner.readCollection and
 * Serializer, so a programme state nests day states, which in turn nest item states.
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
import ru.valvonex.models.screen.state.TvChannelProgramDayState;
import ru.valvonex.models.screen.state.TvChannelProgramState;

public final class TvChannelProgramStateObjectMap extends ObjectMap<String, IFieldInfo> {

  /**
   * Ignores cls and always returns a new, empty TvChannelProgramState.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new TvChannelProgramState();
  }

  /**
   * Allocates a null-filled TvChannelProgramState[] of length count; a negative count throws
   * NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(int count) {
    return (T[]) new TvChannelProgramState[count];
  }

  @Override
  public void fill(Map holder) {
    holder.put("channelName", new JacksonJsoner.FieldInfo<TvChannelProgramState, String>() {
      @Override
      public void copyField(TvChannelProgramState target, TvChannelProgramState src) {
        target.title = src.title;
      }

      @Override
      public void parseJsonField(TvChannelProgramState target, JsonParser jp, JsonNode top) throws IOException {
        // getValueAsString returns null for JSON null, objects and arrays, and the guard keeps
        // intern from being called on null.
        target.title = jp.getValueAsString();
        if (target.title != null) {
          target.title = target.title.intern();
        }
      }

      @Override
      public void readFromParcel(TvChannelProgramState obj, Parcel dest) {
        obj.title = dest.readString();
        if (obj.title != null) {
          obj.title = obj.title.intern();
        }
      }

      @Override
      public void writeToParcel(TvChannelProgramState src, Parcel dest) {
        dest.writeString(src.title);
      }
    });
    holder.put("isActive", new JacksonJsoner.FieldInfoBoolean<TvChannelProgramState>() {
      @Override
      public void copyField(TvChannelProgramState target, TvChannelProgramState src) {
        target.hasArchive = src.hasArchive;
      }

      @Override
      public void parseJsonField(TvChannelProgramState target, JsonParser jp, JsonNode top) throws IOException {
        // The isActive value is stored in hasArchive through JacksonJsoner.readBoolean.
        target.hasArchive = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(TvChannelProgramState obj, Parcel dest) {
        // Only byte 1 restores true, so this read must stay paired with the 1/0 byte written in
        // writeToParcel.
        obj.hasArchive = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(TvChannelProgramState src, Parcel dest) {
        // Writes one byte, 1 for true and 0 for false.
        dest.writeByte(src.hasArchive ? (byte) 1 : (byte) 0);
      }
    });
    holder.put("programStates", new JacksonJsoner.FieldInfo<TvChannelProgramState, TvChannelProgramDayState[]>() {
      @Override
      public void copyField(TvChannelProgramState target, TvChannelProgramState src) {
        // TvChannelProgramDayState.class lets Copier.copyArray type the copied days array.
        target.days = Copier.copyArray(src.days, TvChannelProgramDayState.class);
      }

      @Override
      public void parseJsonField(TvChannelProgramState target, JsonParser jp, JsonNode top) throws IOException {
        // The parsed day states become an array sized to the collection; an empty collection gives
        // a zero-length days array.
        target.days = JacksonJsoner.readCollection(jp, top, TvChannelProgramDayState.class).toArray(new TvChannelProgramDayState[0]);
      }

      @Override
      public void readFromParcel(TvChannelProgramState obj, Parcel dest) {
        // This must name the same class as the writeArray call in writeToParcel, so the array is
        // read back as TvChannelProgramDayState[].
        obj.days = Serializer.readArray(dest, TvChannelProgramDayState.class);
      }

      @Override
      public void writeToParcel(TvChannelProgramState src, Parcel dest) {
        Serializer.writeArray(dest, src.days, TvChannelProgramDayState.class);
      }
    });
  }


  /**
   * Returns a fixed constant; nothing in this class derives or reads it.
   */
  @Override
  public int getBaseCount() {
    return -766279697;
  }
}

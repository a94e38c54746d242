/*
 * Describes how one day of a channel schedule, TvChannelProgramDayState, is created, copied,
 * parsed from JSON and moved through a Parcel. fill registers three handlers: dayOfWeek fills
 * dayIndex, dayTag fills title, and programItems fills the items array. The items handler passes
 * TvChannelProgramItemState.class to Copier, JacksonJsoner.readCollection and Serializer, so each
 * day state nests an array of item states.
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
import ru.valvonex.models.screen.state.TvChannelProgramItemState;

public final class TvChannelProgramDayStateObjectMap extends ObjectMap<String, IFieldInfo> {

  /**
   * Ignores cls and always returns a new, empty TvChannelProgramDayState.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new TvChannelProgramDayState();
  }

  /**
   * Allocates a null-filled TvChannelProgramDayState[] of length count; a negative count throws
   * NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(int count) {
    return (T[]) new TvChannelProgramDayState[count];
  }

  @Override
  public void fill(Map holder) {
    holder.put("dayOfWeek", new JacksonJsoner.FieldInfoInt<TvChannelProgramDayState>() {
      @Override
      public void copyField(TvChannelProgramDayState target, TvChannelProgramDayState src) {
        target.dayIndex = src.dayIndex;
      }

      @Override
      public void parseJsonField(TvChannelProgramDayState target, JsonParser jp, JsonNode top) throws IOException {
        // The dayOfWeek value is read as an int into dayIndex.
        target.dayIndex = JacksonJsoner.readInt(jp);
      }

      // This reads from dest. The readInt must pair with the writeInt in
      // writeToParcel, or later values in the parcel come out misaligned.
      @Override
      public void readFromParcel(TvChannelProgramDayState obj, Parcel dest) {
        obj.dayIndex = dest.readInt();
      }

      @Override
      public void writeToParcel(TvChannelProgramDayState src, Parcel dest) {
        dest.writeInt(src.dayIndex);
      }
    });
    holder.put("dayTag", new JacksonJsoner.FieldInfo<TvChannelProgramDayState, String>() {
      @Override
      public void copyField(TvChannelProgramDayState target, TvChannelProgramDayState src) {
        target.title = src.title;
      }

      @Override
      public void parseJsonField(TvChannelProgramDayState target, JsonParser jp, JsonNode top) throws IOException {
        // getValueAsString yields null for JSON null, objects and arrays. Only non-null results
        // are interned, since intern on null would throw.
        target.title = jp.getValueAsString();
        if (target.title != null) {
          target.title = target.title.intern();
        }
      }

      @Override
      public void readFromParcel(TvChannelProgramDayState obj, Parcel dest) {
        obj.title = dest.readString();
        if (obj.title != null) {
          obj.title = obj.title.intern();
        }
      }

      @Override
      public void writeToParcel(TvChannelProgramDayState src, Parcel dest) {
        dest.writeString(src.title);
      }
    });
    holder.put("programItems", new JacksonJsoner.FieldInfo<TvChannelProgramDayState, TvChannelProgramItemState[]>() {
      @Override
      public void copyField(TvChannelProgramDayState target, TvChannelProgramDayState src) {
        // TvChannelProgramItemState.class lets Copier.copyArray type the copied items array.
        target.items = Copier.copyArray(src.items, TvChannelProgramItemState.class);
      }

      @Override
      public void parseJsonField(TvChannelProgramDayState target, JsonParser jp, JsonNode top) throws IOException {
        // The parsed collection becomes a TvChannelProgramItemState[] sized to its contents, and
        // an empty collection gives a zero-length items array.
        target.items = JacksonJsoner.readCollection(jp, top, TvChannelProgramItemState.class).toArray(new TvChannelProgramItemState[0]);
      }

      @Override
      public void readFromParcel(TvChannelProgramDayState obj, Parcel dest) {
        obj.items = Serializer.readArray(dest, TvChannelProgramItemState.class);
      }

      @Override
      public void writeToParcel(TvChannelProgramDayState src, Parcel dest) {
        // The element class passed here must match the one given to readArray in readFromParcel,
        // so the array comes back with the same element type.
        Serializer.writeArray(dest, src.items, TvChannelProgramItemState.class);
      }
    });
  }


  /**
   * Returns a fixed constant; nothing in this class derives or reads it.
   */
  @Override
  public int getBaseCount() {
    return -1751145447;
  }
}

/*
 * Maps the single JSON key currentTabPos onto the int index field of TvChannelProgramTabState,
 * covering creation, copying, JSON parsing and Parcel transfer.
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
import ru.valvonex.models.screen.state.TvChannelProgramTabState;

public final class TvChannelProgramTabStateObjectMap extends ObjectMap<String, IFieldInfo> {

  /**
   * Ignores cls and always returns a new, empty TvChannelProgramTabState.
   */
  @Override
  public <T> T getObject(Class<T> cls) {
    return (T) new TvChannelProgramTabState();
  }

  @Override
  public <T> T[] newArray(int count) {
    return (T[]) new TvChannelProgramTabState[count];
  }

  @Override
  public void fill(Map holder) {
    holder.put("currentTabPos", new JacksonJsoner.FieldInfoInt<TvChannelProgramTabState>() {
      @Override
      public void copyField(TvChannelProgramTabState target, TvChannelProgramTabState src) {
        // A plain int copy, so target and src do not share state afterwards.
        target.index = src.index;
      }

      @Override
      public void parseJsonField(TvChannelProgramTabState target, JsonParser jp, JsonNode top) throws IOException {
        // readInt converts the currentTabPos value into index.
        target.index = JacksonJsoner.readInt(jp);
      }

      // This reads index from dest. It must stay a readInt to match the writeInt
      // in writeToParcel.
      @Override
      public void readFromParcel(TvChannelProgramTabState obj, Parcel dest) {
        obj.index = dest.readInt();
      }

      @Override
      public void writeToParcel(TvChannelProgramTabState src, Parcel dest) {
        dest.writeInt(src.index);
      }
    });
  }


  /**
   * Returns a fixed constant; nothing in this class derives or reads it.
   */
  @Override
  public int getBaseCount() {
    return 104431;
  }
}

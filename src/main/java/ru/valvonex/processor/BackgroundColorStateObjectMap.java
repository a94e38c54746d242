/*
 * Binds the JSON key "colorRes" to the int field color of BackgroundColorState, supplying
 * creation, copying, Jackson parsing and Parcel transfer for that one field.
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
import ru.valvonex.models.screen.state.BackgroundColorState;

public final class BackgroundColorStateObjectMap extends ObjectMap<String, IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new BackgroundColorState();
  }

  @Override
  public void fill(final Map map) {
    // The JSON key is "colorRes" while the field is color, so searching by either name finds only
    // half of the binding.
    map.put("colorRes", new JacksonJsoner.FieldInfoInt<BackgroundColorState>() {
      @Override
      public void copyField(final BackgroundColorState to, final BackgroundColorState from) {
        to.color = from.color;
      }

      @Override
      public void parseJsonField(final BackgroundColorState object, final JsonParser jp,
          final JsonNode node) throws IOException {
        // JacksonJsoner.readInt consumes the current token; unlike the string handlers, no null
        // check follows because the target is a primitive int.
        object.color = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(final BackgroundColorState object, final Parcel out) {
        // Reads one int, paired with the writeInt in writeToParcel. Both sides must keep the same
        // type.
        object.color = out.readInt();
      }

      @Override
      public void writeToParcel(final BackgroundColorState object, final Parcel in) {
        in.writeInt(object.color);
      }
    });
  }

  /**
   * A size of 0 gives an empty BackgroundColorState array; a negative size throws
   * NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(final int size) {
    return (T[]) new BackgroundColorState[size];
  }

  /**
   * Same fixed int on every call.
   */
  @Override
  public int getBaseCount() {
    return 104431;
  }
}

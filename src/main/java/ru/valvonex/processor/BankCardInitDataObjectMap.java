/*
 * Binds the single JSON key "psAccountId" to the long field cardId of BankCardInitData for
 * creation, copying, Jackson parsing and Parcel transfer.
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
import ru.valvonex.models.screen.initdata.BankCardInitData;

public final class BankCardInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new BankCardInitData();
  }

  @Override
  public void fill(final Map map) {
    // Parsing goes through JacksonJsoner.readLong, and copyField copies the primitive value.
    map.put("psAccountId", new JacksonJsoner.FieldInfoLong<BankCardInitData>() {
      @Override
      public void copyField(final BankCardInitData to, final BankCardInitData from) {
        to.cardId = from.cardId;
      }

      @Override
      public void parseJsonField(final BankCardInitData object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.cardId = JacksonJsoner.readLong(jp);
      }

      @Override
      public void readFromParcel(final BankCardInitData object, final Parcel out) {
        // Reads one long, the pair of the writeLong below; the two must change together or later
        // parcel reads lose alignment.
        object.cardId = out.readLong();
      }

      @Override
      public void writeToParcel(final BankCardInitData object, final Parcel in) {
        in.writeLong(object.cardId);
      }
    });
  }

  /**
   * A size of 0 gives an empty BankCardInitData array; a negative size throws
   * NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(final int size) {
    return (T[]) new BankCardInitData[size];
  }

  /**
   * Same fixed int on every call.
   */
  @Override
  public int getBaseCount() {
    return 3327612;
  }
}

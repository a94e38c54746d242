/*
 * Maps three JSON keys onto Balance: "balance" and "cashback" as float fields and "currency" as an
 * interned string. The float handlers parse through JacksonJsoner.readFloat and travel through a
 * Parcel as one float each; the string handler uses getValueAsString and readString/writeString,
 * with a null check before intern.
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
import ru.valvonex.models.user.Balance;

public final class BalanceObjectMap extends ObjectMap<String, IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new Balance();
  }

  @Override
  public void fill(final Map map) {
    // copyField copies the float value, so later changes to from do not reach to.
    map.put("balance", new JacksonJsoner.FieldInfoFloat<Balance>() {
      @Override
      public void copyField(final Balance to, final Balance from) {
        to.balance = from.balance;
      }

      @Override
      public void parseJsonField(final Balance object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.balance = JacksonJsoner.readFloat(jp);
      }

      @Override
      public void readFromParcel(final Balance object, final Parcel out) {
        // Reads one float, the counterpart of the writeFloat below; changing either side to
        // another width would shift every later parcel read.
        object.balance = out.readFloat();
      }

      @Override
      public void writeToParcel(final Balance object, final Parcel in) {
        in.writeFloat(object.balance);
      }
    });
    // Same pattern as "balance", applied to the cashback field.
    map.put("cashback", new JacksonJsoner.FieldInfoFloat<Balance>() {
      @Override
      public void copyField(final Balance to, final Balance from) {
        to.cashback = from.cashback;
      }

      @Override
      public void parseJsonField(final Balance object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.cashback = JacksonJsoner.readFloat(jp);
      }

      @Override
      public void readFromParcel(final Balance object, final Parcel out) {
        object.cashback = out.readFloat();
      }

      @Override
      public void writeToParcel(final Balance object, final Parcel in) {
        in.writeFloat(object.cashback);
      }
    });
    map.put("currency", new JacksonJsoner.FieldInfo<Balance, String>() {
      @Override
      public void copyField(final Balance to, final Balance from) {
        to.currency = from.currency;
      }

      @Override
      public void parseJsonField(final Balance object, final JsonParser jp,
          final JsonNode node) throws IOException {
        // A JSON null leaves currency null and skips interning; a JSON number such as 5 is stored
        // as the text "5".
        object.currency = jp.getValueAsString();
        if(object.currency != null){
          object.currency = object.currency.intern();
        }
      }

      @Override
      public void readFromParcel(final Balance object, final Parcel out) {
        // The null check below keeps intern from being called on a null read.
        object.currency = out.readString();
        if(object.currency != null){
          object.currency = object.currency.intern();
        }
      }

      @Override
      public void writeToParcel(final Balance object, final Parcel in) {
        in.writeString(object.currency);
      }
    });
  }

  /**
   * A size of 0 gives an empty Balance array; a negative size throws NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(final int size) {
    return (T[]) new Balance[size];
  }

  /**
   * Same fixed int on every call.
   */
  @Override
  public int getBaseCount() {
    return 278810597;
  }
}

/*
 * Binds seven JSON keys to fields of BalanceState: four strings and three booleans. Keys do not
 * match the fields they drive: "balanceCurrency" fills subtitle, "balanceValue" title,
 * "cashbackCurrency" currency, "cashbackValue" balance, "isCashbackVisible" showTopUp, "isLoading"
 * hasBonus and "isVisible" showHistory. String handlers intern non-null values; boolean handlers
 * store each flag in a Parcel as one byte, 1 for true and 0 for false.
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
import ru.valvonex.models.screen.state.BalanceState;

public final class BalanceStateObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * clazz is ignored; each call returns a new BalanceState cast unchecked to T.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new BalanceState();
  }

  @Override
  public void fill(final Map map) {
    // copyField shares the subtitle reference, which is enough since String is immutable.
    map.put("balanceCurrency", new JacksonJsoner.FieldInfo<BalanceState, String>() {
      @Override
      public void copyField(final BalanceState to, final BalanceState from) {
        to.subtitle = from.subtitle;
      }

      @Override
      public void parseJsonField(final BalanceState object, final JsonParser jp,
          final JsonNode node) throws IOException {
        // getValueAsString returns null for a JSON null, so the check below keeps intern from
        // throwing NullPointerException.
        object.subtitle = jp.getValueAsString();
        if(object.subtitle != null){
          object.subtitle = object.subtitle.intern();
        }
      }

      @Override
      public void readFromParcel(final BalanceState object, final Parcel out) {
        object.subtitle = out.readString();
        if(object.subtitle != null){
          object.subtitle = object.subtitle.intern();
        }
      }

      @Override
      public void writeToParcel(final BalanceState object, final Parcel in) {
        in.writeString(object.subtitle);
      }
    });
    // "balanceValue" is stored in title, not in the field named balance; that field is filled by
    // "cashbackValue" further down.
    map.put("balanceValue", new JacksonJsoner.FieldInfo<BalanceState, String>() {
      @Override
      public void copyField(final BalanceState to, final BalanceState from) {
        to.title = from.title;
      }

      @Override
      public void parseJsonField(final BalanceState object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.title = jp.getValueAsString();
        if(object.title != null){
          object.title = object.title.intern();
        }
      }

      @Override
      public void readFromParcel(final BalanceState object, final Parcel out) {
        object.title = out.readString();
        if(object.title != null){
          object.title = object.title.intern();
        }
      }

      @Override
      public void writeToParcel(final BalanceState object, final Parcel in) {
        in.writeString(object.title);
      }
    });
    // "cashbackCurrency" fills currency, while "balanceCurrency" above fills subtitle.
    map.put("cashbackCurrency", new JacksonJsoner.FieldInfo<BalanceState, String>() {
      @Override
      public void copyField(final BalanceState to, final BalanceState from) {
        to.currency = from.currency;
      }

      @Override
      public void parseJsonField(final BalanceState object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.currency = jp.getValueAsString();
        if(object.currency != null){
          object.currency = object.currency.intern();
        }
      }

      @Override
      public void readFromParcel(final BalanceState object, final Parcel out) {
        object.currency = out.readString();
        if(object.currency != null){
          object.currency = object.currency.intern();
        }
      }

      @Override
      public void writeToParcel(final BalanceState object, final Parcel in) {
        in.writeString(object.currency);
      }
    });
    // The balance field of BalanceState is a String, so a JSON number 12.5 is kept as the text
    // "12.5" rather than parsed into a number.
    map.put("cashbackValue", new JacksonJsoner.FieldInfo<BalanceState, String>() {
      @Override
      public void copyField(final BalanceState to, final BalanceState from) {
        to.balance = from.balance;
      }

      @Override
      public void parseJsonField(final BalanceState object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.balance = jp.getValueAsString();
        if(object.balance != null){
          object.balance = object.balance.intern();
        }
      }

      @Override
      public void readFromParcel(final BalanceState object, final Parcel out) {
        object.balance = out.readString();
        if(object.balance != null){
          object.balance = object.balance.intern();
        }
      }

      @Override
      public void writeToParcel(final BalanceState object, final Parcel in) {
        in.writeString(object.balance);
      }
    });
    // "isCashbackVisible" drives showTopUp; parsing goes through JacksonJsoner.readBoolean rather
    // than getValueAsString.
    map.put("isCashbackVisible", new JacksonJsoner.FieldInfoBoolean<BalanceState>() {
      @Override
      public void copyField(final BalanceState to, final BalanceState from) {
        to.showTopUp = from.showTopUp;
      }

      @Override
      public void parseJsonField(final BalanceState object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.showTopUp = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(final BalanceState object, final Parcel out) {
        // Only a byte equal to 1 reads as true: 0 gives false, and any other value, such as 2,
        // also gives false.
        object.showTopUp = out.readByte() == 1;
      }

      @Override
      public void writeToParcel(final BalanceState object, final Parcel in) {
        // Writes exactly one byte, 1 or 0, which readFromParcel above turns back into the same
        // flag.
        in.writeByte((byte)(object.showTopUp ? 1 : 0));
      }
    });
    // "isLoading" sets hasBonus, using the same one-byte parcel form as the flag above.
    map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<BalanceState>() {
      @Override
      public void copyField(final BalanceState to, final BalanceState from) {
        to.hasBonus = from.hasBonus;
      }

      @Override
      public void parseJsonField(final BalanceState object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.hasBonus = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(final BalanceState object, final Parcel out) {
        object.hasBonus = out.readByte() == 1;
      }

      @Override
      public void writeToParcel(final BalanceState object, final Parcel in) {
        in.writeByte((byte)(object.hasBonus ? 1 : 0));
      }
    });
    // "isVisible" sets showHistory.
    map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<BalanceState>() {
      @Override
      public void copyField(final BalanceState to, final BalanceState from) {
        to.showHistory = from.showHistory;
      }

      @Override
      public void parseJsonField(final BalanceState object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.showHistory = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(final BalanceState object, final Parcel out) {
        object.showHistory = out.readByte() == 1;
      }

      @Override
      public void writeToParcel(final BalanceState object, final Parcel in) {
        in.writeByte((byte)(object.showHistory ? 1 : 0));
      }
    });
  }

  /**
   * The array's runtime type is BalanceState[]; size 0 gives an empty array and a negative size
   * throws NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(final int size) {
    return (T[]) new BalanceState[size];
  }

  /**
   * Same fixed int on every call.
   */
  @Override
  public int getBaseCount() {
    return 280244244;
  }
}

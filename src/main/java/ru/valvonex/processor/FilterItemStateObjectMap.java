/*
 * Builds a FilterItemState and registers eight field handlers into the map: four string fields and
 * four boolean flags. Strings are interned when non-null, both after JSON parsing and after Parcel
 * reading. Flags go through the Parcel as one byte, 1 for true and 0 for false, and only a stored
 * 1 reads back as true. The year is held as a string, so its JSON value is taken as text, not
 * parsed as a number. All eight copies are plain assignments, because no field is a mutable
 * object.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.FilterItemState;

public final class FilterItemStateObjectMap extends ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

  @Override
  public <T> T getObject(Class<T> objectClass) {
    // objectClass is not consulted; every call returns a new FilterItemState cast to T.
    return (T) new FilterItemState();
  }

  @Override
  public <T> T[] newArray(int size) {
    // Returns a typed array of the given length, filled with nulls.
    return (T[]) new FilterItemState[size];
  }

  @Override
  public void fill(Map map) {
    JacksonJsoner.FieldInfo<FilterItemState, String> category = new JacksonJsoner.FieldInfo<FilterItemState, String>() {

      @Override
      public void copyField(FilterItemState target, FilterItemState src) {
        // Sharing the String reference is enough, since strings cannot be changed in place.
        target.category = src.category;
      }

      @Override
      public void parseJsonField(FilterItemState obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // getValueAsString gives null for a JSON null, object or array and text for other scalars;
        // the guard keeps intern() off the null case.
        obj.category = jp.getValueAsString();
        if (obj.category != null) {
          obj.category = obj.category.intern();
        }
      }

      @Override
      public void readFromParcel(FilterItemState obj, Parcel dest) {
        // This loads the string stored by writeToParcel with writeString; the guard keeps
        // intern() off a null value.
        obj.category = dest.readString();
        if (obj.category != null) {
          obj.category = obj.category.intern();
        }
      }

      @Override
      public void writeToParcel(FilterItemState obj, Parcel dest) {
        dest.writeString(obj.category);
      }
    };
    // Each handler is stored under its JSON key; here the key matches the field name.
    map.put("category", category);
    JacksonJsoner.FieldInfo<FilterItemState, String> country = new JacksonJsoner.FieldInfo<FilterItemState, String>() {

      @Override
      public void copyField(FilterItemState target, FilterItemState src) {
        target.country = src.country;
      }

      @Override
      public void parseJsonField(FilterItemState obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // Equal country texts from different items become one interned instance, so memory is
        // shared across repeated values.
        obj.country = jp.getValueAsString();
        if (obj.country != null) {
          obj.country = obj.country.intern();
        }
      }

      @Override
      public void readFromParcel(FilterItemState obj, Parcel dest) {
        // Reads the string that writeToParcel stores with writeString and interns it when it is
        // not null, as parseJsonField does.
        obj.country = dest.readString();
        if (obj.country != null) {
          obj.country = obj.country.intern();
        }
      }

      @Override
      public void writeToParcel(FilterItemState obj, Parcel dest) {
        dest.writeString(obj.country);
      }
    };
    map.put("country", country);
    JacksonJsoner.FieldInfo<FilterItemState, String> genre = new JacksonJsoner.FieldInfo<FilterItemState, String>() {

      @Override
      public void copyField(FilterItemState target, FilterItemState src) {
        // Plain reference copy; source and target then share one immutable String.
        target.genre = src.genre;
      }

      @Override
      public void parseJsonField(FilterItemState obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // Parsed as text and interned, like category and country.
        obj.genre = jp.getValueAsString();
        if (obj.genre != null) {
          obj.genre = obj.genre.intern();
        }
      }

      @Override
      public void readFromParcel(FilterItemState obj, Parcel dest) {
        obj.genre = dest.readString();
        if (obj.genre != null) {
          obj.genre = obj.genre.intern();
        }
      }

      @Override
      public void writeToParcel(FilterItemState obj, Parcel dest) {
        dest.writeString(obj.genre);
      }
    };
    map.put("genre", genre);
    // The boolean handlers take the value from JacksonJsoner.readBoolean and not from the parser's
    // text.
    JacksonJsoner.FieldInfoBoolean<FilterItemState> isCountrySelected = new JacksonJsoner.FieldInfoBoolean<FilterItemState>() {

      @Override
      public void copyField(FilterItemState target, FilterItemState src) {
        target.isCountrySelected = src.isCountrySelected;
      }

      @Override
      public void parseJsonField(FilterItemState obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // The conversion from the JSON token to a boolean is left to JacksonJsoner.readBoolean.
        obj.isCountrySelected = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(FilterItemState obj, Parcel dest) {
        // Only a byte of 1 gives true, so a stored 0 or any other byte value reads back as false.
        obj.isCountrySelected = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(FilterItemState obj, Parcel dest) {
        // One byte per flag; this must stay paired with readByte in readFromParcel.
        dest.writeByte((byte) (obj.isCountrySelected ? 1 : 0));
      }
    };
    map.put("isCountrySelected", isCountrySelected);
    JacksonJsoner.FieldInfoBoolean<FilterItemState> isGenreSelected = new JacksonJsoner.FieldInfoBoolean<FilterItemState>() {

      @Override
      public void copyField(FilterItemState target, FilterItemState src) {
        target.isGenreSelected = src.isGenreSelected;
      }

      @Override
      public void parseJsonField(FilterItemState obj, JsonParser jp, JsonNode objectNode) throws IOException {
        obj.isGenreSelected = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(FilterItemState obj, Parcel dest) {
        // Same one-byte decoding: writeToParcel stores 1 for true, which reads back as true.
        obj.isGenreSelected = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(FilterItemState obj, Parcel dest) {
        dest.writeByte((byte) (obj.isGenreSelected ? 1 : 0));
      }
    };
    map.put("isGenreSelected", isGenreSelected);
    JacksonJsoner.FieldInfoBoolean<FilterItemState> isTuneFiltersItem = new JacksonJsoner.FieldInfoBoolean<FilterItemState>() {

      @Override
      public void copyField(FilterItemState target, FilterItemState src) {
        target.isTuneFiltersItem = src.isTuneFiltersItem;
      }

      @Override
      public void parseJsonField(FilterItemState obj, JsonParser jp, JsonNode objectNode) throws IOException {
        obj.isTuneFiltersItem = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(FilterItemState obj, Parcel dest) {
        // Reads the flag back from its single byte; any value other than 1 becomes false.
        obj.isTuneFiltersItem = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(FilterItemState obj, Parcel dest) {
        dest.writeByte((byte) (obj.isTuneFiltersItem ? 1 : 0));
      }
    };
    map.put("isTuneFiltersItem", isTuneFiltersItem);
    JacksonJsoner.FieldInfoBoolean<FilterItemState> isYearSelected = new JacksonJsoner.FieldInfoBoolean<FilterItemState>() {

      @Override
      public void copyField(FilterItemState target, FilterItemState src) {
        target.isYearSelected = src.isYearSelected;
      }

      @Override
      public void parseJsonField(FilterItemState obj, JsonParser jp, JsonNode objectNode) throws IOException {
        obj.isYearSelected = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(FilterItemState obj, Parcel dest) {
        // Reads back the byte written below: 1 becomes true and 0 becomes false.
        obj.isYearSelected = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(FilterItemState obj, Parcel dest) {
        dest.writeByte((byte) (obj.isYearSelected ? 1 : 0));
      }
    };
    map.put("isYearSelected", isYearSelected);
    JacksonJsoner.FieldInfo<FilterItemState, String> year = new JacksonJsoner.FieldInfo<FilterItemState, String>() {

      @Override
      public void copyField(FilterItemState target, FilterItemState src) {
        // year is a String field, so a reference copy is enough here.
        target.year = src.year;
      }

      @Override
      public void parseJsonField(FilterItemState obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // A numeric JSON year such as 2010 is turned into its text form by getValueAsString before
        // it is interned.
        obj.year = jp.getValueAsString();
        if (obj.year != null) {
          obj.year = obj.year.intern();
        }
      }

      @Override
      public void readFromParcel(FilterItemState obj, Parcel dest) {
        // This loads the string stored by writeToParcel; both sides must stay
        // writeString/readString.
        obj.year = dest.readString();
        if (obj.year != null) {
          obj.year = obj.year.intern();
        }
      }

      @Override
      public void writeToParcel(FilterItemState obj, Parcel dest) {
        dest.writeString(obj.year);
      }
    };
    // The last of the eight handlers; all keys here match their field names exactly.
    map.put("year", year);
  }

  @Override
  public int getBaseCount() {
    // Returns a fixed constant unrelated to the handlers registered in fill.
    return -391866604;
  }
}

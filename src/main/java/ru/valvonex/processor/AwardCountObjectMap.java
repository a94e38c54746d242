/*
 * Maps the JSON keys "awards" and "nominations" onto the two int fields of AwardCount for
 * creation, copying, Jackson parsing and Parcel transfer. Each handler touches one field and keeps
 * it a primitive int throughout, so no null checks or interning are involved.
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
import ru.valvonex.models.content.AwardCount;

public final class AwardCountObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * clazz is not consulted; every call returns a new AwardCount cast unchecked to T.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new AwardCount();
  }

  @Override
  public void fill(final Map map) {
    // As a FieldInfoInt handler, parsing goes through JacksonJsoner.readInt rather than
    // getValueAsString, and copyField copies the primitive by value.
    map.put("awards", new JacksonJsoner.FieldInfoInt<AwardCount>() {
      @Override
      public void copyField(final AwardCount to, final AwardCount from) {
        to.awards = from.awards;
      }

      @Override
      public void parseJsonField(final AwardCount object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.awards = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(final AwardCount object, final Parcel out) {
        // Reads exactly one int, matching the writeInt in writeToParcel. Both sides must keep the
        // same type.
        object.awards = out.readInt();
      }

      @Override
      public void writeToParcel(final AwardCount object, final Parcel in) {
        in.writeInt(object.awards);
      }
    });
    map.put("nominations", new JacksonJsoner.FieldInfoInt<AwardCount>() {
      @Override
      public void copyField(final AwardCount to, final AwardCount from) {
        to.nominations = from.nominations;
      }

      @Override
      public void parseJsonField(final AwardCount object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.nominations = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(final AwardCount object, final Parcel out) {
        // Must mirror the writeInt below; a mismatched width would misalign every following parcel
        // read.
        object.nominations = out.readInt();
      }

      @Override
      public void writeToParcel(final AwardCount object, final Parcel in) {
        in.writeInt(object.nominations);
      }
    });
  }

  /**
   * A size of 0 returns an empty AwardCount array; a negative size throws
   * NegativeArraySizeException.
   */
  @Override
  public <T> T[] newArray(final int size) {
    return (T[]) new AwardCount[size];
  }

  /**
   * Same fixed int on every call.
   */
  @Override
  public int getBaseCount() {
    return -1183758944;
  }
}

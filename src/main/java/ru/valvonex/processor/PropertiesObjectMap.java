/*
 * Registers handlers for six string keys on the user Properties object, one for an int field and
 * five for boolean flags. Each handler can copy its field between instances, set it from a Jackson
 * parser, and read or write it through a Parcel. getObject and newArray hand out fresh Properties
 * instances and arrays, and fill adds the entries to the map it is given. Every flag uses the same
 * one-byte encoding, so each read has to meet the byte its matching write produced.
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
import ru.valvonex.models.user.Properties;

/**
 * This class holds no fields. Each call to fill creates new anonymous handler instances and stores
 * them in the caller's map.
 */
public final class PropertiesObjectMap extends ObjectMap<String, IFieldInfo> {
  @Override
  public <T> T getObject(Class<T> clazz) {
    // clazz is ignored and a new Properties is always returned, cast to T without a check.
    return (T)new Properties();
  }

  @Override
  public <T> T[] newArray(int size) {
    // Returns a Properties array of the requested length with null slots. A negative size throws
    // NegativeArraySizeException.
    return (T[])new Properties[size];
  }

  @Override
  public void fill(Map map) {
    // age_restriction_id is the only int field here. It is read with JacksonJsoner.readInt and
    // stored on the Parcel as one int.
    map.put("age_restriction_id", new JacksonJsoner.FieldInfoInt<Properties>() {
      @Override
      public void copyField(Properties to, Properties from) {
        to.ageRestrictionId = from.ageRestrictionId;
      }

      @Override
      public void parseJsonField(Properties to, JsonParser jp, JsonNode __) throws IOException {
        // The JsonNode argument is not needed for a scalar, so only jp is read.
        to.ageRestrictionId = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(Properties object, Parcel dest) {
        object.ageRestrictionId = dest.readInt();
      }

      @Override
      public void writeToParcel(Properties object, Parcel dest) {
        // writeInt here pairs with readInt in readFromParcel. Changing one side alone would shift
        // every later value read from the same Parcel.
        dest.writeInt(object.ageRestrictionId);
      }
    });
    // agreed_gdpr fills agreedGdpr, and the boolean handlers below all follow this entry's
    // pattern.
    map.put("agreed_gdpr", new JacksonJsoner.FieldInfoBoolean<Properties>() {
      @Override
      public void copyField(Properties to, Properties from) {
        to.agreedGdpr = from.agreedGdpr;
      }

      @Override
      public void parseJsonField(Properties to, JsonParser jp, JsonNode __) throws IOException {
        // readBoolean takes the value from the parser's current token through JacksonJsoner.
        to.agreedGdpr = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(Properties object, Parcel dest) {
        // Each flag is one byte: writeToParcel stores 1 for true and 0 for false. Any byte other
        // than 1 restores as false, so a stored 2 would come back false.
        object.agreedGdpr = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(Properties object, Parcel dest) {
        dest.writeByte((byte) (object.agreedGdpr ? 1 : 0));
      }
    });
    map.put("agreed_mts_tvchannels", new JacksonJsoner.FieldInfoBoolean<Properties>() {
      @Override
      public void copyField(Properties to, Properties from) {
        to.agreedMtsTvChannels = from.agreedMtsTvChannels;
      }

      @Override
      public void parseJsonField(Properties to, JsonParser jp, JsonNode __) throws IOException {
        to.agreedMtsTvChannels = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(Properties object, Parcel dest) {
        object.agreedMtsTvChannels = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(Properties object, Parcel dest) {
        dest.writeByte((byte) (object.agreedMtsTvChannels ? 1 : 0));
      }
    });
    // The key is_buyer maps to the field buyer, without the prefix.
    map.put("is_buyer", new JacksonJsoner.FieldInfoBoolean<Properties>() {
      @Override
      public void copyField(Properties to, Properties from) {
        to.buyer = from.buyer;
      }

      @Override
      public void parseJsonField(Properties to, JsonParser jp, JsonNode __) throws IOException {
        to.buyer = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(Properties object, Parcel dest) {
        object.buyer = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(Properties object, Parcel dest) {
        dest.writeByte((byte) (object.buyer ? 1 : 0));
      }
    });
    // The key is_personalizable maps to personalizable.
    map.put("is_personalizable", new JacksonJsoner.FieldInfoBoolean<Properties>() {
      @Override
      public void copyField(Properties to, Properties from) {
        to.personalizable = from.personalizable;
      }

      @Override
      public void parseJsonField(Properties to, JsonParser jp, JsonNode __) throws IOException {
        to.personalizable = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(Properties object, Parcel dest) {
        object.personalizable = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(Properties object, Parcel dest) {
        dest.writeByte((byte) (object.personalizable ? 1 : 0));
      }
    });
    // The key is_trial_available maps to trialAvailable.
    map.put("is_trial_available", new JacksonJsoner.FieldInfoBoolean<Properties>() {
      @Override
      public void copyField(Properties to, Properties from) {
        to.trialAvailable = from.trialAvailable;
      }

      @Override
      public void parseJsonField(Properties to, JsonParser jp, JsonNode __) throws IOException {
        to.trialAvailable = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(Properties object, Parcel dest) {
        object.trialAvailable = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(Properties object, Parcel dest) {
        // The ternary turns true into byte 1 and false into byte 0, matching the readByte() == 1
        // test on the read side.
        dest.writeByte((byte) (object.trialAvailable ? 1 : 0));
      }
    });
  }

  @Override
  public int getBaseCount() {
    // Returns a fixed constant that does not depend on the six entries fill registers.
    return -1543794727;
  }
}

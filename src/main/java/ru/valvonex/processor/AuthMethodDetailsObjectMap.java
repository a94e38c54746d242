/*
 * Provides the field handlers for AuthMethodDetails, whose two fields are both nested objects.
 * fill registers each handler under its key. Every handler sends its field through Copier,
 * JacksonJsoner or Serializer together with the field's class. getObject and newArray supply empty
 * AuthMethodDetails instances and arrays for these handlers to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.auth.AuthMethodDetails;
import ru.valvonex.models.auth.ExternalTokenDetails;
import ru.valvonex.models.billing.IviPurchase;

public final class AuthMethodDetailsObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * Ignores clazz and returns a fresh AuthMethodDetails. Because of the unchecked cast, a wrong T
   * fails only where the caller uses the result.
   */
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T getObject(Class<T> clazz) { return (T)new AuthMethodDetails(); }
  /**
   * Returns an array of the given length filled with nulls. A negative size throws
   * NegativeArraySizeException.
   */
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T[] newArray(int size) { return (T[])new AuthMethodDetails[size]; }

  @Override public int getBaseCount() { return -1821446384; }

  @Override
  public void fill(Map<String, IFieldInfo> publisher) {
    // The subscription field is typed IviPurchase, and that same class is passed to every helper
    // in this handler.
    publisher.put("subscription", new JacksonJsoner.FieldInfo<AuthMethodDetails, IviPurchase>() {
      @Override public void copyField(AuthMethodDetails in1, AuthMethodDetails in2) { in1.subscription = Copier.copyObject(in2.subscription, IviPurchase.class); }
      @Override public void parseJsonField(AuthMethodDetails object, JsonParser jp, JsonNode node) throws java.io.IOException { object.subscription = JacksonJsoner.readObject(jp, node, IviPurchase.class); }
      // Fills the field from the parcel. It pairs with Serializer.writeObject in writeToParcel
      // below.
      @Override public void readFromParcel(AuthMethodDetails object, Parcel parcel) { object.subscription = Serializer.readObject(parcel, IviPurchase.class); }
      @Override public void writeToParcel(AuthMethodDetails object, Parcel parcel) { Serializer.writeObject(parcel, object.subscription, IviPurchase.class); }
    });

    // The token handler follows the same pattern with ExternalTokenDetails: copy into in1 from
    // in2, parse by class, and parcel by class.
    publisher.put("token", new JacksonJsoner.FieldInfo<AuthMethodDetails, ExternalTokenDetails>() {
      @Override public void copyField(AuthMethodDetails in1, AuthMethodDetails in2) { in1.token = Copier.copyObject(in2.token, ExternalTokenDetails.class); }
      @Override public void parseJsonField(AuthMethodDetails object, JsonParser jp, JsonNode node) throws java.io.IOException { object.token = JacksonJsoner.readObject(jp, node, ExternalTokenDetails.class); }
      @Override public void readFromParcel(AuthMethodDetails object, Parcel parcel) { object.token = Serializer.readObject(parcel, ExternalTokenDetails.class); }
      @Override public void writeToParcel(AuthMethodDetails object, Parcel parcel) { Serializer.writeObject(parcel, object.token, ExternalTokenDetails.class); }
    });
  }
}

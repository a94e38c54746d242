/*
 * Registers the handlers that copy, parse from JSON and move through a Parcel each field of
 * AuthContext. fill puts one handler under each string key. getObject and newArray supply blank
 * AuthContext instances and arrays. Object-typed fields pass their class to Copier, JacksonJsoner
 * and Serializer. The boolean travels as a single byte, and the string is interned after it is
 * read.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.constants.AuthSourceAction;
import ru.valvonex.auth.model.AuthorizationContainer.AuthType;
import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.AuthContext;

public final class AuthContextObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * Ignores clazz and returns a new AuthContext. Because of the unchecked cast, a caller asking
   * for another type fails with ClassCastException where it uses the result, not here.
   */
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T getObject(Class<T> clazz) { return (T)new AuthContext(); }
  /**
   * Returns an AuthContext array of the requested length with every slot null. A negative size
   * throws NegativeArraySizeException.
   */
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T[] newArray(int size) { return (T[])new AuthContext[size]; }

  /**
   * Returns a fixed constant. Nothing in this class computes or checks it.
   */
  @Override public int getBaseCount() { return -1123848764; }

  @Override
  public void fill(Map<String, IFieldInfo> publisher) {
    // In these handlers readFromParcel fills the object from the parcel and writeToParcel writes
    // the field into it. Both must use the same type, so that a written value reads back.
    publisher.put("authSourceAction", new JacksonJsoner.FieldInfo<AuthContext, AuthSourceAction>() {
      // In every copyField the second argument is the source and the first is the target.
      // Copier.copyObject gets the class so it knows what type to copy.
      @Override public void copyField(AuthContext in1, AuthContext in2) { in1.authSourceAction = Copier.copyObject(in2.authSourceAction, AuthSourceAction.class); }
      @Override public void parseJsonField(AuthContext object, JsonParser jp, JsonNode node) throws java.io.IOException { object.authSourceAction = JacksonJsoner.readObject(jp, node, AuthSourceAction.class); }
      @Override public void readFromParcel(AuthContext object, Parcel parcel) { object.authSourceAction = Serializer.readObject(parcel, AuthSourceAction.class); }
      @Override public void writeToParcel(AuthContext object, Parcel parcel) { Serializer.writeObject(parcel, object.authSourceAction, AuthSourceAction.class); }
    });

    publisher.put("authType", new JacksonJsoner.FieldInfo<AuthContext, AuthType>() {
      @Override public void copyField(AuthContext in1, AuthContext in2) { in1.authType = Copier.copyObject(in2.authType, AuthType.class); }
      @Override public void parseJsonField(AuthContext object, JsonParser jp, JsonNode node) throws java.io.IOException { object.authType = JacksonJsoner.readObject(jp, node, AuthType.class); }
      @Override public void readFromParcel(AuthContext object, Parcel parcel) { object.authType = Serializer.readObject(parcel, AuthType.class); }
      @Override public void writeToParcel(AuthContext object, Parcel parcel) { Serializer.writeObject(parcel, object.authType, AuthType.class); }
    });

    // isRegistration is a primitive boolean, so it uses FieldInfoBoolean and copyField assigns it
    // directly, without Copier.
    publisher.put("isRegistration", new JacksonJsoner.FieldInfoBoolean<AuthContext>() {
      @Override public void copyField(AuthContext in1, AuthContext in2) { in1.isRegistration = in2.isRegistration; }
      @Override public void parseJsonField(AuthContext object, JsonParser jp, JsonNode node) throws java.io.IOException { object.isRegistration = JacksonJsoner.readBoolean(jp); }
      // Only a byte equal to 1 reads back as true, and any other value becomes false. This matches
      // writeToParcel below, which writes 1 or 0.
      @Override public void readFromParcel(AuthContext object, Parcel parcel) { object.isRegistration = parcel.readByte() == 1; }
      @Override public void writeToParcel(AuthContext object, Parcel parcel) { parcel.writeByte((byte)(object.isRegistration ? 1 : 0)); }
    });

    publisher.put("login", new JacksonJsoner.FieldInfo<AuthContext, String>() {
      @Override public void copyField(AuthContext in1, AuthContext in2) { in1.login = in2.login; }
      // getValueAsString returns null when the token is JSON null or not a scalar. The check then
      // skips intern and leaves login null. Otherwise interning lets equal logins share one String
      // instance.
      @Override public void parseJsonField(AuthContext object, JsonParser jp, JsonNode node) throws java.io.IOException { object.login = jp.getValueAsString(); if (object.login != null) object.login = object.login.intern(); }
      @Override public void readFromParcel(AuthContext object, Parcel parcel) { object.login = parcel.readString(); if (object.login != null) object.login = object.login.intern(); }
      @Override public void writeToParcel(AuthContext object, Parcel parcel) { parcel.writeString(object.login); }
    });
  }
}

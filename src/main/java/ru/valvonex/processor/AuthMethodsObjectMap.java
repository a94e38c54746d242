/*
 * Supplies the single field handler for AuthMethods, whose methods field is an array of
 * AuthMethod. fill registers it under its key. Copying, JSON parsing and Parcel transfer all pass
 * AuthMethod.class so that each element is handled as an AuthMethod. getObject and newArray give
 * blank AuthMethods instances and arrays.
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
import ru.valvonex.models.auth.AuthMethod;
import ru.valvonex.models.auth.AuthMethods;

public final class AuthMethodsObjectMap extends ObjectMap<String, IFieldInfo> {
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T getObject(Class<T> clazz) { return (T)new AuthMethods(); }
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T[] newArray(int size) { return (T[])new AuthMethods[size]; }

  @Override public int getBaseCount() { return -35736950; }

  @Override
  public void fill(Map<String, IFieldInfo> publisher) {
    publisher.put("methods", new JacksonJsoner.FieldInfo<AuthMethods, AuthMethod[]>() {
      // Copier.copyArray receives the element class, not the array class.
      @Override public void copyField(AuthMethods in1, AuthMethods in2) { in1.methods = Copier.copyArray(in2.methods, AuthMethod.class); }
      // The JSON value is read as a collection and then turned into an array. Passing a
      // zero-length array lets toArray allocate one of the correct size. An empty collection gives
      // an empty array.
      @Override public void parseJsonField(AuthMethods object, JsonParser jp, JsonNode node) throws java.io.IOException { object.methods = JacksonJsoner.readCollection(jp, node, AuthMethod.class).toArray(new AuthMethod[0]); }
      // Serializer.readArray must read exactly what writeArray below wrote with the same element
      // class.
      @Override public void readFromParcel(AuthMethods object, Parcel parcel) { object.methods = Serializer.readArray(parcel, AuthMethod.class); }
      @Override public void writeToParcel(AuthMethods object, Parcel parcel) { Serializer.writeArray(parcel, object.methods, AuthMethod.class); }
    });
  }
}

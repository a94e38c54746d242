/*
 * Supplies the field handlers for AuthDependentProfileState. fill registers, per field key, how to
 * copy the field between two instances, set it from a JSON parser, and read or write it on a
 * Parcel. The two nested state objects go through Copier, JacksonJsoner and Serializer with their
 * classes. The margin is a plain int that is copied, parsed and parcelled directly. getObject and
 * newArray create the blank instances and arrays the handlers fill.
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
import ru.valvonex.models.screen.state.AuthDependentProfileState;
import ru.valvonex.models.screen.state.RemoveRegisterState;
import ru.valvonex.models.screen.state.UserAuthorizedState;

public final class AuthDependentProfileStateObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * Ignores clazz and always builds a new AuthDependentProfileState. The unchecked cast moves any
   * type mismatch to the caller's use of the result.
   */
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T getObject(Class<T> clazz) { return (T)new AuthDependentProfileState(); }
  /**
   * Creates an array of the given length with all slots null. A negative size throws
   * NegativeArraySizeException.
   */
  @SuppressWarnings({ "unchecked", "MismatchedReadAndWriteOfArray" })
  @Override public <T> T[] newArray(int size) { return (T[])new AuthDependentProfileState[size]; }

  /**
   * Returns a fixed constant that this class neither derives nor checks.
   */
  @Override public int getBaseCount() { return -295631152; }

  @Override
  public void fill(Map<String, IFieldInfo> publisher) {
    // The nested RemoveRegisterState is handed to Serializer and Copier with its class, so both
    // sides handle the same concrete type.
    publisher.put("removeRegisterState", new JacksonJsoner.FieldInfo<AuthDependentProfileState, RemoveRegisterState>() {
      @Override public void copyField(AuthDependentProfileState in1, AuthDependentProfileState in2) { in1.removeRegisterState = Copier.copyObject(in2.removeRegisterState, RemoveRegisterState.class); }
      @Override public void parseJsonField(AuthDependentProfileState object, JsonParser jp, JsonNode node) throws java.io.IOException { object.removeRegisterState = JacksonJsoner.readObject(jp, node, RemoveRegisterState.class); }
      @Override public void readFromParcel(AuthDependentProfileState object, Parcel parcel) { object.removeRegisterState = Serializer.readObject(parcel, RemoveRegisterState.class); }
      @Override public void writeToParcel(AuthDependentProfileState object, Parcel parcel) { Serializer.writeObject(parcel, object.removeRegisterState, RemoveRegisterState.class); }
    });

    // tileListMarginBottom is a primitive int. FieldInfoInt is used and copyField assigns the
    // value directly, so a missing source gives 0, never null.
    publisher.put("tileListMarginBottom", new JacksonJsoner.FieldInfoInt<AuthDependentProfileState>() {
      @Override public void copyField(AuthDependentProfileState in1, AuthDependentProfileState in2) { in1.tileListMarginBottom = in2.tileListMarginBottom; }
      // JacksonJsoner.readInt reads the current token as an int.
      @Override public void parseJsonField(AuthDependentProfileState object, JsonParser jp, JsonNode node) throws java.io.IOException { object.tileListMarginBottom = JacksonJsoner.readInt(jp); }
      // Reads the int that writeToParcel writes with writeInt, so the two have to stay in step.
      @Override public void readFromParcel(AuthDependentProfileState object, Parcel parcel) { object.tileListMarginBottom = parcel.readInt(); }
      @Override public void writeToParcel(AuthDependentProfileState object, Parcel parcel) { parcel.writeInt(object.tileListMarginBottom); }
    });

    // copyField here goes through Copier.copyObject, not a plain assignment.
    publisher.put("userAuthorizedState", new JacksonJsoner.FieldInfo<AuthDependentProfileState, UserAuthorizedState>() {
      @Override public void copyField(AuthDependentProfileState in1, AuthDependentProfileState in2) { in1.userAuthorizedState = Copier.copyObject(in2.userAuthorizedState, UserAuthorizedState.class); }
      @Override public void parseJsonField(AuthDependentProfileState object, JsonParser jp, JsonNode node) throws java.io.IOException { object.userAuthorizedState = JacksonJsoner.readObject(jp, node, UserAuthorizedState.class); }
      @Override public void readFromParcel(AuthDependentProfileState object, Parcel parcel) { object.userAuthorizedState = Serializer.readObject(parcel, UserAuthorizedState.class); }
      @Override public void writeToParcel(AuthDependentProfileState object, Parcel parcel) { Serializer.writeObject(parcel, object.userAuthorizedState, UserAuthorizedState.class); }
    });
  }
}

/*
 * Gives Gson deserializers a main-thread guard: deserialize compares the calling thread's Looper
 * with the main Looper and throws IllegalArgumentException on the main thread, otherwise it passes
 * the same arguments to the subclass's parse.
 */
package com.galbero.tv.base.util.json;

import android.os.Looper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public abstract class BackgroundDeserializer<T> implements JsonDeserializer<T> {

  @Override
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalArgumentException(" Thread must be not main ");
    }
    return parse(json, typeOfT, context);
  }

  public abstract T parse(JsonElement json, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException;
}

/*
 * Registers one handler, for the JSON key "title", that lets AwardEntry objects be created and
 * have their title string copied, parsed and parcelled, interning it whenever it is not null.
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
import ru.valvonex.models.content.AwardEntry;

public final class AwardEntryObjectMap extends ObjectMap<String, IFieldInfo> {
  /**
   * clazz is ignored; each call builds a new AwardEntry.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new AwardEntry();
  }

  @Override
  public void fill(final Map map) {
    // copyField shares the String reference, which is enough because String is immutable.
    map.put("title", new JacksonJsoner.FieldInfo<AwardEntry, String>() {
      @Override
      public void copyField(final AwardEntry to, final AwardEntry from) {
        to.title = from.title;
      }

      @Override
      public void parseJsonField(final AwardEntry object, final JsonParser jp,
          final JsonNode node) throws IOException {
        object.title = jp.getValueAsString();
        // Skipping null avoids a NullPointerException from intern on a JSON null or a null parcel
        // string.
        if(object.title != null){
          object.title = object.title.intern();
        }
      }

      @Override
      public void readFromParcel(final AwardEntry object, final Parcel out) {
        object.title = out.readString();
        if(object.title != null){
          object.title = object.title.intern();
        }
      }

      @Override
      public void writeToParcel(final AwardEntry object, final Parcel in) {
        in.writeString(object.title);
      }
    });
  }

  @Override
  public <T> T[] newArray(final int size) {
    return (T[]) new AwardEntry[size];
  }

  /**
   * Returns the same fixed int on every call.
   */
  @Override
  public int getBaseCount() {
    return 1195259493;
  }
}

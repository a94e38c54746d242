/*
 * Maps the two int fields of SectionItemScreenState, id and viewType, for copying, JSON parsing
 * and Parcel reads and writes. fill stores one handler for each under its key, and getObject and
 * newArray create empty instances.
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
import ru.valvonex.models.screen.state.SectionItemScreenState;

public final class SectionItemScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {
  
  @Override
  public <T> T getObject(Class<T> cl) {
    // Always a new SectionItemScreenState, whatever class is passed in.
    return (T) new SectionItemScreenState();
  }
  
  @Override
  public <T> T[] newArray(int size) {
      return (T[]) new SectionItemScreenState[size];
  }
  
  @Override
  public int getBaseCount() {
    return -1183758944;
  }
  
  @Override
  public void fill(Map hash_) {
    /*int*/
    hash_.put("id", new JacksonJsoner.FieldInfoInt<SectionItemScreenState>() {
        @Override
        public void copyField(SectionItemScreenState to, SectionItemScreenState from) {
            // Plain int copy of id, done separately from viewType in its own handler.
            to.id = from.id;
        }

        @Override
        public void parseJsonField(SectionItemScreenState object, JsonParser jp, JsonNode node) throws IOException {
            // Here the key id and the field id share a name. readInt takes the value from the
            // parser and ignores node.
            object.id = JacksonJsoner.readInt(jp);
        }
        // This method reads itemId from the parcel. The matching write sits in writeToParcel, so
        // both must keep the readInt/writeInt pair.
        @Override
        public void readFromParcel(SectionItemScreenState object, Parcel parcel) {
            object.id = parcel.readInt();
        }
        @Override
        public void writeToParcel(SectionItemScreenState object, Parcel parcel) {
            parcel.writeInt(object.id);
        }
    });
    /*int*/
    hash_.put("viewType", new JacksonJsoner.FieldInfoInt<SectionItemScreenState>() {
        @Override
        public void copyField(SectionItemScreenState to, SectionItemScreenState from) {
            to.viewType = from.viewType;
        }

        @Override
        public void parseJsonField(SectionItemScreenState object, JsonParser jp, JsonNode node) throws IOException {
            // viewType is parsed with readInt from the current parser token, the same way as id.
            object.viewType = JacksonJsoner.readInt(jp);
        }

        @Override
        public void readFromParcel(SectionItemScreenState object, Parcel parcel) {
            // Reads viewType as one int, the same type writeToParcel writes below; changing only
            // one side would break the value read back.
            object.viewType = parcel.readInt();
        }
        @Override
        public void writeToParcel(SectionItemScreenState object, Parcel parcel) {
            parcel.writeInt(object.viewType);
        }
    });
  }
}

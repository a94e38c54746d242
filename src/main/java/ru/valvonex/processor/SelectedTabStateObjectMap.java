/*
 * Maps the single int of SelectedTabState for copying, JSON parsing and Parcel transfer; the key
 * selectedTab fills the field selectedIndex.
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
import ru.valvonex.models.screen.state.SelectedTabState;

public final class SelectedTabStateObjectMap extends ObjectMap<String, IFieldInfo> {
  
  @Override
  public <T> T getObject(Class<T> cl) {
    // Returns a new SelectedTabState regardless of cl.
    return (T) new SelectedTabState();
  }
  
  @Override
  public <T> T[] newArray(int size) {
      return (T[]) new SelectedTabState[size];
  }
  
  @Override
  public int getBaseCount() {
    return 104431;
  }
  
  @Override
  public void fill(Map hash_) {
    /*int*/
    hash_.put("selectedTab", new JacksonJsoner.FieldInfoInt<SelectedTabState>() {
        @Override
        public void copyField(SelectedTabState to, SelectedTabState from) {
            // The index is copied as a plain int, and nothing checks it against any tab count.
            to.selectedIndex = from.selectedIndex;
        }

        @Override
        public void parseJsonField(SelectedTabState object, JsonParser jp, JsonNode node) throws IOException {
            // The JSON key selectedTab is read into selectedIndex via readInt, so renaming the
            // field would not change the key.
            object.selectedIndex = JacksonJsoner.readInt(jp);
        }
        @Override
        public void readFromParcel(SelectedTabState object, Parcel parcel) {
            // This method reads the index. It pairs with the writeInt in writeToParcel below.
            object.selectedIndex = parcel.readInt();
        }
        @Override
        public void writeToParcel(SelectedTabState object, Parcel parcel) {
            // Writes the index as one int, the value readFromParcel above reads back.
            parcel.writeInt(object.selectedIndex);
        }
    });
  }
}

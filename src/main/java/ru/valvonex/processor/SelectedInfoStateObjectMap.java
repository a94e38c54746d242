/*
 * Maps the one String field info of SelectedInfoState. It parses the field from JSON or a Parcel
 * and interns any non-null result, so equal values share a single instance.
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
import ru.valvonex.models.screen.state.SelectedInfoState;

public final class SelectedInfoStateObjectMap extends ObjectMap<String, IFieldInfo> {
  
  @Override
  public <T> T getObject(Class<T> cl) {
    return (T) new SelectedInfoState();
  }
  
  @Override
  public <T> T[] newArray(int size) {
      return (T[]) new SelectedInfoState[size];
  }
  
  @Override
  public int getBaseCount() {
    return 1195259493;
  }
  
  @Override
  public void fill(Map hash_) {
    /*java.lang.String*/
    hash_.put("info", new JacksonJsoner.FieldInfo<SelectedInfoState, String>() {
        @Override
        public void copyField(SelectedInfoState to, SelectedInfoState from) {
            // Reference copy; String is immutable, so both objects see the same text and neither
            // can change it.
            to.info = from.info;
        }

        @Override
        public void parseJsonField(SelectedInfoState object, JsonParser jp, JsonNode node) throws IOException {
            // getValueAsString gives null for a JSON null. That null is stored as it is, because
            // intern runs only on non-null text.
            String str = jp.getValueAsString();
            object.info = str;
            if(str!=null){object.info=str.intern();} ;
        }
        @Override
        public void readFromParcel(SelectedInfoState object, Parcel parcel) {
            String str = parcel.readString();
            // Storing before the check leaves info null when readString returns null, clearing any
            // earlier value.
            object.info = str;
            if(str!=null){object.info=str.intern();} ;
        }
        @Override
        public void writeToParcel(SelectedInfoState object, Parcel parcel) {
            parcel.writeString(object.info);
        }
    });
  }
}

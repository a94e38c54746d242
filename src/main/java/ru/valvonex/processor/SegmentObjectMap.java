/*
 * Maps the single Boolean wrapper field sportBeta of Segment under the key sport_beta. Every
 * operation goes through the object helpers rather than the 1 or 0 byte used for primitive
 * booleans.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.Segment;

public final class SegmentObjectMap extends ObjectMap<String, IFieldInfo> {
  
  @Override
  public <T> T getObject(Class<T> cl) {
    // Always returns a new Segment; cl is not consulted.
    return (T) new Segment();
  }
  
  @Override
  public <T> T[] newArray(int size) {
      return (T[]) new Segment[size];
  }
  
  @Override
  public int getBaseCount() {
    return 344809556;
  }
  
  @Override
  public void fill(Map hash_) {
    /*java.lang.Boolean*/
    hash_.put("sport_beta", new JacksonJsoner.FieldInfo<Segment, Boolean>() {
        @Override
        public void copyField(Segment to, Segment from) {
            // Because sportBeta is a Boolean wrapper it can hold null, so copying and parceling
            // use the object helpers with Boolean.class instead of the primitive paths.
            to.sportBeta = Copier.copyObject(from.sportBeta, Boolean.class);
        }

        @Override
        public void parseJsonField(Segment object, JsonParser jp, JsonNode node) throws IOException {
            object.sportBeta = JacksonJsoner.readObject(jp, node, Boolean.class);
        }

        @Override
        public void readFromParcel(Segment object, Parcel parcel) {
            object.sportBeta = Serializer.readObject(parcel, Boolean.class);
        }

        @Override
        public void writeToParcel(Segment object, Parcel parcel) {
            // Pairs with Serializer.readObject above; both sides name Boolean.class.
            Serializer.writeObject(parcel, object.sportBeta, Boolean.class);
        }
    });
  }
}

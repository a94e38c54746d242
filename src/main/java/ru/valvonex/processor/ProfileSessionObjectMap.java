/*
 * Maps the single JSON key "session" of ProfileSession onto its string field and gives the shared
 * mapping code a factory for instances and arrays. The entry copies the reference between
 * instances, sets the field from JSON text, and moves it through a Parcel as a string. Every
 * non-null value it sets is interned.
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
import ru.valvonex.models.profile.ProfileSession;

public final class ProfileSessionObjectMap extends ObjectMap<String, IFieldInfo>{
    @Override
    public int getBaseCount(){
        return 1195259493;
    }

    @Override
    public <A> A getObject(Class<A> cons){
        return (A)new ProfileSession();
    }

    @Override
    public <A> A[] newArray(int count){
        return (A[])new ProfileSession[count];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fields){
        fields.put("session", new JacksonJsoner.FieldInfo<ProfileSession, String>(){
            @Override
            public void copyField(ProfileSession to, ProfileSession from){
                // Strings are immutable, so sharing the reference between the two objects is
                // enough.
                to.session = from.session;
            }

            @Override
            public void parseJsonField(ProfileSession object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.session = jp.getValueAsString();
                // The null check guards intern(), which would throw on null. A JSON null leaves
                // session null.
                if (object.session != null) {
                    object.session = object.session.intern();
                }
            }

            @Override
            public void readFromParcel(ProfileSession object, Parcel parcel){
                object.session = parcel.readString();
                if (object.session != null) {
                    object.session = object.session.intern();
                }
            }

            @Override
            public void writeToParcel(ProfileSession object, Parcel parcel){
                parcel.writeString(object.session);
            }
        });
    }
}

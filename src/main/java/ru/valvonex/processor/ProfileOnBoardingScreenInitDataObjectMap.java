/*
 * Maps the single JSON key "from" of ProfileOnBoardingScreenInitData onto its enum field and gives
 * the shared mapping code a factory for instances and arrays. The one field entry handles four
 * operations. It copies the value between two instances and sets it from the current JSON token.
 * It also writes the value to a Parcel and reads it back, using Serializer's enum helpers for
 * both.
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
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.initdata.ProfileOnBoardingScreenInitData;

public final class ProfileOnBoardingScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo>{
    @Override
    public int getBaseCount(){
        return 583455239;
    }

    @Override
    public <A> A getObject(Class<A> cons){
        // The cons argument is ignored, so every call returns a new instance. The cast is
        // unchecked, so a mismatched A fails only where the caller uses the result.
        return (A)new ProfileOnBoardingScreenInitData();
    }

    @Override
    public <A> A[] newArray(int count){
        return (A[])new ProfileOnBoardingScreenInitData[count];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fields){
        fields.put("from", new JacksonJsoner.FieldInfo<ProfileOnBoardingScreenInitData, ProfileOnBoardingScreenInitData.From>(){
            @Override
            public void copyField(ProfileOnBoardingScreenInitData to, ProfileOnBoardingScreenInitData from){
                to.from = from.from;
            }

            @Override
            public void parseJsonField(ProfileOnBoardingScreenInitData object, JsonParser jp, JsonNode parentNode) throws IOException{
                // The token is taken as text and then resolved to a From constant by
                // lookupEnumToken, given the enum class.
                object.from = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ProfileOnBoardingScreenInitData.From.class);
            }

            @Override
            public void readFromParcel(ProfileOnBoardingScreenInitData object, Parcel parcel){
                // This method fills the object from the parcel, and
                // writeToParcel below writes to it. Both must use Serializer's enum form, or the
                // value read back will not match the one written.
                object.from = Serializer.<ProfileOnBoardingScreenInitData.From>readEnum(parcel, ProfileOnBoardingScreenInitData.From.class);
            }

            @Override
            public void writeToParcel(ProfileOnBoardingScreenInitData object, Parcel parcel){
                Serializer.<ProfileOnBoardingScreenInitData.From>writeEnum(parcel, object.from);
            }
        });
    }
}

/*
 * Registers, for EditProfileParams, which is nested in ChatInitData, the handler for its single
 * field, profile. That field holds a whole Profile object rather than a primitive. Each route
 * passes the nested object and Profile.class to a shared helper: Copier.copyObject for copying,
 * JacksonJsoner.readObject for JSON, and Serializer.writeObject and readObject for parcels.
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
import ru.valvonex.models.profile.Profile;
import ru.valvonex.models.screen.initdata.ChatInitData.EditProfileParams;

public final class EditProfileParamsObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Returns a new EditProfileParams whatever clazz is, and the cast is unchecked.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new EditProfileParams();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new EditProfileParams[size];
    }

    @Override
    public void fill(final Map map) {
        map.put("profile", new JacksonJsoner.FieldInfo<EditProfileParams, Profile>() {
            @Override
            public void copyField(EditProfileParams objTo, EditProfileParams objFrom) {
                // Passing Profile.class lets copyObject return a Profile, typed to match the
                // field.
                objTo.profile = Copier.copyObject(objFrom.profile, Profile.class);
            }

            @Override
            public void parseJsonField(EditProfileParams obj, JsonParser jp, JsonNode node) throws IOException {
                // readObject receives both the parser and the tree node, along with the target
                // class Profile.
                obj.profile = JacksonJsoner.readObject(jp, node, Profile.class);
            }

            @Override
            public void readFromParcel(EditProfileParams obj, Parcel parcel) {
                obj.profile = Serializer.readObject(parcel, Profile.class);
            }

            @Override
            public void writeToParcel(EditProfileParams obj, Parcel parcel) {
                // Uses the same Profile.class as readFromParcel above, so the nested object is
                // decoded as the type it was written as.
                Serializer.writeObject(parcel, obj.profile, Profile.class);
            }
        });
    }

    @Override
    public int getBaseCount() {
        return 767824541;
    }
}

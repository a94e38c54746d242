/*
 * Registers copy, JSON and parcel handling for the two fields of a ProfileAvatarGroup: an array of
 * ProfileAvatar and a primitive int id. getObject and newArray create the empty group and group
 * arrays, and fill adds one FieldInfo per key whose parcel read and write must consume and produce
 * the same bytes.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.databind.JsonNode;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.auth.ProfileAvatar;
import ru.valvonex.models.auth.ProfileAvatarGroup;

public final class ProfileAvatarGroupObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
    /**
     * Ignores objectClass and always returns a new ProfileAvatarGroup through an unchecked cast.
     */
    @Override
    public <T> T getObject(java.lang.Class<T> objectClass) {
        return (T) new ProfileAvatarGroup();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ProfileAvatarGroup[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
        map.put("avatars", new JacksonJsoner.FieldInfo<ProfileAvatarGroup, ru.valvonex.models.auth.ProfileAvatar[]>() {
            @Override
            public void copyField(ProfileAvatarGroup to, ProfileAvatarGroup source) {
                // Every array helper in this entry is given ProfileAvatar.class, since a generic
                // helper cannot build a ProfileAvatar[] from a type parameter alone.
                to.avatars = Copier.copyArray(source.avatars, ru.valvonex.models.auth.ProfileAvatar.class);
            }

            @Override
            public void parseJsonField(ProfileAvatarGroup object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // toArray with a zero-length ProfileAvatar array returns a correctly typed array
                // sized to the collection, zero-length when it is empty.
                object.avatars = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, node, ru.valvonex.models.auth.ProfileAvatar.class).toArray(new ru.valvonex.models.auth.ProfileAvatar[0]);
            }

            @Override
            public void readFromParcel(ProfileAvatarGroup object, ru.valvonex.mapping.Parcel out) {
                object.avatars = Serializer.readArray(out, ProfileAvatar.class);
            }

            @Override
            public void writeToParcel(ProfileAvatarGroup object, ru.valvonex.mapping.Parcel in) {
                Serializer.writeArray(in, object.avatars, ProfileAvatar.class);
            }
        });
        // The id is a primitive int: JSON goes through readInt, the parcel stores it as a raw int,
        // and copying is a plain assignment, so it can never be null.
        map.put("id", new JacksonJsoner.FieldInfoInt<ProfileAvatarGroup>() {
            @Override
            public void copyField(ProfileAvatarGroup to, ProfileAvatarGroup source) {
                to.id = source.id;
            }

            @Override
            public void parseJsonField(ProfileAvatarGroup object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                object.id = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ProfileAvatarGroup object, ru.valvonex.mapping.Parcel out) {
                object.id = out.readInt();
            }

            @Override
            public void writeToParcel(ProfileAvatarGroup object, ru.valvonex.mapping.Parcel in) {
                in.writeInt(object.id);
            }
        });
    }

    /**
     * Fixed constant, returned unchanged on each call.
     */
    @Override
    public int getBaseCount() {
        return 2026157994;
    }
}

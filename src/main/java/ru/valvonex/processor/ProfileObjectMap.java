/*
 * Describes the four fields of a Profile for copying, JSON parsing and parcel transfer: a nested
 * ProfileAvatar, a primitive current flag, a ProfileType enum and a nick string. The keys
 * registered in fill are not always the Java field names, since avatar_info maps to avatarInfo.
 * Each field's parcel read and write mirror each other, and getObject and newArray create empty
 * Profile instances and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.databind.JsonNode;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.auth.ProfileAvatar;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.models.profile.ProfileType;

public final class ProfileObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
    /**
     * Ignores objectClass and always returns a new Profile; a caller asking for another class gets
     * no error until the result is used as that class.
     */
    @Override
    public <T> T getObject(java.lang.Class<T> objectClass) {
        return (T) new Profile();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new Profile[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
        // The key is snake_case while the field is avatarInfo, so renaming the Java field leaves
        // the key, and any lookup by that key, unchanged.
        map.put("avatar_info", new JacksonJsoner.FieldInfo<Profile, ru.valvonex.models.auth.ProfileAvatar>() {
            @Override
            public void copyField(Profile to, Profile source) {
                // Copied through Copier.copyObject with ProfileAvatar.class rather than assigned,
                // like the nested avatar in ProfileAvatarItemStateObjectMap.
                to.avatarInfo = Copier.copyObject(source.avatarInfo, ru.valvonex.models.auth.ProfileAvatar.class);
            }

            @Override
            public void parseJsonField(Profile object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                object.avatarInfo = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, ru.valvonex.models.auth.ProfileAvatar.class);
            }

            @Override
            public void readFromParcel(Profile object, ru.valvonex.mapping.Parcel out) {
                object.avatarInfo = Serializer.readObject(out, ProfileAvatar.class);
            }

            @Override
            public void writeToParcel(Profile object, ru.valvonex.mapping.Parcel in) {
                Serializer.writeObject(in, object.avatarInfo, ProfileAvatar.class);
            }
        });
        map.put("current", new JacksonJsoner.FieldInfoBoolean<Profile>() {
            @Override
            public void copyField(Profile to, Profile source) {
                to.current = source.current;
            }

            @Override
            public void parseJsonField(Profile object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                object.current = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Profile object, ru.valvonex.mapping.Parcel out) {
                // Only byte 1 reads as true, matching the 1/0 written in writeToParcel.
                object.current = out.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(Profile object, ru.valvonex.mapping.Parcel in) {
                in.writeByte((byte) (object.current ? 1 : 0));
            }
        });
        map.put("kind", new JacksonJsoner.FieldInfo<Profile, ru.valvonex.models.profile.ProfileType>() {
            @Override
            public void copyField(Profile to, Profile source) {
                // Enum constants are single shared instances, so a direct assignment copies kind
                // completely.
                to.kind = source.kind;
            }

            @Override
            public void parseJsonField(Profile object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // The JSON text is matched against ProfileType by lookupEnumToken instead of being
                // kept as a string, so kind holds whatever that lookup returns for the given text.
                object.kind = ru.valvonex.mapping.JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ru.valvonex.models.profile.ProfileType.class);
            }

            @Override
            public void readFromParcel(Profile object, ru.valvonex.mapping.Parcel out) {
                object.kind = Serializer.readEnum(out, ProfileType.class);
            }

            @Override
            public void writeToParcel(Profile object, ru.valvonex.mapping.Parcel in) {
                // writeEnum is given only the value, while readEnum also needs ProfileType.class
                // to rebuild the constant, so both sides must agree on that enum type.
                Serializer.writeEnum(in, object.kind);
            }
        });
        map.put("nick", new JacksonJsoner.FieldInfo<Profile, java.lang.String>() {
            @Override
            public void copyField(Profile to, Profile source) {
                to.nick = source.nick;
            }

            @Override
            public void parseJsonField(Profile object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                object.nick = jp.getValueAsString();
                // A JSON null leaves nick null and the guard skips intern for it; any other value
                // is interned, so equal nicks share one instance.
                if (object.nick != null) object.nick = object.nick.intern();
            }

            @Override
            public void readFromParcel(Profile object, ru.valvonex.mapping.Parcel out) {
                object.nick = out.readString();
                if (object.nick != null) object.nick = object.nick.intern();
            }

            @Override
            public void writeToParcel(Profile object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.nick);
            }
        });
    }

    /**
     * Fixed constant, returned unchanged on each call.
     */
    @Override
    public int getBaseCount() {
        return -1577138377;
    }
}

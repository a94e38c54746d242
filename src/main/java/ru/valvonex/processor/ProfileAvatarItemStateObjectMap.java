/*
 * Registers copy, JSON and parcel handling for the six fields of a ProfileAvatarItemState: a
 * nested ProfileAvatar, two profile-name strings and three primitive flags. The nested avatar is
 * handed to the generic Copier, JacksonJsoner and Serializer helpers with ProfileAvatar.class, the
 * names are read as raw text and interned, and each flag travels as one byte. getObject and
 * newArray create empty instances and arrays, and in each entry the parcel read must consume
 * exactly what the matching write produced.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.databind.JsonNode;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.auth.ProfileAvatar;
import ru.valvonex.models.screen.state.ProfileAvatarItemState;

public final class ProfileAvatarItemStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
    /**
     * Ignores objectClass and always returns a new ProfileAvatarItemState; the unchecked cast
     * means a wrong T only fails where the result is used.
     */
    @Override
    public <T> T getObject(java.lang.Class<T> objectClass) {
        return (T) new ProfileAvatarItemState();
    }

    /**
     * Returns an array of size null slots with runtime type ProfileAvatarItemState[]; a negative
     * size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ProfileAvatarItemState[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
        map.put("avatar", new JacksonJsoner.FieldInfo<ProfileAvatarItemState, ru.valvonex.models.auth.ProfileAvatar>() {
            @Override
            public void copyField(ProfileAvatarItemState to, ProfileAvatarItemState source) {
                // The nested avatar goes through Copier.copyObject with its class, unlike the
                // string and flag fields below, which are plain assignments.
                to.avatar = Copier.copyObject(source.avatar, ru.valvonex.models.auth.ProfileAvatar.class);
            }

            @Override
            public void parseJsonField(ProfileAvatarItemState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // A nested object rather than a scalar, so it is read with readObject using node
                // as well as jp, while the string fields read only from jp.
                object.avatar = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, ru.valvonex.models.auth.ProfileAvatar.class);
            }

            @Override
            public void readFromParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel out) {
                // This method fills the object from the parcel, and writeToParcel is the one that
                // writes. Both use ProfileAvatar as the class.
                object.avatar = Serializer.readObject(out, ProfileAvatar.class);
            }

            @Override
            public void writeToParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel in) {
                Serializer.writeObject(in, object.avatar, ProfileAvatar.class);
            }
        });
        map.put("currentProfileName", new JacksonJsoner.FieldInfo<ProfileAvatarItemState, java.lang.String>() {
            @Override
            public void copyField(ProfileAvatarItemState to, ProfileAvatarItemState source) {
                // A plain reference copy suffices because String is immutable; source and target
                // then share the same interned instance.
                to.currentProfileName = source.currentProfileName;
            }

            @Override
            public void parseJsonField(ProfileAvatarItemState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // getValueAsString yields null for a JSON null, which the null check on the next
                // line keeps away from intern.
                object.currentProfileName = jp.getValueAsString();
                if (object.currentProfileName != null) object.currentProfileName = object.currentProfileName.intern();
            }

            @Override
            public void readFromParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel out) {
                object.currentProfileName = out.readString();
                // Interned again after the parcel read, because the parcel holds only characters
                // and equal names read back would otherwise be distinct String objects.
                if (object.currentProfileName != null) object.currentProfileName = object.currentProfileName.intern();
            }

            @Override
            public void writeToParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.currentProfileName);
            }
        });
        map.put("isAlreadyTaken", new JacksonJsoner.FieldInfoBoolean<ProfileAvatarItemState>() {
            @Override
            public void copyField(ProfileAvatarItemState to, ProfileAvatarItemState source) {
                to.isAlreadyTaken = source.isAlreadyTaken;
            }

            @Override
            public void parseJsonField(ProfileAvatarItemState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // readBoolean fills a primitive, so the flag is always true or false after
                // parsing, never null.
                object.isAlreadyTaken = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel out) {
                // Any byte other than 1 reads as false. writeToParcel writes only 1 or 0.
                object.isAlreadyTaken = out.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeByte((byte) (object.isAlreadyTaken ? 1 : 0));
            }
        });
        map.put("isClickable", new JacksonJsoner.FieldInfoBoolean<ProfileAvatarItemState>() {
            @Override
            public void copyField(ProfileAvatarItemState to, ProfileAvatarItemState source) {
                to.isClickable = source.isClickable;
            }

            @Override
            public void parseJsonField(ProfileAvatarItemState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                object.isClickable = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel out) {
                // Uses the same 1/0 byte encoding as isAlreadyTaken; each flag's read and write
                // pair stands on its own and must stay in step.
                object.isClickable = out.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeByte((byte) (object.isClickable ? 1 : 0));
            }
        });
        map.put("isCurrent", new JacksonJsoner.FieldInfoBoolean<ProfileAvatarItemState>() {
            @Override
            public void copyField(ProfileAvatarItemState to, ProfileAvatarItemState source) {
                to.isCurrent = source.isCurrent;
            }

            @Override
            public void parseJsonField(ProfileAvatarItemState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                object.isCurrent = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel out) {
                object.isCurrent = out.readByte() == (byte) 1;
            }

            @Override
            public void writeToParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel in) {
                in.writeByte((byte) (object.isCurrent ? 1 : 0));
            }
        });
        map.put("takerProfileName", new JacksonJsoner.FieldInfo<ProfileAvatarItemState, java.lang.String>() {
            @Override
            public void copyField(ProfileAvatarItemState to, ProfileAvatarItemState source) {
                to.takerProfileName = source.takerProfileName;
            }

            @Override
            public void parseJsonField(ProfileAvatarItemState object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // takerProfileName follows the same null-guarded intern as currentProfileName on
                // both the JSON and the parcel read paths.
                object.takerProfileName = jp.getValueAsString();
                if (object.takerProfileName != null) object.takerProfileName = object.takerProfileName.intern();
            }

            @Override
            public void readFromParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel out) {
                object.takerProfileName = out.readString();
                if (object.takerProfileName != null) object.takerProfileName = object.takerProfileName.intern();
            }

            @Override
            public void writeToParcel(ProfileAvatarItemState object, ru.valvonex.mapping.Parcel in) {
                // Written as is, with no interning or null handling here; the null check in
                // readFromParcel covers a null read back.
                in.writeString(object.takerProfileName);
            }
        });
    }

    /**
     * Fixed constant, returned unchanged on each call.
     */
    @Override
    public int getBaseCount() {
        return -74566491;
    }
}

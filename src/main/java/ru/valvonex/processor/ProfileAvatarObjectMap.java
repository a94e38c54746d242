/*
 * Defines how a ProfileAvatar is created, copied, parsed from JSON and moved through a Parcel,
 * covering three fields: an int id, a nested Storyboard image and a string type. Other maps in
 * this package hold ProfileAvatar values as single fields or arrays, while this map lists the
 * fields of a ProfileAvatar itself. Each entry keeps its parcel read and write symmetric, and
 * getObject and newArray supply empty instances and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.databind.JsonNode;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.auth.ProfileAvatar;
import ru.valvonex.models.content.Storyboard;

public final class ProfileAvatarObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {
    /**
     * Ignores objectClass and always returns a new ProfileAvatar through an unchecked cast.
     */
    @Override
    public <T> T getObject(java.lang.Class<T> objectClass) {
        return (T) new ProfileAvatar();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ProfileAvatar[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<ProfileAvatar>() {
            @Override
            public void copyField(ProfileAvatar to, ProfileAvatar source) {
                to.id = source.id;
            }

            @Override
            public void parseJsonField(ProfileAvatar object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // readInt fills a primitive int, so id can never be null, and copyField can copy
                // it with a plain assignment.
                object.id = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ProfileAvatar object, ru.valvonex.mapping.Parcel out) {
                // The int is read raw here and written raw by writeToParcel, so both must keep
                // the same width.
                object.id = out.readInt();
            }

            @Override
            public void writeToParcel(ProfileAvatar object, ru.valvonex.mapping.Parcel in) {
                in.writeInt(object.id);
            }
        });
        map.put("image", new JacksonJsoner.FieldInfo<ProfileAvatar, Storyboard>() {
            @Override
            public void copyField(ProfileAvatar to, ProfileAvatar source) {
                // The nested Storyboard goes through Copier.copyObject with its class instead of a
                // direct assignment, the same way the other maps treat a nested ProfileAvatar.
                to.image = Copier.copyObject(source.image, ru.valvonex.models.content.Storyboard.class);
            }

            @Override
            public void parseJsonField(ProfileAvatar object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                object.image = ru.valvonex.mapping.JacksonJsoner.readObject(jp, node, ru.valvonex.models.content.Storyboard.class);
            }

            @Override
            public void readFromParcel(ProfileAvatar object, ru.valvonex.mapping.Parcel out) {
                // readObject and writeObject both get Storyboard.class; the two sides must name
                // the same class or the value read back will not match the one written.
                object.image = Serializer.readObject(out, Storyboard.class);
            }

            @Override
            public void writeToParcel(ProfileAvatar object, ru.valvonex.mapping.Parcel in) {
                Serializer.writeObject(in, object.image, Storyboard.class);
            }
        });
        map.put("type", new JacksonJsoner.FieldInfo<ProfileAvatar, java.lang.String>() {
            @Override
            public void copyField(ProfileAvatar to, ProfileAvatar source) {
                to.type = source.type;
            }

            @Override
            public void parseJsonField(ProfileAvatar object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws java.io.IOException {
                // type is stored as free text rather than looked up as an enum: any string value
                // is kept, a JSON null gives null, and non-null values are interned.
                object.type = jp.getValueAsString();
                if (object.type != null) object.type = object.type.intern();
            }

            @Override
            public void readFromParcel(ProfileAvatar object, ru.valvonex.mapping.Parcel out) {
                object.type = out.readString();
                // Repeats the intern after the parcel read, so type values read from a parcel
                // share instances with equal values parsed from JSON.
                if (object.type != null) object.type = object.type.intern();
            }

            @Override
            public void writeToParcel(ProfileAvatar object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.type);
            }
        });
    }

    /**
     * Fixed constant, returned unchanged on each call.
     */
    @Override
    public int getBaseCount() {
        return -872188127;
    }
}

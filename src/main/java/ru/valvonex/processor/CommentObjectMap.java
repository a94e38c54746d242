/*
 * Binds six JSON keys to fields of Comment and gives each one a handler to copy the value between
 * two Comment objects, parse it from a Jackson parser, and move it through a Parcel. A caller
 * fills a map once and then dispatches by key name to the matching handler. The field types are
 * long, int and String, and each Parcel reader consumes exactly the type its writer emits:
 * readLong for writeLong, readInt for writeInt and readString for writeString. Non-null strings
 * are interned on both the JSON and the Parcel path.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.content.Comment;

public final class CommentObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and always creates a new Comment, returned through an unchecked cast to T.
        return (T) new Comment();
    }

    @Override
    public <T> T[] newArray(int length) {
        // New array of the requested length, every element null until filled.
        return (T[]) new Comment[length];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // added is the only long field here; writing it with writeInt, or reading it with readInt,
        // would put every later field read on the wrong bytes.
        map.put("added", new JacksonJsoner.FieldInfoLong<Comment>() {
            @Override
            public void copyField(Comment to, Comment from) {
                to.addedTime =
                        from.addedTime;
            }

            @Override
            public void parseJsonField(Comment object, JsonParser jp, JsonNode root) throws IOException {
                // Fills addedTime from the current token through JacksonJsoner.readLong; the
                // parser must already be positioned on the value for this key.
                object.addedTime =
                        JacksonJsoner.readLong(jp);
            }

            @Override
            public void readFromParcel(Comment to, ru.valvonex.mapping.Parcel parcel) {
                // Reads eight bytes as a long, matching writeLong in writeToParcel.
                to.addedTime =
                        parcel.readLong();
            }

            @Override
            public void writeToParcel(Comment from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeLong(from.addedTime);
            }
        });
        // The key author fills the field of the same name, as a String.
        map.put("author", new JacksonJsoner.FieldInfo<Comment, String>() {
            @Override
            public void copyField(Comment to, Comment from) {
                to.author =
                        from.author;
            }

            @Override
            public void parseJsonField(Comment object, JsonParser jp, JsonNode root) throws IOException {
                // A JSON null leaves author null, and the intern step below is then skipped.
                object.author = jp.getValueAsString();
                if (object.author != null) {
                    object.author =
                            object.author.intern();
                }
            }

            @Override
            public void readFromParcel(Comment to, ru.valvonex.mapping.Parcel parcel) {
                // This reads from the parcel into to. It must consume exactly
                // the String that writeToParcel writes for this field.
                to.author =
                        parcel.readString();
                if (to.author != null) {
                    to.author =
                            to.author.intern();
                }
            }

            @Override
            public void writeToParcel(Comment from, ru.valvonex.mapping.Parcel parcel) {
                // A null author is written as is, and readString returns it as null.
                parcel.writeString(from.author);
            }
        });
        // avatar follows the same pattern: a null-tolerant read, then intern when non-null.
        map.put("avatar", new JacksonJsoner.FieldInfo<Comment, String>() {
            @Override
            public void copyField(Comment to, Comment from) {
                to.avatar =
                        from.avatar;
            }

            @Override
            public void parseJsonField(Comment object, JsonParser jp, JsonNode root) throws IOException {
                object.avatar = jp.getValueAsString();
                if (object.avatar != null) {
                    // Interning makes repeated equal values, such as the same text on many
                    // comments, share one String instance.
                    object.avatar =
                            object.avatar.intern();
                }
            }

            @Override
            public void readFromParcel(Comment to, ru.valvonex.mapping.Parcel parcel) {
                to.avatar =
                        parcel.readString();
                if (to.avatar != null) {
                    to.avatar =
                            to.avatar.intern();
                }
            }

            @Override
            public void writeToParcel(Comment from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(from.avatar);
            }
        });
        // The key id fills commentId.
        map.put("id", new JacksonJsoner.FieldInfoInt<Comment>() {
            @Override
            public void copyField(Comment to, Comment from) {
                to.commentId =
                        from.commentId;
            }

            @Override
            public void parseJsonField(Comment object, JsonParser jp, JsonNode root) throws IOException {
                object.commentId =
                        JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Comment to, ru.valvonex.mapping.Parcel parcel) {
                to.commentId =
                        parcel.readInt();
            }

            @Override
            public void writeToParcel(Comment from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(from.commentId);
            }
        });
        // The key rate fills the int votes; copyField, parse and both Parcel methods all touch
        // votes only.
        map.put("rate", new JacksonJsoner.FieldInfoInt<Comment>() {
            @Override
            public void copyField(Comment to, Comment from) {
                to.votes =
                        from.votes;
            }

            @Override
            public void parseJsonField(Comment object, JsonParser jp, JsonNode root) throws IOException {
                object.votes =
                        JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Comment to, ru.valvonex.mapping.Parcel parcel) {
                to.votes =
                        parcel.readInt();
            }

            @Override
            public void writeToParcel(Comment from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(from.votes);
            }
        });
        // text gets the same string handling as author and avatar.
        map.put("text", new JacksonJsoner.FieldInfo<Comment, String>() {
            @Override
            public void copyField(Comment to, Comment from) {
                to.text =
                        from.text;
            }

            @Override
            public void parseJsonField(Comment object, JsonParser jp, JsonNode root) throws IOException {
                // Any JSON scalar comes back as its text form; a null token gives null.
                object.text = jp.getValueAsString();
                if (object.text != null) {
                    object.text =
                            object.text.intern();
                }
            }

            @Override
            public void readFromParcel(Comment to, ru.valvonex.mapping.Parcel parcel) {
                to.text =
                        parcel.readString();
                if (to.text != null) {
                    to.text =
                            to.text.intern();
                }
            }

            @Override
            public void writeToParcel(Comment from, ru.valvonex.mapping.Parcel parcel) {
                // The written string must be the one readFromParcel reads back into text, in the
                // same slot order.
                parcel.writeString(from.text);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a constant of this class that does not vary with its input.
        return 1645624523;
    }
}

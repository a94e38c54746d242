/*
 * Maps each ContentReview field to a handler that copies it between instances, reads it from a
 * JSON value, and writes it to or reads it from a Parcel. fill registers the handlers under their
 * JSON keys, and some keys differ from the Java field names, such as canchange for canChange and
 * comments_count for commentsCount. The fields fall into three kinds: strings, interned after
 * reading from JSON or a parcel; ints, written with writeInt; and booleans, written as one byte of
 * 1 or 0. getObject and newArray supply new instances and arrays.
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
import ru.valvonex.models.content.ContentReview;

public final class ContentReviewObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that does not depend on any field or state.
        return 2059706375;
    }

    @Override
    public <T> T getObject(Class<T> object) {
        // The class argument is ignored, and every call returns a new ContentReview through an
        // unchecked cast.
        return (T) new ContentReview();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Builds a ContentReview array of the requested size with all elements null, cast
        // unchecked to the caller's element type.
        return (T[]) new ContentReview[size];
    }

    @Override
    public void fill(Map map) {
        // The key and the field share the name added, and this string handler is the pattern that
        // every later string field repeats.
        map.put("added", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                // Only the reference is copied, which is enough because strings are immutable.
                out.added = in.added;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString returns the text of a JSON string, the text of a number or
                // boolean (so 5 becomes "5"), and null for a JSON null, object or array.
                object.added = jp.getValueAsString();
                // Interning runs only on non-null values, because calling intern on null would
                // throw, so null stays null. Equal texts across parsed reviews then share one
                // instance.
                if (object.added != null) {
                    object.added = object.added.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                // This override reads from the parcel. It must consume exactly the string that
                // writeToParcel writes, including a null.
                object.added = (parcel.readString());
                // Same interning as the JSON path, so a value read from a parcel is the same
                // instance as an equal value parsed from JSON.
                if (object.added != null) {
                    object.added = object.added.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                // Writes the string that readFromParcel above reads back.
                parcel.writeString(object.added);
            }
        });
        map.put("approved", new JacksonJsoner.FieldInfoInt<ContentReview>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                // Plain int copy, with no Copier call needed for a primitive.
                out.approved = in.approved;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.approved = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                // Reads the int that writeToParcel writes below. Both sides must stay int, or the
                // parcel shifts for every later field.
                object.approved = (parcel.readInt());
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                // Uses writeInt, the counterpart of the readInt in readFromParcel above.
                parcel.writeInt(object.approved);
            }
        });
        // String field handled the same way as added: reference copy, JSON text with interning,
        // and parcel string with interning.
        map.put("avatar", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.avatar = in.avatar;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.avatar = jp.getValueAsString();
                if (object.avatar != null) {
                    object.avatar = object.avatar.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.avatar = (parcel.readString());
                if (object.avatar != null) {
                    object.avatar = object.avatar.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.avatar);
            }
        });
        // The JSON key is all lowercase canchange while the field is canChange, so renaming the
        // field does not change the key.
        map.put("canchange", new JacksonJsoner.FieldInfoBoolean<ContentReview>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.canChange = in.canChange;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.canChange = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                // Only the byte 1 reads as true, and 0 or any other value reads as false.
                object.canChange = parcel.readByte() == 1 ? true : false;
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                // Writes 1 for true and 0 for false as one byte, which readFromParcel compares
                // against 1.
                parcel.writeByte(object.canChange ? (byte) 1 : (byte) 0);
            }
        });
        // The key candislike is lowercase while the field is canDislike, and the boolean is
        // carried as one byte just like canchange.
        map.put("candislike", new JacksonJsoner.FieldInfoBoolean<ContentReview>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.canDislike = in.canDislike;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.canDislike = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.canDislike = parcel.readByte() == 1 ? true : false;
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte(object.canDislike ? (byte) 1 : (byte) 0);
            }
        });
        // The key canlike maps to field canLike, and the byte rule is the same: 1 is true and
        // anything else is false.
        map.put("canlike", new JacksonJsoner.FieldInfoBoolean<ContentReview>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.canLike = in.canLike;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.canLike = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.canLike = parcel.readByte() == 1 ? true : false;
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte(object.canLike ? (byte) 1 : (byte) 0);
            }
        });
        // The key comments_count maps to field commentsCount, and it is an int handled with
        // readInt and writeInt, like approved.
        map.put("comments_count", new JacksonJsoner.FieldInfoInt<ContentReview>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.commentsCount = in.commentsCount;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.commentsCount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.commentsCount = (parcel.readInt());
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(object.commentsCount);
            }
        });
        // The key full_user_rate maps to field fullUserRate, which is held as a string, so a
        // numeric JSON value arrives as its text.
        map.put("full_user_rate", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.fullUserRate = in.fullUserRate;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.fullUserRate = jp.getValueAsString();
                if (object.fullUserRate != null) {
                    object.fullUserRate = object.fullUserRate.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.fullUserRate = (parcel.readString());
                if (object.fullUserRate != null) {
                    object.fullUserRate = object.fullUserRate.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.fullUserRate);
            }
        });
        // The key and field are both id, and the int is carried with writeInt and readInt.
        map.put("id", new JacksonJsoner.FieldInfoInt<ContentReview>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.id = in.id;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.id = (parcel.readInt());
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(object.id);
            }
        });
        // likes is held as a String, not an int, so a JSON number such as 12 is stored as "12" and
        // interned.
        map.put("likes", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.likes = in.likes;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.likes = jp.getValueAsString();
                if (object.likes != null) {
                    object.likes = object.likes.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.likes = (parcel.readString());
                if (object.likes != null) {
                    object.likes = object.likes.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.likes);
            }
        });
        // The key moderate_preview maps to field moderatePreview, a string handled like added.
        map.put("moderate_preview", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.moderatePreview = in.moderatePreview;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.moderatePreview = jp.getValueAsString();
                if (object.moderatePreview != null) {
                    object.moderatePreview = object.moderatePreview.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.moderatePreview = (parcel.readString());
                if (object.moderatePreview != null) {
                    object.moderatePreview = object.moderatePreview.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.moderatePreview);
            }
        });
        // String field preview, with the same null check before interning on both the JSON path
        // and the parcel path.
        map.put("preview", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.preview = in.preview;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.preview = jp.getValueAsString();
                if (object.preview != null) {
                    object.preview = object.preview.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.preview = (parcel.readString());
                if (object.preview != null) {
                    object.preview = object.preview.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.preview);
            }
        });
        // String field text, handled like the other strings. Interning applies to every non-null
        // value, including long ones.
        map.put("text", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.text = in.text;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.text = jp.getValueAsString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.text = (parcel.readString());
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.text);
            }
        });
        // String field title, handled with a reference copy and interning on both read paths.
        map.put("title", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.title = in.title;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.title = (parcel.readString());
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
        // String field url, read from JSON as text and interned when not null.
        map.put("url", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.url = in.url;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.url = jp.getValueAsString();
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.url = (parcel.readString());
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.url);
            }
        });
        // The key user_id maps to field userId, an int with the same copy, JSON and parcel
        // handling as id.
        map.put("user_id", new JacksonJsoner.FieldInfoInt<ContentReview>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.userId = in.userId;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.userId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.userId = (parcel.readInt());
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(object.userId);
            }
        });
        // The key user_rate maps to field userRate, a string kept separate from fullUserRate under
        // its own key.
        map.put("user_rate", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.userRate = in.userRate;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.userRate = jp.getValueAsString();
                if (object.userRate != null) {
                    object.userRate = object.userRate.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.userRate = (parcel.readString());
                if (object.userRate != null) {
                    object.userRate = object.userRate.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.userRate);
            }
        });
        // Last entry, the string field username. Adding a field means another map.put whose four
        // methods stay consistent with each other.
        map.put("username", new JacksonJsoner.FieldInfo<ContentReview, String>() {
            @Override
            public void copyField(ContentReview out, ContentReview in) {
                out.username = in.username;
            }

            @Override
            public void parseJsonField(ContentReview object, com.fasterxml.jackson.core.JsonParser jp, JsonNode node) throws IOException {
                object.username = jp.getValueAsString();
                if (object.username != null) {
                    object.username = object.username.intern();
                }
            }

            @Override
            public void readFromParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                object.username = (parcel.readString());
                if (object.username != null) {
                    object.username = object.username.intern();
                }
            }

            @Override
            public void writeToParcel(ContentReview object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.username);
            }
        });
    }
}

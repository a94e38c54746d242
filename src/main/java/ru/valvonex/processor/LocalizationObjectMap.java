/*
 * Describes how a Localization is built and moved around, one handler per JSON key. The fields
 * fall into three kinds: two ints (credits_begin_time, forced_subs_id), one boolean stored as a
 * byte and three strings that are interned whenever they are not null. There is also one array of
 * nested MediaFile objects, which is delegated to Serializer, Copier and JacksonJsoner with
 * MediaFile.class. fill only registers the handlers, and the caller decides when each one runs.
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
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;

public final class LocalizationObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The class argument is ignored, and a new Localization is returned through an unchecked
        // cast.
        return (T) new Localization();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new Localization[size];
    }

    @Override
    public void fill(Map map) {
        // Each entry pairs a parcel read (readFromParcel) with a parcel write (writeToParcel).
        // Both must use the same encoding for the field, here readInt with writeInt.
        map.put("credits_begin_time", new JacksonJsoner.FieldInfoInt<Localization>() {
            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                object.creditsBeginTime = parcel.readInt();
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                // An int is copied by value, so later changes to src do not reach dest.
                dest.creditsBeginTime = src.creditsBeginTime;
            }

            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                parcel.writeInt(object.creditsBeginTime);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // JacksonJsoner.readInt does the JSON conversion. The parcel side uses raw readInt
                // and writeInt instead.
                object.creditsBeginTime = JacksonJsoner.readInt(jp);
            }
        });
        map.put("files", new JacksonJsoner.FieldInfo<Localization, MediaFile[]>() {
            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                // MediaFile.class is passed so the serializer knows the element type.
                // writeToParcel passes the same class, and that keeps the round trip aligned.
                object.files = Serializer.readArray(parcel, MediaFile.class);
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                // Unlike the int and String fields, which copy a value or reference directly, the
                // files array goes through Copier.copyArray with its element class.
                dest.files = Copier.copyArray(src.files, MediaFile.class);
            }

            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                Serializer.writeArray(parcel, object.files, MediaFile.class);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // Collects the JSON elements as MediaFile objects. The zero-length array makes
                // toArray return a MediaFile[] of the right size.
                object.files = JacksonJsoner.readCollection(jp, pojoNode, MediaFile.class).toArray(new MediaFile[0]);
            }
        });
        map.put("forced_subs_id", new JacksonJsoner.FieldInfoInt<Localization>() {
            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                // The JSON key forced_subs_id maps to the field forcedSubsId, in the same pattern
                // as credits_begin_time.
                object.forcedSubsId = parcel.readInt();
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                dest.forcedSubsId = src.forcedSubsId;
            }

            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                parcel.writeInt(object.forcedSubsId);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.forcedSubsId = JacksonJsoner.readInt(jp);
            }
        });
        map.put("isUnavailable", new JacksonJsoner.FieldInfoBoolean<Localization>() {
            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                // Only a stored byte of 1 gives true. writeToParcel writes 1 or 0.
                object.isUnavailable = parcel.readByte() == 1;
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                dest.isUnavailable = src.isUnavailable;
            }

            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                parcel.writeByte((byte) (object.isUnavailable ? 1 : 0));
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.isUnavailable = JacksonJsoner.readBoolean(jp);
            }
        });
        map.put("lang", new JacksonJsoner.FieldInfo<Localization, String>() {
            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                object.lang = parcel.readString();
                if (object.lang != null) {
                    // The null check keeps intern from being called on null. A non-null language
                    // string is swapped for its shared interned instance.
                    object.lang = object.lang.intern();
                }
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                // Sharing the String reference is enough because strings are immutable.
                dest.lang = src.lang;
            }

            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                parcel.writeString(object.lang);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.lang = jp.getValueAsString();
                if (object.lang != null) {
                    object.lang = object.lang.intern();
                }
            }
        });
        map.put("lang_short_name", new JacksonJsoner.FieldInfo<Localization, String>() {
            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                object.langShortName = parcel.readString();
                if (object.langShortName != null) {
                    // Uses the same null-guarded interning as lang, so equal short names share one
                    // instance.
                    object.langShortName = object.langShortName.intern();
                }
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                dest.langShortName = src.langShortName;
            }

            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                parcel.writeString(object.langShortName);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.langShortName = jp.getValueAsString();
                if (object.langShortName != null) {
                    object.langShortName = object.langShortName.intern();
                }
            }
        });
        map.put("localization_title", new JacksonJsoner.FieldInfo<Localization, String>() {
            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                object.localizationTitle = parcel.readString();
                if (object.localizationTitle != null) {
                    // The title is interned only when present, the same way as in the other string
                    // handlers.
                    object.localizationTitle = object.localizationTitle.intern();
                }
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                dest.localizationTitle = src.localizationTitle;
            }

            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                parcel.writeString(object.localizationTitle);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // getValueAsString can give null, and the following check leaves a null title
                // uninterned.
                object.localizationTitle = jp.getValueAsString();
                if (object.localizationTitle != null) {
                    object.localizationTitle = object.localizationTitle.intern();
                }
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that is not derived from the handlers registered above.
        return 1710304861;
    }
}

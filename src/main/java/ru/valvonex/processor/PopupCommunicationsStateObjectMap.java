/*
 * Registers how each field of PopupCommunicationsState is created, copied, parsed from JSON and
 * moved through a Parcel. fill puts one FieldInfo per field into a map keyed by the JSON field
 * name, and each FieldInfo has four methods that touch only its own field of the objects passed
 * in. Text fields are read as strings and interned, the two flags travel as one byte each, and
 * type is a VpkType enum handled through JacksonJsoner and Serializer helpers. getObject and
 * newArray hand out fresh, empty instances and arrays for the caller to fill, and the class keeps
 * no state of its own between calls.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.constants.VpkType;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.PopupCommunicationsState;

/**
 * Stateless, so one instance can serve any number of parse, copy and parcel operations; all
 * per-object data lives in the PopupCommunicationsState passed to each FieldInfo.
 */
public final class PopupCommunicationsStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        return (T) new PopupCommunicationsState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new PopupCommunicationsState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // Same four-method pattern for every text field below: copyField shares the String
        // reference, which is enough because String is immutable, parseJsonField reads the current
        // token's text, and the two parcel methods write and read exactly one string so they stay
        // in step.
        map.put("backgroundImageUrl", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.backgroundImageUrl = src.backgroundImageUrl;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString returns null for a JSON null or for an object or
                // array token, and the text form for scalars, so a number or boolean in the
                // payload is kept as its text instead of failing.
                object.backgroundImageUrl = jp.getValueAsString();
                // Interning makes equal texts share one String instance, so many popups with the
                // same image URL hold a single copy; the null check is needed because calling
                // intern on null would throw.
                if (object.backgroundImageUrl != null) object.backgroundImageUrl = object.backgroundImageUrl.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                // This method fills the field from the parcel, so it must consume exactly what the
                // writeString call in writeToParcel below puts there.
                object.backgroundImageUrl = parcel.readString();
                if (object.backgroundImageUrl != null) object.backgroundImageUrl = object.backgroundImageUrl.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                // A null field is passed straight to writeString, and readFromParcel keeps
                // whatever readString gives back, interning it only when it is not null.
                parcel.writeString(object.backgroundImageUrl);
            }
        });
        map.put("bullet1", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.bullet1 = src.bullet1;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.bullet1 = jp.getValueAsString();
                if (object.bullet1 != null) object.bullet1 = object.bullet1.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.bullet1 = parcel.readString();
                if (object.bullet1 != null) object.bullet1 = object.bullet1.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.bullet1);
            }
        });
        map.put("bullet1Icon", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.bullet1Icon = src.bullet1Icon;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.bullet1Icon = jp.getValueAsString();
                if (object.bullet1Icon != null) object.bullet1Icon = object.bullet1Icon.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.bullet1Icon = parcel.readString();
                if (object.bullet1Icon != null) object.bullet1Icon = object.bullet1Icon.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.bullet1Icon);
            }
        });
        map.put("bullet2", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.bullet2 = src.bullet2;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.bullet2 = jp.getValueAsString();
                if (object.bullet2 != null) object.bullet2 = object.bullet2.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.bullet2 = parcel.readString();
                if (object.bullet2 != null) object.bullet2 = object.bullet2.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.bullet2);
            }
        });
        map.put("bullet2Icon", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.bullet2Icon = src.bullet2Icon;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.bullet2Icon = jp.getValueAsString();
                if (object.bullet2Icon != null) object.bullet2Icon = object.bullet2Icon.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.bullet2Icon = parcel.readString();
                if (object.bullet2Icon != null) object.bullet2Icon = object.bullet2Icon.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.bullet2Icon);
            }
        });
        // Stored as text, not a number: a JSON value of 5 arrives through getValueAsString as "5",
        // and "5%" is kept unchanged, so no numeric range is checked here.
        map.put("cashbackBlockPercent", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.cashbackBlockPercent = src.cashbackBlockPercent;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.cashbackBlockPercent = jp.getValueAsString();
                if (object.cashbackBlockPercent != null) object.cashbackBlockPercent = object.cashbackBlockPercent.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.cashbackBlockPercent = parcel.readString();
                if (object.cashbackBlockPercent != null) object.cashbackBlockPercent = object.cashbackBlockPercent.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.cashbackBlockPercent);
            }
        });
        map.put("cashbackBlockText", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.cashbackBlockText = src.cashbackBlockText;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.cashbackBlockText = jp.getValueAsString();
                if (object.cashbackBlockText != null) object.cashbackBlockText = object.cashbackBlockText.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.cashbackBlockText = parcel.readString();
                if (object.cashbackBlockText != null) object.cashbackBlockText = object.cashbackBlockText.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.cashbackBlockText);
            }
        });
        map.put("description", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.description = src.description;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.description = jp.getValueAsString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.description = parcel.readString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.description);
            }
        });
        // Boolean fields use FieldInfoBoolean and a primitive field, so there is no null case; a
        // JSON payload without this key leaves the field at whatever value the object already has.
        map.put("hasButtons", new JacksonJsoner.FieldInfoBoolean<PopupCommunicationsState>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.hasButtons = src.hasButtons;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                // Parsing of the token is left to JacksonJsoner.readBoolean, so how strings or
                // numbers map to true or false is decided there, not in this class.
                object.hasButtons = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                // Only a byte equal to 1 counts as true: 1 gives true, 0 gives false, and any
                // other value such as 2 also gives false.
                object.hasButtons = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                // Writes exactly one byte, 1 for true and 0 for false, which is the single byte
                // that readFromParcel above consumes.
                parcel.writeByte((byte) (object.hasButtons ? 1 : 0));
            }
        });
        // Nothing here ties this flag to hasButtons; both are stored exactly as received, so a
        // payload may set hasOnlyOneButton true while hasButtons is false.
        map.put("hasOnlyOneButton", new JacksonJsoner.FieldInfoBoolean<PopupCommunicationsState>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.hasOnlyOneButton = src.hasOnlyOneButton;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasOnlyOneButton = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.hasOnlyOneButton = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeByte((byte) (object.hasOnlyOneButton ? 1 : 0));
            }
        });
        map.put("icon", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.icon = src.icon;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.icon = jp.getValueAsString();
                if (object.icon != null) object.icon = object.icon.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.icon = parcel.readString();
                if (object.icon != null) object.icon = object.icon.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.icon);
            }
        });
        map.put("otherTitle", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.otherTitle = src.otherTitle;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.otherTitle = jp.getValueAsString();
                if (object.otherTitle != null) object.otherTitle = object.otherTitle.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.otherTitle = parcel.readString();
                if (object.otherTitle != null) object.otherTitle = object.otherTitle.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.otherTitle);
            }
        });
        map.put("primaryTitle", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.primaryTitle = src.primaryTitle;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.primaryTitle = jp.getValueAsString();
                if (object.primaryTitle != null) object.primaryTitle = object.primaryTitle.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.primaryTitle = parcel.readString();
                if (object.primaryTitle != null) object.primaryTitle = object.primaryTitle.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.primaryTitle);
            }
        });
        map.put("text1", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.text1 = src.text1;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.text1 = jp.getValueAsString();
                if (object.text1 != null) object.text1 = object.text1.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.text1 = parcel.readString();
                if (object.text1 != null) object.text1 = object.text1.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.text1);
            }
        });
        map.put("text2", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.text2 = src.text2;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.text2 = jp.getValueAsString();
                if (object.text2 != null) object.text2 = object.text2.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.text2 = parcel.readString();
                if (object.text2 != null) object.text2 = object.text2.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.text2);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<PopupCommunicationsState, String>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.title = src.title;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
        // The only enum field; copyField shares the constant, and both the JSON and parcel paths
        // go through helpers that take VpkType.class to find the constant.
        map.put("type", new JacksonJsoner.FieldInfo<PopupCommunicationsState, VpkType>() {
            @Override
            public void copyField(PopupCommunicationsState dst, PopupCommunicationsState src) {
                dst.type = src.type;
            }

            @Override
            public void parseJsonField(PopupCommunicationsState object, JsonParser jp, JsonNode node) throws IOException {
                // The enum is looked up from the token's text; when the token is null or not a
                // scalar, getValueAsString yields null and that null is what lookupEnumToken
                // receives.
                object.type = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), VpkType.class);
            }

            @Override
            public void readFromParcel(PopupCommunicationsState object, Parcel parcel) {
                // Must read in the same form that Serializer.writeEnum below produces, since the
                // parcel carries no field names and a mismatch would shift every read that
                // follows.
                object.type = Serializer.readEnum(parcel, VpkType.class);
            }

            @Override
            public void writeToParcel(PopupCommunicationsState object, Parcel parcel) {
                // The current value, including a null type, is handed to Serializer.writeEnum as
                // is, with no check made here.
                Serializer.writeEnum(parcel, object.type);
            }
        });
    }

    // Fixed hash identifying this field layout
    @Override
    public int getBaseCount() {
        // The value is a literal, not computed from the entries in fill, so adding, removing or
        // renaming fields does not change it on its own.
        return 174082709;
    }
}

/*
 * Registers, for the popup state model, one handler per field under that field's name; each
 * handler can copy the field from one instance to another, set it from the current JSON token, and
 * read or write it through a Parcel. getObject and newArray give the mapping layer new instances
 * and arrays of the model, and getBaseCount returns a fixed value. Strings are interned after each
 * JSON or parcel read, and booleans cross the parcel as a single byte. Ints pass through
 * unchanged, while enums and the two nested item arrays go through the Serializer, Copier and
 * JacksonJsoner helpers. Each handler's readFromParcel must read back the same kind of value its
 * own writeToParcel writes.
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
import ru.valvonex.models.screen.ActionIconAlign;
import ru.valvonex.models.screen.ButtonsBlockType;
import ru.valvonex.models.screen.ContentTextAlign;
import ru.valvonex.models.screen.state.DetailItemState;
import ru.valvonex.models.screen.state.SimpleQuestionPopupState;
import ru.valvonex.models.screen.state.SingleIconDetailItemState;

/**
 * The class declares no fields of its own. The base ObjectMap is parameterized with String keys
 * and IFieldInfo values, and fill is the only place here that supplies entries. Because the class
 * is final, no subclass can alter the set of handlers.
 */
public final class SimpleQuestionPopupStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns the same constant on every call. It is not computed from the handlers registered in
     * fill, so adding or removing a field there leaves it unchanged.
     */
    @Override
    public int getBaseCount() {
        return -431729217;
    }

    /**
     * The clazz argument is ignored, and a new SimpleQuestionPopupState is always built through
     * its no-argument constructor. Because T is erased, the unchecked cast checks nothing at this
     * point. A caller that asked for an unrelated type gets a ClassCastException only where it
     * assigns the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new SimpleQuestionPopupState();
    }

    /**
     * Allocates an array of the model type with every slot null. A size of 0 gives an empty array,
     * and a negative size throws NegativeArraySizeException. As in getObject, the cast to T[] is
     * unchecked, so a mismatched element type fails only at the caller.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new SimpleQuestionPopupState[size];
    }

    /**
     * Registers a handler for each of the 35 fields under its exact Java field name, in
     * alphabetical order. The map parameter is raw, so the compiler cannot check keys or values
     * against the class's String and IFieldInfo types; this is why the warning is suppressed.
     * Map.put replaces any value already stored under the same key, so running fill twice on one
     * map overwrites these entries rather than duplicating them.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void fill(Map map) {
        // String handler. Each of its four methods touches only accentButtonTitle, so it can be
        // applied to any pair of states without disturbing other fields. Every later String entry
        // follows the same shape.
        map.put("accentButtonTitle", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                // Copies the reference only. Strings are immutable, and any later change to either
                // state's field replaces the reference, so the change never shows in the other
                // state.
                to.accentButtonTitle = from.accentButtonTitle;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString returns the text of a JSON string and the text form of other
                // scalars, so the number 42 gives "42" and true gives "true". It returns null for
                // a JSON null and for the start of an object or array. The node argument is not
                // used.
                object.accentButtonTitle = jp.getValueAsString();
                // The null check is needed because calling intern on null would throw
                // NullPointerException. Interning makes equal texts parsed into many states share
                // one pooled String instance; the value callers see does not change.
                if (object.accentButtonTitle != null) object.accentButtonTitle = object.accentButtonTitle.intern();
            }

            // This method reads the field from the parcel passed as out. It must
            // consume exactly what writeToParcel below writes: one string, possibly null.
            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.accentButtonTitle = out.readString();
                // The parcel path interns too, so a state rebuilt from a parcel holds pooled
                // instances just as one parsed from JSON does.
                if (object.accentButtonTitle != null) object.accentButtonTitle = object.accentButtonTitle.intern();
            }

            // This method writes the field into the parcel passed as in. The
            // value goes to writeString unchanged, null included, and readString above reads it
            // back.
            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.accentButtonTitle);
            }
        });
        // Boolean handler. The field is a primitive, so copying, parsing and parcel transfer never
        // have to deal with null.
        map.put("accentButtonVisible", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                // Copies the primitive value itself, so the two states stay independent
                // afterwards.
                to.accentButtonVisible = from.accentButtonVisible;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                // Converting the current token to a boolean is left to JacksonJsoner.readBoolean.
                // The node argument is not used.
                object.accentButtonVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                // Only the byte value 1 reads as true. The value 0, and any other value such as 2
                // or -1, reads as false.
                object.accentButtonVisible = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                // Writes exactly 1 for true and 0 for false, the only two values the reader above
                // maps back without loss.
                in.writeByte((byte) (object.accentButtonVisible ? 1 : 0));
            }
        });
        // Enum handler for ActionIconAlign. In JSON the constant is carried as text, while the
        // parcel form is left to Serializer.
        map.put("actionIconAlign", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, ActionIconAlign>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                // Enum constants are singletons, so copying the reference gives the target the
                // same constant, or null if the source holds none.
                to.actionIconAlign = from.actionIconAlign;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                // The token is first turned into text in the same way as for the String fields, so
                // a JSON null, object or array reaches lookupEnumToken as null. How null or
                // unknown text maps to a constant is decided there, using the ActionIconAlign
                // class it is given.
                object.actionIconAlign = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ActionIconAlign.class);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                // Pairs with Serializer.writeEnum in writeToParcel below. Both sides go through
                // Serializer for the ActionIconAlign type, so the field's parcel format is
                // whatever that helper defines.
                object.actionIconAlign = Serializer.readEnum(out, ActionIconAlign.class);
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                Serializer.writeEnum(in, object.actionIconAlign);
            }
        });
        // Int handler. The value is a primitive int that is copied, parsed and transferred with no
        // range or format check here.
        map.put("actionIconId", new JacksonJsoner.FieldInfoInt<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.actionIconId = from.actionIconId;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                // Converting the token to an int is left to JacksonJsoner.readInt. The node
                // argument is not used.
                object.actionIconId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                // Reading and writing use the matching readInt and writeInt calls with no
                // conversion between them, so the stored number is exactly what was written.
                object.actionIconId = out.readInt();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeInt(object.actionIconId);
            }
        });
        // String handler for actionIconResPrefix, with the same shape as accentButtonTitle: the
        // reference is copied, the text comes from the token or the parcel, and it is interned
        // when not null.
        map.put("actionIconResPrefix", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.actionIconResPrefix = from.actionIconResPrefix;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.actionIconResPrefix = jp.getValueAsString();
                // The null check here serves the same purpose as above: a JSON null leaves the
                // field null instead of throwing.
                if (object.actionIconResPrefix != null) object.actionIconResPrefix = object.actionIconResPrefix.intern();
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.actionIconResPrefix = out.readString();
                if (object.actionIconResPrefix != null) object.actionIconResPrefix = object.actionIconResPrefix.intern();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.actionIconResPrefix);
            }
        });
        // Same String handling as the prefix entry above. The two fields are independent, and each
        // can be null on its own.
        map.put("actionIconResSuffix", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.actionIconResSuffix = from.actionIconResSuffix;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.actionIconResSuffix = jp.getValueAsString();
                if (object.actionIconResSuffix != null) object.actionIconResSuffix = object.actionIconResSuffix.intern();
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.actionIconResSuffix = out.readString();
                if (object.actionIconResSuffix != null) object.actionIconResSuffix = object.actionIconResSuffix.intern();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.actionIconResSuffix);
            }
        });
        // Int handler for backgroundColor. The value is kept as a plain int with no range check
        // here, so any int value passes through copy, JSON and parcel unchanged.
        map.put("backgroundColor", new JacksonJsoner.FieldInfoInt<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.backgroundColor = from.backgroundColor;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.backgroundColor = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.backgroundColor = out.readInt();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeInt(object.backgroundColor);
            }
        });
        // backgroundImage is also an int field, so it uses the same FieldInfoInt shape as
        // backgroundColor and is read and written with readInt and writeInt.
        map.put("backgroundImage", new JacksonJsoner.FieldInfoInt<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.backgroundImage = from.backgroundImage;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.backgroundImage = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.backgroundImage = out.readInt();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeInt(object.backgroundImage);
            }
        });
        // Enum handler for ButtonsBlockType, with the same shape as actionIconAlign: a text lookup
        // from JSON and Serializer for the parcel.
        map.put("buttonsBlockType", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, ButtonsBlockType>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.buttonsBlockType = from.buttonsBlockType;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON object or array in this position makes getValueAsString return null, and
                // that null is what lookupEnumToken then receives.
                object.buttonsBlockType = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ButtonsBlockType.class);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.buttonsBlockType = Serializer.readEnum(out, ButtonsBlockType.class);
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                Serializer.writeEnum(in, object.buttonsBlockType);
            }
        });
        // Boolean handler for defaultButtonShadow. Like every boolean field here, it is written to
        // the parcel as a single byte, 1 or 0.
        map.put("defaultButtonShadow", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.defaultButtonShadow = from.defaultButtonShadow;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.defaultButtonShadow = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                // Uses the same strict test as the other booleans: only the byte 1 means true.
                object.defaultButtonShadow = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.defaultButtonShadow ? 1 : 0));
            }
        });
        // String handler for defaultButtonTitle, with the same shape as accentButtonTitle,
        // including interning on both read paths.
        map.put("defaultButtonTitle", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.defaultButtonTitle = from.defaultButtonTitle;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.defaultButtonTitle = jp.getValueAsString();
                if (object.defaultButtonTitle != null) object.defaultButtonTitle = object.defaultButtonTitle.intern();
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.defaultButtonTitle = out.readString();
                if (object.defaultButtonTitle != null) object.defaultButtonTitle = object.defaultButtonTitle.intern();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.defaultButtonTitle);
            }
        });
        // Boolean handler for defaultButtonVisible, independent of defaultButtonTitle; the two
        // fields are copied, parsed and transferred separately.
        map.put("defaultButtonVisible", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.defaultButtonVisible = from.defaultButtonVisible;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.defaultButtonVisible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.defaultButtonVisible = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.defaultButtonVisible ? 1 : 0));
            }
        });
        // String handler for description. The hasDescription flag further down has its own
        // handler, and nothing in this entry reads or sets it.
        map.put("description", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.description = from.description;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.description = jp.getValueAsString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.description = out.readString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.description);
            }
        });
        // String handler for detailTitle. A null in the source state, JSON or parcel ends up as
        // null here.
        map.put("detailTitle", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.detailTitle = from.detailTitle;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.detailTitle = jp.getValueAsString();
                if (object.detailTitle != null) object.detailTitle = object.detailTitle.intern();
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.detailTitle = out.readString();
                if (object.detailTitle != null) object.detailTitle = object.detailTitle.intern();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.detailTitle);
            }
        });
        // String handler for footer, following the same reference copy, token text and intern
        // steps as the other String entries.
        map.put("footer", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.footer = from.footer;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.footer = jp.getValueAsString();
                if (object.footer != null) object.footer = object.footer.intern();
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.footer = out.readString();
                if (object.footer != null) object.footer = object.footer.intern();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.footer);
            }
        });
        // String handler for formattedText. The text is stored as received, and no formatting is
        // applied here.
        map.put("formattedText", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.formattedText = from.formattedText;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.formattedText = jp.getValueAsString();
                if (object.formattedText != null) object.formattedText = object.formattedText.intern();
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.formattedText = out.readString();
                if (object.formattedText != null) object.formattedText = object.formattedText.intern();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.formattedText);
            }
        });
        // Int handler for formattedTextColor. It is transferred as a plain int like
        // backgroundColor, with no range check.
        map.put("formattedTextColor", new JacksonJsoner.FieldInfoInt<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.formattedTextColor = from.formattedTextColor;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.formattedTextColor = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.formattedTextColor = out.readInt();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeInt(object.formattedTextColor);
            }
        });
        // Boolean handler for hasAccentSubtitle. This entry and the boolean entries after it share
        // one shape: a primitive copy, parsing through readBoolean, and a 1 or 0 byte in the
        // parcel.
        map.put("hasAccentSubtitle", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasAccentSubtitle = from.hasAccentSubtitle;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasAccentSubtitle = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasAccentSubtitle = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasAccentSubtitle ? 1 : 0));
            }
        });
        // Boolean handler for hasActionIcon. It is stored apart from actionIconId and the other
        // action icon fields, and this entry leaves them untouched.
        map.put("hasActionIcon", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasActionIcon = from.hasActionIcon;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasActionIcon = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasActionIcon = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasActionIcon ? 1 : 0));
            }
        });
        // Boolean handler for hasBackButton.
        map.put("hasBackButton", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasBackButton = from.hasBackButton;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasBackButton = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasBackButton = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasBackButton ? 1 : 0));
            }
        });
        // Boolean handler for hasBackgroundColor. It is kept separate from the backgroundColor
        // int, which has its own entry.
        map.put("hasBackgroundColor", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasBackgroundColor = from.hasBackgroundColor;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasBackgroundColor = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasBackgroundColor = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasBackgroundColor ? 1 : 0));
            }
        });
        // Boolean handler for hasBackgroundImage. Only this flag is touched; the backgroundImage
        // int is handled by its own entry.
        map.put("hasBackgroundImage", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasBackgroundImage = from.hasBackgroundImage;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasBackgroundImage = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasBackgroundImage = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasBackgroundImage ? 1 : 0));
            }
        });
        // Boolean handler for hasDefaultSubtitle.
        map.put("hasDefaultSubtitle", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasDefaultSubtitle = from.hasDefaultSubtitle;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasDefaultSubtitle = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasDefaultSubtitle = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasDefaultSubtitle ? 1 : 0));
            }
        });
        // Boolean handler for hasDescription.
        map.put("hasDescription", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasDescription = from.hasDescription;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasDescription = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasDescription = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasDescription ? 1 : 0));
            }
        });
        // Boolean handler for hasDetail.
        map.put("hasDetail", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasDetail = from.hasDetail;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasDetail = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasDetail = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasDetail ? 1 : 0));
            }
        });
        // Boolean handler for hasFooter.
        map.put("hasFooter", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasFooter = from.hasFooter;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasFooter = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasFooter = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasFooter ? 1 : 0));
            }
        });
        // Boolean handler for hasFormattedText.
        map.put("hasFormattedText", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasFormattedText = from.hasFormattedText;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasFormattedText = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasFormattedText = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasFormattedText ? 1 : 0));
            }
        });
        // Boolean handler for hasIconsDetail.
        map.put("hasIconsDetail", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasIconsDetail = from.hasIconsDetail;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasIconsDetail = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasIconsDetail = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasIconsDetail ? 1 : 0));
            }
        });
        // Boolean handler for hasNotCloseButton. Its value is transferred as is, like every other
        // flag here, with no inversion applied.
        map.put("hasNotCloseButton", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.hasNotCloseButton = from.hasNotCloseButton;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.hasNotCloseButton = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.hasNotCloseButton = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.hasNotCloseButton ? 1 : 0));
            }
        });
        // Boolean handler for isPlayerGrid, the last of the boolean entries.
        map.put("isPlayerGrid", new JacksonJsoner.FieldInfoBoolean<SimpleQuestionPopupState>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.isPlayerGrid = from.isPlayerGrid;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.isPlayerGrid = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.isPlayerGrid = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeByte((byte) (object.isPlayerGrid ? 1 : 0));
            }
        });
        // Array handler for items. Unlike the scalar entries, copying, parsing and parcel transfer
        // all receive the element class DetailItemState, so the helpers can build arrays of the
        // right runtime type.
        map.put("items", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, DetailItemState[]>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                // Copier.copyArray is given DetailItemState.class so it can create a typed array.
                // How it treats each element and a null source is decided by Copier, not here.
                to.items = Copier.copyArray(from.items, DetailItemState.class);
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                // This parse and the one for singleIconDetailItems are the only ones that pass
                // node on, to readCollection together with the parser. toArray with a zero-length
                // array allocates a new array of the collection's size, so three parsed items give
                // a DetailItemState[3]. An empty collection returns the passed zero-length array
                // itself.
                object.items = JacksonJsoner.readCollection(jp, node, DetailItemState.class).toArray(new DetailItemState[0]);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                // Serializer.readArray receives the element class so the result is a
                // DetailItemState[]. The same class is passed to writeArray below.
                object.items = Serializer.readArray(out, DetailItemState.class);
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                // Passes the element class along with the array, matching what readFromParcel
                // above hands to Serializer.readArray.
                Serializer.writeArray(in, object.items, DetailItemState.class);
            }
        });
        // Array handler for singleIconDetailItems, with the same shape as items but for
        // SingleIconDetailItemState elements.
        map.put("singleIconDetailItems", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, SingleIconDetailItemState[]>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                // The element class given to Copier matches the field's array type, so the copy
                // can be assigned without a cast.
                to.singleIconDetailItems = Copier.copyArray(from.singleIconDetailItems, SingleIconDetailItemState.class);
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                // Works like the items parse: for example, two parsed entries produce a new
                // SingleIconDetailItemState[2], while an empty result returns the zero-length
                // array passed to toArray.
                object.singleIconDetailItems = JacksonJsoner.readCollection(jp, node, SingleIconDetailItemState.class)
                        .toArray(new SingleIconDetailItemState[0]);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                // Reads with the same element class that writeToParcel passes to
                // Serializer.writeArray, so both sides agree on the array's type.
                object.singleIconDetailItems = Serializer.readArray(out, SingleIconDetailItemState.class);
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                Serializer.writeArray(in, object.singleIconDetailItems, SingleIconDetailItemState.class);
            }
        });
        // String handler for subtitle. The hasAccentSubtitle and hasDefaultSubtitle flags are
        // separate entries, and this one changes neither of them.
        map.put("subtitle", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                object.subtitle = jp.getValueAsString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.subtitle = out.readString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.subtitle);
            }
        });
        // Enum handler for ContentTextAlign, with the same shape as the other two enum entries.
        map.put("textAlign", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, ContentTextAlign>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.textAlign = from.textAlign;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                // As with the other enums, text that is null or unknown is passed on, and
                // lookupEnumToken decides the resulting constant.
                object.textAlign = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), ContentTextAlign.class);
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.textAlign = Serializer.readEnum(out, ContentTextAlign.class);
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                Serializer.writeEnum(in, object.textAlign);
            }
        });
        // String handler for title, the last entry registered. After it, fill returns with all 35
        // names mapped to their handlers.
        map.put("title", new JacksonJsoner.FieldInfo<SimpleQuestionPopupState, String>() {
            @Override
            public void copyField(SimpleQuestionPopupState to, SimpleQuestionPopupState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(SimpleQuestionPopupState object, JsonParser jp, JsonNode node) throws IOException {
                // Non-string scalars are stored as their text; for example, a JSON number 7
                // becomes the title "7".
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(SimpleQuestionPopupState object, Parcel out) {
                object.title = out.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(SimpleQuestionPopupState object, Parcel in) {
                in.writeString(object.title);
            }
        });
    }
}

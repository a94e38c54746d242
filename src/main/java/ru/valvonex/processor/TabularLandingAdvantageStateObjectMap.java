/*
 * Builds and fills TabularLandingAdvantageState for the mapping layer. getObject and newArray
 * create instances and arrays, and fill registers eight handlers, each binding one JSON key to one
 * field. The keys differ from the fields they fill: "icon" fills title, "iconColor" fills
 * subtitle, "id" fills iconResId and "isManySubsTest" fills isHighlighted. Likewise "subtitle"
 * fills iconUrl, "title" fills description, "withSubscription" fills footer and
 * "withoutSubscription" fills badgeText. Six of the fields are Strings that are interned on JSON
 * and parcel reads. iconResId is a plain int, and isHighlighted travels in a parcel as one byte.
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
import ru.valvonex.models.screen.state.TabularLandingAdvantageState;

public final class TabularLandingAdvantageStateObjectMap extends ObjectMap<String, IFieldInfo> {
    public TabularLandingAdvantageStateObjectMap() {
        super();
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed literal, not a value derived from the registered fields, so adding or
        // removing a key leaves it unchanged.
        return 770190647;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(final Class<T> cls) {
        // cls is ignored, so each call returns a new default-constructed
        // TabularLandingAdvantageState.
        return (T) new TabularLandingAdvantageState();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(final int length) {
        // newArray(0) gives an empty array, and a negative length throws
        // NegativeArraySizeException.
        return (T[]) new TabularLandingAdvantageState[length];
    }

    @Override
    public void fill(final Map<String, IFieldInfo> m) {

        // The key "icon" fills title, not an icon field. The string passed to put is the map key
        // and is separate from the field it fills.
        m.put("icon", new JacksonJsoner.FieldInfo<TabularLandingAdvantageState, String>() {

            @Override
            public void copyField(final TabularLandingAdvantageState dest, final TabularLandingAdvantageState source) {
                // This copies only the reference. Strings are immutable, so dest and source cannot
                // change each other's title through it.
                dest.title = source.title;
            }

            @Override
            public void parseJsonField(final TabularLandingAdvantageState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                // A JSON null yields null here and skips intern.
                obj.title = jp.getValueAsString();
                // intern swaps in the pooled instance. For example, many states with the same
                // title text hold one String object.
                if (obj.title != null) obj.title = obj.title.intern();
            }

            @Override
            public void readFromParcel(TabularLandingAdvantageState dest, Parcel parcel) {
                // This method reads from the parcel. The matching writeString is
                // in writeToParcel.
                dest.title = parcel.readString();
                // This check guards intern against a null from readString, which would otherwise
                // throw NullPointerException.
                if (dest.title != null) dest.title = dest.title.intern();
            }

            @Override
            public void writeToParcel(TabularLandingAdvantageState source, Parcel parcel) {
                parcel.writeString(source.title);
            }
        });
        // The key "iconColor" fills subtitle, using the same read, intern and write steps as
        // title.
        m.put("iconColor", new JacksonJsoner.FieldInfo<TabularLandingAdvantageState, String>() {

            @Override
            public void copyField(final TabularLandingAdvantageState dest, final TabularLandingAdvantageState source) {
                dest.subtitle = source.subtitle;
            }

            @Override
            public void parseJsonField(final TabularLandingAdvantageState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.subtitle = jp.getValueAsString();
                if (obj.subtitle != null) obj.subtitle = obj.subtitle.intern();
            }

            @Override
            public void readFromParcel(TabularLandingAdvantageState dest, Parcel parcel) {
                dest.subtitle = parcel.readString();
                if (dest.subtitle != null) dest.subtitle = dest.subtitle.intern();
            }

            @Override
            public void writeToParcel(TabularLandingAdvantageState source, Parcel parcel) {
                parcel.writeString(source.subtitle);
            }
        });
        // The key "id" fills iconResId, an int. JSON, copy and parcel all move it as a plain int,
        // so there is no null case.
        m.put("id", new JacksonJsoner.FieldInfoInt<TabularLandingAdvantageState>() {

            @Override
            public void copyField(final TabularLandingAdvantageState dest, final TabularLandingAdvantageState source) {
                dest.iconResId = source.iconResId;
            }

            @Override
            public void parseJsonField(final TabularLandingAdvantageState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.iconResId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(TabularLandingAdvantageState dest, Parcel parcel) {
                // This single readInt pairs with the single writeInt in writeToParcel.
                dest.iconResId = parcel.readInt();
            }

            @Override
            public void writeToParcel(TabularLandingAdvantageState source, Parcel parcel) {
                parcel.writeInt(source.iconResId);
            }
        });
        // The key "isManySubsTest" fills isHighlighted.
        m.put("isManySubsTest", new JacksonJsoner.FieldInfoBoolean<TabularLandingAdvantageState>() {

            @Override
            public void copyField(final TabularLandingAdvantageState dest, final TabularLandingAdvantageState source) {
                dest.isHighlighted = source.isHighlighted;
            }

            @Override
            public void parseJsonField(final TabularLandingAdvantageState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                // readBoolean fills the primitive directly, so isHighlighted has no null state.
                obj.isHighlighted = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(TabularLandingAdvantageState dest, Parcel parcel) {
                // Only the byte 1 reads as true; writeToParcel writes 1 or 0.
                dest.isHighlighted = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(TabularLandingAdvantageState source, Parcel parcel) {
                // Writes exactly one byte, 1 for true and 0 for false. For example, a highlighted
                // state writes 1 and reads back as true.
                parcel.writeByte((byte) (source.isHighlighted ? 1 : 0));
            }
        });
        // The key "subtitle" fills iconUrl, while the field subtitle is filled by "iconColor".
        // When tracing a value, go by the key, not by the field name.
        m.put("subtitle", new JacksonJsoner.FieldInfo<TabularLandingAdvantageState, String>() {

            @Override
            public void copyField(final TabularLandingAdvantageState dest, final TabularLandingAdvantageState source) {
                // iconUrl is copied by reference, like every String field in this map.
                dest.iconUrl = source.iconUrl;
            }

            @Override
            public void parseJsonField(final TabularLandingAdvantageState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.iconUrl = jp.getValueAsString();
                if (obj.iconUrl != null) obj.iconUrl = obj.iconUrl.intern();
            }

            @Override
            public void readFromParcel(TabularLandingAdvantageState dest, Parcel parcel) {
                dest.iconUrl = parcel.readString();
                if (dest.iconUrl != null) dest.iconUrl = dest.iconUrl.intern();
            }

            @Override
            public void writeToParcel(TabularLandingAdvantageState source, Parcel parcel) {
                parcel.writeString(source.iconUrl);
            }
        });
        // The key "title" fills description, while the field title comes from "icon".
        m.put("title", new JacksonJsoner.FieldInfo<TabularLandingAdvantageState, String>() {

            @Override
            public void copyField(final TabularLandingAdvantageState dest, final TabularLandingAdvantageState source) {
                dest.description = source.description;
            }

            @Override
            public void parseJsonField(final TabularLandingAdvantageState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.description = jp.getValueAsString();
                if (obj.description != null) obj.description = obj.description.intern();
            }

            @Override
            public void readFromParcel(TabularLandingAdvantageState dest, Parcel parcel) {
                dest.description = parcel.readString();
                // A null description from the parcel stays null instead of being interned.
                if (dest.description != null) dest.description = dest.description.intern();
            }

            @Override
            public void writeToParcel(TabularLandingAdvantageState source, Parcel parcel) {
                parcel.writeString(source.description);
            }
        });
        // The key "withSubscription" fills footer.
        m.put("withSubscription", new JacksonJsoner.FieldInfo<TabularLandingAdvantageState, String>() {

            @Override
            public void copyField(final TabularLandingAdvantageState dest, final TabularLandingAdvantageState source) {
                // This copies footer by reference, so a null source copies as null.
                dest.footer = source.footer;
            }

            @Override
            public void parseJsonField(final TabularLandingAdvantageState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.footer = jp.getValueAsString();
                if (obj.footer != null) obj.footer = obj.footer.intern();
            }

            @Override
            public void readFromParcel(TabularLandingAdvantageState dest, Parcel parcel) {
                dest.footer = parcel.readString();
                if (dest.footer != null) dest.footer = dest.footer.intern();
            }

            @Override
            public void writeToParcel(TabularLandingAdvantageState source, Parcel parcel) {
                parcel.writeString(source.footer);
            }
        });
        // The key "withoutSubscription" fills badgeText, the last of the six interned String
        // fields.
        m.put("withoutSubscription", new JacksonJsoner.FieldInfo<TabularLandingAdvantageState, String>() {

            @Override
            public void copyField(final TabularLandingAdvantageState dest, final TabularLandingAdvantageState source) {
                dest.badgeText = source.badgeText;
            }

            @Override
            public void parseJsonField(final TabularLandingAdvantageState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                // A JSON null leaves badgeText null, and any other text is interned.
                obj.badgeText = jp.getValueAsString();
                if (obj.badgeText != null) obj.badgeText = obj.badgeText.intern();
            }

            @Override
            public void readFromParcel(TabularLandingAdvantageState dest, Parcel parcel) {
                dest.badgeText = parcel.readString();
                if (dest.badgeText != null) dest.badgeText = dest.badgeText.intern();
            }

            @Override
            public void writeToParcel(TabularLandingAdvantageState source, Parcel parcel) {
                // This writeString must stay paired with readString in readFromParcel, which
                // interns what it reads back.
                parcel.writeString(source.badgeText);
            }
        });
    }
}

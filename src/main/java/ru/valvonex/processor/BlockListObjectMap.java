/*
 * Registers handlers for the four string fields of BlockList: icon, icon_color, subtitle and
 * title. All four follow one pattern. A copy shares the reference, JSON and Parcel reads intern
 * any non-null value, and writes use writeString, so the read and write for a field stay paired.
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
import ru.valvonex.models.landing.BlockList;

/**
 * @see BlockList
 */
public final class BlockListObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The type argument is ignored; each call returns a new BlockList, cast unchecked to T.
        return (T) new BlockList();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The new array holds nulls; a negative size throws NegativeArraySizeException.
        return (T[]) new BlockList[size];
    }

    /** @see ObjectMap#fill(Map) */
    @Override
    public void fill(Map map) {
        // Each key must match the JSON name exactly; "icon" and "icon_color" are separate entries
        // that fill separate fields.
        map.put("icon", new JacksonJsoner.FieldInfo<BlockList, String>() {

            @Override
            public void copyField(BlockList to, BlockList from) {
                to.icon = from.icon;
            }

            @Override
            public void parseJsonField(BlockList to, JsonParser jp, JsonNode root) throws IOException {
                // getValueAsString yields null for a JSON null or an object or array token, and
                // yields text for other scalars.
                to.icon = jp.getValueAsString();
                // intern is called only on a non-null icon, because calling it on null would throw
                // NullPointerException.
                if (to.icon != null) to.icon = to.icon.intern();
            }

            @Override
            public void readFromParcel(BlockList from, Parcel to) {
                from.icon = to.readString();
                // This interning matches the JSON path, so equal icons share one instance.
                if (from.icon != null) from.icon = from.icon.intern();
            }

            @Override
            public void writeToParcel(BlockList to, Parcel from) {
                from.writeString(to.icon);
            }
        });
        map.put("icon_color", new JacksonJsoner.FieldInfo<BlockList, String>() {

            @Override
            public void copyField(BlockList to, BlockList from) {
                // Strings are immutable, so this reference copy keeps the two objects independent.
                to.iconColor = from.iconColor;
            }

            @Override
            public void parseJsonField(BlockList to, JsonParser jp, JsonNode root) throws IOException {
                to.iconColor = jp.getValueAsString();
                if (to.iconColor != null) to.iconColor = to.iconColor.intern();
            }

            @Override
            public void readFromParcel(BlockList from, Parcel to) {
                // This reads from the Parcel into from. It must match
                // writeString in writeToParcel.
                from.iconColor = to.readString();
                // A null color read from the Parcel stays null, and intern is skipped.
                if (from.iconColor != null) from.iconColor = from.iconColor.intern();
            }

            @Override
            public void writeToParcel(BlockList to, Parcel from) {
                from.writeString(to.iconColor);
            }
        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<BlockList, String>() {

            @Override
            public void copyField(BlockList to, BlockList from) {
                // The subtitle is shared by reference; no new string is made.
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(BlockList to, JsonParser jp, JsonNode root) throws IOException {
                to.subtitle = jp.getValueAsString();
                // Only a non-null subtitle is interned.
                if (to.subtitle != null) to.subtitle = to.subtitle.intern();
            }

            @Override
            public void readFromParcel(BlockList from, Parcel to) {
                from.subtitle = to.readString();
                if (from.subtitle != null) from.subtitle = from.subtitle.intern();
            }

            @Override
            public void writeToParcel(BlockList to, Parcel from) {
                from.writeString(to.subtitle);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<BlockList, String>() {

            @Override
            public void copyField(BlockList to, BlockList from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(BlockList to, JsonParser jp, JsonNode root) throws IOException {
                to.title = jp.getValueAsString();
                // A JSON number would arrive here as its text, for example 7 becomes "7".
                if (to.title != null) to.title = to.title.intern();
            }

            @Override
            public void readFromParcel(BlockList from, Parcel to) {
                from.title = to.readString();
                // A null title from the Parcel is kept as null.
                if (from.title != null) from.title = from.title.intern();
            }

            @Override
            public void writeToParcel(BlockList to, Parcel from) {
                // The title is written even when it is null, so the read side must handle a null.
                from.writeString(to.title);
            }
        });
    }

    /** @see ObjectMap#getBaseCount() */
    @Override
    public int getBaseCount() {
        // This returns a fixed constant on every call, whatever fill registers.
        return 1549557140;
    }
}

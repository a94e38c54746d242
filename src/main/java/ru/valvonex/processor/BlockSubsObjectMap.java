/*
 * Tells the mapping framework how to create, copy, parse and parcel a BlockSubs, whose four
 * registered fields are all plain strings. Every handler follows one pattern: copyField shares the
 * immutable reference, and parseJsonField and readFromParcel intern any non-null result.
 * writeToParcel uses writeString, so readString on the other side gets the same text back.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.landing.BlockSubs;

@SuppressWarnings({"ForLoopReplaceableByForEach", "Convert2Diamond", "ConstantConditions"})
public final class BlockSubsObjectMap extends ObjectMap<String, IFieldInfo> {
    // The requested class is ignored and a new BlockSubs is always returned, so T must be
    // BlockSubs or a supertype.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> classToCreate) {
        return (T)new BlockSubs();
    }

    // Allocates a BlockSubs[] of the given size with every slot null.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[])new BlockSubs[size];
    }

    @Override
    public void fill(Map map) {
        // The icon key maps straight to the icon field.
        map.put("icon", new JacksonJsoner.FieldInfo<BlockSubs, String>() {

            @Override
            public void copyField(BlockSubs target, BlockSubs source) {
                target.icon = source.icon;
            }

            @Override
            public void parseJsonField(BlockSubs target, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString can yield null on a JSON null token, so intern runs only for a
                // non-null value.
                target.icon = jp.getValueAsString();
                if (target.icon != null) target.icon = target.icon.intern();
            }

            @Override
            public void readFromParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                target.icon = parcel.readString();
                // The null guard mirrors parseJsonField, so a string read from the parcel is
                // interned only when present.
                if (target.icon != null) target.icon = target.icon.intern();
            }

            @Override
            public void writeToParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                // Must stay paired with readString in readFromParcel.
                parcel.writeString(target.icon);
            }
        });
        // The snake_case key icon_style fills the camelCase field iconStyle, so JSON must use the
        // underscore form.
        map.put("icon_style", new JacksonJsoner.FieldInfo<BlockSubs, String>() {

            @Override
            public void copyField(BlockSubs target, BlockSubs source) {
                target.iconStyle = source.iconStyle;
            }

            @Override
            public void parseJsonField(BlockSubs target, JsonParser jp, JsonNode node) throws IOException {
                target.iconStyle = jp.getValueAsString();
                if (target.iconStyle != null) target.iconStyle = target.iconStyle.intern();
            }

            @Override
            public void readFromParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                target.iconStyle = parcel.readString();
                if (target.iconStyle != null) target.iconStyle = target.iconStyle.intern();
            }

            @Override
            public void writeToParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.iconStyle);
            }
        });
        // The price is kept as a string, not a number. A JSON number token is turned into its text
        // by getValueAsString, and no numeric parsing happens here.
        map.put("price", new JacksonJsoner.FieldInfo<BlockSubs, String>() {

            @Override
            public void copyField(BlockSubs target, BlockSubs source) {
                target.price = source.price;
            }

            @Override
            public void parseJsonField(BlockSubs target, JsonParser jp, JsonNode node) throws IOException {
                target.price = jp.getValueAsString();
                if (target.price != null) target.price = target.price.intern();
            }

            @Override
            public void readFromParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                target.price = parcel.readString();
                if (target.price != null) target.price = target.price.intern();
            }

            @Override
            public void writeToParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.price);
            }
        });
        // Here subtitle is a single String, unlike the String[] subtitle of Block and BlockState.
        map.put("subtitle", new JacksonJsoner.FieldInfo<BlockSubs, String>() {

            @Override
            public void copyField(BlockSubs target, BlockSubs source) {
                target.subtitle = source.subtitle;
            }

            @Override
            public void parseJsonField(BlockSubs target, JsonParser jp, JsonNode node) throws IOException {
                target.subtitle = jp.getValueAsString();
                if (target.subtitle != null) target.subtitle = target.subtitle.intern();
            }

            @Override
            public void readFromParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                target.subtitle = parcel.readString();
                if (target.subtitle != null) target.subtitle = target.subtitle.intern();
            }

            @Override
            public void writeToParcel(BlockSubs target, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(target.subtitle);
            }
        });
    }

    // Returns the same fixed constant on every call.
    @Override
    public int getBaseCount() {
        return 1549557140;
    }
}

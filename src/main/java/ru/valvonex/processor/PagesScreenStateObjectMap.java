/*
 * Registers, for each serialized field of PagesScreenState, a handler that copies the field
 * between two instances, parses it from a Jackson parser, and reads or writes it on a Parcel. fill
 * puts one handler per key into the map it is given. getObject and newArray supply new
 * PagesScreenState instances and arrays for whatever code drives those handlers. The handlers
 * share no state, and each touches only the instances passed to it. Within a field, readFromParcel
 * has to consume exactly what writeToParcel emits, so the parcel position stays aligned for
 * whatever is read next.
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
import ru.valvonex.models.screen.state.BlockState;
import ru.valvonex.models.screen.state.PagesScreenState;
import ru.valvonex.models.screen.state.TabScreenState;

public final class PagesScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return 114517502;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        // The class argument is not consulted and a new PagesScreenState is returned; the
        // unchecked cast assumes the caller asked for that type or a supertype.
        return (T)new PagesScreenState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Allocates a PagesScreenState array of the given size with every slot null; the unchecked
        // cast to T[] holds only while T is PagesScreenState or a supertype.
        return (T[]) new PagesScreenState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // Each key is the external name of a field, and the Java field it fills can differ, as
        // with isFiltersButtonVisible and pageId below.
        map.put("blocks", new JacksonJsoner.FieldInfo<PagesScreenState, BlockState[]>() {

            @Override
            public void copyField(PagesScreenState to, PagesScreenState from) {
                // The array goes through Copier.copyArray with its element class instead of
                // assigning from.blocks directly, as the scalar fields do.
                to.blocks = ru.valvonex.mapping.Copier.copyArray(from.blocks, ru.valvonex.models.screen.state.BlockState.class);
            }

            @Override
            public void parseJsonField(PagesScreenState pagesScreenState, JsonParser jp, JsonNode node) throws IOException {
                // toArray with a zero-length BlockState array makes Java allocate a result of the
                // right runtime type and size, so an empty collection becomes an empty BlockState
                // array.
                pagesScreenState.blocks = JacksonJsoner.readCollection(jp, node, ru.valvonex.models.screen.state.BlockState.class).toArray(new ru.valvonex.models.screen.state.BlockState[0]);
            }

            @Override
            public void readFromParcel(PagesScreenState pagesScreenState, Parcel dest) {
                // This has to read the array in the same layout that writeToParcel writes it, or
                // the parcel position is left misaligned.
                pagesScreenState.blocks = ru.valvonex.mapping.Serializer.readArray(dest, ru.valvonex.models.screen.state.BlockState.class);
            }

            @Override
            public void writeToParcel(PagesScreenState pagesScreenState, Parcel source) {
                // The element class passed here is the same one readFromParcel passes to
                // readArray, which keeps both sides in the same layout.
                ru.valvonex.mapping.Serializer.writeArray(source, pagesScreenState.blocks, ru.valvonex.models.screen.state.BlockState.class);
            }
        });
        // The JSON key isFiltersButtonVisible fills the Java field visible.
        map.put("isFiltersButtonVisible", new JacksonJsoner.FieldInfoBoolean<PagesScreenState>() {

            @Override
            public void copyField(PagesScreenState to, PagesScreenState from) {
                to.visible = from.visible;
            }

            @Override
            public void parseJsonField(PagesScreenState pagesScreenState, JsonParser jp, JsonNode node) throws IOException {
                pagesScreenState.visible = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PagesScreenState pagesScreenState, Parcel dest) {
                // Only a byte of exactly 1 reads back as true; writeToParcel emits only 1 or 0, so
                // a round trip keeps the value, while any other byte, for example 2, would read as
                // false.
                pagesScreenState.visible = (dest.readByte() == 1);
            }

            @Override
            public void writeToParcel(PagesScreenState pagesScreenState, Parcel source) {
                // One byte per boolean, true as 1 and false as 0, matching the test in
                // readFromParcel.
                source.writeByte((byte) (pagesScreenState.visible ? 1 : 0));
            }
        });
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<PagesScreenState>() {

            @Override
            public void copyField(PagesScreenState to, PagesScreenState from) {
                to.loading = from.loading;
            }

            @Override
            public void parseJsonField(PagesScreenState pagesScreenState, JsonParser jp, JsonNode node) throws IOException {
                pagesScreenState.loading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PagesScreenState pagesScreenState, Parcel dest) {
                pagesScreenState.loading = (dest.readByte() == 1);
            }

            @Override
            public void writeToParcel(PagesScreenState pagesScreenState, Parcel source) {
                source.writeByte((byte) (pagesScreenState.loading ? 1 : 0));
            }
        });
        // The key pageId fills the int field selectedIndex; JSON reads it with readInt and the
        // parcel gives it one int slot.
        map.put("pageId", new JacksonJsoner.FieldInfoInt<PagesScreenState>() {

            @Override
            public void copyField(PagesScreenState to, PagesScreenState from) {
                to.selectedIndex = from.selectedIndex;
            }

            @Override
            public void parseJsonField(PagesScreenState pagesScreenState, JsonParser jp, JsonNode node) throws IOException {
                pagesScreenState.selectedIndex = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PagesScreenState pagesScreenState, Parcel dest) {
                // The int is read back from the same slot that writeToParcel writes it to.
                pagesScreenState.selectedIndex = dest.readInt();
            }

            @Override
            public void writeToParcel(PagesScreenState pagesScreenState, Parcel source) {
                source.writeInt(pagesScreenState.selectedIndex);
            }
        });
        map.put("tabs", new JacksonJsoner.FieldInfo<PagesScreenState, TabScreenState[]>() {

            @Override
            public void copyField(PagesScreenState to, PagesScreenState from) {
                // Copied through Copier.copyArray with the TabScreenState element class, in the
                // same way as blocks.
                to.tabs = ru.valvonex.mapping.Copier.copyArray(from.tabs, ru.valvonex.models.screen.state.TabScreenState.class);
            }

            @Override
            public void parseJsonField(PagesScreenState pagesScreenState, JsonParser jp, JsonNode node) throws IOException {
                // Same conversion as blocks: the collection read for TabScreenState becomes an
                // array of exactly its size.
                pagesScreenState.tabs = JacksonJsoner.readCollection(jp, node, ru.valvonex.models.screen.state.TabScreenState.class).toArray(new ru.valvonex.models.screen.state.TabScreenState[0]);
            }

            @Override
            public void readFromParcel(PagesScreenState pagesScreenState, Parcel dest) {
                pagesScreenState.tabs = ru.valvonex.mapping.Serializer.readArray(dest, ru.valvonex.models.screen.state.TabScreenState.class);
            }

            @Override
            public void writeToParcel(PagesScreenState pagesScreenState, Parcel source) {
                ru.valvonex.mapping.Serializer.writeArray(source, pagesScreenState.tabs, ru.valvonex.models.screen.state.TabScreenState.class);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<PagesScreenState, String>() {

            @Override
            public void copyField(PagesScreenState to, PagesScreenState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(PagesScreenState pagesScreenState, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives the text of the current token, or null for a JSON null,
                // and the check below keeps intern from being called on null.
                pagesScreenState.title = jp.getValueAsString();
                // intern returns the pooled String equal to this one, so equal titles parsed from
                // many objects share one instance.
                if (pagesScreenState.title != null)
                    pagesScreenState.title = pagesScreenState.title.intern();
            }

            @Override
            public void readFromParcel(PagesScreenState pagesScreenState, Parcel dest) {
                // A null read from the parcel stays null; only non-null strings are interned, as
                // on the JSON path.
                pagesScreenState.title = dest.readString();
                if (pagesScreenState.title != null)
                    pagesScreenState.title = pagesScreenState.title.intern();
            }

            @Override
            public void writeToParcel(PagesScreenState pagesScreenState, Parcel source) {
                // The title is written as it is, null included, and readFromParcel checks for null
                // before interning.
                source.writeString(pagesScreenState.title);
            }
        });
    }
}

/*
 * Registers handlers for the three fields of a ReportPlayerProblemState: an int, a boolean and an
 * array of PlayerProblemTabState. Scalars are assigned directly and parcelled with matching int or
 * byte calls. The array goes through the Copier, JacksonJsoner and Serializer helpers, with
 * PlayerProblemTabState.class as its element type. getObject and newArray give fresh instances and
 * typed arrays for the code that drives the map. For the parcel stream to stay aligned, each
 * handler's read must consume exactly what its write produced.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.PlayerProblemTabState;
import ru.valvonex.models.screen.state.ReportPlayerProblemState;

public final class ReportPlayerProblemStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Always constructs a new ReportPlayerProblemState and never looks at the class argument.
     */
    @Override public <T> T getObject(Class<T> type) {
return (T) new ReportPlayerProblemState();
}

    /**
     * The runtime array type is ReportPlayerProblemState[], so T must be compatible with it.
     */
    @Override public <T> T[] newArray(int length) {
return (T[]) new ReportPlayerProblemState[length];
}

    @Override public void fill(Map map) {
map.put("buttonBackgroundGradientRes", new JacksonJsoner.FieldInfoInt<ReportPlayerProblemState>() {
                @Override
                public void copyField(ReportPlayerProblemState o,ReportPlayerProblemState orig) {
                    o.buttonBackgroundGradientRes = orig.buttonBackgroundGradientRes;
                }

                @Override
                public void parseJsonField(ReportPlayerProblemState o, JsonParser in, JsonNode node) throws java.io.IOException {
                    // The int is read through JacksonJsoner.readInt instead of directly from the
                    // parser, so that helper decides how the JSON token becomes an int.
                    o.buttonBackgroundGradientRes = JacksonJsoner.readInt(in);
                }

                @Override
                public void readFromParcel(ReportPlayerProblemState o, Parcel in) {
                    // readInt here pairs with writeInt below; changing either width alone would
                    // misalign every field read after it.
                    o.buttonBackgroundGradientRes = in.readInt();
                }

                @Override
                public void writeToParcel(ReportPlayerProblemState o, Parcel out) {
                    out.writeInt(o.buttonBackgroundGradientRes);
                }
            });
            map.put("isFullscreen", new JacksonJsoner.FieldInfoBoolean<ReportPlayerProblemState>() {
                @Override
                public void copyField(ReportPlayerProblemState o,ReportPlayerProblemState orig) {
                    o.isFullscreen = orig.isFullscreen;
                }

                @Override
                public void parseJsonField(ReportPlayerProblemState o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.isFullscreen = JacksonJsoner.readBoolean(in);
                }

                @Override
                public void readFromParcel(ReportPlayerProblemState o, Parcel in) {
                    // Only a stored byte of 1 is true; 0 and any other byte are false.
                    o.isFullscreen = in.readByte() == 1;
                }

                @Override
                public void writeToParcel(ReportPlayerProblemState o, Parcel out) {
                    // Writes 1 or 0, the two values the read above distinguishes.
                    out.writeByte((byte) (o.isFullscreen ? 1 : 0));
                }
            });
            map.put("tabStates", new JacksonJsoner.FieldInfo<ReportPlayerProblemState,PlayerProblemTabState[]>() {
                @Override
                public void copyField(ReportPlayerProblemState o,ReportPlayerProblemState orig) {
                    // Element copying is delegated to Copier with the element class
                    // PlayerProblemTabState, not assigned by reference as the scalar fields are.
                    o.tabStates = Copier.copyArray(orig.tabStates, PlayerProblemTabState.class);
                }

                @Override
                public void parseJsonField(ReportPlayerProblemState o, JsonParser in, JsonNode node) throws java.io.IOException {
                    // The parsed collection is turned into an array; passing a zero-length
                    // PlayerProblemTabState[] makes toArray allocate an array of that element type
                    // and the right size, for example length 3 for three tabs, and an empty
                    // collection yields a zero-length array.
                    o.tabStates = JacksonJsoner.readCollection(in, node, PlayerProblemTabState.class).toArray(new PlayerProblemTabState[0]);
                }

                @Override
                public void readFromParcel(ReportPlayerProblemState o, Parcel in) {
                    // Reads with the same element class that writeToParcel passes to writeArray,
                    // so both sides agree on how each element is laid out.
                    o.tabStates = Serializer.readArray(in, PlayerProblemTabState.class);
                }

                @Override
                public void writeToParcel(ReportPlayerProblemState o, Parcel out) {
                    Serializer.writeArray(out, o.tabStates, PlayerProblemTabState.class);
                }
            });
}

    @Override public int getBaseCount() {
// Returns one fixed int on every call; nothing in this class reads it.
return -164329635;
}
}

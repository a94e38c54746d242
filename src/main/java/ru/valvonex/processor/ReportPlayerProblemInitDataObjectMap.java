/*
 * Registers handlers for the two fields of a ReportPlayerProblemInitData: a boolean isFromPlayer
 * and a nested ReportProblemData object. The boolean is assigned directly and parcelled as a byte.
 * The nested object always goes through the shared Copier, JacksonJsoner and Serializer helpers,
 * with ReportProblemData.class as the fixed target type. getObject and newArray provide blank
 * instances and typed arrays for the code that walks the map.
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
import ru.valvonex.models.screen.initdata.ReportPlayerProblemInitData;
import ru.valvonex.player.model.ReportProblemData;

public final class ReportPlayerProblemInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Returns a new ReportPlayerProblemInitData on every call, regardless of the requested class.
     */
    @Override public <T> T getObject(Class<T> type) {
return (T) new ReportPlayerProblemInitData();
}

    @Override public <T> T[] newArray(int length) {
return (T[]) new ReportPlayerProblemInitData[length];
}

    @Override public void fill(Map map) {
map.put("isFromPlayer", new JacksonJsoner.FieldInfoBoolean<ReportPlayerProblemInitData>() {
                @Override
                public void copyField(ReportPlayerProblemInitData o,ReportPlayerProblemInitData orig) {
                    o.isFromPlayer = orig.isFromPlayer;
                }

                @Override
                public void parseJsonField(ReportPlayerProblemInitData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    o.isFromPlayer = JacksonJsoner.readBoolean(in);
                }

                @Override
                public void readFromParcel(ReportPlayerProblemInitData o, Parcel in) {
                    // A byte of exactly 1 gives true; every other value gives false.
                    o.isFromPlayer = in.readByte() == 1;
                }

                @Override
                public void writeToParcel(ReportPlayerProblemInitData o, Parcel out) {
                    // Encodes the flag as 1 or 0 so that the read above restores it.
                    out.writeByte((byte) (o.isFromPlayer ? 1 : 0));
                }
            });
            // The field's declared type is the concrete class ReportProblemData, so every path
            // here passes that class and no type name is stored in the parcel.
            map.put("reportProblemData", new JacksonJsoner.FieldInfo<ReportPlayerProblemInitData,ReportProblemData>() {
                @Override
                public void copyField(ReportPlayerProblemInitData o,ReportPlayerProblemInitData orig) {
                    // Hands the nested object to Copier along with its declared class, rather than
                    // assigning the reference as the boolean handler does.
                    o.reportProblemData = Copier.copyObject(orig.reportProblemData, ReportProblemData.class);
                }

                @Override
                public void parseJsonField(ReportPlayerProblemInitData o, JsonParser in, JsonNode node) throws java.io.IOException {
                    // Passes both the streaming parser and the tree node to readObject, which
                    // builds the ReportProblemData from whichever form it uses.
                    o.reportProblemData = JacksonJsoner.readObject(in, node, ReportProblemData.class);
                }

                @Override
                public void readFromParcel(ReportPlayerProblemInitData o, Parcel in) {
                    // Reads with the same class that writeToParcel passes to Serializer.write; if
                    // the two differ, the nested object's bytes would be read the wrong way.
                    o.reportProblemData = Serializer.read(in, ReportProblemData.class);
                }

                @Override
                public void writeToParcel(ReportPlayerProblemInitData o, Parcel out) {
                    Serializer.write(out, o.reportProblemData, ReportProblemData.class);
                }
            });
}

    @Override public int getBaseCount() {
// Returns one fixed int on every call; nothing in this class reads it.
return 1583250712;
}
}

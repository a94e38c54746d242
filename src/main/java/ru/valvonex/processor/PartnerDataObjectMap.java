/*
 * Supplies the field handlers for PartnerData: a String array under models and two strings under
 * partner_id and vendor. Each handler copies its field between instances, parses it from JSON, and
 * reads or writes it on a Parcel. fill registers them in the map it receives. getObject and
 * newArray give new PartnerData instances and arrays.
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
import ru.valvonex.models.PartnerData;

public final class PartnerDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return -1347198127;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        // A PartnerData is created whatever class is requested; the unchecked cast assumes that
        // type or a supertype was asked for.
        return (T)new PartnerData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new PartnerData[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("models", new JacksonJsoner.FieldInfo<PartnerData, String[]>() {

            @Override
            public void copyField(PartnerData to, PartnerData from) {
                // The array is passed to Copier.copyArray with String.class instead of assigning
                // from.models directly.
                to.models = ru.valvonex.mapping.Copier.copyArray(from.models, String.class);
            }

            @Override
            public void parseJsonField(PartnerData partnerData, JsonParser jp, JsonNode node) throws IOException {
                // Elements are read as String, and toArray with an empty String array gives a
                // String[] sized to the collection, which is empty when nothing was read.
                partnerData.models = JacksonJsoner.readCollection(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void readFromParcel(PartnerData partnerData, Parcel dest) {
                // This has to mirror writeStringArray in writeToParcel so the array is read back
                // with the layout it was written in.
                partnerData.models = ru.valvonex.mapping.Serializer.readStringArray(dest);
            }

            @Override
            public void writeToParcel(PartnerData partnerData, Parcel source) {
                // Uses the String-specific writer rather than writeArray with an element class,
                // which is why readFromParcel pairs it with readStringArray.
                ru.valvonex.mapping.Serializer.writeStringArray(source, partnerData.models);
            }
        });
        // The key partner_id is stored in the Java field partnerId.
        map.put("partner_id", new JacksonJsoner.FieldInfo<PartnerData, String>() {

            @Override
            public void copyField(PartnerData to, PartnerData from) {
                to.partnerId = from.partnerId;
            }

            @Override
            public void parseJsonField(PartnerData partnerData, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null gives null here, and the check below keeps it from reaching intern.
                partnerData.partnerId = jp.getValueAsString();
                // Interning makes equal partner ids share one pooled String instance.
                if (partnerData.partnerId != null)
                    partnerData.partnerId = partnerData.partnerId.intern();
            }

            @Override
            public void readFromParcel(PartnerData partnerData, Parcel dest) {
                // Reads the string from the position writeToParcel wrote it to; null stays null
                // and is not interned.
                partnerData.partnerId = dest.readString();
                if (partnerData.partnerId != null)
                    partnerData.partnerId = partnerData.partnerId.intern();
            }

            @Override
            public void writeToParcel(PartnerData partnerData, Parcel source) {
                source.writeString(partnerData.partnerId);
            }
        });
        map.put("vendor", new JacksonJsoner.FieldInfo<PartnerData, String>() {

            @Override
            public void copyField(PartnerData to, PartnerData from) {
                to.vendor = from.vendor;
            }

            @Override
            public void parseJsonField(PartnerData partnerData, JsonParser jp, JsonNode node) throws IOException {
                // Same handling as partner_id: the text of the current token, interned only when
                // it is non-null.
                partnerData.vendor = jp.getValueAsString();
                if (partnerData.vendor != null)
                    partnerData.vendor = partnerData.vendor.intern();
            }

            @Override
            public void readFromParcel(PartnerData partnerData, Parcel dest) {
                partnerData.vendor = dest.readString();
                if (partnerData.vendor != null)
                    partnerData.vendor = partnerData.vendor.intern();
            }

            @Override
            public void writeToParcel(PartnerData partnerData, Parcel source) {
                // vendor is written as it is, null included, for readFromParcel to restore with
                // readString.
                source.writeString(partnerData.vendor);
            }
        });
    }
}

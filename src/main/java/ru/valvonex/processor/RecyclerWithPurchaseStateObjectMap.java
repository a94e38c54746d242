/*
 * Describes RecyclerWithPurchaseState to the mapping framework as two nested state objects,
 * bundleRecyclerState and purchaseOptionsState. getObject and newArray create a new instance or a
 * typed array, and fill registers one handler per JSON key. Each handler moves its object four
 * ways and always names the object's class: Copier.copyObject for copyField,
 * JacksonJsoner.readObject for parseJsonField, and Serializer.readObject and writeObject for the
 * parcel.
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
import ru.valvonex.models.screen.state.BundleRecyclerState;
import ru.valvonex.models.screen.state.PurchaseOptionsState;
import ru.valvonex.models.screen.state.RecyclerWithPurchaseState;

public final class RecyclerWithPurchaseStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * A new RecyclerWithPurchaseState comes back on every call, whatever clazz is. The cast to T
     * is unchecked.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new RecyclerWithPurchaseState();
    }

    /**
     * Returns a RecyclerWithPurchaseState array of the given length, with every slot null.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new RecyclerWithPurchaseState[size];
    }

    /**
     * The two keys equal the Java field names. A key put twice would keep only the later handler.
     */
    @Override
    public void fill(Map<String, IFieldInfo> infos) {
        infos.put("bundleRecyclerState", new JacksonJsoner.FieldInfo<RecyclerWithPurchaseState, BundleRecyclerState>() {
            // Writes into objectSrc from copyObj. The value is built with Copier.copyObject and
            // BundleRecyclerState.class rather than by assigning the reference directly.
            @Override
            public void copyField(RecyclerWithPurchaseState objectSrc, RecyclerWithPurchaseState copyObj) {
                objectSrc.bundleRecyclerState = Copier.copyObject(copyObj.bundleRecyclerState, BundleRecyclerState.class);
            }

            // Passes both the parser and nodeField on to readObject, along with the class to
            // build.
            @Override
            public void parseJsonField(RecyclerWithPurchaseState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.bundleRecyclerState = JacksonJsoner.readObject(jp, nodeField, BundleRecyclerState.class);
            }

            @Override
            public void readFromParcel(RecyclerWithPurchaseState objectForRead, Parcel parcel) {
                // Reads bundleRecyclerState from the parcel. writeToParcel below is the writer,
                // and both pass BundleRecyclerState.class so the types line up.
                objectForRead.bundleRecyclerState = Serializer.readObject(parcel, BundleRecyclerState.class);
            }

            @Override
            public void writeToParcel(RecyclerWithPurchaseState objectForWrite, Parcel parcel) {
                Serializer.writeObject(parcel, objectForWrite.bundleRecyclerState, BundleRecyclerState.class);
            }
        });
        infos.put("purchaseOptionsState", new JacksonJsoner.FieldInfo<RecyclerWithPurchaseState, PurchaseOptionsState>() {
            @Override
            public void copyField(RecyclerWithPurchaseState objectSrc, RecyclerWithPurchaseState copyObj) {
                objectSrc.purchaseOptionsState = Copier.copyObject(copyObj.purchaseOptionsState, PurchaseOptionsState.class);
            }

            @Override
            public void parseJsonField(RecyclerWithPurchaseState object, JsonParser jp, JsonNode nodeField) throws IOException {
                object.purchaseOptionsState = JacksonJsoner.readObject(jp, nodeField, PurchaseOptionsState.class);
            }

            @Override
            public void readFromParcel(RecyclerWithPurchaseState objectForRead, Parcel parcel) {
                // The same pairing applies to purchaseOptionsState: the class read here must match
                // the class written in writeToParcel.
                objectForRead.purchaseOptionsState = Serializer.readObject(parcel, PurchaseOptionsState.class);
            }

            @Override
            public void writeToParcel(RecyclerWithPurchaseState objectForWrite, Parcel parcel) {
                Serializer.writeObject(parcel, objectForWrite.purchaseOptionsState, PurchaseOptionsState.class);
            }
        });
    }

	@Override
	public int getBaseCount() {
		return 1812417140;
	}
}

/*
 * Registers a single handler for PurchasedCollection that copies, parses, and parcels its array of
 * Image posters. The JSON key is "poster", but the handler reads and writes the posters2 field.
 * getObject and newArray supply fresh instances and arrays of PurchasedCollection.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.PurchasedCollection;

public final class PurchasedCollectionObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return 1050947009;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void fill(Map map) {
		// The key registered is "poster", not the field name posters2, so lookups by name must use
		// "poster".
		map.put("poster", new JacksonJsoner.FieldInfo<PurchasedCollection, Image[]>() {
			@Override
			public void copyField(PurchasedCollection __dst, PurchasedCollection __src) {
				__dst.posters2 = Copier.copyArray(__src.posters2, Image.class);
			}

			@Override
			public void parseJsonField(PurchasedCollection __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				// Passing an empty Image array to toArray makes Java allocate a correctly typed
				// Image array sized to the collection, so three parsed images give an Image[3].
				__this.posters2 = JacksonJsoner.readCollection(_parser, _node, Image.class).toArray(new Image[0]);
			}

			@Override
			public void readFromParcel(PurchasedCollection parcelable, Parcel parcel) {
				parcelable.posters2 = Serializer.readArray(parcel, Image.class);
			}

			@Override
			public void writeToParcel(PurchasedCollection parcelable, Parcel parcel) {
				Serializer.writeArray(parcel, parcelable.posters2, Image.class);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(Class<T> clazz) {
		// Ignores clazz and returns a new PurchasedCollection each time.
		return (T) new PurchasedCollection();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new PurchasedCollection[size];
	}
}

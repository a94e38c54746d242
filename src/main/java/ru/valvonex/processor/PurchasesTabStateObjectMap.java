/*
 * Creates, copies, parses from JSON and moves through a Parcel the fields of PurchasesTabState.
 * fill puts into the given map one handler per JSON key, and each handler acts on one
 * PurchasesTabState field in four ways: copy between instances, read from the parser's current
 * value, write to a parcel, and read back from a parcel. getObject and newArray supply the empty
 * instance and the typed array that these handlers work on. Each parcel read must take exactly
 * what its write put, because all fields share one parcel position.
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
import ru.valvonex.models.screen.state.PurchasesTabState;

public final class PurchasesTabStateObjectMap extends ObjectMap<String, IFieldInfo> {
	/**
	 * Ignores clazz and always returns a fresh PurchasesTabState. The cast is unchecked, so if a
	 * caller asks for a different T, the failure shows up in the caller and not here.
	 */
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T)new PurchasesTabState();
	}

	/**
	 * Returns a PurchasesTabState[] of the requested length with every slot null. A negative size
	 * throws NegativeArraySizeException.
	 */
	@Override
	public <T> T[] newArray(int size) {
		return (T[])new PurchasesTabState[size];
	}

	/**
	 * Keys are JSON field names. A second put with the same key would replace the earlier handler,
	 * so each key must stay unique.
	 */
	@Override
	public void fill(Map<String, IFieldInfo> proxy) {
		// Plain int field: copy, JSON and parcel all move a single int value, so nothing is shared
		// between instances.
		proxy.put("hiddenPurchasesItemCount", new JacksonJsoner.FieldInfoInt<PurchasesTabState>() {
			@Override
			public void copyField(PurchasesTabState to, PurchasesTabState from) {
				to.hiddenPurchasesItemCount = from.hiddenPurchasesItemCount;
			}

			@Override
			public void parseJsonField(PurchasesTabState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.hiddenPurchasesItemCount = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(PurchasesTabState object, Parcel parcel) {
				// This reads from the parcel. It must consume exactly the int
				// that writeToParcel writes, or the parcel position falls out of step with what
				// was written.
				object.hiddenPurchasesItemCount = parcel.readInt();
			}

			@Override
			public void writeToParcel(PurchasesTabState object, Parcel parcel) {
				// Writes the count as an int, which readFromParcel reads back with readInt.
				parcel.writeInt(object.hiddenPurchasesItemCount);
			}
		});
		// Array of PurchaseItemState. The element class is passed explicitly to every helper
		// because the array type alone is not handed to them.
		proxy.put("hiddenPurchasesItemStates", new JacksonJsoner.FieldInfo<PurchasesTabState, ru.valvonex.models.screen.state.PurchaseItemState[]>() {
			@Override
			public void copyField(PurchasesTabState to, PurchasesTabState from) {
				// Unlike the int fields, the array is passed to Copier.copyArray with its element
				// class instead of being assigned directly.
				to.hiddenPurchasesItemStates = Copier.copyArray(from.hiddenPurchasesItemStates, ru.valvonex.models.screen.state.PurchaseItemState.class);
			}

			@Override
			public void parseJsonField(PurchasesTabState object, JsonParser jp, JsonNode ignored) throws IOException {
				// readCollection gathers the JSON elements as PurchaseItemState. toArray with a
				// zero-length array allocates a result of exactly the collection's size, so an
				// empty collection gives a zero-length array.
				object.hiddenPurchasesItemStates = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, ignored, ru.valvonex.models.screen.state.PurchaseItemState.class).toArray(new ru.valvonex.models.screen.state.PurchaseItemState[0]);
			}

			@Override
			public void readFromParcel(PurchasesTabState object, Parcel parcel) {
				// Reads the layout that Serializer.writeArray produces in writeToParcel. Both
				// sides must name the same element class.
				object.hiddenPurchasesItemStates = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.screen.state.PurchaseItemState.class);
			}

			@Override
			public void writeToParcel(PurchasesTabState object, Parcel parcel) {
				// The element class here must be the same one readFromParcel passes to
				// Serializer.readArray.
				ru.valvonex.mapping.Serializer.writeArray(parcel, object.hiddenPurchasesItemStates, ru.valvonex.models.screen.state.PurchaseItemState.class);
			}
		});
		// Same int pattern as hiddenPurchasesItemCount, applied to pageId.
		proxy.put("pageId", new JacksonJsoner.FieldInfoInt<PurchasesTabState>() {
			@Override
			public void copyField(PurchasesTabState to, PurchasesTabState from) {
				to.pageId = from.pageId;
			}

			@Override
			public void parseJsonField(PurchasesTabState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.pageId = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(PurchasesTabState object, Parcel parcel) {
				object.pageId = parcel.readInt();
			}

			@Override
			public void writeToParcel(PurchasesTabState object, Parcel parcel) {
				parcel.writeInt(object.pageId);
			}
		});
		// Same handling as hiddenPurchasesItemStates, but on the separate purchaseItemStates
		// field. When editing, keep each key tied to its own field.
		proxy.put("purchaseItemStates", new JacksonJsoner.FieldInfo<PurchasesTabState, ru.valvonex.models.screen.state.PurchaseItemState[]>() {
			@Override
			public void copyField(PurchasesTabState to, PurchasesTabState from) {
				to.purchaseItemStates = Copier.copyArray(from.purchaseItemStates, ru.valvonex.models.screen.state.PurchaseItemState.class);
			}

			@Override
			public void parseJsonField(PurchasesTabState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.purchaseItemStates = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, ignored, ru.valvonex.models.screen.state.PurchaseItemState.class).toArray(new ru.valvonex.models.screen.state.PurchaseItemState[0]);
			}

			@Override
			public void readFromParcel(PurchasesTabState object, Parcel parcel) {
				// Must mirror writeToParcel below, using the same element class, so the parcel
				// position ends where the write left it.
				object.purchaseItemStates = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.screen.state.PurchaseItemState.class);
			}

			@Override
			public void writeToParcel(PurchasesTabState object, Parcel parcel) {
				ru.valvonex.mapping.Serializer.writeArray(parcel, object.purchaseItemStates, ru.valvonex.models.screen.state.PurchaseItemState.class);
			}
		});
		// Int count handler. Its parcel form is one int, matching the other count field.
		proxy.put("purchasesItemCount", new JacksonJsoner.FieldInfoInt<PurchasesTabState>() {
			@Override
			public void copyField(PurchasesTabState to, PurchasesTabState from) {
				to.purchasesItemCount = from.purchasesItemCount;
			}

			@Override
			public void parseJsonField(PurchasesTabState object, JsonParser jp, JsonNode ignored) throws IOException {
				object.purchasesItemCount = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(PurchasesTabState object, Parcel parcel) {
				object.purchasesItemCount = parcel.readInt();
			}

			@Override
			public void writeToParcel(PurchasesTabState object, Parcel parcel) {
				parcel.writeInt(object.purchasesItemCount);
			}
		});
	}

	/**
	 * Returns a fixed constant that does not depend on any input; each map here returns its own
	 * value.
	 */
	@Override
	public int getBaseCount() {
		return 630251823;
	}
}

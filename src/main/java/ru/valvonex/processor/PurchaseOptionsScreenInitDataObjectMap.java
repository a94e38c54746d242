/*
 * Registers one handler per field of PurchaseOptionsScreenInitData, and each handler can copy that
 * field between two instances, fill it from a JSON parser, and read or write it on a Parcel. fill
 * adds five such handlers to the supplied map, keyed by field name. getObject and newArray give
 * callers a fresh instance or a typed array to fill. The object-typed fields (action, from,
 * itemType) go through Copier, JacksonJsoner and Serializer with their class passed in. itemId and
 * itemTitle use direct int and String calls instead.
 */
package ru.valvonex.processor;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.actions.content.OpenPurchaseOptionsScreenAction;
import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.initdata.ChatInitData;
import ru.valvonex.models.screen.initdata.PurchaseOptionsScreenInitData;

/**
 * Holds no fields of its own, so all per-field behaviour lives in the anonymous handlers that fill
 * places in the caller's map.
 */
public final class PurchaseOptionsScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

	/**
	 * Returns a fixed constant. Each of the other ObjectMap classes in this package returns a
	 * different constant, so a new map class needs a value of its own.
	 */
	@Override
	public int getBaseCount() {
		return -699185558;
	}

	/**
	 * The map is raw, so the puts are unchecked. Map.put replaces any earlier entry with the same
	 * key, so each field name must be registered only once.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void fill(Map map) {
		// In every entry, readFromParcel fills the field from the parcel and writeToParcel writes
		// it out. The two must use the same call and class argument, or the parcel is read back at
		// the wrong offsets.
		map.put("action", new JacksonJsoner.FieldInfo<PurchaseOptionsScreenInitData, OpenPurchaseOptionsScreenAction>() {
			@Override
			public void copyField(PurchaseOptionsScreenInitData __dst, PurchaseOptionsScreenInitData __src) {
				// The target's previous action is dropped and replaced by whatever Copier returns
				// for the source's action.
				__dst.action = Copier.copyObject(__src.action, OpenPurchaseOptionsScreenAction.class);
			}

			@Override
			public void parseJsonField(PurchaseOptionsScreenInitData __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.action = JacksonJsoner.readObject(_parser, _node, OpenPurchaseOptionsScreenAction.class);
			}

			@Override
			public void readFromParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				parcelable.action = Serializer.readObject(parcel, OpenPurchaseOptionsScreenAction.class);
			}

			@Override
			public void writeToParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				Serializer.writeObject(parcel, parcelable.action, OpenPurchaseOptionsScreenAction.class);
			}
		});
		// The from field is typed as the nested ChatInitData.From class, and that class is passed
		// to every helper call in this entry.
		map.put("from", new JacksonJsoner.FieldInfo<PurchaseOptionsScreenInitData, ChatInitData.From>() {
			@Override
			public void copyField(PurchaseOptionsScreenInitData __dst, PurchaseOptionsScreenInitData __src) {
				__dst.from = Copier.copyObject(__src.from, ChatInitData.From.class);
			}

			@Override
			public void parseJsonField(PurchaseOptionsScreenInitData __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.from = JacksonJsoner.readObject(_parser, _node, ChatInitData.From.class);
			}

			@Override
			public void readFromParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				parcelable.from = Serializer.readObject(parcel, ChatInitData.From.class);
			}

			@Override
			public void writeToParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				Serializer.writeObject(parcel, parcelable.from, ChatInitData.From.class);
			}
		});
		// itemId is a primitive int, so this entry uses FieldInfoInt and the parcel's own readInt
		// and writeInt rather than Serializer.
		map.put("itemId", new JacksonJsoner.FieldInfoInt<PurchaseOptionsScreenInitData>() {
			@Override
			public void copyField(PurchaseOptionsScreenInitData __dst, PurchaseOptionsScreenInitData __src) {
				// A plain assignment copies the int value, so the two instances share nothing
				// through this field.
				__dst.itemId = __src.itemId;
			}

			@Override
			public void parseJsonField(PurchaseOptionsScreenInitData __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				// The value is read from the parser alone; the _node argument is not used for this
				// field.
				__this.itemId = JacksonJsoner.readInt(_parser);
			}

			@Override
			public void readFromParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				parcelable.itemId = parcel.readInt();
			}

			@Override
			public void writeToParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				parcel.writeInt(parcelable.itemId);
			}
		});
		map.put("itemTitle", new JacksonJsoner.FieldInfo<PurchaseOptionsScreenInitData, String>() {
			@Override
			public void copyField(PurchaseOptionsScreenInitData __dst, PurchaseOptionsScreenInitData __src) {
				// The String reference is shared, which cannot leak changes because Java strings
				// are immutable.
				__dst.itemTitle = __src.itemTitle;
			}

			@Override
			public void parseJsonField(PurchaseOptionsScreenInitData __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				// getValueAsString returns null for a JSON null or for an object or array token.
				// It returns text for other scalars, so a number 42 becomes "42" and true becomes
				// "true".
				__this.itemTitle = _parser.getValueAsString();
				if (__this.itemTitle != null) {
					// intern swaps in the JVM's canonical instance, so equal titles from many
					// payloads share one String. The null check above is needed because calling
					// intern on null would throw.
					__this.itemTitle = __this.itemTitle.intern();
				}
			}

			@Override
			public void readFromParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				// A null string read from the parcel stays null, and only non-null values are
				// interned, the same as on the JSON path.
				parcelable.itemTitle = parcel.readString();
				if (parcelable.itemTitle != null) {
					parcelable.itemTitle = parcelable.itemTitle.intern();
				}
			}

			@Override
			public void writeToParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				parcel.writeString(parcelable.itemTitle);
			}
		});
		map.put("itemType", new JacksonJsoner.FieldInfo<PurchaseOptionsScreenInitData, PurchaseOptionsScreenInitData.ItemType>() {
			@Override
			public void copyField(PurchaseOptionsScreenInitData __dst, PurchaseOptionsScreenInitData __src) {
				__dst.itemType = Copier.copyObject(__src.itemType, PurchaseOptionsScreenInitData.ItemType.class);
			}

			@Override
			public void parseJsonField(PurchaseOptionsScreenInitData __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.itemType = JacksonJsoner.readObject(_parser, _node, PurchaseOptionsScreenInitData.ItemType.class);
			}

			@Override
			public void readFromParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				parcelable.itemType = Serializer.readObject(parcel, PurchaseOptionsScreenInitData.ItemType.class);
			}

			@Override
			public void writeToParcel(PurchaseOptionsScreenInitData parcelable, Parcel parcel) {
				Serializer.writeObject(parcel, parcelable.itemType, PurchaseOptionsScreenInitData.ItemType.class);
			}
		});
	}

	/**
	 * Ignores clazz and builds a new PurchaseOptionsScreenInitData on every call, so the unchecked
	 * cast holds only when callers ask for that type or a supertype.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(Class<T> clazz) {
		return (T) new PurchaseOptionsScreenInitData();
	}

	/**
	 * Allocates a PurchaseOptionsScreenInitData array with every slot null. The cast to T[] holds
	 * only when T is that type or a supertype.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new PurchaseOptionsScreenInitData[size];
	}
}

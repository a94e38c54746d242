/*
 * Registers handlers for the two fields of PurchasedSeason: compilation, a Content object, and
 * season, a primitive int. Each handler copies its field between two instances, parses it from
 * JSON, and reads or writes it on a Parcel. compilation goes through Copier, JacksonJsoner and
 * Serializer with Content.class. season uses plain int calls. getObject and newArray give callers
 * empty PurchasedSeason instances and arrays.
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
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.PurchasedSeason;

public final class PurchasedSeasonObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		// Returns a fixed constant, different from the constants of the other maps in this
		// package.
		return -664001603;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void fill(Map map) {
		map.put("compilation", new JacksonJsoner.FieldInfo<PurchasedSeason, Content>() {
			@Override
			public void copyField(PurchasedSeason __dst, PurchasedSeason __src) {
				// The target's compilation is replaced by Copier's result for the source value,
				// with Content.class naming the type.
				__dst.compilation = Copier.copyObject(__src.compilation, Content.class);
			}

			@Override
			public void parseJsonField(PurchasedSeason __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				__this.compilation = JacksonJsoner.readObject(_parser, _node, Content.class);
			}

			@Override
			public void readFromParcel(PurchasedSeason parcelable, Parcel parcel) {
				// Content.class must match the class passed to writeObject in writeToParcel for
				// the parcel to be read back at the right position.
				parcelable.compilation = Serializer.readObject(parcel, Content.class);
			}

			@Override
			public void writeToParcel(PurchasedSeason parcelable, Parcel parcel) {
				Serializer.writeObject(parcel, parcelable.compilation, Content.class);
			}
		});
		map.put("season", new JacksonJsoner.FieldInfoInt<PurchasedSeason>() {
			@Override
			public void copyField(PurchasedSeason __dst, PurchasedSeason __src) {
				// season is a primitive int, so assignment copies the value and nothing is shared.
				__dst.season = __src.season;
			}

			@Override
			public void parseJsonField(PurchasedSeason __this, com.fasterxml.jackson.core.JsonParser _parser, com.fasterxml.jackson.databind.JsonNode _node) throws IOException {
				// The number is taken from the parser; _node is not used for this field.
				__this.season = JacksonJsoner.readInt(_parser);
			}

			@Override
			public void readFromParcel(PurchasedSeason parcelable, Parcel parcel) {
				// readInt must pair with the writeInt in writeToParcel, four bytes each. Changing
				// either side alone misreads every later field.
				parcelable.season = parcel.readInt();
			}

			@Override
			public void writeToParcel(PurchasedSeason parcelable, Parcel parcel) {
				parcel.writeInt(parcelable.season);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getObject(Class<T> clazz) {
		// Builds a new PurchasedSeason on every call and ignores clazz.
		return (T) new PurchasedSeason();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] newArray(int size) {
		// Returns an array of nulls, typed PurchasedSeason, of the given length.
		return (T[]) new PurchasedSeason[size];
	}
}

/*
 * Supplies Tournament instances and arrays and registers handlers for six fields under their JSON
 * keys. The keys "background_images", "logo_images" and "promo_images" hold PromoImage arrays,
 * which are copied with Copier, parsed as JSON collections and moved through the parcel with
 * Serializer. "hru" and "name" are interned strings, with "hru" filling humanReadableUrl, and "id"
 * is a plain int.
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
import ru.valvonex.models.broadcast.Tournament;
import ru.valvonex.models.promo.PromoImage;

public final class TournamentObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> aClass) {
		// Always returns a new Tournament, whatever aClass is.
		return (T) new Tournament();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new Tournament[size];
	}

	@Override
	public int getBaseCount() {
		return 170348259;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		map.put("background_images", new JacksonJsoner.FieldInfo<Tournament, PromoImage[]>() {
			@Override
			public void copyField(Tournament to, Tournament from) {
				// Passes PromoImage.class along with the source array, the same element class that
				// this handler's JSON and parcel paths use.
				to.backgroundImages = Copier.copyArray(from.backgroundImages, PromoImage.class);
			}

			@Override
			public void parseJsonField(Tournament object, JsonParser jp, JsonNode node) throws IOException {
				// The collection from readCollection becomes a PromoImage[] through toArray with
				// an empty array, which allocates one of the exact size, so an empty collection
				// gives a zero-length array.
				object.backgroundImages = JacksonJsoner.readCollection(jp, node, PromoImage.class).toArray(new PromoImage[0]);
			}

			@Override
			public void readFromParcel(Tournament object, Parcel parcel) {
				// Reads back with the same element class that writeToParcel passes to writeArray.
				// Changing only one side breaks the round trip.
				object.backgroundImages = Serializer.readArray(parcel, PromoImage.class);
			}

			@Override
			public void writeToParcel(Tournament object, Parcel parcel) {
				Serializer.writeArray(parcel, object.backgroundImages, PromoImage.class);
			}
		});
		map.put("hru", new JacksonJsoner.FieldInfo<Tournament, String>() {
			@Override
			public void copyField(Tournament to, Tournament from) {
				to.humanReadableUrl = from.humanReadableUrl;
			}

			@Override
			public void parseJsonField(Tournament object, JsonParser jp, JsonNode node) throws IOException {
				// A JSON null leaves humanReadableUrl null; only a non-null value is interned.
				object.humanReadableUrl = jp.getValueAsString();
				if (object.humanReadableUrl != null)
					object.humanReadableUrl = object.humanReadableUrl.intern();
			}

			@Override
			public void readFromParcel(Tournament object, Parcel parcel) {
				object.humanReadableUrl = parcel.readString();
				if (object.humanReadableUrl != null)
					object.humanReadableUrl = object.humanReadableUrl.intern();
			}

			@Override
			public void writeToParcel(Tournament object, Parcel parcel) {
				parcel.writeString(object.humanReadableUrl);
			}
		});
		map.put("id", new JacksonJsoner.FieldInfoInt<Tournament>() {
			@Override
			public void copyField(Tournament to, Tournament from) {
				to.id = from.id;
			}

			@Override
			public void parseJsonField(Tournament object, JsonParser jp, JsonNode node) throws IOException {
				// The JSON key "id" is read through JacksonJsoner.readInt, the same helper the
				// other int fields in these maps use.
				object.id = JacksonJsoner.readInt(jp);
			}

			@Override
			public void readFromParcel(Tournament object, Parcel parcel) {
				// Reads the int that writeToParcel writes, so both sides must keep using a single
				// int.
				object.id = parcel.readInt();
			}

			@Override
			public void writeToParcel(Tournament object, Parcel parcel) {
				parcel.writeInt(object.id);
			}
		});
		map.put("logo_images", new JacksonJsoner.FieldInfo<Tournament, PromoImage[]>() {
			@Override
			public void copyField(Tournament to, Tournament from) {
				to.logoImages = Copier.copyArray(from.logoImages, PromoImage.class);
			}

			@Override
			public void parseJsonField(Tournament object, JsonParser jp, JsonNode node) throws IOException {
				object.logoImages = JacksonJsoner.readCollection(jp, node, PromoImage.class).toArray(new PromoImage[0]);
			}

			@Override
			public void readFromParcel(Tournament object, Parcel parcel) {
				// Uses PromoImage.class on both the read side and the write side, as the
				// background_images handler does, so the array's element type survives the round
				// trip.
				object.logoImages = Serializer.readArray(parcel, PromoImage.class);
			}

			@Override
			public void writeToParcel(Tournament object, Parcel parcel) {
				Serializer.writeArray(parcel, object.logoImages, PromoImage.class);
			}
		});
		map.put("name", new JacksonJsoner.FieldInfo<Tournament, String>() {
			@Override
			public void copyField(Tournament to, Tournament from) {
				to.name = from.name;
			}

			@Override
			public void parseJsonField(Tournament object, JsonParser jp, JsonNode node) throws IOException {
				// name gets the same null check and interning as humanReadableUrl, so a JSON null
				// stays null.
				object.name = jp.getValueAsString();
				if (object.name != null)
					object.name = object.name.intern();
			}

			@Override
			public void readFromParcel(Tournament object, Parcel parcel) {
				object.name = parcel.readString();
				if (object.name != null)
					object.name = object.name.intern();
			}

			@Override
			public void writeToParcel(Tournament object, Parcel parcel) {
				parcel.writeString(object.name);
			}
		});
		map.put("promo_images", new JacksonJsoner.FieldInfo<Tournament, PromoImage[]>() {
			@Override
			public void copyField(Tournament to, Tournament from) {
				to.promoImages = Copier.copyArray(from.promoImages, PromoImage.class);
			}

			@Override
			public void parseJsonField(Tournament object, JsonParser jp, JsonNode node) throws IOException {
				// promoImages is filled only from the "promo_images" key, and the other two image
				// arrays are filled by their own keys, so one key never changes another array.
				object.promoImages = JacksonJsoner.readCollection(jp, node, PromoImage.class).toArray(new PromoImage[0]);
			}

			@Override
			public void readFromParcel(Tournament object, Parcel parcel) {
				object.promoImages = Serializer.readArray(parcel, PromoImage.class);
			}

			@Override
			public void writeToParcel(Tournament object, Parcel parcel) {
				// The class given to writeArray here must match the one readFromParcel passes to
				// readArray for promoImages.
				Serializer.writeArray(parcel, object.promoImages, PromoImage.class);
			}
		});
	}
}

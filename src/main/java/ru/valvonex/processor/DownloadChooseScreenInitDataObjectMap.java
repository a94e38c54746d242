/*
 * Maps DownloadChooseScreenInitData to and from JSON and a Parcel, and copies it between
 * instances, through one handler per field registered in fill. Scalar fields are direct: booleans
 * are one byte each, ints go through readInt/writeInt, and strings are interned after reading. The
 * four array fields, enabled, langs, qualities and sizes, are parsed by collecting the JSON
 * elements with JacksonJsoner.readCollection and turning them into an array, and they are copied
 * with Copier.copyArray. On a parcel, Serializer handles the BooleanArray, ContentQualityArray and
 * StringArray elements by element class, and langs uses its dedicated string-array methods.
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
import ru.valvonex.models.BooleanArray;
import ru.valvonex.models.ContentQualityArray;
import ru.valvonex.models.StringArray;
import ru.valvonex.models.screen.initdata.DownloadChooseScreenInitData;

public final class DownloadChooseScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> clazz) {
		// clazz is ignored and a new DownloadChooseScreenInitData is always returned; its fields
		// hold nothing from input until the handlers below set them.
		return (T) new DownloadChooseScreenInitData();
	}

	@Override
	public <T> T[] newArray(int size) {
		// Slots start null; a negative size throws NegativeArraySizeException.
		return (T[]) new DownloadChooseScreenInitData[size];
	}

	@Override
	public int getBaseCount() {
		// A fixed constant that this class never changes.
		return 192375356;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// Here enabled is an array of BooleanArray values rather than a single flag, unlike the
		// boolean of the same name on the quality item state.
		map.put("enabled", new JacksonJsoner.FieldInfo<DownloadChooseScreenInitData, BooleanArray[]>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				// The element class is passed along with the source array, and the result replaces
				// to.enabled outright rather than merging into it.
				to.enabled = Copier.copyArray(from.enabled, BooleanArray.class);
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				// toArray(new BooleanArray[0]) sizes the result to the collection, so three JSON
				// elements give a length-3 array and an empty JSON array gives a length-0 one.
				object.enabled = JacksonJsoner.readCollection(parser, node, BooleanArray.class).toArray(new BooleanArray[0]);
			}

			// This reads the array back from the parcel into the object.
			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				object.enabled = Serializer.readArray(parcel, BooleanArray.class);
			}

			// This writes the array to the parcel. Its encoding must match
			// Serializer.readArray above.
			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				Serializer.writeArray(parcel, object.enabled, BooleanArray.class);
			}
		});
		map.put("freeText", new JacksonJsoner.FieldInfo<DownloadChooseScreenInitData, String>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				// Plain reference copy; the string cannot be changed through either object.
				to.freeText = from.freeText;
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				// A JSON null leaves freeText null, and the guard skips intern, which would
				// otherwise throw NullPointerException.
				object.freeText = parser.getValueAsString();
				if (object.freeText != null) object.freeText = object.freeText.intern();

			}

			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				object.freeText = parcel.readString();
				if (object.freeText != null) object.freeText = object.freeText.intern();
			}

			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				parcel.writeString(object.freeText);
			}
		});
		// Parcelled as one byte, with 1 meaning true.
		map.put("isEnoughMemory", new JacksonJsoner.FieldInfoBoolean<DownloadChooseScreenInitData>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				to.isEnoughMemory = from.isEnoughMemory;
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				object.isEnoughMemory = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				// Any byte other than 1 reads as false, so no byte value makes this read fail.
				object.isEnoughMemory = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				parcel.writeByte(object.isEnoughMemory ? (byte) 1 : 0);
			}
		});
		map.put("isReady", new JacksonJsoner.FieldInfoBoolean<DownloadChooseScreenInitData>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				to.isReady = from.isReady;
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				// Only the parser's current token is used; node is ignored.
				object.isReady = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				object.isReady = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				parcel.writeByte(object.isReady ? (byte) 1 : 0);
			}
		});
		// An array of plain strings, unlike the wrapped array types of the other array fields.
		map.put("langs", new JacksonJsoner.FieldInfo<DownloadChooseScreenInitData, String[]>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				// String.class is the element type that Copier.copyArray receives for this array.
				to.langs = Copier.copyArray(from.langs, String.class);
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				// Each JSON element is collected as a String, then packed into a String[] sized to
				// the collection.
				object.langs = JacksonJsoner.readCollection(parser, node, String.class).toArray(new String[0]);
			}

			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				// This uses the dedicated string-array reader rather than readArray, so
				// writeToParcel must use the matching writeStringArray or the bytes would not line
				// up.
				object.langs = Serializer.readStringArray(parcel);
			}

			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				Serializer.writeStringArray(parcel, object.langs);
			}
		});
		// Each element is a ContentQualityArray, passed by class to Copier, JacksonJsoner and
		// Serializer alike.
		map.put("qualities", new JacksonJsoner.FieldInfo<DownloadChooseScreenInitData, ContentQualityArray[]>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				to.qualities = Copier.copyArray(from.qualities, ContentQualityArray.class);
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				object.qualities = JacksonJsoner.readCollection(parser, node, ContentQualityArray.class).toArray(new ContentQualityArray[0]);
			}

			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				object.qualities = Serializer.readArray(parcel, ContentQualityArray.class);
			}

			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				Serializer.writeArray(parcel, object.qualities, ContentQualityArray.class);
			}
		});
		// seasonPos is a plain int: on a parcel it is one readInt/writeInt pair, and in JSON it is
		// read with JacksonJsoner.readInt.
		map.put("seasonPos", new JacksonJsoner.FieldInfoInt<DownloadChooseScreenInitData>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				to.seasonPos = from.seasonPos;
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				object.seasonPos = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				object.seasonPos = parcel.readInt();
			}

			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				parcel.writeInt(object.seasonPos);
			}
		});
		// selectedLang and selectedQuality are ints handled exactly like seasonPos; no code here
		// checks them against the lengths of langs or qualities.
		map.put("selectedLang", new JacksonJsoner.FieldInfoInt<DownloadChooseScreenInitData>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				to.selectedLang = from.selectedLang;
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				object.selectedLang = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				object.selectedLang = parcel.readInt();
			}

			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				parcel.writeInt(object.selectedLang);
			}
		});
		map.put("selectedQuality", new JacksonJsoner.FieldInfoInt<DownloadChooseScreenInitData>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				to.selectedQuality = from.selectedQuality;
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				object.selectedQuality = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				object.selectedQuality = parcel.readInt();
			}

			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				parcel.writeInt(object.selectedQuality);
			}
		});
		// Each element is a StringArray, handled by class like qualities.
		map.put("sizes", new JacksonJsoner.FieldInfo<DownloadChooseScreenInitData, StringArray[]>() {
			@Override
			public void copyField(DownloadChooseScreenInitData to, DownloadChooseScreenInitData from) {
				to.sizes = Copier.copyArray(from.sizes, StringArray.class);
			}

			@Override
			public void parseJsonField(DownloadChooseScreenInitData object, JsonParser parser, JsonNode node) throws IOException {
				object.sizes = JacksonJsoner.readCollection(parser, node, StringArray.class).toArray(new StringArray[0]);
			}

			@Override
			public void readFromParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				// The element class here must be the same one given to writeArray in
				// writeToParcel.
				object.sizes = Serializer.readArray(parcel, StringArray.class);
			}

			@Override
			public void writeToParcel(DownloadChooseScreenInitData object, Parcel parcel) {
				Serializer.writeArray(parcel, object.sizes, StringArray.class);
			}
		});
	}
}

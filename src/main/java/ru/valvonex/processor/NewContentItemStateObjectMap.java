/*
 * Registers three string handlers for NewContentItemState, each copying, parsing, and
 * Parcel-reading and -writing one field, and interning non-null values on both input paths. The
 * JSON keys do not match the fields they fill: bigImageUrl fills subtitle, smallImageUrl fills
 * title, and title fills imageUrl. getObject and newArray give blank instances and arrays for the
 * caller, which then looks up each key in the map filled by fill.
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
import ru.valvonex.models.screen.state.NewContentItemState;

final
public class NewContentItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
	   
	@Override
	public <T> T getObject(Class<T> clz) {
		// Ignores clz and always returns a new NewContentItemState through an unchecked cast.
		return (T)new NewContentItemState();
	}
	
	@Override
	public <T> T[] newArray(int size) {
		// Every slot of the new array starts as null; a negative size throws
		// NegativeArraySizeException.
		return (T[])new NewContentItemState[size];
	}
	@Override
	public int getBaseCount() {
		// Returns a fixed constant that this class itself never reads.
		return -245865169;
	}
	
	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// The key bigImageUrl fills subtitle, so a JSON image URL under this key ends up in that
		// field.
		map.put("bigImageUrl", new JacksonJsoner.FieldInfo<NewContentItemState, String>() {
			   
			@Override
			public void copyField(NewContentItemState dst, NewContentItemState src) {
				dst.subtitle = src.subtitle;
			}

			@Override
			public void parseJsonField(NewContentItemState object, JsonParser parser, JsonNode node)throws IOException {
			    // getValueAsString yields null for a JSON null, object or array, and that null is
			    // kept as is.
			    object.subtitle = parser.getValueAsString();
				if(object.subtitle != null) object.subtitle = object.subtitle.intern();
			}

			@Override
			public void readFromParcel(NewContentItemState object, Parcel parcel) {
				// Must read the single string that writeToParcel below writes. Interning skips
				// null.
				object.subtitle = parcel.readString();
				if(object.subtitle != null) object.subtitle = object.subtitle.intern();
			}

			@Override
			public void writeToParcel(NewContentItemState object, Parcel parcel) {
				parcel.writeString(object.subtitle);
			}
		});
		// The key smallImageUrl fills title; the four methods mirror the handler above.
		map.put("smallImageUrl", new JacksonJsoner.FieldInfo<NewContentItemState, String>() {
			   
			@Override
			public void copyField(NewContentItemState dst, NewContentItemState src) {
				dst.title = src.title;
			}

			@Override
			public void parseJsonField(NewContentItemState object, JsonParser parser, JsonNode node)throws IOException {
			    object.title = parser.getValueAsString();
				if(object.title != null) object.title = object.title.intern();
			}

			@Override
			public void readFromParcel(NewContentItemState object, Parcel parcel) {
				object.title = parcel.readString();
				if(object.title != null) object.title = object.title.intern();
			}

			@Override
			public void writeToParcel(NewContentItemState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
		// The key title fills imageUrl rather than title.
		map.put("title", new JacksonJsoner.FieldInfo<NewContentItemState, String>() {
			   
			@Override
			public void copyField(NewContentItemState dst, NewContentItemState src) {
				dst.imageUrl = src.imageUrl;
			}

			@Override
			public void parseJsonField(NewContentItemState object, JsonParser parser, JsonNode node)throws IOException {
			    object.imageUrl = parser.getValueAsString();
				// Interning makes equal strings parsed from JSON share one instance; null is left
				// untouched because intern would throw on it.
				if(object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
			}

			@Override
			public void readFromParcel(NewContentItemState object, Parcel parcel) {
				object.imageUrl = parcel.readString();
				if(object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
			}

			@Override
			public void writeToParcel(NewContentItemState object, Parcel parcel) {
				// The read in readFromParcel above must stay a single readString to match this
				// single write.
				parcel.writeString(object.imageUrl);
			}
		});
	}
}

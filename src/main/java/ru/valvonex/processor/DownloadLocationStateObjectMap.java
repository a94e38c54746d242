/*
 * Maps DownloadLocationState's single title field. One handler, registered under the JSON key
 * title, copies the field by reference, parses it from JSON, and reads and writes it on a Parcel
 * as a string, interning any non-null value it reads.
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
import ru.valvonex.models.screen.state.DownloadLocationState;

public final class DownloadLocationStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> clazz) {
		// clazz is ignored; a new DownloadLocationState is returned on each call.
		return (T) new DownloadLocationState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new DownloadLocationState[size];
	}

	@Override
	public int getBaseCount() {
		// A fixed constant, unchanged by this class.
		return 1195259493;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		map.put("title", new JacksonJsoner.FieldInfo<DownloadLocationState, String>() {
			@Override
			public void copyField(DownloadLocationState to, DownloadLocationState from) {
				to.title = from.title;
			}

			@Override
			public void parseJsonField(DownloadLocationState object, JsonParser parser, JsonNode node) throws IOException {
				object.title = parser.getValueAsString();
				// A JSON null leaves title null and skips intern; any other value is swapped for
				// its interned instance.
				if (object.title != null) object.title = object.title.intern();

			}

			// This reads title from the parcel.
			@Override
			public void readFromParcel(DownloadLocationState object, Parcel parcel) {
				object.title = parcel.readString();
				if (object.title != null) object.title = object.title.intern();
			}

			// This writes title to the parcel.
			@Override
			public void writeToParcel(DownloadLocationState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
	}
}

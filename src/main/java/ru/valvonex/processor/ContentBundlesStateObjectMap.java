/*
 * Maps the two fields of ContentBundlesState to JSON keys and to parcel operations. The first
 * field is an array of BundleItemState and the second is a title string. The array handler goes
 * through the shared Copier, JacksonJsoner and Serializer helpers with BundleItemState.class. The
 * title handler reads its text directly and interns it. getObject and newArray give the mapping
 * code empty instances and typed arrays to fill.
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
import ru.valvonex.models.screen.state.BundleItemState;
import ru.valvonex.models.screen.state.ContentBundlesState;

public final class ContentBundlesStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> aClass) {
		return (T)(new ContentBundlesState());
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[])(new ContentBundlesState[count]);
	}

	@Override
	public void fill(Map<String, IFieldInfo> mapping) {
		mapping.put("bundles", new JacksonJsoner.FieldInfo<ContentBundlesState, BundleItemState[]>() {
			@Override
			public void copyField(ContentBundlesState to, ContentBundlesState from) {
				// The array goes through Copier with its element class instead of a plain
				// reference assignment.
				to.bundles = Copier.copyArray(from.bundles, BundleItemState.class);
			}

			@Override
			public void parseJsonField(ContentBundlesState field, JsonParser parser, JsonNode node) throws IOException {
				// The JSON value is read as a collection first and then turned into an array.
				// Calling toArray with a zero-length BundleItemState array allocates an array of
				// the right size and element type. For example, three parsed items give a
				// BundleItemState[3].
				field.bundles = JacksonJsoner.readCollection(parser, node, BundleItemState.class).toArray(new BundleItemState[0]);
			}

			@Override
			public void readFromParcel(ContentBundlesState field, Parcel parcel) {
				field.bundles = Serializer.readArray(parcel, BundleItemState.class);
			}

			@Override
			public void writeToParcel(ContentBundlesState field, Parcel parcel) {
				Serializer.writeArray(parcel, field.bundles, BundleItemState.class);
			}
		});

		// This key is the camelCase field name, not a snake_case JSON name like the keys in the
		// award map.
		mapping.put("bundlesTitle", new JacksonJsoner.FieldInfo<ContentBundlesState, String>() {
			@Override
			public void copyField(ContentBundlesState to, ContentBundlesState from) {
				to.bundlesTitle = from.bundlesTitle;
			}

			@Override
			public void parseJsonField(ContentBundlesState field, JsonParser parser, JsonNode node) throws IOException {
				field.bundlesTitle = parser.getValueAsString();
				// A non-null title is interned so that equal titles share one instance. A null
				// title is skipped, because calling intern on null would throw.
				if (field.bundlesTitle != null) field.bundlesTitle = field.bundlesTitle.intern();
			}

			@Override
			public void readFromParcel(ContentBundlesState field, Parcel parcel) {
				field.bundlesTitle = parcel.readString();
				if (field.bundlesTitle != null) field.bundlesTitle = field.bundlesTitle.intern();
			}

			@Override
			public void writeToParcel(ContentBundlesState field, Parcel parcel) {
				parcel.writeString(field.bundlesTitle);
			}
		});


	}

	@Override
	public int getBaseCount() {
		// A fixed literal that is not derived from the fields registered above.
		return -1511203733;
	}
}

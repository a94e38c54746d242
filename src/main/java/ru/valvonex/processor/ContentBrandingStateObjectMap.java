/*
 * Supplies a factory for ContentBrandingState and one handler for its nested branding object. The
 * handler copies, parses and parcels that object through the shared Copier, JacksonJsoner and
 * Serializer helpers. It passes Branding.class to each helper as the element type.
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
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.screen.state.ContentBrandingState;

public final class ContentBrandingStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> aClass) {
		return (T)(new ContentBrandingState());
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[])(new ContentBrandingState[count]);
	}

	@Override
	public void fill(Map<String, IFieldInfo> mapping) {
		mapping.put("branding", new JacksonJsoner.FieldInfo<ContentBrandingState, Branding>() {
			@Override
			public void copyField(ContentBrandingState to, ContentBrandingState from) {
				// Unlike a String field, the nested object is copied through Copier rather than by
				// assigning the reference directly.
				to.branding = Copier.copyObject(from.branding, Branding.class);
			}

			@Override
			public void parseJsonField(ContentBrandingState field, JsonParser parser, JsonNode node) throws IOException {
				field.branding = JacksonJsoner.readObject(parser, node, Branding.class);
			}

			@Override
			public void readFromParcel(ContentBrandingState field, Parcel parcel) {
				// The read and the write both name Branding.class, so both sides of the parcel
				// handle the same type. If one side is changed, the other must change with it.
				field.branding = Serializer.readObject(parcel, Branding.class);
			}

			@Override
			public void writeToParcel(ContentBrandingState field, Parcel parcel) {
				Serializer.writeObject(parcel, field.branding, Branding.class);
			}
		});

	}

	@Override
	public int getBaseCount() {
		// A fixed literal that is independent of the single handler registered in fill.
		return -946151497;
	}
}

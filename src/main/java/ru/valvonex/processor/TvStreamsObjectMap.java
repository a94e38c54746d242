/*
 * Maps TvStreams, which holds two arrays, PixelAudit entries and TvStream entries, for copying,
 * JSON parsing and Parcel transport. Both handlers delegate to Copier, JacksonJsoner and
 * Serializer and pass the element class, so each array keeps its own element type; no field is
 * handled inline.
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
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.tv.TvStream;
import ru.valvonex.models.tv.TvStreams;

public final class TvStreamsObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return -373275786;
	}

	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new TvStreams();
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[]) new TvStreams[count];
	}

	@Override
	public void fill(Map map) {
		// The key pixelaudit differs from the field name pixelAudits, and lookups go by the key.
		map.put("pixelaudit", new JacksonJsoner.FieldInfo<TvStreams, PixelAudit[]>() {
			@Override
			public void copyField(TvStreams destination, TvStreams source) {
				destination.pixelAudits = Copier.copyArray(source.pixelAudits, PixelAudit.class);
			}
			@Override
			public void parseJsonField(TvStreams object, JsonParser jp, JsonNode node) throws IOException {
				// toArray(new PixelAudit[0]) returns an array typed PixelAudit[] and sized to the
				// parsed collection, or zero-length when the collection is empty.
				object.pixelAudits = JacksonJsoner.readCollection(jp, node, PixelAudit.class).toArray(new PixelAudit[0]);
			}
			@Override
			public void readFromParcel(TvStreams object, Parcel in) {
				object.pixelAudits = Serializer.readArray(in, PixelAudit.class);
			}
			@Override
			public void writeToParcel(TvStreams object, Parcel out) {
				Serializer.writeArray(out, object.pixelAudits, PixelAudit.class);
			}
		});

		map.put("streams", new JacksonJsoner.FieldInfo<TvStreams, TvStream[]>() {
			@Override
			public void copyField(TvStreams destination, TvStreams source) {
				// Goes through Copier with TvStream.class instead of sharing the source array.
				destination.streams = Copier.copyArray(source.streams, TvStream.class);
			}
			@Override
			public void parseJsonField(TvStreams object, JsonParser jp, JsonNode node) throws IOException {
				object.streams = JacksonJsoner.readCollection(jp, node, TvStream.class).toArray(new TvStream[0]);
			}
			@Override
			public void readFromParcel(TvStreams object, Parcel in) {
				object.streams = Serializer.readArray(in, TvStream.class);
			}
			@Override
			public void writeToParcel(TvStreams object, Parcel out) {
				// writeArray here and readArray above must name the same element class, so that
				// the parcel is read back as it was written.
				Serializer.writeArray(out, object.streams, TvStream.class);
			}
		});

	}
}

/*
 * Maps the two fields of TvChannelsScreenState, a nested TvCategoriesState and an int position,
 * for copying, JSON parsing and Parcel transport. fill registers one handler per key. The nested
 * object is delegated to Copier, JacksonJsoner and Serializer together with
 * TvCategoriesState.class, while the int is handled inline.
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
import ru.valvonex.models.screen.state.TvCategoriesState;
import ru.valvonex.models.screen.state.TvChannelsScreenState;

public final class TvChannelsScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return -1631443372;
	}

	/**
	 * Always returns a new TvChannelsScreenState, whatever class is passed.
	 */
	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new TvChannelsScreenState();
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[]) new TvChannelsScreenState[count];
	}

	@Override
	public void fill(Map map) {
		map.put("categoriesState", new JacksonJsoner.FieldInfo<TvChannelsScreenState, TvCategoriesState>() {
			@Override
			public void copyField(TvChannelsScreenState destination, TvChannelsScreenState source) {
				// Goes through Copier with the target class instead of assigning the reference, as
				// the int field does.
				destination.categoriesState = Copier.copyObject(source.categoriesState, TvCategoriesState.class);
			}
			@Override
			public void parseJsonField(TvChannelsScreenState object, JsonParser jp, JsonNode node) throws IOException {
				// Reads a TvCategoriesState at the parser's current position; the class argument
				// tells JacksonJsoner which type to build.
				object.categoriesState = JacksonJsoner.readObject(jp, node, TvCategoriesState.class);
			}
			@Override
			public void readFromParcel(TvChannelsScreenState object, Parcel in) {
				object.categoriesState = Serializer.readObject(in, TvCategoriesState.class);
			}
			@Override
			public void writeToParcel(TvChannelsScreenState object, Parcel out) {
				// Serializer.writeObject here and Serializer.readObject above take the same class,
				// so both sides agree on the nested layout.
				Serializer.writeObject(out, object.categoriesState, TvCategoriesState.class);
			}
		});

		map.put("currentCategoryPosition", new JacksonJsoner.FieldInfoInt<TvChannelsScreenState>() {
			@Override
			public void copyField(TvChannelsScreenState destination, TvChannelsScreenState source) {
				destination.currentCategoryPosition = source.currentCategoryPosition;
			}
			@Override
			public void parseJsonField(TvChannelsScreenState object, JsonParser jp, JsonNode node) throws IOException {
				object.currentCategoryPosition = JacksonJsoner.readInt(jp);
			}
			@Override
			public void readFromParcel(TvChannelsScreenState object, Parcel in) {
				// Mirrors the single writeInt below, so one int is consumed for each one written.
				object.currentCategoryPosition = in.readInt();
			}
			@Override
			public void writeToParcel(TvChannelsScreenState object, Parcel out) {
				out.writeInt(object.currentCategoryPosition);
			}
		});

	}
}

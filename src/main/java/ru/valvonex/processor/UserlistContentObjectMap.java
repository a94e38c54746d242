/*
 * Registers, for each of the seven JSON keys of a UserlistContent, a handler that copies that
 * field between two instances, writes it to and reads it back from a Parcel, and parses it from a
 * Jackson parser. fill puts the handlers into the caller's map, getObject and newArray supply
 * fresh instances and arrays, and getBaseCount returns a fixed constant. Each readFromParcel uses
 * the same primitive or string call as its writeToParcel, so a value read back takes the same
 * width it was written with.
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
import ru.valvonex.models.content.Compilation;
import ru.valvonex.models.content.UserlistContent;

public final class UserlistContentObjectMap extends ObjectMap<String, IFieldInfo> {

	/**
	 * Keys are the JSON names and differ from the Java fields, e.g. compilation_title for
	 * compilationTitle and is_virtual_season for virtualSeason; the map is raw, but every value
	 * put here is a JacksonJsoner.FieldInfo subtype.
	 */
	@Override
	public void fill(Map fields) {
		fields.put("compilation",
				new JacksonJsoner.FieldInfo<UserlistContent, Compilation>() {

					@Override
					public void copyField(UserlistContent to, UserlistContent from) {
						// The nested object goes through Copier.copyObject with its class, while
						// the string and primitive fields below are assigned directly; sharing a
						// String reference is harmless because strings are immutable.
						to.compilation = Copier.copyObject(from.compilation, Compilation.class);
					}

					@Override
					public void readFromParcel(UserlistContent to, Parcel out) {
						to.compilation = Serializer.readObject(out, Compilation.class);
					}

					@Override
					public void writeToParcel(UserlistContent from, Parcel in) {
						Serializer.writeObject(in, from.compilation, Compilation.class);
					}

					@Override
					public void parseJsonField(UserlistContent to, JsonParser jp, JsonNode node) throws IOException {
						// The JsonNode is passed on only by this object reader; the string, int
						// and boolean handlers below read from the parser alone.
						to.compilation = JacksonJsoner.readObject(jp, node, Compilation.class);
					}
				});
		fields.put("compilation_title",
				new JacksonJsoner.FieldInfo<UserlistContent, String>() {

					@Override
					public void copyField(UserlistContent to, UserlistContent from) {
						to.compilationTitle = from.compilationTitle;
					}

					@Override
					public void readFromParcel(UserlistContent to, Parcel out) {
						String value = out.readString();
						to.compilationTitle = value;
						// intern gives equal titles one shared pooled instance; the null check is
						// needed because intern on a null reference would throw
						// NullPointerException, so a null title simply stays null.
						if (value != null) {
							to.compilationTitle = value.intern();
						}
					}

					@Override
					public void writeToParcel(UserlistContent from, Parcel in) {
						in.writeString(from.compilationTitle);
					}

					@Override
					public void parseJsonField(UserlistContent to, JsonParser jp, JsonNode node) throws IOException {
						String value = jp.getValueAsString();
						to.compilationTitle = value;
						// getValueAsString yields null for a JSON null, which is stored without
						// interning; a scalar such as 7 comes back as its text "7" and is
						// interned.
						if (value != null) {
							to.compilationTitle = value.intern();
						}
					}
				});
		fields.put("episode",
				new JacksonJsoner.FieldInfoInt<UserlistContent>() {

					@Override
					public void copyField(UserlistContent to, UserlistContent from) {
						to.episode = from.episode;
					}

					@Override
					public void readFromParcel(UserlistContent to, Parcel out) {
						// Read as a 4-byte int to match writeInt in writeToParcel.
						to.episode = out.readInt();
					}

					@Override
					public void writeToParcel(UserlistContent from, Parcel in) {
						in.writeInt(from.episode);
					}

					@Override
					public void parseJsonField(UserlistContent to, JsonParser jp, JsonNode node) throws IOException {
						to.episode = JacksonJsoner.readInt(jp);
					}
				});
		fields.put("is_virtual_season",
				new JacksonJsoner.FieldInfoBoolean<UserlistContent>() {

					@Override
					public void copyField(UserlistContent to, UserlistContent from) {
						to.virtualSeason = from.virtualSeason;
					}

					@Override
					public void readFromParcel(UserlistContent to, Parcel out) {
						// Only the byte 1 decodes as true: true is written as 1 and reads back
						// true, false is written as 0, and any other byte, say 2, also reads as
						// false.
						to.virtualSeason = out.readByte() == 1;
					}

					@Override
					public void writeToParcel(UserlistContent from, Parcel in) {
						in.writeByte((byte) (from.virtualSeason ? 1 : 0));
					}

					@Override
					public void parseJsonField(UserlistContent to, JsonParser jp, JsonNode node) throws IOException {
						to.virtualSeason = JacksonJsoner.readBoolean(jp);
					}
				});
		fields.put("season",
				new JacksonJsoner.FieldInfoInt<UserlistContent>() {

					@Override
					public void copyField(UserlistContent to, UserlistContent from) {
						to.season = from.season;
					}

					@Override
					public void readFromParcel(UserlistContent to, Parcel out) {
						to.season = out.readInt();
					}

					@Override
					public void writeToParcel(UserlistContent from, Parcel in) {
						in.writeInt(from.season);
					}

					@Override
					public void parseJsonField(UserlistContent to, JsonParser jp, JsonNode node) throws IOException {
						to.season = JacksonJsoner.readInt(jp);
					}
				});
		fields.put("season_title",
				new JacksonJsoner.FieldInfo<UserlistContent, String>() {

					@Override
					public void copyField(UserlistContent to, UserlistContent from) {
						to.seasonTitle = from.seasonTitle;
					}

					@Override
					public void readFromParcel(UserlistContent to, Parcel out) {
						String value = out.readString();
						to.seasonTitle = value;
						if (value != null) {
							to.seasonTitle = value.intern();
						}
					}

					@Override
					public void writeToParcel(UserlistContent from, Parcel in) {
						in.writeString(from.seasonTitle);
					}

					@Override
					public void parseJsonField(UserlistContent to, JsonParser jp, JsonNode node) throws IOException {
						String value = jp.getValueAsString();
						to.seasonTitle = value;
						if (value != null) {
							to.seasonTitle = value.intern();
						}
					}
				});
		fields.put("watch_time",
				new JacksonJsoner.FieldInfoInt<UserlistContent>() {

					@Override
					public void copyField(UserlistContent to, UserlistContent from) {
						to.watchTime = from.watchTime;
					}

					@Override
					public void readFromParcel(UserlistContent to, Parcel out) {
						to.watchTime = out.readInt();
					}

					@Override
					public void writeToParcel(UserlistContent from, Parcel in) {
						in.writeInt(from.watchTime);
					}

					@Override
					public void parseJsonField(UserlistContent to, JsonParser jp, JsonNode node) throws IOException {
						to.watchTime = JacksonJsoner.readInt(jp);
					}
				});
	}

	/**
	 * A fixed constant returned unchanged on every call; nothing in this class derives or uses it.
	 */
	@Override
	public int getBaseCount() {
		return -1808429152;
	}

	/**
	 * The Class argument is ignored and a new UserlistContent is always returned; the unchecked
	 * cast is erased, so a T that UserlistContent does not fit fails with ClassCastException at
	 * the caller, not here.
	 */
	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T getObject(Class<T> baseFieldsMap) {
		return (T) new UserlistContent();
	}

	/**
	 * Builds a UserlistContent array of length len with null slots; len 0 gives an empty array and
	 * a negative len throws NegativeArraySizeException.
	 */
	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T[] newArray(int len) {
		return (T[]) new UserlistContent[len];
	}
}

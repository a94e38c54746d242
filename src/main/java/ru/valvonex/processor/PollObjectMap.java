/*
 * Maps the three fields of Poll: an int id, an array of PollQuestion and a title string. Each
 * handler copies its field, sets it from JSON, and reads or writes it on a Parcel. The questions
 * array is passed to the copy, JSON and Parcel helpers together with the element class
 * PollQuestion. The "id" key fills pollId.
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
import ru.valvonex.models.polls.Poll;
import ru.valvonex.models.polls.PollQuestion;

public final class PollObjectMap extends ObjectMap<String,IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> cl) {
		return (T) new Poll();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new Poll[size];
	}

	@Override
	public void fill(Map map) {
		map.put("id", new JacksonJsoner.FieldInfoInt<Poll>() {

			@Override
			public void copyField(Poll destObj, Poll srcObj) {
				destObj.pollId = (srcObj.pollId);
			}

			@Override
			public void parseJsonField(Poll obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.pollId = (JacksonJsoner.readInt(jp));
			}

			@Override
			public void readFromParcel(Poll obj, Parcel out) {
				obj.pollId = out.readInt();
			}

			@Override
			public void writeToParcel(Poll obj, Parcel in) {
				in.writeInt(obj.pollId);
			}
		});

		map.put("questions", new JacksonJsoner.FieldInfo<Poll,PollQuestion[]>() {

			@Override
			public void copyField(Poll destObj, Poll srcObj) {
				// Hands the array to Copier.copyArray with PollQuestion as the element class,
				// rather than sharing the source reference.
				destObj.questions = Copier.copyArray(srcObj.questions, PollQuestion.class);
			}

			@Override
			public void parseJsonField(Poll obj, JsonParser jp, JsonNode jn) throws IOException {
				// Parsed questions become a typed array sized to the collection, e.g. two
				// questions in JSON give a PollQuestion[] of length two.
				obj.questions = JacksonJsoner.readCollection(jp, jn, PollQuestion.class).toArray(new PollQuestion[0]);
			}

			@Override
			public void readFromParcel(Poll obj, Parcel out) {
				// Uses the same element class as writeToParcel, so the read and write sides stay
				// paired.
				obj.questions = Serializer.readArray(out, PollQuestion.class);
			}
			@Override
			public void writeToParcel(Poll obj, Parcel in) {Serializer.writeArray(in, obj.questions, PollQuestion.class);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<Poll,String>() {

			@Override
			public void copyField(Poll destObj, Poll srcObj) {
				destObj.title = (srcObj.title);
			}

			@Override
			public void parseJsonField(Poll obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.title = ((jp.getValueAsString()));
				// Interned so equal titles share one instance; a null value is left as null.
				if (obj.title != null) obj.title = obj.title.intern();
			}
			@Override
			public void readFromParcel(Poll obj, Parcel out) {obj.title = out.readString();
				if (obj.title != null) obj.title = obj.title.intern();
			}

			@Override
			public void writeToParcel(Poll obj, Parcel in) {
				in.writeString(obj.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// Returns a fixed constant tied to this map class.
		return -1673591940;
	}
}

/*
 * Maps the four fields of PollAnswer for the mapping layer: one String and three ints. Each
 * handler copies its field, sets it from JSON, and reads or writes it on a Parcel. Three of the
 * keys differ from their fields: "answer" fills answerText, "id" fills answerId and "question_id"
 * fills questionId, and only "weight" matches its field. Each int is written and read as a single
 * int, so the reader and writer for each key stay paired.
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
import ru.valvonex.models.polls.PollAnswer;

public final class PollAnswerObjectMap extends ObjectMap<String,IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> cl) {
		// The requested class cl is ignored; a new PollAnswer is always returned.
		return (T) new PollAnswer();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new PollAnswer[size];
	}

	@Override
	public void fill(Map map) {
		map.put("answer", new JacksonJsoner.FieldInfo<PollAnswer,String>() {

			@Override
			public void copyField(PollAnswer destObj, PollAnswer srcObj) {
				destObj.answerText = (srcObj.answerText);
			}

			@Override
			public void parseJsonField(PollAnswer obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.answerText = ((jp.getValueAsString()));
				// Interned so equal answer texts share one instance. A null value is skipped,
				// because intern cannot run on null.
				if (obj.answerText != null) obj.answerText = obj.answerText.intern();
			}
			@Override
			public void readFromParcel(PollAnswer obj, Parcel out) {obj.answerText = out.readString();
				if (obj.answerText != null) obj.answerText = obj.answerText.intern();
			}

			@Override
			public void writeToParcel(PollAnswer obj, Parcel in) {
				in.writeString(obj.answerText);
			}
		});
		map.put("id", new JacksonJsoner.FieldInfoInt<PollAnswer>() {

			@Override
			public void copyField(PollAnswer destObj, PollAnswer srcObj) {
				destObj.answerId = (srcObj.answerId);
			}

			@Override
			public void parseJsonField(PollAnswer obj, JsonParser jp, JsonNode jn) throws IOException {
				// JacksonJsoner.readInt supplies the value for this FieldInfoInt handler, which is
				// the int variant of the field handlers.
				obj.answerId = (JacksonJsoner.readInt(jp));
			}

			@Override
			public void readFromParcel(PollAnswer obj, Parcel out) {

				obj.answerId = out.readInt();
			}
			@Override
			public void writeToParcel(PollAnswer obj, Parcel in) {in.writeInt(obj.answerId);
			}
		});
		// The snake-case key fills the camel-case field questionId.
		map.put("question_id", new JacksonJsoner.FieldInfoInt<PollAnswer>() {

			@Override
			public void copyField(PollAnswer destObj, PollAnswer srcObj) {
				destObj.questionId = (srcObj.questionId);
			}

			@Override
			public void parseJsonField(PollAnswer obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.questionId = (JacksonJsoner.readInt(jp));
			}

			@Override
			public void readFromParcel(PollAnswer obj, Parcel out) {
				obj.questionId = out.readInt();
			}

			@Override
			public void writeToParcel(PollAnswer obj, Parcel in) {
				in.writeInt(obj.questionId);
			}
		});
		map.put("weight", new JacksonJsoner.FieldInfoInt<PollAnswer>() {

			@Override
			public void copyField(PollAnswer destObj, PollAnswer srcObj) {
				destObj.weight = (srcObj.weight);
			}

			@Override
			public void parseJsonField(PollAnswer obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.weight = (JacksonJsoner.readInt(jp));
			}

			@Override
			public void readFromParcel(PollAnswer obj, Parcel out) {
				obj.weight = out.readInt();
			}

			@Override
			public void writeToParcel(PollAnswer obj, Parcel in) {in.writeInt(obj.weight);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// Returns a fixed constant tied to this map class.
		return 32446858;
	}
}

/*
 * Registers one handler per snake_case JSON key for DescriptorLocalization, so that each field can
 * be copied, parsed from JSON and moved through a Parcel. Strings are interned after reading, and
 * ints go through JacksonJsoner.readInt and Parcel ints. The nested LocalizationType and
 * Storyboard objects and the Quality and Subtitle arrays are handed to Copier, JacksonJsoner and
 * Serializer, with the target class passed explicitly each time.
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
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.LocalizationType;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Storyboard;
import ru.valvonex.models.content.Subtitle;

public final class DescriptorLocalizationObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> objectType) {
		return (T) new DescriptorLocalization();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new DescriptorLocalization[size];
	}

	@Override
	public void fill(Map fields) {
		// "audio_type" feeds audioType; this handler follows the same string pattern as the other
		// text fields: a direct copy, getValueAsString, then intern when non-null.
		fields.put("audio_type", new JacksonJsoner.FieldInfo<DescriptorLocalization, String>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				_to.audioType = _from.audioType;
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.audioType = _jp.getValueAsString();
				// Without the null check, a JSON null for audio_type would make intern throw a
				// NullPointerException.
				if (_object.audioType != null) _object.audioType = _object.audioType.intern();
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.audioType = _parcel.readString();
				if (_object.audioType != null) _object.audioType = _object.audioType.intern();
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				_parcel.writeString(_object.audioType);
			}
		});
		fields.put("comment", new JacksonJsoner.FieldInfo<DescriptorLocalization, String>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				_to.comment = _from.comment;
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.comment = _jp.getValueAsString();
				if (_object.comment != null) _object.comment = _object.comment.intern();
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.comment = _parcel.readString();
				if (_object.comment != null) _object.comment = _object.comment.intern();
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				_parcel.writeString(_object.comment);
			}
		});
		// "credits_begin_time" is a plain int: readInt while parsing, a single int in the Parcel,
		// and a direct assignment when copying.
		fields.put("credits_begin_time", new JacksonJsoner.FieldInfoInt<DescriptorLocalization>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				_to.creditsBeginTime = _from.creditsBeginTime;
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.creditsBeginTime = JacksonJsoner.readInt(_jp);
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.creditsBeginTime = _parcel.readInt();
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				_parcel.writeInt(_object.creditsBeginTime);
			}
		});
		// Both quality-key strings are interned, so many localizations that carry the same key
		// value share one String instance.
		fields.put("default_big_screen_quality_key", new JacksonJsoner.FieldInfo<DescriptorLocalization, String>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				_to.defaultBigScreenQualityKey = _from.defaultBigScreenQualityKey;
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.defaultBigScreenQualityKey = _jp.getValueAsString();
				if (_object.defaultBigScreenQualityKey != null) _object.defaultBigScreenQualityKey = _object.defaultBigScreenQualityKey.intern();
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.defaultBigScreenQualityKey = _parcel.readString();
				if (_object.defaultBigScreenQualityKey != null) _object.defaultBigScreenQualityKey = _object.defaultBigScreenQualityKey.intern();
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				_parcel.writeString(_object.defaultBigScreenQualityKey);
			}
		});
		// "default_small_screen_quality_key" feeds defaultSmallScreenQualityKey and follows the
		// same string pattern as its big-screen counterpart.
		fields.put("default_small_screen_quality_key", new JacksonJsoner.FieldInfo<DescriptorLocalization, String>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				_to.defaultSmallScreenQualityKey = _from.defaultSmallScreenQualityKey;
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.defaultSmallScreenQualityKey = _jp.getValueAsString();
				if (_object.defaultSmallScreenQualityKey != null) _object.defaultSmallScreenQualityKey = _object.defaultSmallScreenQualityKey.intern();
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.defaultSmallScreenQualityKey = _parcel.readString();
				if (_object.defaultSmallScreenQualityKey != null) _object.defaultSmallScreenQualityKey = _object.defaultSmallScreenQualityKey.intern();
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				_parcel.writeString(_object.defaultSmallScreenQualityKey);
			}
		});
		// "duration" follows the same int pattern as credits_begin_time.
		fields.put("duration", new JacksonJsoner.FieldInfoInt<DescriptorLocalization>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				_to.duration = _from.duration;
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.duration = JacksonJsoner.readInt(_jp);
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.duration = _parcel.readInt();
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				_parcel.writeInt(_object.duration);
			}
		});
		fields.put("localization_type", new JacksonJsoner.FieldInfo<DescriptorLocalization, LocalizationType>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				// Unlike the string and int fields, which assign the reference directly, the
				// nested object goes through Copier.copyObject with its class.
				_to.localizationType = Copier.copyObject(_from.localizationType, LocalizationType.class);
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				// readObject receives both the streaming parser and the tree node, together with
				// LocalizationType.class, so the nested value is built as that type.
				_object.localizationType = JacksonJsoner.readObject(_jp, _jnode, LocalizationType.class);
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.localizationType = Serializer.readObject(_parcel, LocalizationType.class);
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				// writeObject is given the class as well as the value, matching the class that
				// readObject expects on the way back.
				Serializer.writeObject(_parcel, _object.localizationType, LocalizationType.class);
			}
		});
		// "qualities" is held as a Quality array, while the JSON reader works with a collection,
		// so parsing converts between the two.
		fields.put("qualities", new JacksonJsoner.FieldInfo<DescriptorLocalization, Quality[]>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				// copyArray receives the element class, so that the copy can be built as a Quality
				// array.
				_to.qualities = Copier.copyArray(_from.qualities, Quality.class);
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				// toArray(new Quality[0]) allocates a Quality array of the collection's size, e.g.
				// three parsed entries give a Quality[3]; the zero-length argument fixes only the
				// element type.
				_object.qualities = JacksonJsoner.readCollection(_jp, _jnode, Quality.class).toArray(new Quality[0]);
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.qualities = Serializer.readArray(_parcel, Quality.class);
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				// writeArray takes the element class, the same class that readArray in
				// readFromParcel uses.
				Serializer.writeArray(_parcel, _object.qualities, Quality.class);
			}
		});
		// "storyboard" follows the same nested-object pattern as localization_type, with
		// Storyboard.class passed to each helper.
		fields.put("storyboard", new JacksonJsoner.FieldInfo<DescriptorLocalization, Storyboard>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				_to.storyboard = Copier.copyObject(_from.storyboard, Storyboard.class);
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				_object.storyboard = JacksonJsoner.readObject(_jp, _jnode, Storyboard.class);
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.storyboard = Serializer.readObject(_parcel, Storyboard.class);
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				Serializer.writeObject(_parcel, _object.storyboard, Storyboard.class);
			}
		});
		// "subtitles" mirrors qualities: collection parsing is followed by conversion to a
		// Subtitle array, and the Parcel stores an array with Subtitle.class.
		fields.put("subtitles", new JacksonJsoner.FieldInfo<DescriptorLocalization, Subtitle[]>() {
			@Override
			public void copyField(DescriptorLocalization _to, DescriptorLocalization _from) {
				_to.subtitles = Copier.copyArray(_from.subtitles, Subtitle.class);
			}
			@Override
			public void parseJsonField(DescriptorLocalization _object, JsonParser _jp, JsonNode _jnode) throws IOException {
				// The empty Subtitle[0] argument makes toArray return a Subtitle array sized to
				// the parsed collection instead of an Object array.
				_object.subtitles = JacksonJsoner.readCollection(_jp, _jnode, Subtitle.class).toArray(new Subtitle[0]);
			}
			@Override
			public void readFromParcel(DescriptorLocalization _object, Parcel _parcel) {
				_object.subtitles = Serializer.readArray(_parcel, Subtitle.class);
			}
			@Override
			public void writeToParcel(DescriptorLocalization _object, Parcel _parcel) {
				Serializer.writeArray(_parcel, _object.subtitles, Subtitle.class);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// Returns a fixed constant that does not depend on the fields registered above.
		return 1178097017;
	}
}

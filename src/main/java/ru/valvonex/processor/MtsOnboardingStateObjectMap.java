/*
 * Registers, for MtsOnboardingState, one field handler per JSON key; each handler can copy its
 * field from one instance to another, parse it from a Jackson parser, and read or write it in a
 * Parcel. getObject and newArray hand out blank instances and arrays, and fill puts the handlers
 * into the caller's map, so the caller makes an object, then looks up each incoming key and calls
 * its handler. Strings are interned on both the JSON path and the Parcel path, and booleans cross
 * the Parcel as a single byte. No handler writes a field name to the Parcel, so reads line up with
 * writes only if the handlers run in the same order both ways.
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
import ru.valvonex.models.screen.state.MtsOnboardingState;

/**
 * Final, so no subclass can override fill, and the handlers below are the whole key-to-field
 * mapping for this type.
 */
final
public class MtsOnboardingStateObjectMap extends ObjectMap<String, IFieldInfo> {
	   
	/**
	 * Ignores clz and always builds a new MtsOnboardingState; because the cast is unchecked, a
	 * caller that asks for an unrelated T fails with ClassCastException where it uses the result,
	 * not here.
	 */
	@Override
	public <T> T getObject(Class<T> clz) {
		return (T)new MtsOnboardingState();
	}
	
	/**
	 * Builds a MtsOnboardingState array of the given length with every slot null; a negative size
	 * throws NegativeArraySizeException.
	 */
	@Override
	public <T> T[] newArray(int size) {
		return (T[])new MtsOnboardingState[size];
	}
	/**
	 * Returns a fixed constant; nothing in this class reads it, so any change has to be checked
	 * against every caller of getBaseCount.
	 */
	@Override
	public int getBaseCount() {
		return -1588166683;
	}
	
	/**
	 * Adds thirteen entries, one per JSON key; Map.put replaces a handler already stored under the
	 * same key, so running fill twice on one map overwrites entries rather than duplicating them.
	 */
	@Override
	public void fill(Map<String, IFieldInfo> map) {
		// The key accentButtonTitle fills the field hint, so renaming either the key or the field
		// changes where this JSON value lands.
		map.put("accentButtonTitle", new JacksonJsoner.FieldInfo<MtsOnboardingState, String>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				// Copies the reference only; String is immutable, so src and dst can safely share
				// it.
				dst.hint = src.hint;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
			    // getValueAsString returns text for scalar tokens and null for a JSON null, object
			    // or array, so hint can end up null here.
			    object.hint = parser.getValueAsString();
				// intern() makes equal strings share one instance; the null check is needed
				// because calling intern on null would throw NullPointerException.
				if(object.hint != null) object.hint = object.hint.intern();
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				// Reads hint from the parcel. It must consume exactly what writeToParcel below
				// writes, one string in the same slot.
				object.hint = parcel.readString();
				// Interns in the same way as the JSON path, so a value restored from a Parcel is
				// the same instance as an equal value parsed from JSON.
				if(object.hint != null) object.hint = object.hint.intern();
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				// No field name goes into the Parcel, so the reader above finds this value by its
				// position alone.
				parcel.writeString(object.hint);
			}
		});
		// The key coloredDescriptionPart fills imageUrl; the four methods follow the same string
		// pattern as the handler above.
		map.put("coloredDescriptionPart", new JacksonJsoner.FieldInfo<MtsOnboardingState, String>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.imageUrl = src.imageUrl;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
			    object.imageUrl = parser.getValueAsString();
				if(object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.imageUrl = parcel.readString();
				if(object.imageUrl != null) object.imageUrl = object.imageUrl.intern();
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeString(object.imageUrl);
			}
		});
		// The key coloredSubtitlePart fills the field text.
		map.put("coloredSubtitlePart", new JacksonJsoner.FieldInfo<MtsOnboardingState, String>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.text = src.text;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
			    object.text = parser.getValueAsString();
				if(object.text != null) object.text = object.text.intern();
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.text = parcel.readString();
				if(object.text != null) object.text = object.text.intern();
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeString(object.text);
			}
		});
		// The key description fills buttonText, not a field named description.
		map.put("description", new JacksonJsoner.FieldInfo<MtsOnboardingState, String>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.buttonText = src.buttonText;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
			    object.buttonText = parser.getValueAsString();
				if(object.buttonText != null) object.buttonText = object.buttonText.intern();
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.buttonText = parcel.readString();
				if(object.buttonText != null) object.buttonText = object.buttonText.intern();
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeString(object.buttonText);
			}
		});
		// The key descriptionStyleRes fills the int field step, which crosses the Parcel as one
		// int with no interning.
		map.put("descriptionStyleRes", new JacksonJsoner.FieldInfoInt<MtsOnboardingState>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.step = src.step;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
				object.step = JacksonJsoner.readInt(parser);
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				// Reads one int, matching the single writeInt below; adding or removing a write on
				// either side shifts every later field in the Parcel.
				object.step = parcel.readInt();
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeInt(object.step);
			}
		});
		// The key hasCloseButton fills showSkip.
		map.put("hasCloseButton", new JacksonJsoner.FieldInfoBoolean<MtsOnboardingState>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.showSkip = src.showSkip;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
				object.showSkip = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				// Only a byte equal to 1 reads as true; 0 or any other byte reads as false. For
				// example, true is written as 1, and 1 == 1 gives true.
				object.showSkip = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				// The conditional has type byte because 0 is a constant that fits in a byte, so
				// writeByte receives 1 for true and 0 for false.
				parcel.writeByte(object.showSkip ? (byte)1 : 0);
			}
		});
		// The key isAccentButtonInBottomPart fills showCancel, using the same one-byte boolean
		// encoding as above.
		map.put("isAccentButtonInBottomPart", new JacksonJsoner.FieldInfoBoolean<MtsOnboardingState>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.showCancel = src.showCancel;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
				object.showCancel = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.showCancel = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeByte(object.showCancel ? (byte)1 : 0);
			}
		});
		// The key isDefaultButtonVisible fills compact.
		map.put("isDefaultButtonVisible", new JacksonJsoner.FieldInfoBoolean<MtsOnboardingState>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.compact = src.compact;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
				object.compact = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.compact = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeByte(object.compact ? (byte)1 : 0);
			}
		});
		// The key isDescriptionVisible fills visible.
		map.put("isDescriptionVisible", new JacksonJsoner.FieldInfoBoolean<MtsOnboardingState>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.visible = src.visible;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
				object.visible = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.visible = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeByte(object.visible ? (byte)1 : 0);
			}
		});
		// The key isInternetTrafficFeatureVisible fills checked.
		map.put("isInternetTrafficFeatureVisible", new JacksonJsoner.FieldInfoBoolean<MtsOnboardingState>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.checked = src.checked;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
				object.checked = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.checked = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeByte(object.checked ? (byte)1 : 0);
			}
		});
		// The key isSubtitleVisible fills loading.
		map.put("isSubtitleVisible", new JacksonJsoner.FieldInfoBoolean<MtsOnboardingState>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.loading = src.loading;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
				object.loading = JacksonJsoner.readBoolean(parser);
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.loading = parcel.readByte() == 1;
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeByte(object.loading ? (byte)1 : 0);
			}
		});
		// The keys subtitle and title, here and below, are the only keys in this map that fill
		// fields with the same name.
		map.put("subtitle", new JacksonJsoner.FieldInfo<MtsOnboardingState, String>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.subtitle = src.subtitle;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
			    object.subtitle = parser.getValueAsString();
				if(object.subtitle != null) object.subtitle = object.subtitle.intern();
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.subtitle = parcel.readString();
				if(object.subtitle != null) object.subtitle = object.subtitle.intern();
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeString(object.subtitle);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<MtsOnboardingState, String>() {
			   
			@Override
			public void copyField(MtsOnboardingState dst, MtsOnboardingState src) {
				dst.title = src.title;
			}

			@Override
			public void parseJsonField(MtsOnboardingState object, JsonParser parser, JsonNode node)throws IOException {
			    object.title = parser.getValueAsString();
				if(object.title != null) object.title = object.title.intern();
			}

			@Override
			public void readFromParcel(MtsOnboardingState object, Parcel parcel) {
				object.title = parcel.readString();
				if(object.title != null) object.title = object.title.intern();
			}

			@Override
			public void writeToParcel(MtsOnboardingState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		});
	}
}

/*
 * Lets callers create, copy, parse from JSON and move through a Parcel a
 * TabularLandingSubBenefitState. fill registers one handler per JSON key, twelve in all, and each
 * targets a String field whose name matches its key. Every handler reads its value as text and
 * interns it when non-null. It also writes and reads the value through the Parcel as a single
 * string, so the four operations of one handler have to stay symmetric. getObject and newArray
 * supply the blank instances and arrays that the caller then fills through these handlers.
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
import ru.valvonex.models.screen.state.TabularLandingSubBenefitState;

/**
 * Declares no fields of its own, so one instance can serve any number of objects; all per-object
 * data lives in the TabularLandingSubBenefitState handed to each handler.
 */
public final class TabularLandingSubBenefitStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	public <T> T getObject(Class<T> _clazz) {
		// Ignores _clazz and builds a new TabularLandingSubBenefitState on every call. Because the
		// cast to T is unchecked, a caller asking for an unrelated T gets a ClassCastException
		// where the result is used, not here.
		return (T)new TabularLandingSubBenefitState();
	}

	@Override
	public <T> T[] newArray(int _size) {
		// Allocates _size slots that all start as null for the caller to fill. A negative _size
		// throws NegativeArraySizeException, and the runtime type stays
		// TabularLandingSubBenefitState[] whatever T is.
		return (T[])new TabularLandingSubBenefitState[_size];
	}

	@Override
	public int getBaseCount() {
		// Returns a fixed literal that is not computed from the keys registered in fill, so adding
		// or removing a handler leaves it unchanged.
		return -34522948;
	}

	@Override
	public void fill(Map _map) {
		// Each put keys a handler by the name the JSON must contain, and a second put with the
		// same key would replace the first. A key absent from the input never reaches its handler,
		// so that field keeps the value it already had.
		_map.put("bundlePrice", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				// Copies from _objectCopy into _object, not the other way round. Sharing the
				// reference is enough because String is immutable, and a null source makes the
				// target null too.
				_object.bundlePrice = _objectCopy.bundlePrice;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				// getValueAsString returns scalar tokens as text and null for JSON null. For
				// example, {"bundlePrice": 499} stores "499", while {"bundlePrice": null} sets the
				// field to null.
				String temp_bundlePrice = _jp.getValueAsString();
				_object.bundlePrice = temp_bundlePrice;
				// Interning makes equal strings from many parsed objects share one instance. The
				// null check is required because calling intern on a null reference would throw
				// NullPointerException.
				if (_object.bundlePrice != null) _object.bundlePrice = _object.bundlePrice.intern();
			}

			// This reads the field back from the parcel. It must consume exactly
			// the one string that writeToParcel below writes, or every later read from the same
			// parcel shifts.
			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_bundlePrice = _parcel.readString();
				_object.bundlePrice = temp_bundlePrice;
				// Interned exactly as in parseJsonField, so a value gets the same canonical
				// instance whether it arrived from JSON or from a parcel.
				if (_object.bundlePrice != null) _object.bundlePrice = _object.bundlePrice.intern();
			}

			// This writes the field into the parcel. A null field is passed on
			// as is, so the reading side must accept null.
			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.bundlePrice);
			}
		});
		// Same four-part pattern as bundlePrice with only the field changed. A change to how
		// strings are parsed or parcelled has to be repeated in every handler of this map, because
		// nothing here shares that logic.
		_map.put("currencySymbol", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.currencySymbol = _objectCopy.currencySymbol;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				// Booleans are scalars too, so {"currencySymbol": true} would store the text
				// "true".
				String temp_currencySymbol = _jp.getValueAsString();
				_object.currencySymbol = temp_currencySymbol;
				if (_object.currencySymbol != null) _object.currencySymbol = _object.currencySymbol.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_currencySymbol = _parcel.readString();
				_object.currencySymbol = temp_currencySymbol;
				if (_object.currencySymbol != null) _object.currencySymbol = _object.currencySymbol.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.currencySymbol);
			}
		});
		// The first-subscription and second-subscription handlers mirror each other field for
		// field: Icon, IconStyle, Price and Subtitle. Nothing in this code ties a pair together,
		// so each one needs its own handler.
		_map.put("firstSubscriptionIcon", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.firstSubscriptionIcon = _objectCopy.firstSubscriptionIcon;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_firstSubscriptionIcon = _jp.getValueAsString();
				_object.firstSubscriptionIcon = temp_firstSubscriptionIcon;
				// An empty JSON string is kept as "" and interned, and only null skips the intern
				// step.
				if (_object.firstSubscriptionIcon != null) _object.firstSubscriptionIcon = _object.firstSubscriptionIcon.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_firstSubscriptionIcon = _parcel.readString();
				_object.firstSubscriptionIcon = temp_firstSubscriptionIcon;
				if (_object.firstSubscriptionIcon != null) _object.firstSubscriptionIcon = _object.firstSubscriptionIcon.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.firstSubscriptionIcon);
			}
		});
		_map.put("firstSubscriptionIconStyle", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.firstSubscriptionIconStyle = _objectCopy.firstSubscriptionIconStyle;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_firstSubscriptionIconStyle = _jp.getValueAsString();
				_object.firstSubscriptionIconStyle = temp_firstSubscriptionIconStyle;
				if (_object.firstSubscriptionIconStyle != null) _object.firstSubscriptionIconStyle = _object.firstSubscriptionIconStyle.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_firstSubscriptionIconStyle = _parcel.readString();
				_object.firstSubscriptionIconStyle = temp_firstSubscriptionIconStyle;
				if (_object.firstSubscriptionIconStyle != null) _object.firstSubscriptionIconStyle = _object.firstSubscriptionIconStyle.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.firstSubscriptionIconStyle);
			}
		});
		_map.put("firstSubscriptionPrice", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.firstSubscriptionPrice = _objectCopy.firstSubscriptionPrice;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				// Prices are kept as the exact text received, with no number parsing or formatting
				// here. So "1 990" and "1990" stay distinct values.
				String temp_firstSubscriptionPrice = _jp.getValueAsString();
				_object.firstSubscriptionPrice = temp_firstSubscriptionPrice;
				if (_object.firstSubscriptionPrice != null) _object.firstSubscriptionPrice = _object.firstSubscriptionPrice.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_firstSubscriptionPrice = _parcel.readString();
				_object.firstSubscriptionPrice = temp_firstSubscriptionPrice;
				if (_object.firstSubscriptionPrice != null) _object.firstSubscriptionPrice = _object.firstSubscriptionPrice.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.firstSubscriptionPrice);
			}
		});
		_map.put("firstSubscriptionSubtitle", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.firstSubscriptionSubtitle = _objectCopy.firstSubscriptionSubtitle;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_firstSubscriptionSubtitle = _jp.getValueAsString();
				_object.firstSubscriptionSubtitle = temp_firstSubscriptionSubtitle;
				if (_object.firstSubscriptionSubtitle != null) _object.firstSubscriptionSubtitle = _object.firstSubscriptionSubtitle.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_firstSubscriptionSubtitle = _parcel.readString();
				_object.firstSubscriptionSubtitle = temp_firstSubscriptionSubtitle;
				if (_object.firstSubscriptionSubtitle != null) _object.firstSubscriptionSubtitle = _object.firstSubscriptionSubtitle.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.firstSubscriptionSubtitle);
			}
		});
		_map.put("oldPrice", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.oldPrice = _objectCopy.oldPrice;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				// A JSON object or array under this key is not a scalar, so getValueAsString
				// yields null and the field is set to null.
				String temp_oldPrice = _jp.getValueAsString();
				_object.oldPrice = temp_oldPrice;
				if (_object.oldPrice != null) _object.oldPrice = _object.oldPrice.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_oldPrice = _parcel.readString();
				_object.oldPrice = temp_oldPrice;
				if (_object.oldPrice != null) _object.oldPrice = _object.oldPrice.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.oldPrice);
			}
		});
		// Repeats the firstSubscriptionIcon handler with the prefix changed; when one group's
		// handling changes, the other group must be edited by hand to match.
		_map.put("secondSubscriptionIcon", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.secondSubscriptionIcon = _objectCopy.secondSubscriptionIcon;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_secondSubscriptionIcon = _jp.getValueAsString();
				_object.secondSubscriptionIcon = temp_secondSubscriptionIcon;
				if (_object.secondSubscriptionIcon != null) _object.secondSubscriptionIcon = _object.secondSubscriptionIcon.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_secondSubscriptionIcon = _parcel.readString();
				_object.secondSubscriptionIcon = temp_secondSubscriptionIcon;
				if (_object.secondSubscriptionIcon != null) _object.secondSubscriptionIcon = _object.secondSubscriptionIcon.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.secondSubscriptionIcon);
			}
		});
		_map.put("secondSubscriptionIconStyle", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.secondSubscriptionIconStyle = _objectCopy.secondSubscriptionIconStyle;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_secondSubscriptionIconStyle = _jp.getValueAsString();
				_object.secondSubscriptionIconStyle = temp_secondSubscriptionIconStyle;
				if (_object.secondSubscriptionIconStyle != null) _object.secondSubscriptionIconStyle = _object.secondSubscriptionIconStyle.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_secondSubscriptionIconStyle = _parcel.readString();
				_object.secondSubscriptionIconStyle = temp_secondSubscriptionIconStyle;
				if (_object.secondSubscriptionIconStyle != null) _object.secondSubscriptionIconStyle = _object.secondSubscriptionIconStyle.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.secondSubscriptionIconStyle);
			}
		});
		_map.put("secondSubscriptionPrice", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.secondSubscriptionPrice = _objectCopy.secondSubscriptionPrice;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				// Like every parser in this map, it does no validation, so any text, including an
				// empty string, becomes the field value unchanged apart from interning.
				String temp_secondSubscriptionPrice = _jp.getValueAsString();
				_object.secondSubscriptionPrice = temp_secondSubscriptionPrice;
				if (_object.secondSubscriptionPrice != null) _object.secondSubscriptionPrice = _object.secondSubscriptionPrice.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_secondSubscriptionPrice = _parcel.readString();
				_object.secondSubscriptionPrice = temp_secondSubscriptionPrice;
				if (_object.secondSubscriptionPrice != null) _object.secondSubscriptionPrice = _object.secondSubscriptionPrice.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.secondSubscriptionPrice);
			}
		});
		_map.put("secondSubscriptionSubtitle", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.secondSubscriptionSubtitle = _objectCopy.secondSubscriptionSubtitle;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_secondSubscriptionSubtitle = _jp.getValueAsString();
				_object.secondSubscriptionSubtitle = temp_secondSubscriptionSubtitle;
				if (_object.secondSubscriptionSubtitle != null) _object.secondSubscriptionSubtitle = _object.secondSubscriptionSubtitle.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_secondSubscriptionSubtitle = _parcel.readString();
				_object.secondSubscriptionSubtitle = temp_secondSubscriptionSubtitle;
				if (_object.secondSubscriptionSubtitle != null) _object.secondSubscriptionSubtitle = _object.secondSubscriptionSubtitle.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.secondSubscriptionSubtitle);
			}
		});
		// The last key registered here. Whether registration order matters depends only on the Map
		// instance passed to fill, which this code does not choose.
		_map.put("subtitle", new JacksonJsoner.FieldInfo<TabularLandingSubBenefitState, String>() {
			@Override
			public void copyField(TabularLandingSubBenefitState _object, TabularLandingSubBenefitState _objectCopy) {
				_object.subtitle = _objectCopy.subtitle;
			}

			@Override
			public void parseJsonField(TabularLandingSubBenefitState _object, JsonParser _jp, JsonNode _parentNode) throws IOException {
				String temp_subtitle = _jp.getValueAsString();
				_object.subtitle = temp_subtitle;
				if (_object.subtitle != null) _object.subtitle = _object.subtitle.intern();
			}

			@Override
			public void readFromParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				String temp_subtitle = _parcel.readString();
				_object.subtitle = temp_subtitle;
				if (_object.subtitle != null) _object.subtitle = _object.subtitle.intern();
			}

			@Override
			public void writeToParcel(TabularLandingSubBenefitState _object, Parcel _parcel) {
				_parcel.writeString(_object.subtitle);
			}
		});
	}
}

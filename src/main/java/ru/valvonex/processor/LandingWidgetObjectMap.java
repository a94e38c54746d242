/*
 * Describes LandingWidget field by field for the mapping layer: fill puts one handler per JSON key
 * into the given map, and each handler copies its field between two widgets, sets it from a
 * Jackson parser, and reads or writes it on a Parcel. getObject and newArray hand out blank
 * widgets and widget arrays for those handlers to fill. Plain strings are interned after both JSON
 * and parcel reads, and enums use lookupEnumToken or the Serializer enum calls. Arrays and the
 * nested ActionParams go through the Copier, Serializer and JacksonJsoner helpers. Within each
 * handler, readFromParcel must take back exactly what writeToParcel puts, so the two halves stay
 * symmetric.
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
import ru.valvonex.models.Action;
import ru.valvonex.models.ActionParams;
import ru.valvonex.models.landing.BlockFeature;
import ru.valvonex.models.landing.BlockList;
import ru.valvonex.models.landing.BlockSubs;
import ru.valvonex.models.landing.LandingWidget;
import ru.valvonex.models.landing.WidgetType;

/**
 * Final and without fields: every method either builds new objects or registers handlers, so one
 * instance can serve any number of widgets.
 */
public final class LandingWidgetObjectMap extends ObjectMap<String, IFieldInfo>
{
	/**
	 * Ignores clazz and always returns a fresh LandingWidget; the unchecked cast only holds when
	 * the caller's T is LandingWidget or a supertype, otherwise a ClassCastException appears where
	 * the result is used.
	 */
	@Override public <T> T getObject(Class<T> clazz) { return (T) new LandingWidget(); }
	/**
	 * Same unchecked cast as getObject: the runtime type is always LandingWidget[], so a caller
	 * expecting another element type fails on assignment; size 0 gives an empty array and a
	 * negative size throws NegativeArraySizeException.
	 */
	@Override public <T> T[] newArray(int size) { return (T[]) new LandingWidget[size]; }
	/**
	 * Returns the same constant on every call; nothing in this class computes or reads it.
	 */
	@Override public int getBaseCount() { return 655721215; }
	/**
	 * The map is raw, so keys and handlers are not type-checked; each key is stored exactly as
	 * written, and putting the same key twice would leave only the later handler.
	 */
	@Override
	public void fill(Map map)
	{
		// Enum field: the JSON token text is mapped onto an Action constant, and copyField shares
		// the constant because enum values are singletons.
		map.put("action", new JacksonJsoner.FieldInfo<LandingWidget, Action>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.action = from.action; }
			// getValueAsString gives null for a JSON null or a non-scalar token, so
			// lookupEnumToken may receive null here.
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.action = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), Action.class); }
			// This reads from the parcel into the object. It must read back
			// exactly what writeToParcel below writes for the same field.
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.action = Serializer.readEnum(p, Action.class); }
			// Writing half of the pair: writeEnum here, readEnum in readFromParcel above.
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { Serializer.writeEnum(p, objectForFilling.action); }
		});
		
		// Nested object: unlike the plain fields, copyField calls Copier.copyObject instead of
		// assigning the reference, and every helper is told the target class ActionParams because
		// the helpers are generic.
		map.put("action_params", new JacksonJsoner.FieldInfo<LandingWidget, ActionParams>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.actionParams = Copier.copyObject(from.actionParams, ActionParams.class); }
			// Passes both the parser and the already-read fieldValue node on to readObject, which
			// returns the ActionParams to store.
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.actionParams = JacksonJsoner.readObject(jp, fieldValue, ActionParams.class); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.actionParams = Serializer.readObject(p, ActionParams.class); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { Serializer.writeObject(p, objectForFilling.actionParams, ActionParams.class); }
		});
		
		// Price kept as text: getValueAsString returns the text form of any scalar, so a JSON
		// number 199 is stored as "199", while a JSON null, an array or an object leaves the field
		// null.
		map.put("bundle_price", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.bundlePrice = from.bundlePrice; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.bundlePrice = jp.getValueAsString();
// The null check is needed because calling intern on null would throw; interning makes repeated
// values, such as the same price on many widgets, share one String instance.
if(objectForFilling.bundlePrice != null) objectForFilling.bundlePrice = objectForFilling.bundlePrice.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.bundlePrice = p.readString();
// The parcel path repeats the interning, so a widget read from a parcel holds the same shared
// strings as one parsed from JSON.
if(objectForFilling.bundlePrice != null) objectForFilling.bundlePrice = objectForFilling.bundlePrice.intern(); }
			// One writeString per field, so readFromParcel above needs exactly one readString to
			// take it back.
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.bundlePrice); }
		});
		
		// Same string pattern as bundle_price: copyField shares the reference, which immutable
		// strings allow, and both read paths intern non-null values.
		map.put("caption", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.caption = from.caption; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.caption = jp.getValueAsString();
if(objectForFilling.caption != null) objectForFilling.caption = objectForFilling.caption.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.caption = p.readString();
if(objectForFilling.caption != null) objectForFilling.caption = objectForFilling.caption.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.caption); }
		});
		
		// Colour kept as raw text; nothing here checks its format, so any string from JSON or the
		// parcel is stored as is.
		map.put("color", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.color = from.color; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.color = jp.getValueAsString();
if(objectForFilling.color != null) objectForFilling.color = objectForFilling.color.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.color = p.readString();
if(objectForFilling.color != null) objectForFilling.color = objectForFilling.color.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.color); }
		});
		
		// The key uses underscores while the field is currencySymbol; the key, not the Java field
		// name, is what this handler is registered under.
		map.put("currency_symbol", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.currencySymbol = from.currencySymbol; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.currencySymbol = jp.getValueAsString();
if(objectForFilling.currencySymbol != null) objectForFilling.currencySymbol = objectForFilling.currencySymbol.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.currencySymbol = p.readString();
if(objectForFilling.currencySymbol != null) objectForFilling.currencySymbol = objectForFilling.currencySymbol.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.currencySymbol); }
		});
		
		// Plain interned string; long texts are interned like short ones, one instance per
		// distinct value.
		map.put("description", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.description = from.description; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.description = jp.getValueAsString();
if(objectForFilling.description != null) objectForFilling.description = objectForFilling.description.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.description = p.readString();
if(objectForFilling.description != null) objectForFilling.description = objectForFilling.description.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.description); }
		});
		
		// Array field: JSON is read as a collection of BlockFeature and turned into an array, and
		// the parcel side writes and reads the whole array in one Serializer call each.
		map.put("features", new JacksonJsoner.FieldInfo<LandingWidget, BlockFeature[]>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.features = Copier.copyArray(from.features, BlockFeature.class); }
			// toArray with a zero-length argument allocates a new array sized to the collection,
			// so three parsed features give a BlockFeature[3].
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.features = JacksonJsoner.readCollection(jp, fieldValue, BlockFeature.class).toArray(new BlockFeature[0]); }
			// Must stay paired with Serializer.writeArray in writeToParcel below.
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.features = Serializer.readArray(p, BlockFeature.class); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { Serializer.writeArray(p, objectForFilling.features, BlockFeature.class); }
		});
		
		// Identifier held as an interned string, registered under groot_identifier for the field
		// grootIdentifier.
		map.put("groot_identifier", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.grootIdentifier = from.grootIdentifier; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.grootIdentifier = jp.getValueAsString();
if(objectForFilling.grootIdentifier != null) objectForFilling.grootIdentifier = objectForFilling.grootIdentifier.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.grootIdentifier = p.readString();
if(objectForFilling.grootIdentifier != null) objectForFilling.grootIdentifier = objectForFilling.grootIdentifier.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.grootIdentifier); }
		});
		
		// Boolean handler type: JSON goes through JacksonJsoner.readBoolean and the parcel holds a
		// single byte.
		map.put("has_action", new JacksonJsoner.FieldInfoBoolean<LandingWidget>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.hasAction = from.hasAction; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.hasAction = JacksonJsoner.readBoolean(jp); }
			// Only the exact byte 1 reads back as true; any other byte, including 0, reads as
			// false.
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.hasAction = p.readByte() == 1; }
			// Writes 1 for true and 0 for false, so a round trip through readFromParcel above
			// restores the flag.
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeByte((byte) (objectForFilling.hasAction ? 1 : 0)); }
		});
		
		// Plain interned string under the key hru, handled like the other string fields.
		map.put("hru", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.hru = from.hru; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.hru = jp.getValueAsString();
if(objectForFilling.hru != null) objectForFilling.hru = objectForFilling.hru.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.hru = p.readString();
if(objectForFilling.hru != null) objectForFilling.hru = objectForFilling.hru.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.hru); }
		});
		
		// Icon value kept as raw text; nothing here resolves or validates it.
		map.put("icon", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.icon = from.icon; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.icon = jp.getValueAsString();
if(objectForFilling.icon != null) objectForFilling.icon = objectForFilling.icon.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.icon = p.readString();
if(objectForFilling.icon != null) objectForFilling.icon = objectForFilling.icon.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.icon); }
		});
		
		// Int handler type: JSON via JacksonJsoner.readInt, the parcel as one int, and copyField
		// is a plain value copy.
		map.put("id", new JacksonJsoner.FieldInfoInt<LandingWidget>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.id = from.id; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.id = JacksonJsoner.readInt(jp); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.id = p.readInt(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeInt(objectForFilling.id); }
		});
		
		// Same array pattern as features, with BlockList passed to each helper so it can build and
		// read typed arrays.
		map.put("list_elements", new JacksonJsoner.FieldInfo<LandingWidget, BlockList[]>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.listElements = Copier.copyArray(from.listElements, BlockList.class); }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.listElements = JacksonJsoner.readCollection(jp, fieldValue, BlockList.class).toArray(new BlockList[0]); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.listElements = Serializer.readArray(p, BlockList.class); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { Serializer.writeArray(p, objectForFilling.listElements, BlockList.class); }
		});
		
		// Second price string next to bundle_price, handled the same way: a numeric JSON value
		// becomes its text form and non-null values are interned.
		map.put("old_price", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.oldPrice = from.oldPrice; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.oldPrice = jp.getValueAsString();
if(objectForFilling.oldPrice != null) objectForFilling.oldPrice = objectForFilling.oldPrice.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.oldPrice = p.readString();
if(objectForFilling.oldPrice != null) objectForFilling.oldPrice = objectForFilling.oldPrice.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.oldPrice); }
		});
		
		// Array of BlockSubs following the features pattern; copyField calls Copier.copyArray
		// instead of assigning the array reference.
		map.put("subs", new JacksonJsoner.FieldInfo<LandingWidget, BlockSubs[]>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.subs = Copier.copyArray(from.subs, BlockSubs.class); }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.subs = JacksonJsoner.readCollection(jp, fieldValue, BlockSubs.class).toArray(new BlockSubs[0]); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.subs = Serializer.readArray(p, BlockSubs.class); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { Serializer.writeArray(p, objectForFilling.subs, BlockSubs.class); }
		});
		
		// Interned string like caption; a JSON null leaves the field null and skips interning.
		map.put("subtitle", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.subtitle = from.subtitle; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.subtitle = jp.getValueAsString();
if(objectForFilling.subtitle != null) objectForFilling.subtitle = objectForFilling.subtitle.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.subtitle = p.readString();
if(objectForFilling.subtitle != null) objectForFilling.subtitle = objectForFilling.subtitle.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.subtitle); }
		});
		
		// Interned string; the text is stored as given, with no trimming or length limit here.
		map.put("text", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.text = from.text; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.text = jp.getValueAsString();
if(objectForFilling.text != null) objectForFilling.text = objectForFilling.text.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.text = p.readString();
if(objectForFilling.text != null) objectForFilling.text = objectForFilling.text.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.text); }
		});
		
		// Second enum field, mapped like action but with WidgetType, which the parcel calls take
		// so readEnum rebuilds a constant of that type.
		map.put("type", new JacksonJsoner.FieldInfo<LandingWidget, WidgetType>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.type = from.type; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.type = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), WidgetType.class); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.type = Serializer.readEnum(p, WidgetType.class); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { Serializer.writeEnum(p, objectForFilling.type); }
		});
		
		// The only camelCase key in this map, unlike the snake_case keys above; it is stored
		// exactly as written.
		map.put("uiType", new JacksonJsoner.FieldInfo<LandingWidget, String>()
		{
			@Override public void copyField(LandingWidget to, LandingWidget from) { to.uiType = from.uiType; }
			@Override public void parseJsonField(LandingWidget objectForFilling, JsonParser jp, JsonNode fieldValue) throws IOException { objectForFilling.uiType = jp.getValueAsString();
if(objectForFilling.uiType != null) objectForFilling.uiType = objectForFilling.uiType.intern(); }
			@Override public void readFromParcel(LandingWidget objectForFilling, Parcel p) { objectForFilling.uiType = p.readString();
if(objectForFilling.uiType != null) objectForFilling.uiType = objectForFilling.uiType.intern(); }
			@Override public void writeToParcel(LandingWidget objectForFilling, Parcel p) { p.writeString(objectForFilling.uiType); }
		});
		
	}
}

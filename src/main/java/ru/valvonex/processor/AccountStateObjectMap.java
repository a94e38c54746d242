/*
 * Sets out, field by field, how an AccountState is copied, parsed from JSON and written to or read
 * from a Parcel. fill registers one handler per field, twelve in all: eleven String fields and one
 * boolean. Each is keyed by a name identical to its Java field. String handlers take text through
 * Jackson and intern non-null results. The boolean handler uses the mapping library's readBoolean
 * for JSON and a single byte for parcels. getObject and newArray provide the blank instances and
 * arrays these handlers populate.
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
import ru.valvonex.models.screen.state.AccountState;

public final class AccountStateObjectMap extends ObjectMap<String, IFieldInfo> {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		// The requested class is ignored and a fresh AccountState is always returned. Its fields
		// keep whatever defaults AccountState declares until the handlers below set them.
		return (T) new AccountState();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		// Creates an AccountState array of the given size with every element null. The unchecked
		// cast only holds at the call site when T is AccountState or one of its supertypes.
		return (T[]) new AccountState[size];
	}

	@Override
	public int getBaseCount() {
		return 282019225;
	}
	
	@Override
	public void fill(Map<String, IFieldInfo> map) {
	{
		// The handler for bottomButton1Title works in four modes. copyField moves the reference,
		// parseJsonField reads a JSON token, readFromParcel reads one string, and writeToParcel
		// writes one string.
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.bottomButton1Title = src.bottomButton1Title;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				// For a JSON string this yields its text. For a number or boolean it yields the
				// textual form, for example 42 becomes "42". For null, an object or an array it
				// yields null, and that null is stored as is.
				final java.lang.String valueInternal = parser.getValueAsString();
				object.bottomButton1Title = valueInternal;
				// Interning makes repeated identical titles from many responses share one String
				// instance. The null check is needed because intern cannot be called on null.
				if (object.bottomButton1Title != null) object.bottomButton1Title = object.bottomButton1Title.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.bottomButton1Title = valueInternal;
				// Values restored from a parcel go through the same null-guarded intern as parsed
				// ones, so both paths produce canonical instances.
				if (object.bottomButton1Title != null) object.bottomButton1Title = object.bottomButton1Title.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				// A null field is passed straight to writeString. readFromParcel above accepts
				// null back, since its intern step is skipped for null.
				parcel.writeString(object.bottomButton1Title);
			}
		};
		// The key is spelled exactly like the field. Because map.put replaces on a duplicate key,
		// each block must use a distinct name or an earlier handler is lost.
		map.put("bottomButton1Title", fieldInfo);
	}
	{
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.bottomButton2Title = src.bottomButton2Title;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.bottomButton2Title = valueInternal;
				if (object.bottomButton2Title != null) object.bottomButton2Title = object.bottomButton2Title.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.bottomButton2Title = valueInternal;
				if (object.bottomButton2Title != null) object.bottomButton2Title = object.bottomButton2Title.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.bottomButton2Title);
			}
		};
		map.put("bottomButton2Title", fieldInfo);
	}
	{
		// The informer handlers follow the string pattern unchanged. Only the field and key
		// differ, so a new string field is added by copying a block and changing all five field
		// references and the key together.
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.bottomInformer1 = src.bottomInformer1;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.bottomInformer1 = valueInternal;
				if (object.bottomInformer1 != null) object.bottomInformer1 = object.bottomInformer1.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.bottomInformer1 = valueInternal;
				if (object.bottomInformer1 != null) object.bottomInformer1 = object.bottomInformer1.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.bottomInformer1);
			}
		};
		map.put("bottomInformer1", fieldInfo);
	}
	{
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.bottomInformer2 = src.bottomInformer2;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.bottomInformer2 = valueInternal;
				if (object.bottomInformer2 != null) object.bottomInformer2 = object.bottomInformer2.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.bottomInformer2 = valueInternal;
				if (object.bottomInformer2 != null) object.bottomInformer2 = object.bottomInformer2.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.bottomInformer2);
			}
		};
		map.put("bottomInformer2", fieldInfo);
	}
	{
		// burnOutCashback is held as text, not a number. A numeric JSON value is still accepted,
		// because getValueAsString renders it as a string before it is stored.
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.burnOutCashback = src.burnOutCashback;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.burnOutCashback = valueInternal;
				if (object.burnOutCashback != null) object.burnOutCashback = object.burnOutCashback.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.burnOutCashback = valueInternal;
				if (object.burnOutCashback != null) object.burnOutCashback = object.burnOutCashback.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.burnOutCashback);
			}
		};
		map.put("burnOutCashback", fieldInfo);
	}
	{
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				// As with the other string fields, copying shares the reference rather than
				// duplicating the text. This is harmless because String is immutable.
				dst.cashbackDescription = src.cashbackDescription;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.cashbackDescription = valueInternal;
				if (object.cashbackDescription != null) object.cashbackDescription = object.cashbackDescription.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.cashbackDescription = valueInternal;
				if (object.cashbackDescription != null) object.cashbackDescription = object.cashbackDescription.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.cashbackDescription);
			}
		};
		map.put("cashbackDescription", fieldInfo);
	}
	{
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.contentTitle = src.contentTitle;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.contentTitle = valueInternal;
				if (object.contentTitle != null) object.contentTitle = object.contentTitle.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.contentTitle = valueInternal;
				if (object.contentTitle != null) object.contentTitle = object.contentTitle.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.contentTitle);
			}
		};
		map.put("contentTitle", fieldInfo);
	}
	{
		// This is the only non-string field, so it uses FieldInfoBoolean with a primitive boolean.
		// There is no null step here: the field always holds true or false.
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfoBoolean<AccountState>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.hasProblemWithCashback = src.hasProblemWithCashback;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				// JSON conversion is delegated to JacksonJsoner.readBoolean instead of reading the
				// token directly. Whatever that helper returns becomes the field value.
				object.hasProblemWithCashback = JacksonJsoner.readBoolean(parser);
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				// Only a byte equal to 1 counts as true. Any other value, such as 0 or 2, decodes
				// as false.
				object.hasProblemWithCashback = parcel.readByte() == 1;
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				// Encodes true as 1 and false as 0 in one byte. This matches the == 1 test in
				// readFromParcel, so a value written here reads back unchanged.
				parcel.writeByte((byte) (object.hasProblemWithCashback ? 1 : 0));
			}
		};
		// The key keeps the field's camelCase name, hasProblemWithCashback. In this class no key
		// is converted to snake_case.
		map.put("hasProblemWithCashback", fieldInfo);
	}
	{
		// The middle-section title uses the same interned-string handling as the bottom button
		// titles.
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.middleButton1Title = src.middleButton1Title;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.middleButton1Title = valueInternal;
				if (object.middleButton1Title != null) object.middleButton1Title = object.middleButton1Title.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.middleButton1Title = valueInternal;
				if (object.middleButton1Title != null) object.middleButton1Title = object.middleButton1Title.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.middleButton1Title);
			}
		};
		map.put("middleButton1Title", fieldInfo);
	}
	{
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.middleInformer1 = src.middleInformer1;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.middleInformer1 = valueInternal;
				if (object.middleInformer1 != null) object.middleInformer1 = object.middleInformer1.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.middleInformer1 = valueInternal;
				if (object.middleInformer1 != null) object.middleInformer1 = object.middleInformer1.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.middleInformer1);
			}
		};
		map.put("middleInformer1", fieldInfo);
	}
	{
		// subtitle and title are plain string fields. As with every string here, a JSON null or a
		// structured value leaves them null.
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.subtitle = src.subtitle;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.subtitle = valueInternal;
				if (object.subtitle != null) object.subtitle = object.subtitle.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.subtitle = valueInternal;
				if (object.subtitle != null) object.subtitle = object.subtitle.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.subtitle);
			}
		};
		map.put("subtitle", fieldInfo);
	}
	{
		final IFieldInfo fieldInfo = new JacksonJsoner.FieldInfo<AccountState, String>() {
			@Override
			public void copyField(AccountState dst, AccountState src) {
				dst.title = src.title;
			}
			@Override
			public void parseJsonField(AccountState object, JsonParser parser, JsonNode value) throws IOException {
				final java.lang.String valueInternal = parser.getValueAsString();
				object.title = valueInternal;
				if (object.title != null) object.title = object.title.intern();
			}
			@Override
			public void readFromParcel(AccountState object, Parcel parcel) {
				final java.lang.String valueInternal = parcel.readString();
				object.title = valueInternal;
				if (object.title != null) object.title = object.title.intern();
			}
			@Override
			public void writeToParcel(AccountState object, Parcel parcel) {
				parcel.writeString(object.title);
			}
		};
		// This is the last of the twelve registrations. Once fill returns, the caller's map holds
		// one handler for every AccountState field this class knows about.
		map.put("title", fieldInfo);
	}
	}
}

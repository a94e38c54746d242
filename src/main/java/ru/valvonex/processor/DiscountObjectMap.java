/*
 * Registers how each field of Discount is copied, parsed from JSON and carried through a Parcel,
 * keyed by the field's JSON name. getObject and newArray create the instances and arrays that
 * mapping code fills through these handlers. The nested CustomParams is delegated to Copier,
 * JacksonJsoner.readObject and Serializer, while strings, ints and the long are handled inline.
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
import ru.valvonex.models.billing.CustomParams;
import ru.valvonex.models.billing.Discount;

public final class DiscountObjectMap extends ObjectMap<String, IFieldInfo>{
	@Override
	public <T> T getObject(Class<T> clazz) {
		// Ignores clazz and always builds a new Discount, so the unchecked cast only works when T
		// accepts a Discount.
		return (T)new Discount();
	}		

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new Discount[size];
    }

	@Override
	public void fill(Map map) {
		// Several keys in this map use snake_case, such as additional_info for additionalInfo, so
		// renaming a Java field does not change the key the JSON must carry.
		map.put("additional_info", new JacksonJsoner.FieldInfo<Discount, CustomParams>() {
			@Override public void copyField(Discount to,Discount from){
				// The nested params go through Copier.copyObject instead of sharing from's
				// reference, which is different from how the other fields are copied.
				to.additionalInfo = Copier.copyObject(from.additionalInfo, CustomParams.class);
			}
			@Override public void parseJsonField(Discount object,JsonParser jp,JsonNode node) throws IOException{
				// The JsonNode is passed on because readObject needs it to build the nested
				// CustomParams.
				object.additionalInfo = JacksonJsoner.readObject(jp, node, CustomParams.class);
			}
			@Override public void readFromParcel(Discount object,Parcel out){
				object.additionalInfo = Serializer.readObject(out, CustomParams.class);
			}
			@Override public void writeToParcel(Discount object,Parcel in){
				Serializer.writeObject(in, object.additionalInfo, CustomParams.class);
			}
		});
		map.put("description", new JacksonJsoner.FieldInfo<Discount, String>() {
			@Override public void copyField(Discount to,Discount from){
				to.description = from.description;
			}
			@Override public void parseJsonField(Discount object,JsonParser jp,JsonNode node) throws IOException{
				object.description = jp.getValueAsString();
				if (object.description != null) object.description = object.description.intern();
			}
			@Override public void readFromParcel(Discount object,Parcel out){
				object.description = out.readString();
				if (object.description != null) object.description = object.description.intern();
			}
			@Override public void writeToParcel(Discount object,Parcel in){
				in.writeString(object.description);
			}
		});
		map.put("finish_time", new JacksonJsoner.FieldInfoLong<Discount>() {
			@Override public void copyField(Discount to,Discount from){
				to.finishTime = from.finishTime;
			}
			@Override public void parseJsonField(Discount object,JsonParser jp,JsonNode node) throws IOException{
				// The value stays a long on the JSON path and on the parcel path, so a value above
				// 2147483647 is not cut to int width anywhere in this handler.
				object.finishTime = JacksonJsoner.readLong(jp);
			}
			@Override public void readFromParcel(Discount object,Parcel out){
				// This reads from the parcel, and writeToParcel below
				// writes the value.
				object.finishTime = out.readLong();
			}
			@Override public void writeToParcel(Discount object,Parcel in){
				in.writeLong(object.finishTime);
			}
		});
		map.put("percent", new JacksonJsoner.FieldInfoInt<Discount>() {
			@Override public void copyField(Discount to,Discount from){
				to.percent = from.percent;
			}
			@Override public void parseJsonField(Discount object,JsonParser jp,JsonNode node) throws IOException{
				// No range is checked, so any int in the JSON, for example 150 or -5, is stored
				// unchanged.
				object.percent = JacksonJsoner.readInt(jp);
			}
			@Override public void readFromParcel(Discount object,Parcel out){
				object.percent = out.readInt();
			}
			@Override public void writeToParcel(Discount object,Parcel in){
				in.writeInt(object.percent);
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<Discount, String>() {
			@Override public void copyField(Discount to,Discount from){
				to.title = from.title;
			}
			@Override public void parseJsonField(Discount object,JsonParser jp,JsonNode node) throws IOException{
				object.title = jp.getValueAsString();
				if (object.title != null) object.title = object.title.intern();
			}
			@Override public void readFromParcel(Discount object,Parcel out){
				object.title = out.readString();
				if (object.title != null) object.title = object.title.intern();
			}
			@Override public void writeToParcel(Discount object,Parcel in){
				in.writeString(object.title);
			}
		});
		// The JSON key usage_limit fills the usageLimit field; the value is read as an int and
		// written to the parcel as an int.
		map.put("usage_limit", new JacksonJsoner.FieldInfoInt<Discount>() {
			@Override public void copyField(Discount to,Discount from){
				to.usageLimit = from.usageLimit;
			}
			@Override public void parseJsonField(Discount object,JsonParser jp,JsonNode node) throws IOException{
				object.usageLimit = JacksonJsoner.readInt(jp);
			}
			@Override public void readFromParcel(Discount object,Parcel out){
				object.usageLimit = out.readInt();
			}
			@Override public void writeToParcel(Discount object,Parcel in){
				in.writeInt(object.usageLimit);
			}
		});
	}

	@Override
	public int getBaseCount() {
    	// Returns one fixed constant on every call, and this class does nothing else with it.
    	return -764106291;
	}
}

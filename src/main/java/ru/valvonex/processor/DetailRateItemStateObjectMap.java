/*
 * Tells generic mapping code how to create DetailRateItemState objects and how to copy, parse from
 * JSON, and move each field through a Parcel, with each field looked up by its JSON key. getObject
 * and newArray supply fresh instances and typed arrays. fill registers one stateless handler per
 * key, and each handler writes straight into the public field of whatever object it is given, so
 * one set of handlers serves every object.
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
import ru.valvonex.models.screen.state.DetailRateItemState;

public final class DetailRateItemStateObjectMap extends ObjectMap<String, IFieldInfo>{
	@Override
	public <T> T getObject(Class<T> clazz) {
		// The clazz argument is ignored: every call returns a new DetailRateItemState, and the
		// unchecked cast only holds when T is that type or a supertype of it.
		return (T)new DetailRateItemState();
	}		

    @Override
    public <T> T[] newArray(int size) {
        // The array has the concrete element type, so storing any other type in it throws
        // ArrayStoreException; a negative size throws NegativeArraySizeException.
        return (T[])new DetailRateItemState[size];
    }

	@Override
	public void fill(Map map) {
		// Keys are the JSON field names, and here they equal the Java field names; putting the
		// same key twice would replace the earlier handler.
		map.put("backgroundColor", new JacksonJsoner.FieldInfoInt<DetailRateItemState>() {
			@Override public void copyField(DetailRateItemState to,DetailRateItemState from){
				to.backgroundColor = from.backgroundColor;
			}
			@Override public void parseJsonField(DetailRateItemState object,JsonParser jp,JsonNode node) throws IOException{
				object.backgroundColor = JacksonJsoner.readInt(jp);
			}
			// This method reads the field from the parcel, and writeToParcel
			// below writes it. Each read must consume exactly what its matching write produced, or
			// every later field is misread.
			@Override public void readFromParcel(DetailRateItemState object,Parcel out){
				// The parameter named out is the parcel being read from, while in writeToParcel
				// the parcel named in is the one written to.
				object.backgroundColor = out.readInt();
			}
			@Override public void writeToParcel(DetailRateItemState object,Parcel in){
				in.writeInt(object.backgroundColor);
			}
		});
		map.put("id", new JacksonJsoner.FieldInfoInt<DetailRateItemState>() {
			@Override public void copyField(DetailRateItemState to,DetailRateItemState from){
				to.id = from.id;
			}
			@Override public void parseJsonField(DetailRateItemState object,JsonParser jp,JsonNode node) throws IOException{
				object.id = JacksonJsoner.readInt(jp);
			}
			@Override public void readFromParcel(DetailRateItemState object,Parcel out){
				object.id = out.readInt();
			}
			@Override public void writeToParcel(DetailRateItemState object,Parcel in){
				in.writeInt(object.id);
			}
		});
		map.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<DetailRateItemState>() {
			@Override public void copyField(DetailRateItemState to,DetailRateItemState from){
				to.isEnabled = from.isEnabled;
			}
			@Override public void parseJsonField(DetailRateItemState object,JsonParser jp,JsonNode node) throws IOException{
				object.isEnabled = JacksonJsoner.readBoolean(jp);
			}
			@Override public void readFromParcel(DetailRateItemState object,Parcel out){
				// Only a byte equal to 1 reads as true and any other byte reads as false, so the
				// write below must emit 1 for true: true becomes 1 and reads back as true, false
				// becomes 0 and reads back as false.
				object.isEnabled = out.readByte() == 1;
			}
			@Override public void writeToParcel(DetailRateItemState object,Parcel in){
				in.writeByte((byte) (object.isEnabled ? 1 : 0));
			}
		});
		map.put("name", new JacksonJsoner.FieldInfo<DetailRateItemState, String>() {
			@Override public void copyField(DetailRateItemState to,DetailRateItemState from){
				to.name = from.name;
			}
			@Override public void parseJsonField(DetailRateItemState object,JsonParser jp,JsonNode node) throws IOException{
				// getValueAsString returns null for a JSON null or a non-scalar token, and the
				// next line skips intern() in that case; equal names otherwise end up sharing one
				// String instance.
				object.name = jp.getValueAsString();
				if (object.name != null) object.name = object.name.intern();
			}
			@Override public void readFromParcel(DetailRateItemState object,Parcel out){
				object.name = out.readString();
				if (object.name != null) object.name = object.name.intern();
			}
			@Override public void writeToParcel(DetailRateItemState object,Parcel in){
				in.writeString(object.name);
			}
		});
		map.put("value", new JacksonJsoner.FieldInfoInt<DetailRateItemState>() {
			@Override public void copyField(DetailRateItemState to,DetailRateItemState from){
				to.value = from.value;
			}
			@Override public void parseJsonField(DetailRateItemState object,JsonParser jp,JsonNode node) throws IOException{
				object.value = JacksonJsoner.readInt(jp);
			}
			@Override public void readFromParcel(DetailRateItemState object,Parcel out){
				object.value = out.readInt();
			}
			@Override public void writeToParcel(DetailRateItemState object,Parcel in){
				in.writeInt(object.value);
			}
		});
		map.put("weight", new JacksonJsoner.FieldInfoInt<DetailRateItemState>() {
			@Override public void copyField(DetailRateItemState to,DetailRateItemState from){
				to.weight = from.weight;
			}
			@Override public void parseJsonField(DetailRateItemState object,JsonParser jp,JsonNode node) throws IOException{
				object.weight = JacksonJsoner.readInt(jp);
			}
			@Override public void readFromParcel(DetailRateItemState object,Parcel out){
				object.weight = out.readInt();
			}
			@Override public void writeToParcel(DetailRateItemState object,Parcel in){
				in.writeInt(object.weight);
			}
		});
	}

	@Override
	public int getBaseCount() {
    	// Returns the same fixed constant on every call, and nothing in this class computes or
    	// reads it.
    	return -1981622067;
	}
}

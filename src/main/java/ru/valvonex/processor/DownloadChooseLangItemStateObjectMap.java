/*
 * Lets mapping code create DownloadChooseLangItemState objects and handle their two fields, a
 * selection flag and a title, by JSON key. Each handler can copy its field, parse it from JSON,
 * and read or write it on a Parcel.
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
import ru.valvonex.models.screen.state.DownloadChooseLangItemState;

public final class DownloadChooseLangItemStateObjectMap extends ObjectMap<String, IFieldInfo>{
	@Override
	public <T> T getObject(Class<T> clazz) {
		// clazz is unused, and every call returns a new DownloadChooseLangItemState.
		return (T)new DownloadChooseLangItemState();
	}		

    @Override
    public <T> T[] newArray(int size) {
        return (T[])new DownloadChooseLangItemState[size];
    }

	@Override
	public void fill(Map map) {
		map.put("selected", new JacksonJsoner.FieldInfoBoolean<DownloadChooseLangItemState>() {
			@Override public void copyField(DownloadChooseLangItemState to,DownloadChooseLangItemState from){
				to.selected = from.selected;
			}
			@Override public void parseJsonField(DownloadChooseLangItemState object,JsonParser jp,JsonNode node) throws IOException{
				object.selected = JacksonJsoner.readBoolean(jp);
			}
			@Override public void readFromParcel(DownloadChooseLangItemState object,Parcel out){
				// Only byte 1 reads as true, which matches the write below that emits 1 for true
				// and 0 for false.
				object.selected = out.readByte() == 1;
			}
			@Override public void writeToParcel(DownloadChooseLangItemState object,Parcel in){
				in.writeByte((byte) (object.selected ? 1 : 0));
			}
		});
		map.put("title", new JacksonJsoner.FieldInfo<DownloadChooseLangItemState, String>() {
			@Override public void copyField(DownloadChooseLangItemState to,DownloadChooseLangItemState from){
				to.title = from.title;
			}
			@Override public void parseJsonField(DownloadChooseLangItemState object,JsonParser jp,JsonNode node) throws IOException{
				// A null title skips intern(), so a JSON null stays null; a non-null title is
				// interned.
				object.title = jp.getValueAsString();
				if (object.title != null) object.title = object.title.intern();
			}
			@Override public void readFromParcel(DownloadChooseLangItemState object,Parcel out){
				object.title = out.readString();
				if (object.title != null) object.title = object.title.intern();
			}
			@Override public void writeToParcel(DownloadChooseLangItemState object,Parcel in){
				in.writeString(object.title);
			}
		});
	}

	@Override
	public int getBaseCount() {
    	// A constant that is the same for every call and is not derived from this class's fields.
    	return 2035045005;
	}
}

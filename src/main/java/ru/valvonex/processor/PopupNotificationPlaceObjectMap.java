/*
 * Maps the single JSON key "ui_type" to the uiType field of PopupNotificationPlace. It creates
 * instances and arrays of that type, and fill registers one handler that copies, parses and
 * parcels the string.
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
import ru.valvonex.models.popupnotification.PopupNotificationPlace;

public final class PopupNotificationPlaceObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return 1195259493;
	}

	/**
	 * clazz is ignored, and each call returns a new PopupNotificationPlace.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getObject(Class<T> clazz) {
		return (T) new PopupNotificationPlace();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T[] newArray(int size) {
		return (T[]) new PopupNotificationPlace[size];
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fill(Map map) {
		map.put("ui_type", new JacksonJsoner.FieldInfo<PopupNotificationPlace, String>() {

			@Override
			public void copyField(PopupNotificationPlace dst, PopupNotificationPlace src) {
				dst.uiType = src.uiType;
			}

			@Override
			public void parseJsonField(PopupNotificationPlace object, JsonParser jp, JsonNode node) throws IOException {
				// A null from getValueAsString is kept as null and only non-null values are
				// interned; readFromParcel below does the same.
				String temp = jp.getValueAsString();
				object.uiType = temp;
				if(temp != null) object.uiType = temp.intern();
			}

			@Override
			public void readFromParcel(PopupNotificationPlace object, Parcel out) {
				String temp = out.readString();
				object.uiType = temp;
				if(temp != null) object.uiType = temp.intern();
			}

			@Override
			public void writeToParcel(PopupNotificationPlace object, Parcel out) {
				out.writeString(object.uiType);
			}
		});
	}
}

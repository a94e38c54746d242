/*
 * Holds a category's id, title and branding list read from JSON. readJson reads nothing from the
 * reader itself; it copies the first branding into firstBranding, so it needs brandings to be
 * filled before it runs.
 */
package ru.valvonex.models.content;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class CategoryInfo extends BaseValue implements CustomJsonable {
    @Value public ru.valvonex.models.content.Branding brandingForUse;


	/**
	 * Идентификатор категории
	 */
	@Value(jsonKey = "id")
	public int categoryId;

	@Value(jsonKey = "title")
	public String title = null;

	@Value(jsonKey = "branding")
	public Branding[] brandings = null;

	/**
	 * при парсинге выставляется в первый элемент массива brandings
	 */
	@Value
	public Branding firstBranding = null;

	@Override
	public void readJson(JsonableReader fr) throws IOException {
		// When ArrayUtils.isEmptyArray reports the array as empty, firstBranding keeps its prior
		// value, which is null for a new object; otherwise element 0 is taken.
		if (!ArrayUtils.isEmptyArray(brandings)) {
			firstBranding = brandings[0];
		}
	}

	@Override
	public void writeJson(JsonableWriter jsonableWriter) throws JSONException {

	}
}

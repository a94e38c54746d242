/*
 * Holds a collection's id and the number of films in it, both starting at 0.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class CollectionCount extends BaseValue {

	/**
	 * идентификатор коллекции
	 */
	@Value(jsonKey = "id")
	public int id = 0;

	/**
	 * количество фильмов в коллекции
	 */
	@Value(jsonKey = "count")
	public int count = 0;
	
}

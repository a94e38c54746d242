/*
 * Models a video category read from JSON with its id, title, genres and human-readable identifier;
 * equality and hashing use only categoryId.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Категория видео.
 */
public final class Category extends BaseValue {

    @Value(jsonKey = "id")
    public int categoryId;

    @Value(jsonKey = "title")
    public String title = null;

	/**
	 * Жанры видео
	 */
	@Value(jsonKey = "genres")
	public Genre[] genres = null;

	/**
	 * Человекочитаемый идентификатор
	 */
	@Value(jsonKey = "hru")
	public String hru = null;

    static {
        new Category();
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        // Because the class is final, instanceof here accepts only Category objects, which keeps
        // equality symmetric; a null argument yields false.
        return (o instanceof Category) && (((Category) o).categoryId == categoryId);
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        return categoryId;
    }
}

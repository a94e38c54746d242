/*
 * Holds a compilation's id, title and human-readable identifier from JSON; equality needs the
 * exact Compilation class and the same compilationId, which also serves as the hash.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class Compilation extends BaseValue {

	@Value(jsonKey = "hru")
	public String hru;

	@Value(jsonKey = "id")
	public int compilationId;

	@Value(jsonKey = "title")
	public String title;

	@Override
	public boolean equals(Object o) {
		return this == o
				|| (o != null)
				&& (Compilation.class == o.getClass())
				&& (this.compilationId == ((Compilation) o).compilationId);
	}

	@Override
	public int hashCode() {
		return compilationId;
	}
}

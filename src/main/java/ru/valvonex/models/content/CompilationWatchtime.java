/*
 * Records one watch-time entry: its own id, the id of the compilation it refers to, a date string
 * and the time value.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class CompilationWatchtime extends BaseValue {

	@Value(jsonKey = "id")
	public int watchtimeId;

	@Value(jsonKey = "compilation")
	public int compilationId;

	@Value(jsonKey = "date")
	public String date;

	@Value(jsonKey = "time")
	public int watchTime;

}

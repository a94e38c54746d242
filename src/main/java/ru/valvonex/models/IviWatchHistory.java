/*
 * Watch history entry that adds compilation id, season and episode to WatchHistory and stores them
 * in extra database columns.
 */
package ru.valvonex.models;

import android.content.ContentValues;
import android.database.Cursor;

import ru.valvonex.processor.Value;

public final class IviWatchHistory extends WatchHistory {

    @Value
    public int compilationId;

    @Value
    public int season;

    @Value
    public int episode;

    public IviWatchHistory() {
        super();
    }

    // Writes the object in the ContentValues
    @Override
    public ContentValues toContentValues() {
        // Starts from the base columns, so this subclass only appends its three.
        ContentValues values = super.toContentValues();
        values.put("compilation_id", compilationId);
        values.put("season", season);
        values.put("episode", episode);
        return values;
    }

    public IviWatchHistory(Cursor cursor) {
        // The base constructor reads its own columns first; the cursor must also contain
        // compilation_id, season and episode.
        super(cursor);
        compilationId = cursor.getInt(cursor.getColumnIndex("compilation_id"));
        season = cursor.getInt(cursor.getColumnIndex("season"));
        episode = cursor.getInt(cursor.getColumnIndex("episode"));
    }
}

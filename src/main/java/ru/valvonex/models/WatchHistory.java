/*
 * One watch-history row that moves between a database Cursor and ContentValues under the same five
 * column names, and sorts by id.
 */
package ru.valvonex.models;

import android.content.ContentValues;
import android.database.Cursor;

import ru.valvonex.processor.Value;

public class WatchHistory implements Comparable<WatchHistory> {
    @Value
    public int id;
    @Value
    public int watchTime;
    @Value
    public long watchDate;
    @Value
    public int duration;
    @Value
    public int watchDuration;

    /**
     * Orders by id ascending: id 3 against 5 gives -1, equal ids give 0, and a larger id gives 1.
     */
    @Override
    public int compareTo(WatchHistory another) {
        if (another.id > id) {
            return -1;
        } else if (id == another.id) {
            return 0;
        }
        return 1;
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_ID", id);
        cv.put("watch_time", watchTime);
        cv.put("duration", duration);
        cv.put("watch_date", watchDate);
        cv.put("watch_duration", watchDuration);
        return cv;
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor
     * first.
     */
    public WatchHistory(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("_ID"));
        watchTime = cursor.getInt(cursor.getColumnIndex("watch_time"));
        duration = cursor.getInt(cursor.getColumnIndex("duration"));
        watchDate = cursor.getLong(cursor.getColumnIndex("watch_date"));
        watchDuration = cursor.getInt(cursor.getColumnIndex("watch_duration"));
    }

    public WatchHistory() {
    }
}

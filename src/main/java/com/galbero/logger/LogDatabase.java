/*
 * Stores log entries in one SQLite table, logs, and implements LogStore over it. Each row has an
 * autoincrement _id, a created_at time in epoch milliseconds and a message text. Every method
 * opens the database through SQLiteOpenHelper on the calling thread, so the first call may create
 * the file and run onCreate. Range reads and deletes compare created_at with Date.getTime(),
 * passed as a bound string argument, and reads return the oldest entries first.
 */
package com.galbero.logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LogDatabase extends SQLiteOpenHelper implements LogStore {

    LogDatabase(Context context) {
        // The database file name and schema version 1; onUpgrade is only invoked once this version
        // number is raised.
        super(context, "bradbury-log-manager.db", null, 1);
    }

    @Override
    public int deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row; the return value is the number of rows removed.
        return db.delete("logs", null, null);
    }

    @Override
    public List<LogFileEntry> getLogsBefore(Date before, int limit) {
        String selection = "created_at < ?";
        String[] selectionParams = { Long.toString(before.getTime()) };
        String sortOrder = "created_at asc";
        String limitString = Integer.toString(limit);

        SQLiteDatabase db = getReadableDatabase();
        // The limit string becomes the LIMIT clause, so a limit of 256 yields at most 256 rows
        // even when more are older.
        Cursor c = db.query("logs", Columns.PROJECTION, selection, selectionParams, null, null, sortOrder, limitString);
        List<LogFileEntry> entries = new ArrayList<>();
        // The cursor is closed in finally, so it is released even when reading a column throws.
        if (c != null) {
            try {
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    long id = c.getLong(c.getColumnIndex("_id"));
                    long createdAt = c.getLong(c.getColumnIndex("created_at"));
                    String message = c.getString(c.getColumnIndex("message"));
                    entries.add(new LogFileEntry(id, new Date(createdAt), message));
                }
            } finally {
                c.close();
            }
        }
        return entries;
    }

    @Override
    public int deleteBefore(Date date) {
        String selection = "created_at < ?";
        String[] selectionParams = new String[]{ Long.toString(date.getTime()) };
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("logs", selection, selectionParams);
    }

    @Override
    public boolean insert(Date date, String message) {
        ContentValues values = new ContentValues(2);
        values.put("created_at", date.getTime());
        values.put("message", message);
        SQLiteDatabase db = getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, so false means the row was not written;
        // AsyncLogger turns that into the "[Missed] " prefix.
        return db.insert("logs", null, values) != -1;
    }

    @Override
    public int deleteSent(List<LogFileEntry> entries) {
        int size = entries.size();
        StringBuilder where = new StringBuilder(Columns._ID);
        where.append(" in (");
        String[] selectionArgs = new String[size];
        for (int i = 0; i < size; i++) {
            // Only the first placeholder lacks the leading comma and space.
            if (i > 0) {
                where.append(", ?");
            } else {
                where.append("?");
            }
            LogFileEntry entry = entries.get(i);
            selectionArgs[i] = Long.toString(entry.getTimestamp());
        }
        where.append(")");
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("logs", where.toString(), selectionArgs);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE logs (_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("created_at")
                    .append(" INTEGER NOT NULL, ")
                    .append("message")
                    .append(" TEXT NOT NULL)");
            String tableSql = sb.toString();
            db.execSQL(tableSql);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }

    /**
     * Column names for the query projection and the deleteSent clause; the other SQL strings spell
     * the same names literally.
     */
    private static class Columns {
        private static final String _ID = "_id";
        private static final String CREATED_AT = "created_at";
        private static final String MESSAGE = "message";
        private static final String[] PROJECTION = new String[]{
                _ID,
                CREATED_AT,
                MESSAGE
        };
    }
}

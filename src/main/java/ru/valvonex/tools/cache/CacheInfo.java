/*
 * Holds one cache entry's metadata (URL, creation time, ETag and lifetime) and converts it to and
 * from a database row. toContentValues and the Cursor constructor both use the columns "url",
 * "create_timestamp", "e_tag" and "life_time", so the two must change together.
 */
package ru.valvonex.tools.cache;

import android.content.ContentValues;
import android.database.Cursor;

import ru.valvonex.utils.DateUtils;

public class CacheInfo {
    private final String url;
    private long createTimestamp;
    private String eTag;
    private long lifeTime;

    public CacheInfo(final String url) {
        this.url = url;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("create_timestamp", createTimestamp);
        values.put("url", url);
        values.put("e_tag", eTag);
        values.put("life_time", lifeTime);

        return values;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getETag() {
        return eTag;
    }

    public String getUrl() {
        return url;
    }

    public long getLifeTime() {
        return lifeTime;
    }

    /**
     * Both setters also restamp createTimestamp with the current wall-clock time, so changing the
     * lifetime or the ETag restarts the entry's age.
     */
    public void setLifeTime(long lifeTime) {
        this.lifeTime = lifeTime;
        this.createTimestamp = System.currentTimeMillis();
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
        this.createTimestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // Lifetime is printed in whole seconds, and zero or negative values print as 0; e.g. 90500
        // ms shows as "90sec".
        return " Url: " + url + " CreatedTime: " + DateUtils.formatDate(createTimestamp, DateUtils.getTimeFormat()) + " ETAG: " + eTag + " LifeTime: " + ((lifeTime > 0 ? (lifeTime / 1000) : 0)) + "sec";
    }

    /**
     * The cursor must already sit on a row that has all four columns, because getColumnIndex gives
     * -1 for a missing column.
     */
    public CacheInfo(final Cursor cursor) {
        this.url = cursor.getString(cursor.getColumnIndex("url"));
        this.createTimestamp = cursor.getLong(cursor.getColumnIndex("create_timestamp"));
        this.eTag = cursor.getString(cursor.getColumnIndex("e_tag"));
        this.lifeTime = cursor.getLong(cursor.getColumnIndex("life_time"));
    }
}

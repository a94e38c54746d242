/*
 * Mutable log record of an event with timestamp, category, action, label, count, value and
 * duration. Each setter returns this, so a record can be built in one chained expression. toString
 * renders the set parts as tab-separated text.
 */
package ru.valvonex.models;

import android.content.ContentValues;

import ru.valvonex.utils.DateUtils;

public class AppLog {
    /**
     * Formatted by DateUtils.formatDateTime in toString; 0 leaves it out.
     */
    protected long timestamp;
    protected String event;
    protected String category;
    protected String action;
    protected String label;
    protected int count;
    protected String value;
    protected long duration;

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEvent() {
        return event;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public String getValue() {
        return value;
    }

    public long getDuration() {
        return duration;
    }

    public AppLog setCategory(String category) {
        this.category = category;
        return this;
    }

    public AppLog setAction(String action) {
        this.action = action;
        return this;
    }

    public AppLog setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public AppLog setEvent(String event) {
        this.event = event;
        return this;
    }

    public AppLog setLabel(String label) {
        this.label = label;
        return this;
    }

    public AppLog setCount(int count) {
        this.count = count;
        return this;
    }

    public AppLog setValue(String value) {
        this.value = value;
        return this;
    }

    public AppLog setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public String toString() {
        // A part is skipped when it is null or zero, so positions shift, and label comes before
        // action. Example: only event "open" and count 2 set gives "open\t2\t". Duration comes
        // last and gets no trailing tab.
        return new StringBuilder()
                .append(timestamp == 0 ? "" : DateUtils.formatDateTime(timestamp) + "\t")
                .append(event == null ? "" : event + "\t")
                .append(category == null ? "" : category + "\t")
                .append(label == null ? "" : label + "\t")
                .append(action == null ? "" : action + "\t")
                .append(count == 0 ? "" : count + "\t")
                .append(value == null ? "" : value + "\t")
                .append(duration == 0 ? "" : duration).toString();
    }

    public ContentValues toContentValues() {
        return null;
    }

    public static final class RequestType {
    }
}

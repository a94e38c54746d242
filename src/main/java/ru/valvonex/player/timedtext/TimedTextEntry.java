/*
 * Holds one subtitle cue: a start time, an end time or -1 for none, and non-empty text, all
 * checked by assertions. Cues sort by start and then by end, with -1 placed after any finite end.
 * For example, (1000, 2000) comes before (1000, -1).
 */
package ru.valvonex.player.timedtext;

import android.text.TextUtils;

import ru.valvonex.utils.Assert;

class TimedTextEntry implements Comparable<TimedTextEntry> {
    final long startTime;
    final long endTime;
    final CharSequence text;

    TimedTextEntry(long startTime, long endTime, CharSequence text) {
        Assert.assertTrue(startTime >= 0);
        Assert.assertTrue(endTime > startTime || endTime == -1);
        Assert.assertFalse(TextUtils.isEmpty(text));
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }

    @Override
    public int compareTo(TimedTextEntry another) {
        if (this.startTime != another.startTime) {
            return (this.startTime < another.startTime) ? -1 : 1;
        }
        if (this.endTime == another.endTime) {
            return 0;
        }
        if (this.endTime == -1) {
            return 1; // бесконечно
        }
        if (another.endTime == -1) {
            return -1; // бесконечно
        }

        return (this.endTime < another.endTime) ? -1 : 1;
    }
}

/*
 * Answers text lookups from a sorted copy of the cues, with a parallel array of start times used
 * for binary search.
 */
package ru.valvonex.player.timedtext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.valvonex.utils.Assert;

class TimedTextImpl implements TimedText {
    private final List<TimedTextEntry> entries;
    private final long[] startTimes;

    TimedTextImpl(Collection<TimedTextEntry> entries) {
        Assert.assertNotNull(entries);
        this.entries = new ArrayList<TimedTextEntry>(entries);
        Collections.sort(this.entries);

        startTimes = new long[this.entries.size()];
        for (int i = 0; i < startTimes.length; i++)
            startTimes[i] = this.entries.get(i).startTime;
    }

    @Override
    public CharSequence getText(long time) {
        // Positions of zero or less never show text.
        if (time <= 0) {
            return null;
        }
        // An exact start-time match returns that cue. Otherwise the insertion point minus one
        // picks the latest cue that starts before time. For example, starts [1000, 5000] and time
        // 3000 give i = -2 and ii = 0, and cue 0 is returned only if it ends at 3000 or later.
        // Before the first start ii is -1, so the result is null.
        int i = Arrays.binarySearch(startTimes, time);
        if (i < 0) {
            final int ii = -i - 2;
            if (ii >= 0 && ii < startTimes.length) {
                final TimedTextEntry timedText = entries.get(ii);
                if (timedText.endTime >= time) {
                    return timedText.text;
                }
            }
        } else if (i < startTimes.length) {
            return entries.get(i).text;
        }
        return null;
    }

}

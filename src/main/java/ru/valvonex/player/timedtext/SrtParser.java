/*
 * Parses SRT subtitles with a line-by-line state machine: a cue number, a timing line, then text
 * lines up to a blank line. A bad number or timing rejects the whole file with null, while a cue
 * with no text is dropped. The text lines of a cue are joined with "<br>" and turned into a
 * Spanned through Html.fromHtml.
 */
package ru.valvonex.player.timedtext;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.logging.L;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;

class SrtParser extends BaseTimedTextParser {
    private final static String TAG = "SrtParser";

    /**
     * Reads HH:MM:SS,mmm starting at pos; the separator characters are skipped by position and not
     * checked. For example, "00:01:02,500" gives 0 + 60000 + 2000 + 500 = 62500 ms. The long
     * constants keep large hour values from overflowing int.
     */
    private static long parseTime(String line, int pos) throws NumberFormatException {
        Assert.assertFalse(TextUtils.isEmpty(line));
        Assert.assertTrue(pos >= 0 && pos <= line.length() - 12);
        final int h = Integer.parseInt(line.substring(pos + 0, pos + 2));
        final int m = Integer.parseInt(line.substring(pos + 3, pos + 5));
        final int s = Integer.parseInt(line.substring(pos + 6, pos + 8));
        final int ms = Integer.parseInt(line.substring(pos + 9, pos + 12));
        return h * 3600000L + m * 60000L + s * 1000L + ms;
    }

    @Override
    protected TimedText parseLines(Collection<String> lines) {
        // A null or empty collection gives null rather than an empty TimedText.
        if ((lines != null) && (lines.size() > 0)) {
            int n = 0;
            long t1 = -1, t2 = -1;
            int state = 0;
            StringBuilder sb = null;
            Collection<TimedTextEntry> textEntries = new ArrayList<TimedTextEntry>(lines.size());
            // состояния: 0 - номер секции, 1 - строка с таймингом,
            // 2 - первая строка текста, 3 - остальные строки текста до пустой строки
            for (String line0 : lines) {
                // Lines are trimmed, and a null line counts as empty.
                final String line1 = line0 != null ? line0.trim() : null;
                switch (state) {
                default:
                case 0:
                   if (!TextUtils.isEmpty(line1)) {
                        try {
                            int num = Integer.parseInt(line1);
                            // Cue numbers must run 1, 2, 3 with no gaps or repeats. For example, 1
                            // then 3 fails, because n becomes 2 and 3 is not 2. Blank lines before
                            // a number are skipped.
                            if (num == ++n) {
                                n = num;
                                state = 1;
                            } else {
                                L.logErrorTag(TAG, "Invalid number ", num, " in sequence!");
                                return null;
                            }
                        } catch (NumberFormatException e) {
                            L.logErrorTagged(TAG, e);
                            return null;
                        }
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(line1)) {
                        try {
                            // In "00:00:01,000 --> 00:00:02,500" the end time starts at index 17,
                            // after the 12-character start and the 5-character " --> ".
                            t1 = parseTime(line1, 0);
                        } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
                            L.logErrorTagged(TAG, e);
                            return null;
                        }
                        try {
                            t2 = parseTime(line1, 17);
                            state = 2;
                        } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
                            L.logErrorTagged(TAG, e);
                            return null;
                        }
                    } else {
                        // A blank line straight after the cue number is a format error, not a
                        // skipped cue.
                        L.logErrorTag(TAG, "Invalid times in line \"", line1, "\"!");
                        return null;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(line1)) {
                        state = 3;
                        sb = new StringBuilder();
                        sb.append(line1);
                   } else {
                        // A blank first text line drops the cue. Its times are discarded, but its
                        // number still counts in the sequence.
                        state = 0;
                        sb = null;
                        t1 = -1;
                        t2 = -1;
                    }
                    break;
                case 3:
                    Assert.assertNotNull(sb);
                    if (!TextUtils.isEmpty(line1)) {
                        sb.append("<br>");
                        sb.append(line1);
                    } else {
                        // t1 is non-negative here, because state 3 is only reached after both
                        // times have parsed.
                        final long ft1 = t1;
                        Assert.assertTrue(ft1 >= 0);
                        state = 0;
                        Spanned spanned = Html.fromHtml(StringUtils.prepareHtml(sb.toString()));
                        textEntries.add(new TimedTextEntry(ft1, t2, spanned));
                        sb = null;
                        t1 = -1;
                        t2 = -1;
                    }
                    break;
                }
            }
            // Input that ends inside cue text still keeps that cue. Input that ends after only a
            // number or a timing line drops it.
            if (state == 3) {
                textEntries.add(new TimedTextEntry(t1, t2, Html.fromHtml(StringUtils.prepareHtml(sb.toString()))));
            }
            return new TimedTextImpl(textEntries);
        }
        return null;
    }
}

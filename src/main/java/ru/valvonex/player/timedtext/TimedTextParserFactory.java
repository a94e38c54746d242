/*
 * Hands out one shared parser per format, created lazily under a lock on the map. Only SRT has a
 * parser; any other format returns null and nothing is stored for it. SrtParser keeps its parsing
 * state in locals, so one instance can serve many calls.
 */
package ru.valvonex.player.timedtext;

import java.util.HashMap;
import java.util.Map;

import ru.valvonex.models.format.Subtitles;

public class TimedTextParserFactory {
    private static final Map<Subtitles, TimedTextParser> parsers = new HashMap<Subtitles, TimedTextParser>();

    public static TimedTextParser getParser(Subtitles format) {
        synchronized (parsers) {
            TimedTextParser parser = parsers.get(format);
            if (parser == null) {
                if (format == Subtitles.SRT) {
                    parser = new SrtParser();
                }
                if (parser != null) {
                    parsers.put(format, parser);
                }
            }
            return parser;
        }
    }
};

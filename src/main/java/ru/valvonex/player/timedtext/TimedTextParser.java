/*
 * Turns an input stream of subtitle data into a TimedText, null on failure.
 */
package ru.valvonex.player.timedtext;

import java.io.InputStream;

public interface TimedTextParser {
    public TimedText parse(InputStream inputStream);
}

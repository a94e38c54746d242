/*
 * Reads the whole stream into lines and hands them to parseLines. An IOException while reading is
 * logged and gives null, as does a null result from the subclass.
 */
package ru.valvonex.player.timedtext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import ru.valvonex.logging.L;
import ru.valvonex.utils.IoUtils;

abstract class BaseTimedTextParser implements TimedTextParser {
    @Override
    public TimedText parse(InputStream inputStream) {
        final TimedText timedText;
        try {
            final Collection<String> lines = IoUtils.readLines(inputStream, true);
            timedText = parseLines(lines);
        } catch (IOException e) {
            L.logException(e);
            return null;
        }
        return timedText;
    }

    protected abstract TimedText parseLines(Collection<String> lines);

}

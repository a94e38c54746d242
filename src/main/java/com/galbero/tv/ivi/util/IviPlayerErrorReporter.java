package com.galbero.tv.ivi.util;

import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import ru.valvonex.player.error.PlayerError;
import ru.valvonex.sdk.IviPlayerErrorListener;
import ru.valvonex.sdk.player.IviPlayerError;

/**
 * Both callbacks log the error and record it with CrashReporter. Neither one rethrows or changes
 * playback state.
 */
public class IviPlayerErrorReporter implements IviPlayerErrorListener {
    private static final String logTag = BradburyLogger.makeLogTag(IviPlayerErrorReporter.class);

    @Override
    public void onIviPlayerError(IviPlayerError iviPlayerError) {

        // Builds the message from fields type, code and message as they stand. The same text goes to the log
        // and to the recorded exception.
        String logMessage = "IviPlayerError (type=" + iviPlayerError.type.name()
                + "; code=" + iviPlayerError.code
                + "; message=" + iviPlayerError.message;

        BradburyLogger.logError(logTag, logMessage);
        CrashReporter.recordException(new IviErrorException(logMessage));
    }

    @Override
    public void onPlayerError(PlayerError playerError) {

        // The simple class name is kept in front, so each PlayerError subtype stays
        // distinguishable in crash reports.
        String logMessage = playerError.getClass().getSimpleName()
                + " (" + playerError.toString() + ")";

        BradburyLogger.logError(logTag, logMessage);
        CrashReporter.recordException(new IviErrorException(logMessage));
    }
}

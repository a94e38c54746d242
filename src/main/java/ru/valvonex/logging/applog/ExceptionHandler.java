/*
 * Callback for reporting a throwable with an error code, sub-code and extra Bundle.
 */
package ru.valvonex.logging.applog;

import android.os.Bundle;

public interface ExceptionHandler {
    void handle(Throwable exception, int errorCode, int errorSubCode, Bundle extra);
}

/*
 * Abstract base implementing ExceptionHandler with no members of its own.
 */
package ru.valvonex.logging;

import ru.valvonex.logging.applog.ExceptionHandler;

public abstract class BaseExceptionHandler implements ExceptionHandler {

}

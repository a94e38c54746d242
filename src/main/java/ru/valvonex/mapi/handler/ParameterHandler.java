package ru.valvonex.mapi.handler;

/**
 * Marks a handler of one request parameter's type (primitives, references, arrays of references).
 */
public interface ParameterHandler {
}

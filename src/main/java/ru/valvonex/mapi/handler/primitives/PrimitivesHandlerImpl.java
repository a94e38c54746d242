/*
 * Empty class implementing PrimitivesHandler; it declares no members of its own.
 */
package ru.valvonex.mapi.handler.primitives;

import ru.valvonex.mapi.handler.base.PrimitivesHandler;

public class PrimitivesHandlerImpl implements PrimitivesHandler {

}

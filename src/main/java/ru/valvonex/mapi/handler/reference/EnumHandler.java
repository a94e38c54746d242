/*
 * Empty class implementing ReferencesHandler for Enum values, with no members.
 */
package ru.valvonex.mapi.handler.reference;

import ru.valvonex.mapi.handler.base.ReferencesHandler;

public class EnumHandler implements ReferencesHandler<Enum> {

}

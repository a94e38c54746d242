/*
 * Empty class implementing ArrayReferenceHandler for Enum values, with no members.
 */
package ru.valvonex.mapi.handler.reference;

import ru.valvonex.mapi.handler.base.ArrayReferenceHandler;

public class ArrayEnumHandler implements ArrayReferenceHandler<Enum> {

}

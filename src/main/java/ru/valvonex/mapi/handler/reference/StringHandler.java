/*
 * Empty class implementing ReferencesHandler for String values, with no members.
 */
package ru.valvonex.mapi.handler.reference;

import ru.valvonex.mapi.handler.base.ReferencesHandler;

public class StringHandler implements ReferencesHandler<String> {

}

/*
 * Declares only an empty nested listener interface, with no members or logic.
 */
package ru.valvonex.mapi;

public class MapiActionUtil {

    public interface MapiActionInvokerListener{

    }
}

/*
 * Implements the marker interface with no state or behaviour of its own.
 */
package ru.valvonex.models.screen.state;

public class CollectionRecyclerStateStubDecorator implements CollectionRecyclerStateDecorator {

}

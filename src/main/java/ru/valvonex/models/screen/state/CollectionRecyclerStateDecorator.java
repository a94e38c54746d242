/*
 * A package-private marker interface with no members, implemented by CollectionRecyclerState and
 * its stub.
 */
package ru.valvonex.models.screen.state;

interface CollectionRecyclerStateDecorator {
}

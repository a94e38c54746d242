/*
 * Declares an empty generic interface with one type parameter, View, and no methods.
 */
package ru.valvonex.player.view;

public interface ViewPresenter<View> {
}

/*
 * Empty interface with no members; SplashController implements it.
 */
package ru.valvonex.player.view;

public interface ISplashController {
}

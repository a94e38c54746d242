/*
 * Empty subclass of ScreenState with no fields, so only its type tells it apart.
 */
package ru.valvonex.models.screen.state;

public class FadingSectionEpisodesState extends ScreenState {

}

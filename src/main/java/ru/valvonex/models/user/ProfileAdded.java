/*
 * Marker subclass of ProfileChange with no fields or behaviour of its own.
 */
package ru.valvonex.models.user;

public class ProfileAdded extends ProfileChange {
}

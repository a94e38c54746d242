/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package ru.valvonex.models.screen.state;

public interface UniquePositionState {
}

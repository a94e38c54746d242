/*
 * Concrete subtype of LoginPasswordContainer that declares no members of its own.
 */
package ru.valvonex.auth.model;

public class RegistrationContainer extends LoginPasswordContainer {
}

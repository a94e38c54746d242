/*
 * Abstract base for the credential containers; its nested Type enum has the values AUTH and REG.
 */
package ru.valvonex.auth.model;

public abstract class LoginPasswordContainer {

	public enum Type {AUTH, REG}


}

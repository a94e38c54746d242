/*
 * An empty class that declares no fields, constructors or methods.
 */
package ru.valvonex.models.profile;

public class ProfileInputParams {
}

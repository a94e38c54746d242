/*
 * Generic class with a type parameter and no members.
 */
package ru.valvonex.models;

public class IviContext<T> {
}

/*
 * Generic class with one type parameter and no members.
 */
package ru.valvonex.mapi.light;

public class SharedJsonResultParser<T> {
}

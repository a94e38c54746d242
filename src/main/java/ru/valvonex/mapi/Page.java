/*
 * Declares an empty public type with no fields or methods.
 */
package ru.valvonex.mapi;

public class Page {
}

/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package ru.valvonex.tools.view;

public class EmptyTabSelectedListener {
}

/*
 * Declares an empty public class that has no fields or methods.
 */
package ru.valvonex.tools.view.systemui;

public class SystemUiHiderFactory {
}

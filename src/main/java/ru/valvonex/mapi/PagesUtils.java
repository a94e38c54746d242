/*
 * Has no members except a private constructor, which stops other classes from creating instances.
 */
package ru.valvonex.mapi;

public class PagesUtils {
    private PagesUtils() {
    }
}

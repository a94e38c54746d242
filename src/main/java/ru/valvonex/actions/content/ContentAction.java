/*
 * Empty base class with no fields or methods; the content action types extend it.
 */
package ru.valvonex.actions.content;

public class ContentAction {
}

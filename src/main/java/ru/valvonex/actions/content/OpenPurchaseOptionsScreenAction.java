/*
 * Subclass of ContentAction that adds no fields or behaviour of its own.
 */
package ru.valvonex.actions.content;

public class OpenPurchaseOptionsScreenAction extends ContentAction {
}

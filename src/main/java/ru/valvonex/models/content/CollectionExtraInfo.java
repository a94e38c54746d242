/*
 * Declares an empty BaseValue subclass with no fields or methods of its own.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;

public class CollectionExtraInfo extends BaseValue {
}

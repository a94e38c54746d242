/*
 * Declares an empty final type with no fields or behaviour.
 */
package ru.valvonex.models.adv;

public final class AdvBanner {
}

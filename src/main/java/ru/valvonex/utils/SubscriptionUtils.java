/*
 * An empty final class: it declares no fields or methods.
 */
package ru.valvonex.utils;

public final class SubscriptionUtils {
}

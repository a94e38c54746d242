/*
 * Declares an empty class that has no fields or methods.
 */
package ru.valvonex.models.billing.subscription;

public class SubscriptionsStatus {
}

/*
 * Declares an empty class with no fields or methods which, unlike its neighbors, does not extend
 * BaseValue.
 */
package ru.valvonex.models.content;

public class BundlesProfit {
}
